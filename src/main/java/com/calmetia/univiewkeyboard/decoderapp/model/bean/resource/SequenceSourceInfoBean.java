/*
 * Carries the settings of one source in a sequence: an interval, a preset, a video input ID, a
 * playback URL, a stream ID, a transport protocol, a multicast value, a play type and a manage
 * type. Each field sits behind a plain getter and setter. The class is neither Serializable nor an
 * ORMLite table, and no setter checks or converts its value.
 */
package com.calmetia.univiewkeyboard.decoderapp.model.bean.resource;

public class SequenceSourceInfoBean {
    /**
     * intecal is stored and returned exactly as given; this class enforces no unit or range on it.
     */
    private int intecal;
    private int preset;
    private int videoInID;
    /**
     * realplayURL stays null until it is set, unlike the numeric fields, which default to 0.
     */
    private String realplayURL;
    private int streamID;
    private int transProtocol;
    private int multicast;
    private int playType;
    private int manageType;


    public int getIntecal() {
        return intecal;
    }

    public void setIntecal(int intecal) {
        this.intecal = intecal;
    }

    public int getPreset() {
        return preset;
    }

    public void setPreset(int preset) {
        this.preset = preset;
    }

    public int getVideoInID() {
        return videoInID;
    }

    public void setVideoInID(int videoInID) {
        this.videoInID = videoInID;
    }

    public String getRealplayURL() {
        return realplayURL;
    }

    public void setRealplayURL(String realplayURL) {
        this.realplayURL = realplayURL;
    }

    public int getStreamID() {
        return streamID;
    }

    public void setStreamID(int streamID) {
        this.streamID = streamID;
    }

    public int getTransProtocol() {
        return transProtocol;
    }

    public void setTransProtocol(int transProtocol) {
        this.transProtocol = transProtocol;
    }

    public int getMulticast() {
        return multicast;
    }

    public void setMulticast(int multicast) {
        this.multicast = multicast;
    }

    public int getPlayType() {
        return playType;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public int getManageType() {
        return manageType;
    }

    public void setManageType(int manageType) {
        this.manageType = manageType;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order; realplayURL is quoted and shows null when
        // unset.
        return "SequenceSourceInfoBean{" +
                "intecal=" + intecal +
                ", preset=" + preset +
                ", videoInID=" + videoInID +
                ", realplayURL='" + realplayURL + '\'' +
                ", streamID=" + streamID +
                ", transProtocol=" + transProtocol +
                ", multicast=" + multicast +
                ", playType=" + playType +
                ", manageType=" + manageType +
                '}';
    }
}
