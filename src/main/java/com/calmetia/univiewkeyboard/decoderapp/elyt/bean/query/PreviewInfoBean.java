/*
 * Plain mutable holder for the settings of one channel preview: channel, stream and link options,
 * a window handle, URL and login types, a begin/end time pair, a user ID and a fast-play flag.
 * Nothing here checks, converts or derives a value, so each getter returns exactly what was last
 * set or the field's default. Most fields are public and also have accessors, so callers may use
 * either path on the same storage.
 */
package com.calmetia.univiewkeyboard.decoderapp.elyt.bean.query;

/**
 * 监控点信息
 */
public class PreviewInfoBean {
    /**
     * Only channelID, sreamType and linkMode are private; every other field can be written
     * directly as well as through its setter.
     */
    private int channelID;
    private int sreamType = 0;
    private int linkMode = 0;
    public long hPlayWnd;
    public int urlType = 0;
    /**
     * loginType starts at 1 while every other int field starts at 0, so a bean that never calls
     * setLoginType still reports 1.
     */
    public int loginType = 1;
    public int streamMode = 0;
    public int fluency;
    public int distribution;
    public int transType;
    public int allowDistribution;
    public int liveMode;
    public int sdkType;
    /**
     * beginTime and endTime are stored as given; nothing enforces beginTime <= endTime or any
     * unit.
     */
    public long beginTime;
    public long endTime;
    public long luserID;
    public boolean bFastRealPlay;
    
    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public int getChannelID() {
        return channelID;
    }

    public void setChannelID(int channelID) {
        this.channelID = channelID;
    }

    public int getSreamType() {
        return sreamType;
    }

    public void setSreamType(int sreamType) {
        this.sreamType = sreamType;
    }

    public int getUrlType() {
        return urlType;
    }

    public void setUrlType(int urlType) {
        this.urlType = urlType;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getLinkMode() {
        return linkMode;
    }

    public void setLinkMode(int linkMode) {
        this.linkMode = linkMode;
    }

    /**
     * Accessor names keep the field's lowercase prefix (gethPlayWnd, isbFastRealPlay), so code
     * that looks them up by name must use these exact spellings.
     */
    public long gethPlayWnd() {
        return hPlayWnd;
    }

    public void sethPlayWnd(long hPlayWnd) {
        this.hPlayWnd = hPlayWnd;
    }

    public int getFluency() {
        return fluency;
    }

    public void setFluency(int fluency) {
        this.fluency = fluency;
    }

    public int getStreamMode() {
        return streamMode;
    }

    public void setStreamMode(int streamMode) {
        this.streamMode = streamMode;
    }

    public int getLiveMode() {
        return liveMode;
    }

    public void setLiveMode(int liveMode) {
        this.liveMode = liveMode;
    }

    public int getDistribution() {
        return distribution;
    }

    public void setDistribution(int distribution) {
        this.distribution = distribution;
    }

    public int getAllowDistribution() {
        return allowDistribution;
    }

    public void setAllowDistribution(int allowDistribution) {
        this.allowDistribution = allowDistribution;
    }

    public int getTransType() {
        return transType;
    }

    public void setTransType(int transType) {
        this.transType = transType;
    }

    public boolean isbFastRealPlay() {
        return bFastRealPlay;
    }

    public void setbFastRealPlay(boolean bFastRealPlay) {
        this.bFastRealPlay = bFastRealPlay;
    }

    public int getSdkType() {
        return sdkType;
    }

    public void setSdkType(int sdkType) {
        this.sdkType = sdkType;
    }

    public long getLuserID() {
        return luserID;
    }

    public void setLuserID(long luserID) {
        this.luserID = luserID;
    }
}
