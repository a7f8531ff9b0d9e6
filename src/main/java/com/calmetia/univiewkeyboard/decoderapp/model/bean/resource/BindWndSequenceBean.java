/*
 * Describes a sequence bound to windows: its name, bind and sequence IDs, switch interval, status,
 * and the window IDs it covers as MutableIntegerBean entries. clone copies the window list, so
 * adding or removing windows on a copy leaves the original's list alone.
 */
package com.calmetia.univiewkeyboard.decoderapp.model.bean.resource;

import com.calmetia.univiewkeyboard.decoderapp.model.bean.mutable.MutableIntegerBean;

import java.util.ArrayList;

public class BindWndSequenceBean implements Cloneable {

    private String name;  // 名称
    private int bindID;  // 绑定ID
    private int sequenceID;  // 轮巡ID
    private int intervalTime;  // 轮巡切换时间
    private int sequenceStatus;
    /**
     * Stored separately from wndIDList; this class does not keep the two in step.
     */
    private int wndNum;  // 当前窗口数量
    /**
     * Starts empty. The setter can replace it with any list, including null, in which case addAll
     * in clone throws a NullPointerException.
     */
    private ArrayList<MutableIntegerBean> wndIDList = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getBindID() {
        return bindID;
    }

    public void setBindID(int bindID) {
        this.bindID = bindID;
    }

    public int getSequenceID() {
        return sequenceID;
    }

    public void setSequenceID(int sequenceID) {
        this.sequenceID = sequenceID;
    }

    public int getIntervalTime() {
        return intervalTime;
    }

    public void setIntervalTime(int intervalTime) {
        this.intervalTime = intervalTime;
    }

    public int getSequenceStatus() {
        return sequenceStatus;
    }

    public void setSequenceStatus(int sequenceStatus) {
        this.sequenceStatus = sequenceStatus;
    }

    public int getWndNum() {
        return wndNum;
    }

    public void setWndNum(int wndNum) {
        this.wndNum = wndNum;
    }

    public ArrayList<MutableIntegerBean> getWndIDList() {
        return wndIDList;
    }

    public void setWndIDList(ArrayList<MutableIntegerBean> wndIDList) {
        this.wndIDList = wndIDList;
    }

    @Override
    public String toString() {
        return "BindWndSequenceBean{" +
                "bindID=" + bindID +
                ", sequenceID=" + sequenceID +
                ", intervalTime=" + intervalTime +
                ", sequenceStatus=" + sequenceStatus +
                ", wndNum=" + wndNum +
                ", wndIDList=" + wndIDList +
                '}';
    }

    @Override
    public BindWndSequenceBean clone(){
        BindWndSequenceBean bindWndSequenceBean = null;
        try {
            bindWndSequenceBean = (BindWndSequenceBean)super.clone();
            ArrayList<MutableIntegerBean> wndIDList0 = new ArrayList<>();
            wndIDList0.addAll(wndIDList);
            bindWndSequenceBean.setWndIDList(wndIDList0);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return bindWndSequenceBean;
    }
}
