package com.calmetia.univiewkeyboard.decoderapp.view.custom;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.decoderapp.elyt.bean.VideoSourcesInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.device.DeviceCapabilitySetBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.BindWndSequenceBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.ChannelInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.TVWallInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.operation.constant.EventConstant;
import com.calmetia.univiewkeyboard.decoderapp.operation.constant.SDKInfoConstant;
import com.calmetia.univiewkeyboard.decoderapp.operation.manager.AsyncPlayManager;
import com.calmetia.univiewkeyboard.decoderapp.operation.manager.DCResourceManager;
import com.calmetia.univiewkeyboard.decoderapp.operation.manager.DeviceManager;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.LogUtil;
import com.calmetia.univiewkeyboard.decoderapp.operation.wrapper.PlayerWrapper;
import com.calmetia.univiewkeyboard.decoderapp.view.adapter.ChannelListenser;
import com.calmetia.univiewkeyboard.decoderapp.view.adapter.SequenceListAdapter;
import com.calmetia.univiewkeyboard.decoderapp.view.adapter.WallAddAdapter;
import com.calmetia.univiewkeyboard.tools.MyTools;
import com.calmetia.univiewkeyboard.utils.BackstageThreadExecutor;
import com.calmetia.univiewkeyboard.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/*** 画板
 */
public class DrawingPaperView extends RelativeLayout implements View.OnDragListener,
        View.OnTouchListener, WindowBlockView.OnWindowClickListener, View.OnLongClickListener,
        SequenceListAdapter.SequenceListenser, WallAddAdapter.VideoOutListener, ChannelListenser,
        SDKInfoConstant, EventConstant {

    /**
     * Must be set before any method that toasts or posts to the UI thread.
     */
    private Activity mContext;

    private PlayerWrapper mPlayerWrapper = new PlayerWrapper();
    // 解码器句柄
    private long loginHandle = DeviceManager.getInstance().getUsingDevice().getLoginHandle();
    // 当前TVWall
    private TVWallInfoBean tvWallInfoBean;
    // 画板宽度
    private int drawingBoardWidth;
    // 画板高度
    private int drawingBoardHeight;
    private int pageViewX, pageViewY;
    private int pageWidth, pageHeight;
    // 添加的窗口块集合
    private List<WindowBlockView> windowBlockList = new ArrayList<>();

    // 选中后的View
    private View focusView;
    /**
     * This is the window that layer and sequence poll operations act on. startPollPlay also needs
     * focusView to be set.
     */
    private WindowBlockView controlWindow;

    /**
     * With layerPutTop true, the other blocks are restacked first, then the control window and the
     * focus view are raised above them and the device is sent WndStick. With false, the control
     * window is raised before the restack, so every later bringToFront lands above it and it ends
     * lowest; then WndToBottom is sent. Nothing happens except a toast when there is no focus.
     */
    private void layerReset(boolean layerPutTop) {
        LogUtil.printDebug("layerPutTop isFocusExist " + isFocusExist() + " top " + layerPutTop);
        if (!isFocusExist()) {
            ToastUtil.showToast(mContext, R.string.select_item);
            return;
        }
        int wid = -1;
        if (null != controlWindow && controlWindow.getWindowInfoBean() != null) {
            wid = controlWindow.getWindowInfoBean().getWindowID();
            LogUtil.printDebug("controlWindow " + "wid " + wid
                    + " getWindowLayer " + controlWindow.getWindowInfoBean().getWindowLayer());
        }
        // This has to come before reSortLayout. Each block raised during the restack then stacks
        // on top of this one.
        if (!layerPutTop) {
            if (null != controlWindow) {
                controlWindow.bringToFront();
            }
            if (null != focusView) {
                focusView.bringToFront();
            }
        }
        // The device is told about the new layer only when reSortLayout returns true, which needs
        // at least one window block.
        if (reSortLayout(wid)) {
            if (layerPutTop) {
                if (null != controlWindow) {
                    controlWindow.bringToFront();
                    updateWndLayer();
                    WndStick(controlWindow.getWindowInfoBean());
                }
                if (null != focusView) {
                    focusView.bringToFront();
                }
            } else {
                if (null != controlWindow) {
                    updateWndLayer();
                    WndToBottom(controlWindow.getWindowInfoBean());
                }
            }
        }
    }

    /**
     * This sorts the live windowBlockList in place, because the getter returns the field itself.
     * It then raises every block except wid in sorted order, so the last one in sort order ends on
     * top. Blocks without a window info bean are not raised. An empty or null list returns false.
     */
    private boolean reSortLayout(int wid) {
        List<WindowBlockView> windowBlockViewList = getWindowBlockList();
        if (windowBlockViewList != null && windowBlockViewList.size() > 0) {
            Collections.sort(windowBlockViewList);
            for (int i = 0; i < windowBlockViewList.size(); i++) {
                if (windowBlockViewList.get(i).getWindowInfoBean() != null) {
                    if (wid != windowBlockViewList.get(i)
                            .getWindowInfoBean().getWindowID()) {
                        windowBlockViewList.get(i).bringToFront();
                    }
                }
            }
            return true;
        }
        return false;
    }



    /**
     * Any focused window block counts as bound. A pane counts only once it has a channel.
     */
    public boolean isFocusBind() {
        if (null == focusView) {
            return false;
        }
        if (focusView instanceof WindowBlockView) {
            return true;
        } else if (focusView instanceof PaneScreenView) {
            PaneScreenView focusPane = (PaneScreenView) focusView;
            if (focusPane.isBindChannel()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null for a focused window block even though isFocusBind is true for it.
     */
    public PaneScreenView getFocusBindPane() {
        if (!isFocusBind()) {
            return null;
        }
        if (focusView instanceof PaneScreenView) {
            PaneScreenView paneScr = (PaneScreenView) focusView;
            if (paneScr.isBindChannel()) {
                return paneScr;
            }
        }
        return null;
    }

    /**
     * Counts panes, not blocks. Blocks with 4 and 9 panes give 13.
     */
    private int getCurrentWndNum() {
        int num = 0;
        for (WindowBlockView block : windowBlockList) {
            num += block.getPaneScreenList().size();
        }
        return num;
    }

    /**
     * Returns true while one more window may still be created: the pane count must be below both
     * output count × per-screen maximum and the per-scene maximum. Example: 2 outputs × 16 per
     * screen with 20 panes in use gives true if the per-scene maximum is above 20.
     */
    private boolean exceedLimit() {
        DeviceCapabilitySetBean dcs = DeviceManager.getInstance().getUsingDevice().getDeviceCapabilitySetBean();
        int maxWndNum = DCResourceManager.getInstance().getNumVO(
                DeviceManager.getInstance().getUsingDevice().getDeviceID(), DeviceManager.getCurrentTVWallID())
                * dcs.getMaxWinNumPerScreen();

        LogUtil.e(true, "dcapp  === create one window: " + maxWndNum
                + "\t" + getCurrentWndNum());
        return 	getCurrentWndNum() < maxWndNum
                && getCurrentWndNum() < dcs.getWndMaxPerScene();
    }

    // 切换窗口轮询的播放状态(2/3),返回设置后的状态,失败返回-1
    public int startPollPlay() {
        // Both a focus view and a control window are required. Without them, -1 is returned with
        // no toast.
        if (null != focusView && null != controlWindow) {
            if (controlWindow.isBindSequence() && controlWindow.getMbindWndSequenceBean() != null) {
                BindWndSequenceBean bindWndSequenceBean = controlWindow.getMbindWndSequenceBean();
                int status = bindWndSequenceBean.getSequenceStatus();
                LogUtil.printDebug("startPollPlay get status " + status);
                // Anything other than 2 becomes 2, so 2 and 3 alternate and an unknown status
                // starts at 2.
                if (status != 2) {
                    status = 2;
                } else {
                    status = 3;
                }
                LogUtil.printDebug("startPollPlay set status " + status + " WallID " + tvWallInfoBean.getTvWallID()
                        + " SequenceID " + bindWndSequenceBean.getSequenceID() + " bindId "
                        + bindWndSequenceBean.getBindID());
                // The bean holds the new status before the device call is made, and the return
                // value is that requested status.
                bindWndSequenceBean.setSequenceStatus(status);
                mPlayerWrapper.SequencePlayControl(loginHandle, tvWallInfoBean.getTvWallID(),
                        bindWndSequenceBean.getBindID(), status);
                return status;
            }
            ToastUtil.showToastOnTaskThread(mContext, R.string.main_resource_wall_block_state_spoll);
            return -1;
        }
        return -1;
    }

    /**
     * Only a focused pane with a channel toggles. A drawing play view is closed; otherwise a new
     * one is attached and play starts. A focused window block does nothing.
     */
    public void startLive() {
        if (null == focusView) {
            return;
        }


        if (focusView instanceof PaneScreenView) {
            final PaneScreenView paneScrView = (PaneScreenView) focusView;
            if (!paneScrView.isBindChannel()) {
                ToastUtil
                        .showToastOnTaskThread(mContext,
                                R.string.main_resource_wall_block_state);
                return;
            }

            if (paneScrView.getmPlayView() != null
                    && paneScrView.getmPlayView().isCanDrawFrame()) {
                paneScrView.ClosePlay();
            } else {
                paneScrView.addPlayView(null);
                try {
                    // The calling thread blocks 100 ms between attaching the play view and
                    // starting play.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                int ret = paneScrView.startPlay();
                // A negative start result is reported as an empty video address.
                if (ret < 0) {
                    ToastUtil.showLongToast(mContext,
                            R.string.video_address_empty);
                }
            }
        }



    }

    /**
     * ClosePlay is posted to the UI thread while the calling thread polls isPlay every 200 ms with
     * no time limit. An exception, such as an interrupt, ends the wait early. Nothing happens when
     * the pane has no play view.
     */
    private void closeCurrentPlayView(final PaneScreenView current) {
        if (current.getmPlayView() != null) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    current.ClosePlay();
                }
            });

            boolean isStop = true;
            while (isStop) {
                try {
                    if (!current.isPlay) {
                        isStop = false;
                    }
                    if (isStop == true) {
                        Thread.sleep(200);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }

            }
        }
    }

    /**
     * All panes are closed first, then the thread waits in 200 ms steps until none reports isPlay.
     * An empty list returns at once, and an exception ends the wait silently.
     */
    private void closeLittlePlayView(ArrayList<PaneScreenView> list){
        for(PaneScreenView current:list){
            current.ClosePlay();
        }
        boolean isStop=true;
        while (isStop){
            try {
                isStop=false;
                for(PaneScreenView panes:list){
                    if (panes.isPlay){
                        isStop = true;
                    }
                }
                if (isStop == true){
                    Thread.sleep(200);
                }
            }catch (Exception e){
                break;
            }
        }
    }

    /**
     * Sequence-bound blocks are not closed here, yet the wait is on the global play count. So this
     * returns only once every play has ended, or the thread is interrupted. Nothing is done while
     * the count is 0.
     */
    public void closeAllPlayView() {
        if (AsyncPlayManager.playNumber > 0) {

            // 关闭视频播放
            if (windowBlockList.size() > 0) {
                for (WindowBlockView block : windowBlockList) {
                    if (block.isBindSequence()) {
                        continue;
                    }
                    for (PaneScreenView paneScreen : block.getPaneScreenList()) {
                        paneScreen.ClosePlay();
                    }
                }
            }

            // 等待直到所有播放退出
            boolean isPlay = true;
            while (isPlay) {
                try {
                    if (AsyncPlayManager.playNumber == 0) {
                        isPlay = false;
                    }
                    if (isPlay == true) {
                        Thread.sleep(200);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }

            }
        }
    }

    //-------------------------------------------------------------------
    public Activity getmContext() {
        return mContext;
    }

    public void setmContext(Activity mContext) {
        this.mContext = mContext;
    }

    public TVWallInfoBean getTvWallInfoBean() {
        return tvWallInfoBean;
    }

    public void setTvWallInfoBean(TVWallInfoBean tvWallInfoBean) {
        this.tvWallInfoBean = tvWallInfoBean;
    }

    public int getDrawingBoardWidth() {
        return drawingBoardWidth;
    }

    public void setDrawingBoardWidth(int drawingBoardWidth) {
        this.drawingBoardWidth = drawingBoardWidth;
    }

    public int getDrawingBoardHeight() {
        return drawingBoardHeight;
    }

    public void setDrawingBoardHeight(int drawingBoardHeight) {
        this.drawingBoardHeight = drawingBoardHeight;
    }

    public int getPageViewX() {
        return pageViewX;
    }

    public void setPageViewX(int pageViewX) {
        this.pageViewX = pageViewX;
    }

    public int getPageViewY() {
        return pageViewY;
    }

    public void setPageViewY(int pageViewY) {
        this.pageViewY = pageViewY;
    }

    public int getPageWidth() {
        return pageWidth;
    }

    public void setPageWidth(int pageWidth) {
        this.pageWidth = pageWidth;
    }

    public int getPageHeight() {
        return pageHeight;
    }

    public void setPageHeight(int pageHeight) {
        this.pageHeight = pageHeight;
    }

    public List<WindowBlockView> getWindowBlockList() {
        return windowBlockList;
    }

    public void setWindowBlockList(List<WindowBlockView> windowBlockList) {
        this.windowBlockList = windowBlockList;
    }

    /**
     * This runs on the background executor. A window in a sequence leaves it first. With several
     * windows, only this window quits; with one, the whole sequence is unbound. If leaving fails,
     * focus is cleared, panes are re-queried and the channel is not put up.
     */
    public void ChannelUpWallOnWndBlockViewApi(ChannelInfoBean chlInfoBean,
                                               final WindowBlockView wndBlockView, final PaneScreenView paneScrView,
                                               final boolean updateStatistics) {
        BackstageThreadExecutor.execute(new Runnable() {

            @Override
            public void run() {
                if (wndBlockView.isBindSequence()) {
                    if (wndBlockView.getMbindWndSequenceBean().getWndNum() > 1) {
                        if (!setWndQuitSequnece(wndBlockView)) {
                            setNoneFocusView();
                            queryPaneScreen();
                            return;
                        } else {
                            setBindSeqWndInitUI();
                            wndBlockView.unbindMutableIntegerBean();
                        }
                    } else {
                        if (!unBindSequence(wndBlockView.getMbindWndSequenceBean())) {
                            setNoneFocusView();
                            queryPaneScreen();
                            return;
                        } else {
                            wndBlockView.unbindMutableIntegerBean();
                        }
                    }
                }
                wndBlockView.setBindSequence(false, "");

                PaneScreenView paneScr = paneScrView;
                VideoSourcesInfoBean videoSourcesBean = new VideoSourcesInfoBean();
                if (chlInfoBean.getOrgID() > 0) {
                    MyTools.getRtspUrlFromDb(mContext, chlInfoBean);
                    String playUrl = chlInfoBean.getPlayurl();
                    // Which stream to use depends on the layout's pane count. With up to 4 panes,
                    // stream 0 is used and the earlier URL is kept if its lookup is empty. With
                    // more than 4 panes, stream 1 is used and its URL replaces playUrl even when
                    // empty. Example: a 9-pane layout gets stream 1.
                    if (chlInfoBean.getOrgID() != 1) {
                        // 根据窗口布局的分屏数决定取哪个流
                        if (wndBlockView.getPaneScrByMode(wndBlockView
                                .getPaneScreenMode()) <= 4) {
                            chlInfoBean.setRealPlayStream(0);
                            MyTools.getRtspUrlFromDb(mContext,
                                    chlInfoBean, true);
                            String url = chlInfoBean.getPlayurl();
                            if (!TextUtils.isEmpty(url)) {
                                playUrl = url;
                            }
                        } else {
                            chlInfoBean.setRealPlayStream(1);
                            MyTools.getRtspUrlFromDb(mContext,
                                    chlInfoBean, true);
                            playUrl = chlInfoBean.getPlayurl();
                        }
                    }
                    // An empty URL ends the task here, with no pane state or focus change. The
                    // sequence unbinding above has already happened.
                    if (TextUtils.isEmpty(playUrl)) {
                        return;
                    } else {
                        chlInfoBean.setPlayurl(playUrl);
                        videoSourcesBean.setRealPlayURL(chlInfoBean
                                .getPlayurl());
                    }
                }

                videoSourcesBean.setWallID(DeviceManager.getCurrentTVWallID());
                videoSourcesBean.setWndID(wndBlockView.getWindowBlockID());
                videoSourcesBean.setPanelID(paneScr.getPaneScreenID());
                videoSourcesBean.setVideoID(chlInfoBean.getChannelID());
                videoSourcesBean.setPassword(chlInfoBean.getPwd());
                videoSourcesBean.setUserName(chlInfoBean.getUserName());
                // Manage type 0 only for orgID above 1. orgID 1, 0 and negative values get 1.
                if (chlInfoBean.getOrgID() > 1) {
                    videoSourcesBean.setManageType(0);
                } else {
                    videoSourcesBean.setManageType(1);
                }
                videoSourcesBean
                        .setTransProtocol(chlInfoBean.getTransportMode());
                LogUtil.e(true, "dcapp === xj transportmode: "
                        + chlInfoBean.getTransportMode());

                // Play type 2 only for orgID 1. Other channels get play type 0 and a stream ID
                // that follows the same 4-pane split as the URL lookup.
                if (chlInfoBean.getOrgID() == 1) {
                    videoSourcesBean
                            .setPlayType(2);
                } else {
                    videoSourcesBean
                            .setPlayType(0);
                    // 根据窗口布局的分屏数决定取哪个流
                    if (wndBlockView.getPaneScrByMode(wndBlockView
                            .getPaneScreenMode()) <= 4) {
                        videoSourcesBean.setStreamID(0L);
                    } else {
                        if (wndBlockView.getPaneScrByMode(wndBlockView
                                .getPaneScreenMode()) > 4) {
                            videoSourcesBean
                                    .setStreamID(1L);
                        }
                    }
                }
                if (chlInfoBean.getOrgID() > 0
                        && TextUtils.isEmpty(videoSourcesBean
                        .getRealPlayURL())) {
                    MyTools.getRtspUrlFromDb(mContext, chlInfoBean);
                    videoSourcesBean.setRealPlayURL(chlInfoBean
                            .getPlayurl());
                }
                // On success, the pane records the channel name, block ID and channel bean. On
                // failure, focus is cleared and the pane is put in state 2 with the name.
                if (DeviceManager.getInstance().channelUpWall(
                        videoSourcesBean)) {
                    paneScr.setState(1,
                            chlInfoBean.getChannelName());
                    paneScr.setWindowBlockID(wndBlockView
                            .getWindowBlockID());
                    paneScr.setChannelInfoBean(chlInfoBean);
                    LogUtil.e(true, "dcapp === ptz 1111: "
                            + paneScr.isBindChannel());

                } else {
                    setNoneFocusView();
                    paneScr.setState(2,
                            chlInfoBean.getChannelName());
                }

                // Focus moves to the pane, and the window and pane views are refreshed, only when
                // updateStatistics is set.
                if (updateStatistics) {
                    focusView = paneScr;

                    upWndAfterChannelDrag(wndBlockView, paneScr);
                    queryPaneScreen();
                }

            }
        });
    }
}
