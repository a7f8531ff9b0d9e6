/*
 * Stand-in for the device SDK's discovery reply struct, passed to
 * NETDEV_DISCOVERY_CALLBACK_PF.invoke once per device found (stubs/java/com/sdk/NetDEVSDK.java).
 */
package com.sdk;

public class NETDEV_DISCOVERY_DEVINFO_S {
    public String szDevAddr;
    public String szDevSerailNum;
    public String szDevName;
    public int enDevType;
    public int dwDevPort;
}
