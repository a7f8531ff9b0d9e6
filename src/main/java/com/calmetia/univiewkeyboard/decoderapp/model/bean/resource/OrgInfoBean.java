/*
 * Holds one organisation's ids, type, name, description, an optional arg string and its list of
 * org/channel id pairs, plus an expand flag for a tree view. getNameOrArg chooses the text to
 * show. updateOrgChannelIDList refills the one owned list in place, so earlier references to that
 * list see the new contents.
 */
package com.calmetia.univiewkeyboard.decoderapp.model.bean.resource;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrgInfoBean implements Serializable{

    private int orgID;
    private int orgParentID;
    private int orgType;
    private String orgName;
    private String orgDesc;
    private String arg;

    /**
     * Created once and never reassigned, which keeps references handed out by getOrgChannelIDList
     * valid across updates.
     */
    private List<OrgChannelIDBean> orgChannelIDList = new ArrayList<>();
    private boolean isNodeExpand = false;

    /**
     * TextUtils.isEmpty treats null and empty alike. For example, arg "" with orgName "North"
     * returns "North", while arg "B1" returns "B1".
     */
    public String getNameOrArg(){
        if(!TextUtils.isEmpty(arg)){
            return arg;
        }else {
            return orgName;
        }
    }

    public String getArg() {
        return arg;
    }

    public void setArg(String arg) {
        this.arg = arg;
    }

    public int getOrgID() {
        return orgID;
    }

    public void setOrgID(int orgID) {
        this.orgID = orgID;
    }

    public int getOrgParentID() {
        return orgParentID;
    }

    public void setOrgParentID(int orgParentID) {
        this.orgParentID = orgParentID;
    }

    public int getOrgType() {
        return orgType;
    }

    public void setOrgType(int orgType) {
        this.orgType = orgType;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgDesc() {
        return orgDesc;
    }

    public void setOrgDesc(String orgDesc) {
        this.orgDesc = orgDesc;
    }

    public boolean isNodeExpand() {
        return isNodeExpand;
    }

    public void setNodeExpand(boolean nodeExpand) {
        isNodeExpand = nodeExpand;
    }

    public List<OrgChannelIDBean> getOrgChannelIDList() {
        return orgChannelIDList;
    }

    public void updateOrgChannelIDList(List<OrgChannelIDBean> orgChannelIDList) {
        // Because the list is cleared first, passing the list from getOrgChannelIDList leaves it
        // empty, and a null argument throws only after the old entries are gone.
        this.orgChannelIDList.clear();
        this.orgChannelIDList.addAll(orgChannelIDList);
    }

    @Override
    public String toString() {
        return "OrgInfoBean{" +
                "orgID=" + orgID +
                ", orgParentID=" + orgParentID +
                ", orgType=" + orgType +
                ", orgName='" + orgName + '\'' +
                ", orgDesc='" + orgDesc + '\'' +
                ", arg='" + arg + '\'' +
                ", orgChannelIDList=" + orgChannelIDList +
                ", isNodeExpand=" + isNodeExpand +
                '}';
    }
}
