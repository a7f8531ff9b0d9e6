/*
 * Describes one device or video source persisted through LitePal, which maps this class to a table
 * and its fields to columns: owning login, name, credentials, address and port, access and stream
 * protocols, channel and stream counts, status and place in the organization tree. devType is
 * private and read through two getters: getDevType asks isMultiIPC first and would answer 101 for
 * a sub-IPC, while getDevTypeRel returns the stored value directly. toString prints the fields for
 * logs with the password hidden.
 */
package com.calmetia.univiewkeyboard.db.table;

import org.litepal.crud.LitePalSupport;

/**
 * QCS 视频源表
 */
public class DeviceInfo extends LitePalSupport{

    public int id; //视频OR设备Id
    public long userLoginId;        // 用户ID

    public String devName;          // 设备名称

    public String userName;         //用户名

    public String pwd;              //密码

    public String ip;               // 设备IP

    public String devModule;        //SN

    public int port;                // 端口

    private int devType;            // 设备类型

    public int protocol;                    //接入协议类型 0 gb;1 onvif ;2 hik ;3 dh;4 hkws ;5onvif-gb28;

    public int streamProtocol;              // 码流模式	0:	SR_MODE_SMS [SMS转发]，1:	SR_MODE_LWS [直连模式]

    public int liveStream;                  // 预览主辅码流选择 0 主码流; 1 辅码流;

    public int channelNum;                  //设备通道数

    public int devDwChlId;                 //设备通道索引id

    public int ptzSupported;                // 是否支持电动镜头

    public int devStatus;                   // 设备状态（在线或离线）

    public int streamNum;               //码流通道数

    public int orgParentId;         // 组织机构父节点 id

    public int orgType;             //组织机构类型 1 代表监控点; 2 代表设备

    public String orgName;          //组织机构名称

    public String tagName;          //标签名称

    /**
     * Starts at -1 instead of Java's default 0 on a newly built object; toString prints neither
     * this field nor tagName.
     */
    public int wndRoaming = -1;      //是否支持窗口漫游 (create 表中没有)

    // 设备类型 101（多IPC的子IPC是101），
    public int getDevType() {
        if (isMultiIPC()) { // 多IPC的子IPC是101，
            return 101;
        } else {
            return devType;
        }
    }

    // 获取实际保存的设备类型
    public int getDevTypeRel() {
        return devType;
    }

    /**
     * Sets the raw value that getDevTypeRel returns unchanged and that getDevType returns unless
     * isMultiIPC is true.
     */
    public void setDevType(int devType) {
        this.devType = devType;
    }

    @Deprecated
    public boolean isMultiIPC() {
        int devType = this.devType;
        // The result is false for every devType value, so getDevType currently returns the same
        // value as getDevTypeRel.
        return false;
    }

    @Override
    public String toString() {
        // Prints ****** in place of a non-null password and null when pwd is null; the orgId entry
        // shows the id field, so it repeats the id entry.
        return "DeviceInfo{" +
                "id=" + id +
                ", userLoginId=" + userLoginId +
                ", devName=" + devName +
                ", userName=" + userName +
                ", pwd=" + (pwd == null ? null : "******") +
                ", ip=" + ip +
                ", devModule=" + devModule +
                ", port=" + port +
                ", devType=" + devType +
                ", protocol=" + protocol +
                ", streamProtocol=" + streamProtocol +
                ", liveStream=" + liveStream +
                ", channelNum=" + channelNum +
                ", devDwChlId=" + devDwChlId +
                ", ptzSupported=" + ptzSupported +
                ", devStatus=" + devStatus +
                ", streamNum=" + streamNum +
                ", orgId=" + id +
                ", orgParentId=" + orgParentId +
                ", orgType=" + orgType +
                ", orgName=" + orgName +
                '}';
    }
}
