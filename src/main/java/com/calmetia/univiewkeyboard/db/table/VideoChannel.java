package com.calmetia.univiewkeyboard.db.table;

import org.litepal.crud.LitePalSupport;

/*视频源*/
public class VideoChannel extends LitePalSupport {
    /**
     * Each row is one video source; devId holds the id of the device it belongs to.
     */
    public int id;//主键id
    public int devId;//设备ID
    public int dwChannelID;

    public String szChnName;//视频源名  表里存的是被自动处理更新过的
    public int enChannelType;
    public String szIPAddr;//视频源ip
    public int dwPort;//视频源端口
    public int dwStreamNum;//码流个数
    public int bPtzSupported;//是否支持ptz
    public String szManufacturer;//制造商
    public String szDeviceModel;//型号
    public int enAddressType;//接入类型
    public int enStatus;//视频源状态 在线 离线
    public int allowDistribution;//是否支持级联
    public int dwDeviceType;
    public int enVideoFormat;
}
