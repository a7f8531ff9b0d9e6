/*
 * Stand-in for the device SDK's in/out integer: the channel capacity passed to
 * NetDEVSDK.NETDEV_QueryVideoChlDetailListExJani, which writes back the channel count.
 */
package com.sdk;

public class MutableInteger {
    public int value;

    public MutableInteger(int value) {
        this.value = value;
    }
}
