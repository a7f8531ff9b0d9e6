package com.calmetia.univiewkeyboard.entity;

import java.io.Serializable;

/**
 * 预览
 */
public class LivePlayBean implements Serializable {

    public int clarity = 0;//码流 大小
    public int streamNum = 0;//选择的码流
    public long playDevLoginId=0;//设备的登陆id
    public int playChlId =0;//通道ID
    public int pollTabId = 0; //轮巡分组id
    /**
     * Must stay Serializable, because this bean is serialized along with it.
     */
    public TreePointBean videoBean;

}
