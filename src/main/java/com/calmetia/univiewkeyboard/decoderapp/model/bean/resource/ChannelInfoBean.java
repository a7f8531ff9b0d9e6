/*
 * Records one video channel together with the device it belongs to: names, IDs, rights, access
 * settings, login address and credentials, login handle, play URL, and view state such as the
 * selected window block and the chosen stream. Instances are Serializable and cloneable. clone is
 * shallow, but every field is a primitive or a String, so a copy can be changed through its
 * setters without touching the original. getKey and getStreamUid build lookup strings from the ID
 * fields, and toString prints most fields with the password masked.
 */
package com.calmetia.univiewkeyboard.decoderapp.model.bean.resource;

import java.io.Serializable;

/**
 * 通道相关信息Bean类
 */


public class ChannelInfoBean implements Serializable, Cloneable {

    /**************************************************************
     *	 通道信息
     * ***************************************************************/
    private int uuid;
    /**
     * Deprecated, yet getKey, getStreamUid, getChannelInfo and toString still read it. Left at 0,
     * it makes every channel's key "0".
     */
    @Deprecated
    private int channelID;
    private String channelName;
    private int ptzSupported;
    private int channelStatus;
    private int audioResID;
    private int maxStreamNum;
    private int orgID;
    private int deviceID;
    private int channelIndex;
    private String deviceName;
    private int channelRight;
    private int accessProto;
    private int transportMode;
    private String userName;
    private String pwd;
    /**
     * The login address fields are stored as given; nothing here validates ip or port.
     */
    private String ip;
    private int port;
    private long loginHandle;
    private String playurl;
    private int checkState;//选择状态
    /**
     * Starts at -1 rather than 0 until setWindowBlockID assigns a block.
     */
    private int windowBlockID = -1;
    private int realPlayStream = 1;//默认主码流
    /**
     * Changed only by setStreamInit, and not printed by toString.
     */
    private boolean isStreamInit = false;


    @Override
    public ChannelInfoBean clone() {
        try {
            return (ChannelInfoBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean isStreamInit() {
        return isStreamInit;
    }

    public void setStreamInit(boolean streamInit) {
        isStreamInit = streamInit;
    }

    public int getCheckState() {
        return checkState;
    }

    public void setCheckState(int checkState) {
        this.checkState = checkState;
    }

    public int getWindowBlockID() {
        return windowBlockID;
    }

    public String getStreamUid(String wpid) {
        // Joins the prefixes w, u, i and c with wpid, uuid, channelIndex and channelID. For
        // example, wpid "3", uuid 5, index 2 and ID 7 give "w3u5i2c7", and a null wpid appears as
        // "null".
        return "w" + wpid + "u" + uuid + "i" + channelIndex + "c" + channelID;
    }

    public void setWindowBlockID(int windowBlockID) {
        this.windowBlockID = windowBlockID;
    }

    public int getUuid() {
        return uuid;
    }

    public void setUuid(int uuid) {
        this.uuid = uuid;
    }

    public String getPlayurl() {
        return playurl;
    }

    public void setPlayurl(String playurl) {
        this.playurl = playurl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public long getLoginHandle() {
        return loginHandle;
    }

    public void setLoginHandle(long loginHandle) {
        this.loginHandle = loginHandle;
    }

    @Deprecated
    public int getChannelID() {
        return channelID;
    }

    public String getChannelInfo() {
        // Concatenates five fields with no separator, and null strings appear as "null". For
        // example, channelID 7, name "cam", deviceID 3, device name "dev" and a null ip give
        // "null7cam3dev".
        return ip + channelID + channelName + deviceID + deviceName;
    }

    public void setChannelID(int channelID) {
        this.channelID = channelID;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public ChannelInfoBean() {
    }

    /**
     * Sets only channelID; every other field keeps its declared default.
     */
    public ChannelInfoBean(int channelID) {
        this.channelID = channelID;
    }

    public int getPtzSupported() {
        return ptzSupported;
    }

    public void setPtzSupported(int ptzSupported) {
        this.ptzSupported = ptzSupported;
    }

    public int getChannelStatus() {
        return channelStatus;
    }

    public void setChannelStatus(int channelStatus) {
        this.channelStatus = channelStatus;
    }

    public int getAudioResID() {
        return audioResID;
    }

    public void setAudioResID(int audioResID) {
        this.audioResID = audioResID;
    }

    public int getMaxStreamNum() {
        return maxStreamNum;
    }

    public void setMaxStreamNum(int maxStreamNum) {
        this.maxStreamNum = maxStreamNum;
    }

    public int getOrgID() {
        return orgID;
    }

    public void setOrgID(int orgID) {
        this.orgID = orgID;
    }

    public int getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(int deviceID) {
        this.deviceID = deviceID;
    }

    public int getChannelIndex() {
        return channelIndex;
    }

    public void setChannelIndex(int channelIndex) {
        this.channelIndex = channelIndex;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getChannelRight() {
        return channelRight;
    }

    public void setChannelRight(int channelRight) {
        this.channelRight = channelRight;
    }

    public int getAccessProto() {
        return accessProto;
    }

    public void setAccessProto(int accessProto) {
        this.accessProto = accessProto;
    }

    public int getTransportMode() {
        return transportMode;
    }

    public void setTransportMode(int transportMode) {
        this.transportMode = transportMode;
    }

    public String getKey() {
        // Uses only channelID; uuid, deviceID and channelIndex play no part in the key.
        return String.valueOf(channelID);
    }

    public int getRealPlayStream() {
        return realPlayStream;
    }

    public void setRealPlayStream(int realPlayStream) {
        this.realPlayStream = realPlayStream;
    }

    @Override
    public String toString() {
        // Prints pwd as null when it is unset and as "******" otherwise, so the stored value is
        // not printed. checkState, windowBlockID and isStreamInit are left out.
        return "ChannelInfoBean{" +
                "uuid=" + uuid +
                ", channelID=" + channelID +
                ", channelName='" + channelName + '\'' +
                ", ptzSupported=" + ptzSupported +
                ", channelStatus=" + channelStatus +
                ", audioResID=" + audioResID +
                ", maxStreamNum=" + maxStreamNum +
                ", orgID=" + orgID +
                ", deviceID=" + deviceID +
                ", channelIndex=" + channelIndex +
                ", deviceName='" + deviceName + '\'' +
                ", channelRight=" + channelRight +
                ", accessProto=" + accessProto +
                ", transportMode=" + transportMode +
                ", userName='" + userName + '\'' +
                ", pwd='" + (pwd == null ? null : "******") + '\'' +
                ", ip='" + ip + '\'' +
                ", port=" + port +
                ", loginHandle=" + loginHandle +
                ", playurl='" + playurl + '\'' +
                ", realPlayStream=" + realPlayStream +
                '}';
    }
}
