package com.calmetia.univiewkeyboard.decoderapp.view.custom;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import com.calmetia.univiewkeyboard.db.DBORMTool;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.device.DeviceCapabilitySetBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.device.DeviceInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.mutable.MutableIntegerBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.BindVideoSourceBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.BindWndSequenceBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.ChannelInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.SequenceInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.TVWallInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.WindowInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.operation.constant.EventConstant;
import com.calmetia.univiewkeyboard.decoderapp.operation.constant.SDKInfoConstant;
import com.calmetia.univiewkeyboard.decoderapp.operation.manager.DCResourceManager;
import com.calmetia.univiewkeyboard.decoderapp.operation.manager.DeviceManager;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.LogUtil;
import com.calmetia.univiewkeyboard.decoderapp.view.adapter.ChannelListenser;
import com.calmetia.univiewkeyboard.decoderapp.view.adapter.SequenceListAdapter;
import com.calmetia.univiewkeyboard.decoderapp.view.adapter.WallAddAdapter;
import com.calmetia.univiewkeyboard.tools.EventMsg;
import com.calmetia.univiewkeyboard.utils.EventBusUtil;
import com.calmetia.univiewkeyboard.utils.UiThreadExecutor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Drawing paper that mirrors a TV wall scaled to fit the board. It holds the window blocks and
 * applies the bound sources, sequences and zoom state to them.
 */
public class DrawingPaperView extends RelativeLayout implements View.OnDragListener, View.OnTouchListener, WindowBlockView.OnWindowClickListener, View.OnLongClickListener, SequenceListAdapter.SequenceListenser, WallAddAdapter.VideoOutListener, ChannelListenser, SDKInfoConstant, EventConstant {
    private Activity mContext;
    DeviceCapabilitySetBean deviceCapabilitySetBean;
    /**
     * Every window block on the paper. The stream and binding passes match against these by window
     * ID.
     */
    private List<WindowBlockView> windowBlockList = new ArrayList<>();//所有的窗口集合
    private WindowBlockView controlWindow;//控件窗口

    private TVWallInfoBean tvWallInfoBean;
    private int tvWallWholeWidth;//电视墙本身宽度
    private int tvWallWholeHeight;//电视墙本身高度

    private int tvWallScaleWidth;
    private int tvWallScaleHeight;

    private int drawingBoardWidth;//画板的宽度
    private int drawingBoardHeight;//画板的高度

    private int minWindowWidth;//窗口的最小宽度
    private int minWindowHeight;//窗口的最小高度

    private int justBoardWidth;//真实的画板宽
    private int justBoardHeight;//真实的画板高

    /**
     * Wall pixels per board pixel. It stays 1.0 until adjustDrawingPaperSize has run with nonzero
     * sizes.
     */
    private double scaleValue = 1.0f;//按比例算的缩放值

    /**
     * Highest and lowest window layer, set only by updateWndLayer.
     */
    private int highWindowLayer;
    private int lowWindowLayer;


    private List<SequenceInfoBean> sequenceInfoBeanList;
    private JSONObject ChannelInfoStreamJson;

    /**
     * Rebuilds ChannelInfoStreamJson from scratch on every call, keyed by each bound pane's stream
     * uid. It also pushes the bound stream ID into that pane's channel bean.
     */
    private void resetPaneStreamState() {
        ChannelInfoStreamJson = new JSONObject();
        //还原各分屏通道的码流信息
        List<BindVideoSourceBean> bindVideoSourceBeans = DCResourceManager.getInstance().getCurrentWindowBindVideoSource();
        for (BindVideoSourceBean bindVideoSourceBean : bindVideoSourceBeans) {
            for (WindowBlockView windowBlockView : windowBlockList) {

                LogUtil.printDebug("bindVideoSourceBean getStreamID " + bindVideoSourceBean.getStreamID() + " getPanelID " + bindVideoSourceBean.getPanelID());
                if (windowBlockView.getWindowBlockID() == bindVideoSourceBean.getWndID()) {
                    // getPanelID is used as a list index into the window's panes. Panes without a
                    // channel bean are skipped.
                    if (windowBlockView.getPaneScreenList() != null && windowBlockView.getPaneScreenList().size() > 0 && windowBlockView.getPaneScreenList().get(bindVideoSourceBean.getPanelID()).getChannelInfoBean() != null) {
                        PaneScreenView paneScreenView = windowBlockView.getPaneScreenList().get(bindVideoSourceBean.getPanelID());
                        // Window ID and pane ID are joined as text. Example: window 1, pane 2
                        // gives "12".
                        String wpid = "" + paneScreenView.getWindowBlockID() + paneScreenView.getPaneScreenID();
                        String uuid = "" + windowBlockView.getPaneScreenList().get(bindVideoSourceBean.getPanelID()).getChannelInfoBean().getStreamUid(wpid);
                        windowBlockView.getPaneScreenList().get(bindVideoSourceBean.getPanelID()).getChannelInfoBean().setRealPlayStream(bindVideoSourceBean.getStreamID());
                        LogUtil.printDebug("bindVideoSourceBean getStreamID-2 = " + bindVideoSourceBean.getStreamID() + " getPanelID " + bindVideoSourceBean.getPanelID() + " uuid " + uuid);
                        try {
                            ChannelInfoStreamJson.put(uuid, bindVideoSourceBean.getStreamID());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // A binding applies to at most one window, so the search stops at the first ID
                    // match.
                    break;
                }
            }
        }
    }

    private void setPaneScreenState() {
        //绑定窗口通道信息
        List<BindVideoSourceBean> bindVideoSourceBeans = DCResourceManager.getInstance().getCurrentWindowBindVideoSource();
        for (BindVideoSourceBean bindVideoSourceBean : bindVideoSourceBeans) {
            for (WindowBlockView windowBlockView : windowBlockList) {
                if (windowBlockView.getWindowBlockID() == bindVideoSourceBean.getWndID()) {
                    ChannelInfoBean channelInfoBean = DCResourceManager.getInstance().getChannelInfoBeanByChannelID(bindVideoSourceBean.getVideoInID());
                    // A source with no known channel still marks its pane as bound, using a
                    // placeholder with an empty name and no PTZ support.
                    if (channelInfoBean == null) {
                        channelInfoBean = new ChannelInfoBean(0);
                        channelInfoBean.setChannelName("");
                        channelInfoBean.setPtzSupported(0);
                    }
                    windowBlockView.getPaneScreenList().get(bindVideoSourceBean.getPanelID()).setState(1, channelInfoBean.getChannelName());
                    windowBlockView.getPaneScreenList().get(bindVideoSourceBean.getPanelID()).setWindowBlockID(windowBlockView.getWindowBlockID());
                    windowBlockView.getPaneScreenList().get(bindVideoSourceBean.getPanelID()).setChannelInfoBean(channelInfoBean);
                    break;
                }
            }
        }

        //绑定场景信息
        List<BindWndSequenceBean> bindWndSequenceBeans = DCResourceManager.getInstance().getCurrentBindWndSequenceSource();
        for (BindWndSequenceBean bindWndSequenceBean : bindWndSequenceBeans) {
            // One sequence binding can cover several windows, so every listed window ID is
            // matched.
            for (MutableIntegerBean windowBlockID : bindWndSequenceBean.getWndIDList()) {
                for (WindowBlockView windowBlockView : windowBlockList) {
                    if (windowBlockView.getWindowBlockID() == windowBlockID.getValue()) {
                        // Name lookup order: the local DB entry under "getSequenceID" plus the ID,
                        // then the resource manager, then the binding's own name. The binding's
                        // name is replaced when exactly one sequence is known.
                        // sequenceInfoBeanList must be non-null here.
                        String sequenceName = DBORMTool.getInstance(mContext).getVelFromKey("getSequenceID" + bindWndSequenceBean.getSequenceID());
                        LogUtil.printDebug("sequenceInfoBeanList sequenceName " + sequenceName + " size " + sequenceInfoBeanList.size() + " getSequenceID " + bindWndSequenceBean.getSequenceID());
                        if (TextUtils.isEmpty(sequenceName)) {
                            sequenceName = DCResourceManager.getInstance().getSequenceNameById(bindWndSequenceBean.getSequenceID(), true);
                        }
                        LogUtil.printDebug("getSequenceNameById sequenceName " + sequenceName);
                        if (TextUtils.isEmpty(sequenceName)) {
                            sequenceName = bindWndSequenceBean.getName();
                            if (sequenceInfoBeanList.size() == 1) {
                                sequenceName = sequenceInfoBeanList.get(0).getSequenceName();
                            }
                        }
                        LogUtil.printDebug("bindWndSequenceBean getName " + bindWndSequenceBean.getName() + " getSequenceID " + bindWndSequenceBean.getSequenceID() + " getBindID " + bindWndSequenceBean.getBindID());
                        windowBlockView.setBindSequence(true, sequenceName);
                        windowBlockView.setMbindWndSequenceBean(bindWndSequenceBean, sequenceName);
                        break;
                    }
                }
            }
        }

        //放大操作
        for (WindowBlockView windowBlockView : windowBlockList) {
            WindowInfoBean windowInfoBean = windowBlockView.getWindowInfoBean();
            // Zoom type 1 enlarges the pane at the stored split index. Its initial size is
            // recorded first, so that setSinglePaneScreenState can later restore it through
            // recoverSizeEx.
            if (windowInfoBean.getWindowZoomType() == 1) {
                PaneScreenView paneScreenView = windowBlockView.getPaneScreenList().get(windowInfoBean.getWindowSplitIndex());
                windowBlockView.setPaneScreenLarge(true);
                paneScreenView.recordInitSize();
                windowBlockView.largePaneScreen(paneScreenView);
            } else if (windowInfoBean.getWindowZoomType() == 2) {
                onDoubleClick(windowBlockView);
            }
        }
    }


    /**
     * Listeners always get a pane mode: the selected window's mode, or 100 when no window is
     * selected.
     */
    private void queryPaneScreen() {
        EventBusUtil.post(new EventMsg(40980, getPtzChannel()));
        if (controlWindow != null) {
            EventBusUtil.post(new EventMsg(40979, controlWindow.getPaneScreenMode()));
        } else {
            EventBusUtil.post(new EventMsg(40979, 100));
        }
    }

    //设置单个窗口的分屏模式
    private void setSinglePaneScreenState(WindowBlockView windowBlockView, int screenMode) {

        // Posted to the UI thread because it removes and adds pane views.
        UiThreadExecutor.runTask(new Runnable() {
            @Override
            public void run() {
                // Leaves the enlarged state before re-splitting. Only the first pane that recorded
                // an initial size is restored.
                if (windowBlockView.isPaneScreenLarge()) {
                    windowBlockView.setPaneScreenLarge(false);
                    List<PaneScreenView> paneScreenViews = windowBlockView.getPaneScreenList();
                    for (PaneScreenView paneScreenView1 : paneScreenViews) {
                        if (paneScreenView1.isHasInitSize()) {
                            paneScreenView1.recoverSizeEx();
                            break;
                        }
                    }
                }

                // Sequence-bound windows are re-split and then get the sequence label applied
                // again over the new panes. The name falls back to the binding's own name.
                if (windowBlockView.isBindSequence()) {
                    windowBlockView.addPaneScreens(screenMode);
                    BindWndSequenceBean bindWndSequenceBean = windowBlockView.getMbindWndSequenceBean();
                    String sequenceName = DCResourceManager.getInstance().getSequenceNameById(bindWndSequenceBean.getSequenceID(), true);
                    if (TextUtils.isEmpty(sequenceName)) {
                        sequenceName = bindWndSequenceBean.getName();
                    }
                    windowBlockView.setBindSequence(true, sequenceName);
                } else {
                    // saveLastMode and restoreLastMode bracket the re-split. The first pane is
                    // then selected, so the new mode must yield at least one pane.
                    windowBlockView.saveLastMode(screenMode);
                    windowBlockView.addPaneScreens(screenMode);
                    windowBlockView.restoreLastMode();
                    onSingleClick(windowBlockView.getPaneScreenList().get(0));
                }
                // Refreshes the window data after the layout change, on the UI thread as well.
                initWindoesData();
            }
        });
    }


    /**
     * After sorting by WindowInfoBean's natural order, the first and last entries give the layer
     * bounds. This sorts the list returned by the manager in place. With no windows it returns
     * false and leaves both bounds unchanged.
     */
    private boolean updateWndLayer() {
        List<WindowInfoBean> windowInfoBeans = DCResourceManager.getInstance().getCurrentWindowInfoList();
        if (!windowInfoBeans.isEmpty()) {
            Collections.sort(windowInfoBeans);
            lowWindowLayer = windowInfoBeans.get(0).getWindowLayer();
            highWindowLayer = windowInfoBeans.get(windowInfoBeans.size() - 1).getWindowLayer();
            return true;
        }
        return false;
    }


    //将tvwall总体左右布局信息转化为相应的像素信息
    private void setTvWallWholeWidthByTVWallFormat(int tvwallFormat) {
        switch (tvwallFormat) {
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 16:
                tvWallWholeWidth = 1280;
                break;
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 23:
                tvWallWholeWidth = 1920;
                break;
            case 15:
                tvWallWholeWidth = 1024;
                break;
            case 17:
                tvWallWholeWidth = 1600;
                break;
            case 19:
                tvWallWholeWidth = 1366;
                break;
            case 20:
                tvWallWholeWidth = 1440;
                break;
            case 21:
            case 22:
                tvWallWholeWidth = 3840;
                break;
        }

        // Per-screen width times column count. Example: formats 2 to 6 give 1280, so three columns
        // make the wall 3840 wide.
        tvWallWholeWidth = tvWallWholeWidth * tvWallInfoBean.getTvWallColNum();
    }

    //将tvwall总体上下布局信息转化为相应的像素信息
    private void setTvWallWholeHeightByTVWallFormat(int tvwallFormat) {
        switch (tvwallFormat) {
            case 2:
            case 3:
            case 4:
            case 5:
            case 6://1280*720
                tvWallWholeHeight = 720;
                break;
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                tvWallWholeHeight = 1080;
                break;
            case 15:
            case 19:
                tvWallWholeHeight = 768;
                break;
            case 16:
                tvWallWholeHeight = 1024;
                break;
            case 17:
            case 23:
                tvWallWholeHeight = 1200;
                break;
            case 20:
                tvWallWholeHeight = 900;
                break;
            case 21:
            case 22:
                tvWallWholeHeight = 2160;
                break;
        }

        // Per-screen height times row count. Example: formats 10 to 14 give 1080, so two rows make
        // the wall 2160 high.
        tvWallWholeHeight = tvWallWholeHeight * tvWallInfoBean.getTvWallRowNum();
    }

    //按电视墙宽高比调整画布大小，并计算缩放值和窗口最小尺寸
    private void adjustDrawingPaperSize() {
        // Nothing is resized until board and wall both have a nonzero size; otherwise the ratios
        // and scaleValue below would divide by zero.
        if (drawingBoardWidth == 0 || drawingBoardHeight == 0) {
            return;
        } else {
            if (tvWallWholeWidth == 0 || tvWallWholeHeight == 0) {
                return;
            }
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
        float widthToHeightPaper; //画布可显示区域宽高比
        float widthToHeightWall;//电视墙可显示区域宽高比

        if (tvWallWholeWidth >= tvWallWholeHeight) {//如果电视墙是长条形
            if (drawingBoardWidth >= drawingBoardHeight) {//如果显示区域的   偏长条形
                widthToHeightPaper = drawingBoardWidth / (1.0f * drawingBoardHeight);
                widthToHeightWall = tvWallWholeWidth / (1.0f * tvWallWholeHeight);

                if (widthToHeightPaper >= widthToHeightWall) {
                    lp.width = (int) (1.0f * drawingBoardHeight * tvWallWholeWidth / tvWallWholeHeight);
                    lp.height = drawingBoardHeight;
                    scaleValue = 1.0f * tvWallWholeHeight / drawingBoardHeight;
                    LogUtil.e(true, "dcapp----adjustDrawingPaperSize1111----width = " + lp.width + "----height = " + lp.height);
                } else {
                    lp.width = drawingBoardWidth;
                    lp.height = (int) (1.0f * drawingBoardWidth * tvWallWholeHeight / tvWallWholeWidth);
                    scaleValue = 1.0f * tvWallWholeWidth / drawingBoardWidth;
                    LogUtil.e(true, "dcapp----adjustDrawingPaperSize2222----width = " + lp.width + "----height = " + lp.height);
                }
            } else {    //如果显示区域的   偏正方形
                // The wall is wider than tall and the board is taller than wide, so width is
                // always the limiting side and no ratio comparison is needed.
                lp.width = drawingBoardWidth;
                lp.height = (int) (1.0f * drawingBoardWidth * tvWallWholeHeight / tvWallWholeWidth);
                scaleValue = 1.0f * tvWallWholeWidth / drawingBoardWidth;
                LogUtil.e(true, "dcapp----adjustDrawingPaperSize3333----width = " + lp.width + "----height = " + lp.height);
            }
        } else {    //如果电视墙偏普通 或者 偏正方形
            if (drawingBoardWidth >= drawingBoardHeight) {//如果显示区域的   偏长条形
                // The wall is taller than wide and the board is wider than tall, so height is
                // always the limiting side.
                lp.width = (int) (1.0f * drawingBoardHeight * tvWallWholeWidth / tvWallWholeHeight);
                lp.height = drawingBoardHeight;
                scaleValue = 1.0f * tvWallWholeHeight / drawingBoardHeight;
                LogUtil.e(true, "dcapp----adjustDrawingPaperSize4444----width = " + lp.width + "----height = " + lp.height);
            } else {    //如果显示区域的   偏正方形
                widthToHeightPaper = drawingBoardWidth / (1.0f * drawingBoardHeight);
                widthToHeightWall = tvWallWholeWidth / (1.0f * tvWallWholeHeight);

                if (widthToHeightPaper >= widthToHeightWall) {
                    lp.width = (int) (1.0f * drawingBoardHeight * tvWallWholeWidth / tvWallWholeHeight);
                    lp.height = drawingBoardHeight;
                    scaleValue = 1.0f * tvWallWholeHeight / drawingBoardHeight;
                    LogUtil.e(true, "dcapp----adjustDrawingPaperSize5555----width = " + lp.width + "----height = " + lp.height);
                } else {
                    lp.width = drawingBoardWidth;
                    lp.height = (int) (1.0f * drawingBoardWidth * tvWallWholeHeight / tvWallWholeWidth);
                    scaleValue = 1.0f * tvWallWholeWidth / drawingBoardWidth;
                    LogUtil.e(true, "dcapp----adjustDrawingPaperSize6666----width = " + lp.width + "----height = " + lp.height);
                }
            }
        }

        // Keeps the fitted size, which is smaller than the board size along one axis.
        justBoardWidth = lp.width;
        justBoardHeight = lp.height;

        setLayoutParams(lp);


        DeviceInfoBean deviceInfoBean = DeviceManager.getInstance().getUsingDevice();
        if (deviceInfoBean != null) {
            DeviceCapabilitySetBean deviceCapabilitySetBean = deviceInfoBean.getDeviceCapabilitySetBean();
            if (deviceCapabilitySetBean != null) {
                // Converts the device's minimum window size from wall pixels to board pixels.
                // Example: 384 / 3.84 gives 100. Without a device or capability set, the previous
                // minimums are kept.
                minWindowWidth = (int) (1.0 * deviceCapabilitySetBean.getWndMinResolutionWidth() / scaleValue);
                minWindowHeight = (int) (1.0 * deviceCapabilitySetBean.getWndMinResolutionHeight() / scaleValue);
            }
        }

    }


    @Deprecated
    private void drawSingleWindow() {
        WindowBlockView windowBlockView = new WindowBlockView(mContext);
        windowBlockView.setmContext(mContext);
        windowBlockView.setWindowClickListener(this);
        windowBlockView.setWindowBlockID(1);

        // The first window is half the scaled wall in each direction and centred. Example: a width
        // of 800 gives 400 wide, from L 200 to R 600.
        int windowBlockWidth = (int) (1.0f * tvWallScaleWidth / 2);
        int windowBlockHeight = (int) (1.0f * tvWallScaleHeight / 2);
        windowBlockView.setLayoutParams(new RelativeLayout.LayoutParams(windowBlockWidth, windowBlockHeight));


        windowBlockView.setWindowBlockWidth(windowBlockWidth);
        windowBlockView.setWindowBlockHeight(windowBlockHeight);
        windowBlockView.setL((int) (1.0f * tvWallScaleWidth / 4));
        windowBlockView.setT((int) (1.0f * tvWallScaleHeight / 4));
        windowBlockView.setR((int) (1.0f * tvWallScaleWidth / 4 * 3));
        windowBlockView.setB((int) (1.0f * tvWallScaleHeight / 4 * 3));
        windowBlockView.setTag("windowBlockID" + windowBlockView.getWindowBlockID());

        // The lock status copies the roaming capability for values 0, 1 and 2. Any other value
        // leaves the window's lock status untouched.
        if (deviceCapabilitySetBean.getWndRoaming() == 0) {
            windowBlockView.setLockStatus(0);
        } else if (deviceCapabilitySetBean.getWndRoaming() == 1) {
            windowBlockView.setLockStatus(1);
        } else if (deviceCapabilitySetBean.getWndRoaming() == 2) {
            windowBlockView.setLockStatus(2);
        }
        windowBlockList.add(windowBlockView);
        this.addView(windowBlockView);
        windowBlockView.addPaneScreens(100);

        WindowBlockView windowBlockView2 = new WindowBlockView(mContext);
        windowBlockView2.setmContext(mContext);
        windowBlockView2.setWindowClickListener(this);
        windowBlockView2.setWindowBlockID(2);

        if (deviceCapabilitySetBean.getWndRoaming() == 0) {
            windowBlockView2.setLockStatus(0);
        } else if (deviceCapabilitySetBean.getWndRoaming() == 1) {
            windowBlockView2.setLockStatus(1);
        } else if (deviceCapabilitySetBean.getWndRoaming() == 2) {
            windowBlockView2.setLockStatus(2);
        }
        windowBlockView2.setLayoutParams(new RelativeLayout.LayoutParams(windowBlockWidth, windowBlockHeight));

        windowBlockView2.setWindowBlockWidth(windowBlockWidth);
        windowBlockView2.setWindowBlockHeight(windowBlockHeight);
        // The second window has the same size but is anchored at the top-left corner.
        windowBlockView2.setL(0);
        windowBlockView2.setT(0);
        windowBlockView2.setR((int) (1.0f * tvWallScaleWidth / 4 * 3));
        windowBlockView2.setB((int) (1.0f * tvWallScaleHeight / 4 * 3));
        windowBlockView2.setTag("windowBlockID" + windowBlockView.getWindowBlockID());
        windowBlockList.add(windowBlockView2);
        this.addView(windowBlockView2);
        windowBlockView2.addPaneScreens(700);
    }


    private void drawWindowsMNEx(int targetRowNum, int targetColNum) {
        getArea(targetRowNum, targetColNum);
    }

}
