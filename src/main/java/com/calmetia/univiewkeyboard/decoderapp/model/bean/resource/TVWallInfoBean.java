/*
 * Models one TV wall: its identity, grid size, format, resolution, device and decoder address,
 * plus three child lists of screen formats, LED screen sizes and video outputs, each with its own
 * count field. The list fields are created once, and only clone replaces them. Their setters clear
 * and refill the existing list, so a list obtained from a getter stays attached and sees later
 * changes. LED width and height come from the last LED entry, and only while the LED count matches
 * that list's size.
 */
package com.calmetia.univiewkeyboard.decoderapp.model.bean.resource;

import java.io.Serializable;
import java.util.ArrayList;

public class TVWallInfoBean implements Serializable, Cloneable {
    private int tvWallID;
    private String tvWallCode = "";
    private String tvWallName = "";
    private int tvWallRowNum;
    private int tvWallColNum;
    private int tvWallFormat;
    /**
     * Defaults to -1 rather than 0, so a value that was never set can be told apart from an
     * explicit 0.
     */
    private int wndRoaming = -1;
    private String tvWallFormatNone = "";
    private int tvWallResolutionWidth;
    private int tvWallResolutionHeigth;
    /**
     * This count and the other two are set separately from their lists; the list setters do not
     * update them. Only tvWallLedSpecNum is read here, by the two LED size getters.
     */
    private int tvWallFormatSpecNum;
    private ArrayList<SpecFormatBean> specFormatList = new ArrayList<>();
    private int tvWallLedSpecNum;
    private ArrayList<SpecLEDFormatBean> specLEDFormatList = new ArrayList<>();
    private int tvWallVideoOutNum;
    private ArrayList<VideoOutBean> videoOutList = new ArrayList<>();
    private int tvWallType;
    private int tvWallDeviceID;
    private String decodeIP = "";
    private String SN = "";
    /**
     * Defaults to false, and toString does not print it.
     */
    private boolean isCurWall = false;

    /**
     * Shallow copy, except that specFormatList, specLEDFormatList and videoOutList are copied into
     * new lists, so the entries themselves are shared but the lists are not. Because the class
     * implements Cloneable, the catch is not reached in practice.
     */
    @Override
    public TVWallInfoBean clone() {
        TVWallInfoBean o = null;
        try {
            o = (TVWallInfoBean) super.clone();
            o.specFormatList = new ArrayList<>(specFormatList);
            o.specLEDFormatList = new ArrayList<>(specLEDFormatList);
            o.videoOutList = new ArrayList<>(videoOutList);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    public int getWndRoaming() {
        return wndRoaming;
    }

    public void setWndRoaming(int wndRoaming) {
        this.wndRoaming = wndRoaming;
    }

    public boolean isCurWall() {
        return isCurWall;
    }

    public void setCurWall(boolean curWall) {
        isCurWall = curWall;
    }

    public String getSN() {
        return SN;
    }

    public void setSN(String SN) {
        this.SN = SN;
    }

    public int getTvWallID() {
        return tvWallID;
    }

    public void setTvWallID(int tvWallID) {
        this.tvWallID = tvWallID;
    }

    public String getTvWallCode() {
        return tvWallCode;
    }

    public void setTvWallCode(String tvWallCode) {
        this.tvWallCode = tvWallCode;
    }

    public String getTvWallName() {
        return tvWallName;
    }

    public void setTvWallName(String tvWallName) {
        this.tvWallName = tvWallName;
    }

    public int getTvWallRowNum() {
        return tvWallRowNum;
    }

    public void setTvWallRowNum(int tvWallRowNum) {
        this.tvWallRowNum = tvWallRowNum;
    }

    public int getTvWallColNum() {
        return tvWallColNum;
    }

    public void setTvWallColNum(int tvWallColNum) {
        this.tvWallColNum = tvWallColNum;
    }

    public int getTvWallFormat() {
        return tvWallFormat;
    }

    public void setTvWallFormat(int tvWallFormat) {
        this.tvWallFormat = tvWallFormat;
    }

    public String getTvWallFormatNone() {
        return tvWallFormatNone;
    }

    public void setTvWallFormatNone(String tvWallFormatNone) {
        this.tvWallFormatNone = tvWallFormatNone;
    }

    public int getTvWallResolutionWidth() {
        return tvWallResolutionWidth;
    }

    public void setTvWallResolutionWidth(int tvWallResolutionWidth) {
        this.tvWallResolutionWidth = tvWallResolutionWidth;
    }

    public int getTvWallResolutionHeigth() {
        return tvWallResolutionHeigth;
    }

    public void setTvWallResolutionHeigth(int tvWallResolutionHeigth) {
        this.tvWallResolutionHeigth = tvWallResolutionHeigth;
    }

    public int getTvWallFormatSpecNum() {
        return tvWallFormatSpecNum;
    }

    public void setTvWallFormatSpecNum(int tvWallFormatSpecNum) {
        this.tvWallFormatSpecNum = tvWallFormatSpecNum;
    }

    /**
     * Returns the live list, so adding to or removing from it changes this bean directly.
     */
    public ArrayList<SpecFormatBean> getSpecFormatList() {
        return specFormatList;
    }

    public void setSpecFormatList(ArrayList<SpecFormatBean> specFormatList) {
        // Replaces the entries in place rather than the list reference. Passing null throws
        // NullPointerException. Passing the list returned by getSpecFormatList leaves it empty,
        // because clear runs on that same list before addAll.
        this.specFormatList.clear();
        this.specFormatList.addAll(specFormatList);
    }

    public int getTvWallLedSpecNum() {
        return tvWallLedSpecNum;
    }

    public void setTvWallLedSpecNum(int tvWallLedSpecNum) {
        this.tvWallLedSpecNum = tvWallLedSpecNum;
    }

    public ArrayList<SpecLEDFormatBean> getSpecLEDFormatList() {
        return specLEDFormatList;
    }

    public void setSpecLEDFormatList(ArrayList<SpecLEDFormatBean> specLEDFormatList) {
        // Uses the same in-place replacement as setSpecFormatList, so the entry read by
        // getSpcScreenWidth and getSpcScreenHeight changes with the new contents.
        this.specLEDFormatList.clear();
        this.specLEDFormatList.addAll(specLEDFormatList);
    }

    public int getTvWallVideoOutNum() {
        return tvWallVideoOutNum;
    }

    public void setTvWallVideoOutNum(int tvWallVideoOutNum) {
        this.tvWallVideoOutNum = tvWallVideoOutNum;
    }

    public ArrayList<VideoOutBean> getVideoOutList() {
        return videoOutList;
    }

    public void resortList() {
    }

    /**
     * Same copy rules as setSpecFormatList: the current entries are replaced. Passing
     * null throws NullPointerException.
     */
    public void setVideoOutList(ArrayList<VideoOutBean> videoOutList) {
        this.videoOutList.clear();
        this.videoOutList.addAll(videoOutList);
    }

    public int getTvWallType() {
        return tvWallType;
    }

    public void setTvWallType(int tvWallType) {
        this.tvWallType = tvWallType;
    }

    public int getTvWallDeviceID() {
        return tvWallDeviceID;
    }

    public void setTvWallDeviceID(int tvWallDeviceID) {
        this.tvWallDeviceID = tvWallDeviceID;
    }

    public String getDecodeIP() {
        return decodeIP;
    }

    public void setDecodeIP(String decodeIP) {
        this.decodeIP = decodeIP;
    }

    @Override
    public String toString() {
        // Leaves out SN, isCurWall and wndRoaming and does not quote decodeIP. The child lists
        // print through their own toString.
        return "TVWallInfoBean{" +
                "tvWallID=" + tvWallID +
                ", tvWallCode='" + tvWallCode + '\'' +
                ", tvWallName='" + tvWallName + '\'' +
                ", tvWallRowNum=" + tvWallRowNum +
                ", tvWallColNum=" + tvWallColNum +
                ", tvWallFormat=" + tvWallFormat +
                ", tvWallFormatNone='" + tvWallFormatNone + '\'' +
                ", tvWallResolutionWidth=" + tvWallResolutionWidth +
                ", tvWallResolutionHeigth=" + tvWallResolutionHeigth +
                ", tvWallFormatSpecNum=" + tvWallFormatSpecNum +
                ", specFormatList=" + specFormatList +
                ", tvWallLedSpecNum=" + tvWallLedSpecNum +
                ", specLEDFormatList=" + specLEDFormatList +
                ", tvWallVideoOutNum=" + tvWallVideoOutNum +
                ", videoOutList=" + videoOutList +
                ", tvWallType=" + tvWallType +
                ", tvWallDeviceID=" + tvWallDeviceID +
                ", decodeIP=" + decodeIP +
                '}';
    }

    public int getSpcScreenWidth() {
        // Both checks must pass. With tvWallLedSpecNum 2 and two entries, index 1 is read; with a
        // count of 3 but two entries, or with an empty list, it returns 0.
        if (specLEDFormatList.size() == tvWallLedSpecNum && specLEDFormatList.size() > 0) {
            return specLEDFormatList.get(tvWallLedSpecNum - 1).getSpcScreenWidth();
        }
        return 0;
    }

    public int getSpcScreenHeight() {
        // Uses the same guard as getSpcScreenWidth and reads getSpcScreenHeigh from the same last
        // entry.
        if (specLEDFormatList.size() == tvWallLedSpecNum && specLEDFormatList.size() > 0) {
            return specLEDFormatList.get(tvWallLedSpecNum - 1).getSpcScreenHeigh();
        }
        return 0;
    }
}
