/*
 * Describes the output format of one screen as a Serializable value: a screen ID, an integer
 * format code and the text value outScreenFormatNone. Each field has a plain getter and setter.
 */
package com.calmetia.univiewkeyboard.decoderapp.model.bean.resource;

import java.io.Serializable;

public class SpecFormatBean implements Serializable {
    private int outScreenID;
    private int outScreenFormat;
    /**
     * Starts as an empty string, so the getter and toString give "" rather than null on a fresh
     * bean. The setter still accepts null.
     */
    private String outScreenFormatNone = "";

    public int getOutScreenID() {
        return outScreenID;
    }

    public void setOutScreenID(int outScreenID) {
        this.outScreenID = outScreenID;
    }

    public int getOutScreenFormat() {
        return outScreenFormat;
    }

    public void setOutScreenFormat(int outScreenFormat) {
        this.outScreenFormat = outScreenFormat;
    }

    public String getOutScreenFormatNone() {
        return outScreenFormatNone;
    }

    public void setOutScreenFormatNone(String outScreenFormatNone) {
        this.outScreenFormatNone = outScreenFormatNone;
    }

    @Override
    public String toString() {
        return "SpecFormatBean{" +
                "outScreenID=" + outScreenID +
                ", outScreenFormat=" + outScreenFormat +
                ", outScreenFormatNone='" + outScreenFormatNone + '\'' +
                '}';
    }
}
