/*
 * Holds one sequence record as a plain mutable value: a numeric _id, a sequence ID, a name,
 * descriptive text, an int enabled flag and a search-result flag. Each field has its own getter
 * and setter, and none of them checks its value. The class is marked deprecated and implements
 * Serializable, and since no field is transient, every field is kept when an instance is
 * serialized.
 */
package com.calmetia.univiewkeyboard.decoderapp.model.bean.resource;

import java.io.Serializable;

@Deprecated
public class SequenceInfoBean implements Serializable {
    /**
     * _id is public as well as having accessors, so callers can skip get_id and set_id; both
     * routes read and write the same field.
     */
    public long _id;

    private int sequenceID;
    private String sequenceName;
    private String sequenceInfo;
    private int sequenceEnabled;
    private boolean isSearchResult;

    public long get_id() {
        return _id;
    }

    public void set_id(long _id) {
        this._id = _id;
    }

    public int getSequenceID() {
        return sequenceID;
    }

    public void setSequenceID(int sequenceID) {
        this.sequenceID = sequenceID;
    }

    public String getSequenceName() {
        return sequenceName;
    }

    public void setSequenceName(String sequenceName) {
        this.sequenceName = sequenceName;
    }

    public String getSequenceInfo() {
        return sequenceInfo;
    }

    public void setSequenceInfo(String sequenceInfo) {
        this.sequenceInfo = sequenceInfo;
    }

    public int getSequenceEnabled() {
        return sequenceEnabled;
    }

    public void setSequenceEnabled(int sequenceEnabled) {
        this.sequenceEnabled = sequenceEnabled;
    }

    public boolean isSearchResult() {
        return isSearchResult;
    }

    public void setSearchResult(boolean searchResult) {
        isSearchResult = searchResult;
    }

    @Override
    public String toString() {
        // Lists every field, with the two strings quoted, and prints null for a name or info that
        // was never set.
        return "SequenceInfoBean{" +
                "sequenceID=" + sequenceID +
                ", sequenceName='" + sequenceName + '\'' +
                ", sequenceInfo='" + sequenceInfo + '\'' +
                ", sequenceEnabled=" + sequenceEnabled +
                ", _id=" + _id +
                ", isSearchResult=" + isSearchResult +
                '}';
    }
}
