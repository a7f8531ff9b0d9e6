/*
 * Pairs an organisation id with one channel id as a Serializable value that OrgInfoBean keeps in a
 * list; both ints default to 0, and toString prints the pair.
 */
package com.calmetia.univiewkeyboard.decoderapp.model.bean.resource;

import java.io.Serializable;

public class OrgChannelIDBean implements Serializable{

    private int orgID;
    private int orgChannelID;

    public int getOrgID() {
        return orgID;
    }

    public void setOrgID(int orgID) {
        this.orgID = orgID;
    }

    public int getOrgChannelID() {
        return orgChannelID;
    }

    public void setOrgChannelID(int orgChannelID) {
        this.orgChannelID = orgChannelID;
    }

    @Override
    public String toString() {
        return "OrgChannelIDBean{" +
                "orgID=" + orgID +
                ", orgChannelID=" + orgChannelID +
                '}';


    }
}
