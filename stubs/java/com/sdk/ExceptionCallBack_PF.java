/*
 * Stand-in for the device SDK's exception callback, registered with
 * NetDEVSDK.NETDEV_Android_SetExceptionCallBack. The SDK stand-in (com.sdk.sim.SimNetwork)
 * calls it when a logged-in device drops off; it hands the event to
 * SdkDevExceptionOrAlarmHandler.deviceExceptionHandler.
 */
package com.sdk;

import com.calmetia.univiewkeyboard.tools.SdkDevExceptionOrAlarmHandler;

public class ExceptionCallBack_PF {
    public void exceptionCallBack(long lpUserID, int dwType, long lpExpHandle) {
        SdkDevExceptionOrAlarmHandler.deviceExceptionHandler(dwType, lpUserID);
    }
}
