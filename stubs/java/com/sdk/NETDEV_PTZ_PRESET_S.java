/*
 * Stand-in for the device SDK's PTZ preset struct, returned by
 * NetDEVSDK.NETDEV_GetPTZPresetListEx.
 */
package com.sdk;

public class NETDEV_PTZ_PRESET_S {
    /** 1..1024 */
    public int presetID;
    public String presetName;
}
