package com.calmetia.univiewkeyboard.entity;

import com.sdk.NETDEV_DISCOVERY_DEVINFO_S;

/**
 * 搜索的结果 设备信息
 *
 */
public class SearchDevInfoBean {

    public boolean isSelected; // 设备是否被选中
    /**
     * Both flags start false, and devInfo stays null until assigned.
     */
    public boolean isAdded; // true 表示该设备在设备列表中 就不能添加了
    public NETDEV_DISCOVERY_DEVINFO_S devInfo;

}
