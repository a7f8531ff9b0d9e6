/*
 * Pairs an SDK PTZ preset record with a selection flag for display.
 */
package com.calmetia.univiewkeyboard.entity;

import com.sdk.NETDEV_PTZ_PRESET_S;

/**
 * 预置点
 */
public class PresetBean {

    //标记当前预置点
    public boolean isSelected;

    public NETDEV_PTZ_PRESET_S preInfo;
}
