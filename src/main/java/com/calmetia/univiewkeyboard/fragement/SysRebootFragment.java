/*
 * Shows and edits the automatic reboot settings: an on/off switch and a daily time, both kept in
 * the "hardware" preferences file under devReboot and rebootTime. onViewCreated loads the stored
 * values into the switch image and the time label. The two public click handlers, reached through
 * data binding, change those values and save them. After each change, sendDateChangeEvent posts an
 * EventMsg on the event bus so other parts of the program can react to the new settings.
 */
package com.calmetia.univiewkeyboard.fragement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.calmetia.univiewkeyboard.BaseFragment;
import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.databinding.FragmentSysRebootBinding;
import com.calmetia.univiewkeyboard.tools.EventMsg;
import com.calmetia.univiewkeyboard.tools.TimePicker;
import com.calmetia.univiewkeyboard.utils.DateUtil;
import com.calmetia.univiewkeyboard.utils.EventBusUtil;
import com.calmetia.univiewkeyboard.utils.SPUtil;
import com.calmetia.univiewkeyboard.utils.ToastUtil;

public class SysRebootFragment extends BaseFragment {

    private boolean mSelected = false;
    private FragmentSysRebootBinding mBinding;
    private String mTimeStr = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated through data binding; setRf hands this fragment to the layout, so its
        // expressions can reach clickSwitch and clickTimeSelect.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_sys_reboot, container, false);
        mBinding.setRf(this);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Defaults apply when nothing is stored yet: the switch reads as on and the time as 02:00.
        // The casts assume the stored types match these defaults.
        mSelected = (boolean) SPUtil.get(mActivity, "hardware", "devReboot", true);
        mTimeStr = (String) SPUtil.get(mActivity, "hardware", "rebootTime", "02:00");

        if (mSelected) {
            mBinding.rebootSwitch.setImageDrawable(getResources().getDrawable(R.mipmap.on, null));
        } else {
            mBinding.rebootSwitch.setImageDrawable(getResources().getDrawable(R.mipmap.off, null));
        }
        mBinding.time.setText(mTimeStr);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBinding != null) mBinding.unbind();
    }

    /**
     * 自动重启开关
     */
    public void clickSwitch() {
        // The state and image flip first, then the new value is written and the event posted; the
        // event goes out on every toggle, without checking the save result as the time path does.
        if (mSelected) {
            mSelected = false;
            mBinding.rebootSwitch.setImageDrawable(getResources().getDrawable(R.mipmap.off, null));
        } else {
            mSelected = true;
            mBinding.rebootSwitch.setImageDrawable(getResources().getDrawable(R.mipmap.on, null));
        }
        SPUtil.put(mActivity, "hardware", "devReboot", mSelected);
        sendDateChangeEvent();
    }

    /**
     * 设置重启时间
     */
    public void clickTimeSelect() {
        TimePicker mTimerPicker = new TimePicker(mActivity, new TimePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                // The timestamp is formatted as an hour:minute string, which is both shown and
                // stored; the success toast and change event follow only when the preference write
                // reports success.
                mTimeStr = DateUtil.getFormatTimeToHM(timestamp);
                mBinding.time.setText(mTimeStr);
                boolean mSaveResult = SPUtil.put(mActivity, "hardware", "rebootTime", mTimeStr);
                if (mSaveResult) {
                    ToastUtil.showToastOnTaskThread(mActivity, R.string.set_success);
                    sendDateChangeEvent();
                } else {
                    ToastUtil.showToastOnTaskThread(mActivity, R.string.set_failed);
                }
            }
        });
        // The picker is configured before show() and cannot be dismissed by cancelling.
        mTimerPicker.setCancelable(false);
        mTimerPicker.setScrollLoop(true);
        mTimerPicker.setCanShowAnim(true);
        mTimerPicker.show();
    }


    //发送自动重启相关时间改变通知
    private void sendDateChangeEvent() {
        // The EventMsg carries only the code and no payload; switch and time changes both send the
        // same code.
        EventBusUtil.post(new EventMsg(3013));
    }


}
