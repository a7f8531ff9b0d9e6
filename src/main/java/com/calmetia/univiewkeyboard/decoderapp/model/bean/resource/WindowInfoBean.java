/*
 * Describes one display window: its identifier, command, name, layer, transparency, screen
 * rectangle and other int settings, plus the list of panes it contains. Windows order themselves
 * by windowLayer through compareTo, so sorting a list of them puts lower layers first. clone makes
 * a field-by-field copy in which the pane list is shared with the original rather than duplicated,
 * so edits to the copy's panes show in both. The pane count in windowPaneSize and the length of
 * windowPaneInfoList are separate values that nothing here keeps in step.
 */
package com.calmetia.univiewkeyboard.decoderapp.model.bean.resource;

import java.util.ArrayList;

public class WindowInfoBean implements Comparable<WindowInfoBean> , Cloneable{
    /**
     * Public layer value of 1000. windowLayer itself starts at 0, not at this value, unless a
     * caller sets it.
     */
    public final static int  DefaultLayer_middle = 1000;


    private int windowID;//窗口ID
    private int windowModifyCmd;//窗口操作命令
    private String windowName;//窗口名称
    private int windowPaneMod;
    /**
     * Sort key for compareTo. Equal layers compare as 0, so their relative order after sorting
     * depends on the sort used.
     */
    private int windowLayer = 0; //窗口层级，排序时按从小到大排列
    private int windowTransparency;//透明度
    private int windowAreaTopLeftX;//窗口左上角和右下角坐标
    private int windowAreaTopLeftY;
    private int windowAreaBottomRightX;
    private int windowAreaBottomRightY;
    private int windowZoomType;//||Window zoom type
    private int windowSplitIndex;
    private int windowSchemeResID;
    private int windowSeqStatus;

    private int windowPaneSize;
    /**
     * Starts as an empty list, so toString and callers can read its size before anything is set.
     * The setter replaces it with the caller's own list object, and the getter hands out the live
     * list, so adding to the returned list changes this window.
     */
    private ArrayList<WindowPaneInfoBean> windowPaneInfoList = new ArrayList<WindowPaneInfoBean>();

    private int windowType;

    private int windowDChlID;
    private int windowStatus;

    /**
     * Starts at -1, unlike the other int fields, which start at 0.
     */
    private int videoOueIndex=-1; // 解码通道号 区别于视频输入通道

    public int getVideoOueIndex() {
        return videoOueIndex;
    }

    public void setVideoOueIndex(int videoOueIndex) {
        this.videoOueIndex = videoOueIndex;
    }

    /**
     * 获取窗口ID
     */
    public int getWindowID() {
        return windowID;
    }

    public void setWindowID(int windowID) {
        this.windowID = windowID;
    }

    public int getWindowModifyCmd() {
        return windowModifyCmd;
    }

    public void setWindowModifyCmd(int windowModifyCmd) {
        this.windowModifyCmd = windowModifyCmd;
    }

    public String getWindowName() {
        return windowName;
    }

    public void setWindowName(String windowName) {
        this.windowName = windowName;
    }

    public int getWindowPaneMod() {
        return windowPaneMod;
    }

    public void setWindowPaneMod(int windowPaneMod) {
        this.windowPaneMod = windowPaneMod;
    }

    public int getWindowLayer() {
        return windowLayer;
    }

    public void setWindowLayer(int windowLayer) {
        this.windowLayer = windowLayer;
    }

    public int getWindowTransparency() {
        return windowTransparency;
    }

    public void setWindowTransparency(int windowTransparency) {
        this.windowTransparency = windowTransparency;
    }

    public int getWindowAreaTopLeftX() {
        return windowAreaTopLeftX;
    }

    public void setWindowAreaTopLeftX(int windowAreaTopLeftX) {
        this.windowAreaTopLeftX = windowAreaTopLeftX;
    }

    public int getWindowAreaTopLeftY() {
        return windowAreaTopLeftY;
    }

    public void setWindowAreaTopLeftY(int windowAreaTopLeftY) {
        this.windowAreaTopLeftY = windowAreaTopLeftY;
    }

    public int getWindowAreaBottomRightX() {
        return windowAreaBottomRightX;
    }

    public void setWindowAreaBottomRightX(int windowAreaBottomRightX) {
        this.windowAreaBottomRightX = windowAreaBottomRightX;
    }

    public int getWindowAreaBottomRightY() {
        return windowAreaBottomRightY;
    }

    public void setWindowAreaBottomRightY(int windowAreaBottomRightY) {
        this.windowAreaBottomRightY = windowAreaBottomRightY;
    }

    public int getWindowZoomType() {
        return windowZoomType;
    }

    public void setWindowZoomType(int windowZoomType) {
        this.windowZoomType = windowZoomType;
    }

    public int getWindowSplitIndex() {
        return windowSplitIndex;
    }

    public void setWindowSplitIndex(int windowSplitIndex) {
        this.windowSplitIndex = windowSplitIndex;
    }

    public int getWindowSchemeResID() {
        return windowSchemeResID;
    }

    public void setWindowSchemeResID(int windowSchemeResID) {
        this.windowSchemeResID = windowSchemeResID;
    }

    public int getWindowSeqStatus() {
        return windowSeqStatus;
    }

    public void setWindowSeqStatus(int windowSeqStatus) {
        this.windowSeqStatus = windowSeqStatus;
    }

    public int getWindowPaneSize() {
        return windowPaneSize;
    }

    public void setWindowPaneSize(int windowPaneSize) {
        this.windowPaneSize = windowPaneSize;
    }

    public ArrayList<WindowPaneInfoBean> getWindowPaneInfoList() {
        return windowPaneInfoList;
    }

    /**
     * A null argument is stored as is, after which toString throws NullPointerException when it
     * reads the size.
     */
    public void setWindowPaneInfoList(ArrayList<WindowPaneInfoBean> windowPaneInfoList) {
        this.windowPaneInfoList = windowPaneInfoList;
    }

    public int getWindowType() {
        return windowType;
    }

    public void setWindowType(int windowType) {
        this.windowType = windowType;
    }

    public int getWindowDChlID() {
        return windowDChlID;
    }

    public void setWindowDChlID(int windowDChlID) {
        this.windowDChlID = windowDChlID;
    }

    public int getWindowStatus() {
        return windowStatus;
    }

    public void setWindowStatus(int windowStatus) {
        this.windowStatus = windowStatus;
    }

    @Override
    public String toString() {
        // Prints only the number of panes for windowPaneInfoList, not the panes themselves.
        return "WindowInfoBean{" +
                "windowID=" + windowID +
                ", windowModifyCmd=" + windowModifyCmd +
                ", windowName='" + windowName + '\'' +
                ", windowPaneMod=" + windowPaneMod +
                ", windowLayer=" + windowLayer +
                ", windowTransparency=" + windowTransparency +
                ", windowAreaTopLeftX=" + windowAreaTopLeftX +
                ", windowAreaTopLeftY=" + windowAreaTopLeftY +
                ", windowAreaBottomRightX=" + windowAreaBottomRightX +
                ", windowAreaBottomRightY=" + windowAreaBottomRightY +
                ", windowZoomType=" + windowZoomType +
                ", windowSplitIndex=" + windowSplitIndex +
                ", windowSchemeResID=" + windowSchemeResID +
                ", windowSeqStatus=" + windowSeqStatus +
                ", windowPaneSize=" + windowPaneSize +
                ", windowPaneInfoList=" + windowPaneInfoList.size() +
                ", windowType=" + windowType +
                ", windowDChlID=" + windowDChlID +
                ", windowStatus=" + windowStatus +
                '}';
    }

    /**
     * Compares layers numerically: for layers 3 and 5 this returns -1, for 5 and 3 it returns 1,
     * and for 5 and 5 it returns 0. All other fields are ignored, so two different windows on one
     * layer compare as equal.
     */
    @Override
    public int compareTo(WindowInfoBean o) {
        if(this.windowLayer>o.getWindowLayer()){

            return 1;
        }else if(this.windowLayer<o.getWindowLayer()){
            return -1;
        }else{
            return 0;
        }
    }
    /**
     * Uses Object.clone, which copies each field's value; for windowName and windowPaneInfoList
     * the references are copied, not the objects they point to.
     */
    @Override
    public WindowInfoBean clone() {
        WindowInfoBean o = null;
        try {
            o = (WindowInfoBean) super.clone();
        } catch (CloneNotSupportedException e) {

            // Because the class implements Cloneable this branch is not expected to run; if it
            // did, the stack trace is printed and null is returned.
            e.printStackTrace();
        }
        return o;
    }
}
