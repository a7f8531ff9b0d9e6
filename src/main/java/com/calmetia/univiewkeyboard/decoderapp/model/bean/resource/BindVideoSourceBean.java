/*
 * Holds one video source bound to a display window. It records the wall, window, screen and input
 * the source belongs to, the live-stream URL, and the stream, transport, multicast, play, decode
 * and management type values used to play it. Setters store values as given with no range checks,
 * and toString prints every field.
 */
package com.calmetia.univiewkeyboard.decoderapp.model.bean.resource;

/**
 * 视频资源绑定结构体
 * */
public class BindVideoSourceBean {

    /**
     * Every int field starts at 0, and realplayURL starts as null, until the matching setter runs.
     */
    private int wallID;  // 预案ID
    private int wndID;  // 窗口ID
    private int panelID;  // 屏幕ID
    private int videoInID;  // 视频输入ID
    /**
     * Passed through unchanged; nothing here checks or parses the URL.
     */
    private String realplayURL;  //实况流播放连接
    private int streamID;  // 码流 ID
    private int transProtocol;  // 码流连接的传输协议 ID
    /**
     * Stored as an int rather than a boolean, so any value the caller sets is kept as it is.
     */
    private int multicast; // 码流播放连接是否支持组播
    private int playType;  // 码流播放连接流类型
    private int decodeType;  // 码流播放连接编码类型
    private int manageType;  // 显示墙资源类型

    public int getWallID() {
        return wallID;
    }

    public void setWallID(int wallID) {
        this.wallID = wallID;
    }

    public int getWndID() {
        return wndID;
    }

    public void setWndID(int wndID) {
        this.wndID = wndID;
    }

    public int getPanelID() {
        return panelID;
    }

    public void setPanelID(int panelID) {
        this.panelID = panelID;
    }

    public int getVideoInID() {
        return videoInID;
    }

    public void setVideoInID(int videoInID) {
        this.videoInID = videoInID;
    }

    public String getRealplayURL() {
        return realplayURL;
    }

    public void setRealplayURL(String realplayURL) {
        this.realplayURL = realplayURL;
    }

    public int getStreamID() {
        return streamID;
    }

    public void setStreamID(int streamID) {
        this.streamID = streamID;
    }

    public int getTransProtocol() {
        return transProtocol;
    }

    public void setTransProtocol(int transProtocol) {
        this.transProtocol = transProtocol;
    }

    public int getMulticast() {
        return multicast;
    }

    public void setMulticast(int multicast) {
        this.multicast = multicast;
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

    @Override
    public String toString() {
        // realplayURL is wrapped in single quotes, so a null URL prints as 'null'.
        return "BindVideoSourceBean{" +
                "wallID=" + wallID +
                ", wndID=" + wndID +
                ", panelID=" + panelID +
                ", videoInID=" + videoInID +
                ", realplayURL='" + realplayURL + '\'' +
                ", streamID=" + streamID +
                ", transProtocol=" + transProtocol +
                ", multicast=" + multicast +
                ", playType=" + playType +
                ", decodeType=" + decodeType +
                ", manageType=" + manageType +
                '}';
    }
}
