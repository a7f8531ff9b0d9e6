package com.calmetia.univiewkeyboard.decoderapp.view.custom;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.decoderapp.elyt.bean.VideoSourcesInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.device.DeviceCapabilitySetBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.mutable.MutableIntegerBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.BindWndSequenceBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.ChannelInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.SceneDetailInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.SequenceInfoBean;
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
import java.util.Collections;
import java.util.List;

public class DrawingPaperView extends RelativeLayout implements View.OnDragListener,
        View.OnTouchListener, WindowBlockView.OnWindowClickListener, View.OnLongClickListener, SequenceListAdapter.SequenceListenser, WallAddAdapter.VideoOutListener, ChannelListenser, SDKInfoConstant, EventConstant {

    DeviceCapabilitySetBean deviceCapabilitySetBean;
    private View focusView;
    private WindowBlockView controlWindow;
    private ChannelInfoBean controlChannelInfo;

    private TVWallInfoBean tvWallInfoBean;
    private Activity mContext;
    private PlayerWrapper mPlayerWrapper = new PlayerWrapper();

    /**
     * The handle is read once when the view is created, so a device must be in use by then. A
     * later device switch is not seen here.
     */
    private long loginHandle = DeviceManager.getInstance().getUsingDevice().getLoginHandle();

    private SequenceInfoBean controlSequenceInfoBean;//选中的序列

    private boolean isChannelDrag = true;//拖动通道标志
    /**
     * sequenceUpWallAllWndBlock refuses to run while this list is empty.
     */
    private List<WindowBlockView> windowBlockList = new ArrayList<>();//管理新增窗口

    private void drawWndAfterCreate(final WindowInfoBean windowInfoBean, final WindowBlockView windowBlockView) {
        // Layout and addView must happen on the UI thread, so the whole setup is posted there.
        UiThreadExecutor.runTask(new Runnable() {
            public void run() {

                //并把窗口存入暂存结构中
                DCResourceManager.getInstance().updateCurrentWindowInfoList(windowInfoBean, true);
                updateWndLayer();//更新窗口层级

                windowBlockView.setmContext(mContext);
                windowBlockView.setWindowClickListener(DrawingPaperView.this);
                windowBlockView.setWindowInfoBean(windowInfoBean);
                //根据大屏漫游设置画窗口锁定状态
                if (deviceCapabilitySetBean.getWndRoaming() == 0) {
                    windowBlockView.setLockStatus(0);
                } else if (deviceCapabilitySetBean.getWndRoaming() == 1) {
                    windowBlockView.setLockStatus(1);
                } else if (deviceCapabilitySetBean.getWndRoaming() == 2) {
                    windowBlockView.setLockStatus(2);
                }

                int l, t, r, b;

                l = getX(windowInfoBean.getWindowAreaTopLeftX());
                t = getY(windowInfoBean.getWindowAreaTopLeftY());
                r = getX(windowInfoBean.getWindowAreaBottomRightX());
                b = getY(windowInfoBean.getWindowAreaBottomRightY());

                // Size comes from the converted corners; for example, l=100 and r=340 give a width
                // of 240.
                int windowWidth = r - l, windowHeight = b - t;

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(windowWidth,
                        windowHeight);
                windowBlockView.setLayoutParams(layoutParams);
                windowBlockView.setWindowBlockWidth(windowWidth);
                windowBlockView.setWindowBlockHeight(windowHeight);
                windowBlockView.setL(l);
                windowBlockView.setT(t);
                // R and B are rebuilt from l/t plus the size, so they equal r and b.
                windowBlockView.setR(windowBlockView.getL() + windowBlockView.getWindowBlockWidth());
                windowBlockView.setB(windowBlockView.getT() + windowBlockView.getWindowBlockHeight());

                // The tag is built from the block ID; ID 3 gives "windowBlockID3".
                windowBlockView.setTag("windowBlockID" + windowBlockView.getWindowBlockID());

                windowBlockList.add(windowBlockView);//将新建窗口保存
                addView(windowBlockView);
                windowBlockView.addPaneScreens(windowInfoBean.getWindowPaneMod());
                controlWindow = windowBlockView;

                // The first pane is selected, which needs addPaneScreens to have created at least
                // one pane; get(0) throws on an empty list.
                onSingleClick(windowBlockView.getPaneScreenList().get(0));
            }

        });
    }

    @Override
    public void ChannelDragOrDoubleClick(ChannelInfoBean channelInfoBean, boolean isDrag) {
        // A drag only records the channel and sets the flag. Nothing is sent to the wall on this
        // path.
        if (isDrag) {
            isChannelDrag = true;
            controlChannelInfo = channelInfoBean;
        } else {
            LogUtil.printDebug("ChannelDragOrDoubleClick isDrag " + isDrag);
            //双击状态为离线不上墙
            if (channelInfoBean.getChannelStatus() == 0) {
                ToastUtil.showToastOnTaskThread(mContext, R.string.channel_status_offline);
                return;
            }
            //双击上墙检查焦点，没有焦点弹出提示
            if (focusView == null) {
                ToastUtil.showToastOnTaskThread(mContext, R.string.window_none_select);
                return;
            }
            isChannelDrag = false;
            controlChannelInfo = channelInfoBean;
            //判断选中的window
            if (focusView instanceof WindowBlockView) {
                controlWindow = (WindowBlockView) focusView;
            }
            if (controlWindow == null) {
                ToastUtil.showToastOnTaskThread(mContext, R.string.window_none_select);
                return;
            }
            // Any exception from placement is printed and swallowed, so this callback never
            // reports a failure.
            try {
                dragChannelDoubleClick(controlWindow);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * 通道双击上墙
     *
     * @param wallBlockView 上墙的目标窗口，为null时提示失败并返回
     */
    private void dragChannelDoubleClick(WindowBlockView wallBlockView) {

        // With no channel recorded, this returns without any message.
        if (controlChannelInfo == null) return;
        LogUtil.printDebug("通道拖拽上墙 dragChannel getOrgID " + controlChannelInfo.getOrgID());

        if (wallBlockView == null) {
            ToastUtil.showToastOnTaskThread(mContext, R.string.patch_window__unbind_failed);
            return;
        }

        controlWindow = wallBlockView;

        try {
            // This blocks the calling thread for 100 ms. An interruption is only printed, and
            // placement goes on.
            Thread.sleep(100);

        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        PaneScreenView paneScrView = null;
        // A focused pane takes priority. Otherwise the window's first pane is the target. With no
        // panes at all, the method returns without a message.
        if (focusView != null && focusView instanceof PaneScreenView) {
            paneScrView = (PaneScreenView) focusView;
        } else if (controlWindow.getPaneScreenList() != null && controlWindow.getPaneScreenList().size() > 0) {
            paneScrView = (PaneScreenView) controlWindow.getPaneScreenList().get(0);
        }
        if (paneScrView == null) return;

        VideoSourcesInfoBean videoSourcesInfoBean = new VideoSourcesInfoBean();
        videoSourcesInfoBean.setPassword(controlChannelInfo.getPwd());
        videoSourcesInfoBean.setUserName(controlChannelInfo.getUserName());
        videoSourcesInfoBean.setWallID(DeviceManager.getCurrentTVWallID());
        videoSourcesInfoBean.setWndID(controlWindow.getWindowBlockID());
        videoSourcesInfoBean.setPanelID(paneScrView.getPaneScreenID());
        videoSourcesInfoBean.setVideoID(controlChannelInfo.getChannelID());
        // orgID above 1 gives manage type 0. Every other orgID, including 1, 0 and negatives,
        // gives 1.
        if (controlChannelInfo.getOrgID() > 1) {
            videoSourcesInfoBean.setManageType(0);
        } else {
            videoSourcesInfoBean.setManageType(1);
        }
        videoSourcesInfoBean.setTransProtocol(controlChannelInfo.getTransportMode());
        LogUtil.e(true, "dcapp === dbg transportmode: " + controlChannelInfo.getTransportMode());

        // orgID 1 plays with type 2 and never sets a stream ID. Every other orgID uses type 0.
        if (controlChannelInfo.getOrgID() == 1) {
            videoSourcesInfoBean.setPlayType(2);
        } else {
            videoSourcesInfoBean.setPlayType(0);
            // The stream depends on the pane count for the current mode: 4 or fewer panes uses
            // stream 0, and more (for example a 9-pane layout) uses stream 1.
            if (controlWindow.getPaneScrByMode(controlWindow.getPaneScreenMode()) <= 4)
                videoSourcesInfoBean.setStreamID(0L);
            else if (controlWindow.getPaneScrByMode(controlWindow.getPaneScreenMode()) > 4)
                videoSourcesInfoBean.setStreamID(1L);
            LogUtil.e(true, "dcapp === dbg StreamID: " + videoSourcesInfoBean.getStreamID());
        }

        // A URL lookup is done only when orgID is above 0. For orgID 1 the first lookup is used.
        // Other orgIDs are looked up again with realPlayStream set to match the stream ID chosen
        // above. An empty URL ends here with a toast, before the device is called.
        if (controlChannelInfo.getOrgID() > 0) {
            //播放地址获取
            MyTools.getRtspUrlFromDb(mContext, controlChannelInfo);
            String playUrl = controlChannelInfo.getPlayurl();
            if (controlChannelInfo.getOrgID() != 1) {
                if (controlWindow.getPaneScrByMode(controlWindow.getPaneScreenMode()) <= 4) {
                    controlChannelInfo.setRealPlayStream(0);
                    MyTools.getRtspUrlFromDb(mContext, controlChannelInfo, true);
                    playUrl = controlChannelInfo.getPlayurl();
                } else {
                    controlChannelInfo.setRealPlayStream(1);
                    MyTools.getRtspUrlFromDb(mContext, controlChannelInfo, true);
                    playUrl = controlChannelInfo.getPlayurl();
                }
            }
            if (TextUtils.isEmpty(playUrl)) {
                ToastUtil.showToastOnTaskThread(mContext, R.string.wall_up_fail);
                return;
            }
            videoSourcesInfoBean.setRealPlayURL(controlChannelInfo.getPlayurl());
        }
        // Either way, upWndAfterChannelDrag runs afterwards. Success marks the pane state 1,
        // records the window ID and channel, and re-queries panes. Failure marks it state 2.
        if (DeviceManager.getInstance().channelUpWall(videoSourcesInfoBean)) {
            //上墙成功改变paneScreen
            paneScrView.setState(1, controlChannelInfo.getChannelName());
            paneScrView.setWindowBlockID(controlWindow.getWindowBlockID());//添加保存窗口ID
            paneScrView.setChannelInfoBean(controlChannelInfo);
            queryPaneScreen();
        } else {
            paneScrView.setState(2, controlChannelInfo.getChannelName());
        }
        upWndAfterChannelDrag(controlWindow, paneScrView);
    }


    //处理已上墙序列的事件
    private void sequenceUpWall(final BindWndSequenceBean bindWndSequenceBean) {
        UiThreadExecutor.runTask(new Runnable() {
            @Override
            public void run() {
                setBindSeqWndInit();//复位序列控制标志
                setChildrenUnselected();//设置所有小窗口为未选中
                // This needs controlWindow and controlSequenceInfoBean to be set before the task
                // runs.
                controlWindow.setSelected(true);
                focusView = controlWindow;//焦点赋予新窗口
                //将窗口移动到顶层
                controlWindow.bringToFront();
                WndStick(controlWindow.getWindowInfoBean());
                //设置窗口与序列相关的状态
                controlWindow.setBindSequence(true, controlSequenceInfoBean.getSequenceName());
                //使窗口内保存序列信息
                controlWindow.setMbindWndSequenceBean(bindWndSequenceBean, controlSequenceInfoBean.getSequenceName());

                EventBusUtil.post(new EventMsg(40986));
            }
        });
    }

    public void sequenceUpWallAllWndBlock(SequenceInfoBean sequenceInfoBean, ArrayList<MutableIntegerBean> mutableIntegerBeans) {
        // Both checks run on the caller's thread. The progress dialog is shown before the bind
        // starts in the background, and it is not closed in this method.
        if (tvWallInfoBean == null) {
            ToastUtil.showToastOnTaskThread(mContext, R.string.main_resource_none_tvWall);
            return;
        }
        if (windowBlockList.size() == 0) {
            ToastUtil.showToastOnTaskThread(mContext, R.string.main_resource_none_windowblock);
            return;
        }
        DialogUtil.showDeviceLoginProgressDialog(mContext, "");
        // The bind runs off the UI thread.
        BackstageThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                bindCurrentSequence(sequenceInfoBean, mutableIntegerBeans);
            }
        });
    }

    /**
     * 将所有窗口块从当前绑定的所有序列中解绑
     */
    @Deprecated
    private void unBindWindowBlockList(SequenceInfoBean sequenceInfoBean) {
        //先将当前播放页面的play句柄及相关资源释放，再去解绑定序列
        closeAllPlayView();
        SceneDetailInfoBean sceneDetailInfoBean = new SceneDetailInfoBean();
        // A non-zero result ends the method without a message.
        int retSceneDetail = mPlayerWrapper.GetCurrentSceneInfo(loginHandle, DeviceManager.getCurrentTVWallID(), sceneDetailInfoBean);
        if (retSceneDetail != 0) return;

        ArrayList<BindWndSequenceBean> bindWndSequenceList = sceneDetailInfoBean.getBindWndSequenceList();
        for (BindWndSequenceBean bindWndSequenceBean : bindWndSequenceList) {
            //解绑定失败时重试一次，仍失败则刷新场景信息并返回
            if (!unBindSequence(bindWndSequenceBean)) {
                if (!unBindSequence(bindWndSequenceBean)) {
                    DeviceManager.getInstance().queryCurrentSceneDetailInfoEx(false);
                    return;
                }
            }
        }
        //解绑定序列成功后，用所有窗口组装序列信息
        BindWndSequenceBean bindWndSequenceBean = new BindWndSequenceBean();
        bindWndSequenceBean.setSequenceID(sequenceInfoBean.getSequenceID());
        bindWndSequenceBean.setIntervalTime(20);
        bindWndSequenceBean.setSequenceStatus(0);
        ArrayList<MutableIntegerBean> mutableIntegerBeans = new ArrayList<>();
        ArrayList<MutableIntegerBean> mutableIntegerBeans2 = new ArrayList<>();

        //遍历窗口
        for (WindowBlockView windowBlockView : windowBlockList) {
            // The window name is parsed as the integer sort key. A null name sorts as 0, and a
            // name that is not a number throws NumberFormatException out of the loop.
            int vlaue = 0;
            if (windowBlockView.getWindowInfoBean().getWindowName() != null) {
                vlaue = Integer.parseInt(windowBlockView.getWindowInfoBean().getWindowName());
            }
            MutableIntegerBean mut = new MutableIntegerBean(windowBlockView.getWindowBlockID());
            mut.setSort(vlaue);
            mutableIntegerBeans.add(mut);
        }
        //从小到大排序
        Collections.sort(mutableIntegerBeans);

        LogUtil.e(true, "dcapp === dbg sequence: " + mutableIntegerBeans.size());
        // Only the first 288 windows after sorting are kept; with 300 windows, the ones sorted
        // into places 289 to 300 are left out of the list.
        for (int i = 0; i < mutableIntegerBeans.size() && i < 288; i++) {
            mutableIntegerBeans2.add(mutableIntegerBeans.get(i));
        }
        LogUtil.e(true, "dcapp === dbg sequence2: " + mutableIntegerBeans2.size());


        bindWndSequenceBean.setWndNum(mutableIntegerBeans2.size());
        bindWndSequenceBean.setWndIDList(mutableIntegerBeans2);

        // If this fails, focus is cleared and the scene is not queried again.
        boolean isOK = unBindSequence(bindWndSequenceBean);
        if (!isOK) {
            setNoneFocusView();
            return;
        }
        DeviceManager.getInstance().queryCurrentSceneDetailInfoEx(false);

    }
}
