package com.calmetia.univiewkeyboard.decoderapp.view.custom;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.activity.DisplayControlActivity;
import com.calmetia.univiewkeyboard.db.DBORMTool;
import com.calmetia.univiewkeyboard.decoderapp.elyt.bean.VideoSourcesInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.mutable.MutableIntegerBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.BindWndSequenceBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.SequenceExt;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.SequenceInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.SequenceResDeTailInfo;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.TVWallInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.WindowInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.operation.constant.EventConstant;
import com.calmetia.univiewkeyboard.decoderapp.operation.constant.SDKInfoConstant;
import com.calmetia.univiewkeyboard.decoderapp.operation.manager.DeviceManager;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.DialogUtil;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.LogUtil;
import com.calmetia.univiewkeyboard.decoderapp.operation.wrapper.PlayerWrapper;
import com.calmetia.univiewkeyboard.decoderapp.view.adapter.ChannelListenser;
import com.calmetia.univiewkeyboard.decoderapp.view.adapter.SequenceListAdapter;
import com.calmetia.univiewkeyboard.decoderapp.view.adapter.WallAddAdapter;
import com.calmetia.univiewkeyboard.entity.PollResPlayBean;
import com.calmetia.univiewkeyboard.tools.EventMsg;
import com.calmetia.univiewkeyboard.tools.MyTools;
import com.calmetia.univiewkeyboard.utils.BackstageThreadExecutor;
import com.calmetia.univiewkeyboard.utils.EventBusUtil;
import com.calmetia.univiewkeyboard.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 大屏背景版，显示墙和窗口
 */
public class DrawingPaperView extends RelativeLayout implements View.OnDragListener, View.OnTouchListener, WindowBlockView.OnWindowClickListener,
        View.OnLongClickListener, SequenceListAdapter.SequenceListenser, WallAddAdapter.VideoOutListener, ChannelListenser, SDKInfoConstant, EventConstant {
    private Activity mContext;
    private List<WallBlockView> wallBlockList = new ArrayList<>();
    private List<WindowBlockView> windowBlockList = new ArrayList<>();    //窗口预览背景中所有的窗口（预览窗口）
    /**
     * The layer given to a newly created window is this plus one.
     */
    private int highWindowLayer;        //最上层的分窗层级
    private TVWallInfoBean tvWallInfoBean;
    private PlayerWrapper mPlayerWrapper = new PlayerWrapper();
    /**
     * Captured when the view is built. bindCurrentSequence reads the handle again from the device
     * in use.
     */
    private long loginHandle = DeviceManager.getInstance().getUsingDevice().getLoginHandle();
    private List<WindowBlockView> clickWindowList = new ArrayList<>();
    private boolean isChannelDrag = true;
    private View focusView;
    private SequenceInfoBean controlSequenceInfoBean;    //需要控制的轮巡信息（预览窗口）
    private WindowBlockView controlWindow;   //拖拽窗口选中后操作的窗口（预览窗口）
    /**
     * Drop point of a drag, tested against window and wall blocks.
     */
    private int dragChannelX, dragChannelY;
    private long bindLastSequenceId;// 最近一次绑定的轮巡ID
    private long bindLastSequenceTime;// 最近一次绑定的轮巡的时间

    /**
     * 拖拽轮巡或双击轮巡,isDrag区分
     */
    @Override
    public void sequenceDragOrDoubleClick(final SequenceInfoBean sequenceInfoBean, boolean isDrag) {
        // A drag only records the sequence. dragSequence reads controlSequenceInfoBean and binds
        // at the drop point. isChannelDrag = false marks the drag as a sequence rather than a
        // channel.
        if (isDrag) {//false为双击
            isChannelDrag = false;//拖拽轮巡
            //如果是从轮训列表拖拖SequenceInfoBean没有sequenceid
            SequenceResDeTailInfo sequenceResDeTailInfo = DBORMTool.getInstance(mContext).getSequenceResDeTailInfoFromId(sequenceInfoBean.get_id());
            if (sequenceResDeTailInfo != null && sequenceResDeTailInfo.getSequenceID() > 0) {
                sequenceInfoBean.setSequenceID(sequenceResDeTailInfo.getSequenceID());
                sequenceInfoBean.setSequenceInfo("" + sequenceResDeTailInfo.get_id());
            }
            controlSequenceInfoBean = sequenceInfoBean;
            LogUtil.i(true, "keyonechen_拖拉轮巡" + sequenceInfoBean.toString());
            LogUtil.printDebug("keyonechen_拖拉轮巡" + sequenceInfoBean.toString());
        }
        if (isDrag) {
            return;//拖拽轮巡
        }
        // A negative sequence ID asks for confirmation with the empty_sequence text. Only res == 1
        // goes on to bind.
        if (sequenceInfoBean.getSequenceID() < 0) {
            DialogUtil.showAskDialog(mContext, R.string.system_reminder, R.string.empty_sequence, R.string.confirm, R.string.cancel, new DialogUtil.OnClickDialogBtnListenner() {
                @Override
                public void onClickDialogBtn(int res) {
                    if (res == 1) {
                        if (focusView instanceof WindowBlockView) {
                            doubleClickSequence(sequenceInfoBean, (WindowBlockView) focusView);
                        } else if (focusView instanceof PaneScreenView) {
                            controlWindow.setSelected(true);
                            doubleClickSequence(sequenceInfoBean, controlWindow);
                        } else {
                            ToastUtil.showToastOnTaskThread(mContext, R.string.window_none_select);
                        }
                    }
                }
            }, false);
        } else if (focusView instanceof WindowBlockView) {
            doubleClickSequence(sequenceInfoBean, (WindowBlockView) focusView);
        } else if (focusView instanceof PaneScreenView) {
            controlWindow.setSelected(true);
            doubleClickSequence(sequenceInfoBean, controlWindow);
        } else {
            ToastUtil.showToastOnTaskThread(mContext, R.string.window_none_select);
        }
    }

    /**
     * 绑定轮巡
     */
    private void doubleClickSequence(SequenceInfoBean sequenceInfoBean, final WindowBlockView wndBlockView) {
        final int wid = wndBlockView.getWindowBlockID();
        //判断窗口是否已绑定轮巡
        if (wndBlockView.isBindSequence()) {
            if (wndBlockView.getMbindWndSequenceBean().getWndNum() > 1) {
                if (!setWndQuitSequnece(wndBlockView)) {
                    setNoneFocusView();
                    return;
                }
                setBindSeqWndInitUI();
                wndBlockView.unbindMutableIntegerBean();
            } else {
                if (!unBindSequence(wndBlockView.getMbindWndSequenceBean())) {
                    setNoneFocusView();
                    return;
                }
                wndBlockView.unbindMutableIntegerBean();
            }
        } else {//取消单个窗口绑定解码器通道
            // An unbound window only has its playing pane views closed before the sequence takes
            // over.
            ArrayList<PaneScreenView> list = new ArrayList<>();
            for (PaneScreenView paneScreenView : wndBlockView.getPaneScreenList()) {
                if (paneScreenView.getmPlayView() != null) {
                    list.add(paneScreenView);
                }
            }
            if (list.size() != 0) {
                closeLittlePlayView(list);
            }
        }
        // Null means a duplicate within 3 s, no stored detail, an empty source list, a failed add
        // or a rejected setCurrentSequence.
        final BindWndSequenceBean bindWndSequenceBean = bindCurrentSequence(sequenceInfoBean, wid);
        if (bindWndSequenceBean == null) {
            return;
        }
        //如果在大窗口中，先清空预览窗口中当前窗口的所有通道
        if (!wndBlockView.isBindSequence()) {
            wndBlockView.clearALLBindChannel();
            focusView = wndBlockView;
        }
        queryPaneScreen();
        // Callers may be on a background thread (dragSequence), so view state is changed on the UI
        // thread.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                wndBlockView.setBindSequence(true, sequenceInfoBean.getSequenceName());
                wndBlockView.setMbindWndSequenceBean(bindWndSequenceBean, sequenceInfoBean.getSequenceName());
            }
        });
        EventBusUtil.post(new EventMsg(40986));
    }

    /**
     * 绑定轮巡
     */
    private BindWndSequenceBean bindCurrentSequence(SequenceInfoBean sequenceInfoBean, int windowBlockID) {
        // Single-window bind: the window ID with a null list gives WndNum 1.
        return bindCurrentSequence(sequenceInfoBean, windowBlockID, null);
    }

    /**
     * 绑定轮巡
     */
    private BindWndSequenceBean bindCurrentSequence(SequenceInfoBean sequenceInfoBean, List<MutableIntegerBean> mutableIntegerBeanList) {
          // Multi-window bind: the window ID is -1 and WndNum equals the list size. This path also
          // reloads window data after success.
          return bindCurrentSequence(sequenceInfoBean, -1, mutableIntegerBeanList);
    }

    /**
     * Synchronized so the 3-second duplicate check and its two fields stay consistent when the
     * background drop thread and a double click bind at the same time.
     */
    private synchronized BindWndSequenceBean bindCurrentSequence(SequenceInfoBean sequenceInfoBean, int windowBlockID, List<MutableIntegerBean> mutableIntegerBeanList) {
        BindWndSequenceBean bindWndSequenceBean = new BindWndSequenceBean();
        LogUtil.printDebug("bindCurrentSequence get_id " + sequenceInfoBean.get_id() + " time " + System.currentTimeMillis());
        // 判断如果上次绑定的轮巡id是否和最近一次绑定是同一个，就不做绑定了，时间差不超过3秒
        if(bindLastSequenceId == sequenceInfoBean.get_id()) {
            long timeInterval = System.currentTimeMillis() - bindLastSequenceTime;
            if(timeInterval < 3000) {
                return null;
            }
        }
        bindLastSequenceId = sequenceInfoBean.get_id();
        bindLastSequenceTime = System.currentTimeMillis();
        SequenceResDeTailInfo sequenceResDeTailInfo = DBORMTool.getInstance(mContext).getSequenceResDeTailInfoFromId(sequenceInfoBean.get_id());
        boolean isAddListOK = false;
        if (sequenceResDeTailInfo != null) {
            // Marked enabled before being sent to the device.
            sequenceResDeTailInfo.setEnabled(true);
            List<VideoSourcesInfoBean> mSourcesInfoBeanList = sequenceResDeTailInfo.getVideoSourcesInfoListFromJson();
            if (mSourcesInfoBeanList != null) {
                if (mSourcesInfoBeanList.size() > 0) {
                    boolean isNeedupdate = false;
                    //替换播放地址
                    for (int index = 0; index < mSourcesInfoBeanList.size(); index++) {
                        if (TextUtils.isEmpty(mSourcesInfoBeanList.get(index).getRealPlayURL())) {
                            if (!TextUtils.isEmpty(mSourcesInfoBeanList.get(index).getMd5())) {
                                String md5 = mSourcesInfoBeanList.get(index).getMd5();
                                PollResPlayBean pollResPlayBean = DBORMTool.getInstance(mContext).getPollResPlayFromMd5(md5);
                                if (pollResPlayBean != null) {
                                    LogUtil.printDebug(index + " bindCurrentSequence pollResPlayBean ip " + pollResPlayBean.getDevIp() + " url " + pollResPlayBean.getPlayurl());
                                    if (TextUtils.isEmpty(pollResPlayBean.getPlayurl())) {
                                        isNeedupdate = true;
                                        MyTools.getPollRtspUrlFromDb(mContext, pollResPlayBean);
                                        DBORMTool.getInstance(mContext).updatePollResPlayBeanDb(pollResPlayBean);
                                    }
                                    mSourcesInfoBeanList.get(index).setRealPlayURL(pollResPlayBean.getPlayurl());
                                }
                            }
                        }
                    }
                    // The detail row is rewritten only when a poll URL had to be regenerated. URLs
                    // copied from poll records that already had one reach only this in-memory
                    // object and the device call.
                    if(isNeedupdate){
                        sequenceResDeTailInfo.setVideoSourcesInfoBeanList(mSourcesInfoBeanList);
                        sequenceResDeTailInfo.restvideoSourcesJsonList();
                        DBORMTool.getInstance(mContext).updateSequenceResDeTailInfoDb(sequenceResDeTailInfo);
                    }
                    isAddListOK = true;
                }
            } else {
                LogUtil.printDebug("AddSequenceResource videoSourcesInfoBeanList is null ");
            }
            long loginhandle = DeviceManager.getInstance().getUsingDevice().getLoginHandle();
            // Starts at 1 so an empty or missing source list counts as failure; only 0 from
            // AddSequenceResourceApp leads to binding.
            int ret = 1;
            sequenceInfoBean.getSequenceID();
            if (isAddListOK) {
                Gson gson = new Gson();
                String json = gson.toJson(sequenceResDeTailInfo);
                LogUtil.printDebug("AddSequenceResource sequenceResDeTailInfo: " + json);
                // The name is replaced after the JSON log, so the log shows the stored name.
                sequenceResDeTailInfo.setName(sequenceInfoBean.getSequenceName());
                ret = mPlayerWrapper.AddSequenceResourceApp(loginhandle, sequenceResDeTailInfo);
                LogUtil.printDebug("bindCurrentSequence loginHandle " + loginhandle + " ret " + ret + " SequenceID " + sequenceResDeTailInfo.getSequenceID());
            } else {
                LogUtil.printDebug("视频内容个数不能为0");
            }

            if (ret == 0) {//添加序列成功
                // The sequence ID is read back from the detail object after
                // AddSequenceResourceApp, not taken from sequenceInfoBean.
                int addRetSequenceID = sequenceResDeTailInfo.getSequenceID();
                bindWndSequenceBean.setSequenceID(addRetSequenceID);
                bindWndSequenceBean.setIntervalTime(sequenceResDeTailInfo.getUdwIntervalTime());
                bindWndSequenceBean.setSequenceStatus(0);
                ArrayList<MutableIntegerBean> mMutableIntegerBeans = new ArrayList<>();
                if (mutableIntegerBeanList != null) {
                    // Copied so later changes to the caller's list do not alter the bound window
                    // list.
                    mMutableIntegerBeans.addAll(mutableIntegerBeanList);
                    bindWndSequenceBean.setWndNum(mutableIntegerBeanList.size());
                } else {
                    MutableIntegerBean mMutableIntegerBean = new MutableIntegerBean(windowBlockID);
                    mMutableIntegerBeans.add(mMutableIntegerBean);
                    bindWndSequenceBean.setWndNum(1);
                }
                bindWndSequenceBean.setWndIDList(mMutableIntegerBeans);

                boolean isSetCurrentSequenceOK = DeviceManager.getInstance().setCurrentSequence(bindWndSequenceBean);
                if (!isSetCurrentSequenceOK) {
                    return null;
                }
                // Re-read by _id, so the row written below does not carry the name, enabled flag
                // or URLs set on sequenceResDeTailInfo. The SequenceExt list still comes from the
                // first object's JSON.
                SequenceResDeTailInfo sequenceResDeTailInfo2 = DBORMTool.getInstance(mContext).getSequenceResDeTailInfoFromId(sequenceInfoBean.get_id());
                SequenceExt mSequenceExt = new SequenceExt();
                mSequenceExt.setDevid(DeviceManager.getInstance().getUsingDevice().getDeviceBaseInfo().getDeviceName());
                mSequenceExt.setDevsn(DeviceManager.getInstance().getUsingDevice().getDeviceBaseInfo().getHardwareSerialNum());
                mSequenceExt.setDevip(DeviceManager.getInstance().getUsingDevice().getLoginIp());
                mSequenceExt.setBind(true);
                mSequenceExt.setSequenceID(addRetSequenceID);
                // BindID is read only after setCurrentSequence has accepted bindWndSequenceBean.
                mSequenceExt.setBindId(bindWndSequenceBean.getBindID());
                mSequenceExt.setTime(System.currentTimeMillis());
                // One SequenceExt is appended per successful bind. A missing list starts empty.
                List<SequenceExt> ls = sequenceResDeTailInfo.getSequenceExtListFromJson();
                if (ls == null) {
                    ls = new ArrayList<SequenceExt>();
                }
                ls.add(mSequenceExt);
                sequenceResDeTailInfo2.setSequenceExtListJson(ls);
                sequenceResDeTailInfo2.setBindId(bindWndSequenceBean.getBindID());
                sequenceResDeTailInfo2.setDevice(DeviceManager.getInstance().getUsingDevice().getDeviceID());
                sequenceResDeTailInfo2.setBind(true);
                sequenceResDeTailInfo2.getVideoSourcesInfoListFromJson();
                DBORMTool.getInstance(mContext).updateSequenceResDeTailInfoDb(sequenceResDeTailInfo2);
                DBORMTool.getInstance(mContext).inputCrashVel("getSequenceID" + sequenceResDeTailInfo.getSequenceID(), "" + sequenceResDeTailInfo.getName(), 1);
                LogUtil.printDebug("updateSequenceResDeTailInfoDb sequenceResDeTailInfo2 getSequenceID " + sequenceResDeTailInfo.getSequenceID() + " getName " + sequenceResDeTailInfo.getName());
                mPlayerWrapper.SequencePlayControl(loginhandle, tvWallInfoBean.getTvWallID(), bindWndSequenceBean.getBindID(), 1);
                if (mutableIntegerBeanList != null) {
                    initWindoesData();
                }
                return bindWndSequenceBean;
            }
        }
        return null;
    }

    private void dragSequence() {
        // Runs off the UI thread. View changes go through runOnUiThread and toasts through
        // showToastOnTaskThread.
        BackstageThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                LogUtil.i(true, "keyonechen_轮巡拖拽开始");
                // Nothing to bind unless a sequence drag recorded controlSequenceInfoBean.
                if (controlSequenceInfoBean == null) {
                    return;
                }
                //判断轮巡是否拖拽在某一窗口的范围之内
                clickWindowList.clear();
                for (WindowBlockView windowBlockView : windowBlockList) {
                    if (isPointInsideViewRelatively(dragChannelX, dragChannelY, windowBlockView)) {
                        clickWindowList.add(windowBlockView);
                    }
                }
                if (clickWindowList.isEmpty()) {//说明轮巡不在任何窗口中
                    //如果在大窗口中，需要先新建窗口后再绑定轮巡
                    if (!exceedLimit()) {
                        EventBusUtil.post(new EventMsg(40985, 12443));
                        return;
                    }
                    queryPaneScreen();
                    for (final WallBlockView wallBlockView : wallBlockList) {
                        if (isPointInsideViewRelatively(dragChannelX, dragChannelY, wallBlockView)) {
                            // A new window can be created only on a wall block that is bound.
                            if (!wallBlockView.isIsbound()) {
                                ToastUtil.showToastOnTaskThread(mContext, R.string.patch_window__unbind_failed);
                                return;
                            }
                            WindowInfoBean wndInfoBean = new WindowInfoBean();
                            wndInfoBean.setWindowID(0xffffff);
                            wndInfoBean.setWindowName(getWindowName());
                            wndInfoBean.setWindowPaneMod(100);
                            // One layer above the current top window, so the new window is drawn
                            // over all others.
                            wndInfoBean.setWindowLayer(highWindowLayer + 1);
                            wndInfoBean.setWindowTransparency(0);
                            // The new window covers the whole wall block; its edges are converted
                            // by retX/retY.
                            wndInfoBean.setWindowAreaTopLeftX(retX(wallBlockView.getL()));
                            wndInfoBean.setWindowAreaTopLeftY(retY(wallBlockView.getT()));
                            wndInfoBean.setWindowAreaBottomRightX(retX(wallBlockView.getR()));
                            wndInfoBean.setWindowAreaBottomRightY(retY(wallBlockView.getB()));
                            if (DeviceManager.getInstance().createWindow(wndInfoBean)) {
                                final WindowBlockView wndBlockView = new WindowBlockView(mContext);
                                // The window ID is read back from wndInfoBean after createWindow
                                // succeeds.
                                wndBlockView.setWindowBlockID(wndInfoBean.getWindowID());
                                drawWndAfterCreate(wndInfoBean, wndBlockView);
                                final BindWndSequenceBean bindWndSequenceBean = bindCurrentSequence(controlSequenceInfoBean, wndBlockView.getWindowBlockID());
                                if (bindWndSequenceBean == null) {
                                    setNoneFocusView();
                                    return;
                                }
                                mContext.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        wndBlockView.setBindSequence(true, controlSequenceInfoBean.getSequenceName());
                                        wndBlockView.setMbindWndSequenceBean(bindWndSequenceBean, controlSequenceInfoBean.getSequenceName());
                                        wndBlockView.setSelectState(true);
                                        focusView = wndBlockView;
                                    }
                                });
                                EventBusUtil.post(new EventMsg(40986));
                                if (mContext instanceof DisplayControlActivity) {
                                    ((DisplayControlActivity) mContext).reRefreshWallupWall(1000);
                                }
                            }
                            // Only the first wall block containing the drop point is used. A drop
                            // outside every block does nothing.
                            return;
                        }
                    }
                } else { //选中新的窗口
                    //如果选择了多个窗口，那么就获取最上层的窗口
                    int highLayer = -1;
                    for (WindowBlockView windowBlockView : clickWindowList) {
                        WindowInfoBean windowInfoBean = windowBlockView.getWindowInfoBean();
                        if (windowInfoBean.getWindowLayer() > highLayer) {
                            highLayer = windowInfoBean.getWindowLayer();
                            controlWindow = windowBlockView;
                        }
                    }
                    //判断窗口是否已绑定轮巡
                    if (controlWindow.isBindSequence()) {
                        if (controlWindow.getMbindWndSequenceBean().getWndNum() > 1) {
                            if (!setWndQuitSequnece(controlWindow)) {
                                setNoneFocusView();
                                return;
                            }
                            setBindSeqWndInitUI();
                            controlWindow.unbindMutableIntegerBean();
                        } else {
                            if (!unBindSequence(controlWindow.getMbindWndSequenceBean())) {
                                setNoneFocusView();
                                return;
                            }
                            controlWindow.unbindMutableIntegerBean();
                        }
                    } else {//取消单个窗口绑定解码器通道
                        ArrayList<PaneScreenView> list = new ArrayList<>();
                        for (PaneScreenView paneScreenView : controlWindow.getPaneScreenList()) {
                            if (paneScreenView.getmPlayView() != null) {
                                list.add(paneScreenView);
                            }
                        }
                        if (list.size() != 0) {
                            closeLittlePlayView(list);
                        }
                    }
                    final BindWndSequenceBean bindWndSequenceBean = bindCurrentSequence(controlSequenceInfoBean, controlWindow.getWindowBlockID());
                    if (bindWndSequenceBean == null) {
                        setNoneFocusView();
                        return;
                    }
                    if (!controlWindow.isBindSequence()) {   //如果在大窗口中，先清空预览窗口中当前窗口的所有通道
                        controlWindow.clearALLBindChannel();
                    }
                    // 下发窗口绑定轮巡的信息
                    sequenceUpWall(bindWndSequenceBean);
                    queryPaneScreen();
                }
            }
        });
    }
}
