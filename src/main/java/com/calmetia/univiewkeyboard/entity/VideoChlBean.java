package com.calmetia.univiewkeyboard.entity;

/**
 * 功 能：视频通道
 */
public class VideoChlBean {

    /**
     * Unlike TreePointBean, this class is not Serializable and cannot be serialized as it stands.
     */
    public int pollResId;//轮巡分组id
    public int midTabId;
    public int chlId;//通道id
    public int devId;//设备id
    public String chlName;//通道名称
    public boolean isSelected;//选中
    public int chlNum;
    public int chlOrder;//通道顺序（图片位置）
    public int devStatus; //设备状态
    public String chlIP;
    public int ptzSupported;
}
