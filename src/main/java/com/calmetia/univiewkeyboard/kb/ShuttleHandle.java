/*
 * Maps shuttle keys to camera PTZ commands sent through NetDEVSDK.NETDEV_PTZControl_JNI on the
 * given play handle and channel. The inside control drives the iris and follows each start with
 * its stop. The outside control drives focus and keeps its last command in mLastCmd, so a stop key
 * halts the direction that was started. It also shows a toast for every key.
 */
package com.calmetia.univiewkeyboard.kb;

import android.app.Activity;

import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.utils.ToastUtil;
import com.sdk.NetDEVSDK;

/**
 * 遥控器快捷键处理
 */

public enum ShuttleHandle {
    INSTANCE;
    public static final int SHUTTLE_OUTSIDE = 1004;
    public static final int SHUTTLE_INSIDE = 1005;
    private static int lastControlType = 24;
    /**
     * Holds the code last sent by shuttleOutsideControl, stop codes included; being on the enum
     * instance, it is shared by every caller.
     */
    int mLastCmd = 0;

    /**
     * 内置遥控器控制，按键115/116控制光圈
     */
    public void shuttleInsideControl(final Activity context, final int key, long lpPlayID, int dwChannelID, int dwSpeed) {
        // Any key other than 115 or 116 sends this single close-stop command and nothing else.
        int ptzControlType = PTZCommand.IRIS_CLOSE_STOP;
        switch (key) {
            case 115:
                ptzControlType = PTZCommand.IRIS_OPEN;
                break;
            case 116:
                ptzControlType = PTZCommand.IRIS_CLOSE;
                break;
        }
        NetDEVSDK.NETDEV_PTZControl_JNI(lpPlayID, dwChannelID, ptzControlType, dwSpeed);
        // The inner ring turns in steps and reports no rest position, so each step ends its own
        // move: a stop code is its start code minus one.
        if (ptzControlType != PTZCommand.IRIS_CLOSE_STOP) {
            NetDEVSDK.NETDEV_PTZControl_JNI(lpPlayID, dwChannelID, ptzControlType - 1, dwSpeed);
        }
    }

    /**
     * 外置遥控器，按键117/118控制聚焦，119停止聚焦
     */
    public void shuttleOutsideControl(final Activity context, final int key, long lpPlayID, int dwChannelID, int dwSpeed) {
        // Keys other than 117, 118 and 119 fall back to a far-focus stop with the reset toast.
        int ptzControlType = PTZCommand.FOCUS_FAR_STOP;
        int toastStringID = R.string.reset;
        switch (key) {
            case 117:
                ptzControlType = PTZCommand.FOCUS_FAR;
                toastStringID = R.string.ptz_focus_plus;
                break;
            case 118:
                ptzControlType = PTZCommand.FOCUS_NEAR;
                toastStringID = R.string.ptz_focus_sub;
                break;
            case 119:
                toastStringID = R.string.reset;
                // Picks the stop for the direction last started: 117 then 119 sends 0x0203.
                // Because that stop code is then stored, a second 119 sends the near stop 0x0201.
                if (mLastCmd == PTZCommand.FOCUS_FAR) {
                    ptzControlType = PTZCommand.FOCUS_FAR_STOP;
                } else {
                    ptzControlType = PTZCommand.FOCUS_NEAR_STOP;
                }
                break;
        }
        mLastCmd = ptzControlType;
        ToastUtil.showToastOnTaskThread(context, toastStringID);
        NetDEVSDK.NETDEV_PTZControl_JNI(lpPlayID, dwChannelID, ptzControlType, dwSpeed);
    }
}
