/*
 * Hosts a settings screen with a column of menu items beside a container, sys_frag, into which
 * each item swaps its own settings fragment. onCreate inflates the layout through data binding,
 * shows or hides the language item based on App flags, shows the user fragment first and wires the
 * listeners. onClick then highlights the tapped item through setBg, creates the matching fragment
 * on first use and reuses it on later taps. A long press on the reboot item opens a key test
 * fragment instead. The fragment fields are shared by onCreate, onClick and onDestroy, and
 * onDestroy clears most of them and unbinds the layout.
 */
package com.calmetia.univiewkeyboard.activity;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calmetia.univiewkeyboard.App;
import com.calmetia.univiewkeyboard.BaseActivity;
import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.databinding.ActivitySystemBinding;
import com.calmetia.univiewkeyboard.fragement.KeyTestFragment;
import com.calmetia.univiewkeyboard.fragement.SysDateFragment;
import com.calmetia.univiewkeyboard.fragement.SysHardwareFragment;
import com.calmetia.univiewkeyboard.fragement.SysLanguageFragment;
import com.calmetia.univiewkeyboard.fragement.SysMaintainFragment;
import com.calmetia.univiewkeyboard.fragement.SysNetworkFragment;
import com.calmetia.univiewkeyboard.fragement.SysRebootFragment;
import com.calmetia.univiewkeyboard.fragement.SysUserFragment;

public class SystemActivity extends BaseActivity {
    /**
     * Each fragment field starts null and is filled on the first tap of its menu item, so
     * switching back to a page reuses the same instance instead of building a new one.
     */
    private SysUserFragment mUserFragment;
    private SysNetworkFragment mNetworkFragment;
    private SysDateFragment mDateFragment;
    private SysLanguageFragment mLanguageFragment;
    private SysMaintainFragment mMaintainFragment;
    private SysHardwareFragment mHardwareFragment;
    private SysRebootFragment mSysRebootFragment;
    private KeyTestFragment keyTestFragment;
    private ActivitySystemBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DataBindingUtil inflates activity_system and returns the binding whose item fields the
        // rest of the class reads, so this must run before any mBinding access below.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_system);
        App.startkeyboardHandle();
        // The language item and its divider are hidden only when abroadVersion is true and isKorea
        // is false; every other combination shows them, e.g. abroadVersion true with isKorea true
        // shows the item.
        if (App.abroadVersion) {
            if (!App.isKorea) {
                mBinding.itemLanguage.setVisibility(View.GONE);
                mBinding.divider4.setVisibility(View.GONE);
            } else {
                mBinding.itemLanguage.setVisibility(View.VISIBLE);
                mBinding.divider4.setVisibility(View.VISIBLE);
            }
        } else {
            mBinding.itemLanguage.setVisibility(View.VISIBLE);
            mBinding.divider4.setVisibility(View.VISIBLE);
        }
        // The user page is shown first, and its instance is stored so a later tap on item_user
        // reuses it; no item is highlighted yet because setBg runs only from onClick.
        mUserFragment = new SysUserFragment();
        showFragment(mUserFragment);

        // The activity itself handles every menu tap, so all of them arrive in onClick, which
        // switches on the view id.
        mBinding.itemDate.setOnClickListener(this);
        mBinding.itemLanguage.setOnClickListener(this);
        mBinding.itemSysMaintain.setOnClickListener(this);
        mBinding.itemNetwork.setOnClickListener(this);
        mBinding.itemUser.setOnClickListener(this);
        mBinding.itemHardware.setOnClickListener(this);
        // A long press on reboot opens the key test page without changing the highlight; returning
        // true consumes the press, so the normal click listener set next does not also open the
        // reboot page.
        mBinding.itemReboot.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (keyTestFragment == null) {
                    keyTestFragment = new KeyTestFragment();
                }
                showFragment(keyTestFragment);
                return true;
            }
        });
        mBinding.itemReboot.setOnClickListener(this);

        // The left navigation image closes the activity.
        mBinding.nav.navLeftImgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the cached fragment references; the null check skips unbind when no binding was
        // ever assigned.
        mDateFragment = null;
        mLanguageFragment = null;
        mMaintainFragment = null;
        mNetworkFragment = null;
        mUserFragment = null;
        mHardwareFragment = null;
        if (mBinding!=null){
            mBinding.unbind();
        }
    }

    @Override
    public void onClick(View v) {
        // Highlighting happens before the id switch, so any view routed here gets the selected
        // colour, even one that matches no branch below.
        setBg(v);
        int id = v.getId();
        // Every branch follows the same pattern: create the fragment on first use, then replace
        // the container's content with it.
        if (id == R.id.item_user) {
            if (mUserFragment==null){
                mUserFragment=new SysUserFragment();
            }
            showFragment(mUserFragment);
        } else if (id == R.id.item_network) {
            if (mNetworkFragment==null){
                mNetworkFragment=new SysNetworkFragment();
            }
            showFragment(mNetworkFragment);
        } else if (id == R.id.item_date) {
            if (mDateFragment==null){
                mDateFragment=new SysDateFragment();
            }
            showFragment(mDateFragment);
        } else if (id == R.id.item_language) {
            if (mLanguageFragment==null){
                mLanguageFragment=new SysLanguageFragment();
            }
            showFragment(mLanguageFragment);
        } else if (id == R.id.item_sys_maintain) {
            if (mMaintainFragment==null){
                mMaintainFragment=new SysMaintainFragment();
            }
            showFragment(mMaintainFragment);
        } else if (id == R.id.item_hardware) {
            if (mHardwareFragment==null){
                mHardwareFragment=new SysHardwareFragment();
            }
            showFragment(mHardwareFragment);
        } else if (id == R.id.item_reboot) {
            if (mSysRebootFragment==null){
                mSysRebootFragment=new SysRebootFragment();
            }
            showFragment(mSysRebootFragment);
        }
    }

    /**
     * replace leaves exactly one fragment in sys_frag, and because nothing is added to the back
     * stack, Back leaves the activity instead of returning to the previous page.
     */
    private void showFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.sys_frag, fragment);
        // commit schedules the change, so the new fragment is not yet attached when this method
        // returns.
        fragmentTransaction.commit();
    }

    /**
     * Resets all seven menu items to col1 and then paints v with col13, so only the tapped item
     * stays highlighted.
     */
    private void setBg(View v) {
        mBinding.itemUser.setBackground(getDrawable(R.color.col1));
        mBinding.itemNetwork.setBackground(getDrawable(R.color.col1));
        mBinding.itemDate.setBackground(getDrawable(R.color.col1));
        mBinding.itemLanguage.setBackground(getDrawable(R.color.col1));
        mBinding.itemHardware.setBackground(getDrawable(R.color.col1));
        mBinding.itemReboot.setBackground(getDrawable(R.color.col1));
        mBinding.itemSysMaintain.setBackground(getDrawable(R.color.col1));
        v.setBackground(getDrawable(R.color.col13));
    }
}
