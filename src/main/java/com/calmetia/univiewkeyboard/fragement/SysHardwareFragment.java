/*
 * Manages two hardware toggles: the keyboard buzzer and the system status bar. onViewCreated
 * restores each state from the "hardware" preferences and sets a click listener that flips the
 * state, swaps the on/off image and persists it. The buzzer's stored state is also sent to the
 * keyboard through App.getkeyboardHandle() each time the view is created. The status bar state is
 * only applied through setSystemStatusbar when its switch is clicked.
 */
package com.calmetia.univiewkeyboard.fragement;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;

import com.calmetia.univiewkeyboard.App;
import com.calmetia.univiewkeyboard.BaseFragment;
import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.databinding.FragmentSysHardwareBinding;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.LogUtil;
import com.calmetia.univiewkeyboard.utils.SPUtil;
import com.calmetia.univiewkeyboard.utils.ToastUtil;

public class SysHardwareFragment extends BaseFragment {

    private FragmentSysHardwareBinding mBinding;
    /**
     * Buzzer state, mirrored in the "hard" preference as a boolean with default true.
     */
    private boolean open;
    /**
     * Status bar state, mirrored in the "status_bar" preference as the string "true" or "false".
     */
    private boolean isChecked;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is kept in mBinding so the listeners below can reach the switch images.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_sys_hardware, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Sending the command here, as well as on click, brings the keyboard in line with the
        // saved value each time the screen opens.
        open = (boolean) SPUtil.get(mActivity, "hardware", "hard", true);
        if (open) {
            mBinding.soundSwitch.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.mipmap.on, null));
            App.getkeyboardHandle().sendBuzzCommand(true);
        } else {
            mBinding.soundSwitch.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.mipmap.off, null));
            App.getkeyboardHandle().sendBuzzCommand(false);
        }
        mBinding.soundSwitchLayout.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("UseCompatLoadingForDrawables")
            @Override
            public void onClick(View v) {
                LogUtil.printDebug("soundSwitch open " + open);
                if (open) {
                    open = false;
                    mBinding.soundSwitch.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.mipmap.off, null));
                    SPUtil.put(mActivity, "hardware", "hard", false);
                    App.getkeyboardHandle().sendBuzzCommand(false);
                } else {
                    open = true;
                    mBinding.soundSwitch.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.mipmap.on, null));
                    SPUtil.put(mActivity, "hardware", "hard", true);
                    App.getkeyboardHandle().sendBuzzCommand(true);
                }
            }
        });

        //status bar switch
        String isOn = (String) SPUtil.get(mActivity, "hardware", "status_bar", String.class);
        // A missing or empty value counts as off, and any text other than "true" also counts as
        // off.
        if (!TextUtils.isEmpty(isOn)) {
            isChecked = isOn.equals("true");
        } else {
            isChecked = false;
        }
        if (isChecked) {
            mBinding.statusbarSwitch.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.mipmap.on, null));
        } else {
            mBinding.statusbarSwitch.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.mipmap.off, null));
        }

        mBinding.statusbarSwitchLayout.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("UseCompatLoadingForDrawables")
            @Override
            public void onClick(View v) {
                // Flips first so the toast, the stored string, the broadcast and the image all use
                // the new state. "" + isChecked stores "true" or "false", matching the parse
                // above.
                isChecked = (!isChecked);
                if (isChecked) {
                    ToastUtil.showToast(mActivity, getString(R.string.status_bar) + " on");
                    SPUtil.put(mActivity, "hardware", "status_bar", "" + isChecked);
                } else {
                    ToastUtil.showToast(mActivity, getString(R.string.status_bar) + " off");
                    SPUtil.put(mActivity, "hardware", "status_bar", "" + isChecked);
                }
                setSystemStatusbar(isChecked);
                if (isChecked) {
                    mBinding.statusbarSwitch.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.mipmap.on, null));
                } else {
                    mBinding.statusbarSwitch.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.mipmap.off, null));
                }
            }
        });
    }

    /**
     * Sends an implicit broadcast with a show or hide action; what happens depends on whichever
     * receiver handles those actions.
     */
    public void setSystemStatusbar(boolean isShow) {
        Intent i = new Intent();
        if (isShow) {
            i.setAction("com.android.systemui.show.statusbar");
        } else {
            i.setAction("com.android.systemui.hide.statusbar");
        }
        mActivity.sendBroadcast(i);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBinding != null) {
            mBinding.unbind();
        }
    }
}
