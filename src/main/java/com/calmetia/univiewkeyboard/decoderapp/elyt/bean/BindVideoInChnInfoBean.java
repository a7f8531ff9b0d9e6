/*
 * Plain data holder that pairs a window ID with a video source ID, that source's status code and
 * the pane details of the window. All four fields are public, so callers can read and write them
 * directly or through the getters and setters. The class does no checks and no conversion, and the
 * status value is stored as an int with no meaning fixed here.
 */
package com.calmetia.univiewkeyboard.decoderapp.elyt.bean;

import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.WindowPaneInfoBean;

public class BindVideoInChnInfoBean {

    /**
     * 窗口ID
     */
    public int windowID;
    /**
     * 视频源ID
     */
    public int poolingResID;
    /**
     * 视频源状态
     */
    public int poolingStatus;
    /**
     * 窗格信息
     */
    public WindowPaneInfoBean[] windowPaneInfoBean;

    public int getWindowID() {
        return windowID;
    }

    public void setWindowID(int windowID) {
        this.windowID = windowID;
    }

    public int getPoolingResID() {
        return poolingResID;
    }

    public void setPoolingResID(int poolingResID) {
        this.poolingResID = poolingResID;
    }

    public int getPoolingStatus() {
        return poolingStatus;
    }

    public void setPoolingStatus(int poolingStatus) {
        this.poolingStatus = poolingStatus;
    }

    /**
     * Returns the stored array itself, so changes made to its elements through the result are seen
     * by every holder of this bean.
     */
    public WindowPaneInfoBean[] getWindowPaneInfoBean() {
        return windowPaneInfoBean;
    }

    public void setWindowPaneInfoBean(WindowPaneInfoBean[] windowPaneInfoBean) {
        this.windowPaneInfoBean = windowPaneInfoBean;
    }
}
