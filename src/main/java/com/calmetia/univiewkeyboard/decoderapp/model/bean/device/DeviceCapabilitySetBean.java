/*
 * Holds the capacity limits and feature switches of a device as int fields, beside lists of video
 * output format beans and pane type beans. Each field is read and written through its own getter
 * and setter, which store and return values as given, with no checks or copies. The constructor
 * and field initialisers create the collections up front, so a new object returns empty lists and
 * a zeroed array, not null. clone copies field by field, so a clone shares the lists and the array
 * with its source. toString renders every int field, the array and paneType on one line.
 */
package com.calmetia.univiewkeyboard.decoderapp.model.bean.device;

import com.calmetia.univiewkeyboard.decoderapp.model.bean.mutable.MutableIntegerBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.mutable.OutVideoIntegerBean;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * @Description: 设备能力
 */
public class DeviceCapabilitySetBean implements Cloneable {
    /**
     * 终端通道最大数
     */
    private int wallMaxNum;
    /**
     * 每个终端最多上墙方案数
     */
    private int wallMaxScene;
    /**
     * 每个上墙方案中终端最多行数
     */
    private int wallMaxRow;
    /**
     * 每个上墙方案中终端最多列数
     */
    private int wallMaxCol;
    /**
     * 该节点最多支持的上墙方案数
     */
    private int wallMaxScenesPlan;
    /**
     * 该设备能力支持的视频输出格式种类数量
     */
    private int videoOutSize;
    /**
     * 该设备能力支持的视频输出格式列表
     */
    @Deprecated
    private int[] videoOutFormatList;
    /**
     * 所有视频输出格式列表
     */
    private ArrayList<OutVideoIntegerBean> videoOutAllFormatList;
    /**
     * Has no initialiser, so it stays null until setDefaultResolution is called. It is also absent
     * from toString, so logged output never shows it.
     */
    private String defaultResolution;

    /**
     * 该设备能力支持的视频输出格式列表
     */
    private ArrayList<OutVideoIntegerBean> videoOutFormatArrList;

    /**
     * Returns null on a new object, because neither the constructor nor the field declaration
     * assigns this value.
     */
    public String getDefaultResolution() {
        return defaultResolution;
    }

    /**
     * Stores the string reference unchanged and accepts null or any format, since no parsing or
     * validation happens here.
     */
    public void setDefaultResolution(String defaultResolution) {
        this.defaultResolution = defaultResolution;
    }

    /**
     * Returns the live list created in the constructor, not a copy. Adding or removing items
     * through the result changes this object, and any clone made by clone sees the same changes.
     */
    public ArrayList<OutVideoIntegerBean> getVideoOutAllFormatList() {
        return videoOutAllFormatList;
    }

    /**
     * Replaces the list reference rather than copying its items, so the caller keeps sharing the
     * list it passed in. Passing null makes later getVideoOutAllFormatList calls return null.
     */
    public void setVideoOutAllFormatList(ArrayList<OutVideoIntegerBean> videoOutAllFormatList) {
        this.videoOutAllFormatList = videoOutAllFormatList;
    }

    /**
     * 	终端每个场景最多开窗数
     */
    private int wndMaxPerScene;
    /**
     * 	终端每个窗口最大开窗面积
     */
    private int wndMaxArea;
    /**
     * 	终端每个窗口最多的画面数
     */
    private int wndMaxPane;
    /**
     * 	终端每个窗口最小面积，宽
     */
    private int wndMinResolutionWidth;
    /**
     * 	终端每个窗口最小面积，高
     */
    private int wndMinResolutionHeight;
    /**
     * 	底图最大个数
     */
    private int baseMapMaxNum;
    /**
     * 终端每个场景最多使用底图个数
     */
    private int baseMapMaxPerSceneNum;
    /**
     * 底图最大的字节数
     */
    private int baseMapMaxBytes;
    /**
     * 底图最大的宽
     */
    private int baseMapMaxRelolutionWidth;
    /**
     * 底图最大的高
     */
    private int baseMapMaxRelolutionHeight;
    /**
     * LED单个场景LED屏幕最多数量
     */
    private int ledMaxPerSceneNum;
    /**
     * LED屏幕最大行数
     */
    private int ledMaxRow;
    /**
     * LED单行最大汉字数
     */
    private int ledMaxPerRowChar;
    /**
     * LED每个场景最多singboard滚字个数
     */
    private int ledMaxPerSceneRollingNum;
    /**
     * LED滚字最大高度
     */
    private int ledMaxTextHight;
    /**
     * LED最大间隙
     */
    private int ledMaxGap;
    /**
     * LED最大滚字总数（不同wnd，其中任意rect发生重叠ID不重复）
     */
    private int ledMaxChars;
    /**
     * LED是否支持虚拟LED	0不支持  1支持
     */
    private int ledSupVirtualLEDDifColors;
    /**
     * 可编辑轮巡最大视频源数目
     */
    private int sequenceMaxSrcNum;
    /**
     * 可编辑轮巡最大画面数目
     */
    private int sequenceMaxPaneNum;
    /**
     * 可编辑轮巡支持最大窗口数
     */
    private int sequenceMaxWndNum;
    /**
     * 可编辑轮巡最大场景数
     */
    private int sequenceMaxSceneNum;
    /**
     * 可编辑轮巡支持场景内窗口已编辑视频源数目
     */
    private int sequenceMaxVideoSource;
    /**
     * 可编辑轮巡支持场景内窗口已编辑轮巡资源数目
     */
    private int sequenceMaxSeqResourceInScen;
    /**
     * 开窗占用画面 数
     */
    private int paneCap;
    /**
     * 窗口是否支持漫游
     */
    private int wndRoaming;
    /**
     * 多窗口占用个数（0：多窗口个数 1：已开窗口占用画面数）
     */
    private int openWndCap;
    /**
     * 当开窗数量超过已支持画面数时向上墙客户端发送通知
     */
    private int backToShow;
    /**
     * 窗口是否支持叠加
     */
    private int wndOverlay;
    /**
     * 是否支持Tile Win Set Transp Style命令
     */
    private int topWanSetTransp;
    /**
     * The max win num per screen
     */
    private int maxWinNumPerScreen;
    /**
     * 每个场景画面数
     */
    private int paneSize=32;
    /**
     * 终端支持的多画面类型
     */
    private ArrayList<MutableIntegerBean> paneType = new ArrayList<>();
    /**
     * The supported Encode device num
     */
    private int maxEncodeDevicesNum;
    /**
     * The supported Video Resource num
     */
    private int maxVideoSourceNum;
    /**
     * 设备或者平台是否支持RSA加密 1 平台或者设备支持RSA加密，0  平台或者设备不支持RSA加密
     */
    private int supportRSA;
    /**
     * 是否支持外置设备管理
     */
    private int supportDevMgr;
    /**
     * 是否支持解码
     */
    private int supportDecode;

    /**
     * Produces a shallow copy through Object.clone. Every int field is duplicated, while the three
     * lists and the int array are shared by reference with the original. Mutating them through
     * either object therefore affects both.
     */
    @Override
    public DeviceCapabilitySetBean clone() {
        // Starts as null so the method has a value to return even if the try block does not assign
        // one.
        DeviceCapabilitySetBean deviceCapabilitySetBean = null;
        try {
            // Because the class implements Cloneable, Object.clone does not throw here. The cast
            // holds because the copy has the same runtime class as this object.
            deviceCapabilitySetBean = (DeviceCapabilitySetBean) super.clone();
        } catch (CloneNotSupportedException e) {
            // Reached only if Object.clone throws. The trace is printed and the method then
            // returns null instead of propagating the exception.
            e.printStackTrace();
        }
        return deviceCapabilitySetBean;
    }



    /**
     * Preallocates the collections so getters on a new object give empty lists and a usable array
     * instead of null. paneSize (32) and paneType are set by their field initialisers, which run
     * before this body.
     */
    public DeviceCapabilitySetBean() {
        videoOutFormatArrList = new ArrayList();
        // Starts empty, so iterating over it on a new object finds no items rather than failing on
        // null.
        videoOutAllFormatList = new ArrayList<>();
        // Creates a fixed length of 32 with every slot 0. Nothing here ties this length to
        // videoOutSize, so callers must keep the count and the array contents consistent
        // themselves.
        videoOutFormatList = new int[32];
    }

    /**
     * Returns the list itself, so callers that fill it in place modify this object directly.
     */
    public ArrayList<OutVideoIntegerBean> getVideoOutFormatArrList() {
        return videoOutFormatArrList;
    }

    /**
     * Keeps the given reference, so later edits by the caller to that list show up here. Null is
     * stored as is.
     */
    public void setVideoOutFormatArrList(ArrayList<OutVideoIntegerBean> videoOutFormatArrList) {
        this.videoOutFormatArrList = videoOutFormatArrList;
    }

    /**
     * Like the other int getters apart from getPaneSize, returns 0 until its setter runs, since
     * the field has no initialiser and the constructor leaves it alone.
     */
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

    /**
     * Returns 0 until set. The value is not derived from any list length, so it can disagree with
     * the number of format items actually held.
     */
    public int getVideoOutSize() {
        return videoOutSize;
    }

    /**
     * The count is stored independently of videoOutFormatList, videoOutFormatArrList and
     * videoOutAllFormatList. Setting it does not resize or trim any of them.
     */
    public void setVideoOutSize(int videoOutSize) {
        this.videoOutSize = videoOutSize;
    }

    /**
     * Returns the backing array, not a copy, so writing elements into it changes this object and
     * any clone made from it.
     */
    public int[] getVideoOutFormatList() {
        return videoOutFormatList;
    }

    /**
     * Swaps in the caller's array, whose length may differ from the 32 slots allocated by the
     * constructor. Code that indexes up to videoOutSize has to stay within the new length.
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

    public void setLedMaxPerRowChar(int ledMaxPreRowChar) {
        this.ledMaxPerRowChar = ledMaxPreRowChar;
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

    /**
     * Accepts any int. The 0 and 1 meanings in the field comment are not enforced, so other values
     * pass through unchanged.
     */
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

    /**
     * Stored as given. The field comment's 0 and 1 readings are conventions for callers and are
     * not checked or converted here.
     */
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

    /**
     * Returns 32 on a new object because of the field initialiser, unlike the other int getters,
     * which return 0 until set.
     */
    public int getPaneSize() {
        return paneSize;
    }

    /**
     * Overrides the default of 32 with any int, including 0 or negative values. The paneType list
     * is not adjusted to match.
     */
    public void setPaneSize(int paneSize) {
        this.paneSize = paneSize;
    }

    /**
     * Returns the list created at the field declaration, empty at first. It is the live list, so
     * additions through it are stored in this object.
     */
    public ArrayList<MutableIntegerBean> getPaneType() {
        return paneType;
    }

    /**
     * Replaces the list reference. Passing null makes getPaneType return null and makes toString
     * print null for paneType.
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

    @Override
    public String toString() {
        // Uses Arrays.toString for the int array so its elements are listed. paneType relies on
        // ArrayList.toString, which calls each MutableIntegerBean's own toString.
        // defaultResolution and the two OutVideoIntegerBean lists are not included.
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
