/*
 * Deprecated in-memory holder for one poll group as handed to the preview code. It carries an id,
 * name, dwell time, channel count and play flag, plus a sequence id, name, info and enabled value,
 * a search-result flag and a raw arg string. Several fields are public and also have getters and
 * setters, so both routes read and write the same value. The sequence fields and arg can be
 * reached only through their accessors. It has no persistence annotations and no logic beyond
 * plain field access.
 */
package com.calmetia.univiewkeyboard.entity;

/**
 * 轮巡结果bean--自己封装给预览接口
 * 
 */
@Deprecated
public class PollResBean {
  
    public int id; //全局都唯一的
    
    public String pollName;
    public int pollTime;
    
    private int sequenceID;

    private String sequenceName;
    private String sequenceInfo;
    /**
     * Stored as an int rather than a boolean, and the accessors pass it through unchanged.
     */
    private int sequenceEnabled;
    private boolean isSearchResult;
    public int chlNum;
    private String arg;//dwDevType,JVS_UINT32 dwChannelId, CHAR szChlName[64],CHAR szIpAddr[16], JVS_UINT32 dwPort, char szUserName[64],char szUserPwd[32],JVS_UINT8 byProtocol, JVS_UINT8 byStreamProtocol,JVS_UINT8 byLiveStream,JVS_UINT8 byPtzSupport;
    
    /**
     * Public and also exposed through isPlay and setPlay, which change this same field.
     */
    public boolean isPlay; //标记当前轮巡状态

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPollName() {
        return pollName;
    }

    public void setPollName(String pollName) {
        this.pollName = pollName;
    }

    public int getPollTime() {
        return pollTime;
    }

    public void setPollTime(int pollTime) {
        this.pollTime = pollTime;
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

    public boolean isSearchResult() {
        return isSearchResult;
    }

    public void setSearchResult(boolean searchResult) {
        isSearchResult = searchResult;
    }

    public int getChlNum() {
        return chlNum;
    }

    public void setChlNum(int chlNum) {
        this.chlNum = chlNum;
    }

    public String getArg() {
        return arg;
    }

    public void setArg(String arg) {
        this.arg = arg;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }
}
