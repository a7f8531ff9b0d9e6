/*
 * Stand-in for the device SDK's discovery callback: NetDEVSDK.NETDEV_Discovery calls invoke on
 * the SDK thread once per device found.
 */
package com.sdk;

public interface NETDEV_DISCOVERY_CALLBACK_PF {
    void invoke(NETDEV_DISCOVERY_DEVINFO_S stDevInfo);
}
