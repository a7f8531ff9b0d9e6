/*
 * Holds one pane's settings within a window: pane and channel identifiers, stream index, task
 * number, transport protocol and session type. All are ints that default to 0 and are stored
 * unchanged by their setters, and toString dumps every field on one line.
 */
package com.calmetia.univiewkeyboard.decoderapp.model.bean.resource;

public class WindowPaneInfoBean {
    private int panelID;
    private int channelID;
    private int streamIndex;// 码流序号
    private int taskNo;
    private int transprotocal; // 传输协议
    private int essionType;//Session type
    /**
     * 窗格ID
     */
    public int getPanelID() {
        return panelID;
    }

    public void setPanelID(int panelID) {
        this.panelID = panelID;
    }

    public int getChannelID() {
        return channelID;
    }

    public void setChannelID(int channelID) {
        this.channelID = channelID;
    }

    public int getStreamIndex() {
        return streamIndex;
    }

    public void setStreamIndex(int streamIndex) {
        this.streamIndex = streamIndex;
    }

    public int getTaskNo() {
        return taskNo;
    }

    public void setTaskNo(int taskNo) {
        this.taskNo = taskNo;
    }

    /**
     * Stored as a raw int; nothing here maps it to a named protocol.
     */
    public int getTransprotocal() {
        return transprotocal;
    }

    public void setTransprotocal(int transprotocal) {
        this.transprotocal = transprotocal;
    }

    public int getEssionType() {
        return essionType;
    }

    public void setEssionType(int essionType) {
        this.essionType = essionType;
    }

    @Override
    public String toString() {
        // Lists the six fields in declaration order, none of them quoted.
        return "WindowPaneInfoBean{" +
                "panelID=" + panelID +
                ", channelID=" + channelID +
                ", streamIndex=" + streamIndex +
                ", taskNo=" + taskNo +
                ", transprotocal=" + transprotocal +
                ", essionType=" + essionType +
                '}';
    }
}
