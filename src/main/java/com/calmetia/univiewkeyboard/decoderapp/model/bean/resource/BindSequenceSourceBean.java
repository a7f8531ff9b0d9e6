/*
 * Binds a list of sequence sources to a window through a window ID, a stored count and a list of
 * SequenceSourceInfoBean entries.
 */
package com.calmetia.univiewkeyboard.decoderapp.model.bean.resource;

import java.util.ArrayList;

/**
 * 资源绑定轮巡信息
 */
public class BindSequenceSourceBean {

    private int wndID;  // 窗口ID
    /**
     * Stored apart from the list; nothing here keeps it equal to sequenceSourceInfoList.size().
     */
    private int sourceSize;  // 当前资源数量

    /**
     * Returns the live list, so changes the caller makes to it change this bean.
     */
    public ArrayList<SequenceSourceInfoBean> getSequenceSourceInfoList() {
        return sequenceSourceInfoList;
    }

    public void setSequenceSourceInfoList(ArrayList<SequenceSourceInfoBean> sequenceSourceInfoList) {
        this.sequenceSourceInfoList = sequenceSourceInfoList;
    }

    /**
     * Starts empty rather than null, unless the setter is given null.
     */
    private ArrayList<SequenceSourceInfoBean> sequenceSourceInfoList = new ArrayList<>(); // 资源信息


    public int getWndID() {
        return wndID;
    }

    public void setWndID(int wndID) {
        this.wndID = wndID;
    }

    public int getSourceSize() {
        return sourceSize;
    }

    public void setSourceSize(int sourceSize) {
        this.sourceSize = sourceSize;
    }

    @Override
    public String toString() {
        return "BindSequenceSourceBean{" +
                "wndID=" + wndID +
                ", sourceSize=" + sourceSize +
                ", sequenceSourceInfoList=" + sequenceSourceInfoList +
                '}';
    }
}
