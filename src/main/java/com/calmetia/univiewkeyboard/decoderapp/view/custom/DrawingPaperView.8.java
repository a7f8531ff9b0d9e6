package com.calmetia.univiewkeyboard.decoderapp.view.custom;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.activity.DisplayControlActivity;
import com.calmetia.univiewkeyboard.db.DBORMTool;
import com.calmetia.univiewkeyboard.decoderapp.elyt.bean.VideoSourcesInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.device.DeviceCapabilitySetBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.mutable.MutableIntegerBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.BindWndSequenceBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.ChannelInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.TVWallInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.WindowInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.operation.constant.EventConstant;
import com.calmetia.univiewkeyboard.decoderapp.operation.constant.SDKInfoConstant;
import com.calmetia.univiewkeyboard.decoderapp.operation.manager.DCResourceManager;
import com.calmetia.univiewkeyboard.decoderapp.operation.manager.DeviceManager;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.DialogUtil;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.LogUtil;
import com.calmetia.univiewkeyboard.decoderapp.operation.wrapper.PlayerWrapper;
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

public class DrawingPaperView extends RelativeLayout implements View.OnDragListener,
        View.OnTouchListener, WindowBlockView.OnWindowClickListener, View.OnLongClickListener, SequenceListAdapter.SequenceListenser, WallAddAdapter.VideoOutListener, ChannelListenser, SDKInfoConstant, EventConstant {


    /**
     * 当前拖动释放所在的window view
     */
    private WindowBlockView controlWindow;

    /**
     * This must be an Activity. Batch creation also checks for DisplayControlActivity to schedule
     * a wall refresh.
     */
    private Activity mContext;

    private PaneScreenView lastPaneScreenView;

    /**
     * 实时播放器
     */
    private PlayerWrapper mPlayerWrapper = new PlayerWrapper();
    /**
     * 设备句柄，电视墙的控制操作都要加上该参数
     */
    private long loginHandle = DeviceManager.getInstance().getUsingDevice().getLoginHandle();
    private TVWallInfoBean tvWallInfoBean;

    private boolean isUnBindWall = true;


    DeviceCapabilitySetBean deviceCapabilitySetBean;
    ArrayList<MutableIntegerBean> mutableIntegerList;

    {
        //设备能力集
        deviceCapabilitySetBean = DeviceManager.getInstance().getUsingDevice().getDeviceCapabilitySetBean();
        //该设备支持的分屏方式
        mutableIntegerList = deviceCapabilitySetBean.getPaneType();
    }



    /**
     * topWin
     */
    private int highWindowLayer;
    /**
     * backBottomWin
     */
    private int lowWindowLayer;


    private List<WindowBlockView> windowBlockList = new ArrayList<WindowBlockView>();


    public String reChannelUpWallByStreamType(int streamType, boolean isPlay) {
        if (lastPaneScreenView == null) {
            return mContext.getResources().getString(R.string.The_focus_of_the_playing_window_was_not_obtained);
        }
        ChannelInfoBean controlChannelInfo = lastPaneScreenView.getChannelInfoBean();
        // Channels with org ID 1 are turned away here, before anything on the channel bean is
        // changed.
        if (controlChannelInfo.getOrgID() == 1) {
            return mContext.getResources().getString(R.string.Bitstream_switching_is_not_supported_temporarily);
        }
        // The stream type is set before the URL lookup so that the lookup sees the requested
        // stream.
        controlChannelInfo.setRealPlayStream(streamType);
        MyTools.getRtspUrlFromDb(mContext, controlChannelInfo, true);
        LogUtil.printDebug("reChannelUpWallByStreamType streamType " + streamType + " getPlayurl " + controlChannelInfo.getPlayurl());
        VideoSourcesInfoBean videoSourcesInfoBean = new VideoSourcesInfoBean();
        videoSourcesInfoBean.setPassword(controlChannelInfo.getPwd());
        videoSourcesInfoBean.setUserName(controlChannelInfo.getUserName());
        videoSourcesInfoBean.setWallID(DeviceManager.getCurrentTVWallID());
        // Only lastPaneScreenView is checked above, so controlWindow must already be set when this
        // method is called.
        videoSourcesInfoBean.setWndID(controlWindow.getWindowBlockID());
        videoSourcesInfoBean.setPanelID(lastPaneScreenView.getPaneScreenID());
        videoSourcesInfoBean.setVideoID(controlChannelInfo.getChannelID());
        videoSourcesInfoBean.setRealPlayURL(controlChannelInfo.getPlayurl());
        // An org ID above 1 gets manage type 0. Any other value that reaches this line gets 1.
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
            //单通道播放
            videoSourcesInfoBean.setPlayType(0);
            if (controlWindow.getPaneScrByMode(controlWindow.getPaneScreenMode()) <= 4) {//分屏数大于4时上小码流
                videoSourcesInfoBean.setStreamID(0);
            } else if (controlWindow.getPaneScrByMode(controlWindow.getPaneScreenMode()) > 4) {
                videoSourcesInfoBean.setStreamID(1);
            }
        }
        videoSourcesInfoBean.setStreamID(streamType);

        LogUtil.e(true, "dcapp === xj StreamID: " + videoSourcesInfoBean.getStreamID());
        boolean isok = DeviceManager.getInstance().channelUpWall(videoSourcesInfoBean);


        if (isok) {
            if (mContext != null) {
                String md5str = tvWallInfoBean.getDecodeIP() + "_sn" + tvWallInfoBean.getSN() + "_aid" + tvWallInfoBean.getTvWallID() + "_wid" + controlWindow.getWindowBlockID()
                        + "_ip" + lastPaneScreenView.getChannelInfoBean().getIp();
                DBORMTool.getInstance(mContext).inputCrashVel(md5str, streamType + "", 1);
                LogUtil.printDebug("streamType update streamType " + streamType + " wid " + controlWindow.getWindowBlockID() + " md5 " + md5str);
            }
            if (lastPaneScreenView != null) {
                // Window and pane IDs are joined as text, so window 12 with pane 3 gives "123".
                String wpid = lastPaneScreenView.getWindowBlockID() + "" + lastPaneScreenView.getPaneScreenID();
                String streamuid = lastPaneScreenView.getChannelInfoBean().getStreamUid(wpid);
                try {
                    getChannelInfoStreamJson().put(streamuid, streamType);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // The local player is restarted only when the caller asks for it and the device accepted
        // the switch.
        if (isPlay && isok) {
            if (lastPaneScreenView.getmPlayView() != null && lastPaneScreenView.getmPlayView().getmChannelInfoBean() != null) {
                lastPaneScreenView.getmPlayView().getmChannelInfoBean().setPlayurl(controlChannelInfo.getPlayurl());
                lastPaneScreenView.getmPlayView().resetUrlPlay(controlChannelInfo.getPlayurl());
            }
        }
        // Returns "true" or "false" from the device call. When a precondition fails it returns a
        // localized message instead.
        return isok + "";
    }


    /**
     * 解除窗口绑定的序列，多窗口序列只让当前窗口退出
     */
    private void deleteWndBlockResource(WindowBlockView wndBlockView) {
        LogUtil.printDebug("deleteWndBlockResource wndBlockView " + wndBlockView.getWindowInfoBean().getWindowName());
        if (wndBlockView.isBindSequence()) {
            // A sequence shared by several windows is altered so that only this window leaves it.
            // A single-window sequence is unbound entirely. Focus then moves to the first pane, so
            // the window needs at least one pane.
            if (wndBlockView.getMbindWndSequenceBean().getWndNum() > 1) {
                if (setWndQuitSequnece(wndBlockView)) {
                    wndBlockView.setBindSequence(false, "");
                    onSingleClickOnUiThread((View) wndBlockView.getPaneScreenList().get(0));
                }
            } else if (unBindSequence(wndBlockView.getMbindWndSequenceBean())) {
                wndBlockView.setBindSequence(false, "");
                onSingleClickOnUiThread((View) wndBlockView.getPaneScreenList().get(0));
            }
        }
    }


    /**
     * 整面墙解绑场景。先关闭播放和解绑窗口
     */
    public void unBindAllResource() {
        BackstageThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                unBindAllResourceBg();
            }
        });
    }

    private void unBindAllResourceBg() {
        // Playback is closed before any sequence or channel is unbound.
        closeAllPlayView();
        for (WindowBlockView wndBlockView : windowBlockList) {
            if (wndBlockView.isBindSequence()) {//绑定序列占用的窗口相互依赖关闭，只需要解绑序列即可
                // One unbind clears every window with the same bind ID. Later iterations therefore
                // find those windows no longer bound and skip them.
                if (wndBlockView.getMbindWndSequenceBean().getWndNum() > 1) {
                    if (unBindSequence(wndBlockView.getMbindWndSequenceBean())) {
                        int bindID = wndBlockView.getMbindWndSequenceBean().getBindID();
                        for (WindowBlockView wndBlockView2 : windowBlockList) {
                            if (wndBlockView2.isBindSequence() && wndBlockView2.getMbindWndSequenceBean().getBindID() == bindID) {
                                wndBlockView2.setBindSequence(false);
                                wndBlockView2.setMbindWndSequenceBean(null, "");
                            }
                        }
                    }
                } else {
                    if (unBindSequence(wndBlockView.getMbindWndSequenceBean())) {
                        wndBlockView.setBindSequence(false);
                        wndBlockView.setMbindWndSequenceBean(null, "");
                    }
                }
            } else {
                // Windows without a sequence unbind each bound pane one by one. A pane is cleared
                // locally only if the device call succeeds.
                for (PaneScreenView paneScrView : wndBlockView.getPaneScreenList()) {
                    if (paneScrView.isBindChannel()) {
                        if (DeviceManager.getInstance().deleteChannelBind(wndBlockView.getWindowBlockID(), paneScrView.getPaneScreenID())) {
                            paneScrView.setChannelInfoBean(null);
                        }
                    }
                }
            }
        }
        //更新本地
        DeviceManager.getInstance().queryCurrentSceneDetailInfo(false);
    }


    private boolean setWndQuitSequnece(WindowBlockView wndBlockView) {
        BindWndSequenceBean bindWndSequenceBean = wndBlockView.getMbindWndSequenceBean().clone();
        List<MutableIntegerBean> mutableIntegerBeans = bindWndSequenceBean.getWndIDList();
        // This searches from the end and removes only the first match. WndNum becomes the count
        // after removal, for example 3 becomes 2. If the window is not listed, the sequence is
        // sent unchanged.
        for (int j = mutableIntegerBeans.size() - 1; j >= 0; j--) {
            if (mutableIntegerBeans.get(j).getValue() == wndBlockView.getWindowBlockID()) {
                bindWndSequenceBean.setWndNum(mutableIntegerBeans.size() - 1);
                mutableIntegerBeans.remove(j);
                break;
            }
        }
        if (DeviceManager.getInstance().alterSequence(bindWndSequenceBean)) {
            return true;
        }
        return false;
    }


    /**
     * 关闭分屏的播放并解除其通道绑定
     */
    private void deletePaneScreenResource(PaneScreenView paneScrView, WindowBlockView wndBlockView) {
        // Playback is closed before the channel is unbound. Pane state is reset and event 40986 is
        // posted only when the device unbind succeeds.
        if (paneScrView.isBindChannel()) {
            closeCurrentPlayView(paneScrView);
            if (DeviceManager.getInstance().deleteChannelBind(wndBlockView.getWindowBlockID(), paneScrView.getPaneScreenID())) {
                paneScrView.setChannelInfoBean(null);
                paneScrView.setState(0, "");
                queryPaneScreen();
                EventBusUtil.post(new EventMsg(40986));
            }
        }
    }


    public void patchWindowCreate(int m, int n) {
        // Batch creation is refused while the wall is still bound.
        if (!isUnBindWall) {
            ToastUtil.showToastOnTaskThread(mContext, R.string.patch_window__unbind_failed);
            return;
        }
        DialogUtil.showDeviceLoginProgressDialog(mContext, "");
        // The window limit is the number of video outputs times the windows per screen, for
        // example 4 × 16 = 64.
        int maxNum = DCResourceManager.getInstance().getNumVO(DeviceManager.getInstance().getUsingDevice().getDeviceID(), DeviceManager.getCurrentTVWallID()) * deviceCapabilitySetBean.getMaxWinNumPerScreen();
        LogUtil.e(true, "dcapp  === create one window: " + maxNum + "\t");
        // m × n must fit both the per-scene limit and the output limit, for example 8 × 8 = 64.
        if (m * n <= deviceCapabilitySetBean.getWndMaxPerScene() && m * n <= maxNum) {//满足条件 都放行
            drawWindowsMNEx(m, n);
            if (mContext instanceof DisplayControlActivity) {
                DisplayControlActivity displayControlActivity = (DisplayControlActivity) mContext;
                int time = 0;
                // Refresh timing uses integer division. For 130 windows, time = 2, the delay is
                // 3200 and the count is 2. For 100 windows, time = 1, giving 3100 and 1. For 64 or
                // fewer, the delay is 3000 and the count is 1.
                if (m * n > 64) {
                    time = (m * n) / 64;
                }
                int data = time * 100 + 3000;
                if (time > 1) {
                    displayControlActivity.reRefreshWall(data, time);
                } else {
                    displayControlActivity.reRefreshWall(data, 1);
                }
            }
        } else {
            ToastUtil.showToastOnTaskThread(mContext, R.string.window_create_ability);
            // The progress dialog is dismissed here only on the rejected path. On success it stays
            // open after this method returns.
            DialogUtil.dismissDeviceLoginProgressDialog();
        }
    }


    private WindowInfoBean[] prePatchWindowClose() {
        // Only the window IDs are filled in, one entry per block, in list order.
        WindowInfoBean[] windowInfoBeansArray = new WindowInfoBean[windowBlockList.size()];
        for (int i = 0; i < windowBlockList.size(); i++) {
            windowInfoBeansArray[i] = new WindowInfoBean();
            windowInfoBeansArray[i].setWindowID(windowBlockList.get(i).getWindowBlockID());
        }
        return windowInfoBeansArray;
    }

    /**
     * 批量关窗
     */
    public void patchWindowClose() {
        BackstageThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                closeAllPlayView();
                reCallPatchWindowClose(prePatchWindowClose());
                //更新本地
                DeviceManager.getInstance().queryCurrentSceneDetailInfo(false);
            }
        });
    }


    public int reCallPatchWindowClose(WindowInfoBean[] windowInfoBeansArray) {
        int retPatchWindowclose = 0;
        try {
            // The count passed is windowBlockList.size(), so it matches the array only if the list
            // has not changed since the array was built. An exception leaves the result at 0.
            retPatchWindowclose = mPlayerWrapper.closeBatchWindow(loginHandle, 20, DeviceManager.getCurrentTVWallID(), windowBlockList.size(), windowInfoBeansArray);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.printDebug("reCallPatchWindowClose Exception " + e.getMessage());
        }
        return retPatchWindowclose;
    }






    /**
     * 更改window分屏模块，设备不一样支持的分屏模式不一样
     */
    public boolean splitScreenSwitch(int screenMode) {
        if (controlWindow == null) {
            ToastUtil.showToastOnTaskThread(mContext, R.string.window_none_select);
            return false;
        }
        DeviceCapabilitySetBean deviceCapabilitySetBean = DeviceManager.getInstance().getUsingDevice().getDeviceCapabilitySetBean();
        int maxNum = DCResourceManager.getInstance().getNumVO(DeviceManager.getInstance().getUsingDevice().getDeviceID(), DeviceManager.getCurrentTVWallID()) * deviceCapabilitySetBean.getMaxWinNumPerScreen();
        LogUtil.e(true, "dcapp  === create one window: " + maxNum + "\t" + getCurrentWndNum());

        // The count after the switch is the current total, minus this window's panes, plus the new
        // mode's panes. For example, 10 − 4 + 9 = 15.
        int afterNum = getCurrentWndNum() - controlWindow.getPaneScreenList().size() + controlWindow.getPaneScrByMode(screenMode);
        LogUtil.e(true, "dcapp  === create one window: " + afterNum + "\t" + controlWindow.getPaneScreenList().size());
        if (afterNum <= maxNum && afterNum <= deviceCapabilitySetBean.getWndMaxPerScene()) {//满足条件 都放行
            //拿到当前分屏支持的分屏模式 for循环判断加入支持
            boolean isSupport = false;
            // The supported modes come from the capability set read when this view was built. Only
            // the limits above are re-read on each call.
            for (final MutableIntegerBean mib : mutableIntegerList) {
                if (mib.getValue() == screenMode) {
                    isSupport = true;
                    // One thread is started for each matching entry. Each one closes playback and
                    // then sends the split command.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            //分屏前先关闭正在播放的分屏
                            ArrayList<PaneScreenView> list = new ArrayList<>();
                            // Panes that are playing are closed before the window is split.
                            for (PaneScreenView paneScreenView : controlWindow.getPaneScreenList()) {
                                if (paneScreenView.getmPlayView() != null) {
                                    list.add(paneScreenView);
                                }
                            }
                            if (list.size() != 0) {
                                closeLittlePlayView(list);
                            }
                            WindowInfoBean windowInfoBean = controlWindow.getWindowInfoBean();
                            windowInfoBean.setWindowPaneMod(screenMode);
                            windowInfoBean.setWindowModifyCmd(1);
                            int retCall = mPlayerWrapper.splitWindow(loginHandle, DeviceManager.getCurrentTVWallID(), windowInfoBean);
                            retsSplitScreen(screenMode, retCall);
                        }
                    }).start();
                }
            }
            if (!isSupport) {
                ToastUtil.showToastOnTaskThread(mContext, R.string.splic_screen_no_support);
                return false;
            } else {
                return true;
            }
        } else {
            // When over capacity, event 40985 is posted with 12443 and nothing is sent to the
            // device.
            EventBusUtil.post(new EventMsg(40985, Integer.valueOf(12443)));
            return false;
        }
    }

    private void retsSplitScreen(int screenMode, int ret) {
        UiThreadExecutor.runTask(new Runnable() {
            @Override
            public void run() {
                // The on-screen pane mode changes only when the device returns 0.
                if (ret == 0) {//成功 界面设置为新的分屏模块
                    controlWindow.setPaneScreenMode(screenMode);
                    setSinglePaneScreenState(controlWindow, screenMode);
                } else {
                    ToastUtil.showToastOnTaskThread(mContext, R.string.splic_screen_failed);
                }
            }
        });
    }


    private void WndStick(WindowInfoBean wndInfoBeanForStick) {
        LogUtil.i(true, "layerdbg_目前最高层级数和当前窗口层级数" + highWindowLayer + ":" + wndInfoBeanForStick.getWindowLayer());
        // A window that is already on top is left alone. Otherwise it takes the next layer above
        // the highest, for example highest 5 gives 6, and highest becomes 6.
        if (wndInfoBeanForStick.getWindowLayer() != highWindowLayer) {
            // Only a window coming up from the lowest layer calls updateWndLayer(), between the
            // layer change and the device command.
            if (wndInfoBeanForStick.getWindowLayer() == lowWindowLayer) {
                wndInfoBeanForStick.setWindowLayer(++highWindowLayer);
                updateWndLayer();
                wndInfoBeanForStick.setWindowModifyCmd(2);
                // The device receives a clone, with modify command 2 for a layer change.
                DeviceManager.getInstance().modifyWindowBlock(wndInfoBeanForStick.clone());
            } else {
                wndInfoBeanForStick.setWindowLayer(++highWindowLayer);
                wndInfoBeanForStick.setWindowModifyCmd(2);
                DeviceManager.getInstance().modifyWindowBlock(wndInfoBeanForStick.clone());
            }
        }
    }


    private void WndToBottom(WindowInfoBean wndInfoBeanForStick) {
        LogUtil.i(true, "layerdbg_目前最底层级数和当前窗口层级数" + lowWindowLayer + ":" + wndInfoBeanForStick.getWindowLayer());
        // A window that is already at the bottom is left alone. Otherwise it goes one below the
        // lowest, for example 1 gives 0. There is no lower bound, so layers can go negative.
        if (wndInfoBeanForStick.getWindowLayer() != lowWindowLayer) {
            wndInfoBeanForStick.setWindowLayer(--lowWindowLayer);
            wndInfoBeanForStick.setWindowModifyCmd(2);
            DeviceManager.getInstance().modifyWindowBlock(wndInfoBeanForStick.clone());

        }
    }



}
