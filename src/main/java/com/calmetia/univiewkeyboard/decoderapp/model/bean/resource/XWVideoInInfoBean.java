/*
 * Holds one video input's channel ID, index and port type as a mutable record; clone gives an
 * independent copy, because all three fields are primitive ints.
 */
package com.calmetia.univiewkeyboard.decoderapp.model.bean.resource;

public class XWVideoInInfoBean implements Cloneable {
    private int channelID;
    private int index;
    private int videoPortType;     // 接口类型

    @Override
    public XWVideoInInfoBean clone() {
        // super.clone copies the ints field by field, and since the class implements Cloneable the
        // catch branch cannot be reached; if it were, the caller would get null.
        try {
            return (XWVideoInInfoBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }

    public int getChannelID() {
        return channelID;
    }

    public void setChannelID(int channelID) {
        this.channelID = channelID;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getVideoPortType() {
        return videoPortType;
    }

    public void setVideoPortType(int videoPortType) {
        this.videoPortType = videoPortType;
    }

    @Override
    public String toString() {
        return "XWVideoInInfoBean{" +
                "channelID=" + channelID +
                ", index='" + index + '\'' +
                ", videoPortType=" + videoPortType +
                '}';
    }
}
