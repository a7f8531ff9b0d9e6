package com.calmetia.univiewkeyboard.entity;

import java.io.Serializable;

/**
 * 树节点 bean
 *
 */
public class TreePointBean implements Serializable{

    /**
     * Serialized inside LivePlayBean, so every field must stay serializable. With no
     * serialVersionUID, changing the fields changes the computed one, and older serialized data
     * will no longer read back.
     */
    public boolean isSelected; //当前是否被选中(短线 )
    public boolean isLeaf; //是否为叶子节点
    public int parentId; //父节点id
    public int chlStatus; //通道是否在线
    public int chlId; //通道id (每一个节点都有id)
    public String devName; //设备名字
    public boolean isExpand = false; //当前节点是否展开(默认不展开)
    public int devId;

    public String ip; //Ip
    public int port;       // 端口
    public String userName;
    public String pwd;
    public int dwChlId;  //通道
    public int protocol;
    public int streamProtocol;
    public int liveStream;
    public int devType;
    public int chlNum;
    public long userLoginId;//登陆设备的 id
    public int streamNum; //设置的 码流
    public int ptzSupported; //是否支持 云台控制  0 表示不支持  1 表示支持
}
