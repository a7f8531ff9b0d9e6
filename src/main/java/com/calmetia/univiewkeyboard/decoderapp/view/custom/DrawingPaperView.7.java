package com.calmetia.univiewkeyboard.decoderapp.view.custom;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.decoderapp.elyt.bean.VideoSourcesInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.BindWndSequenceBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.ChannelInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.WindowInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.operation.constant.EventConstant;
import com.calmetia.univiewkeyboard.decoderapp.operation.constant.SDKInfoConstant;
import com.calmetia.univiewkeyboard.decoderapp.operation.manager.DCResourceManager;
import com.calmetia.univiewkeyboard.decoderapp.operation.manager.DeviceManager;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.LogUtil;
import com.calmetia.univiewkeyboard.decoderapp.operation.wrapper.PlayerWrapper;
import com.calmetia.univiewkeyboard.decoderapp.view.adapter.ChannelListenser;
import com.calmetia.univiewkeyboard.decoderapp.view.adapter.SequenceListAdapter;
import com.calmetia.univiewkeyboard.decoderapp.view.adapter.WallAddAdapter;
import com.calmetia.univiewkeyboard.tools.EventMsg;
import com.calmetia.univiewkeyboard.utils.BackstageThreadExecutor;
import com.calmetia.univiewkeyboard.utils.EventBusUtil;
import com.calmetia.univiewkeyboard.utils.ToastUtil;
import com.calmetia.univiewkeyboard.utils.UiThreadExecutor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DrawingPaperView extends RelativeLayout implements View.OnDragListener, View.OnTouchListener, WindowBlockView.OnWindowClickListener,
        View.OnLongClickListener, SequenceListAdapter.SequenceListenser, WallAddAdapter.VideoOutListener, ChannelListenser, SDKInfoConstant, EventConstant {


    private PlayerWrapper mPlayerWrapper = new PlayerWrapper();
    /**
     * This is read once when the view is built. It keeps the handle of the device in use at that
     * moment.
     */
    private long loginHandle = DeviceManager.getInstance().getUsingDevice().getLoginHandle();



    // 当前电视墙普通屏行列数
    private int normalRow = 0;
    private int normalCol = 0;
    // 当前电视墙屏块行列数
    private int wallBlockRow = 0;
    private int wallBlocCol = 0;

    private PaneScreenView controlPaneView;
    private ChannelInfoBean controlChannelInfo;
    private View focusView;
    private int controlPaneID = 0;

    // 当前选中窗口
    private WindowBlockView controlWindow;

    private List<WindowBlockView> windowBlockList = new ArrayList<>();


    private int highWindowLayer;
    private boolean isMovable = false;
    private Activity mContext;

    private PaneScreenView lastPaneScreenView;


    private int justBoardWidth;
    private int justBoardHeight;

    private int tvWallScaleWidth;
    private int tvWallScaleHeight;

    private int spcWallScaleBlockHeight;
    private int spcWallScaleBlockWidth;

    private DrawingPaperViewEventCaller drawingPaperViewEventCaller;


    /**
     * 根据坐标系计算窗口在普通屏的X (0-10080)
     */

    private int  retX(int x,int tvWallScaleWidth,int tvWallScaleHeight)
    {
        int x_result = 0;

        if(normalCol == 0)
        {
            // Each wall block spans 10080 units. With normalCol at 0 the width is split evenly
            // across all wallBlocCol blocks. For example, with 2 blocks, width 800 and x 400, the
            // result is 10080.
            x_result =(int)(wallBlocCol*10080*(x*1.0f/tvWallScaleWidth));

        }
        else
        {
            int spcBlockWdith = spcWallScaleBlockWidth;
            // The last column is treated as a block of width spcWallScaleBlockWidth, and the other
            // columns share the rest. For example, with 3 blocks, width 900, spc 300 and x 750,
            // the result is 2*10080 + 150*10080/300 = 25200.
            if( x >= tvWallScaleWidth - spcBlockWdith)
            {
                x_result =  (wallBlocCol-1)*10080+ (int)((x -tvWallScaleWidth + spcBlockWdith) * 1.0f * 10080.0f/spcBlockWdith);
            }
            else
            {

                // Left of the last column, x is scaled over (wallBlocCol-1) blocks. With the same
                // numbers and x 300, the result is 2*10080*300/600 = 10080.
                x_result = (int)((wallBlocCol-1)*10080*(x*1.0f/(tvWallScaleWidth-spcBlockWdith)));
            }
        }

        return x_result;
    }

    /**
     * 根据坐标系计算窗口在普通屏的Y (0-10080)
     */

    private int retY(int y)
    {
         return retY(y,tvWallScaleWidth,tvWallScaleHeight);
    }



    private int retY(int y,int tvWallScaleWidth,int tvWallScaleHeight)
    {
        int y_result = 0;

        if(normalRow == 0)
        {
            y_result = (int)(wallBlockRow*10080*(y*1.0f/tvWallScaleHeight));
        }
        else
        {
            int spcBlockHight = spcWallScaleBlockHeight;
            if( y >= tvWallScaleHeight - spcBlockHight)
            {
                y_result =  (wallBlockRow-1)*10080+ (int)((y -tvWallScaleHeight + spcBlockHight) * 1.0f * 10080.0f/spcBlockHight);
            }
            else
            {
                y_result = (int)((wallBlockRow-1)*10080*(y*1.0f/(tvWallScaleHeight-spcBlockHight)));
            }
        }

        LogUtil.printDebug("retY y " + y + " y_result " + y_result);


        return y_result;
    }


    /**
     * This is the inverse of retY. It turns wall units (10080 per row block) back into a view Y in
     * 0..tvWallScaleHeight.
     */
    private int getY(int y)
    {
        // 将电视墙坐标换算为视图中的Y
        int y_result = 0;
        if(normalRow == 0)
        {
            y_result = (int)(tvWallScaleHeight *(y*1.0f/(wallBlockRow*10080)));

        }
        else
        {
            //计算当前y坐标范围

            int sNumber =y / 10080;
            int sReaminder = sNumber;

            // A value in the last row maps into the bottom block of height
            // spcWallScaleBlockHeight. For example, with 3 rows, height 900, spc 300 and y 25200,
            // this gives 600 + 300*5040/10080 = 750.
            if(sReaminder >= (wallBlockRow-1))
            {
               // A value past the last row block is clamped to the full view height. With 3 rows,
               // y 30240 gives 900.
               if( (y/10080) > (wallBlockRow-1))
               {
                   y_result =tvWallScaleHeight;

               }
               else
               {
                   int spcBlockHight = spcWallScaleBlockHeight;
                   y_result = (tvWallScaleHeight - spcBlockHight+(int) (spcBlockHight*((y%10080)*1.0f/10080.0f)));

               }

            }
            else
            {
                // Rows above the last one share the height left after the bottom block. With the
                // numbers above, y 10080 gives 600*10080/20160 = 300.
                y_result = (int)((tvWallScaleHeight - spcWallScaleBlockHeight)*(y*1.0f/((wallBlockRow-1)*10080)));
            }

        }

        LogUtil.printDebug("getY y " + y + " y_result " + y_result +" tvWallScaleHeight " + tvWallScaleHeight);

        return y_result;
    }


    /**
     * 上墙
     */

    @Deprecated
    private void bindSingleLive(WindowBlockView windowBlockView) {
        LogUtil.printDebug("bindSingleLive start ");


        VideoSourcesInfoBean videoSourcesInfoBean = new VideoSourcesInfoBean();
        videoSourcesInfoBean.setWallID(DeviceManager.getCurrentTVWallID());//电视墙的ID
        videoSourcesInfoBean.setWndID(windowBlockView.getWindowBlockID());//终端窗口的ID
        videoSourcesInfoBean.setPanelID(controlPaneID);//终端面板的ID
        videoSourcesInfoBean.setVideoID(controlChannelInfo.getChannelID());//通道的ID

        // A manage type of 0 is used when orgID is above 1, and 1 otherwise.
        if (controlChannelInfo.getOrgID() > 1) {
            videoSourcesInfoBean.setManageType(0);
        } else {
            videoSourcesInfoBean.setManageType(1);
        }

        videoSourcesInfoBean.setTransProtocol(controlChannelInfo.getTransportMode());

        LogUtil.e(true,"dcapp === xj transport: "+controlChannelInfo.getTransportMode());

        LogUtil.printDebug("bindSingleLive controlChannelInfo " + controlChannelInfo.toString());


        if (controlChannelInfo.getOrgID() == 1)
            videoSourcesInfoBean.setPlayType(2);
        else
            videoSourcesInfoBean.setPlayType(0);


        // The stream ID is set only for orgID other than 1. Panes up to 4 use stream 0, and more
        // use stream 1.
        if (controlChannelInfo.getOrgID() != 1) {

            if (windowBlockView.getPaneScrByMode(windowBlockView.getPaneScreenMode()) <= 4) {
                videoSourcesInfoBean.setStreamID(0L);
            } else if (windowBlockView.getPaneScrByMode(windowBlockView.getPaneScreenMode()) > 4) {
                videoSourcesInfoBean.setStreamID(1L);
            }
            LogUtil.e(true,"dcapp === xj StreamID: "+videoSourcesInfoBean.getStreamID());

        }

        // Mode 100 uses the window's first pane. In other modes controlPaneView keeps its earlier
        // value.
        if (windowBlockView.getPaneScreenMode() == 100)
            controlPaneView = (PaneScreenView) windowBlockView.getPaneScreenList().get(0);


        // A channel status of 0 means offline. An online bind that fails leaves the pane state
        // unchanged.
        if (controlChannelInfo.getChannelStatus() != 0) {  //设备在线
            int singleResult = mPlayerWrapper.bindSingleLiveApp(loginHandle, videoSourcesInfoBean);
            if (singleResult == 0) {
                LogUtil.printDebug("bindSingleLive 通道上墙成功 "+videoSourcesInfoBean.toString());

                controlPaneView.setState(1, controlChannelInfo.getChannelName());
            }
        } else { //设备不在线

            LogUtil.printDebug("bindSingleLive 通道上墙失败-设备不在线 "+  videoSourcesInfoBean.toString());

            controlPaneView.setState(2, controlChannelInfo.getChannelName());
        }


    }

    @Deprecated
    private void doubleClickUpWall(ChannelInfoBean channelInfoBean) {

        if (controlWindow != null) {
            LogUtil.e(true,"dcapp  === upwall channel: double click: "+channelInfoBean.getChannelName());

            // This must be set before bindSingleLive, which reads controlChannelInfo.
            controlChannelInfo = channelInfoBean;

            bindSingleLive(controlWindow);
        }
    }




    /**
     * 创建单个窗口
     */

     public void createOneWindow() {

         BackstageThreadExecutor.execute(new Runnable() {
             @Override
             public void run() {

                 // When exceedLimit() returns false, the event is posted and no window is created.
                 if (!exceedLimit()) {

                     EventBusUtil.post(new EventMsg(40985, 12443));
                     return;
                 }
                 // The new window covers the centre half of the board. For example, with a width
                 // of 1000 it spans 250..750. The integer division truncates first, so a width of
                 // 1002 gives 250..750.
                 int left = justBoardWidth / 4;
                 int top = justBoardHeight / 4;
                 int right = justBoardWidth / 4 * 3;
                 int bottom = justBoardHeight / 4 * 3;



                 LogUtil.e(true,"dcapp  === drag channe: create one window: "+left+"\t" +top+"\t"+right+"\t"+bottom);


                 WindowInfoBean windowInfoBean = new WindowInfoBean();
                 windowInfoBean.setWindowID(16777215);

                 windowInfoBean.setWindowName(getWindowName());

                 Log.d("wallinitnumber",getWindowName());
                 windowInfoBean.setWindowPaneMod(100);
                 // One above the current highest layer, so the new window is drawn on top.
                 windowInfoBean.setWindowLayer(highWindowLayer + 1);
                 windowInfoBean.setWindowTransparency(0);
                 windowInfoBean.setWindowAreaTopLeftX(retX(left));
                 windowInfoBean.setWindowAreaTopLeftY(retY(top));
                 windowInfoBean.setWindowAreaBottomRightX(retX(right));
                 windowInfoBean.setWindowAreaBottomRightY(retY(bottom));
                 // This device call runs on the background thread. UI changes are handed to the UI
                 // thread afterwards.
                 final int retOpenWindow = mPlayerWrapper.createOneWindow(loginHandle, DeviceManager.getCurrentTVWallID(), windowInfoBean);

                 updateUiAfterCreateWnd(retOpenWindow, windowInfoBean);
             }
         });
    }
    /**
     * Window names must parse as integers, or parseInt throws NumberFormatException. This returns
     * "1" if 1 is free, else the first gap after a used name, else count+1. For example, [1,2,4]
     * gives "3", [2,3] gives "1" and [1,2,3] gives "4".
     */
    private String getWindowName() {
        if (windowBlockList.size() == 0) {
            return "1";
        }
        List<Integer> windowNameList = new ArrayList<>();
        for (WindowBlockView w : windowBlockList) {
            if (w.getWindowInfoBean() != null) {
                windowNameList.add(Integer.parseInt(w.getWindowInfoBean().getWindowName()));
            }
        }
        Collections.sort(windowNameList);
        int nameId = windowNameList.size() + 1;
        if (windowNameList.get(0) != 1) {
            return String.valueOf(1);
        }
        for (int i = 0; i < windowNameList.size(); i++) {

            if (i != windowNameList.size() - 1 && windowNameList.get(i) != windowNameList.get(i + 1) - 1) {
                nameId = windowNameList.get(i) + 1;
                break;
            }
        }
        return String.valueOf(nameId);
    }


    private void updateUiAfterCreateWnd(final int retOpenWindow, final WindowInfoBean windowInfoBean) {
        UiThreadExecutor.runTask(new Runnable() {
            @Override
            public void run() {

                if (retOpenWindow == 0) {
                    LogUtil.e(true,"dcapp === drag channe: create one window " + windowInfoBean.getWindowPaneMod());

                    // The resource list is updated before layers are recalculated and the window
                    // is drawn. Those steps read the current window list.
                    DCResourceManager.getInstance().updateCurrentWindowInfoList(windowInfoBean, true);
                    updateWndLayer();
                    WindowBlockView windowBlockView = drawWindowsMN(windowInfoBean);
                    // The new window becomes the control window before onSingleClick, so the click
                    // selects its first pane.
                    controlWindow = windowBlockView;
                    onSingleClick(windowBlockView.getPaneScreenList().get(0));

                    initWindoesData();

                } else if (retOpenWindow == 12408) {

                    ToastUtil.showToastOnTaskThread(mContext, R.string.window_create_out_area);
                } else {
                    ToastUtil.showToastOnTaskThread(mContext, R.string.window_create_failed);
                }
            }
        });

    }



    /**
     * 关闭单个窗口
     */

    public void closeOneWindow() {
        if (controlWindow != null) {
            BackstageThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    closeWindowBlock(controlWindow);
                }
            });

        } else {
            ToastUtil.showToastOnTaskThread(mContext, R.string.window_none_select);
        }
    }


    /**
     * 关闭窗口：    数据初始化 清除窗口 更新数据
     *
     */


    private void closeWindowBlock(WindowBlockView wndBlockView) {


        // Sequence binding must be removed before the window is closed. If quitting or unbinding
        // fails, the method returns and the window stays open.
        if (wndBlockView.isBindSequence()) {


            // When the binding covers more than one window, only this window leaves the sequence.
            // The binding itself is removed only when this is its last window.
            if (wndBlockView.getMbindWndSequenceBean().getWndNum() > 1) {
                // 设置电视墙退出轮巡
                if (true != setWndQuitSequnece(wndBlockView)) {
                    return;
                }
                // 绑定窗口轮巡UI初始化
                setBindSeqWndInitUI();

                wndBlockView.unbindMutableIntegerBean();
            } else {

                if (true != unBindSequence(wndBlockView.getMbindWndSequenceBean())) {
                    return;
                }

            }
        } else {

            // With no sequence, playback is stopped only when the focus is a pane. A focused
            // window block closes without this step.
            if (focusView != null) {
                if (focusView instanceof PaneScreenView) {
                    PaneScreenView paneScrView = (PaneScreenView) focusView;

                    closeCurrentPlayView(paneScrView);
                }
            }


        }

        int result = mPlayerWrapper.closeWindow(loginHandle, DeviceManager.getCurrentTVWallID(), wndBlockView.getWindowBlockID());
        // View, selection and focus are cleared, and the event is posted, only when the device
        // reports success. On failure all local state is kept.
        if(result == 0)
        {
            clearWindow(wndBlockView);


            controlWindow = null;
            focusView = null;
            EventBusUtil.post(new EventMsg(40986));

        }
    }


    /**
     * Returns false when the device manager cannot release the sequence. The device ID is read
     * only for logging.
     */
    public boolean unBindSequence(final BindWndSequenceBean bindWndSequenceBean) {

        if (!DeviceManager.getInstance().unCurrentSequence(bindWndSequenceBean.getBindID())
                ) {
            return false;
        }
        String unDeviceID =  DeviceManager.getInstance().getUsingDevice().getDeviceID();
        LogUtil.printDebug("unBindSequence deviceid " + unDeviceID + " BindID " + bindWndSequenceBean.getBindID() + " SequenceID "+ bindWndSequenceBean.getSequenceID());

        return true;
    }


    /**
     * 解除绑定资源
     */

    public void unBindResourceByFocus() {

        BackstageThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Both a focus and a control window are needed. Otherwise only the "none selected"
                // message is shown.
                if (focusView != null && controlWindow != null) {
                    if (focusView instanceof WindowBlockView) {


                        if (!((WindowBlockView) focusView).isBindSequence()) {
                            ToastUtil.showToastOnTaskThread(mContext, R.string.window_none_bind_resources);
                        } else {

                            deleteWndBlockResource((WindowBlockView) focusView);
                        }
                    } else {

                        // Any focus that is not a WindowBlockView is cast to PaneScreenView, so
                        // the focus must be one of the two.
                        if (!((PaneScreenView) focusView).isBindChannel()) {
                            ToastUtil.showToastOnTaskThread(mContext, R.string.window_none_bind_resources);
                        } else {

                            deletePaneScreenResource((PaneScreenView) focusView, controlWindow);
                        }
                    }
                } else {
                    ToastUtil.showToastOnTaskThread(mContext, R.string.window_none_select);
                }
            }
        });
    }


    public void setDrawingPaperViewEventCaller(DrawingPaperViewEventCaller drawingPaperViewEventCaller) {
        this.drawingPaperViewEventCaller = drawingPaperViewEventCaller;
    }

    // 根据焦点控件设置播放浮层
    public void setTopMediaOverlay() {


        if (focusView != null && controlWindow != null ) {
            if (focusView instanceof WindowBlockView) {

                LogUtil.printDebug("setTopMediaOverlay focusView is WindowBlockView isMovable " + isMovable);

                WindowBlockView paneScreenView = (WindowBlockView) focusView;


                // When movable, the overlay is sent twice: first with -1 and the lock state, then
                // with the window's pane mode.
                if (isMovable) {

                    paneScreenView.setIsShowlock(paneScreenView.isIslock());


                    drawingPaperViewEventCaller.focusPlayOverlay(null, paneScreenView.isIslock(), -1);


                }

                drawingPaperViewEventCaller.focusPlayOverlay(null, paneScreenView.isIslock(), (int) (paneScreenView.getPaneScreenMode()));


            } else {
                PaneScreenView paneScreenView = (PaneScreenView) focusView;


                if (isMovable) {
                    if (controlWindow != null) {
                        controlWindow.setIsShowlock(controlWindow.isIslock());

                    }

                    paneScreenView.setIsShowlock(paneScreenView.isLock);

                    drawingPaperViewEventCaller.focusPlayOverlay(null, paneScreenView.isLock, -1);
                }


                if (controlWindow != null) {

                    drawingPaperViewEventCaller.focusPlayOverlay(null, false, (int) (controlWindow.getPaneScreenMode()));


                }

                // A pane without a channel stops here, so lastPaneScreenView and sequenceStatus
                // are left unchanged.
                if (paneScreenView.getChannelInfoBean() == null) {
                    return;
                }

                paneScreenView.getChannelInfoBean().setWindowBlockID(controlWindow.getWindowBlockID());

                if (paneScreenView.getChannelInfoBean() != null && !TextUtils.isEmpty(paneScreenView.getChannelInfoBean().getIp())) {

                    paneScreenView.setState(1, paneScreenView.getChannelInfoBean().getChannelName());

                    LogUtil.printDebug("setWindows_ID " + controlWindow.getWindowBlockID());
                }


                lastPaneScreenView = paneScreenView;

                // This is reset first, then taken from the control window's sequence binding when
                // there is one.
                paneScreenView.sequenceStatus = -1;


                if (drawingPaperViewEventCaller != null) {


                    if (controlWindow != null) {
                        paneScreenView.setWindowBlockID(controlWindow.getWindowBlockID());

                        if (controlWindow.getMbindWndSequenceBean() != null) {
                            paneScreenView.sequenceStatus = controlWindow.getMbindWndSequenceBean().getSequenceStatus();
                        }
                    }


                    if (controlWindow != null) {
                        paneScreenView.setWinPaneSize(controlWindow.getPaneScreenMode());
                    }



                    drawingPaperViewEventCaller.focusPlayOverlay(paneScreenView, paneScreenView.isPlay, paneScreenView.getWinPaneSize());

                }
            }

        } else {
            LogUtil.printDebug("setTopMediaOverlay focusView controlWindow is null");
        }

    }


}
