/*
 * Stand-in for the device SDK's device information struct, filled by NetDEVSDK.NETDEV_JniLogin
 * (stubs/java/com/sdk/NetDEVSDK.java).
 */
package com.sdk;

public class NETDEV_DEVICE_INFO_S {
    /** 0 IPC, 101..199 NVR, above 200 decoder. */
    public int dwDevType;
}
