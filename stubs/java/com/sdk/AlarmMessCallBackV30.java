/*
 * Stand-in for the device SDK's alarm callback, registered per login with
 * NetDEVSDK.NETDEV_Android_SetAlarmCallBack_V30. The SDK stand-in (com.sdk.sim.SimNetwork) calls
 * it when a device or one of its channels changes state: device events (201-204) go to
 * SdkDevExceptionOrAlarmHandler.deviceExceptionHandler, channel events to channelExceptionHandler.
 */
package com.sdk;

import com.calmetia.univiewkeyboard.tools.SdkDevExceptionOrAlarmHandler;

public class AlarmMessCallBackV30 {
    public void alarmMessCallBack(long lpUserID, int dwAlarmType, int dwChannelID) {
        if (dwAlarmType >= 201 && dwAlarmType <= 204) {
            SdkDevExceptionOrAlarmHandler.deviceExceptionHandler(dwAlarmType, lpUserID);
        } else {
            SdkDevExceptionOrAlarmHandler.channelExceptionHandler(dwAlarmType, lpUserID, dwChannelID);
        }
    }
}
