/*
 * Holds extra data attached to one sequence: device id, IP and serial as strings, SID, a long time
 * value, an arg string, the sequence's id, and a bind flag with a bind id. Every member is a plain
 * getter or setter, so values are stored exactly as given.
 */
package com.calmetia.univiewkeyboard.decoderapp.model.bean.resource;

/***
 *
 * SequenceInfoBean 's ext bean
 *
 * ***/
public class SequenceExt {

    private String devid;
    private String devip;
    private String devsn;

    private int SID;
    private long time;


    private String arg;

    /**
     * A plain int rather than a reference, so reaching the sequence means looking it up by this
     * id.
     */
    private int sequenceID; //SequenceInfoBean id

    private boolean isBind;

    /**
     * Set apart from isBind, so it keeps its last value (0 by default) whether or not isBind is
     * true.
     */
    private int bindId;

    public String getDevid() {
        return devid;
    }

    public void setDevid(String devid) {
        this.devid = devid;
    }

    public String getDevip() {
        return devip;
    }

    public void setDevip(String devip) {
        this.devip = devip;
    }

    public String getDevsn() {
        return devsn;
    }

    public void setDevsn(String devsn) {
        this.devsn = devsn;
    }

    public int getSID() {
        return SID;
    }

    public void setSID(int SID) {
        this.SID = SID;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getArg() {
        return arg;
    }

    public void setArg(String arg) {
        this.arg = arg;
    }

    public int getSequenceID() {
        return sequenceID;
    }

    public void setSequenceID(int sequenceID) {
        this.sequenceID = sequenceID;
    }

    public boolean isBind() {
        return isBind;
    }

    public void setBind(boolean bind) {
        isBind = bind;
    }

    public int getBindId() {
        return bindId;
    }

    public void setBindId(int bindId) {
        this.bindId = bindId;
    }
}
