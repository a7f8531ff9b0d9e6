/*
 * Holds everything about one scene on a wall: its name and wall id, the base map's id, name,
 * format, size and thumbnail value, and five lists of virtual LEDs, windows, live bindings,
 * sequence bindings and window sequence bindings. Each list has its own count field, and the two
 * are set separately. Nothing here keeps windowNum equal to windowInfoList.size(), so whoever
 * fills the bean sets both. Lists start empty, getters hand out the live lists, and setters
 * replace them by reference.
 */
package com.calmetia.univiewkeyboard.decoderapp.model.bean.resource;

import java.util.ArrayList;

/***
 * the scene details info bean
 *
 * *****/
public class SceneDetailInfoBean{

    private String sceneName;
    private int wallID;
    /**
     * The base map fields are plain values; width and height are separate ints with no check that
     * both are set together.
     */
    private int baseMapID;
    private String baseMapName;
    private int baseMapFormat;
    private int baseMapResolutionWidth;
    private int baseMapResolutionHeight;
    private int baseMapThumbnailData;

    private int virtualLEDNum;  //tubes number of current scene

    /**
     * Starts empty and is not sized from virtualLEDNum, so virtualLEDNum 3 with an empty list is a
     * state this class allows.
     */
    private ArrayList<VirtualLEDInfoBean> virtualLEDInfoList = new ArrayList<>();

    private int windowNum;      //windows number of current scene

    /**
     * Like the LED list, this list and windowNum change only through their own setters or through
     * callers editing the returned list.
     */
    private ArrayList<WindowInfoBean> windowInfoList = new ArrayList<>();

    private int liveBindNum;    //live number of current scene

    /**
     * Holds the live video bindings; liveBindNum above is their separately set count.
     */
    private ArrayList<BindVideoSourceBean> bindVideoSourceList = new ArrayList<>();

    /**
     * The count that goes with bindSequenceSourceList below; it stays 0 until set.
     */
    private int sequenceBindNum;

    private ArrayList<BindSequenceSourceBean> bindSequenceSourceList = new ArrayList<>();

    private int wndSequenceBindNum; //window polling bind

    private ArrayList<BindWndSequenceBean> bindWndSequenceList = new ArrayList<>();

    /**
     * Another scene's id as an int. It is 0 when unset, and nothing here checks that the scene
     * exists.
     */
    private int linkedSceneID;

    private int pcPictureData;
    private int udwEnabled;
    private int udwPictureSize;
    private int udwThumbnailSize;

    private String szTVWallCode;

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public int getWallID() {
        return wallID;
    }

    public void setWallID(int wallID) {
        this.wallID = wallID;
    }

    public int getBaseMapID() {
        return baseMapID;
    }

    public void setBaseMapID(int baseMapID) {
        this.baseMapID = baseMapID;
    }

    public String getBaseMapName() {
        return baseMapName;
    }

    public void setBaseMapName(String baseMapName) {
        this.baseMapName = baseMapName;
    }

    public int getBaseMapFormat() {
        return baseMapFormat;
    }

    public void setBaseMapFormat(int baseMapFormat) {
        this.baseMapFormat = baseMapFormat;
    }

    public int getBaseMapResolutionWidth() {
        return baseMapResolutionWidth;
    }

    public void setBaseMapResolutionWidth(int baseMapResolutionWidth) {
        this.baseMapResolutionWidth = baseMapResolutionWidth;
    }

    public int getBaseMapResolutionHeight() {
        return baseMapResolutionHeight;
    }

    public void setBaseMapResolutionHeight(int baseMapResolutionHeight) {
        this.baseMapResolutionHeight = baseMapResolutionHeight;
    }

    public int getBaseMapThumbnailData() {
        return baseMapThumbnailData;
    }

    public void setBaseMapThumbnailData(int baseMapThumbnailData) {
        this.baseMapThumbnailData = baseMapThumbnailData;
    }

    public int getVirtualLEDNum() {
        return virtualLEDNum;
    }

    public void setVirtualLEDNum(int virtualLEDNum) {
        this.virtualLEDNum = virtualLEDNum;
    }

    /**
     * Returns the stored list itself, so callers that add to it change this scene without calling
     * a setter.
     */
    public ArrayList<VirtualLEDInfoBean> getVirtualLEDInfoList() {
        return virtualLEDInfoList;
    }

    public void setVirtualLEDInfoList(ArrayList<VirtualLEDInfoBean> virtualLEDInfoList) {
        // Stores the reference as given. A null is kept, and later getter calls return null
        // instead of an empty list.
        this.virtualLEDInfoList = virtualLEDInfoList;
    }

    public int getWindowNum() {
        return windowNum;
    }

    public void setWindowNum(int windowNum) {
        this.windowNum = windowNum;
    }

    public ArrayList<WindowInfoBean> getWindowInfoList() {
        return windowInfoList;
    }

    public void setWindowInfoList(ArrayList<WindowInfoBean> windowInfoList) {
        this.windowInfoList = windowInfoList;
    }

    public int getLiveBindNum() {
        return liveBindNum;
    }

    public void setLiveBindNum(int liveBindNum) {
        this.liveBindNum = liveBindNum;
    }

    public ArrayList<BindVideoSourceBean> getBindVideoSourceList() {
        return bindVideoSourceList;
    }

    public void setBindVideoSourceList(ArrayList<BindVideoSourceBean> bindVideoSourceList) {
        this.bindVideoSourceList = bindVideoSourceList;
    }

    public int getSequenceBindNum() {
        return sequenceBindNum;
    }

    public void setSequenceBindNum(int sequenceBindNum) {
        this.sequenceBindNum = sequenceBindNum;
    }

    public ArrayList<BindSequenceSourceBean> getBindSequenceSourceList() {
        return bindSequenceSourceList;
    }

    public void setBindSequenceSourceList(ArrayList<BindSequenceSourceBean> bindSequenceSourceList) {
        this.bindSequenceSourceList = bindSequenceSourceList;
    }

    public int getWndSequenceBindNum() {
        return wndSequenceBindNum;
    }

    public void setWndSequenceBindNum(int wndSequenceBindNum) {
        this.wndSequenceBindNum = wndSequenceBindNum;
    }

    public ArrayList<BindWndSequenceBean> getBindWndSequenceList() {
        return bindWndSequenceList;
    }

    public void setBindWndSequenceList(ArrayList<BindWndSequenceBean> bindWndSequenceList) {
        this.bindWndSequenceList = bindWndSequenceList;
    }

    public int getLinkedSceneID() {
        return linkedSceneID;
    }

    public void setLinkedSceneID(int linkedSceneID) {
        this.linkedSceneID = linkedSceneID;
    }

    @Override
    public String toString() {
        // Prints each list through ArrayList.toString, which calls toString on every element, so a
        // scene with many windows yields a long string.
        return "SceneDetailInfoBean{" +
                "sceneName='" + sceneName + '\'' +
                ", wallID=" + wallID +
                ", baseMapID=" + baseMapID +
                ", baseMapName='" + baseMapName + '\'' +
                ", baseMapFormat=" + baseMapFormat +
                ", baseMapResolutionWidth=" + baseMapResolutionWidth +
                ", baseMapResolutionHeight=" + baseMapResolutionHeight +
                ", baseMapThumbnailData=" + baseMapThumbnailData +
                ", virtualLEDNum=" + virtualLEDNum +
                ", virtualLEDInfoList=" + virtualLEDInfoList +
                ", windowNum=" + windowNum +
                ", windowInfoList=" + windowInfoList +
                ", liveBindNum=" + liveBindNum +
                ", bindVideoSourceList=" + bindVideoSourceList +
                ", sequenceBindNum=" + sequenceBindNum +
                ", bindSequenceSourceList=" + bindSequenceSourceList +
                ", wndSequenceBindNum=" + wndSequenceBindNum +
                ", bindWndSequenceList=" + bindWndSequenceList +
                ", linkedSceneID=" + linkedSceneID +
                '}';
    }
}
