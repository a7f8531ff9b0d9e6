/*
 * Holds the capability limits and support flags a device reports for TV walls, video outputs,
 * windows, base maps, LED screens, polling and panes, stored in plain fields with matching getters
 * and setters. Nothing here checks or derives values: callers fill the bean through the setters
 * and read it back through the getters. The int fields start at 0, paneSize at 32, and the array
 * and lists at null until they are set. clone makes a shallow copy, so a copy and its source share
 * the same array and lists, and toString prints most fields for logging.
 */
package com.calmetia.univiewkeyboard.db.table;

import com.calmetia.univiewkeyboard.decoderapp.model.bean.mutable.MutableIntegerBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.mutable.OutVideoIntegerBean;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Unlike the other classes in this package it does not extend LitePalSupport; it is a plain
 * Cloneable holder, and nothing here saves it to the database.
 */
public class DeviceCapabilitySetBeanorm implements Cloneable {
    // 电视墙相关信息
    private int wallMaxNum;                             //电视墙数量上限
    private int wallMaxScene;                           //单个电视墙上最大场景数量
    private int wallMaxRow;                             //物理屏行数上限
    private int wallMaxCol;                             //物理屏列数上限
    private int wallMaxScenesPlan;                      //多场景方案上限

    // 视频输出相关信息
    private int videoOutSize;                           //视频输出端（输出通道）数量
    /**
     * Deprecated int form of the output image formats; it is still the only output-format field
     * that toString prints, and it stays null unless setVideoOutFormatList is called.
     */
    @Deprecated
    private int[] videoOutFormatList = null;            //视频输出端图像格式
    /**
     * Starts as null, and no constructor or setter here creates an empty list, so callers that
     * iterate it must check for null first.
     */
    private ArrayList<OutVideoIntegerBean> videoOutFormatArrList = null;            //视频输出端图像格式
    /**
     * Also null until set, and kept apart from videoOutFormatArrList: filling one list does not
     * fill the other.
     */
    private ArrayList<OutVideoIntegerBean> videoOutAllFormatList = null;            //视频输出端所有分辨率
    /**
     * Plain string with no check against the entries of videoOutAllFormatList; toString does not
     * print it.
     */
    private String defaultResolution;                   //默认分辨率

    // 窗口相关信息
    private int wndMaxPerScene;                         //单个场景最大窗口数量
    private int wndMaxArea;                             //单个窗口最大面积（P4CIF 为单位面积）
    private int wndMaxPane;                             //单个窗口最大panel数量
    private int wndMinResolutionWidth;                  //panel最小分辨率（宽）
    private int wndMinResolutionHeight;                 //panel最小分辨率（高）
    /**
     * Like the other support flags in this class, this is an int rather than a boolean and starts
     * at 0; this class gives no meaning to particular values.
     */
    private int wndOverlay;                     //是否支持窗口叠加

    // 底图相关信息
    private int baseMapMaxNum;                          //底图总数量上限
    private int baseMapMaxPerSceneNum;                  //场景底图数量上限
    /**
     * Because this is an int, the largest byte limit it can hold is Integer.MAX_VALUE, 2147483647
     * bytes, just under 2 GiB.
     */
    private int baseMapMaxBytes;                        //底图大小上限（byte）
    private int baseMapMaxRelolutionWidth;              //底图最大分辨率（宽）
    private int baseMapMaxRelolutionHeight;             //底图最大分辨率（高）

    // LED屏相关信息
    private int ledMaxPerSceneNum;                      //场景最大LED屏数
    private int ledMaxRow;                              //LED屏最大行数
    private int ledMaxPerRowChar;                       //LED屏单排最大字符数
    private int ledMaxPerSceneRollingNum;               //场景滚动LED屏上限
    private int ledMaxTextHight;                        //LED屏文字高上限
    private int ledMaxGap;                              //允许的最大间隙
    private int ledMaxChars;                            //LED屏最大字符数量
    private int ledSupVirtualLEDDifColors;              //是否支持虚拟LED不同滚动的颜色

    // 轮询相关信息
    private int sequenceMaxSrcNum;                      //最大资源数
    private int sequenceMaxPaneNum;                     //最大panel数
    private int sequenceMaxWndNum;                      //最大窗口数
    private int sequenceMaxSceneNum;                    //最大场景数
    private int sequenceMaxVideoSource;                 //最大视频输出数
    private int sequenceMaxSeqResourceInScen;           //同一场景内同一资源上限

    // 其他
    private int paneCap;                                //是否支持panel能力
    private int wndRoaming;                             //窗口漫游
    private int openWndCap;                             //是否支持开窗能力
    private int backToShow;                             //是否支持窗口回显
    private int topWanSetTransp;                        //是否支持窗口置顶、背景透明
    private int maxWinNumPerScreen;                     //单屏最大窗口数量
    /**
     * The only field with a non-zero default: a new bean reports 32 from getPaneSize until
     * setPaneSize replaces it, while every other int starts at 0.
     */
    private int paneSize = 32;                          //单屏最大panel数
    /**
     * Null until setPaneType is called; it is set apart from paneSize, so the list length need not
     * match paneSize.
     */
    private ArrayList<MutableIntegerBean> paneType = null;          //panel类型及数量
    private int maxEncodeDevicesNum;                    //最大编码设备数量
    private int maxVideoSourceNum;                      //最大视频源数量
    private int supportRSA;                             //是否支持终端认证
    private int supportDevMgr;                          //是否支持设备接入
    private int supportDecode;                          //是否支持热矩阵


    /**
     * Shallow copy: the ints are copied by value, while the String, the array and both kinds of
     * list are shared by reference, which matters for the mutable ones. For example, after c =
     * a.clone(), c.getPaneType().add(x) also shows up in a.getPaneType(); give c new lists through
     * the setters to separate it from a.
     */
    @Override
    public DeviceCapabilitySetBeanorm clone() {
        DeviceCapabilitySetBeanorm o = null;
        try {
            // Object.clone copies each field value as it is, so every reference field in the copy
            // points at the same object as in the source.
            o = (DeviceCapabilitySetBeanorm) super.clone();
        } catch (CloneNotSupportedException e) {
            // Object.clone throws this only for classes that do not implement Cloneable; this
            // class does, so the method returns null only if this path is ever reached.
            e.printStackTrace();
        }
        return o;
    }

    public String getDefaultResolution() {
        return defaultResolution;
    }

    public void setDefaultResolution(String defaultResolution) {
        this.defaultResolution = defaultResolution;
    }

    /**
     * Returns the stored list itself, so a caller that modifies it changes this bean and every
     * clone made from it.
     */
    public ArrayList<OutVideoIntegerBean> getVideoOutAllFormatList() {
        return videoOutAllFormatList;
    }

    /**
     * Keeps the caller's list object, not a copy; later changes the caller makes to that list are
     * seen through this bean.
     */
    public void setVideoOutAllFormatList(ArrayList<OutVideoIntegerBean> videoOutAllFormatList) {
        this.videoOutAllFormatList = videoOutAllFormatList;
    }

    /**
     * Shares like videoOutAllFormatList: the returned reference is the field itself and may be
     * null.
     */
    public ArrayList<OutVideoIntegerBean> getVideoOutFormatArrList() {
        return videoOutFormatArrList;
    }

    public void setVideoOutFormatArrList(ArrayList<OutVideoIntegerBean> videoOutFormatArrList) {
        this.videoOutFormatArrList = videoOutFormatArrList;
    }

    public int getWallMaxNum() {
        return wallMaxNum;
    }

    public void setWallMaxNum(int wallMaxNum) {
        this.wallMaxNum = wallMaxNum;
    }

    public int getWallMaxScene() {
        return wallMaxScene;
    }

    public void setWallMaxScene(int wallMaxScene) {
        this.wallMaxScene = wallMaxScene;
    }

    public int getWallMaxRow() {
        return wallMaxRow;
    }

    public void setWallMaxRow(int wallMaxRow) {
        this.wallMaxRow = wallMaxRow;
    }

    public int getWallMaxCol() {
        return wallMaxCol;
    }

    public void setWallMaxCol(int wallMaxCol) {
        this.wallMaxCol = wallMaxCol;
    }

    public int getWallMaxScenesPlan() {
        return wallMaxScenesPlan;
    }

    public void setWallMaxScenesPlan(int wallMaxScenesPlan) {
        this.wallMaxScenesPlan = wallMaxScenesPlan;
    }

    public int getVideoOutSize() {
        return videoOutSize;
    }

    /**
     * Stores the count as given; nothing checks it against the length of videoOutFormatList or the
     * sizes of the format lists.
     */
    public void setVideoOutSize(int videoOutSize) {
        this.videoOutSize = videoOutSize;
    }

    /**
     * Returns the array itself; writing into the returned array changes the values seen by this
     * bean and by its clones.
     */
    public int[] getVideoOutFormatList() {
        return videoOutFormatList;
    }

    /**
     * Null is accepted; toString then prints videoOutFormatList=null through Arrays.toString.
     */
    public void setVideoOutFormatList(int[] videoOutFormatList) {
        this.videoOutFormatList = videoOutFormatList;
    }

    public int getWndMaxPerScene() {
        return wndMaxPerScene;
    }

    public void setWndMaxPerScene(int wndMaxPerScene) {
        this.wndMaxPerScene = wndMaxPerScene;
    }

    public int getWndMaxArea() {
        return wndMaxArea;
    }

    public void setWndMaxArea(int wndMaxArea) {
        this.wndMaxArea = wndMaxArea;
    }

    public int getWndMaxPane() {
        return wndMaxPane;
    }

    public void setWndMaxPane(int wndMaxPane) {
        this.wndMaxPane = wndMaxPane;
    }

    public int getWndMinResolutionWidth() {
        return wndMinResolutionWidth;
    }

    public void setWndMinResolutionWidth(int wndMinResolutionWidth) {
        this.wndMinResolutionWidth = wndMinResolutionWidth;
    }

    public int getWndMinResolutionHeight() {
        return wndMinResolutionHeight;
    }

    public void setWndMinResolutionHeight(int wndMinResolutionHeight) {
        this.wndMinResolutionHeight = wndMinResolutionHeight;
    }

    public int getBaseMapMaxNum() {
        return baseMapMaxNum;
    }

    public void setBaseMapMaxNum(int baseMapMaxNum) {
        this.baseMapMaxNum = baseMapMaxNum;
    }

    public int getBaseMapMaxPerSceneNum() {
        return baseMapMaxPerSceneNum;
    }

    public void setBaseMapMaxPerSceneNum(int baseMapMaxPerSceneNum) {
        this.baseMapMaxPerSceneNum = baseMapMaxPerSceneNum;
    }

    public int getBaseMapMaxBytes() {
        return baseMapMaxBytes;
    }

    public void setBaseMapMaxBytes(int baseMapMaxBytes) {
        this.baseMapMaxBytes = baseMapMaxBytes;
    }

    public int getBaseMapMaxRelolutionWidth() {
        return baseMapMaxRelolutionWidth;
    }

    public void setBaseMapMaxRelolutionWidth(int baseMapMaxRelolutionWidth) {
        this.baseMapMaxRelolutionWidth = baseMapMaxRelolutionWidth;
    }

    public int getBaseMapMaxRelolutionHeight() {
        return baseMapMaxRelolutionHeight;
    }

    public void setBaseMapMaxRelolutionHeight(int baseMapMaxRelolutionHeight) {
        this.baseMapMaxRelolutionHeight = baseMapMaxRelolutionHeight;
    }

    public int getLedMaxPerSceneNum() {
        return ledMaxPerSceneNum;
    }

    public void setLedMaxPerSceneNum(int ledMaxPerSceneNum) {
        this.ledMaxPerSceneNum = ledMaxPerSceneNum;
    }

    public int getLedMaxRow() {
        return ledMaxRow;
    }

    public void setLedMaxRow(int ledMaxRow) {
        this.ledMaxRow = ledMaxRow;
    }

    public int getLedMaxPerRowChar() {
        return ledMaxPerRowChar;
    }

    public void setLedMaxPerRowChar(int ledMaxPerRowChar) {
        this.ledMaxPerRowChar = ledMaxPerRowChar;
    }

    public int getLedMaxPerSceneRollingNum() {
        return ledMaxPerSceneRollingNum;
    }

    public void setLedMaxPerSceneRollingNum(int ledMaxPerSceneRollingNum) {
        this.ledMaxPerSceneRollingNum = ledMaxPerSceneRollingNum;
    }

    public int getLedMaxTextHight() {
        return ledMaxTextHight;
    }

    public void setLedMaxTextHight(int ledMaxTextHight) {
        this.ledMaxTextHight = ledMaxTextHight;
    }

    public int getLedMaxGap() {
        return ledMaxGap;
    }

    public void setLedMaxGap(int ledMaxGap) {
        this.ledMaxGap = ledMaxGap;
    }

    public int getLedMaxChars() {
        return ledMaxChars;
    }

    public void setLedMaxChars(int ledMaxChars) {
        this.ledMaxChars = ledMaxChars;
    }

    public int getLedSupVirtualLEDDifColors() {
        return ledSupVirtualLEDDifColors;
    }

    public void setLedSupVirtualLEDDifColors(int ledSupVirtualLEDDifColors) {
        this.ledSupVirtualLEDDifColors = ledSupVirtualLEDDifColors;
    }

    public int getSequenceMaxSrcNum() {
        return sequenceMaxSrcNum;
    }

    public void setSequenceMaxSrcNum(int sequenceMaxSrcNum) {
        this.sequenceMaxSrcNum = sequenceMaxSrcNum;
    }

    public int getSequenceMaxPaneNum() {
        return sequenceMaxPaneNum;
    }

    public void setSequenceMaxPaneNum(int sequenceMaxPaneNum) {
        this.sequenceMaxPaneNum = sequenceMaxPaneNum;
    }

    public int getSequenceMaxWndNum() {
        return sequenceMaxWndNum;
    }

    public void setSequenceMaxWndNum(int sequenceMaxWndNum) {
        this.sequenceMaxWndNum = sequenceMaxWndNum;
    }

    public int getSequenceMaxSceneNum() {
        return sequenceMaxSceneNum;
    }

    public void setSequenceMaxSceneNum(int sequenceMaxSceneNum) {
        this.sequenceMaxSceneNum = sequenceMaxSceneNum;
    }

    public int getSequenceMaxVideoSource() {
        return sequenceMaxVideoSource;
    }

    public void setSequenceMaxVideoSource(int sequenceMaxVideoSource) {
        this.sequenceMaxVideoSource = sequenceMaxVideoSource;
    }

    public int getSequenceMaxSeqResourceInScen() {
        return sequenceMaxSeqResourceInScen;
    }

    public void setSequenceMaxSeqResourceInScen(int sequenceMaxSeqResourceInScen) {
        this.sequenceMaxSeqResourceInScen = sequenceMaxSeqResourceInScen;
    }

    public int getPaneCap() {
        return paneCap;
    }

    public void setPaneCap(int paneCap) {
        this.paneCap = paneCap;
    }

    public int getWndRoaming() {
        return wndRoaming;
    }

    public void setWndRoaming(int wndRoaming) {
        this.wndRoaming = wndRoaming;
    }

    public int getOpenWndCap() {
        return openWndCap;
    }

    public void setOpenWndCap(int openWndCap) {
        this.openWndCap = openWndCap;
    }

    public int getBackToShow() {
        return backToShow;
    }

    public void setBackToShow(int backToShow) {
        this.backToShow = backToShow;
    }

    public int getWndOverlay() {
        return wndOverlay;
    }

    public void setWndOverlay(int wndOverlay) {
        this.wndOverlay = wndOverlay;
    }

    public int getTopWanSetTransp() {
        return topWanSetTransp;
    }

    public void setTopWanSetTransp(int topWanSetTransp) {
        this.topWanSetTransp = topWanSetTransp;
    }

    public int getMaxWinNumPerScreen() {
        return maxWinNumPerScreen;
    }

    public void setMaxWinNumPerScreen(int maxWinNumPerScreen) {
        this.maxWinNumPerScreen = maxWinNumPerScreen;
    }

    public int getPaneSize() {
        return paneSize;
    }

    /**
     * No lower or upper bound is applied, so 0 or a negative count is stored unchanged and
     * replaces the default of 32.
     */
    public void setPaneSize(int paneSize) {
        this.paneSize = paneSize;
    }

    /**
     * May return null; the list is the same object that clones made by clone() hold.
     */
    public ArrayList<MutableIntegerBean> getPaneType() {
        return paneType;
    }

    /**
     * Stores the caller's list; passing null resets the field, and toString then prints
     * paneType=null.
     */
    public void setPaneType(ArrayList<MutableIntegerBean> paneType) {
        this.paneType = paneType;
    }

    public int getMaxEncodeDevicesNum() {
        return maxEncodeDevicesNum;
    }

    public void setMaxEncodeDevicesNum(int maxEncodeDevicesNum) {
        this.maxEncodeDevicesNum = maxEncodeDevicesNum;
    }

    public int getMaxVideoSourceNum() {
        return maxVideoSourceNum;
    }

    public void setMaxVideoSourceNum(int maxVideoSourceNum) {
        this.maxVideoSourceNum = maxVideoSourceNum;
    }

    public int getSupportRSA() {
        return supportRSA;
    }

    public void setSupportRSA(int supportRSA) {
        this.supportRSA = supportRSA;
    }

    public int getSupportDevMgr() {
        return supportDevMgr;
    }

    public void setSupportDevMgr(int supportDevMgr) {
        this.supportDevMgr = supportDevMgr;
    }

    public int getSupportDecode() {
        return supportDecode;
    }

    public void setSupportDecode(int supportDecode) {
        this.supportDecode = supportDecode;
    }

    /**
     * Builds a one-line dump for logs labelled DeviceCapabilitySetBean, without the orm suffix;
     * defaultResolution, videoOutFormatArrList and videoOutAllFormatList are left out.
     */
    @Override
    public String toString() {
        // The deprecated array goes through Arrays.toString, so an array {1920, 1080} prints as
        // [1920, 1080], and paneType goes through ArrayList.toString, which prints each element's
        // own toString inside brackets.
        return "DeviceCapabilitySetBean{" +
                "wallMaxNum=" + wallMaxNum +
                ", wallMaxScene=" + wallMaxScene +
                ", wallMaxRow=" + wallMaxRow +
                ", wallMaxCol=" + wallMaxCol +
                ", wallMaxScenesPlan=" + wallMaxScenesPlan +
                ", videoOutSize=" + videoOutSize +
                ", videoOutFormatList=" + Arrays.toString(videoOutFormatList) +
                ", wndMaxPerScene=" + wndMaxPerScene +
                ", wndMaxArea=" + wndMaxArea +
                ", wndMaxPane=" + wndMaxPane +
                ", wndMinResolutionWidth=" + wndMinResolutionWidth +
                ", wndMinResolutionHeight=" + wndMinResolutionHeight +
                ", baseMapMaxNum=" + baseMapMaxNum +
                ", baseMapMaxPerSceneNum=" + baseMapMaxPerSceneNum +
                ", baseMapMaxBytes=" + baseMapMaxBytes +
                ", baseMapMaxRelolutionWidth=" + baseMapMaxRelolutionWidth +
                ", baseMapMaxRelolutionHeight=" + baseMapMaxRelolutionHeight +
                ", ledMaxPerSceneNum=" + ledMaxPerSceneNum +
                ", ledMaxRow=" + ledMaxRow +
                ", ledMaxPerRowChar=" + ledMaxPerRowChar +
                ", ledMaxPerSceneRollingNum=" + ledMaxPerSceneRollingNum +
                ", ledMaxTextHight=" + ledMaxTextHight +
                ", ledMaxGap=" + ledMaxGap +
                ", ledMaxChars=" + ledMaxChars +
                ", ledSupVirtualLEDDifColors=" + ledSupVirtualLEDDifColors +
                ", sequenceMaxSrcNum=" + sequenceMaxSrcNum +
                ", sequenceMaxPaneNum=" + sequenceMaxPaneNum +
                ", sequenceMaxWndNum=" + sequenceMaxWndNum +
                ", sequenceMaxSceneNum=" + sequenceMaxSceneNum +
                ", sequenceMaxVideoSource=" + sequenceMaxVideoSource +
                ", sequenceMaxSeqResourceInScen=" + sequenceMaxSeqResourceInScen +
                ", paneCap=" + paneCap +
                ", wndRoaming=" + wndRoaming +
                ", openWndCap=" + openWndCap +
                ", backToShow=" + backToShow +
                ", wndOverlay=" + wndOverlay +
                ", topWanSetTransp=" + topWanSetTransp +
                ", maxWinNumPerScreen=" + maxWinNumPerScreen +
                ", paneSize=" + paneSize +
                ", paneType=" + paneType +
                ", maxEncodeDevicesNum=" + maxEncodeDevicesNum +
                ", maxVideoSourceNum=" + maxVideoSourceNum +
                ", supportRSA=" + supportRSA +
                ", supportDevMgr=" + supportDevMgr +
                ", supportDecode=" + supportDecode +
                '}';
    }
}
