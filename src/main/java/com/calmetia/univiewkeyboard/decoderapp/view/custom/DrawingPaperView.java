package com.calmetia.univiewkeyboard.decoderapp.view.custom;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.db.table.CrashBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.device.DeviceCapabilitySetBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.mutable.MutableIntegerBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.ChannelInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.SequenceInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.TVWallInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.operation.constant.EventConstant;
import com.calmetia.univiewkeyboard.decoderapp.operation.constant.SDKInfoConstant;
import com.calmetia.univiewkeyboard.decoderapp.operation.manager.DeviceManager;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.DialogUtil;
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
import java.util.List;
import org.json.JSONObject;

public class DrawingPaperView extends RelativeLayout implements View.OnDragListener, View.OnTouchListener,
        WindowBlockView.OnWindowClickListener, View.OnLongClickListener, SequenceListAdapter.SequenceListenser,
        WallAddAdapter.VideoOutListener, ChannelListenser, SDKInfoConstant, EventConstant {

    private TVWallInfoBean tvWallInfoBean;// 当前电视墙信息
    private Activity mContext;

    // 0:平移 1:左边 2:左上角 3:上边 4:右上角 5:右边 6:右下角 7:下边 8:左下角
    public static final int DRAG_MODE_TRANSLATION = 0;
    public static final int DRAG_MODE_SIZE_CHANGE_LEFT = 1;
    public static final int DRAG_MODE_SIZE_CHANGE_LEFT_TOP = 2;
    public static final int DRAG_MODE_SIZE_CHANGE_TOP = 3;
    public static final int DRAG_MODE_SIZE_CHANGE_RIGHT_TOP = 4;
    public static final int DRAG_MODE_SIZE_CHANGE_RIGHT = 5;
    public static final int DRAG_MODE_SIZE_CHANGE_RIGHT_BOTTOM = 6;
    public static final int DRAG_MODE_SIZE_CHANGE_BOTTOM = 7;
    public static final int DRAG_MODE_SIZE_CHANGE_LEFT_BOTTOM = 8;

    private RelativeLayout rlDrawingPage;//电视墙父布局

    private List<CrashBean> crashVideoOutList = new ArrayList<>();
    //  序列组
    private List<SequenceInfoBean> sequenceInfoBeanList = new ArrayList<>();
    private JSONObject ChannelInfoStreamJson = new JSONObject();
    private static boolean isMoving = false;

    private final String StitchIdHead = "swid_";
    private boolean isFirstDrawStich = true;// 第一次绘制TV墙

    //--------------------------------分屏拼块，窗口模块-------------------------
    private int pageWidth;//画布宽度
    private int pageHeight;//画布高度
    private int drawingBoardWidth;//画布宽度
    private int drawingBoardHeight;//画布高度

    private int pageViewX;
    private int pageViewY;
    private int dragViewX;
    private int dragViewY;

    private int dragChannelX;
    private int dragChannelY;

    private int WallWidth = 20160;// TV墙虚拟宽度
    private int WallHeight = 20160;// TV墙虚拟高度

    private int spcWallScaleBlockWidth;
    private int spcWallScaleBlockHeight;

    private int justBoardWidth;//画布宽度剩余
    private int justBoardHeight;//画布高度剩余

    private int tvWallWholeWidth;// Tv墙整屏宽
    private int tvWallWholeHeight;// Tv墙整屏高

    private int tvWallScaleWidth;// 缩放比率整屏宽

    private int tvWallScaleHeight;// 缩放比率整屏高

    private int minWindowWidth;
    private int minWindowHeight;

    private double scaleValue = 1;

    private PlayerWrapper mPlayerWrapper = new PlayerWrapper();
    /**
     * The login handle and capability set are read from the device in use when the view is built,
     * so a device must be selected by then. setLoginHandle can replace the handle later.
     */
    private long loginHandle = DeviceManager.getInstance().getUsingDevice()
            .getLoginHandle();

    public void setLoginHandle(long loginHandle) {
        this.loginHandle = loginHandle;
    }

    private int normalBlockNum;
    private int normalRow;//水平分割块
    private int normalCol;// 垂直方向分割快

    private int wallBlockNum;
    private int wallBlockRow;// 素材块行数
    private int wallBlocCol;// 素材块列数

    private List<WallBlockView> wallBlockList = new ArrayList<>();
    private List<WindowBlockView> windowBlockList = new ArrayList<>();
    private List<StitchBlock> stitchBlockList = new ArrayList<>();// 拼接块列表
    private List<StitchBlock> signBlockList = new ArrayList<>();
    private List<StitchBlock> temporaryBlockList = new ArrayList<>();
    private List<WindowBlockView> clickWindowList = new ArrayList<>();

    private boolean isChannelDrag = true; // 是否为通道拖拽
    private boolean isUnBindWall = true;

    // 当前状态 1:移动 2:缩放
    public static int GESTURE_MODE_NONE = 0;// 初始状态
    public static int GESTURE_MODE_DRAG = 1;// 拖动
    public static int GESTURE_MODE_DOUBLE_ZOOM = 2;// 双指
    public static int WINDOW_MODE_SINGLECLICK = 3;// 单击
    public static int WINDOW_MODE_ZOOM = 4;// 双击
    public static int SCREEN_MODE_ZOOM = 5;// 分屏

    public static int WINDOW_MODE_SHAPE_CHANGE = 6;// 拖拽形状记录

    private int controlPaneID = 0;

    // 1:单击选中态 2:选中拖动 3:逻辑窗口缩放 4:分屏窗口 5:形状变换
    private int pointStatus = 0;

    private int gestureMode = GESTURE_MODE_NONE;// 手势种类
    /**
     * This is static, so a shape change on one instance is seen by all of them.
     */
    public static int modifyWindow_Mode = GESTURE_MODE_NONE;// 修改窗口种类
    private int dragMode = 0;

    private View focusView;// 焦点View

    private DrawingPaperViewEventCaller drawingPaperViewEventCaller;

    private WindowBlockView controlWindow; // 控制窗口
    private WallBlockView controlWallBlockView;//控制电视墙
    private ChannelInfoBean controlChannelInfo;
    private PaneScreenView controlPaneView; // 分屏控制
    private SequenceInfoBean controlSequenceInfoBean;
    private PaneScreenView lastPaneScreenView;// 上一次分屏

    // 当前坐标
    private int initX;
    private int initY;
    private int lastTouchX;
    private int lastTouchY;

    private float initFingerLength;// 双指移动初始值
    private float currentFingerLength;// 双指移动临时值
    private float fingerScale = 1;// 双指移动比率

    private int wndRoaming = 0;// 1表示开启，0表示关闭(主动设置值)

    private boolean isCreateWall = false;

    private String devIp = "";

    public static final boolean isUseBringToFront = false; // 调整窗口顺序方案
    public static int DeviceID;

    private int highWindowLayer;
    private int lowWindowLayer;

    private int stitchModel = 0;

    // 拖动全局变量
    private int moveNum = 0;
    private boolean isMovable = false;

    private final int MinDragPx = 2;
    private int isDragArea;

    DeviceCapabilitySetBean deviceCapabilitySetBean = DeviceManager.getInstance().getUsingDevice()
            .getDeviceCapabilitySetBean();
    ArrayList<MutableIntegerBean> mutableIntegerList = deviceCapabilitySetBean
            .getPaneType();


    // 记录序列的绑定窗口时间
    private long bindLastSequenceId = 0;//存储上次点击序列
    /**
     * The time cursor starts when the view is constructed.
     */
    private long bindLastSequenceTime = System.currentTimeMillis();// 设置一个时间游标

    public DrawingPaperView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is attached to this view, and rlDrawingPage is its background container that
        // holds the wall.
        rlDrawingPage = (RelativeLayout) inflate(context, R.layout.custom_drawing_paper, this).findViewById(R.id.cdp_rl_drawing_page_bg);
        initData();
    }

    public DrawingPaperView(Context context) {
        this(context, null);
    }

    public DrawingPaperView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    //初始化数据
    private void initData() {
        // Sizes and counts start at zero and the scale at 1, meaning no scaling, until a wall is
        // drawn.
        tvWallInfoBean = null;
        tvWallWholeWidth = 0;// Tv墙整屏宽
        tvWallWholeHeight = 0;// Tv墙整屏高
        tvWallScaleWidth = 0;// 缩放比率整屏宽
        tvWallScaleHeight = 0;// 缩放比率整屏高
        spcWallScaleBlockWidth = 0;// Tv墙素材块宽
        spcWallScaleBlockHeight = 0;// Tv墙素材块高
        scaleValue = 1;
        normalBlockNum = 0;
        normalRow = 0;// 素材块
        normalCol = 0;// 素材块
        wallBlockNum = 0;
        wallBlockRow = 0;// 素材块行数
        wallBlocCol = 0;// 素材块列数
        minWindowWidth = 0;
        minWindowHeight = 0;
    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true intercepts every touch, so child windows, panes and wall blocks never get
        // touch events directly; all hit testing runs in onTouchEvent below.
        return true;
    }

    //设置移动开关
    public void setMovable(boolean movable) {
        isMovable = movable;
    }

    public void setlockShow(boolean isShow, boolean isAll){

       // When moving is off, lock icons are left as they are.
       if(!isMovable){
           return;
       }
        if (isAll){
            for (int i=0;i<windowBlockList.size();i++){
                windowBlockList.get(i).setIsShowlock(isShow);
            }

        }else {
            if(controlWindow!=null){
                controlWindow.setIsShowlock(isShow);
                LogUtil.printDebug("controlWindow setIsShowlock "+isShow);
            }
        }
        if(focusView!=null){
            if (focusView instanceof  PaneScreenView){
                PaneScreenView paneScreenView = ((PaneScreenView)focusView);
                paneScreenView.setIsShowlock(isShow);
                LogUtil.printDebug("paneScreenView setIsShowlock "+isShow);
            }
        }

    }

    /**
     * @return -1：不可移动或没有选中窗口，1：原为加锁状态，2：原为未加锁状态
     */
    public int clicklockOne(){
        if(!isMovable){
            return -1;
        }
        // This stays -1 when no window is selected, as well as when moving is off.
        int locktag =-1;
        if(controlWindow!=null){
            if(controlWindow.isIslock()){
                locktag = 1;
            }else {
                locktag = 2;
            }
            // The pane gets the inverted flag before the window is toggled below; reading isIslock
            // after the toggle would give the pane the old state.
            if(focusView!=null){
                if (focusView instanceof  PaneScreenView) {
                    PaneScreenView paneScreenView = ((PaneScreenView) focusView);
                    paneScreenView.setIslock(!controlWindow.isIslock());
                }
            }


            // The lock state is keyed by decoder IP, wall ID and window ID joined together.
            // tvWallInfoBean must be set before this is called.
            String head = tvWallInfoBean.getDecodeIP() + tvWallInfoBean.getTvWallID() + controlWindow.getWindowBlockID();
            controlWindow.setIslock(!controlWindow.isIslock(),head);
        }
        return locktag;
    }

    public boolean setLockAllWindow(boolean islock){
        if(!isMovable){
            return false;
        }
        // Every window's lock flag is set under its own key, which needs tvWallInfoBean whenever
        // there are windows.
        for (int i = 0; i < windowBlockList.size(); i++) {
            String head = tvWallInfoBean.getDecodeIP() + tvWallInfoBean.getTvWallID() + windowBlockList.get(i).getWindowBlockID();
            windowBlockList.get(i).setIslock(islock, head);
        }
            if (controlWindow != null ) {
                controlWindow.setIsShowlock(islock);
            }
            if (focusView != null ) {
                if (focusView instanceof  PaneScreenView) {
                    PaneScreenView paneScreenView = ((PaneScreenView) focusView);
                    paneScreenView.setIslock(islock);
                }
            }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();

        // The static StitchBlock.isStitched flag switches the whole view between editing windows
        // and selecting blocks for stitching, and it is shared by every instance.
        if (!StitchBlock.isStitched) {
             {
            // Masking drops the pointer index bits, so a second or later finger still matches
            // ACTION_POINTER_DOWN and ACTION_POINTER_UP.
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    LogUtil.i(true, "dcapp----onTouchEvent down");
                    gestureMode = GESTURE_MODE_DRAG;
                    // 获得触摸坐标
                    moveNum = 0;
                    touchDown(event);
                    break;
                case MotionEvent.ACTION_UP:
                    LogUtil.i(true, "dcapp----onTouchEvent up");
                    touchUp(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if(isMovable){
                        // Moves are ignored when nothing is selected or the selected window is
                        // locked; the last touch point is then not updated either.
                        if(controlWindow==null){
                            break;
                        }
                        if(controlWindow.isIslock()){
                            break;
                        }
                        LogUtil.i(true, "dcapp----onTouchEvent move");
                        // 计算偏移量
                        dragViewX = (int) event.getRawX() - lastTouchX;
                        dragViewY = (int) event.getRawY() - lastTouchY;
                        lastTouchX = (int) event.getRawX();
                        lastTouchY = (int) event.getRawY();
                        moveNum++;
                        // The first five move events only update the deltas; touchMove runs from
                        // the sixth one on, so a tap with slight jitter does not move or reshape
                        // the window. moveNum is reset on each ACTION_DOWN.
                        if(moveNum > 5){
                            touchMove(event);
                            modifyWindow_Mode = WINDOW_MODE_SHAPE_CHANGE;
                        }

                    }
                    break;

                case MotionEvent.ACTION_POINTER_DOWN:
                    //两点
                    LogUtil.i(true, "dcapp----onTouchEvent pointer down");
                    gestureMode = GESTURE_MODE_DOUBLE_ZOOM;
                    //计算两个触摸点的距离
                    initFingerLength = (float) Math.sqrt(Math.pow(event.getX(0) - event.getX(1), 2) + Math.pow(event.getY(0) - event
                            .getY(1), 2));
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    LogUtil.i(true, "dcapp----onTouchEvent pointer up");
                    // Lifting any finger ends the two-finger gesture, even if other fingers stay
                    // down.
                    gestureMode = GESTURE_MODE_NONE;
                    break;
            }

            return true;
        }

        } else {// 拼接

            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // Stitch hit testing uses raw screen coordinates, not view-local ones.
                    int x = (int) event.getRawX();
                    int y = (int) event.getRawY();

                    if (stitchBlockList.size() != 0) {
                        boolean isEnable = false;
                        for (StitchBlock stitchBlock : stitchBlockList) {
                            // Only the first stitch block under the finger counts. A combined
                            // block is not toggled, but it still counts as a hit.
                            if (isPointInsideView(x, y, stitchBlock)) {
                                if (!stitchBlock.isCombination()) {
                                    if (stitchBlock.isSelected()) {
                                        stitchBlock.setSelected(false);
                                    } else {
                                        stitchBlock.setSelected(true);
                                    }
                                }
                                isEnable = true;
                                break;
                            }
                        }

                        // Wall blocks are handled only when a stitch block was hit. The down event
                        // is consumed either way.
                        if (isEnable) {// 有拼接块点中
                            for (int i = 0; i < wallBlockList.size(); i++) {

                                WallBlockView wallBlockView = wallBlockList.get(i);
                                if (isPointInsideView(x, y, wallBlockView)) {
                                    if (wallBlockView.isSelected()) {
                                        wallBlockView.setSelected(false);
                                        if(!wallBlockView.isCombination()){
                                            wallBlockView.clickunlock();
                                        }
                                    } else {
                                        LogUtil.printDebug("wallBlockView isSelected isCombination " + wallBlockView.isCombination() + " StitchInfo " + wallBlockView.getStitchInfo());
                                        wallBlockView.setSelected(true);
                                        // Selecting a plain block locks it and clears the
                                        // selection of the blocks returned for an empty key, so a
                                        // plain block and a combination are not selected together.
                                        if(!wallBlockView.isCombination()){
                                            wallBlockView.clicklock();
                                            List<WallBlockView> wallBlockViews = getCombinationWalls("");
                                            for (WallBlockView stitchBlock : wallBlockViews) {
                                                stitchBlock.setSelected(false);
                                            }
                                            List<StitchBlock> stitchBlocks = getCombinationStitchs("");
                                            for (StitchBlock stitchBlock : stitchBlocks) {
                                                stitchBlock.setSelected(false);
                                            }
                                        }else {
                                            // Selecting a combined block replaces the whole
                                            // selection: every wall is cleared and unlocked, then
                                            // all walls and stitch blocks with the same stitch
                                            // info are selected. With empty stitch info nothing
                                            // else changes.
                                            if (!TextUtils.isEmpty(wallBlockView.getStitchInfo())) {
                                                for (WallBlockView wallview : wallBlockList) {
                                                    wallview.setSelected(false);
                                                    wallview.clickunlock();
                                                }
                                                List<WallBlockView> wallBlockViews = getCombinationWalls(wallBlockView.getStitchInfo());
                                                for (int j = 0; j < wallBlockViews.size(); j++) {
                                                    wallBlockViews.get(j).clickStitching();
                                                    wallBlockViews.get(j).setSelected(true);
                                                }
                                                for (StitchBlock stitchBlock : stitchBlockList) {
                                                    stitchBlock.setSelected(false);
                                                }
                                                List<StitchBlock> stitchBlocks1 = getCombinationStitchs(wallBlockView.getStitchInfo());
                                                for (StitchBlock stitchBlock : stitchBlocks1) {
                                                    stitchBlock.setSelected(true);
                                                }
                                            }
                                        }

                                    }
                                    return true;
                                }
                            }
                            return true;
                        }
                        return true;

                    }
                    break;
                case MotionEvent.ACTION_UP:
                    List<StitchBlock> selectedList = new ArrayList<>();
                    for (StitchBlock stitchBlock : stitchBlockList) {
                        if (stitchBlock.isSelected()) {
                            selectedList.add(stitchBlock);
                        }
                    }
                    // Event 40995 carries 0 when nothing or one plain block is selected, 2 for a
                    // single combined block, and 1 when several blocks are selected.
                    if (selectedList.size() == 0) {
                        EventBusUtil.post(new EventMsg(40995, Integer.valueOf(0)));
                    } else if (selectedList.size() == 1) {
                        if (selectedList.get(0).isCombination()) {
                            EventBusUtil.post(new EventMsg(40995, Integer.valueOf(2)));
                        } else {
                            EventBusUtil.post(new EventMsg(40995, Integer.valueOf(0)));
                        }
                    } else {

                        boolean isHasCombination = false;
                        boolean isAllCombination = true;

                        if(isHasCombination){
                            if (isAllCombination) {
                                EventBusUtil.post(new EventMsg(40995, Integer.valueOf(2)));
                            } else {
                                EventBusUtil.post(new EventMsg(40995, Integer.valueOf(0)));
                            }
                        }else {
                            EventBusUtil.post(new EventMsg(40995, Integer.valueOf(1)));
                        }

                    }
                    break;
            }
        }

        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }


    @Override
    public boolean onDrag(View view, DragEvent event) {
        return false;
    }

    @Override
    public boolean onDragEvent(DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                // Drag positions are local to this view.
                dragChannelX = (int) event.getX();
                dragChannelY = (int) event.getY();
                LogUtil.e(true, "dcapp  === drag channel: start: " + event.getY());
                break;
            case DragEvent.ACTION_DRAG_ENTERED:
                LogUtil.e(true, "dcapp  === drag channel: enter: " + event.getX());
                break;
            case DragEvent.ACTION_DRAG_LOCATION:
                dragChannelX = (int) event.getX();
                dragChannelY = (int) event.getY();

                judgeWallWindow(dragChannelX, dragChannelY);
                LogUtil.e(true, "dcapp  === drag channel: location: " + event.getY());
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                // This depends on judgeWallWindow having set controlWallBlockView during the
                // location events.
                controlWallBlockView.setSelected(false);
                LogUtil.e(true, "dcapp  === drag channel: exited: " + event.getY());
                break;
            case DragEvent.ACTION_DROP:
                dragChannelX = (int) event.getX();
                dragChannelY = (int) event.getY();
                controlWallBlockView.setSelected(false);
                if (isChannelDrag) {
                    // A channel with status 0 is not bound. The panes are queried again and the
                    // offline toast is shown instead.
                    if (controlChannelInfo.getChannelStatus() == 0) {
                        queryPaneScreen();
                        ToastUtil.showToastOnTaskThread(mContext, R.string.channel_status_offline);
                        break;
                    } else {
                        // The channel is bound on a background thread, so the drop handler returns
                        // without waiting for it.
                        BackstageThreadExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                dragChannel();
                            }
                        });
                    }

                } else {
                    // A negative sequence ID gets only a reminder dialog whose buttons do nothing,
                    // so no binding happens. A null sequence falls through to dragSequence.
                    if (controlSequenceInfoBean != null && controlSequenceInfoBean.getSequenceID() < 0) {

                        DialogUtil.showAskDialog(mContext, R.string.system_reminder, R.string.empty_sequence,
                                R.string.confirm, R.string.cancel,
                                new DialogUtil.OnClickDialogBtnListenner() {

                                    @Override
                                    public void onClickDialogBtn(int btnId) {
                                    }
                                }, false);

                    } else {

                        dragSequence();
                    }
                }
                LogUtil.e(true, "dcapp  === drag channel: drop: " + event.getY());

                break;
            case DragEvent.ACTION_DRAG_ENDED:
                LogUtil.e(true, "dcapp  === drag channel: end: " + event.getX() + "\t" + event.getY());
                break;
            default:
                break;
        }
        // Returning true, including for ACTION_DRAG_STARTED, makes this view accept the drag, so
        // it keeps getting location, drop and end events.
        return true;
    }

    private void onSingleClickOnUiThread(final View clickView) {
        // Posts the click to the UI thread so callers on other threads can trigger selection.
        UiThreadExecutor.runTask(new Runnable() {
            @Override
            public void run() {
                onSingleClick(clickView);
            }
        });
    }

    @Override
    public void onSingleClick(View clickView) {
        // 清空舞台状态
        setBindSeqWndInit();
        // 设置为未被选中
        setChildrenUnselected();

        if (clickView instanceof PaneScreenView) {


            controlPaneView = (PaneScreenView) clickView;
            focusView = clickView;
            clickView.setSelected(true);

            // The owning window is found by identity. Every pane of that window then gets its play
            // view, so the pane must belong to a window in windowBlockList.
            if (!controlPaneView.isHasInitSize()) {
                int state = 0;
                WindowBlockView windowBlockViewIsClisk = null;
                for (int i = 0; i < windowBlockList.size(); i++) {
                    WindowBlockView windowBlockView = windowBlockList.get(i);
                    for (int j = 0; j < windowBlockView.getPaneScreenList().size(); j++) {
                        // 找到被点中的窗口
                        if (windowBlockView.getPaneScreenList().get(j) == controlPaneView) {
                            windowBlockViewIsClisk = windowBlockView;
                            state = 1;
                            break;
                        }
                    }
                    if (state == 1) {
                        break;
                    }
                }
                for (int j = 0; j < windowBlockViewIsClisk.getPaneScreenList().size(); j++) {
                    ((PaneScreenView) windowBlockViewIsClisk.getPaneScreenList().get(j)).getmPlayView();
                }
            }

        } else if (clickView instanceof WindowBlockView) {

            focusView = clickView;
            clickView.setSelected(true);
            WindowBlockView windowBlockView0 = (WindowBlockView) clickView;

            // Other windows bound in the same sequence as the clicked window get a sequence
            // border; the clicked window's own ID is skipped.
            List<MutableIntegerBean> mutableIntegerBeans = windowBlockView0.getMbindWndSequenceBean().getWndIDList();
            for (MutableIntegerBean mutableIntegerBean : mutableIntegerBeans) {
                if (mutableIntegerBean.getValue() == windowBlockView0.getWindowBlockID()) {
                    continue;
                }
                for (WindowBlockView windowBlockView1 : windowBlockList) {
                    if (mutableIntegerBean.getValue() == windowBlockView1.getWindowBlockID()) {
                        windowBlockView1.setSequenceBorder(true);
                    }

                }
            }
        } else {
            if (clickView instanceof WallBlockView) {
            }
        }

        // The pane state is queried and event 40986 is posted after every click, whatever kind of
        // view was clicked.
        queryPaneScreen();

        EventBusUtil.post(new EventMsg(40986));
    }

}
