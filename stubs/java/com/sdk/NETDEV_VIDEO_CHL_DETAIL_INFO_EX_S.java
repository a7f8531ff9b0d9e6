/*
 * Stand-in for the device SDK's video channel detail struct, filled by
 * NetDEVSDK.NETDEV_QueryVideoChlDetailListExJani.
 */
package com.sdk;

public class NETDEV_VIDEO_CHL_DETAIL_INFO_EX_S {
    public int dwChannelID;
    public int bPtzSupported;
    /** 0 off, 1 on, 2 not bound, 3 unknown. */
    public int enStatus;
    public int dwStreamNum;
    public int enChannelType;
    public int enVideoFormat;
    public int enAddressType;
    public int dwPort;
    public int allowDistribution;
    public int dwDeviceType;
    public String szIPAddr;
    public String szChnName;
    public String szManufacturer;
    public String szDeviceModel;
}
