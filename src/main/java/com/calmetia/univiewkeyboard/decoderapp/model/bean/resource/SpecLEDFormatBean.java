/*
 * Holds the size of one special LED screen as a Serializable value: a screen ID with a width and a
 * height, each behind a plain getter and setter.
 */
package com.calmetia.univiewkeyboard.decoderapp.model.bean.resource;

import java.io.Serializable;

public class SpecLEDFormatBean implements Serializable {
    private int specScreenID;
    /**
     * TVWallInfoBean reads this width and the height from the last bean in its LED list, but only
     * when that list's size matches its LED count.
     */
    private int spcScreenWidth;
    private int spcScreenHeigh;

    public int getSpecScreenID() {
        return specScreenID;
    }

    public void setSpecScreenID(int specScreenID) {
        this.specScreenID = specScreenID;
    }

    public int getSpcScreenWidth() {
        return spcScreenWidth;
    }

    public void setSpcScreenWidth(int spcScreenWidth) {
        this.spcScreenWidth = spcScreenWidth;
    }

    public int getSpcScreenHeigh() {
        return spcScreenHeigh;
    }

    public void setSpcScreenHeigh(int spcScreenHeigh) {
        this.spcScreenHeigh = spcScreenHeigh;
    }

    @Override
    public String toString() {
        return "SpecLEDFormatBean{" +
                "specScreenID=" + specScreenID +
                ", spcScreenWidth=" + spcScreenWidth +
                ", spcScreenHeigh=" + spcScreenHeigh +
                '}';
    }
}
