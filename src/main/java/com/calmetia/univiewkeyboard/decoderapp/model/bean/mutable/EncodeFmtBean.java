/*
 * Mutable holder for one stream's encoding values, filled and read through getters and setters
 * that check nothing. Any int passes through unchanged, and a field never set reads as 0.
 */
package com.calmetia.univiewkeyboard.decoderapp.model.bean.mutable;

/**
 * Encoding of one stream of a channel: format (1 = H.265), stream type and picture size.
 */
public class EncodeFmtBean {
    private int encodeFmt;
    private int streamType;
    private int mWidth;
    private int mHeight;

    public int getEncodeFmt() {
        return encodeFmt;
    }

    public void setEncodeFmt(int encodeFmt) {
        this.encodeFmt = encodeFmt;
    }

    public int getStreamType() {
        return streamType;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public int getmWidth() {
        return mWidth;
    }

    public void setmWidth(int mWidth) {
        this.mWidth = mWidth;
    }

    public int getmHeight() {
        return mHeight;
    }

    public void setmHeight(int mHeight) {
        this.mHeight = mHeight;
    }
}
