/*
 * Poll plan record persisted through LitePal and also Serializable: the public fields give its
 * name, interval in seconds, linked device info and channel number. The private sequence fields
 * describe the matching poll task and are filled from the plan by initData. initData has to run
 * after id and pollName hold their final values, because it copies them only once.
 */
package com.calmetia.univiewkeyboard.db.table;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

/**
 * 轮询信息表
 */
public class PollResource extends LitePalSupport implements Serializable {
    public int id;
    public String pollName;//轮询计划名
    public int pollTime;//轮询间隔，以秒为单位
    public String sequenceInfo;//轮询计划信息，如相关联设备

    private String sequenceName;//轮询任务名
    private int sequenceID;//轮询任务ID
    private int sequenceEnabled;//是否使能
    public int chlNum; //轮询的通道编号
    private String arg;//备用字段
    private boolean isSearchResult;//判断是否为搜索结果

    public PollResource() {
    }

    public String getArg() {
        return arg;
    }

    public void setArg(String arg) {
        this.arg = arg;
    }

    public int getChlNum() {
        return chlNum;
    }

    public void setChlNum(int chlNum) {
        this.chlNum = chlNum;
    }

    public boolean isSearchResult() {
        return isSearchResult;
    }

    public void setSearchResult(boolean searchResult) {
        isSearchResult = searchResult;
    }

    public int getSequenceID() {
        return sequenceID;
    }

    public void setSequenceID(int sequenceID) {
        this.sequenceID = sequenceID;
    }

    public String getSequenceName() {
        return sequenceName;
    }

    public void setSequenceName(String sequenceName) {
        this.sequenceName = sequenceName;
    }

    public String getSequenceInfo() {
        return sequenceInfo;
    }

    public void setSequenceInfo(String sequenceInfo) {
        this.sequenceInfo = sequenceInfo;
    }

    public int getSequenceEnabled() {
        return sequenceEnabled;
    }

    public void setSequenceEnabled(int sequenceEnabled) {
        this.sequenceEnabled = sequenceEnabled;
    }


    /*用轮询计划的id和名称初始化轮询任务字段，并置为未使能*/
    public void initData() {
        // If id is still 0 because the row has not been saved yet, the task id becomes 0, and a
        // later save does not refresh it.
        setSequenceID(id);
        setSequenceName(pollName);
        // Any enabled value set earlier goes back to 0 on every call.
        setSequenceEnabled(0);
    }

}
