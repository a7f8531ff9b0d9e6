/*
 * Holds one serial port entry as a channel ID, an index and a port type, with a clone that copies
 * all three ints and a toString for logging.
 */
package com.calmetia.univiewkeyboard.decoderapp.model.bean.resource;

public class XWSerialInfoBean implements Cloneable {
    private int channelID;
    private int index;
    private int serialPortType;//Serial port type

    /**
     * If Object.clone ever threw here, the stack trace would be printed and null returned; with
     * Cloneable implemented, the copy is returned.
     */
    @Override
    public XWSerialInfoBean clone() {
        XWSerialInfoBean o = null;
        try {
            o = (XWSerialInfoBean) super.clone();
        } catch (CloneNotSupportedException e) {

            e.printStackTrace();
        }
        return o;
    }
    /**
     * Local Decoder Virtual Channel ID
     */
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

    public int getSerialPortType() {
        return serialPortType;
    }

    public void setSerialPortType(int serialPortType) {
        this.serialPortType = serialPortType;
    }

    @Override
    public String toString() {
        // index is printed between single quotes, while the other two fields are not.
        return "XWSerialInfoBean{" +
                "channelID=" + channelID +
                ", index='" + index + '\'' +
                ", serialPortType=" + serialPortType +
                '}';
    }
}
