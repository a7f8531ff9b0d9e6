/*
 * Describes one video output as a mutable record: channel, slot and index numbers, port type, bind
 * and enable flags, an integer tag, and a display name that falls back to device IP plus index
 * when none was set. clone yields a shallow copy, which is enough because the only reference
 * fields are immutable Strings.
 */
package com.calmetia.univiewkeyboard.decoderapp.model.bean.resource;

import android.text.TextUtils;

public class XWVideoOutInfoBean implements Cloneable {
    private int channelID;
    private int slotID;
    private int index;             // 接口索引
    private int videoPortType;     // 接口类型
    private boolean isBind;
    private String name;
    private String devIP;
    private boolean isEnable;
    private int tag = 0;

    {
        // Every new instance starts enabled, while isBind starts false and tag starts 0.
        isEnable = true;
    }

    @Override
    public XWVideoOutInfoBean clone() {
        try {
            return (XWVideoOutInfoBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getName() {
        // A null or empty name falls back to devIP, a dash and index; for index 3 the result is
        // devIP followed by "-3", and a null devIP becomes the text "null".
        return TextUtils.isEmpty(name) ? devIP + "-" + index : name;
    }

    public void setName(String name) {
        // Null or empty input is ignored, so a name once set can be replaced but never cleared
        // back to the IP-based fallback.
        if (!TextUtils.isEmpty(name)) {
            this.name = name;
        }
    }

    public boolean isEnable() {
        return isEnable;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public String getDevIP() {
        return devIP;
    }

    public void setDevIP(String devIP) {
        this.devIP = devIP;
    }

    public int getChannelID() {
        return channelID;
    }

    public void setChannelID(int channelID) {
        this.channelID = channelID;
    }

    public int getSlotID() {
        return slotID;
    }

    public void setSlotID(int slotID) {
        this.slotID = slotID;
    }

    public int getVideoPortType() {
        return videoPortType;
    }

    public void setVideoPortType(int videoPortType) {
        this.videoPortType = videoPortType;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isBind() {
        return isBind;
    }

    public void setBind(boolean bind) {
        isBind = bind;
    }

    @Override
    public String toString() {
        // Prints the position and bind fields only; name, devIP, enable and tag are left out.
        return "XWVideoOutInfoBean{" +
                "channelID=" + channelID +
                ", slotID='" + slotID +
                ", index='" + index +
                ", videoPortType=" + videoPortType +
                ", isBind=" + isBind +
                '}';
    }
}
