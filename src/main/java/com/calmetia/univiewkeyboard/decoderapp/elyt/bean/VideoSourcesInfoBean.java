/*
 * Settings for one video source placed in a wall's window and panel. It holds IDs, the play URL,
 * credentials, and transport, play, decode and management options, all as int codes. The
 * authentication flag is never cleared by this class's own logic. getRealPlayURL, setRealPlayURL
 * and reSetRealPlayURL each switch it on whenever userName is non-empty. Only
 * setNeedAuthentication can switch it off. Nothing here is persisted.
 */
package com.calmetia.univiewkeyboard.decoderapp.elyt.bean;

import android.text.TextUtils;

/**
 * 视频数据源
 */

public class VideoSourcesInfoBean {
    private int wallID;
    private long wndID;
    private int panelID;
    private long videoID;
    private String realPlayURL;

    /**
     * Starts at 0 and is changed only through setStreamID.
     */
    private long streamID = 0L; // 视频ID,只需要做结构体传参，不需要获取

    /**
     * 是否需要鉴权，如果设置了用户名，则为true
     */
    private boolean isNeedAuthentication; //视频验证

    /**
     * 视频源用户名
     */
    private String userName;
    /**
     * 视频源密码
     */
    private String password;
    /**
     * 服务端和设备之间的鉴权模式 0 表示：basic 模式 1 表示：摘要模式
     */
    private int authModel;
    /**
     * 是否开启组播 0，不开启组播 1，开启组播
     */
    private int multicast;
    /**
     * 传输协议, 默认值为0 0 rtsp默认使用 TCP 传输协议 1 rtsp默认使用 UDP 传输协议 2 主动方式推流 rtmp 协议 3 被动方式推流 rtmp
     * 协议
     */
    private int transProtocol = 0;

    /**
     * 播放类型: 取值0表示自动选择类型 ，1表示：组播 2表示：单播
     */
    private int playType = 0;

    /**
     * 视频解码类型 0，未知 1，H264格式视频 2，H265格式视频
     */
    private int decodeType;

    /**
     * 上墙是否必须通过服务端
     * 默认1，通过服务端上墙 0，不通过服务端上墙
     */
    private int manageType = 1;

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    /**
     * Only ever set from outside; this class never computes it.
     */
    private String md5;

    public int getWallID() {
        return wallID;
    }

    public void setWallID(int wallID) {
        this.wallID = wallID;
    }

    public long getWndID() {
        return wndID;
    }

    public void setWndID(long wndID) {
        this.wndID = wndID;
    }

    public int getPanelID() {
        return panelID;
    }

    public void setPanelID(int panelID) {
        this.panelID = panelID;
    }

    public long getVideoID() {
        return videoID;
    }

    public void setVideoID(long videoID) {
        this.videoID = videoID;
    }

    /**
     * Has a side effect: if a user name was set after the URL, this call is the first point at
     * which the authentication flag goes up.
     */
    public String getRealPlayURL() {
        if (!TextUtils.isEmpty(userName)) {
            this.setNeedAuthentication(true); // 视频验证
        }
        return realPlayURL;
    }

    /**
     * Leaves the URL untouched and only raises the authentication flag. Call it after setUserName
     * when the URL is not read or set again.
     */
    public void reSetRealPlayURL() {
        if (!TextUtils.isEmpty(userName)) {
            this.setNeedAuthentication(true); // 视频验证
        }
    }

    /**
     * Checks userName as it stands now, so with setUserName called first, one call here stores the
     * URL unchanged and raises the flag.
     */
    public void setRealPlayURL(String realPlayURL) {
        if (!TextUtils.isEmpty(userName)) {
            this.setNeedAuthentication(true); // 视频验证
        }
        this.realPlayURL = realPlayURL;
    }

    public long getStreamID() {
        return streamID;
    }

    public void setStreamID(long streamID) {
        this.streamID = streamID;
    }

    public boolean isNeedAuthentication() {
        return isNeedAuthentication;
    }

    public void setNeedAuthentication(boolean needAuthentication) {
        isNeedAuthentication = needAuthentication;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getAuthModel() {
        return authModel;
    }

    public void setAuthModel(int authModel) {
        this.authModel = authModel;
    }

    public int getTransProtocol() {
        return transProtocol;
    }

    public void setTransProtocol(int transProtocol) {
        this.transProtocol = transProtocol;
    }

    public int getPlayType() {
        return playType;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public int getDecodeType() {
        return decodeType;
    }

    public void setDecodeType(int decodeType) {
        this.decodeType = decodeType;
    }

    public int getManageType() {
        return manageType;
    }

    public void setManageType(int manageType) {
        this.manageType = manageType;
    }

    public int getMulticast() {
        return multicast;
    }

    public void setMulticast(int multicast) {
        this.multicast = multicast;
    }

    /**
     * The password is shown as ****** when set and as null when absent. User name and URL are
     * printed in full.
     */
    @Override
    public String toString() {
        return "VideoSourcesInfoBean{" +
                "wallID=" + wallID +
                ", wndID=" + wndID +
                ", panelID=" + panelID +
                ", videoID=" + videoID +
                ", realPlayURL='" + realPlayURL + '\'' +
                ", streamID=" + streamID +
                ", isNeedAuthentication=" + isNeedAuthentication +
                ", userName='" + userName + '\'' +
                ", password='" + (password == null ? null : "******") + '\'' +
                ", authModel=" + authModel +
                ", multicast=" + multicast +
                ", transProtocol=" + transProtocol +
                ", playType=" + playType +
                ", decodeType=" + decodeType +
                ", manageType=" + manageType +
                '}';
    }
}
