/*
 * Describes one video output as a Serializable value, with a display name, a screen ID, an output
 * ID and an index. TVWallInfoBean keeps a list of these.
 */
package com.calmetia.univiewkeyboard.decoderapp.model.bean.resource;

import android.text.TextUtils;

import java.io.Serializable;

public class VideoOutBean implements Serializable {
    private String name;
    private int videoScreenID;
    private int videoOutID;
    private int videoOutIndex;

    public String getName() {
        // Falls back to the index as text when name is null or empty, so an unnamed output with
        // index 3 returns "3". The method never returns null.
        if (TextUtils.isEmpty(name)) {
            return videoOutIndex + "";
        } else
            return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getVideoScreenID() {
        return videoScreenID;
    }

    public void setVideoScreenID(int videoScreenID) {
        this.videoScreenID = videoScreenID;
    }

    public int getVideoOutID() {
        return videoOutID;
    }

    public void setVideoOutID(int videoOutID) {
        this.videoOutID = videoOutID;
    }

    public int getVideoOutIndex() {
        return videoOutIndex;
    }

    public void setVideoOutIndex(int videoOutIndex) {
        this.videoOutIndex = videoOutIndex;
    }

    @Override
    public String toString() {
        // Leaves out name, so two outputs that differ only by name print the same text.
        return "VideoOutBean{" +
                "videoScreenID=" + videoScreenID +
                ", videoOutID=" + videoOutID +
                ", videoOutIndex=" + videoOutIndex +
                '}';
    }
}
