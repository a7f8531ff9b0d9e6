/*
 * Input for creating windows in a batch: a window count plus an array of WindowInfoBean. The two
 * values are set independently, and nothing keeps the count equal to the array length.
 */
package com.calmetia.univiewkeyboard.decoderapp.elyt.bean;

import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.WindowInfoBean;

/**
 * 施工批量创建信息包括窗格信息
 */
public class WndBatchCreate {

    private int wndNum;	        //窗口数量
    /**
     * Built when wndNum is still 0, so the default array has length 0. setWndNum does not resize
     * it, so callers must supply the array through setWindowInfoBean.
     */
    private WindowInfoBean[] windowInfoBean = new WindowInfoBean[wndNum];

    public int getWndNum() {
        return wndNum;
    }

    public void setWndNum(int wndNum) {
        this.wndNum = wndNum;
    }

    public WindowInfoBean[] getWindowInfoBean() {
        return windowInfoBean;
    }

    public void setWindowInfoBean(WindowInfoBean[] windowInfoBean) {
        this.windowInfoBean = windowInfoBean;
    }
}
