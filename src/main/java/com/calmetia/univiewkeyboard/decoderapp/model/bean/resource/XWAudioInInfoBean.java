/*
 * Holds one audio input channel as a channel ID and a port type, both plain ints, with a
 * field-copying clone and a one-line toString.
 */
package com.calmetia.univiewkeyboard.decoderapp.model.bean.resource;

public class XWAudioInInfoBean implements Cloneable{
    private int channelID;
    private int audioPortType;
    /**
     * Local Decoder Virtual Channel ID
     */
    public int getChannelID() {
        return channelID;
    }

    public void setChannelID(int channelID) {
        this.channelID = channelID;
    }

    /**
     * Audio virtual channel port type
     */
    public int getAudioPortType() {
        return audioPortType;
    }

    public void setAudioPortType(int audioPortType) {
        this.audioPortType = audioPortType;
    }

    @Override
    public String toString() {
        return "XWAudioInInfoBean{" +
                "channelID=" + channelID +
                ", audioPortType=" + audioPortType +
                '}';
    }
    /**
     * Object.clone copies both int fields, so the copy shares nothing with the source. The catch
     * prints the stack trace and returns null, which Object.clone does not trigger while the class
     * implements Cloneable.
     */
    @Override
    public XWAudioInInfoBean clone() {
        XWAudioInInfoBean o = null;
        try {
            o = (XWAudioInInfoBean)super.clone();
        } catch (CloneNotSupportedException e) {

            e.printStackTrace();
        }
        return o;
    }
}
