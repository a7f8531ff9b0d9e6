package com.calmetia.univiewkeyboard.decoderapp.view.custom;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.activity.DisplayControlActivity;
import com.calmetia.univiewkeyboard.decoderapp.elyt.bean.VideoSourcesInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.ChannelInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.WindowInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.XWVideoOutInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.operation.constant.EventConstant;
import com.calmetia.univiewkeyboard.decoderapp.operation.constant.SDKInfoConstant;
import com.calmetia.univiewkeyboard.decoderapp.operation.manager.DeviceManager;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.LogUtil;
import com.calmetia.univiewkeyboard.decoderapp.view.adapter.ChannelListenser;
import com.calmetia.univiewkeyboard.decoderapp.view.adapter.SequenceListAdapter;
import com.calmetia.univiewkeyboard.decoderapp.view.adapter.WallAddAdapter;
import com.calmetia.univiewkeyboard.tools.EventMsg;
import com.calmetia.univiewkeyboard.tools.MyTools;
import com.calmetia.univiewkeyboard.utils.BackstageThreadExecutor;
import com.calmetia.univiewkeyboard.utils.EventBusUtil;
import com.calmetia.univiewkeyboard.utils.ToastUtil;
import com.calmetia.univiewkeyboard.utils.UiThreadExecutor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Draws the TV wall and its windows and handles drops of channels or video outputs onto wall
 * blocks, windows and panes.
 */
public class DrawingPaperView extends RelativeLayout implements View.OnDragListener, View.OnTouchListener, WindowBlockView.OnWindowClickListener,
        View.OnLongClickListener, SequenceListAdapter.SequenceListenser, WallAddAdapter.VideoOutListener,
        ChannelListenser, SDKInfoConstant, EventConstant {

    private View focusView;

    private Activity mContext;

    private ChannelInfoBean controlChannelInfo;

    private WindowBlockView controlWindow;

    /**
     * Drop point, tested against wall blocks, windows and panes with isPointInsideViewRelatively.
     */
    private int dragChannelX;

    private int dragChannelY;

    /**
     * Highest window layer; a new window gets this plus one.
     */
    private int highWindowLayer;

    private int wndRoaming;

    /**
     * 记录当前是否是拖动的通道，如果不是，则认为是拖动的视频输出
     */
    private boolean isChannelDrag = true;

    private List<WallBlockView> wallBlockList = new ArrayList<>();

    private List<WindowBlockView> windowBlockList = new ArrayList<>();

    /**
     * Windows under the current drop point, rebuilt on every dragChannel call.
     */
    private List<WindowBlockView> clickWindowList = new ArrayList<>();

    /**
     * 通道拖拽到电视墙后
     */
    private void dragChannel() {
        // With no dragged channel there is nothing to put on the wall.
        if (controlChannelInfo == null) {
            return;
        }
        LogUtil.printDebug("通道拖拽上墙 dragChannel getOrgID " + controlChannelInfo.getOrgID());
        clickWindowList.clear();

        for (WindowBlockView windowBlockView : windowBlockList) {
            // Overlapping windows can all contain the point. The list is cleared first so only
            // this drop's hits remain.
            if (isPointInsideViewRelatively(dragChannelX, dragChannelY, windowBlockView)) {
                clickWindowList.add(windowBlockView);
            }
        }

        //在电视墙上拖放 新建窗口
        if (clickWindowList.isEmpty()) {
            // When exceedLimit() is false, an event is posted and no window is created.
            if (!exceedLimit()) {
                EventBusUtil.post(new EventMsg(40985, 12443));
                return;
            }
            for (WallBlockView wallBlockView : wallBlockList) {
                //判断点击外侧事件是否在waillBlockView内
                if (isPointInsideViewRelatively(dragChannelX, dragChannelY, wallBlockView)) {
                    // A wall block that is not bound only shows a toast, and no window is created.
                    if (!wallBlockView.isIsbound()) {
                        ToastUtil.showToastOnTaskThread(mContext, R.string.patch_window__unbind_failed);
                        return;
                    }
                    WindowInfoBean windowInfoBean = new WindowInfoBean();
                    windowInfoBean.setWindowID(0x00FFFFFF);
                    windowInfoBean.setWindowName(getWindowName());
                    windowInfoBean.setWindowPaneMod(100);
                    // One above highWindowLayer, so the new window stacks over the others. For
                    // example, 5 gives 6.
                    windowInfoBean.setWindowLayer(highWindowLayer + 1);
                    windowInfoBean.setWindowTransparency(0);
                    // The window's corners are the wall block's edges after retX/retY, so the
                    // window covers exactly that block.
                    windowInfoBean.setWindowAreaTopLeftX(retX(wallBlockView.getL()));
                    windowInfoBean.setWindowAreaTopLeftY(retY(wallBlockView.getT()));
                    windowInfoBean.setWindowAreaBottomRightX(retX(wallBlockView.getR()));
                    windowInfoBean.setWindowAreaBottomRightY(retY(wallBlockView.getB()));

                    if (DeviceManager.getInstance().createWindow(windowInfoBean)) {
                        final WindowBlockView windowBlockView = new WindowBlockView(mContext);
                        windowBlockView.setWindowBlockID(windowInfoBean.getWindowID());
                        drawWndAfterCreate(windowInfoBean, windowBlockView);
                        // Set before the stream choice below, because that choice reads
                        // controlWindow, not the local windowBlockView.
                        controlWindow = windowBlockView;

                        try {
                            // Waits 100 ms on the calling thread after the window is created,
                            // before the channel is sent. An interrupt is only logged, and the
                            // flow goes on.
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        PaneScreenView paneScrView = null;
                        //增加判断，如果当前拖动的通道，且有分屏，则拖动的分屏为0号分屏
                        if (isChannelDrag) {
                            if (windowBlockView.getPaneScreenList() != null && windowBlockView.getPaneScreenList().size() > 0) {
                                paneScrView = windowBlockView.getPaneScreenList().get(0);
                            } else if (focusView != null && focusView instanceof PaneScreenView) {
                                paneScrView = (PaneScreenView) focusView;
                            }
                        } else {//拖动的是视频输出口，需要单独处理
                            if (focusView != null && focusView instanceof PaneScreenView) {
                                paneScrView = (PaneScreenView) focusView;
                            }
                        }

                        // With no target pane, the new window stays created but nothing is sent
                        // and no UI refresh runs.
                        if (paneScrView == null) {
                            return;
                        }

                        //通道上墙
                        VideoSourcesInfoBean videoSourcesInfoBean = new VideoSourcesInfoBean();
                        videoSourcesInfoBean.setPassword(controlChannelInfo.getPwd());
                        videoSourcesInfoBean.setUserName(controlChannelInfo.getUserName());
                        videoSourcesInfoBean.setWallID(DeviceManager.getCurrentTVWallID());
                        videoSourcesInfoBean.setWndID(windowBlockView.getWindowBlockID());
                        videoSourcesInfoBean.setPanelID(paneScrView.getPaneScreenID());
                        videoSourcesInfoBean.setVideoID(controlChannelInfo.getChannelID());
                        // Manage type is 0 only when orgID is above 1. An orgID of 0, 1 or
                        // negative gives manage type 1.
                        if (controlChannelInfo.getOrgID() > 1) {
                            videoSourcesInfoBean.setManageType(0);
                        } else {
                            videoSourcesInfoBean.setManageType(1);
                        }
                        videoSourcesInfoBean.setTransProtocol(controlChannelInfo.getTransportMode());

                        LogUtil.e(true, "dcapp === xj transportmode: " + controlChannelInfo.getTransportMode());

                        // Only orgID 1 uses play type 2 and sets no stream ID. Every other orgID
                        // uses play type 0 with a stream chosen by pane count.
                        if (controlChannelInfo.getOrgID() == 1) {
                            videoSourcesInfoBean.setPlayType(2);
                        } else {
                            videoSourcesInfoBean.setPlayType(0);
                            // For orgID other than 1 the stream follows the window's pane count:
                            // up to 4 panes use stream 0, more than 4 use stream 1. For example, a
                            // 4-pane window gets stream 0 and a 9-pane window gets stream 1.
                            if (controlWindow.getPaneScrByMode(controlWindow.getPaneScreenMode()) <= 4){
                                videoSourcesInfoBean.setStreamID((long) 0);
                            } else if (controlWindow.getPaneScrByMode(controlWindow.getPaneScreenMode()) > 4) {
                                videoSourcesInfoBean.setStreamID((long) 1);
                            }
                            LogUtil.e(true, "dcapp === xj StreamID: " + videoSourcesInfoBean.getStreamID());
                        }

                        // No URL is set on this bean before this check. So for orgID above 0 the
                        // URL always comes from the database read here.
                        if (controlChannelInfo.getOrgID() > 0 && TextUtils.isEmpty(videoSourcesInfoBean.getRealPlayURL())) {
                            //为了避免没有取rtsp信息,在此加一个读库
                            MyTools.getRtspUrlFromDb(mContext, controlChannelInfo);
                            videoSourcesInfoBean.setRealPlayURL(controlChannelInfo.getPlayurl());
                        }

                        if (DeviceManager.getInstance().channelUpWall(videoSourcesInfoBean)) {
                            //通道上墙成功
                            //更新窗口的分屏信息
                            paneScrView.setState(1, controlChannelInfo.getChannelName());
                            paneScrView.setWindowBlockID(controlWindow.getWindowBlockID());
                            paneScrView.setChannelInfoBean(controlChannelInfo);
                            //刷新墙信息
                            queryPaneScreen();

                        } else {
                            //通道上墙失败
                            //更新窗口的分屏信息
                            paneScrView.setState(2, controlChannelInfo.getChannelName());
                        }

                        // The UI refresh runs after both success and failure, so a failed pane
                        // still shows state 2.
                        upWndAfterChannelDrag(windowBlockView, paneScrView);
                        if (mContext instanceof DisplayControlActivity) {
                            ((DisplayControlActivity) mContext).reRefreshWallupWall(1000);
                        }
                    }
                    // Only the first wall block containing the point is handled. A drop on no
                    // window and no wall block does nothing.
                    return;
                }
            }
        } else {

            // Starts at -1 so any window with layer 0 or more is taken. On equal layers the
            // earlier window in windowBlockList wins, since only a strictly greater layer replaces
            // it.
            int layer = -1;

            //获取分层最大的窗口
            for (WindowBlockView windowBlockView : clickWindowList) {
                WindowInfoBean windowInfoBean = windowBlockView.getWindowInfoBean();
                if (windowInfoBean.getWindowLayer() > layer) {
                    layer = windowInfoBean.getWindowLayer();
                    controlWindow = windowBlockView;
                }
            }

            String url = "";
            if (controlChannelInfo.getOrgID() > 0) {
                MyTools.getRtspUrlFromDb(mContext, controlChannelInfo);
                url = controlChannelInfo.getPlayurl();

                // For orgID other than 1, the stream is set on the channel before the second
                // database read, so the URL returned matches that stream. The rule is the same as
                // the stream ID: more than 4 panes means stream 1.
                if (
                        controlChannelInfo.getOrgID() != 1
                                && controlWindow.getPaneScrByMode(controlWindow.getPaneScreenMode()) <= 4) {
                    controlChannelInfo.setRealPlayStream(0);
                    MyTools.getRtspUrlFromDb(mContext, controlChannelInfo,true);
                    url = controlChannelInfo.getPlayurl();
                } else if (
                        controlChannelInfo.getOrgID() != 1
                                && controlWindow.getPaneScrByMode(controlWindow.getPaneScreenMode()) > 4) {
                    controlChannelInfo.setRealPlayStream(1);
                    MyTools.getRtspUrlFromDb(mContext, controlChannelInfo,true);
                    url = controlChannelInfo.getPlayurl();
                }

                // An empty URL stops the drop with a toast. For orgID 0 or below this check is
                // skipped and the empty url is sent as is.
                if (TextUtils.isEmpty(url)) {
                    ToastUtil.showToastOnTaskThread(mContext, R.string.wall_up_fail);
                    return;
                }
            }

            //窗口为普通窗口
            if (!controlWindow.isBindSequence()) {
                List<PaneScreenView> paneScreenViews = controlWindow.getPaneScreenList();

                LogUtil.i(true, "trace_查找分屏开始");
                for (int i = 0; i < paneScreenViews.size(); i++) {
                    PaneScreenView paneScrView = paneScreenViews.get(i);
                    // Panes are tested in window-relative coordinates. A drop at (500, 300) on a
                    // window with L = 400 and T = 200 is tested as (100, 100).
                    int x = dragChannelX - controlWindow.getL();
                    int y = dragChannelY - controlWindow.getT();
                    LogUtil.i(true, "trace_查找分屏" + i);
                    if (isPointInsideViewRelatively(x, y, paneScrView)) {
                        LogUtil.i(true, "trace_查找分屏结束");
                        //关闭分屏原来的播放
                        closeCurrentPlayView(paneScrView);

                        LogUtil.e(true, "play url: " + url);
                        //通道上墙
                        VideoSourcesInfoBean videoSourcesInfoBean = new VideoSourcesInfoBean();
                        videoSourcesInfoBean.setPassword(controlChannelInfo.getPwd());
                        videoSourcesInfoBean.setUserName(controlChannelInfo.getUserName());
                        videoSourcesInfoBean.setWallID(DeviceManager.getCurrentTVWallID());
                        videoSourcesInfoBean.setWndID(controlWindow.getWindowBlockID());
                        // Here the panel ID is the list index i, while the other paths send
                        // getPaneScreenID().
                        videoSourcesInfoBean.setPanelID(i);
                        videoSourcesInfoBean.setVideoID(controlChannelInfo.getChannelID());
                        videoSourcesInfoBean.setRealPlayURL(url);
                        if (controlChannelInfo.getOrgID() > 1) {
                            videoSourcesInfoBean.setManageType(0);
                        } else {
                            videoSourcesInfoBean.setManageType(1);
                        }
                        videoSourcesInfoBean.setTransProtocol(controlChannelInfo.getTransportMode());
                        LogUtil.e(true, "dcapp === xj transport: " + controlChannelInfo.getTransportMode());
                        if (controlChannelInfo.getOrgID() == 1) {
                            videoSourcesInfoBean.setPlayType(2);
                        } else {
                            videoSourcesInfoBean.setPlayType(0);
                            if (controlWindow.getPaneScrByMode(controlWindow.getPaneScreenMode()) <= 4){
                                videoSourcesInfoBean.setStreamID((long) 0);
                            } else if (controlWindow.getPaneScrByMode(controlWindow.getPaneScreenMode()) > 4) {
                                videoSourcesInfoBean.setStreamID((long) 1);
                            }
                            LogUtil.e(true, "dcapp === xj StreamID: " + videoSourcesInfoBean.getStreamID());
                        }
                        if (controlChannelInfo.getOrgID() > 0 && TextUtils.isEmpty(videoSourcesInfoBean.getRealPlayURL())) {
                            //为了避免没有取rtsp信息,在此加一个读库
                            MyTools.getRtspUrlFromDb(mContext, controlChannelInfo);
                            videoSourcesInfoBean.setRealPlayURL(controlChannelInfo.getPlayurl());

                        }

                        if (DeviceManager.getInstance().channelUpWall(videoSourcesInfoBean)) {
                            //通道上墙成功
                            //更新窗口的分屏信息
                            paneScrView.setState(1, controlChannelInfo.getChannelName());
                            paneScrView.setWindowBlockID(controlWindow.getWindowBlockID());
                            paneScrView.setChannelInfoBean(controlChannelInfo);
                            upWndAfterChannelDrag(controlWindow, paneScrView);
                        } else {
                            //通道上墙失败
                            //更新窗口的分屏信息
                            paneScrView.setState(2, controlChannelInfo.getChannelName());
                        }
                        // Runs after both outcomes. The loop stops at the first pane containing
                        // the point; if no pane contains it, nothing is sent.
                        queryPaneScreen();
                        return;
                    }
                }

            } else {
                // A window bound to a sequence is handled on a background thread, which unbinds it
                // before putting the channel on pane 0.
                ChannelUpWallOnWndBlockView(controlChannelInfo, controlWindow);
            }
        }
    }

    //拖入窗口之后执行的方法
    private void upWndAfterChannelDrag(final WindowBlockView wndBlockView, final PaneScreenView paneScrView) {
        // Both arguments are needed; a null one skips the whole UI refresh and the event.
        if (wndBlockView == null || paneScrView == null) {
            return;
        }
        // Posted to the UI thread because callers run it from background threads.
        UiThreadExecutor.runTask(new Runnable() {
            @Override
            public void run() {
                //将分屏信息置为初始化
                setBindSeqWndInit();
                //刷新分屏ui
                setChildrenUnselected();
                //拖拽后的分屏，被拖拽选中
                paneScrView.setSelected(true);
                //将分屏所在窗口置顶
                wndBlockView.bringToFront();
                //窗口吸边
                WndStick(wndBlockView.getWindowInfoBean());

                if (paneScrView.getChannelInfoBean() != null) {
                    //将streamuid 的值取出来
                    String wpid = "" + paneScrView.getWindowBlockID() + paneScrView.getPaneScreenID() ;
                    String streamuid = paneScrView.getChannelInfoBean().getStreamUid(wpid);
                    try {
                        if (controlChannelInfo != null) {
                            // The stream stored is controlChannelInfo's, not the pane's own
                            // channel bean. It is stored only while controlChannelInfo is
                            // non-null, and a JSONException is only logged.
                            getChannelInfoStreamJson().put(streamuid, controlChannelInfo.getRealPlayStream());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                EventBusUtil.post(new EventMsg(40986));
            }
        });

    }

    //向窗口拖入通道，窗口已绑定轮巡时先退出轮巡，再在第一个分屏上墙
    private void ChannelUpWallOnWndBlockView(final ChannelInfoBean chlInfoBean, final WindowBlockView wndBlockView) {
        BackstageThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (wndBlockView.isBindSequence()) {
                    // With more than one window in the sequence, only this window quits it;
                    // otherwise the whole sequence is unbound. Either failure clears focus,
                    // refreshes panes and stops before any channel is sent.
                    if (wndBlockView.getMbindWndSequenceBean().getWndNum() > 1) {
                        if (!setWndQuitSequnece(wndBlockView)) {
                            setNoneFocusView();
                            queryPaneScreen();
                            return;
                        }
                        setBindSeqWndInitUI();
                        wndBlockView.unbindMutableIntegerBean();
                    } else {
                        if (!unBindSequence(wndBlockView.getMbindWndSequenceBean())) {
                            setNoneFocusView();
                            queryPaneScreen();
                            return;
                        }
                        wndBlockView.unbindMutableIntegerBean();
                    }
                }

                // Runs on every path that reaches here, so the window is treated as a normal
                // window from now on.
                wndBlockView.setBindSequence(false, "");
                // Pane 0 is the target, so the window needs at least one pane.
                PaneScreenView paneScrView = wndBlockView.getPaneScreenList().get(0);

                //通道上墙
                VideoSourcesInfoBean videoSourcesInfoBean = new VideoSourcesInfoBean();
                videoSourcesInfoBean.setPassword(chlInfoBean.getPwd());
                videoSourcesInfoBean.setUserName(chlInfoBean.getUserName());
                videoSourcesInfoBean.setWallID(DeviceManager.getCurrentTVWallID());
                videoSourcesInfoBean.setWndID(wndBlockView.getWindowBlockID());
                videoSourcesInfoBean.setPanelID(paneScrView.getPaneScreenID());
                videoSourcesInfoBean.setVideoID(chlInfoBean.getChannelID());
                videoSourcesInfoBean.setRealPlayURL(chlInfoBean.getPlayurl());
                if (chlInfoBean.getOrgID() > 1) {
                    videoSourcesInfoBean.setManageType(0);
                } else {
                    videoSourcesInfoBean.setManageType(1);
                }
                videoSourcesInfoBean.setTransProtocol(chlInfoBean.getTransportMode());
                LogUtil.e(true, "dcapp === xj transportmode: " + chlInfoBean.getTransportMode());

                if (chlInfoBean.getOrgID() == 1) {
                    videoSourcesInfoBean.setPlayType(2);
                } else {
                    videoSourcesInfoBean.setPlayType(0);
                    if (wndBlockView.getPaneScrByMode(wndBlockView.getPaneScreenMode()) <= 4){
                        videoSourcesInfoBean.setStreamID((long) 0);
                    } else if (wndBlockView.getPaneScrByMode(wndBlockView.getPaneScreenMode()) > 4) {
                        videoSourcesInfoBean.setStreamID((long) 1);
                    }
                    LogUtil.e(true, "dcapp === xj StreamID: " + videoSourcesInfoBean.getStreamID());
                }

                if (chlInfoBean.getOrgID() > 0 && TextUtils.isEmpty(videoSourcesInfoBean.getRealPlayURL()))  {
                    //为了避免没有取rtsp信息,在此加一个读库
                    MyTools.getRtspUrlFromDb(mContext, chlInfoBean);
                    videoSourcesInfoBean.setRealPlayURL(chlInfoBean.getPlayurl());
                }

                if (DeviceManager.getInstance().channelUpWall(videoSourcesInfoBean)) {
                    //通道上墙成功
                    //更新窗口的分屏信息
                    paneScrView.setState(1, chlInfoBean.getChannelName());
                    paneScrView.setWindowBlockID(controlWindow.getWindowBlockID());
                    paneScrView.setChannelInfoBean(chlInfoBean);
                    LogUtil.e(true, "dcapp === ptz 1111: " + paneScrView.isBindChannel());

                } else {
                    setNoneFocusView();
                    //通道上墙失败
                    //更新窗口的分屏信息
                    paneScrView.setState(2, chlInfoBean.getChannelName());
                }
                // Focus moves to the pane whether the channel went up or not.
                focusView = paneScrView;
                upWndAfterChannelDrag(wndBlockView, paneScrView);
                queryPaneScreen();
                return;
            }
        });
    }

    // 向分屏拖入通道执行的方法
    private void ChannelUpWallOnPaneScreenView(final ChannelInfoBean chlInfoBean, final PaneScreenView paneScrView, final WindowBlockView wndBlockView) {
        BackstageThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                //关闭当前分屏的播放
                closeCurrentPlayView(paneScrView);
                //通道上墙
                VideoSourcesInfoBean videoSourcesInfoBean = new VideoSourcesInfoBean();
                videoSourcesInfoBean.setWallID(DeviceManager.getCurrentTVWallID());
                videoSourcesInfoBean.setWndID(wndBlockView.getWindowBlockID());
                videoSourcesInfoBean.setPanelID(paneScrView.getPaneScreenID());
                videoSourcesInfoBean.setVideoID(chlInfoBean.getChannelID());
                if (chlInfoBean.getOrgID() > 1) {
                    videoSourcesInfoBean.setManageType(0);
                } else {
                    videoSourcesInfoBean.setManageType(1);
                }
                videoSourcesInfoBean.setTransProtocol(chlInfoBean.getTransportMode());
                LogUtil.e(true, "dcapp === xj transportmode: " + chlInfoBean.getTransportMode());

                if (chlInfoBean.getOrgID() == 1) {
                    videoSourcesInfoBean.setPlayType(2);
                } else {
                    videoSourcesInfoBean.setPlayType(0);
                    if (wndBlockView.getPaneScrByMode(wndBlockView.getPaneScreenMode()) <= 4){
                        videoSourcesInfoBean.setStreamID((long) 0);
                    } else if (wndBlockView.getPaneScrByMode(wndBlockView.getPaneScreenMode()) > 4) {
                        videoSourcesInfoBean.setStreamID((long) 1);
                    }
                    LogUtil.e(true, "dcapp === xj StreamID: " + videoSourcesInfoBean.getStreamID());
                }

                if (DeviceManager.getInstance().channelUpWall(videoSourcesInfoBean)) {
                    //通道上墙成功
                    //更新窗口的分屏信息
                    paneScrView.setState(1, chlInfoBean.getChannelName());
                    paneScrView.setWindowBlockID(controlWindow.getWindowBlockID());
                    paneScrView.setChannelInfoBean(chlInfoBean);
                    queryPaneScreen();
                } else {
                    setNoneFocusView();
                    //通道上墙失败
                    //更新窗口的分屏信息
                    paneScrView.setState(2, chlInfoBean.getChannelName());
                }
                // Posted after both success and failure.
                EventBusUtil.post(new EventMsg(40986));
            }
        });
    }

    @Override
    public void videoOutDragOrDoubleClick(XWVideoOutInfoBean bean, boolean isDrag) {

    }

    public void setWndRoaming(int wndRoaming) {
        this.wndRoaming = wndRoaming;
    }
    
}
