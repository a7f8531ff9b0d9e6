/*
 * Shows the empty-wall screen, whose data binding calls clickCreate. clickCreate opens
 * WallAddActivity with the roaming flag from the launching intent. The back button records
 * HomePageActivity as the reboot anchor and returns to the live keyboard fragment.
 */
package com.calmetia.univiewkeyboard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.calmetia.univiewkeyboard.BaseActivity;
import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.databinding.ActivityWallNoneBinding;
import com.calmetia.univiewkeyboard.utils.SPUtil;

public class NoneWallActivity extends BaseActivity {

    ActivityWallNoneBinding binding;

    /**
     * Roaming flag taken from the launching intent, 0 if absent, and forwarded to WallAddActivity.
     */
    private int wndRoaming = 0;   //漫游标志，默认是0

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_wall_none);
        binding.setWn(this);
        binding.nav.navLeftImg.setImageResource(R.mipmap.return_);
        binding.nav.navLeftImgLayout.setOnClickListener(this);
        binding.nav.navTitle.setText("");
        // Marks this screen as active in DisplayControlActivity's shared status; back sets it to
        // 3.
        DisplayControlActivity.startActivityStatus = 2;
        wndRoaming = getIntent().getIntExtra("wndRoaming",0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.nav_left_img_layout:
                DisplayControlActivity.startActivityStatus = 3;
                // This anchor lets LoginActivity's onResume log in on its own after a timed
                // reboot.
                SPUtil.put(this, "hardware", "rebootAnchor", "HomePageActivity");
                startActivity(new Intent(this, KBActivity.class).putExtra("goto", "KbLiveFragment"));
                finish();
                break;
        }
    }


    /**
     * Called through the binding set in onCreate; it finishes this screen so Back does not return
     * here.
     */
    public void clickCreate() {
        Intent intent = new Intent(mActivity, WallAddActivity.class);
        intent.putExtra("NoneWall",true);
        intent.putExtra("wndRoaming",wndRoaming);
        startActivity(intent);
        finish();
    }
}
