/*
 * Bundles the four integers of a zoom request on one window of one screen: window ID, zoom type,
 * zoom mode and screen index. All four must be given to the only constructor, so there is no
 * default instance; the setters allow changes afterwards.
 */
package com.calmetia.univiewkeyboard.decoderapp.model.bean.resource;

public class ZoomInfoBean {
    private int windowID;
    private int zoomType;
    private int zoomMode;           // 放大缩小模式
    private int screenIndex;

    public ZoomInfoBean(int windowID, int zoomType, int zoomMode, int screenIndex) {
        this.windowID = windowID;
        this.zoomType = zoomType;
        this.zoomMode = zoomMode;
        this.screenIndex = screenIndex;
    }

    public int getWindowID() {
        return windowID;
    }

    public void setWindowID(int windowID) {
        this.windowID = windowID;
    }

    public int getZoomType() {
        return zoomType;
    }

    public void setZoomType(int zoomType) {
        this.zoomType = zoomType;
    }

    public int getZoomMode() {
        return zoomMode;
    }

    public void setZoomMode(int zoomMode) {
        this.zoomMode = zoomMode;
    }

    public int getScreenIndex() {
        return screenIndex;
    }

    public void setScreenIndex(int screenIndex) {
        this.screenIndex = screenIndex;
    }
}
