/*
 * Mutable query condition holding a channel, stream type, URL type and a begin/end time pair
 * behind plain accessors; all fields default to zero and none are checked, so beginTime may exceed
 * endTime.
 */
package com.calmetia.univiewkeyboard.decoderapp.elyt.bean.query;

/**
 * 流媒体URL查询条件
 */
public class StreamURLCondition {

    private int channelID;
    /**
     * Same names and types as the matching PreviewInfoBean fields, including the sreamType
     * spelling.
     */
    private int sreamType;
    private int urlType;
    private long beginTime;
    private long endTime;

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

}
