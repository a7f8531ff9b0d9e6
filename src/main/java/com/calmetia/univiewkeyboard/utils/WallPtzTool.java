package com.calmetia.univiewkeyboard.utils;

import android.app.Activity;
import android.util.Log;

import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.ChannelInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.LogUtil;
import com.calmetia.univiewkeyboard.kb.JoystickHandle;
import com.calmetia.univiewkeyboard.kb.KbHandle;
import com.calmetia.univiewkeyboard.kb.ShuttleHandle;
import com.sdk.NETDEV_DEVICE_INFO_S;
import com.sdk.NetDEVSDK;

public class WallPtzTool {

    /**
     * The first call compares the channel's handle against this starting value. A different value
     * triggers a login.
     */
    private long lastPztLongin = -35l;
    private Activity mActivity;


    public WallPtzTool(Activity context,ChannelInfoBean channelInfoBean) {

        mChannelInfoBean=channelInfoBean;
        mActivity = context;

    }
    private ChannelInfoBean mChannelInfoBean;

    /**
     * Logs in again only when the channel's stored handle differs from the last handle this tool
     * got. The new handle is stored on the channel, and here only when the login succeeded, so a
     * failed login is tried again on the next call. Channels with org ID 1 never log
     * in here, and their stored handle is returned as is.
     */
    public long restPTZControl() {
        if (mChannelInfoBean == null) {
            // Returns 0 when there is no channel.
            return 0l;
        }
        long login = mChannelInfoBean.getLoginHandle();
        if ((login != lastPztLongin)&&(mChannelInfoBean.getOrgID() != 1)) {
            NETDEV_DEVICE_INFO_S device_info_s = new NETDEV_DEVICE_INFO_S();
            login = NetDEVSDK.NETDEV_JniLogin(mChannelInfoBean.getIp(), mChannelInfoBean.getPort(),
                    mChannelInfoBean.getUserName(), mChannelInfoBean.getPwd(),
                    device_info_s);
            LogUtil.printDebug("restPTZControl getlogin ip " + mChannelInfoBean.getIp() + " port "
                    + mChannelInfoBean.getPort() + " cuid " +mChannelInfoBean.getUuid());
            mChannelInfoBean.setLoginHandle(login);
            if (login != 0l) {
                lastPztLongin = login;
            }
        }
        return login;
    }

    public void onCallbackCmd(int keyValue,int mSpeed) {
        Log.d("BaseActivity", "onCallback,keyValue=" + keyValue);
        // Channels with a uuid of 0 or less are ignored. The uuid is passed on as the channel id.
        if (mChannelInfoBean == null||mChannelInfoBean.getUuid()<=0) {
            return;
        }
        // The login runs before dispatch, even for key ranges that do not use the handle.
        long loingHandle = restPTZControl();
        int channelid = mChannelInfoBean.getUuid();
        // Ranges: 0–18 keyboard, 29–109 joystick, 110–112 knob, 113–114 joystick buttons, 115–116
        // shuttle inner ring, 117–119 shuttle outer ring. Any other value does nothing.
        if (keyValue >= 0 && keyValue <= 18){     //键盘按键
            KbHandle.INSTANCE.kbCmdHandle(keyValue);
        }else if (keyValue >= 29 && keyValue <= 109){    //摇杆控制
            JoystickHandle.INSTANCE.joystickControl(mActivity,keyValue,  loingHandle, channelid);
        }else if (keyValue >= 110 && keyValue <= 112){     //摇杆旋钮
            JoystickHandle.INSTANCE.joystickKnobControl(mActivity,keyValue, loingHandle, channelid,mSpeed);
        }else if (keyValue >= 113 && keyValue <= 114){     //摇杆按键
            JoystickHandle.INSTANCE.joystickButtonControl(keyValue);
        }else if (keyValue >= 115 && keyValue <= 116){    //飞梭内圈
            ShuttleHandle.INSTANCE.shuttleInsideControl(mActivity,keyValue, loingHandle, channelid,mSpeed);
        }else if (keyValue >= 117 && keyValue <= 119){    //飞梭外圈
            ShuttleHandle.INSTANCE.shuttleOutsideControl(mActivity,keyValue, loingHandle, channelid,mSpeed);
        }
    }
}
