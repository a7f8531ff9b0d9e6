/*
 * Draws a video wall as a grid of screen blocks and lets the user open, move, resize, stitch and
 * bind windows on it, turning each change into decoder commands. drawTVWallsEx fits the wall into
 * the drawing board, adds one WallBlockView per screen, then adds one WindowBlockView per window
 * the resource manager reports, or one StitchBlock in stitch mode. getX and getY map device
 * coordinates, where each screen spans 10080 units, to view pixels, and retX and retY map them
 * back. Touches go through onTouchEvent, which hit-tests by coordinates, edits controlWindow
 * locally and sends the result on release. Drops of channels and sequences pick a target window,
 * create one when needed, and bind through PlayerWrapper and DeviceManager on background threads.
 * focusView, controlWindow, the block lists and the scaled wall size are shared by all of these,
 * so the host must set the activity and board size and draw a wall before other calls; most view
 * changes are posted to the UI thread.
 */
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
import android.view.ViewGroup;
import com.calmetia.univiewkeyboard.db.DBORMTool;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.WindowInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.ZoomInfoBean;
import android.util.Log;
import java.util.Iterator;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.VideoOutBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.XWChannelInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.XWVideoOutInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.operation.manager.DCResourceManager;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.device.DeviceInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.BindVideoSourceBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.BindWndSequenceBean;
import java.util.Collections;
import org.json.JSONException;
import com.calmetia.univiewkeyboard.decoderapp.elyt.bean.VideoSourcesInfoBean;
import com.calmetia.univiewkeyboard.activity.DisplayControlActivity;
import com.calmetia.univiewkeyboard.tools.MyTools;
import com.google.gson.Gson;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.SequenceExt;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.SequenceResDeTailInfo;
import com.calmetia.univiewkeyboard.entity.PollResPlayBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.SceneDetailInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.operation.manager.AsyncPlayManager;

/**
 * Handles its own touches, drags and window clicks, and also acts as the listener for the
 * sequence, video-output and channel list adapters. Taps on the lists and gestures on the wall
 * therefore all meet in the shared selection fields below.
 */
public class DrawingPaperView extends RelativeLayout implements View.OnDragListener, View.OnTouchListener,
        WindowBlockView.OnWindowClickListener, View.OnLongClickListener, SequenceListAdapter.SequenceListenser,
        WallAddAdapter.VideoOutListener, ChannelListenser, SDKInfoConstant, EventConstant {

    /**
     * Set by drawTVWalls. Lock keys, sequence playback control and stream persistence all read its
     * decoder IP and wall ID, so those calls need a wall to have been drawn first.
     */
    private TVWallInfoBean tvWallInfoBean;// 当前电视墙信息
    /**
     * Host activity. Every block view is created with it, and toasts, dialogs and runOnUiThread
     * calls go through it, so it must be set (for example through drawTVWallsEx with a context)
     * before anything is drawn.
     */
    private Activity mContext;

    // 0:平移 1:左边 2:左上角 3:上边 4:右上角 5:右边 6:右下角 7:下边 8:左下角
    public static final int DRAG_MODE_TRANSLATION = 0;
    /**
     * These codes match the dragMode values that setDragMode assigns from the touch position and
     * that moveControlWindow switches on, although both use the bare numbers rather than these
     * names.
     */
    public static final int DRAG_MODE_SIZE_CHANGE_LEFT = 1;
    public static final int DRAG_MODE_SIZE_CHANGE_LEFT_TOP = 2;
    public static final int DRAG_MODE_SIZE_CHANGE_TOP = 3;
    public static final int DRAG_MODE_SIZE_CHANGE_RIGHT_TOP = 4;
    public static final int DRAG_MODE_SIZE_CHANGE_RIGHT = 5;
    public static final int DRAG_MODE_SIZE_CHANGE_RIGHT_BOTTOM = 6;
    public static final int DRAG_MODE_SIZE_CHANGE_BOTTOM = 7;
    public static final int DRAG_MODE_SIZE_CHANGE_LEFT_BOTTOM = 8;

    /**
     * Background layout inflated from custom_drawing_paper by the constructor. Wall, window and
     * stitch blocks are added to this view itself, not to this layout.
     */
    private RelativeLayout rlDrawingPage;//电视墙父布局

    //调用设置开窗播放状态事件
    private List<CrashBean> crashVideoOutList = new ArrayList<>();
    //  序列组
    private List<SequenceInfoBean> sequenceInfoBeanList = new ArrayList<>();
    //视通道码流索引表
    private JSONObject ChannelInfoStreamJson = new JSONObject();
    /**
     * Static, so a move step in progress in one instance of this view blocks touchMove in every
     * instance. touchMove sets it around each move or zoom step.
     */
    private static boolean isMoving = false;

    private final String StitchIdHead = "swid_";
    /**
     * While true, drawStitchBlockMN tags the wall blocks that each combined window covers.
     * setWindowBlocks clears it after a stitched draw, and setStitchModel(1) sets it again.
     */
    private boolean isFirstDrawStich = true;// 第一次绘制TV墙

    //--------------------------------分屏拼块，窗口模块-------------------------
    private int pageWidth;//画布宽度
    /**
     * pageWidth and pageHeight describe the page that holds this view and are set by the host.
     * judgeWallWindow uses half the difference from justBoardWidth and justBoardHeight as the
     * centring offset when converting drag coordinates.
     */
    private int pageHeight;//画布高度
    /**
     * Space the host offers for the wall. adjustDrawingPaperSize does nothing while either value
     * is zero, and otherwise fits the wall's aspect ratio inside this space.
     */
    private int drawingBoardWidth;//画布宽度
    private int drawingBoardHeight;//画布高度

    /**
     * Screen position of the page, set by the host. judgeWallWindow adds it to drag-event
     * coordinates to get screen coordinates it can compare with getLocationOnScreen.
     */
    private int pageViewX;
    private int pageViewY;
    /**
     * Movement in raw screen pixels since the previous ACTION_MOVE. onTouchEvent writes it, and
     * moveControlWindow and the four dragSizeChange methods consume it.
     */
    private int dragViewX;
    private int dragViewY;

    /**
     * Drag-event coordinates, local to this view. dragChannel and dragSequence compare them with
     * the stored L/T of wall and window blocks, which are in the same parent-local space.
     */
    private int dragChannelX;
    private int dragChannelY;

    /**
     * Virtual wall extent in device units, used by getArea. Once the grid is known, reInitWHSize
     * replaces it with columns × 10080 by rows × 10080, so the default equals two screens of
     * 10080.
     */
    private int WallWidth = 20160;// TV墙虚拟宽度
    private int WallHeight = 20160;// TV墙虚拟高度

    //特殊块缩放后宽度
    private int spcWallScaleBlockWidth;
    //特殊块缩放后高度
    private int spcWallScaleBlockHeight;

    /**
     * Size actually given to this view's layout params by adjustDrawingPaperSize. createOneWindow
     * places new windows on its middle quarters, and judgeWallWindow uses it for the centring
     * offset.
     */
    private int justBoardWidth;//画布宽度剩余
    private int justBoardHeight;//画布高度剩余

    /**
     * Whole wall in device pixels before scaling; for example, three columns of 1920 give 5760.
     * adjustDrawingPaperSize divides it by the board size to get scaleValue.
     */
    private int tvWallWholeWidth;// Tv墙整屏宽
    private int tvWallWholeHeight;// Tv墙整屏高

    /**
     * Scaled wall size in view pixels. drawTVWalls builds it with += from the block sizes, so it
     * must be zero before a draw; initData resets it. Every clamp during moving and zooming, and
     * every coordinate conversion, uses it.
     */
    private int tvWallScaleWidth;// 缩放比率整屏宽

    private int tvWallScaleHeight;// 缩放比率整屏高

    /**
     * Smallest window size in view pixels: the device's minimum resolution divided by scaleValue.
     * Edge resizing and pinch zooming never shrink a window below it.
     */
    private int minWindowWidth;
    //窗口的最小高度
    private int minWindowHeight;

    /**
     * Device pixels per view pixel; for example, a 3840-pixel-wide wall fitted into 960 pixels
     * gives 4. It divides every device size when blocks are drawn, and it stays 1 until
     * adjustDrawingPaperSize has both sizes.
     */
    private double scaleValue = 1;

    /**
     * 实时播放器
     */
    private PlayerWrapper mPlayerWrapper = new PlayerWrapper();
    /**
     * Read from DeviceManager's device in use when the view is constructed, so a device must be in
     * use before this view is inflated. Every PlayerWrapper call in this class passes it, and
     * setLoginHandle can replace it.
     */
    private long loginHandle = DeviceManager.getInstance().getUsingDevice()
            .getLoginHandle();

    public void setLoginHandle(long loginHandle) {
        this.loginHandle = loginHandle;
    }

    //普通块
    private int normalBlockNum;
    /**
     * Number of rows with the standard resolution on a seamed wall (rows − 1, at least 1). It
     * stays zero for standard walls, and getY and retY test that zero to choose the uniform
     * mapping.
     */
    private int normalRow;//水平分割块
    /**
     * Column counterpart of normalRow. getX and retX test it for zero in the same way.
     */
    private int normalCol;// 垂直方向分割快

    //电视墙总块数
    private int wallBlockNum;
    /**
     * Wall grid size from the wall info. Block IDs are row × wallBlocCol + column, so ID 5 on a
     * 4-column wall is row 1, column 1, and wallBlockList holds the blocks in that row-major
     * order.
     */
    private int wallBlockRow;// 素材块行数
    private int wallBlocCol;// 素材块列数

    //墙块列表
    private List<WallBlockView> wallBlockList = new ArrayList<>();
    /**
     * Windows in the order they were drawn or created. reSortLayout sorts this list in place, and
     * most window operations iterate it.
     */
    private List<WindowBlockView> windowBlockList = new ArrayList<>();
    /**
     * Stitch blocks currently shown while StitchBlock.isStitched is set. Stitching and decomposing
     * move entries between this list and temporaryBlockList.
     */
    private List<StitchBlock> stitchBlockList = new ArrayList<>();// 拼接块列表
    /**
     * Baseline of the stitch blocks as first drawn from the device. clickStitchAccept compares it
     * with stitchBlockList by identity to work out which windows to close and which to create.
     */
    private List<StitchBlock> signBlockList = new ArrayList<>();
    /**
     * Blocks taken off screen during stitching or decomposing. Undoing a change reuses these same
     * objects instead of creating new ones, keeping their names and window info.
     */
    private List<StitchBlock> temporaryBlockList = new ArrayList<>();
    /**
     * Scratch list of windows under a point. setFocusView, dragChannel and dragSequence rebuild it
     * and then reduce it to the window with the highest layer.
     */
    private List<WindowBlockView> clickWindowList = new ArrayList<>();

    /**
     * 记录当前是否是拖动的通道，如果不是，则认为是拖动的视频输出
     */
    private boolean isChannelDrag = true; // 是否为通道拖拽
    //视频输出数量不少于墙块数量时为 true
    private boolean isUnBindWall = true;

    // 当前状态 1:移动 2:缩放
    public static int GESTURE_MODE_NONE = 0;// 初始状态
    /**
     * gestureMode holds one of the first three values. ACTION_DOWN sets DRAG, a second pointer
     * sets DOUBLE_ZOOM, and lifting it sets NONE, which stops touchMove from acting until the next
     * down.
     */
    public static int GESTURE_MODE_DRAG = 1;// 拖动
    public static int GESTURE_MODE_DOUBLE_ZOOM = 2;// 双指
    public static int WINDOW_MODE_SINGLECLICK = 3;// 单击
    public static int WINDOW_MODE_ZOOM = 4;// 双击
    public static int SCREEN_MODE_ZOOM = 5;// 分屏

    public static int WINDOW_MODE_SHAPE_CHANGE = 6;// 拖拽形状记录

    /**
     * Pane ID found under the last drag location by judgeWallWindow. It is reset to 0 at the start
     * of each check, so it is 0 when no pane was hit.
     */
    private int controlPaneID = 0;

    // 1:单击选中态 2:选中拖动 3:逻辑窗口缩放 4:分屏窗口 5:形状变换
    private int pointStatus = 0;

    private int gestureMode = GESTURE_MODE_NONE;// 手势种类
    /**
     * Static and shared by all instances. onTouchEvent sets WINDOW_MODE_SHAPE_CHANGE once a move
     * passes five events, and touchUp reads it to decide which command to send before resetting it
     * to none.
     */
    public static int modifyWindow_Mode = GESTURE_MODE_NONE;// 修改窗口种类
    // 0: 移动; 1: 左; 2: 左上; 3: 上; 4: 右上; 5: 右; 6: 右下; 7: 下; 8: 左下
    private int dragMode = 0;

    /**
     * Either a WindowBlockView or a PaneScreenView, or null when nothing is selected. Most actions
     * branch on its type with instanceof, so other view types are not expected here.
     */
    private View focusView;// 焦点View

    /**
     * Host callback for the playback overlay. setTopMediaOverlay calls it in its window branch
     * without testing for null, so it has to be set before windows are tapped.
     */
    private DrawingPaperViewEventCaller drawingPaperViewEventCaller;

    /**
     * Window being acted on. Touch down sets it to the topmost window under the finger, drops set
     * it to the target window, and background operations read it at the moment they run.
     */
    private WindowBlockView controlWindow; // 控制窗口
    private WallBlockView controlWallBlockView;//控制电视墙
    /**
     * Channel remembered from the last channel drag or double click. The drop handler and the
     * up-wall methods build their requests from it.
     */
    private ChannelInfoBean controlChannelInfo;
    private PaneScreenView controlPaneView; // 分屏控制
    //选中的序列
    private SequenceInfoBean controlSequenceInfoBean;
    /**
     * Pane last shown with a channel in the playback overlay by setTopMediaOverlay.
     * reChannelUpWallByStreamType switches the stream of this pane.
     */
    private PaneScreenView lastPaneScreenView;// 上一次分屏

    // 当前坐标
    private int initX;
    /**
     * initX and initY hold the raw screen position of ACTION_DOWN, used for hit testing and
     * drag-mode detection. lastTouchX and lastTouchY move with each event, so each delta is
     * incremental.
     */
    private int initY;
    private int lastTouchX;
    private int lastTouchY;

    /**
     * Pointer distance at the second pointer's down. zoomControlWindow replaces it after every
     * applied step, so each step scales relative to the previous one rather than to the start of
     * the pinch.
     */
    private float initFingerLength;// 双指移动初始值
    private float currentFingerLength;// 双指移动临时值
    private float fingerScale = 1;// 双指移动比率

    /**
     * While 0, resetOutIndex records the output indexes and drawWindowsMN renames windows after
     * them. setWndRoaming changes it.
     */
    private int wndRoaming = 0;// 1表示开启，0表示关闭(主动设置值)

    //是否是画电视墙
    private boolean isCreateWall = false;

    //IP
    private String devIp = "";

    public static final boolean isUseBringToFront = false; // 调整窗口顺序方案
    /**
     * Static copy of the wall's device ID. drawTVWalls sets it, and it is shared by all instances.
     */
    public static int DeviceID;

    /**
     * highWindowLayer and lowWindowLayer hold the layer range from updateWndLayer. New windows get
     * highWindowLayer + 1, and WndStick and WndToBottom step just beyond the range in either
     * direction.
     */
    private int highWindowLayer;
    /**
     * backBottomWin
     */
    private int lowWindowLayer;

    //拼接模式
    private int stitchModel = 0;

    // 拖动全局变量
    private int moveNum = 0;
    /**
     * When false, the lock methods return at once and ACTION_MOVE is ignored, so windows can still
     * be tapped and focused but not moved or resized.
     */
    private boolean isMovable = false;

    private final int MinDragPx = 2;
    private int isDragArea;

    /**
     * Captured from the device in use at construction. Lock status, drawWindowsMN and
     * patchWindowCreate read this reference, while splitScreenSwitch and exceedLimit fetch the
     * capability set again each time.
     */
    DeviceCapabilitySetBean deviceCapabilitySetBean = DeviceManager.getInstance().getUsingDevice()
            .getDeviceCapabilitySetBean();
    ArrayList<MutableIntegerBean> mutableIntegerList = deviceCapabilitySetBean
            .getPaneType();


    // 记录序列的绑定窗口时间
    private long bindLastSequenceId = 0;//存储上次点击序列
    /**
     * Together with bindLastSequenceId, lets bindCurrentSequence refuse a second bind of the same
     * sequence within 3000 ms of the previous attempt.
     */
    private long bindLastSequenceTime = System.currentTimeMillis();// 设置一个时间游标

    /**
     * Inflates the layout into this view and keeps the background. Field initialisers have already
     * queried DeviceManager by this point, so construction needs a device in use.
     */
    public DrawingPaperView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        rlDrawingPage = (RelativeLayout) inflate(context, R.layout.custom_drawing_paper, this).findViewById(R.id.cdp_rl_drawing_page_bg);
        initData();
    }

    /**
     * Both shorter constructors chain to the three-argument form, so every path inflates the
     * layout and resets the geometry.
     */
    public DrawingPaperView(Context context) {
        this(context, null);
    }

    public DrawingPaperView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    //初始化数据
    private void initData() {
        // Returns the geometry to an undrawn state. The scaled wall size must be zero here,
        // because drawTVWalls adds block sizes onto it rather than assigning it.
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
        // Returning false leaves long clicks unconsumed.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepts every touch, so child blocks never receive touches themselves. All hit
        // testing is done here by comparing coordinates with the blocks' positions.
        return true;
    }

    //设置移动开关
    public void setMovable(boolean movable) {
        isMovable = movable;
    }

    public void setlockShow(boolean isShow, boolean isAll){

       // Lock markers can only be shown or hidden while moving is enabled. isAll selects every
       // window, otherwise only controlWindow; a focused pane is updated in both cases.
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
        int locktag =-1;
        if(controlWindow!=null){
            if(controlWindow.isIslock()){
                locktag = 1;
            }else {
                locktag = 2;
            }
            if(focusView!=null){
                if (focusView instanceof  PaneScreenView) {
                    PaneScreenView paneScreenView = ((PaneScreenView) focusView);
                    // The pane takes the inverse of the window's current lock before the window is
                    // toggled, so both end in the same new state.
                    paneScreenView.setIslock(!controlWindow.isIslock());
                }
            }


            // The lock is persisted under the decoder IP, wall ID and window ID concatenated as
            // text, the same key initWindoesData reads back. This needs a drawn wall, since
            // tvWallInfoBean is dereferenced.
            String head = tvWallInfoBean.getDecodeIP() + tvWallInfoBean.getTvWallID() + controlWindow.getWindowBlockID();
            controlWindow.setIslock(!controlWindow.isIslock(),head);
        }
        return locktag;
    }

    /**
     * Locks or unlocks every window under its own persisted key, then updates the marker on
     * controlWindow and the lock on a focused pane. Returns false only when moving is disabled.
     */
    public boolean setLockAllWindow(boolean islock){
        if(!isMovable){
            return false;
        }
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

        // StitchBlock.isStitched is a static flag read on every event. It switches the whole view
        // between window editing and stitch selection, so changing it mid-gesture sends the rest
        // of the gesture to the other branch.
        if (!StitchBlock.isStitched) {
             {
            // Masking drops the pointer index, so POINTER_DOWN and POINTER_UP match whichever
            // finger caused them.
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    LogUtil.i(true, "dcapp----onTouchEvent down");
                    // Restarting the move count on every down makes the five-event threshold apply
                    // to each gesture separately; touchDown then finds the window and its drag
                    // mode.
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
                    // A move needs moving enabled, a window found at touch down, and that window
                    // not locked.
                    if(isMovable){
                        if(controlWindow==null){
                            break;
                        }
                        if(controlWindow.isIslock()){
                            break;
                        }
                        // The delta is measured from the previous event in raw pixels, and
                        // lastTouch is updated afterwards. Raw x 500 followed by 507 gives a delta
                        // of 7, and the next delta starts from 507.
                        LogUtil.i(true, "dcapp----onTouchEvent move");
                        // 计算偏移量
                        dragViewX = (int) event.getRawX() - lastTouchX;
                        dragViewY = (int) event.getRawY() - lastTouchY;
                        lastTouchX = (int) event.getRawX();
                        lastTouchY = (int) event.getRawY();
                        moveNum++;
                        // The first five move events only track the finger. From the sixth on, the
                        // window follows and the mode is marked so touchUp sends the new
                        // rectangle, which keeps small jitter during a tap from changing the
                        // window.
                        if(moveNum > 5){
                            touchMove(event);
                            modifyWindow_Mode = WINDOW_MODE_SHAPE_CHANGE;
                        }

                    }
                    break;

                case MotionEvent.ACTION_POINTER_DOWN:
                    //两点
                    LogUtil.i(true, "dcapp----onTouchEvent pointer down");
                    // Distance between the first two pointers; for example, (100,100) and
                    // (400,500) give 500. zoomControlWindow divides later distances by it.
                    gestureMode = GESTURE_MODE_DOUBLE_ZOOM;
                    //计算两个触摸点的距离
                    initFingerLength = (float) Math.sqrt(Math.pow(event.getX(0) - event.getX(1), 2) + Math.pow(event.getY(0) - event
                            .getY(1), 2));
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    LogUtil.i(true, "dcapp----onTouchEvent pointer up");
                    // With gestureMode NONE, touchMove neither moves nor zooms until the next
                    // ACTION_DOWN sets DRAG again.
                    gestureMode = GESTURE_MODE_NONE;
                    break;
            }

            return true;
        }

        } else {// 拼接

            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // Raw screen coordinates, matching isPointInsideView, which compares them
                    // against getLocationOnScreen.
                    int x = (int) event.getRawX();
                    int y = (int) event.getRawY();

                    if (stitchBlockList.size() != 0) {
                        boolean isEnable = false;
                        // Only the first stitch block under the point is considered. Plain blocks
                        // toggle their selection; combined blocks keep theirs but still count as
                        // hit.
                        for (StitchBlock stitchBlock : stitchBlockList) {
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

                        // Wall blocks are examined only after a stitch block was hit, and the
                        // first one under the point handles the event. Selecting a plain block
                        // locks it and deselects all combined wall and stitch blocks. Selecting a
                        // combined one clears every wall selection and selects all wall and stitch
                        // blocks that share its stitch tag.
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
                                        if(!wallBlockView.isCombination()){
                                            wallBlockView.clicklock();
                                            // An empty tag makes getCombinationWalls and
                                            // getCombinationStitchs return every combined block.
                                            List<WallBlockView> wallBlockViews = getCombinationWalls("");
                                            for (WallBlockView stitchBlock : wallBlockViews) {
                                                stitchBlock.setSelected(false);
                                            }
                                            List<StitchBlock> stitchBlocks = getCombinationStitchs("");
                                            for (StitchBlock stitchBlock : stitchBlocks) {
                                                stitchBlock.setSelected(false);
                                            }
                                        }else {
                                            if (!TextUtils.isEmpty(wallBlockView.getStitchInfo())) {
                                                for (WallBlockView wallview : wallBlockList) {
                                                    wallview.setSelected(false);
                                                    wallview.clickunlock();
                                                }
                                                // Stitch tags have the form swid_ followed by the
                                                // window ID, as set in drawStitchBlockMN, so this
                                                // gathers every screen of the same combined window.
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
                        // Any down that reaches here while stitch blocks exist is consumed. With
                        // no stitch blocks, it falls through to the final return.
                        return true;

                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // On release, the number of selected stitch blocks is reported as event 40995:
                    // 0 for none or for one plain block, 2 for one combined block, and 1 when two
                    // or more are selected.
                    List<StitchBlock> selectedList = new ArrayList<>();
                    for (StitchBlock stitchBlock : stitchBlockList) {
                        if (stitchBlock.isSelected()) {
                            selectedList.add(stitchBlock);
                        }
                    }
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
        // The listener forms return false. This view handles touches and drags through its
        // onTouchEvent and onDragEvent overrides.
        return false;
    }


    @Override
    public boolean onDrag(View view, DragEvent event) {
        return false;
    }

    @Override
    public boolean onDragEvent(DragEvent event) {
        // Drag coordinates here are local to this view. Each location update re-runs
        // judgeWallWindow to highlight the target, and returning true for every action keeps the
        // rest of the drag's events coming to this view.
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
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
                // judgeWallWindow leaves a placeholder in controlWallBlockView when no bound wall
                // block is under the point, so clearing the selection then touches a detached
                // view.
                controlWallBlockView.setSelected(false);
                LogUtil.e(true, "dcapp  === drag channel: exited: " + event.getY());
                break;
            case DragEvent.ACTION_DROP:
                dragChannelX = (int) event.getX();
                dragChannelY = (int) event.getY();
                controlWallBlockView.setSelected(false);
                // isChannelDrag is set by ChannelDragOrDoubleClick and cleared by
                // sequenceDragOrDoubleClick, so it tells which list the dragged item came from.
                if (isChannelDrag) {
                    // A channel with status 0 is refused at once with a toast. Otherwise
                    // dragChannel runs on a background thread, because it makes blocking device
                    // calls and sleeps.
                    if (controlChannelInfo.getChannelStatus() == 0) {
                        queryPaneScreen();
                        ToastUtil.showToastOnTaskThread(mContext, R.string.channel_status_offline);
                        break;
                    } else {
                        BackstageThreadExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                dragChannel();
                            }
                        });
                    }

                } else {
                    // A sequence with a negative ID is not bound. The dialog's button handler is
                    // empty, so the drop ends there.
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
        return true;
    }

    /**
     * Lets background threads trigger onSingleClick, which changes view selection and therefore
     * runs on the UI thread.
     */
    private void onSingleClickOnUiThread(final View clickView) {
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

        // Borders and selection were cleared above, so only the new target and its sequence group
        // end up highlighted. A pane click focuses the pane itself and makes it the controlled
        // pane.
        if (clickView instanceof PaneScreenView) {


            controlPaneView = (PaneScreenView) clickView;
            focusView = clickView;
            clickView.setSelected(true);

            // When the pane has no recorded initial size, its owning window is found by scanning
            // every window's pane list for this exact view.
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

            // A window bound to a multi-window sequence draws a sequence border on every other
            // window in that sequence's window list, so the group shows together. An unbound
            // window yields an empty list and no borders.
            List<MutableIntegerBean> mutableIntegerBeans = windowBlockView0.getMbindWndSequenceBean() != null
                    ? windowBlockView0.getMbindWndSequenceBean().getWndIDList() : new ArrayList<MutableIntegerBean>();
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

        // Whatever was clicked, the PTZ channel and pane mode are then broadcast and event 40986
        // is posted.
        queryPaneScreen();

        EventBusUtil.post(new EventMsg(40986));
    }



	@Override
		public void onDoubleClick(WindowBlockView windowBlockView) {

				// A lock status of 0, which drawWindowsMN sets when the device reports roaming 0,
				// disables this resize. Otherwise the call toggles between restoring the recorded
				// size and snapping the window to whole screens. setPaneScreenState also calls it
				// for windows the device reports with zoom type 2.
				if(windowBlockView==null || windowBlockView.getLockStatus()==0){
					return;
				}
				//复原初始矩阵 or 重置初始矩阵
				if (windowBlockView.isHasInitSize()){
					windowBlockView.setHasInitSize(false);
					windowBlockView.recoverSizeEx();
				}else{
					//获取窗口改变前的坐标信息
					int[] e = new int[2];
					// The window's corners in screen pixels, compared below with the wall blocks'
					// screen positions.
					windowBlockView.getLocationOnScreen(e);
					int l = e[0];//左上
					int t = e[1];//左上
					int r = l + windowBlockView.getWidth();//右下
					int b = t + windowBlockView.getHeight();//右下

					// The top-left corner is searched from the last block backwards, and the
					// bottom-right from the first forwards, with edges counting as inside. A
					// corner lying exactly on a seam therefore snaps inward: with blocks spanning
					// 0–480 and 480–960, a window from 480 to 960 keeps those edges instead of
					// growing to 0.
					WallBlockView lefttopwall = null;
					WallBlockView rightbottomwall = null;

					//设置左上角坐标对应矩阵位置
					for (int i = wallBlockList.size()-1; i>=0; i--){
						WallBlockView wallBlockView = wallBlockList.get(i);
						if (isPointInsideViewOrOnBoundary(l,t,wallBlockView)){
							lefttopwall = wallBlockView;
							break;
						}
					}
					//设置右下角坐标对应矩阵位置
					for (WallBlockView wallBlockView:wallBlockList){
						if (isPointInsideViewOrOnBoundary(r,b,wallBlockView)){
							rightbottomwall = wallBlockView;
							break;
						}
					}

					LogUtil.i(true, "dcapp----" + "onDoubleClick....");
					// A corner that lies on no block, for example past the wall edge, leaves the
					// window unchanged.
					if((lefttopwall==null||rightbottomwall==null)){
						return;
					}
					// The window already covers whole screens exactly, so there is nothing to snap
					// and no initial size is recorded.
					if (windowBlockView.getL() == lefttopwall.getL()
							&& windowBlockView.getT() == lefttopwall.getT()
							&& windowBlockView.getR() == rightbottomwall.getR()
							&& windowBlockView.getB() == rightbottomwall.getB()
							){
						return;
					}


					int newL = lefttopwall.getL();
					int newT = lefttopwall.getT();
					int newR = rightbottomwall.getR();
					int newB = rightbottomwall.getB();

					LogUtil.i(true, "dcapp----" + "onDoubleClickCallback, newL = " + newL + ", newT = " + newT + ", newR = " + newR + ", newB = " + newB + ", l = " + l + ", t = " + t + ", r = " + r + ", b = " + b);


					// The current size is recorded before it changes, so the next double click
					// takes the restore branch.
					windowBlockView.setHasInitSize(true);
					windowBlockView.recordInitSize();

					windowBlockView.setWindowBlockWidth(newR-newL);
					windowBlockView.setWindowBlockHeight(newB-newT);
					windowBlockView.setL(newL);
					windowBlockView.setT(newT);
					windowBlockView.setR(newR);
					windowBlockView.setB(newB);

					windowBlockView.changeLayout(newL, newT, newR, newB, false);

					if(((PaneScreenView) windowBlockView.getPaneScreenList().get(0)).getmPlayView()!=null){
						ViewGroup parent = (ViewGroup) ((PaneScreenView) windowBlockView.getPaneScreenList().get(0)).getMsurface().getParent();
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) parent.getLayoutParams();
						params.setMargins(1,1,1,1);
						parent.setLayoutParams(params);
					}

				}

		}


	// 处理触摸的 ACTION_DOWN、ACTION_UP、ACTION_MOVE
	private void touchDown(MotionEvent event){

			// The down position is the reference for hit testing and drag-mode detection.
			// lastTouch starts at the same point, so the first move delta is measured from here.
			initX = (int)event.getRawX();
			initY = (int)event.getRawY();
			// With isCreateWall set, touch down goes to setFocusWind instead of window hit
			// testing.
			if (isCreateWall){
				setFocusWind();
			}else {
				setFocusView();
			}
			lastTouchX = (int) event.getRawX();
			lastTouchY = (int) event.getRawY();

		LogUtil.i(true, "dcapp----" + "onTouchEvent down, initX = " + initX + "initY = " + initY +  "lastTouchX = " + lastTouchX +  "lastTouchY = " + lastTouchY);
	}

	private void touchUp(MotionEvent event){

			// Nothing is sent unless touch down found a window that carries window info.
			if(this.controlWindow==null)
				return;
			final WindowInfoBean windowInfoBean = this.controlWindow.getWindowInfoBean();
			if(windowInfoBean==null)return;
			// When the device reports roaming 0, only pane zoom is sent. Moves and resizes are
			// dropped locally and the mode is reset.
			if (DeviceManager.getInstance().getUsingDevice().getDeviceCapabilitySetBean().getWndRoaming() == 0) { // 不支持漫游，只支持修改分屏
				if (modifyWindow_Mode == SCREEN_MODE_ZOOM) {
					if(focusView instanceof PaneScreenView){
						if(this.controlWindow.isPaneScreenLarge()){
							// The third ZoomInfoBean argument is 1 when the window currently has
							// an enlarged pane and 0 otherwise; the last argument is the focused
							// pane's ID.
							DeviceManager.getInstance().ZoomWndOrScreen(new ZoomInfoBean(windowInfoBean.getWindowID(), 0, 1, ((PaneScreenView) focusView).getPaneScreenID()));
						}else{
							DeviceManager.getInstance().ZoomWndOrScreen(new ZoomInfoBean(windowInfoBean.getWindowID(), 0, 0, ((PaneScreenView) focusView).getPaneScreenID()));
						}
					}

				}
				modifyWindow_Mode = GESTURE_MODE_NONE;
				return;
			}
			if (modifyWindow_Mode == SCREEN_MODE_ZOOM) {
                LogUtil.i(true, "keyonechen_模式为分屏缩放");
                if (focusView instanceof PaneScreenView) {
                    LogUtil.i(true, "keyonechen 开始分屏缩放");
					if (this.controlWindow.isPaneScreenLarge()) {
						DeviceManager.getInstance().ZoomWndOrScreen(new ZoomInfoBean(windowInfoBean.getWindowID(), 0, 1, ((PaneScreenView) focusView).getPaneScreenID()));
					} else {
						DeviceManager.getInstance().ZoomWndOrScreen(new ZoomInfoBean(windowInfoBean.getWindowID(), 0, 0, ((PaneScreenView) focusView).getPaneScreenID()));
					}
                }
            } else if (modifyWindow_Mode == WINDOW_MODE_ZOOM) {
				// Whole-window zoom is sent only for pane mode 100. Its third argument is 1 when
				// an initial size has been recorded.
				if( this.controlWindow.getPaneScreenMode() == 100) {
					if(this.controlWindow.isHasInitSize()) {
						//要恢复的大小
						DeviceManager.getInstance().ZoomWndOrScreen(new ZoomInfoBean(windowInfoBean.getWindowID(), 1, 1, 0));
					}else{
						//要最大化
						DeviceManager.getInstance().ZoomWndOrScreen(new ZoomInfoBean(windowInfoBean.getWindowID(), 1, 0, 0));
					}
				}
            }
			else if(modifyWindow_Mode == WINDOW_MODE_SHAPE_CHANGE) {
				// The new rectangle goes back in device units through retX and retY with modify
				// command 0xffff. For example, a left edge at view x 480 on a standard two-column
				// wall 960 pixels wide becomes 10080.
				windowInfoBean.setWindowModifyCmd(0xffff);
				windowInfoBean.setWindowAreaTopLeftX(retX(this.controlWindow.getL()));
				windowInfoBean.setWindowAreaTopLeftY(retY(this.controlWindow.getT()));
				windowInfoBean.setWindowAreaBottomRightX(retX(this.controlWindow.getR()));
				windowInfoBean.setWindowAreaBottomRightY(retY(this.controlWindow.getB()));
				DeviceManager.getInstance().modifyWindowBlock(windowInfoBean);
            }
            // Resetting the mode keeps the next tap from resending the same change.
            modifyWindow_Mode = GESTURE_MODE_NONE;

	}

	private void touchMove(MotionEvent event){

		try {
			// Skips while another move step is in progress, and for windows with lock status 0.
			if(isMoving ){
				return;
			}
			if( controlWindow==null||controlWindow.getLockStatus()==0){
				return;
			}
			// A window whose first pane is locked or playing is not moved; a playing pane also
			// shows a toast.
			if(this.controlWindow.getPaneScreenList()!=null &&this.controlWindow.getPaneScreenList().size()>0){
				if( ( (PaneScreenView)this.controlWindow.getPaneScreenList().get(0)).isLock ||    ((PaneScreenView)this.controlWindow.getPaneScreenList().get(0)).isPlay){
					if(((PaneScreenView)this.controlWindow.getPaneScreenList().get(0)).isPlay) {
						ToastUtil.showToast(mContext, R.string.This_window_is_playing_video);
					}
					return;
				}
			}
			// gestureMode chooses between translating or resizing and pinch zooming; with NONE
			// neither runs. Any exception is caught and printed.
			isMoving = true;
			if (gestureMode == GESTURE_MODE_DRAG)
				moveControlWindow();
			else if (gestureMode == GESTURE_MODE_DOUBLE_ZOOM)
				zoomControlWindow(event);
			isMoving = false;
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Deprecated
	private void setFocusWind(){
	}
	/**
	 * On the UI thread, renumbers all windows from the smallest numeric name, in list order: names
	 * 3, 7 and 5 become 3, 4 and 5, each sent with modify command 0x0010. Names that fail to parse
	 * are skipped when finding the minimum but are still renumbered; if none parse, numbering
	 * starts at 100000.
	 */
	public void recorderWindoesName(){

		UiThreadExecutor.runTask(new Runnable() {
			@Override
			public void run() {
				if(windowBlockList==null){
					return;
				}
				int minName = 100000;
				for (int i = 0; i < windowBlockList.size(); i++) {
						if(windowBlockList.get(i).getWindowInfoBean()!=null) {
							String wname = windowBlockList.get(i).getWindowInfoBean().getWindowName();
							if (TextUtils.isEmpty(wname)) continue;
							int index = 0;
							try {
								index = Integer.parseInt(wname);
								if (index < minName) minName = index;
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						}
				}

				for (int i = 0; i < windowBlockList.size(); i++) {
					if(windowBlockList.get(i).getWindowInfoBean()!=null){
						WindowInfoBean windowInfoBean = windowBlockList.get(i).getWindowInfoBean();
						windowInfoBean.setWindowName(""+minName);
						windowBlockList.get(i).setWindowNumberText(""+minName);
						windowInfoBean.setWindowModifyCmd(0x0010);
						DeviceManager.getInstance().modifyWindowBlock(windowInfoBean);
						minName++;
					}
				}
			}
		});
	}
	/**
	 * 初始录制窗口名称，锁定状态；分屏信息
	 */
	public void initWindoesData(){

		// On the UI thread, restores each window's number label and persisted lock, then sets pane
		// captions and states. The first pane shows the window name and the others stay blank;
		// panes with a channel IP or a window-bound sequence show state 1 with the channel or
		// sequence name. It needs tvWallInfoBean for the lock key, and it ends by rebuilding the
		// stream map.
		UiThreadExecutor.runTask(new Runnable() {
			@Override
			public void run() {
				if(windowBlockList==null){
					return;
				}

				for(WindowBlockView windowBlockView : windowBlockList){
					if(windowBlockView==null)continue;
					if(windowBlockView.getWindowInfoBean()!=null ){
						windowBlockView.setWindowNumberText(windowBlockView.getWindowInfoBean().getWindowName());
						String head = tvWallInfoBean.getDecodeIP()+tvWallInfoBean.getTvWallID()+windowBlockView.getWindowBlockID();
						String isLock = DBORMTool.getInstance(getmContext()).getVelFromKey(head);

						// Only the exact string true restores a lock; a missing entry leaves the
						// window as drawn.
						if(!TextUtils.isEmpty(isLock)&&isLock.equals("true")){
							windowBlockView.setIslock(true,head);
						}
					}

					if(windowBlockView.getPaneScreenList()==null)continue;
					for(int i=0;i<windowBlockView.getPaneScreenList().size();i++){
						if(windowBlockView.getPaneScreenList().get(i)==null)continue;
						if(i==0){
							if(windowBlockView.getWindowInfoBean()!=null){
								((PaneScreenView) windowBlockView.getPaneScreenList().get(i)).
										setWindows_Text(windowBlockView.getWindowInfoBean().getWindowName());
							}
						}else{
							((PaneScreenView) windowBlockView.getPaneScreenList().get(i)).setWindows_Text("");
						}
						boolean isNeedset = false;
						if(windowBlockView.getMbindWndSequenceBean()!=null){
							isNeedset = true;
						}
						if(((PaneScreenView) windowBlockView.getPaneScreenList().get(i)).getChannelInfoBean()!=null ){
							if(!TextUtils.isEmpty(((PaneScreenView) windowBlockView.getPaneScreenList().get(i)).getChannelInfoBean().getIp())) {
								isNeedset = true;
							}
						}
						if(isNeedset){
							if(((PaneScreenView) windowBlockView.getPaneScreenList().get(i)).getVisibility()==View.VISIBLE){
								((PaneScreenView) windowBlockView.getPaneScreenList().get(i)).setWindows_Text("");
								if(windowBlockView.getWindowInfoBean()!=null && i==0){
									((PaneScreenView) windowBlockView.getPaneScreenList().get(i)).
											setWindows_Text(windowBlockView.getWindowInfoBean().getWindowName());
								}
								if(((PaneScreenView) windowBlockView.getPaneScreenList().get(i)).getChannelInfoBean()!=null ){
									((PaneScreenView) windowBlockView.getPaneScreenList().get(i)).setState(1,((PaneScreenView) windowBlockView.getPaneScreenList().get(i)).getChannelInfoBean().getChannelName());
								}
							}
						}
						// For a window bound to a sequence, every visible pane shows state 1 with
						// the sequence name, replacing the channel name set just above.
						if(windowBlockView.getMbindWndSequenceBean()!=null&&((PaneScreenView) windowBlockView.getPaneScreenList().get(i)).getVisibility()==View.VISIBLE){
							((PaneScreenView) windowBlockView.getPaneScreenList().get(i)).setState(1,windowBlockView.getMbindWndSequenceBean().getName());
						}
					}
				}
				resetPaneStreamState();
			}
		});


	}
	//点击了WindowBlock的PreView
	private void setFocusView(){

			// Collects the windows that contain the down point, in screen coordinates.
			clickWindowList.clear();
			for (WindowBlockView windowBlockView : windowBlockList) {
				if (isPointInsideView(initX,initY,windowBlockView)){
						clickWindowList.add(windowBlockView);
				}
			}
			if(clickWindowList.size()==1){
				controlWindow = clickWindowList.get(0);
			}else if(clickWindowList.size()>1){
				// With overlapping windows, the one with the highest window layer wins; on equal
				// layers the strict comparison keeps the first in the list.
				int high = -1;
				WindowBlockView tempWindowBlockView = null;
				for(WindowBlockView windowBlockView : clickWindowList){
					WindowInfoBean windowInfoBean = windowBlockView.getWindowInfoBean();
					if(windowInfoBean.getWindowLayer()>high){
						high = windowInfoBean.getWindowLayer();
						tempWindowBlockView = windowBlockView;
					}
				}
				controlWindow = tempWindowBlockView;
			}else{
				return;
			}
			//WindowBlockView touch
			if (controlWindow!=null){
				// The drag mode depends on where in the window the finger landed; see setDragMode.
				setDragMode(initX, initY,controlWindow);  // 拖动的到的模式
				controlWindow.onClickWindowEx(initX,initY);

			}
			// The overlay refresh waits 500 ms on a separate thread and then runs on the UI
			// thread, so it reflects focusView and controlWindow as they are after that delay, not
			// at touch down.
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						Thread.sleep(500);
						UiThreadExecutor.runTask(new Runnable() {
							@Override
							public void run() {
								setTopMediaOverlay();
							}
						});
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}).start();


	}
	/**
	 * Highlights the drop target while a drag moves. Drag-local coordinates become screen
	 * coordinates as pageViewX + dragX + (pageWidth − justBoardWidth) / 2; for example, 100 + 50 +
	 * (1000 − 800) / 2 = 250. This assumes the board is centred in the page, and y is handled the
	 * same way.
	 */
	private void judgeWallWindow(int dragX, int dragY){

		setChildrenUnselected();

		// The previous selection is dropped: controlWindow and focusView are null, and the wall
		// block and pane fields refer to fresh placeholders when nothing is hit.
		controlWallBlockView=new WallBlockView(mContext);
		controlWindow=null;
		focusView=null;
		controlPaneView=new PaneScreenView(mContext);

		controlPaneID=0;
		pointStatus=0;

		WallBlockView wallBlockView=new WallBlockView(mContext);
		WindowBlockView windowBlockView=new WindowBlockView(mContext);
		PaneScreenView paneScreenView=new PaneScreenView(mContext);

		int touchX = pageViewX+dragX+(pageWidth-justBoardWidth)/2;
		int touchY = pageViewY+dragY+(pageHeight-justBoardHeight)/2;
		// The first window containing the point wins, in list order, not the topmost by layer as
		// in setFocusView.
		for(int i=0;i<windowBlockList.size();i++){
			windowBlockView=windowBlockList.get(i);
			//拿到窗口在屏幕上的坐标，看落点在不在该窗口上
			if(isPointInsideView(touchX,touchY,windowBlockView)){
				pointStatus=1;
				wallBlockView.setSelected(false);
				break;
			}
		}

		if(pointStatus==0){
			for(int i=0;i<wallBlockList.size();i++){
				wallBlockView=wallBlockList.get(i);
				// Only a wall block bound to a video output is highlighted and remembered, but any
				// wall block hit ends the search.
				if(isPointInsideView(touchX,touchY,wallBlockView)){
					if(wallBlockView.isIsbound())
					{
						wallBlockView.setSelected(true);
						controlWallBlockView=wallBlockView;
					}
					return;
				}
			}
		}else{

			controlWindow=windowBlockView;
			focusView=windowBlockView;
			// Every pane containing the point becomes the controlled pane in turn, so the last
			// match in list order wins.
			for(int j=0;j<controlWindow.getPaneScreenList().size();j++){
				paneScreenView=(PaneScreenView) controlWindow.getPaneScreenList().get(j);
				if(isPointInsideView(touchX,touchY,paneScreenView)){
					controlPaneID=paneScreenView.getPaneScreenID();
					controlPaneView=paneScreenView;
					focusView=paneScreenView;
					paneScreenView.setSelected(true);
				}
			}
		}
	}

	/**
	 * Strict comparisons put points on an edge outside. x and y must be raw screen coordinates,
	 * since the view's position comes from getLocationOnScreen.
	 */
	private boolean isPointInsideView(float x, float y, View view) {
		int location[] = new int[2];
		view.getLocationOnScreen(location);

		int viewX = location[0];
		int viewY = location[1];
		return (x > viewX && x < (viewX + view.getWidth())
				&& y > viewY && y < (viewY + view.getHeight()));
	}
	/**
	 * Uses the block's stored L/T plus its measured size, so x and y must be in the same
	 * parent-local space; other view types never match. dragChannel subtracts the window's L/T
	 * before testing panes, treating pane positions as relative to their window.
	 */
	private boolean isPointInsideViewRelatively(float x, float y, View view) {
		int viewX;
		int viewY;

		if (view instanceof WallBlockView){
			viewX = ((WallBlockView) view).getL();
			viewY = ((WallBlockView) view).getT();
		}else if (view instanceof WindowBlockView){
			viewX = ((WindowBlockView) view).getL();
			viewY = ((WindowBlockView) view).getT();
		}else if (view instanceof PaneScreenView){
			viewX = ((PaneScreenView) view).getL();
			viewY = ((PaneScreenView) view).getT();
		}else {
			return false;
		}
		return (x > viewX && x < (viewX + view.getWidth())
				&& y > viewY && y < (viewY + view.getHeight()));
	}
	/**
	 * Like isPointInsideView, but counts edge points as inside, so onDoubleClick can match corners
	 * that lie on a screen seam.
	 */
	private boolean isPointInsideViewOrOnBoundary(float x, float y, View view) {
		int location[] = new int[2];
		view.getLocationOnScreen(location);

		int viewX = location[0];
		int viewY = location[1];
		//将边界点也算进去
		return (x >= viewX && x <= (viewX + view.getWidth())
				&& y >= viewY && y <= (viewY + view.getHeight()));
	}

    /**
     * 其中边界两端分别用1/8的值
     */
    private void setDragMode(float x, float y, View v) {

        // Splits the view into a 3×3 grid with bands of one eighth on each side. For a width of
        // 400, x below left + 50 is the left band and x above left + 350 the right band. Corners
        // give 2, 4, 6 and 8, edges give 1, 3, 5 and 7, and the middle gives 0 for translation.
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];

        if (x < left + v.getWidth() / 8.0F) {
            if (y < top + v.getHeight() / 8.0F) {
                dragMode = 2;
            } else if (y > top + v.getHeight() * (7.0F / 8.0F)) {
                dragMode = 8;
            } else {
                dragMode = 1;
            }
        } else if (x > left + v.getWidth() * (7.0F / 8.0F)) {
            if (y < top + v.getHeight() / 8.0F) {
                dragMode = 4;
            } else if (y > top + v.getHeight() * (7.0F / 8.0F)) {
                dragMode = 6;
            } else {
                dragMode = 5;
            }
        } else {
            if (y < top + v.getHeight() / 8.0F) {
                dragMode = 3;
            } else if (y > top + v.getHeight() * (7.0F / 8.0F)) {
                dragMode = 7;
            } else {
                dragMode = 0;
            }
        }
    }

    //联动显示窗口移动功能
    private synchronized void moveControlWindow() {
        // Does nothing for lock status 0, or when both deltas are under 2 pixels.
        if (controlWindow == null || controlWindow.getLockStatus() == 0) {
            return;
        }

        int controlWindowWidth = controlWindow.getMeasuredWidth();
        int controlWindowHeight = controlWindow.getMeasuredHeight();

        // 任一方向至少移动2个像素才处理
        if (Math.abs(dragViewX) < 2 && Math.abs(dragViewY) < 2) {
            return;
        }

        // Mode 0 translates while keeping the size, clamping into the scaled wall. On a wall 960
        // wide, a 300-wide window at left 700 dragged right by 20 gets right 1020, which is
        // clamped to 960 with left 660. Corner modes apply two edge resizes in turn.
        switch (dragMode) {
            case 0: {
                int wl = controlWindow.getL() + dragViewX;
                int wt = controlWindow.getT() + dragViewY;

                int wr = wl + controlWindowWidth;
                int wb = wt + controlWindowHeight;

                if (wl < 0) {
                    wl = 0;
                    wr = wl + controlWindowWidth;

                }
                if (wt < 0) {
                    wt = 0;
                    wb = wt + controlWindowHeight;

                }
                if (wr > tvWallScaleWidth) {
                    wr = tvWallScaleWidth;
                    wl = wr - controlWindowWidth;

                }
                if (wb > tvWallScaleHeight) {
                    wb = tvWallScaleHeight;
                    wt = wb - controlWindowHeight;

                }
                Log.d("MoveApp", " " + wl + "  " + wt + "  " + wr);
                controlWindow.setL(wl);
                controlWindow.setT(wt);
                controlWindow.setR(wr);
                controlWindow.setB(wb);

                break;
            }
            case 1:
                dragSizeChangeLeft();
                break;
            case 2:
                dragSizeChangeLeft();
                dragSizeChangeTop();
                break;
            case 3:
                dragSizeChangeTop();
                break;
            case 4:
                dragSizeChangeRight();
                dragSizeChangeTop();
                break;
            case 5:
                dragSizeChangeRight();
                break;
            case 6:
                dragSizeChangeRight();
                dragSizeChangeBottom();
                break;
            case 7:
                dragSizeChangeBottom();
                break;
            case 8:
                dragSizeChangeLeft();
                dragSizeChangeBottom();
                break;
            default:
                break;
        }

        LogUtil.i(true, "dcapp----onTouchEvent touchMove, , initX = " + initX + ", initY = " +
                initY + ", lastTouchX = " + lastTouchX + ", lastTouchY = " + lastTouchY + ", dragViewX = " +
                dragViewX + ", dragViewY = " + dragViewY + ", tvWallScaleWidth = " + tvWallScaleWidth + ", tvWallScaleHeight = " + tvWallScaleHeight);

        // Any manual change clears the recorded size, so the next double click snaps to screens
        // again instead of restoring. changeLayout receives true only for pure translation.
        controlWindow.setHasInitSize(false);
        if (dragMode == 0) {
            controlWindow.changeLayout(controlWindow.getL(), controlWindow.getT(), controlWindow.getR(), controlWindow.getB(), true);
        } else {
            controlWindow.changeLayout(controlWindow.getL(), controlWindow.getT(), controlWindow.getR(), controlWindow.getB(), false);
        }
    }

    /**
     * Moves the left edge by the delta, clamped to 0 and so that the width stays at least
     * minWindowWidth. With right 300 and minimum 80, a left of 250 becomes 220. Right is fixed, so
     * only width and left change.
     */
    private int dragSizeChangeLeft() {
        int wl = controlWindow.getL() + dragViewX;

        if (wl < 0) {
            wl = 0;
        }
        if ((controlWindow.getR() - wl) < minWindowWidth) {
            wl = controlWindow.getR() - minWindowWidth;
        }

        controlWindow.setWindowBlockWidth(controlWindow.getR() - wl);
        controlWindow.setL(wl);

        return wl;
    }

    /**
     * Top-edge counterpart of dragSizeChangeLeft: it keeps at least minWindowHeight above the
     * fixed bottom and never goes above 0.
     */
    private int dragSizeChangeTop() {
        int wt = controlWindow.getT() + dragViewY;

        if (wt < 0) {
            wt = 0;
        }
        if ((controlWindow.getB() - wt) < minWindowHeight) {
            wt = controlWindow.getB() - minWindowHeight;
        }
        controlWindow.setWindowBlockHeight(controlWindow.getB() - wt);
        controlWindow.setT(wt);

        return wt;
    }

    /**
     * Moves the right edge, clamped to the scaled wall width and to at least minWindowWidth from
     * the fixed left.
     */
    private int dragSizeChangeRight() {
        int wr = controlWindow.getR() + dragViewX;

        if (wr > tvWallScaleWidth) {
            wr = tvWallScaleWidth;
        }
        if ((wr - controlWindow.getL()) < minWindowWidth) {
            wr = minWindowWidth + controlWindow.getL();
        }

        controlWindow.setWindowBlockWidth(wr - controlWindow.getL());
        controlWindow.setR(wr);

        return wr;
    }

    /**
     * Bottom-edge counterpart, clamped to the scaled wall height and to at least minWindowHeight
     * below the fixed top.
     */
    private synchronized int dragSizeChangeBottom() {
        int wb = controlWindow.getB() + dragViewY;

        if (wb > tvWallScaleHeight) {
            wb = tvWallScaleHeight;
        }
        if ((wb - controlWindow.getT()) < minWindowHeight) {
            wb = minWindowHeight + controlWindow.getT();
        }
        controlWindow.setWindowBlockHeight(wb - controlWindow.getT());
        controlWindow.setB(wb);

        return wb;
    }

    private synchronized void zoomControlWindow(MotionEvent event) {
        if (controlWindow == null || controlWindow.getLockStatus() == 0) {
            return;
        }

        // Scale is the current pointer distance over the last applied one. The new size is clamped
        // between the minimum window size and the scaled wall size.
        currentFingerLength = (float) Math.sqrt(Math.pow(event.getX(0) - event.getX(1), 2.0D) + Math.pow(event.getY(0) - event.getY(1), 2.0D));
        fingerScale = currentFingerLength / initFingerLength;

        int windowBlockWidth = (int) (controlWindow.getWindowBlockWidth() * fingerScale);
        int windowBlockHeight = (int) (controlWindow.getWindowBlockHeight() * fingerScale);


        windowBlockWidth = (windowBlockWidth > tvWallScaleWidth) ? tvWallScaleWidth : windowBlockWidth;
        windowBlockWidth = (windowBlockWidth < minWindowWidth) ? minWindowWidth : windowBlockWidth;

        windowBlockHeight = (windowBlockHeight > tvWallScaleHeight) ? tvWallScaleHeight : windowBlockHeight;
        windowBlockHeight = (windowBlockHeight < minWindowHeight) ? minWindowHeight : windowBlockHeight;

        int centerX = (int) (controlWindow.getL() + controlWindow.getWindowBlockWidth() / 2.0F);
        int centerY = (int) (controlWindow.getT() + controlWindow.getWindowBlockHeight() / 2.0F);

        // Changes within 5 percent are ignored without updating initFingerLength, so a slow pinch
        // accumulates until it passes the threshold.
        if (fingerScale > 0.95 && fingerScale < 1.05) {
            return;
        }

        // The window grows or shrinks about its old centre: 200×100 at left 100, top 50, scaled by
        // 1.5, becomes 300×150 centred on (200, 100), that is left 50 and top 25. It is then
        // shifted back inside the wall if needed, keeping its size.
        int wl = (int) (centerX - windowBlockWidth / 2.0F);
        int wt = (int) (centerY - windowBlockHeight / 2.0F);
        int wr = wl + windowBlockWidth;
        int wb = wt + windowBlockHeight;

        if (wl < 0) {
            wl = 0;
            wr = wl + windowBlockWidth;
        }
        if (wt < 0) {
            wt = 0;
            wb = wt + windowBlockHeight;
        }
        if (wr > tvWallScaleWidth) {
            wr = tvWallScaleWidth;
            wl = wr - windowBlockWidth;
        }
        if (wb > tvWallScaleHeight) {
            wb = tvWallScaleHeight;
            wt = wb - windowBlockHeight;
        }

        LogUtil.i(true, "dcapp----onTouchEvent zoomControlWindow, " + ", initFingerLength = " + initFingerLength
                + ", currentFingerLength = " + currentFingerLength + ", fingerScale = " + fingerScale
                + ", scaleWidth = " + windowBlockWidth + ", scaleHeight = " + windowBlockHeight + ", l = " + wl
                + ", t = " + wt + ", r = " + wr + ", b = " + wb);

        controlWindow.setWindowBlockWidth(windowBlockWidth);
        controlWindow.setWindowBlockHeight(windowBlockHeight);

        controlWindow.setL(wl);
        controlWindow.setT(wt);
        controlWindow.setR(wr);
        controlWindow.setB(wb);

        controlWindow.setHasInitSize(false);
        controlWindow.changeLayout(wl, wt, wr, wb, false);

        // The applied distance becomes the new reference, making the next step relative to this
        // one.
        initFingerLength = currentFingerLength;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        LogUtil.i(true, "dcapp----onLayout, l = " + l + "----t = " + t + "----r = " + r + "----b = " + b);

        // After the normal layout pass, wall blocks are placed at their stored L/T/R/B and windows
        // are re-laid through changeLayout, so the stored rectangles, not RelativeLayout rules,
        // decide where blocks appear.
        Iterator<WallBlockView> itWallBlock = wallBlockList.iterator();

        while (itWallBlock.hasNext()) {
            WallBlockView wallBlockView = itWallBlock.next();
            wallBlockView.layout(wallBlockView.getL(), wallBlockView.getT(), wallBlockView.getR(), wallBlockView.getB());
        }

        Iterator<WindowBlockView> itWindowBlock = windowBlockList.iterator();
        while (itWindowBlock.hasNext()) {
            WindowBlockView windowBlockView = itWindowBlock.next();

            // Windows in the list need window info here, since the name is read for logging.
            LogUtil.i(true, "dcapp----onLayout,windowBlockView id " + windowBlockView.getWindowInfoBean().getWindowName());

            windowBlockView.changeLayout(windowBlockView.getL(), windowBlockView.getT(), windowBlockView.getR(), windowBlockView.getB(), true);
        }
    }

    @Override
    public String toString() {
        return "DrawingPaperView{" +
                "tvWallWholeWidth=" + tvWallWholeWidth +
                ", tvWallWholeHeight=" + tvWallWholeHeight +
                ", tvWallScaleWidth=" + tvWallScaleWidth +
                ", tvWallScaleHeight=" + tvWallScaleHeight +
                ", scaleValue=" + scaleValue +
                ", minWindowWidth=" + minWindowWidth +
                ", minWindowHeight=" + minWindowHeight +
                '}';
    }

    public void setCreateWallStatus(boolean isCreate) {
        // Switches drawTVWalls to labelling blocks by devIp and output name without drawing
        // windows, and sends touch downs to setFocusWind.
        this.isCreateWall = isCreate;
    }

    public void setDevIp(String ip) {
        this.devIp = ip;
    }

    public void drawTVWallsEx(final TVWallInfoBean TVWall, Activity context) {
        // The context must be set before drawing, because every block view is created with it.
        mContext = context;
        drawTVWallsEx(TVWall);
    }

    public void drawTVWallsEx(final TVWallInfoBean TVWall) {

        // Focus is cleared and event 40986 posted on the calling thread. Removing the old views,
        // drawing and restoring labels run later on the UI thread.
        Log.e("drawTVWallsEx", "~~start~~~");
        focusView = null;
        controlWindow = null;
        EventBusUtil.post(new EventMsg(40986));
        UiThreadExecutor.runTask(new Runnable() {
            @Override
            public void run() {
                removeAllViews();
                removeAllViewsInLayout();
                drawTVWalls(TVWall);
                initWindoesData();
            }
        });
    }
    private void drawTVWalls(TVWallInfoBean tvWallInfoBean) {
        Log.w( "initTv",tvWallInfoBean.toString());
        // Static, so the device ID of the last drawn wall is visible to every instance.
        DeviceID=tvWallInfoBean.getTvWallDeviceID();
        //set tvwallInfoBean
        this.setTvWallInfoBean(tvWallInfoBean);

        //set wallBlock row and col
        this.wallBlockRow = tvWallInfoBean.getTvWallRowNum();
        this.wallBlocCol = tvWallInfoBean.getTvWallColNum();
        this.wallBlockNum = this.wallBlockRow * this.wallBlocCol;

        //标准墙
        if (tvWallInfoBean.getTvWallLedSpecNum() == 0) {
            // A spec number of 0 means equal screens; a non-zero number selects the seamed layout
            // in the else branch, where the last row and column use a separate size. For equal
            // screens without a resolution, the whole size comes from the format code table; with
            // a resolution, it is the resolution times the columns and rows.
            if (tvWallInfoBean.getTvWallResolutionWidth() * tvWallInfoBean.getTvWallResolutionHeigth() == 0) {

                /* 根据format 设置屏幕大小*/
                //计算大屏总宽，高
                setTvWallWholeWidthByTVWallFormat(tvWallInfoBean.getTvWallFormat());
                setTvWallWholeHeightByTVWallFormat(tvWallInfoBean.getTvWallFormat());

                //设置绘制电视墙背景大小
                adjustDrawingPaperSize();

                LogUtil.printDebug("screen scale :" + scaleValue);

                for (int i = 0; i < this.wallBlockRow; i++) {
                    for (int j = 0; j < this.wallBlocCol; j++) {
                        //实例化
                        WallBlockView wallBlockView = new WallBlockView(mContext);

                        wallBlockView.setWallBlockID(i * wallBlocCol + j);
                        //根据缩放倍率计算块宽度和高度
                        int wallBlockWidth = (int) ((double) tvWallWholeWidth / scaleValue / (double) this.wallBlocCol);
                        int wallBlockHeight = (int) ((double) tvWallWholeHeight / scaleValue / (double) this.wallBlockRow);

                        // Only the first row adds widths and only the first column adds heights,
                        // so each dimension is counted once.
                        if (i == 0) {
                            tvWallScaleWidth += wallBlockWidth;
                        }
                        if (j == 0) {
                            tvWallScaleHeight += wallBlockHeight;
                        }

                        LogUtil.printDebug("wallBlockWidth :" + wallBlockWidth + ", wallBlockHeight" + wallBlockHeight);
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(wallBlockWidth, wallBlockHeight);
                        wallBlockView.setLayoutParams(layoutParams);
                        // Positions are exact multiples of the block size. onLayout places blocks
                        // at these stored edges.
                        wallBlockView.setL(wallBlockWidth * j);
                        wallBlockView.setT(wallBlockHeight * i);
                        wallBlockView.setR(wallBlockWidth * (j + 1));
                        wallBlockView.setB(wallBlockHeight * (i + 1));
                        wallBlockView.setTag("wallBlockID" + wallBlockView.getWallBlockID());

                        //添加电视墙块
                        this.wallBlockList.add(wallBlockView );
                        //添加到当前布局中，否则无法显示
                        this.addView(wallBlockView);
                    }
                }
            } else {//无拼缝 分辨率绘制
                if (wallBlockNum == 1) {
                    tvWallWholeWidth = tvWallInfoBean.getTvWallResolutionWidth();
                    tvWallWholeHeight = tvWallInfoBean.getTvWallResolutionHeigth();
                    adjustDrawingPaperSize();

                    WallBlockView wallBlockView = new WallBlockView(mContext);
                    // A single screen gets ID 1 rather than 0. setWallBlockState finds blocks by
                    // list position, not by ID.
                    wallBlockView.setWallBlockID(1);

                    int wallBlockWidth = (int) ((double) tvWallWholeWidth / scaleValue / (double) this.wallBlocCol);
                    int wallBlockHeight = (int) ((double) tvWallWholeHeight / scaleValue / (double) this.wallBlockRow);
                    tvWallScaleWidth += wallBlockWidth;
                    tvWallScaleHeight += wallBlockHeight;

                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(wallBlockWidth, wallBlockHeight);
                    wallBlockView.setLayoutParams(layoutParams);
                    wallBlockView.setL(0);
                    wallBlockView.setT(0);
                    wallBlockView.setR(wallBlockWidth);
                    wallBlockView.setB(wallBlockHeight);
                    wallBlockView.setTag("wallBlockID" + wallBlockView.getWallBlockID());

                    //添加电视墙块
                    this.wallBlockList.add(wallBlockView);
                    //添加到当前布局中，否则无法显示
                    this.addView(wallBlockView);
                } else {
                    // Multiple screens with an explicit resolution: the whole wall is the
                    // resolution times the grid, and blocks are then sized as in the format
                    // branch.
                    tvWallWholeWidth = this.wallBlocCol * tvWallInfoBean.getTvWallResolutionWidth();
                    tvWallWholeHeight = this.wallBlockRow * tvWallInfoBean.getTvWallResolutionHeigth();
                    adjustDrawingPaperSize();

                    for (int i = 0; i < this.wallBlockRow; i++) {
                        for (int j = 0; j < this.wallBlocCol; j++) {
                            //实例化
                            WallBlockView wallBlockView = new WallBlockView(mContext);
                            wallBlockView.setWallBlockID(i * wallBlocCol + j);
                            //根据缩放倍率计算块宽度和高度
                            int wallBlockWidth = (int) ((double) tvWallWholeWidth / scaleValue / (double) this.wallBlocCol);
                            int wallBlockHeight = (int) ((double) tvWallWholeHeight / scaleValue / (double) this.wallBlockRow);

                            if (i == 0) {
                                tvWallScaleWidth += wallBlockWidth;
                            }
                            if (j == 0) {
                                tvWallScaleHeight += wallBlockHeight;
                            }
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(wallBlockWidth, wallBlockHeight);
                            wallBlockView.setLayoutParams(layoutParams);
                            wallBlockView.setL(wallBlockWidth * j);
                            wallBlockView.setT(wallBlockHeight * i);
                            wallBlockView.setR(wallBlockWidth * (j + 1));
                            wallBlockView.setB(wallBlockHeight * (i + 1));
                            wallBlockView.setTag("wallBlockID" + wallBlockView.getWallBlockID());

                            //添加电视墙块
                            this.wallBlockList.add(wallBlockView);
                            //添加到当前布局中，否则无法显示
                            this.addView(wallBlockView);
                        }
                    }
                }
            }

        }
        //拼缝墙
        else {

            //计算normalRow 和normalCol
            if (tvWallInfoBean.getTvWallRowNum() > 1) {

                // normalRow and normalCol count the standard rows and columns (all but the last),
                // or 1 when there is only one. With 3 columns of resolution 1920 and a special
                // width of 1280, the whole width is 1920 × 2 + 1280 × 1 = 5120. With a single
                // column normalCol is 1 and the special part drops out.
                this.normalRow = tvWallInfoBean.getTvWallRowNum() - 1;
            } else {
                this.normalRow = 1;
            }

            if (tvWallInfoBean.getTvWallColNum() > 1) {
                this.normalCol = tvWallInfoBean.getTvWallColNum() - 1;
            } else {
                this.normalCol = 1;
            }

            this.normalBlockNum = normalRow * normalCol;
            //计算大屏总宽，高
            this.tvWallWholeWidth = tvWallInfoBean.getTvWallResolutionWidth() * normalCol + tvWallInfoBean.getSpcScreenWidth() * (tvWallInfoBean.getTvWallColNum() - normalCol);
            this.tvWallWholeHeight = tvWallInfoBean.getTvWallResolutionHeigth() * normalRow + tvWallInfoBean.getSpcScreenHeight() * (tvWallInfoBean.getTvWallRowNum() - normalRow);
            //设置绘制电视墙背景大小
            adjustDrawingPaperSize();
            //缩放后的墙块正常宽高
            int normalWallBlockWidth = (int) ((double) tvWallInfoBean.getTvWallResolutionWidth() / scaleValue);
            int normalWallBlockHeight = (int) ((double) tvWallInfoBean.getTvWallResolutionHeigth() / scaleValue);
            //缩放后的墙块特殊块宽高
            int spcWallBlockWidth = this.wallBlocCol > 1 ? (int) ((double) tvWallInfoBean.getSpcScreenWidth() / scaleValue) : normalWallBlockWidth;
            int spcWallBlockHeight = this.wallBlockRow > 1 ? (int) ((double) tvWallInfoBean.getSpcScreenHeight() / scaleValue) : normalWallBlockHeight;

            // Kept for getX, getY, retX and retY, which reserve this many pixels at the right and
            // bottom edges of the scaled wall.
            spcWallScaleBlockWidth = spcWallBlockWidth;
            spcWallScaleBlockHeight = spcWallBlockHeight;

            LogUtil.i(true, "dcapp----spc: normalWallBlockWidth = " + normalWallBlockWidth + "----normalWallBlockHeight = "
                    + normalWallBlockHeight + "----spcWallBlockWidth = " + spcWallBlockWidth + "----spcWallBlockHeight = " + spcWallBlockHeight);

            for (int i = 0; i < this.wallBlockRow; i++) {
                for (int j = 0; j < this.wallBlocCol; j++) {
                    int wallBlockWidth;
                    int wallBlockHeight;
                    WallBlockView wallBlockView = new WallBlockView(mContext);
                    wallBlockView.setWallBlockID(i * wallBlocCol + j);
                    // Four cases: the last column above the last row, the last row left of the
                    // last column, the bottom-right corner, and ordinary blocks. Left and top
                    // always advance by the standard size, so special blocks start right after the
                    // standard columns and rows.
                    if ((i != this.wallBlockRow - 1) && (j == this.wallBlocCol - 1)) {//特殊列
                        wallBlockWidth = spcWallBlockWidth;
                        wallBlockHeight = normalWallBlockHeight;

                        // In this branch j is the last column, so j == 0 only on a one-column
                        // wall.
                        if (i == 0) {
                            tvWallScaleWidth += wallBlockWidth;
                        }
                        if (j == 0) {
                            tvWallScaleHeight += wallBlockHeight;
                        }
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(wallBlockWidth, wallBlockHeight);
                        wallBlockView.setLayoutParams(layoutParams);
                        wallBlockView.setL(normalWallBlockWidth * j);
                        wallBlockView.setT(normalWallBlockHeight * i);
                        wallBlockView.setR(normalWallBlockWidth * j + spcWallBlockWidth);
                        wallBlockView.setB(normalWallBlockHeight * (i + 1));
                        wallBlockView.setTag("wallBlockID" + wallBlockView.getWallBlockID());
                        this.wallBlockList.add(wallBlockView);
                        this.addView(wallBlockView);
                    } else if ((i == this.wallBlockRow - 1) && (j != this.wallBlocCol - 1)) {//特殊行
                        wallBlockWidth = normalWallBlockWidth;
                        wallBlockHeight = spcWallBlockHeight;

                        if (i == 0) {
                            tvWallScaleWidth += wallBlockWidth;
                        }
                        if (j == 0) {
                            tvWallScaleHeight += wallBlockHeight;
                        }

                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(wallBlockWidth, wallBlockHeight);
                        wallBlockView.setLayoutParams(layoutParams);
                        wallBlockView.setL(normalWallBlockWidth * j);
                        wallBlockView.setT(normalWallBlockHeight * i);
                        wallBlockView.setR(normalWallBlockWidth * (j + 1));
                        wallBlockView.setB(normalWallBlockHeight * i + spcWallBlockHeight);
                        wallBlockView.setTag("wallBlockID" + wallBlockView.getWallBlockID());
                        this.wallBlockList.add(wallBlockView);
                        this.addView(wallBlockView);
                    } else if ((i == this.wallBlockRow - 1) && (j == this.wallBlocCol - 1)) {//角落
                        wallBlockWidth = spcWallBlockWidth;
                        wallBlockHeight = spcWallBlockHeight;
                        if (i == 0) {
                            tvWallScaleWidth += wallBlockWidth;
                        }
                        if (j == 0) {
                            tvWallScaleHeight += wallBlockHeight;
                        }

                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(wallBlockWidth, wallBlockHeight);
                        wallBlockView.setLayoutParams(layoutParams);
                        wallBlockView.setL(normalWallBlockWidth * j);
                        wallBlockView.setT(normalWallBlockHeight * i);
                        wallBlockView.setR(normalWallBlockWidth * j + spcWallBlockWidth);
                        wallBlockView.setB(normalWallBlockHeight * i + spcWallBlockHeight);
                        wallBlockView.setTag("wallBlockID" + wallBlockView.getWallBlockID());
                        this.wallBlockList.add(wallBlockView);
                        this.addView(wallBlockView);

                    } else {//普通块
                        wallBlockWidth = normalWallBlockWidth;
                        wallBlockHeight = normalWallBlockHeight;

                        if (i == 0) {
                            tvWallScaleWidth += wallBlockWidth;
                        }
                        if (j == 0) {
                            tvWallScaleHeight += wallBlockHeight;
                        }
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(wallBlockWidth, wallBlockHeight);
                        wallBlockView.setLayoutParams(layoutParams);
                        wallBlockView.setL(wallBlockWidth * j);
                        wallBlockView.setT(wallBlockHeight * i);
                        wallBlockView.setR(wallBlockWidth * (j + 1));
                        wallBlockView.setB(wallBlockHeight * (i + 1));
                        wallBlockView.setTag("wallBlockID" + wallBlockView.getWallBlockID());
                        this.wallBlockList.add(wallBlockView);
                        this.addView(wallBlockView);
                    }
                }
            }

        }
        //根据之前连接的视频输出通道确定
        if(isCreateWall){
            // Create-wall mode only labels blocks. Otherwise outputs are matched to blocks and the
            // device's windows are drawn with their pane states.
            setWallBlockState2();
        }else{
            setWallBlockState();
            setWindowBlocks();
        }

    }

    //设置电视墙上通道的状态
    private void setWallBlockState() {
        // Fewer video outputs than wall blocks clears isUnBindWall, which makes patchWindowCreate
        // refuse.
        String deviceIP = DeviceManager.getInstance().getUsingDevice().getLoginIp();
        //先对比，墙块和输出视频绑定关系
        //判断是否有未绑定的
        isUnBindWall = true;
        if (tvWallInfoBean.getVideoOutList().size() < wallBlockList.size()) {
            isUnBindWall = false;
        }
        //开窗播放状态
        crashVideoOutList=new ArrayList<>();
        XWChannelInfoBean xwChannelInfoBean = new XWChannelInfoBean();
        // Fills the output index and name from the decoder's XW channel list for outputs whose ID
        // matches, and fills a missing device IP on each entry with the decoder IP.
        mPlayerWrapper.GetXWChannelInfoList(loginHandle, xwChannelInfoBean);
        //通道输出信息
        ArrayList<XWVideoOutInfoBean> xwVideoOutInfoBeanList = xwChannelInfoBean.getXwVideoOutInfoBeanList();
        //给电视墙上的视频通道赋值（电视墙上视频输出通道与实际的通道有一个ID对应问题获得索引）
        for (XWVideoOutInfoBean xwVideoOutInfoBean : xwVideoOutInfoBeanList) {
            ArrayList<VideoOutBean> videoOutList = this.tvWallInfoBean.getVideoOutList();
            for (VideoOutBean videoOutBean : videoOutList) {
                if (tvWallInfoBean != null &&!TextUtils.isEmpty(tvWallInfoBean.getDecodeIP())&&TextUtils.isEmpty(xwVideoOutInfoBean.getDevIP())){
                    xwVideoOutInfoBean.setDevIP(tvWallInfoBean.getDecodeIP());
                }

                //如果通道ID与墙上的通道ID一致--->获得信息
                if (xwVideoOutInfoBean.getChannelID() == videoOutBean.getVideoOutID()) {
                    videoOutBean.setVideoOutIndex(xwVideoOutInfoBean.getIndex());
                    videoOutBean.setName(xwVideoOutInfoBean.getName());
                }
            }
        }

        // The index is then replaced with the one DCResourceManager gives for the output ID, so
        // this lookup decides the final value.
        for(int i=0;i<tvWallInfoBean.getVideoOutList().size();i++){
            VideoOutBean videoOutBean = tvWallInfoBean.getVideoOutList().get(i);
            int videoOueIndex = DCResourceManager.getInstance().queryXWChannelIndexByChannelID(DeviceManager.getInstance().getUsingDevice().getDeviceID(), videoOutBean.getVideoOutID());
            videoOutBean.setVideoOutIndex(videoOueIndex);
        }

        tvWallInfoBean.resortList();

        for (int i = 0; i < tvWallInfoBean.getVideoOutList().size(); i++) {
            VideoOutBean videoOut = tvWallInfoBean.getVideoOutList().get(i);
            // Video screen IDs are 1-based, so screen 1 is wallBlockList index 0. Each matched
            // block is marked bound with the output name, and its index is recorded.
            WallBlockView wallBlockView = wallBlockList.get(videoOut.getVideoScreenID() - 1);
            //视屏输出进行
            wallBlockView.setState(true, videoOut.getName());
            resetOutIndex(i, videoOut.getVideoScreenID(), deviceIP, videoOut.getVideoOutIndex());

        }

    }
    //用 devIp 和通道名称设置墙块状态
    @Deprecated
    private void setWallBlockState2(){
        // Clears the recorded outputs and labels each bound block as devIp, an underscore and the
        // output name, without querying the device.
        crashVideoOutList.clear();
        for (int i=0;i<tvWallInfoBean.getVideoOutList().size();i++){
            VideoOutBean videoOut = tvWallInfoBean.getVideoOutList().get(i);
            WallBlockView wallBlockView = wallBlockList.get(videoOut.getVideoScreenID() - 1);
            //视屏输出IP_通道名称号
            wallBlockView.setState(true,devIp+"_"+videoOut.getName() );
            resetOutIndex(i, videoOut.getVideoScreenID(), devIp, videoOut.getVideoOutIndex());
        }
    }
    //重置视频输出状态
    private void resetOutIndex(int i, int vsid, String deviceIP, int videoOueIndex) {
        //不是漫游时
        //添加到crashBean中
        if (wndRoaming == 0) {
            // Only while roaming is 0: records a CrashBean with ID = block index, key = IP, value
            // = output index as text and status = output position i. drawWindowsMN later matches
            // status + 1 against window names. Window i, if present, takes the index as its
            // number.
            CrashBean crashBean = new CrashBean();
            crashBean.setId((long) (vsid - 1));
            crashBean.setKey(deviceIP);
            crashBean.setVel(videoOueIndex + "");
            crashBean.setStatus(i);
            crashVideoOutList.add(crashBean);
            //窗口块赋值
            if ((windowBlockList != null && windowBlockList.size() > i)) {
                windowBlockList.get(i).getWindowInfoBean().setVideoOueIndex(videoOueIndex);
                windowBlockList.get(i).setWindowNumberText(videoOueIndex + "");
            }
        }
    }


    public void setWindowBlocks() {
        // Draws the device's current windows: as stitch blocks in stitch mode, otherwise as window
        // views followed by their channel, sequence and zoom state.
        List<WindowInfoBean> windowInfoBeans = DCResourceManager.getInstance().getCurrentWindowInfoList();
        LogUtil.printDebug("setWindowBlocks getCurrentWindowInfoList size " + windowInfoBeans.size());

        //打开拼缝时候，固定绘制
        if (StitchBlock.isStitched) {

            int wsize = windowInfoBeans.size();

            // isFirstDrawStich stays true only for stitch model 1, so that this draw tags covered
            // wall blocks. It is cleared after the loop in every case.
            if(stitchModel == 1 && this.isFirstDrawStich == true) {
                LogUtil.printDebug("drawWindowsMN isFirstDrawStich "+ isFirstDrawStich+ " wsize "+wsize);
            } else {
                this.isFirstDrawStich = false;
            }

            StitchBlock tempStitchBlock = null;
            for (int i=0; i<wsize; i++) {

                tempStitchBlock = this.drawStitchBlockMN(
                        windowInfoBeans.get(i));
                if(tempStitchBlock != null &&
                        tempStitchBlock.isCombination()) {

                    LogUtil.printDebug("drawWindowsMN isCombination "+
                            "wid "+ windowInfoBeans.get(i).getWindowID() + " index "+ i);

                } else {

                    LogUtil.printDebug("drawWindowsMN not Combination "+
                            "wid "+ windowInfoBeans.get(i).getWindowID() + " index "+ i);

                }

            }

            this.isFirstDrawStich = false;
        } else {

            // updateWndLayer sorts the list in place and reports false when it is empty, so
            // windows are added in that sorted order. With no windows, nothing is drawn and no
            // pane state is applied.
            if(this.updateWndLayer() == true) {

                //绘制窗口块
                for (WindowInfoBean windowInfoBean : windowInfoBeans) {
                    //建立wallBlockView和windowInfoBean关系
                    this.drawWindowsMN(windowInfoBean);
                }

                setPaneScreenState();
            }

        }

    }

    public void setsequencelist(List<SequenceInfoBean> tem) {

        // Keeps the caller's list. setPaneScreenState uses it as the last fallback for sequence
        // names.
        sequenceInfoBeanList = tem;

    }

    public JSONObject getChannelInfoStreamJson() {
        // Returns the live map; upWndAfterChannelDrag and reChannelUpWallByStreamType put entries
        // into it.
        return ChannelInfoStreamJson;
    }

    private void resetPaneStreamState() {
        // Rebuilds the map from the device bindings. Keys come from the channel's getStreamUid
        // with the window ID and pane ID concatenated as text (window 12, pane 3 gives 123).
        // Values are stream IDs, which are also copied into the channel's real-play stream.
        ChannelInfoStreamJson = new JSONObject();
        //还原各分屏通道的码流信息
        List<BindVideoSourceBean> bindVideoSourceBeans = DCResourceManager.getInstance().getCurrentWindowBindVideoSource();
        for (BindVideoSourceBean bindVideoSourceBean : bindVideoSourceBeans) {
            for (WindowBlockView windowBlockView : windowBlockList) {

                LogUtil.printDebug("bindVideoSourceBean getStreamID " + bindVideoSourceBean.getStreamID() + " getPanelID " + bindVideoSourceBean.getPanelID());
                if (windowBlockView.getWindowBlockID() == bindVideoSourceBean.getWndID()) {
                    // The binding's panel ID is used directly as an index into the window's pane
                    // list.
                    if (windowBlockView.getPaneScreenList() != null && windowBlockView.getPaneScreenList().size() > 0 && windowBlockView.getPaneScreenList().get(bindVideoSourceBean.getPanelID()).getChannelInfoBean() != null) {
                        PaneScreenView paneScreenView = windowBlockView.getPaneScreenList().get(bindVideoSourceBean.getPanelID());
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
                    break;
                }
            }
        }
    }

    private void setPaneScreenState() {
        //绑定窗口通道信息
        List<BindVideoSourceBean> bindVideoSourceBeans = DCResourceManager.getInstance().getCurrentWindowBindVideoSource();
        // First pass: each bound video source marks its pane with state 1 and the channel. An
        // unknown channel gets a placeholder with ID 0 and an empty name, so the pane still shows
        // as bound.
        for (BindVideoSourceBean bindVideoSourceBean : bindVideoSourceBeans) {
            for (WindowBlockView windowBlockView : windowBlockList) {
                if (windowBlockView.getWindowBlockID() == bindVideoSourceBean.getWndID()) {
                    ChannelInfoBean channelInfoBean = DCResourceManager.getInstance().getChannelInfoBeanByChannelID(bindVideoSourceBean.getVideoInID());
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
            for (MutableIntegerBean windowBlockID : bindWndSequenceBean.getWndIDList()) {
                for (WindowBlockView windowBlockView : windowBlockList) {
                    if (windowBlockView.getWindowBlockID() == windowBlockID.getValue()) {
                        // Sequence name lookup order: the database entry that bindCurrentSequence
                        // stores under getSequenceID plus the ID, then DCResourceManager, then the
                        // binding's own name. When sequenceInfoBeanList holds exactly one
                        // sequence, its name replaces the binding's.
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
            // Zoom type 1 enlarges the pane at the split index; type 2 replays a double click to
            // snap the window to whole screens.
            WindowInfoBean windowInfoBean = windowBlockView.getWindowInfoBean();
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


    private void queryPaneScreen() {
        // Broadcasts the PTZ channel as event 40980, and the controlled window's pane mode, or 100
        // with no window, as event 40979.
        EventBusUtil.post(new EventMsg(40980, getPtzChannel()));
        if (controlWindow != null) {
            EventBusUtil.post(new EventMsg(40979, controlWindow.getPaneScreenMode()));
        } else {
            EventBusUtil.post(new EventMsg(40979, 100));
        }
    }

    //设置单个窗口的分屏模式
    private void setSinglePaneScreenState(WindowBlockView windowBlockView, int screenMode) {

        // Runs on the UI thread. It undoes an enlarged pane and rebuilds the panes for the new
        // mode. Sequence windows are retitled; other windows restore their previous mode state and
        // focus their first pane. Captions are refreshed at the end.
        UiThreadExecutor.runTask(new Runnable() {
            @Override
            public void run() {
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

                if (windowBlockView.isBindSequence()) {
                    windowBlockView.addPaneScreens(screenMode);
                    BindWndSequenceBean bindWndSequenceBean = windowBlockView.getMbindWndSequenceBean();
                    String sequenceName = DCResourceManager.getInstance().getSequenceNameById(bindWndSequenceBean.getSequenceID(), true);
                    if (TextUtils.isEmpty(sequenceName)) {
                        sequenceName = bindWndSequenceBean.getName();
                    }
                    windowBlockView.setBindSequence(true, sequenceName);
                } else {
                    windowBlockView.saveLastMode(screenMode);
                    windowBlockView.addPaneScreens(screenMode);
                    windowBlockView.restoreLastMode();
                    onSingleClick(windowBlockView.getPaneScreenList().get(0));
                }
                initWindoesData();
            }
        });
    }


    private boolean updateWndLayer() {
        // Sorts the resource manager's list in place and takes the layers of the first and last
        // entries as the lowest and highest. Returns false for an empty list and leaves the range
        // unchanged.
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
        // Each format code maps to one screen's width, which is then multiplied by the column
        // count; code 10 on three columns gives 1920 × 3 = 5760. A code not listed keeps the
        // previous value, which is zero on a fresh view, and adjustDrawingPaperSize then skips
        // scaling.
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

        tvWallWholeWidth = tvWallWholeWidth * tvWallInfoBean.getTvWallColNum();
    }

    //将tvwall总体上下布局信息转化为相应的像素信息
    private void setTvWallWholeHeightByTVWallFormat(int tvwallFormat) {
        // Height counterpart of the width table. Codes that share a width do not always share a
        // height: 16 gives 1280 by 1024 and 23 gives 1920 by 1200.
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

        tvWallWholeHeight = tvWallWholeHeight * tvWallInfoBean.getTvWallRowNum();
    }

    //按电视墙宽高比调整画布大小，并计算缩放值和窗口最小尺寸
    private void adjustDrawingPaperSize() {
        // With an unknown board or wall size it returns early, and scaleValue keeps its previous
        // value, which is 1 after initData.
        if (drawingBoardWidth == 0 || drawingBoardHeight == 0) {
            return;
        } else {
            if (tvWallWholeWidth == 0 || tvWallWholeHeight == 0) {
                return;
            }
        }
        // The cast needs this view's parent to supply RelativeLayout.LayoutParams.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
        float widthToHeightPaper; //画布可显示区域宽高比
        float widthToHeightWall;//电视墙可显示区域宽高比

        // All four branches reduce to comparing aspect ratios: a board relatively wider than the
        // wall is filled in height, otherwise it is filled in width. A 1000×500 board and a
        // 3840×1080 wall give ratios 2 and 3.56, so the width is filled: 1000 by 281 at scale
        // 3.84.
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
                lp.width = drawingBoardWidth;
                lp.height = (int) (1.0f * drawingBoardWidth * tvWallWholeHeight / tvWallWholeWidth);
                scaleValue = 1.0f * tvWallWholeWidth / drawingBoardWidth;
                LogUtil.e(true, "dcapp----adjustDrawingPaperSize3333----width = " + lp.width + "----height = " + lp.height);
            }
        } else {    //如果电视墙偏普通 或者 偏正方形
            if (drawingBoardWidth >= drawingBoardHeight) {//如果显示区域的   偏长条形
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

        // The fitted size is kept for createOneWindow and judgeWallWindow.
        justBoardWidth = lp.width;
        justBoardHeight = lp.height;

        setLayoutParams(lp);


        DeviceInfoBean deviceInfoBean = DeviceManager.getInstance().getUsingDevice();
        if (deviceInfoBean != null) {
            DeviceCapabilitySetBean deviceCapabilitySetBean = deviceInfoBean.getDeviceCapabilitySetBean();
            if (deviceCapabilitySetBean != null) {
                // Minimum window size in view pixels; a device minimum of 640 at scale 4 gives
                // 160.
                minWindowWidth = (int) (1.0 * deviceCapabilitySetBean.getWndMinResolutionWidth() / scaleValue);
                minWindowHeight = (int) (1.0 * deviceCapabilitySetBean.getWndMinResolutionHeight() / scaleValue);
            }
        }

    }


    @Deprecated
    private void drawSingleWindow() {
        // Marked deprecated. Builds two fixed windows: one centred at half the wall size with pane
        // mode 100, and one from the top-left corner with pane mode 700.
        WindowBlockView windowBlockView = new WindowBlockView(mContext);
        windowBlockView.setmContext(mContext);
        windowBlockView.setWindowClickListener(this);
        windowBlockView.setWindowBlockID(1);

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


    private int retX(int i) {
        // Converts a view x into device units using the current scaled wall size.
        return retX(i, this.tvWallScaleWidth, this.tvWallScaleHeight);
    }



    //按M*N画开窗区域
    private void getArea(final int m, final int n) {
        // Builds an m × n grid of new windows in device units over the virtual wall, named 1 to m
        // × n row by row with matching layers. Sizes use integer division: one column of 10080
        // split 11 ways gives 916 per window, so the last window ends 4 units short of the edge.
        reInitWHSize();
        final WindowInfoBean[] windowInfoBeansArray = new WindowInfoBean[m * n];

        int WallWidth = this.WallWidth;
        int WallHeight = this.WallHeight;

        int windowWidth = (int) (WallWidth / n * 1.0f);
        int windowHeigth = (int) (WallHeight / m * 1.0f);

        for (int i = 0; i < m; i++) {
            for (int j = 0; j < n; j++) {
                windowInfoBeansArray[i * n + j] = new WindowInfoBean();
                windowInfoBeansArray[i * n + j].setWindowID(0xffffff);
                windowInfoBeansArray[i * n + j].setWindowName("" + (i * n + j + 1));
                windowInfoBeansArray[i * n + j].setWindowPaneMod(100);
                windowInfoBeansArray[i * n + j].setWindowLayer((i * n + j + 1));
                windowInfoBeansArray[i * n + j].setWindowTransparency(0);
                // retX and retY receive the virtual size in place of the scaled one. On a standard
                // wall this makes them return the input unchanged, since the passed width equals
                // columns × 10080.
                windowInfoBeansArray[i * n + j].setWindowAreaTopLeftX(retX(j * windowWidth,  WallWidth, WallHeight));
                windowInfoBeansArray[i * n + j].setWindowAreaTopLeftY(retY(i * windowHeigth,  WallWidth, WallHeight));
                windowInfoBeansArray[i * n + j].setWindowAreaBottomRightX(retX(j * windowWidth + windowWidth,  WallWidth, WallHeight));
                windowInfoBeansArray[i * n + j].setWindowAreaBottomRightY(retY(i * windowHeigth + windowHeigth,  WallWidth, WallHeight));

            }
        }
        openWindowsMNEx(m, n, windowInfoBeansArray);
    }


    /**
     * 画窗口
     *
     * @param m                    画几行
     * @param n                    画几列
     * @param windowInfoBeansArray 画多少个
     */
    private void openWindowsMNEx(final int m, final int n, final WindowInfoBean[] windowInfoBeansArray) {
        // On a background thread: stops local players, closes every existing window in one batch,
        // creates the new batch and asks the device for the scene again. A failed close stops
        // before creating. The new windows are not drawn here.
        BackstageThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                //1.关闭串口中的通道
                closeAllPlayView();
                //2.关闭所有位置的窗口
                if (windowBlockList.size() != 0) {
                    WindowInfoBean[] mWindowInfoBeansArray = prePatchWindowClose();
                    int reCallPtch = reCallPatchWindowClose(mWindowInfoBeansArray);
                    if (reCallPtch != 0) {
                        DialogUtil.dismissDeviceLoginProgressDialog();
                        ToastUtil.showToastOnTaskThread(mContext, R.string.patch_window_failed);
                        return;
                    }
                }
                //3.在界面画窗口（产生窗口ID）
                int retPatchWindowsCreate = mPlayerWrapper.createBatchWindow(loginHandle, 10, DeviceManager.getCurrentTVWallID(), m * n, windowInfoBeansArray);
                if (retPatchWindowsCreate != 0) { //没有开窗成功，提示错误
                    ToastUtil.showToastOnTaskThread(mContext, R.string.patch_window_failed);
                }
                DialogUtil.dismissDeviceLoginProgressDialog();
                DeviceManager.getInstance().queryCurrentSceneDetailInfo(false);
            }
        });
    }

    /**
     * 画窗口
     *
     * @param m                    画几行
     * @param n                    画几列
     * @param windowInfoBeansArray 画多少个
     */
    private void drawWindowsMN(int m, int n, WindowInfoBean[] windowInfoBeansArray) {
        //关闭所有位置的窗口
        WindowInfoBean[] mWindowInfoBeansArray = prePatchWindowClose();
        // Synchronous variant: closes all windows, creates the batch, and on success draws an even
        // grid in view pixels.
        int reCallPtch = reCallPatchWindowClose(mWindowInfoBeansArray);
        if (reCallPtch != 0) {
            DialogUtil.dismissDeviceLoginProgressDialog();
            ToastUtil.showToastOnTaskThread(mContext, R.string.patch_window_failed);
            return;
        }
        //在界面画窗口（产生窗口ID）
        int retPatchWindowsCreate = mPlayerWrapper.createBatchWindow(loginHandle, 10, DeviceManager.getCurrentTVWallID(), m * n, windowInfoBeansArray);
        if (retPatchWindowsCreate == 0) {
            //开窗成功
            clearWindows();

            //窗口宽高
            int windowWidth = (int) (tvWallScaleWidth / n * 1.0f);
            // The last column and row take the remainder: a wall 961 pixels wide split in two
            // gives 480 and 481.
            int windowHeight = (int) (tvWallScaleHeight / m * 1.0f);

            for (int i = 0; i < m; i++) {
                for (int j = 0; j < n; j++) {
                    WindowBlockView windowBlockView = new WindowBlockView(mContext);
                    windowBlockView.setmContext(mContext);
                    windowBlockView.setWindowClickListener(this);
                    windowBlockView.setWindowBlockID(i * n + j);

                    if (deviceCapabilitySetBean.getWndRoaming() == 0) {
                        windowBlockView.setLockStatus(0);

                    } else if (deviceCapabilitySetBean.getWndRoaming() == 1) {
                        windowBlockView.setLockStatus(1);

                    } else if (deviceCapabilitySetBean.getWndRoaming() == 2) {
                        windowBlockView.setLockStatus(2);

                    }
                    RelativeLayout.LayoutParams layoutParams = new LayoutParams(windowWidth, windowHeight);
                    windowBlockView.setLayoutParams(layoutParams);
                    if (j == n - 1) {
                        windowBlockView.setWindowBlockWidth(tvWallScaleWidth - windowWidth * (n - 1)); // 因为多个窗口，不能平均宽度被除尽
                    } else {
                        windowBlockView.setWindowBlockWidth(windowWidth);
                    }
                    if (i == m - 1) {
                        windowBlockView.setWindowBlockHeight(tvWallScaleHeight - windowHeight * (m - 1));  // 因为多个窗口，不能平均宽度被除尽
                    } else {
                        windowBlockView.setWindowBlockHeight(windowHeight);
                    }
                    windowBlockView.setL(j * windowWidth);
                    windowBlockView.setT(i * windowHeight);
                    windowBlockView.setR(windowBlockView.getL() + windowBlockView.getWindowBlockWidth());
                    windowBlockView.setB(windowBlockView.getT() + windowBlockView.getWindowBlockHeight());
                    windowBlockView.setTag("windowBlockID" + windowBlockView.getWindowBlockID());
                    windowBlockList.add(windowBlockView);
                    addView(windowBlockView);
                    windowBlockView.addPaneScreens(100); // 设置窗口分割样式
                    // The grid index set above is replaced by the ID held in the array entry once
                    // createBatchWindow has returned.
                    windowBlockView.setWindowBlockID(windowInfoBeansArray[i * n + j].getWindowID());
                }
            }
        } else { //没有开窗成功，提示错误
            DialogUtil.dismissDeviceLoginProgressDialog();
            ToastUtil.showToastOnTaskThread(mContext, R.string.patch_window_failed);
        }
    }
    /**
     * 判断是普通窗口还是组合窗口
     *
     * @param windowInfoBean 窗口信息
     * @return 是组合窗口返回true
     */
    private boolean getWinBlockisCombination(WindowInfoBean windowInfoBean) {
        // A window is combined when it is wider or taller than 10080 device units, that is, when
        // it spans more than one screen.
        if (windowInfoBean == null) {
            return false;
        }
        boolean isCombin = false; //是否是组合窗口
        int rWindowWidth = windowInfoBean.getWindowAreaBottomRightX() - windowInfoBean.getWindowAreaTopLeftX();
        int rWindowHeight = windowInfoBean.getWindowAreaBottomRightY() - windowInfoBean.getWindowAreaTopLeftY();
        if (rWindowWidth > 10080 || rWindowHeight > 10080) {
            isCombin = true;
        }
        return isCombin;
    }

    /**
     * Draws one stitch block for a device window, keeping both its view rectangle (L/T/R/B) and
     * its device rectangle (Rl/Rt/Rr/Rb); stitching compares the device one. Unlike window views,
     * it is positioned through layout margins.
     */
    private StitchBlock drawStitchBlockMN(WindowInfoBean windowInfoBean) {
        final StitchBlock stitchBlock = new StitchBlock(mContext);
        stitchBlock.setWindowBlockID(windowInfoBean.getWindowID());
        stitchBlock.setWindowInfoBean(windowInfoBean);
        if (!TextUtils.isEmpty(windowInfoBean.getWindowName())) {
            stitchBlock.setName(windowInfoBean.getWindowName());
        } else {
            stitchBlock.setName("");
        }

        LogUtil.e(true, "wind name:" + windowInfoBean.getWindowName());

        int x = getX(windowInfoBean.getWindowAreaTopLeftX());
        int y = getY(windowInfoBean.getWindowAreaTopLeftY());
        int xx = getX(windowInfoBean.getWindowAreaBottomRightX());
        int yy = getY(windowInfoBean.getWindowAreaBottomRightY());
        int windowWidth = xx - x;
        int windowHeight = yy - y;

        int rWindowWidth = windowInfoBean.getWindowAreaBottomRightX() - windowInfoBean.getWindowAreaTopLeftX();
        int rWindowHeight = windowInfoBean.getWindowAreaBottomRightY() - windowInfoBean.getWindowAreaTopLeftY();

        RelativeLayout.LayoutParams layoutParams = new LayoutParams(windowWidth, windowHeight);
        layoutParams.leftMargin = x;
        layoutParams.topMargin = y;
        stitchBlock.setLayoutParams(layoutParams);

        stitchBlock.setWindowBlockWidth(windowWidth);
        stitchBlock.setWindowBlockHeight(windowHeight);
        stitchBlock.setL(x);
        stitchBlock.setT(y);
        stitchBlock.setR(stitchBlock.getL() + stitchBlock.getWindowBlockWidth());
        stitchBlock.setB(stitchBlock.getT() + stitchBlock.getWindowBlockHeight());

        stitchBlock.setrWindowBlockWidth(rWindowWidth);
        stitchBlock.setrWindowBlockHeight(rWindowHeight);
        stitchBlock.setRl(windowInfoBean.getWindowAreaTopLeftX());
        stitchBlock.setRt(windowInfoBean.getWindowAreaTopLeftY());
        stitchBlock.setRr(windowInfoBean.getWindowAreaBottomRightX());
        stitchBlock.setRb(windowInfoBean.getWindowAreaBottomRightY());

        // 判断是否为组合拼接
        if (rWindowWidth > 10080 || rWindowHeight > 10080) {
            stitchBlock.setCombination(true); // 组合窗口
            // On the first stitched draw, every wall block whose centre lies strictly inside the
            // combined block is tagged swid_ plus the window ID. A block spanning 0–960 covers the
            // wall blocks centred at 240 and 720 on a 480-wide grid.
            if (isFirstDrawStich) { // 把位于组合拼接块内的墙块进行信息标记
                LogUtil.printDebug("drawStitchBlockMN x " + x + " y " + y + " windowWidth " + windowWidth + " windowHeight " + windowHeight);
                boolean isInside = false;
                for (int i = 0; i < wallBlockList.size(); i++) {
                    WallBlockView wallBlockView = wallBlockList.get(i);
                    float cntx = wallBlockView.getX() + wallBlockView.getWidth() / 2;
                    float cnty = wallBlockView.getY() + wallBlockView.getHeight() / 2;
                    if (cntx > x && cntx < x + stitchBlock.getWindowBlockWidth() && cnty > y && cnty < y + stitchBlock.getWindowBlockHeight()) {
                        isInside = true;    //根据中心点是否在组合中，判断是否是组合的墙块
                    } else
                        isInside = false;
                    LogUtil.printDebug("isPointInsideView cntx " + cntx + " cnty " + cnty + " isInside " + isInside);
                    if (isInside) {
                        wallBlockView.setCombination(true);
                        wallBlockView.setStitchInfo("swid_" + windowInfoBean.getWindowID());
                        wallBlockView.clickStitched();
                        LogUtil.printDebug("isPointInsideView okStitch " + wallBlockView.getStitchInfo());
                    }
                }
            }
        }
        // Added to both lists, so signBlockList keeps this draw as the baseline that
        // clickStitchAccept compares against.
        stitchBlockList.add(stitchBlock);
        signBlockList.add(stitchBlock);
        addView(stitchBlock);
        return stitchBlock;
    }

    //获得标记是swid_+ windowblockid的组合拼接块
    private List<StitchBlock> getCombinationStitchs(String tag) {
        // An empty tag returns every combined block; otherwise only the block whose swid_ tag
        // matches is returned.
        List<StitchBlock> stitchBlockList1 = new ArrayList<>();
        for (int i = 0; i < stitchBlockList.size(); i++) {
            if (!TextUtils.isEmpty(tag)) {
                if (stitchBlockList.get(i).isCombination() && ("swid_" + stitchBlockList.get(i).getWindowBlockID()).equals(tag)) {
                    stitchBlockList1.add(stitchBlockList.get(i));
                }
            } else {
                if (stitchBlockList.get(i).isCombination()) {
                    stitchBlockList1.add(stitchBlockList.get(i));
                }
            }
        }
        return stitchBlockList1;
    }

    private List<WallBlockView> getCombinationWalls(String tag) {
        // Wall-block counterpart of getCombinationStitchs, matching on each block's stitch info.
        List<WallBlockView> wallBlockViewList = new ArrayList<>();
        for (int i = 0; i < wallBlockList.size(); i++) {
            if (!TextUtils.isEmpty(tag)) {
                if (!TextUtils.isEmpty(wallBlockList.get(i).getStitchInfo()) && wallBlockList.get(i).isCombination() && wallBlockList.get(i).getStitchInfo().equals(tag)) {
                    wallBlockViewList.add(wallBlockList.get(i));
                }
            } else {
                if (wallBlockList.get(i).isCombination()) {
                    wallBlockViewList.add(wallBlockList.get(i));
                }
            }
        }
        return wallBlockViewList;
    }

    /**
     * 获取窗口位置参数，并在屏幕上画窗口预览效果
     *
     * @param windowInfoBean 窗口信息
     */
    private WindowBlockView drawWindowsMN(WindowInfoBean windowInfoBean) {
        // Builds a window view from device info, adds it to the list and the view, and builds its
        // panes. While roaming is 0, a window named k is renamed to the output index whose
        // CrashBean status + 1 equals k; a window named 2 takes the value recorded for output
        // position 1. The WindowInfoBean's name changes too.
        LogUtil.e(true, "wind name:::" + windowInfoBean.getWindowName());
        WindowBlockView windowBlockView = new WindowBlockView(mContext);
        windowBlockView.setmContext(mContext);
        windowBlockView.setWindowClickListener(this);

        windowBlockView.setWindowBlockID(windowInfoBean.getWindowID());
        windowBlockView.setWindowInfoBean(windowInfoBean);
        if (wndRoaming == 0 && crashVideoOutList.size() > 0) {
            for (int i = 0; i < crashVideoOutList.size(); i++) { // 获取输出端口的编号
                if (("" + (crashVideoOutList.get(i).getStatus() + 1)).equals(windowInfoBean.getWindowName())) {
                    windowInfoBean.setWindowName("" + crashVideoOutList.get(i).getVel());
                }
            }
            LogUtil.printDebug("drawWindowsMN getVideoOueIndex " + windowInfoBean.getWindowName());
        }
        windowBlockView.setWindowNumberText(windowInfoBean.getWindowName());
        // Lock status copies the device's roaming value 0, 1 or 2; any other value leaves it
        // unset.
        if (deviceCapabilitySetBean.getWndRoaming() == 0) {
            windowBlockView.setLockStatus(0);

        } else if (deviceCapabilitySetBean.getWndRoaming() == 1) {
            windowBlockView.setLockStatus(1);

        } else if (deviceCapabilitySetBean.getWndRoaming() == 2) {
            windowBlockView.setLockStatus(2);

        }
        // Device corners become view pixels through getX and getY, and the width and height are
        // their differences.
        int x = getX(windowInfoBean.getWindowAreaTopLeftX());
        int y = getY(windowInfoBean.getWindowAreaTopLeftY());
        int xx = getX(windowInfoBean.getWindowAreaBottomRightX());
        int yy = getY(windowInfoBean.getWindowAreaBottomRightY());
        int windowWidth = xx - x;
        int windowHeight = yy - y;
        RelativeLayout.LayoutParams layoutParams = new LayoutParams(windowWidth, windowHeight);
        windowBlockView.setLayoutParams(layoutParams);
        windowBlockView.setWindowBlockWidth(windowWidth);
        windowBlockView.setWindowBlockHeight(windowHeight);
        windowBlockView.setL(x);
        windowBlockView.setT(y);
        windowBlockView.setR(windowBlockView.getL() + windowBlockView.getWindowBlockWidth());
        windowBlockView.setB(windowBlockView.getT() + windowBlockView.getWindowBlockHeight());
        windowBlockView.setTag("windowBlockID" + windowBlockView.getWindowBlockID());
        windowBlockList.add(windowBlockView);
        addView(windowBlockView);
        windowBlockView.addPaneScreens(windowInfoBean.getWindowPaneMod());
        return windowBlockView;
    }

    private void clearWindow(WindowBlockView windowBlockView) {
        // On the UI thread: drops the window from the resource manager's list, lowers
        // highWindowLayer by one, and removes the view and its list entry.
        UiThreadExecutor.runTask(new Runnable() {
            @Override
            public void run() {
                DCResourceManager.getInstance().updateCurrentWindowInfoList(windowBlockView.getWindowInfoBean(), false);
                highWindowLayer--;
                removeView(windowBlockView);
                windowBlockList.remove(windowBlockView);
            }
        });

    }

    /**
     * 清空所有的布局
     */
    public void clearViews() {
        // Removes every child and clears the wall and window lists, then initData zeroes the
        // geometry so the next drawTVWalls starts from nothing.
        removeAllViews();
        removeAllViewsInLayout();
        clearWalls();
        clearWindows();
        initData();
    }

    /**
     * 清空所有除了墙块之外的布局
     */
    public void clearViewsExceptWallClock() {
        // Drops focus and removes the windows while keeping the wall blocks.
        focusView = null;
        controlWindow = null;
        clearWindows();
    }


    private void clearWalls() {
        Iterator<WallBlockView> iter = wallBlockList.iterator();
        while (iter.hasNext()) {
            WallBlockView wallBlockView = iter.next();
            removeView(wallBlockView);
        }
        wallBlockList.clear();
    }

    /**
     * 清除窗口块
     */
    private void clearWindows() {
        // Each window view is removed before the list is cleared, because the list is the only way
        // these views are found again.
        Iterator<WindowBlockView> iter = windowBlockList.iterator();
        while (iter.hasNext()) {
            WindowBlockView windowBlockView = iter.next();
            removeView(windowBlockView);
        }
        windowBlockList.clear();
        LogUtil.e(true, "window block list size:" + windowBlockList.size());

    }

    /**
     * 取消选中状态
     */
    private void setChildrenUnselected() {
        // Clears selection on wall blocks and windows, including each window's panes. Stitch
        // blocks are not touched.
        for (WallBlockView wallBlockView : wallBlockList) {
            wallBlockView.setSelected(false);
        }
        for (WindowBlockView windowBlockView : windowBlockList) {
            windowBlockView.setSelected(false);
            windowBlockView.setChildrenSelected(false);
        }
    }


    private void setBindSeqWndInit() {
        // Removes sequence borders. onSingleClick calls this first and then redraws borders only
        // for the clicked window's sequence group.
        for (WindowBlockView windowBlockView : windowBlockList) {
            if (windowBlockView.isBindSequence()) {
                windowBlockView.setSequenceBorder(false);
            }
        }
    }

    private void setBindSeqWndInitUI() {
        UiThreadExecutor.runTask(new Runnable() {
            @Override
            public void run() {
                setBindSeqWndInit();
            }
        });
    }

    private void setNoneFocusView() {
        // Posted to the UI thread, so focus and control are cleared after the caller returns, not
        // immediately.
        UiThreadExecutor.runTask(new Runnable() {
            @Override
            public void run() {
                setBindSeqWndInit();
                setChildrenUnselected();
                focusView = null;
                controlWindow = null;
            }
        });
    }


    private void reInitWHSize() {
        // Sets the virtual extent from the grid; 3 rows by 4 columns give 40320 × 30240. With no
        // grid yet, it keeps the previous values.
        if (this.wallBlockRow > 0 && this.wallBlocCol > 0) {
            this.WallWidth = this.wallBlocCol * 10080;
            this.WallHeight = this.wallBlockRow * 10080;
        }

        LogUtil.printDebug("wallBlocCol " + wallBlocCol + " wallBlockRow " + wallBlockRow);
        LogUtil.printDebug("WallWidth " + this.WallWidth + " WallHeight " + this.WallHeight);
    }

    /**
     * Device x to view x. Standard walls scale linearly: on two columns 960 pixels wide, 10080
     * gives 480. Seamed walls spread the standard columns over the width minus the special column,
     * and map the last column into the special width. With standard 480, special 320 and total
     * 1280, 15120 gives 720, 25200 gives 1120, and anything past the last column gives 1280.
     */
    private int getX(int i) {
        int retInt;
        if (normalCol == 0) {
            retInt = (int) ((this.tvWallScaleWidth) * (i * 1.0f / (wallBlocCol * 10080)));
        } else {
            if (i / 10080 >= wallBlocCol - 1) {//最后一列
                if (i / 10080 > wallBlocCol - 1) { // 大于最后一列
                    retInt = this.tvWallScaleWidth;
                } else { // 等于最后一列
                    retInt = this.tvWallScaleWidth - this.spcWallScaleBlockWidth + (int) ((this.spcWallScaleBlockWidth) * (( i % 10080 ) * 1.0f / ( 10080 * 1.0f)));
                }
            } else {
                retInt = (int) ((this.tvWallScaleWidth - this.spcWallScaleBlockWidth) * (i * 1.0f / (10080 * (wallBlocCol - 1))));
            }
        }
        return retInt;
    }


    /**
     * 根据坐标系计算窗口在普通屏的X (0-10080)
     */

    private int  retX(int x,int tvWallScaleWidth,int tvWallScaleHeight)
    {
        // Inverse of getX. Standard walls scale view x by columns × 10080 over the given width. On
        // seamed walls, x from width − special onwards maps into the last column. With getX's
        // numbers, 1120 gives 20160 + 160 × 10080 / 320 = 25200, and 720 gives 2 × 10080 × 720 /
        // 960 = 15120.
        int x_result = 0;

        if(normalCol == 0)
        {
            x_result =(int)(wallBlocCol*10080*(x*1.0f/tvWallScaleWidth));

        }
        else
        {
            int spcBlockWdith = spcWallScaleBlockWidth;
            if( x >= tvWallScaleWidth - spcBlockWdith)
            {
                x_result =  (wallBlocCol-1)*10080+ (int)((x -tvWallScaleWidth + spcBlockWdith) * 1.0f * 10080.0f/spcBlockWdith);
            }
            else
            {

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
        // Row counterpart of retX: on a standard wall of 2 rows 540 high, y 270 gives 10080.
        // Seamed walls map y from height − special onwards into the last row.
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


    private int getY(int y)
    {
        // 将电视墙坐标换算为视图中的Y
        int y_result = 0;
        // Device y to view y, the row counterpart of getX: y 10080 on two rows 540 high gives 270.
        // Past the last row, the result is the full scaled height.
        if(normalRow == 0)
        {
            y_result = (int)(tvWallScaleHeight *(y*1.0f/(wallBlockRow*10080)));

        }
        else
        {
            //计算当前y坐标范围

            int sNumber =y / 10080;
            int sReaminder = sNumber;

            if(sReaminder >= (wallBlockRow-1))
            {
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
        // Marked deprecated. Binds controlChannelInfo to pane controlPaneID of the given window.
        // Org ID above 1 gives manage type 0, otherwise 1. Org ID 1 plays with type 2; others play
        // with type 0, using stream 0 for windows with up to four panes and 1 above. Offline
        // channels only mark the pane with state 2.
        LogUtil.printDebug("bindSingleLive start ");


        VideoSourcesInfoBean videoSourcesInfoBean = new VideoSourcesInfoBean();
        videoSourcesInfoBean.setWallID(DeviceManager.getCurrentTVWallID());//电视墙的ID
        videoSourcesInfoBean.setWndID(windowBlockView.getWindowBlockID());//终端窗口的ID
        videoSourcesInfoBean.setPanelID(controlPaneID);//终端面板的ID
        videoSourcesInfoBean.setVideoID(controlChannelInfo.getChannelID());//通道的ID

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


        if (controlChannelInfo.getOrgID() != 1) {

            if (windowBlockView.getPaneScrByMode(windowBlockView.getPaneScreenMode()) <= 4) {
                videoSourcesInfoBean.setStreamID(0L);
            } else if (windowBlockView.getPaneScrByMode(windowBlockView.getPaneScreenMode()) > 4) {
                videoSourcesInfoBean.setStreamID(1L);
            }
            LogUtil.e(true,"dcapp === xj StreamID: "+videoSourcesInfoBean.getStreamID());

        }

        if (windowBlockView.getPaneScreenMode() == 100)
            controlPaneView = (PaneScreenView) windowBlockView.getPaneScreenList().get(0);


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

            controlChannelInfo = channelInfoBean;

            bindSingleLive(controlWindow);
        }
    }




    /**
     * 创建单个窗口
     */

     public void createOneWindow() {

         // On a background thread: refuses with event 40985 and value 12443 when exceedLimit
         // reports no room. Otherwise it opens a window over the middle of the board and applies
         // the result on the UI thread.
         BackstageThreadExecutor.execute(new Runnable() {
             @Override
             public void run() {

                 if (!exceedLimit()) {

                     EventBusUtil.post(new EventMsg(40985, 12443));
                     return;
                 }
                 // Quarters are taken with integer division first, so a board 801 by 400 gives
                 // 200, 100, 600 and 300.
                 int left = justBoardWidth / 4;
                 int top = justBoardHeight / 4;
                 int right = justBoardWidth / 4 * 3;
                 int bottom = justBoardHeight / 4 * 3;



                 LogUtil.e(true,"dcapp  === drag channe: create one window: "+left+"\t" +top+"\t"+right+"\t"+bottom);


                 WindowInfoBean windowInfoBean = new WindowInfoBean();
                 // 16777215 is the same value as the 0xffffff used for new windows elsewhere. The
                 // name is the lowest free number, and the layer is one above the highest.
                 windowInfoBean.setWindowID(16777215);

                 windowInfoBean.setWindowName(getWindowName());

                 Log.d("wallinitnumber",getWindowName());
                 windowInfoBean.setWindowPaneMod(100);
                 windowInfoBean.setWindowLayer(highWindowLayer + 1);
                 windowInfoBean.setWindowTransparency(0);
                 windowInfoBean.setWindowAreaTopLeftX(retX(left));
                 windowInfoBean.setWindowAreaTopLeftY(retY(top));
                 windowInfoBean.setWindowAreaBottomRightX(retX(right));
                 windowInfoBean.setWindowAreaBottomRightY(retY(bottom));
                 final int retOpenWindow = mPlayerWrapper.createOneWindow(loginHandle, DeviceManager.getCurrentTVWallID(), windowInfoBean);

                 updateUiAfterCreateWnd(retOpenWindow, windowInfoBean);
             }
         });
    }
    /**
     * Returns the lowest free window number. An empty list gives 1, and a list without 1 gives 1.
     * Otherwise it returns the first gap after a name, or count + 1 if there is no gap: 1, 2, 4
     * give 3, and 1, 2, 3 give 4. Every window name must parse as an integer, or parseInt throws.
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

                // On success the window is registered, the layer range refreshed, the view drawn
                // and its first pane focused. Result 12408 shows the out-of-area message; other
                // failures show a generic one.
                if (retOpenWindow == 0) {
                    LogUtil.e(true,"dcapp === drag channe: create one window " + windowInfoBean.getWindowPaneMod());

                    DCResourceManager.getInstance().updateCurrentWindowInfoList(windowInfoBean, true);
                    updateWndLayer();
                    WindowBlockView windowBlockView = drawWindowsMN(windowInfoBean);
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
        // Needs a controlled window. The close runs on a background thread and reads controlWindow
        // when it starts.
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


        // Sequence-bound windows leave the sequence first: with several windows only this one is
        // removed from it, and with one window the sequence is unbound. A failed step ends the
        // close. Unbound windows stop the focused pane's player instead.
        if (wndBlockView.isBindSequence()) {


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

            if (focusView != null) {
                if (focusView instanceof PaneScreenView) {
                    PaneScreenView paneScrView = (PaneScreenView) focusView;

                    closeCurrentPlayView(paneScrView);
                }
            }


        }

        // Only a successful device close removes the view and clears focus; on failure the window
        // stays displayed.
        int result = mPlayerWrapper.closeWindow(loginHandle, DeviceManager.getCurrentTVWallID(), wndBlockView.getWindowBlockID());
        if(result == 0)
        {
            clearWindow(wndBlockView);


            controlWindow = null;
            focusView = null;
            EventBusUtil.post(new EventMsg(40986));

        }
    }


    public boolean unBindSequence(final BindWndSequenceBean bindWndSequenceBean) {

        // Returns false when the device refuses to unbind; on success it only logs.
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

        // On a background thread: a focused window has its sequence removed, and a focused pane
        // has its channel removed. Unbound or missing targets get a toast.
        BackstageThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (focusView != null && controlWindow != null) {
                    if (focusView instanceof WindowBlockView) {


                        if (!((WindowBlockView) focusView).isBindSequence()) {
                            ToastUtil.showToastOnTaskThread(mContext, R.string.window_none_bind_resources);
                        } else {

                            deleteWndBlockResource((WindowBlockView) focusView);
                        }
                    } else {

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


        // Feeds the host overlay. A focused window sends its lock state with -1 when moving is
        // enabled, then its pane mode. A focused pane with moving enabled sends its lock with -1,
        // then false with the window's pane mode. When the pane has a channel, a final call
        // carries the pane, its play state and its pane size; the host receives these calls in
        // that order.
        if (focusView != null && controlWindow != null ) {
            if (focusView instanceof WindowBlockView) {

                LogUtil.printDebug("setTopMediaOverlay focusView is WindowBlockView isMovable " + isMovable);

                WindowBlockView paneScreenView = (WindowBlockView) focusView;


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

                if (paneScreenView.getChannelInfoBean() == null) {
                    return;
                }

                // From here the pane has a channel. It becomes lastPaneScreenView, and its
                // sequenceStatus is -1 unless the window is bound to a sequence.
                paneScreenView.getChannelInfoBean().setWindowBlockID(controlWindow.getWindowBlockID());

                if (paneScreenView.getChannelInfoBean() != null && !TextUtils.isEmpty(paneScreenView.getChannelInfoBean().getIp())) {

                    paneScreenView.setState(1, paneScreenView.getChannelInfoBean().getChannelName());

                    LogUtil.printDebug("setWindows_ID " + controlWindow.getWindowBlockID());
                }


                lastPaneScreenView = paneScreenView;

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



    public String reChannelUpWallByStreamType(int streamType, boolean isPlay) {
        // Switches the last overlay pane to another stream and returns the result as text, or
        // returns a message string when there is no pane or the channel's org ID is 1.
        if (lastPaneScreenView == null) {
            return mContext.getResources().getString(R.string.The_focus_of_the_playing_window_was_not_obtained);
        }
        ChannelInfoBean controlChannelInfo = lastPaneScreenView.getChannelInfoBean();
        if (controlChannelInfo.getOrgID() == 1) {
            return mContext.getResources().getString(R.string.Bitstream_switching_is_not_supported_temporarily);
        }
        controlChannelInfo.setRealPlayStream(streamType);
        // Fetches the URL for the requested stream from the database before building the request.
        MyTools.getRtspUrlFromDb(mContext, controlChannelInfo, true);
        LogUtil.printDebug("reChannelUpWallByStreamType streamType " + streamType + " getPlayurl " + controlChannelInfo.getPlayurl());
        VideoSourcesInfoBean videoSourcesInfoBean = new VideoSourcesInfoBean();
        videoSourcesInfoBean.setPassword(controlChannelInfo.getPwd());
        videoSourcesInfoBean.setUserName(controlChannelInfo.getUserName());
        videoSourcesInfoBean.setWallID(DeviceManager.getCurrentTVWallID());
        videoSourcesInfoBean.setWndID(controlWindow.getWindowBlockID());
        videoSourcesInfoBean.setPanelID(lastPaneScreenView.getPaneScreenID());
        videoSourcesInfoBean.setVideoID(controlChannelInfo.getChannelID());
        videoSourcesInfoBean.setRealPlayURL(controlChannelInfo.getPlayurl());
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
        // The requested stream overrides the stream chosen from the pane count above.
        videoSourcesInfoBean.setStreamID(streamType);

        LogUtil.e(true, "dcapp === xj StreamID: " + videoSourcesInfoBean.getStreamID());
        boolean isok = DeviceManager.getInstance().channelUpWall(videoSourcesInfoBean);


        if (isok) {
            if (mContext != null) {
                // On success, the stream is persisted under a plain concatenation of decoder IP,
                // SN, wall ID, window ID and channel IP, and stored in the stream map. If isPlay
                // is set, the local player restarts on the new URL.
                String md5str = tvWallInfoBean.getDecodeIP() + "_sn" + tvWallInfoBean.getSN() + "_aid" + tvWallInfoBean.getTvWallID() + "_wid" + controlWindow.getWindowBlockID()
                        + "_ip" + lastPaneScreenView.getChannelInfoBean().getIp();
                DBORMTool.getInstance(mContext).inputCrashVel(md5str, streamType + "", 1);
                LogUtil.printDebug("streamType update streamType " + streamType + " wid " + controlWindow.getWindowBlockID() + " md5 " + md5str);
            }
            if (lastPaneScreenView != null) {
                String wpid = lastPaneScreenView.getWindowBlockID() + "" + lastPaneScreenView.getPaneScreenID();
                String streamuid = lastPaneScreenView.getChannelInfoBean().getStreamUid(wpid);
                try {
                    getChannelInfoStreamJson().put(streamuid, streamType);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        if (isPlay && isok) {
            if (lastPaneScreenView.getmPlayView() != null && lastPaneScreenView.getmPlayView().getmChannelInfoBean() != null) {
                lastPaneScreenView.getmPlayView().getmChannelInfoBean().setPlayurl(controlChannelInfo.getPlayurl());
                lastPaneScreenView.getmPlayView().resetUrlPlay(controlChannelInfo.getPlayurl());
            }
        }
        return isok + "";
    }


    /**
     * 解除窗口绑定的序列，多窗口序列只让当前窗口退出
     */
    private void deleteWndBlockResource(WindowBlockView wndBlockView) {
        // Multi-window sequences only drop this window; single-window ones are unbound. Either
        // way, success clears the sequence mark and refocuses the first pane on the UI thread.
        LogUtil.printDebug("deleteWndBlockResource wndBlockView " + wndBlockView.getWindowInfoBean().getWindowName());
        if (wndBlockView.isBindSequence()) {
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

    /**
     * Stops local players. Then, for each window, it unbinds the window's sequence or deletes each
     * bound pane channel, and finally reloads the scene from the device.
     */
    private void unBindAllResourceBg() {
        closeAllPlayView();
        for (WindowBlockView wndBlockView : windowBlockList) {
            if (wndBlockView.isBindSequence()) {//绑定序列占用的窗口相互依赖关闭，只需要解绑序列即可
                if (wndBlockView.getMbindWndSequenceBean().getWndNum() > 1) {
                    if (unBindSequence(wndBlockView.getMbindWndSequenceBean())) {
                        // Unbinding a shared sequence clears it from every window with the same
                        // bind ID, so those windows are no longer bound when the loop reaches
                        // them.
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
        // Edits the bean returned by clone(): removes this window's ID, searching from the end,
        // and lowers the count. Windows 4, 7 and 9 without 7 leave 4 and 9 with count 2. The
        // device result is returned.
        BindWndSequenceBean bindWndSequenceBean = wndBlockView.getMbindWndSequenceBean().clone();
        List<MutableIntegerBean> mutableIntegerBeans = bindWndSequenceBean.getWndIDList();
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
        // Stops the pane's player, blocking until it ends, then deletes the device binding.
        // Success clears the pane and refreshes the broadcast state.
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
        // Refused when the wall has fewer outputs than screens. Otherwise it shows progress, which
        // the background close-and-create dismisses.
        if (!isUnBindWall) {
            ToastUtil.showToastOnTaskThread(mContext, R.string.patch_window__unbind_failed);
            return;
        }
        DialogUtil.showDeviceLoginProgressDialog(mContext, "");
        int maxNum = DCResourceManager.getInstance().getNumVO(DeviceManager.getInstance().getUsingDevice().getDeviceID(), DeviceManager.getCurrentTVWallID()) * deviceCapabilitySetBean.getMaxWinNumPerScreen();
        LogUtil.e(true, "dcapp  === create one window: " + maxNum + "\t");
        // m × n must not exceed the per-scene maximum or outputs × windows per screen; 4 outputs ×
        // 4 = 16 allows 3 × 5.
        if (m * n <= deviceCapabilitySetBean.getWndMaxPerScene() && m * n <= maxNum) {//满足条件 都放行
            drawWindowsMNEx(m, n);
            if (mContext instanceof DisplayControlActivity) {
                DisplayControlActivity displayControlActivity = (DisplayControlActivity) mContext;
                int time = 0;
                // The host refresh is delayed by 3000 ms plus 100 ms per full 64 windows above 64.
                // 200 windows give 3300 ms with 3 as the second argument; up to 127 windows pass
                // 1, with 3000 or 3100 ms.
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
            DialogUtil.dismissDeviceLoginProgressDialog();
        }
    }


    private WindowInfoBean[] prePatchWindowClose() {
        // Bare WindowInfoBeans carrying only the IDs of the current windows, which is all the
        // batch close uses.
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
        // On a background thread: stops players, closes all windows in one batch, and reloads the
        // scene.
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
            // The count is windowBlockList.size(), which matches the array only when the array was
            // built from the same, unchanged list. An exception is logged and 0 is returned.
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
        // Checks capacity counted in panes. With 10 panes in total, 4 of them in this window and a
        // new mode of 9 panes, afterNum is 15, which must fit both limits.
        if (controlWindow == null) {
            ToastUtil.showToastOnTaskThread(mContext, R.string.window_none_select);
            return false;
        }
        DeviceCapabilitySetBean deviceCapabilitySetBean = DeviceManager.getInstance().getUsingDevice().getDeviceCapabilitySetBean();
        int maxNum = DCResourceManager.getInstance().getNumVO(DeviceManager.getInstance().getUsingDevice().getDeviceID(), DeviceManager.getCurrentTVWallID()) * deviceCapabilitySetBean.getMaxWinNumPerScreen();
        LogUtil.e(true, "dcapp  === create one window: " + maxNum + "\t" + getCurrentWndNum());

        int afterNum = getCurrentWndNum() - controlWindow.getPaneScreenList().size() + controlWindow.getPaneScrByMode(screenMode);
        LogUtil.e(true, "dcapp  === create one window: " + afterNum + "\t" + controlWindow.getPaneScreenList().size());
        if (afterNum <= maxNum && afterNum <= deviceCapabilitySetBean.getWndMaxPerScene()) {//满足条件 都放行
            //拿到当前分屏支持的分屏模式 for循环判断加入支持
            boolean isSupport = false;
            // The supported modes come from the capability set of the decoder in use, as the
            // limits above.
            for (final MutableIntegerBean mib : deviceCapabilitySetBean.getPaneType()) {
                // The mode must be listed among the device's pane types. A match starts a thread
                // that stops this window's players, sends the split with modify command 1, and
                // applies the result on the UI thread. true is returned before the device has
                // answered.
                if (mib.getValue() == screenMode) {
                    isSupport = true;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            //分屏前先关闭正在播放的分屏
                            ArrayList<PaneScreenView> list = new ArrayList<>();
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
            EventBusUtil.post(new EventMsg(40985, Integer.valueOf(12443)));
            return false;
        }
    }

    private void retsSplitScreen(int screenMode, int ret) {
        UiThreadExecutor.runTask(new Runnable() {
            @Override
            public void run() {
                // Success stores the mode and rebuilds the panes; failure only shows a toast.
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
        // Raises the window above all others. Unless it is already at the highest layer, it takes
        // highWindowLayer + 1, and the change goes to the device as a clone with modify command 2.
        // Leaving the lowest layer also refreshes the range through updateWndLayer. With layers 1
        // to 5, a window at 3 moves to 6.
        LogUtil.i(true, "layerdbg_目前最高层级数和当前窗口层级数" + highWindowLayer + ":" + wndInfoBeanForStick.getWindowLayer());
        if (wndInfoBeanForStick.getWindowLayer() != highWindowLayer) {
            if (wndInfoBeanForStick.getWindowLayer() == lowWindowLayer) {
                wndInfoBeanForStick.setWindowLayer(++highWindowLayer);
                updateWndLayer();
                wndInfoBeanForStick.setWindowModifyCmd(2);
                DeviceManager.getInstance().modifyWindowBlock(wndInfoBeanForStick.clone());
            } else {
                wndInfoBeanForStick.setWindowLayer(++highWindowLayer);
                wndInfoBeanForStick.setWindowModifyCmd(2);
                DeviceManager.getInstance().modifyWindowBlock(wndInfoBeanForStick.clone());
            }
        }
    }


    private void WndToBottom(WindowInfoBean wndInfoBeanForStick) {
        // Lowers the window below all others with lowWindowLayer − 1, unless it is already the
        // lowest.
        LogUtil.i(true, "layerdbg_目前最底层级数和当前窗口层级数" + lowWindowLayer + ":" + wndInfoBeanForStick.getWindowLayer());
        if (wndInfoBeanForStick.getWindowLayer() != lowWindowLayer) {
            wndInfoBeanForStick.setWindowLayer(--lowWindowLayer);
            wndInfoBeanForStick.setWindowModifyCmd(2);
            DeviceManager.getInstance().modifyWindowBlock(wndInfoBeanForStick.clone());

        }
    }

    /**
     * 拖拽轮巡或双击轮巡,isDrag区分
     */
    @Override
    public void sequenceDragOrDoubleClick(final SequenceInfoBean sequenceInfoBean, boolean isDrag) {
        // A drag only records the sequence; the drop is handled later in onDragEvent. The sequence
        // ID and info are taken from the stored detail when that detail holds a positive ID.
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
        // A double click binds to the focused window, or to the window of a focused pane. A
        // negative ID first asks, and binds only when the dialog reports button 1.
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
        // Prepares the window first: it leaves or unbinds an existing sequence, stopping on
        // failure, or stops the window's players. Then it binds and marks the window on the UI
        // thread. A null bind result, such as a repeat within 3000 ms, ends without changes.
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
        return bindCurrentSequence(sequenceInfoBean, windowBlockID, null);
    }

    /**
     * 绑定轮巡
     */
    private BindWndSequenceBean bindCurrentSequence(SequenceInfoBean sequenceInfoBean, List<MutableIntegerBean> mutableIntegerBeanList) {
          return bindCurrentSequence(sequenceInfoBean, -1, mutableIntegerBeanList);
    }

    private synchronized BindWndSequenceBean bindCurrentSequence(SequenceInfoBean sequenceInfoBean, int windowBlockID, List<MutableIntegerBean> mutableIntegerBeanList) {
        // Uploads the stored sequence and binds it to one window or a window list. The same
        // sequence within 3000 ms of the last attempt returns null; the ID and time are recorded
        // before the attempt, so this holds even when the earlier attempt failed.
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
            sequenceResDeTailInfo.setEnabled(true);
            List<VideoSourcesInfoBean> mSourcesInfoBeanList = sequenceResDeTailInfo.getVideoSourcesInfoListFromJson();
            if (mSourcesInfoBeanList != null) {
                if (mSourcesInfoBeanList.size() > 0) {
                    boolean isNeedupdate = false;
                    //替换播放地址
                    for (int index = 0; index < mSourcesInfoBeanList.size(); index++) {
                        // Sources without a URL take it from the poll-play record with the same
                        // md5, fetching the URL into that record first when the record has none.
                        // The detail is saved back only when a URL was fetched.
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
            // ret starts at 1, so a sequence without sources never counts as added.
            int ret = 1;
            sequenceInfoBean.getSequenceID();
            if (isAddListOK) {
                Gson gson = new Gson();
                String json = gson.toJson(sequenceResDeTailInfo);
                LogUtil.printDebug("AddSequenceResource sequenceResDeTailInfo: " + json);
                sequenceResDeTailInfo.setName(sequenceInfoBean.getSequenceName());
                ret = mPlayerWrapper.AddSequenceResourceApp(loginhandle, sequenceResDeTailInfo);
                LogUtil.printDebug("bindCurrentSequence loginHandle " + loginhandle + " ret " + ret + " SequenceID " + sequenceResDeTailInfo.getSequenceID());
            } else {
                LogUtil.printDebug("视频内容个数不能为0");
            }

            // Success builds the binding with the device-assigned sequence ID, the interval,
            // status 0 and the window list, then registers it. A refused registration returns
            // null.
            if (ret == 0) {//添加序列成功
                int addRetSequenceID = sequenceResDeTailInfo.getSequenceID();
                bindWndSequenceBean.setSequenceID(addRetSequenceID);
                bindWndSequenceBean.setIntervalTime(sequenceResDeTailInfo.getUdwIntervalTime());
                bindWndSequenceBean.setSequenceStatus(0);
                ArrayList<MutableIntegerBean> mMutableIntegerBeans = new ArrayList<>();
                if (mutableIntegerBeanList != null) {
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
                // Records the binding in the stored detail and stores the sequence name under
                // getSequenceID plus the ID for setPaneScreenState. Then it starts playback with
                // control value 1; a list binding also refreshes captions.
                SequenceResDeTailInfo sequenceResDeTailInfo2 = DBORMTool.getInstance(mContext).getSequenceResDeTailInfoFromId(sequenceInfoBean.get_id());
                SequenceExt mSequenceExt = new SequenceExt();
                mSequenceExt.setDevid(DeviceManager.getInstance().getUsingDevice().getDeviceBaseInfo().getDeviceName());
                mSequenceExt.setDevsn(DeviceManager.getInstance().getUsingDevice().getDeviceBaseInfo().getHardwareSerialNum());
                mSequenceExt.setDevip(DeviceManager.getInstance().getUsingDevice().getLoginIp());
                mSequenceExt.setBind(true);
                mSequenceExt.setSequenceID(addRetSequenceID);
                mSequenceExt.setBindId(bindWndSequenceBean.getBindID());
                mSequenceExt.setTime(System.currentTimeMillis());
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
        // Drop handler for sequences. It runs on a background thread and uses the view-local drop
        // point.
        BackstageThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                LogUtil.i(true, "keyonechen_轮巡拖拽开始");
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
                // No window under the drop: if there is room, a new window covering the bound wall
                // block under the point is created on the device, drawn, bound and focused, and
                // the host refreshes after 1000 ms. An unbound wall block is refused.
                if (clickWindowList.isEmpty()) {//说明轮巡不在任何窗口中
                    //如果在大窗口中，需要先新建窗口后再绑定轮巡
                    if (!exceedLimit()) {
                        EventBusUtil.post(new EventMsg(40985, 12443));
                        return;
                    }
                    queryPaneScreen();
                    for (final WallBlockView wallBlockView : wallBlockList) {
                        if (isPointInsideViewRelatively(dragChannelX, dragChannelY, wallBlockView)) {
                            if (!wallBlockView.isIsbound()) {
                                ToastUtil.showToastOnTaskThread(mContext, R.string.patch_window__unbind_failed);
                                return;
                            }
                            WindowInfoBean wndInfoBean = new WindowInfoBean();
                            wndInfoBean.setWindowID(0xffffff);
                            wndInfoBean.setWindowName(getWindowName());
                            wndInfoBean.setWindowPaneMod(100);
                            wndInfoBean.setWindowLayer(highWindowLayer + 1);
                            wndInfoBean.setWindowTransparency(0);
                            wndInfoBean.setWindowAreaTopLeftX(retX(wallBlockView.getL()));
                            wndInfoBean.setWindowAreaTopLeftY(retY(wallBlockView.getT()));
                            wndInfoBean.setWindowAreaBottomRightX(retX(wallBlockView.getR()));
                            wndInfoBean.setWindowAreaBottomRightY(retY(wallBlockView.getB()));
                            if (DeviceManager.getInstance().createWindow(wndInfoBean)) {
                                final WindowBlockView wndBlockView = new WindowBlockView(mContext);
                                // The ID is set here because the bind below reads it on this
                                // thread at once, while drawWndAfterCreate runs later on the UI
                                // thread.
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
                            return;
                        }
                    }
                } else { //选中新的窗口
                    //如果选择了多个窗口，那么就获取最上层的窗口
                    int highLayer = -1;
                    // With windows under the drop, the highest layer wins. Its old sequence is
                    // left or unbound, or its players stopped, before the new sequence is bound
                    // and shown by sequenceUpWall.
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

    private void drawWndAfterCreate(final WindowInfoBean windowInfoBean, final WindowBlockView windowBlockView) {
        // On the UI thread: registers the window and refreshes the layers, sets the listener, info
        // and lock status, places the view from device to view coordinates, builds its panes and
        // focuses the first one.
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

                int windowWidth = r - l, windowHeight = b - t;

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(windowWidth,
                        windowHeight);
                windowBlockView.setLayoutParams(layoutParams);
                windowBlockView.setWindowBlockWidth(windowWidth);
                windowBlockView.setWindowBlockHeight(windowHeight);
                windowBlockView.setL(l);
                windowBlockView.setT(t);
                windowBlockView.setR(windowBlockView.getL() + windowBlockView.getWindowBlockWidth());
                windowBlockView.setB(windowBlockView.getT() + windowBlockView.getWindowBlockHeight());

                windowBlockView.setTag("windowBlockID" + windowBlockView.getWindowBlockID());

                windowBlockList.add(windowBlockView);//将新建窗口保存
                addView(windowBlockView);
                windowBlockView.addPaneScreens(windowInfoBean.getWindowPaneMod());
                controlWindow = windowBlockView;

                onSingleClick(windowBlockView.getPaneScreenList().get(0));
            }

        });
    }

    @Override
    public void ChannelDragOrDoubleClick(ChannelInfoBean channelInfoBean, boolean isDrag) {
        // A drag only remembers the channel for the drop. A double click needs an online channel
        // and a focus; a focused window becomes controlWindow, while a focused pane keeps the
        // current one. The bind runs on the calling thread.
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

        // Targets the focused pane, or else the window's first pane. The calling thread sleeps 100
        // ms and then waits on device calls.
        if (controlChannelInfo == null) return;
        LogUtil.printDebug("通道拖拽上墙 dragChannel getOrgID " + controlChannelInfo.getOrgID());

        if (wallBlockView == null) {
            ToastUtil.showToastOnTaskThread(mContext, R.string.patch_window__unbind_failed);
            return;
        }

        controlWindow = wallBlockView;

        try {
            Thread.sleep(100);

        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        PaneScreenView paneScrView = null;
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
        // Request rules shared by the up-wall paths here: org ID above 1 gives manage type 0,
        // otherwise 1. Org ID 1 plays with type 2; others play with type 0, using stream 0 for
        // windows with at most four panes and 1 above, so a nine-pane window uses 1.
        if (controlChannelInfo.getOrgID() > 1) {
            videoSourcesInfoBean.setManageType(0);
        } else {
            videoSourcesInfoBean.setManageType(1);
        }
        videoSourcesInfoBean.setTransProtocol(controlChannelInfo.getTransportMode());
        LogUtil.e(true, "dcapp === dbg transportmode: " + controlChannelInfo.getTransportMode());

        if (controlChannelInfo.getOrgID() == 1) {
            videoSourcesInfoBean.setPlayType(2);
        } else {
            videoSourcesInfoBean.setPlayType(0);
            if (controlWindow.getPaneScrByMode(controlWindow.getPaneScreenMode()) <= 4)
                videoSourcesInfoBean.setStreamID(0L);
            else if (controlWindow.getPaneScrByMode(controlWindow.getPaneScreenMode()) > 4)
                videoSourcesInfoBean.setStreamID(1L);
            LogUtil.e(true, "dcapp === dbg StreamID: " + videoSourcesInfoBean.getStreamID());
        }

        // For org IDs above 0, the URL is read from the database and, except for org ID 1, read
        // again for the chosen stream. An empty URL aborts with a toast.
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
        // Success marks the pane with state 1 and the channel, failure with state 2; both outcomes
        // then bring the window forward.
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
        // On the UI thread: resets highlights, selects controlWindow, brings it to the front and
        // to the top layer, and marks it with the dragged sequence.
        UiThreadExecutor.runTask(new Runnable() {
            @Override
            public void run() {
                setBindSeqWndInit();//复位序列控制标志
                setChildrenUnselected();//设置所有小窗口为未选中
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
        // Needs a drawn wall with windows. It shows progress and binds the sequence to the given
        // window IDs on a background thread.
        if (tvWallInfoBean == null) {
            ToastUtil.showToastOnTaskThread(mContext, R.string.main_resource_none_tvWall);
            return;
        }
        if (windowBlockList.size() == 0) {
            ToastUtil.showToastOnTaskThread(mContext, R.string.main_resource_none_windowblock);
            return;
        }
        DialogUtil.showDeviceLoginProgressDialog(mContext, "");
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
        // Marked deprecated. Stops players and unbinds every sequence bound in the current scene,
        // trying each twice and reloading the scene if both attempts fail.
        SceneDetailInfoBean sceneDetailInfoBean = new SceneDetailInfoBean();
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
        // At most the first 288 windows in sorted order are included.
        for (int i = 0; i < mutableIntegerBeans.size() && i < 288; i++) {
            mutableIntegerBeans2.add(mutableIntegerBeans.get(i));
        }
        LogUtil.e(true, "dcapp === dbg sequence2: " + mutableIntegerBeans2.size());


        bindWndSequenceBean.setWndNum(mutableIntegerBeans2.size());
        bindWndSequenceBean.setWndIDList(mutableIntegerBeans2);

        boolean isOK = unBindSequence(bindWndSequenceBean);
        if (!isOK) {
            setNoneFocusView();
            return;
        }
        DeviceManager.getInstance().queryCurrentSceneDetailInfoEx(false);

    }

    /**
     * 通道拖拽到电视墙后
     */
    private void dragChannel() {
        // Drop handler for channels. It runs on a background thread and uses the view-local drop
        // point.
        if (controlChannelInfo == null) {
            return;
        }
        LogUtil.printDebug("通道拖拽上墙 dragChannel getOrgID " + controlChannelInfo.getOrgID());
        clickWindowList.clear();

        for (WindowBlockView windowBlockView : windowBlockList) {
            if (isPointInsideViewRelatively(dragChannelX, dragChannelY, windowBlockView)) {
                clickWindowList.add(windowBlockView);
            }
        }

        //在电视墙上拖放 新建窗口
        if (clickWindowList.isEmpty()) {
            // No window under the drop: if there is room, a window covering the bound wall block
            // under the point is created, and the channel is bound to one of its panes.
            if (!exceedLimit()) {
                EventBusUtil.post(new EventMsg(40985, 12443));
                return;
            }
            for (WallBlockView wallBlockView : wallBlockList) {
                //判断点击外侧事件是否在waillBlockView内
                if (isPointInsideViewRelatively(dragChannelX, dragChannelY, wallBlockView)) {
                    if (!wallBlockView.isIsbound()) {
                        ToastUtil.showToastOnTaskThread(mContext, R.string.patch_window__unbind_failed);
                        return;
                    }
                    WindowInfoBean windowInfoBean = new WindowInfoBean();
                    windowInfoBean.setWindowID(0x00FFFFFF);
                    windowInfoBean.setWindowName(getWindowName());
                    windowInfoBean.setWindowPaneMod(100);
                    windowInfoBean.setWindowLayer(highWindowLayer + 1);
                    windowInfoBean.setWindowTransparency(0);
                    windowInfoBean.setWindowAreaTopLeftX(retX(wallBlockView.getL()));
                    windowInfoBean.setWindowAreaTopLeftY(retY(wallBlockView.getT()));
                    windowInfoBean.setWindowAreaBottomRightX(retX(wallBlockView.getR()));
                    windowInfoBean.setWindowAreaBottomRightY(retY(wallBlockView.getB()));

                    if (DeviceManager.getInstance().createWindow(windowInfoBean)) {
                        final WindowBlockView windowBlockView = new WindowBlockView(mContext);
                        windowBlockView.setWindowBlockID(windowInfoBean.getWindowID());
                        drawWndAfterCreate(windowInfoBean, windowBlockView);
                        controlWindow = windowBlockView;

                        // The pane list is filled by the queued UI task, so whether it is
                        // populated when read below depends on that task having run during this
                        // 100 ms sleep. If it is empty and no pane has focus, no channel is bound.
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        PaneScreenView paneScrView = null;
                        //增加判断，如果当前拖动的通道，且有分屏，则拖动的分屏为0号分屏
                        if (isChannelDrag) {
                            // Channel drags use the new window's first pane, falling back to a
                            // focused pane; otherwise only a focused pane qualifies.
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
                        if (controlChannelInfo.getOrgID() > 1) {
                            videoSourcesInfoBean.setManageType(0);
                        } else {
                            videoSourcesInfoBean.setManageType(1);
                        }
                        videoSourcesInfoBean.setTransProtocol(controlChannelInfo.getTransportMode());

                        LogUtil.e(true, "dcapp === xj transportmode: " + controlChannelInfo.getTransportMode());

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

                        // When no URL is set yet, the database is read once more for the channel.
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

                        upWndAfterChannelDrag(windowBlockView, paneScrView);
                        if (mContext instanceof DisplayControlActivity) {
                            ((DisplayControlActivity) mContext).reRefreshWallupWall(1000);
                        }
                    }
                    return;
                }
            }
        } else {

            // Windows under the drop: the highest layer wins, and the URL is prepared as for a
            // double click.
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
                    // Pane positions are tested relative to the window, so the drop point is
                    // shifted by the window's L/T. The matching index i is used as the panel ID.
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
                        queryPaneScreen();
                        return;
                    }
                }

            } else {
                // A sequence-bound window first leaves its sequence and then takes the channel on
                // its first pane.
                ChannelUpWallOnWndBlockView(controlChannelInfo, controlWindow);
            }
        }
    }

    //拖入窗口之后执行的方法
    private void upWndAfterChannelDrag(final WindowBlockView wndBlockView, final PaneScreenView paneScrView) {
        // On the UI thread: resets highlights, selects the pane, brings its window to the front
        // and the top layer, and stores controlChannelInfo's real-play stream in the stream map
        // under the pane's key.
        if (wndBlockView == null || paneScrView == null) {
            return;
        }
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
        // Leaves any sequence, clearing focus and refreshing on failure, then binds the channel to
        // the first pane using its stored URL or a database lookup.
        BackstageThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (wndBlockView.isBindSequence()) {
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

                wndBlockView.setBindSequence(false, "");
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
                focusView = paneScrView;
                upWndAfterChannelDrag(wndBlockView, paneScrView);
                queryPaneScreen();
                return;
            }
        });
    }

    // 向分屏拖入通道执行的方法
    private void ChannelUpWallOnPaneScreenView(final ChannelInfoBean chlInfoBean, final PaneScreenView paneScrView, final WindowBlockView wndBlockView) {
        // Stops the pane's player and binds the channel without a URL, user name or password.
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

	/**
	 * Model 1 re-enables wall tagging on the next stitched draw; models 2 and 4 deselect and
	 * forget the shown stitch blocks. Wall labels are renumbered afterwards.
	 */
	public void setStitchModel(int stitchModel) {
		this.stitchModel = stitchModel;
		if(this.stitchModel == 1){
			isFirstDrawStich = true;
		}

		clickWindowList.clear();
		if(this.stitchModel == 2
				|| this.stitchModel == 4){
			if(stitchBlockList != null && stitchBlockList.size() > 0){
				for (int i = 0; i < stitchBlockList.size(); i++) {
					stitchBlockList.get(i).setSelected(false);
				}

				stitchBlockList.clear();
			}
		}
		
		reloadWodestv();
	}
	
	private void reloadWodestv(){
		// Labels wall blocks 1 to N in list order, which is row-major. In stitch mode the main
		// text is cleared.
		if(wallBlockList != null && wallBlockList.size() > 0){
			for (int i = 0; i < wallBlockList.size(); i++) {
				wallBlockList.get(i).setWindoesText((i + 1) + "");
				if(StitchBlock.isStitched){
					wallBlockList.get(i).setText("");
				}
			}
		}
	}
	
	public List<StitchBlock> clickStitchTrialWallUp(){
		
		// Returns the live list.
		return stitchBlockList;
	}
	
	public void clickStitchTrial(){
		// Model 3 does nothing. Only plain selected blocks are gathered, and a selected combined
		// block aborts with a toast. isStitchAvailable both checks the selection and, when it is
		// valid, performs the stitch.
		if(stitchModel == 3){
			return;
		}
		ArrayList<StitchBlock> stitchBlockList2 = new ArrayList<StitchBlock>();
		for (StitchBlock stitchBlock : stitchBlockList) {
			if(stitchBlock.isSelected()){
				if(!stitchBlock.isCombination()){
					stitchBlockList2.add(stitchBlock);
					LogUtil.e(true, "keyonechen_拼接+1");
				}else{
					ToastUtil.showToastOnTaskThread(mContext, R.string.forbit_hastitched);
					return;
				}
			}
		}
		
		if(!isStitchAvailable(stitchBlockList2)){
			ToastUtil.showToastOnTaskThread(mContext, R.string.forbit_stitch);
			return;
		}else{
			EventBusUtil.post(new EventMsg(40995, 0));
		}
	}
	
	public void clickStitchCancle(){
		// Splits the selected combined block back into single-screen blocks; without one it
		// returns.
		StitchBlock combinedBlock = null;
		ArrayList<StitchBlock> stitchBlockList2 = new ArrayList<StitchBlock>();
		for (StitchBlock stitchBlock : stitchBlockList) {
			if(stitchBlock.isSelected()
					&& stitchBlock.isCombination()){
				combinedBlock = stitchBlock;
				break;
			}
		}
		
		if(combinedBlock == null){
			return;
		}
		
		// Grid size comes from the device span: 20160 wide by 10080 high gives 1 row of 2 columns.
		int row = combinedBlock.getrWindowBlockHeight() / 10080;
		int col = combinedBlock.getrWindowBlockWidth() / 10080;
		
		// reuse the original single blocks if they are still kept aside
		boolean isNeedCreate = true;
		// Only the top-left cell is looked up to decide on reuse. When reusing, cells not found in
		// temporaryBlockList are left out.
		if(temporaryBlockList.size() >= (row * col)){
			int x = combinedBlock.getRl();
			int y = combinedBlock.getRt();
			int xx = combinedBlock.getRl() + 10080;
			int yy = combinedBlock.getRt() + 10080;
			
			for (StitchBlock s : temporaryBlockList) {
				if(s.getRl() == x
						&& s.getRt() == y
						&& s.getRr() == xx
						&& s.getRb() == yy){
					isNeedCreate = false;
					break;
				}
			}
		}

		for (int i = 0; i < row; i++) {
			for (int j = 0; j < col; j++) {
				int x = combinedBlock.getRl() + j * 10080;
				int y = combinedBlock.getRt() + i * 10080;
				int xx = combinedBlock.getRl() + 10080 + j * 10080;
				int yy = combinedBlock.getRt() + 10080 + i * 10080;
				
				StitchBlock stitchBlock = null;
				if(!isNeedCreate){
					for (StitchBlock s : temporaryBlockList) {
						if(s.getRl() == x
								&& s.getRt() == y
								&& s.getRr() == xx
								&& s.getRb() == yy){
							stitchBlock = s;
							break;
						}
					}
					
					if(stitchBlock != null){
						stitchBlockList2.add(stitchBlock);
					}
				}else{
					stitchBlock = createStitchBlock(false, "", x, y, xx, yy);
					stitchBlockList2.add(stitchBlock);
				}
			}
		}
		
		startDecompose(combinedBlock, stitchBlockList2 , isNeedCreate);

		EventBusUtil.post(new EventMsg(40995, 0));
	}
	
	private void startDecompose(final StitchBlock decomposer ,final ArrayList<StitchBlock> stitchBlockList2 ,final boolean isNeedCreate){
		UiThreadExecutor.runTask(new Runnable() {
			@Override
			public void run() {
				// On the UI thread, the combined block is hidden and parked in temporaryBlockList.
				// Reused cells move back from there, and new cells are named by their grid
				// position.
				decomposer.setSelected(false);
				removeView(decomposer);
				stitchBlockList.remove(decomposer);
				temporaryBlockList.add(decomposer);
				for (StitchBlock s : stitchBlockList2) {
					if(!isNeedCreate){
						temporaryBlockList.remove(s);
						stitchBlockList.add(s);
					}else{
						String name = getStitchBlockName(false, s);
						s.getWindowInfoBean().setWindowName(name);
						s.setName(name);
						stitchBlockList.add(s);
					}
					addView(s);
				}
			}
		});
	}
	
	private boolean isStitchAvailable(ArrayList<StitchBlock> stitchBlockList2){// checks whether the selected blocks fill a whole rectangle
		// Valid when at least two plain blocks exactly fill a rectangle.
		if (stitchBlockList2.size() <= 1) {
			return false;
		} else {
			ArrayList<StitchBlock> blocks_NeedCombination = findBlocks(stitchBlockList2);
			if (blocks_NeedCombination.size() != 2) {
				return false;
			} else {
				StitchBlock block_Top_Left = blocks_NeedCombination.get(0);
				StitchBlock block_Bottom_Right = blocks_NeedCombination.get(1);
				
				int x = block_Top_Left.getRl();
				int y = block_Top_Left.getRt();
				int xx = block_Bottom_Right.getRr();
				int yy = block_Bottom_Right.getRb();

				// Dividing by 10079 rather than 10080 still turns exact multiples into counts:
				// 20160 / 10079 is 2.
				int row = (yy - y) / 10079;
				int col = (xx - x) / 10079;
				
				// The count must match, and then every grid cell's top-left corner must belong to
				// a selected block.
				if((row * col) != stitchBlockList2.size()){
					LogUtil.e(true, "keyonechen_禁止拼接" + (row * col));
					return false;
				}
				
				int num = 0;
				
				if(row > 0 && col > 0){
					for (int i = 0; i < col; i++) {
						int xxx = x + i * 10080;
						for (int j = 0; j < row; j++) {
							int yyy = y + j * 10080;
							Log.d("remoteapp", "" + yyy);
							for (StitchBlock stitchBlock : stitchBlockList2) {
								if(stitchBlock.getRl() == xxx && stitchBlock.getRt() == yyy){
									num += 1;
								}
							}
						}
					}
				}

				if(num == (row * col)){
					LogUtil.e(true, "keyonechen_可以拼接");
					startStitch(stitchBlockList2, x, y, xx, yy);
					return true;
				}else{
					LogUtil.e(true, "keyonechen_禁止拼接");
					return false;
				}
			}
		}
	}
	
	private void startStitch(final ArrayList<StitchBlock> stitchBlockList2 ,final int rx ,final int ry, final int rxx, final int ryy){
		UiThreadExecutor.runTask(new Runnable() {
			@Override
			public void run() {
				// On the UI thread: if the same rectangle is parked in temporaryBlockList, it is
				// restored and the parts are parked instead. Otherwise a new combined block is
				// named after the smallest part name, so parts 5, 6, 9 and 10 give 5. Part names
				// must parse as integers.
				StitchBlock returnBlock = null ;// 返回已存在的出去的拼接信息
				if(temporaryBlockList.size() != 0){
					for (StitchBlock s : temporaryBlockList) {
						if(s.getRl() == rx
								&& s.getRt() == ry
								&& s.getRr() == rxx
								&& s.getRb() == ryy){
							returnBlock = s;
							break;
						}
					}
				}
				
				if(returnBlock != null){
					for (StitchBlock stitchBlock : stitchBlockList2) {
						stitchBlock.setSelected(false);
						removeView(stitchBlock);
						stitchBlockList.remove(stitchBlock);
						temporaryBlockList.add(stitchBlock);
					}
					
					temporaryBlockList.remove(returnBlock);
					stitchBlockList.add(returnBlock);
					addView(returnBlock);
				}else{
					int minName = 10000;
					for (StitchBlock stitchBlock : stitchBlockList2) {
						stitchBlock.setSelected(false);
						removeView(stitchBlock);
						stitchBlockList.remove(stitchBlock);
						temporaryBlockList.add(stitchBlock);
						if(stitchBlock.getWindowInfoBean().getWindowName() != null){
							
							int blockName = Integer.parseInt(stitchBlock.getWindowInfoBean().getWindowName());
							if(blockName < minName){
								minName = blockName;
							}
						}
					}

					StitchBlock stitchBlock = createStitchBlock(true, String.valueOf(minName), rx, ry, rxx, ryy);
					stitchBlockList.add(stitchBlock);
					addView(stitchBlock);
				}
			}
		});
	}

	private ArrayList<StitchBlock> findBlocks(ArrayList<StitchBlock> blocks_NeedCombination) {
		ArrayList<StitchBlock> twoBlocks = new ArrayList<StitchBlock>();
		// Picks the blocks with the smallest and largest squared distance of view L, T from the
		// origin; ties keep the earlier block.
		double k = 0;
		double kk = 0;
		StitchBlock block_Top_Left = null;
		StitchBlock block_Bottom_Right = null;
		StitchBlock s;
		for (int i = 0; i < blocks_NeedCombination.size(); i++) {
			s = blocks_NeedCombination.get(i);
			double kx = Math.pow(s.getL(), 2) + Math.pow(s.getT(), 2);
			if (i == 0) {
				k = kx;
				kk = kx;
				block_Top_Left = s;
				block_Bottom_Right = s;
			} else {
				if (kx < k) {
					k = kx;
					block_Top_Left = s;
				} else {
					if (kx > kk) {
						kk = kx;
						block_Bottom_Right = s;
					}
				}
			}
		}
		if (block_Top_Left != null && block_Bottom_Right != null) {
			LogUtil.e(true, "keyonechen_找到左上右下");
			twoBlocks.add(block_Top_Left);
			twoBlocks.add(block_Bottom_Right);
		}
		return twoBlocks;
	}
	
	private String getStitchBlockName(boolean iscombination ,StitchBlock stitchBlock){
		// Combined blocks take the lowest free number among the shown blocks, as getWindowName
		// does. Plain blocks take their row-major number: on 4 columns, a block at 20160, 10080 is
		// row 1, column 3, name 7.
		String name = "";
		
		if(iscombination){
			
			List<Integer> nameList = new ArrayList<Integer>();
			for (StitchBlock stitchBlock2 : stitchBlockList) {
				if(stitchBlock2.getWindowInfoBean() != null){
					nameList.add(Integer.parseInt(stitchBlock2.getWindowInfoBean().getWindowName()));
				}
			}
			
			if(nameList.size() == 0){
				return "1";
			}else{
				
				Collections.sort(nameList);
				int nameId = nameList.size() + 1;
					
				if(nameList.get(0) != 1){
					return "1";
				}
				
				for (int i = 0; i < nameList.size(); i++) {
					if(i != (nameList.size() - 1)){
						if(nameList.get(i) != (nameList.get(i + 1) - 1)){
							nameId = nameList.get(i) + 1;
							break;
						}
					}else{
						continue;
					}
				}
				
				return nameId + "";
			}
		}else{
			int row = stitchBlock.getRt() / 10080;
			int col = stitchBlock.getRl() / 10080 + 1;
			
			name = (wallBlocCol * row + col) + "";
		}
		
		return name;
	}
	
	private StitchBlock createStitchBlock(boolean iscombination, String Name, int rx, int ry, int rxx, int ryy){
		// New block with the placeholder window ID 16777215 and layer 0. Only combined blocks get
		// a name here; plain ones are named in startDecompose.
		WindowInfoBean windowInfoBean = new WindowInfoBean();
		windowInfoBean.setWindowID(16777215);
		windowInfoBean.setWindowPaneMod(100);
		windowInfoBean.setWindowLayer(0);
		windowInfoBean.setWindowTransparency(0);
		windowInfoBean.setWindowAreaTopLeftX(rx);
		windowInfoBean.setWindowAreaTopLeftY(ry);
		windowInfoBean.setWindowAreaBottomRightX(rxx);
		windowInfoBean.setWindowAreaBottomRightY(ryy);

		StitchBlock stitchBlock = new StitchBlock(mContext);
		if(iscombination){
			stitchBlock.setCombination(true);
			windowInfoBean.setWindowName(Name);
			stitchBlock.setName(Name);
		}
		
		stitchBlock.setWindowInfoBean(windowInfoBean);
		
		int x = getX(rx);
		int y = getY(ry);
		int xx = getX(rxx);
		int yy = getY(ryy);

		int windowWidth = xx - x;
		int windowHeight = yy - y;
		
		int rWindowWidth = rxx - rx;
		int rWindowHeight = ryy - ry;
		
		LayoutParams layoutParams = new LayoutParams(windowWidth, windowHeight);
		layoutParams.leftMargin = x;
		layoutParams.topMargin = y;
		stitchBlock.setLayoutParams(layoutParams);

		stitchBlock.setWindowBlockWidth(windowWidth);
		stitchBlock.setWindowBlockHeight(windowHeight);
		stitchBlock.setL(x);
		stitchBlock.setT(y);
		stitchBlock.setR(stitchBlock.getL() + stitchBlock.getWindowBlockWidth());
		stitchBlock.setB(stitchBlock.getT() + stitchBlock.getWindowBlockHeight());
		
		stitchBlock.setrWindowBlockWidth(rWindowWidth);
		stitchBlock.setrWindowBlockHeight(rWindowHeight);

		stitchBlock.setRl(windowInfoBean.getWindowAreaTopLeftX());
		stitchBlock.setRt(windowInfoBean.getWindowAreaTopLeftY());
		stitchBlock.setRr(windowInfoBean.getWindowAreaBottomRightX());
		stitchBlock.setRb(windowInfoBean.getWindowAreaBottomRightY());
		
		return stitchBlock;
	}
	
	public void clickStitchReturn(){
		
		// Discards all stitch edits: removes the blocks, clears wall tags, selection and locks,
		// and empties all three lists.
		for (final StitchBlock stitchBlock : stitchBlockList) {
			removeView(stitchBlock);
		}
		
		for (int i = 0; i < wallBlockList.size(); i++) {
			wallBlockList.get(i).clickunlock();
			wallBlockList.get(i).setCombination(false);
			wallBlockList.get(i).setStitchInfo("");
			wallBlockList.get(i).setSelected(false);
		}
		
		stitchBlockList.clear();
		signBlockList.clear();
		temporaryBlockList.clear();
	}
	
	public void clickStitchAccept(){
		// Compares by identity. Baseline blocks no longer shown are to be closed, and shown blocks
		// not in the baseline are to be created. With nothing removed it posts 40996 and stops;
		// otherwise the device work runs on a background thread.
		final ArrayList<StitchBlock> removedList = new ArrayList<StitchBlock>();// need removed list
		final ArrayList<StitchBlock> increasedList = new ArrayList<StitchBlock>();// need increased list
		
		boolean isNearby ;
		
		for (StitchBlock s : signBlockList) {// 找到点击前存在的号 -> 点击拼接
			isNearby = true;
			for (StitchBlock stitchBlock : stitchBlockList) {
				if(s == stitchBlock){
					isNearby = false;
				}
			}
			if(isNearby){
				removedList.add(s);
			}
		}
		
		if(removedList.size() == 0){
			EventBusUtil.post(new EventMsg(40996));
			return;
		}
		
		for (StitchBlock s : stitchBlockList) {// 找到点击拼接存在的号 -> 生成
			isNearby = true;
			for (StitchBlock stitchBlock : signBlockList) {
				if(s == stitchBlock){
					isNearby = false;
				}
			}
			if(isNearby){
				increasedList.add(s);
			}
		}
		
		LogUtil.print("clickStitchAccept1 removedList size " + removedList.size() + " increasedList size " + increasedList.size());

		for (int i = 0; i < removedList.size(); i++) {
			LogUtil.print(i + " clickStitchAccept1 removedList " + removedList.get(i).toString());
		}
		
		for (int i = 0; i < increasedList.size(); i++) {
			LogUtil.print(i + " clickStitchAccept1 increasedList " + increasedList.get(i).toString());
		}
		
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				executeStitch(removedList,increasedList);
			}
		};
		
		BackstageThreadExecutor.execute(runnable);
	}
	
	private void executeStitch(ArrayList<StitchBlock> removedList, ArrayList<StitchBlock> increasedList){
		// Closes the removed windows in one batch and creates the new ones. If creation fails, the
		// closed windows are recreated. Event 40996 is posted in every outcome.
		if(removedList.size() == 0
				|| increasedList.size() == 0){
			EventBusUtil.post(new EventMsg(40996));
			return;
		}else{
			WindowInfoBean[] removeInfoBean = new WindowInfoBean[removedList.size()];
			for (int i = 0; i < removedList.size(); i++) {
				removeInfoBean[i] = removedList.get(i).getWindowInfoBean();
				LogUtil.print(i + " executeStitch1 removedList " + removeInfoBean[i].toString());
			}

			WindowInfoBean[] increaseInfoBean = new WindowInfoBean[increasedList.size()];
			for (int i = 0; i < increasedList.size(); i++) {
				increaseInfoBean[i] = increasedList.get(i).getWindowInfoBean();
				LogUtil.print(i + " executeStitch1 increasedList " + increaseInfoBean[i].toString());
			}


			int closeBatch_result = mPlayerWrapper.closeBatchWindow(loginHandle, 10, 
					DeviceManager.getCurrentTVWallID(), removedList.size(), removeInfoBean);

			if(closeBatch_result != 0){
				EventBusUtil.post(new EventMsg(40996));
				return;
			}else{
				int create_result = mPlayerWrapper.createBatchWindow(loginHandle, 10, 
						tvWallInfoBean.getTvWallID(), increasedList.size(), increaseInfoBean);
				
				if(create_result != 0){
					// restore the windows that were closed
					mPlayerWrapper.createBatchWindow(loginHandle, 10, 
							tvWallInfoBean.getTvWallID(), removedList.size(), removeInfoBean);
					EventBusUtil.post(new EventMsg(40996));
					return;
				}else{
					EventBusUtil.post(new EventMsg(40996));
					return;
				}
			}
		}
	}

	public ChannelInfoBean getPtzChannel(){
		// A focused pane with a channel gives that channel, an unbound pane gives
		// ChannelInfoBean(0), and anything else gives ChannelInfoBean(-1).
		ChannelInfoBean channelInfoBean = null;
		if(focusView instanceof PaneScreenView){
			PaneScreenView paneScreenView = (PaneScreenView) focusView;
			if(paneScreenView.isBindChannel()){
				channelInfoBean = paneScreenView.getChannelInfoBean();
			}else{
				channelInfoBean = new ChannelInfoBean(0);
			}
		}else{
			channelInfoBean = new ChannelInfoBean(-1);
		}
		
		LogUtil.e(true, "dcapp === ptz 1111: " + channelInfoBean.getChannelID());
		return channelInfoBean;
	}

	public boolean isFocusExist() {
		if (focusView != null) {
			return true;
		} else {
			return false;
		}
	}

	public void layerPutTop() {
		layerReset(true);
	}

	public void layerPutBottom() {
		layerReset(false);
	}

    private void layerReset(boolean layerPutTop) {
        // Needs a focus. For bottom, the selected window and focus are brought forward first, and
        // then every other window is brought forward above them. For top, the others go first and
        // the selected ones last, followed by a device layer change.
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
        if (!layerPutTop) {
            if (null != controlWindow) {
                controlWindow.bringToFront();
            }
            if (null != focusView) {
                focusView.bringToFront();
            }
        }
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

    private boolean reSortLayout(int wid) {
        // Sorts the live window list in place and brings each window except wid to the front in
        // that order, so the last one in sorted order ends on top.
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



    public boolean isFocusBind() {
        // A focused window counts as bound whatever its content; a pane counts only with a
        // channel.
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

    private int getCurrentWndNum() {
        // Counts panes, not windows: windows with 4 and 1 panes give 5. All the limit checks use
        // this count.
        int num = 0;
        for (WindowBlockView block : windowBlockList) {
            num += block.getPaneScreenList().size();
        }
        return num;
    }

    private boolean exceedLimit() {
        // True while the pane count is below both outputs × windows per screen and the per-scene
        // maximum. Callers refuse to create when it returns false.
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
        // Toggles the focused window's sequence status: any value other than 2 becomes 2, and 2
        // becomes 3; the new value is stored locally before the device call. Returns -1 with a
        // toast for a window without a sequence, or silently when nothing is focused.
        if (null != focusView && null != controlWindow) {
            if (controlWindow.isBindSequence() && controlWindow.getMbindWndSequenceBean() != null) {
                BindWndSequenceBean bindWndSequenceBean = controlWindow.getMbindWndSequenceBean();
                int status = bindWndSequenceBean.getSequenceStatus();
                LogUtil.printDebug("startPollPlay get status " + status);
                if (status != 2) {
                    status = 2;
                } else {
                    status = 3;
                }
                LogUtil.printDebug("startPollPlay set status " + status + " WallID " + tvWallInfoBean.getTvWallID()
                        + " SequenceID " + bindWndSequenceBean.getSequenceID() + " bindId "
                        + bindWndSequenceBean.getBindID());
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

    public void startLive() {
        // Acts only on a focused pane with a channel. A pane that is drawing frames is closed;
        // otherwise a play view is added and started after 100 ms, with a toast for a negative
        // result.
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
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                int ret = paneScrView.startPlay();
                if (ret < 0) {
                    ToastUtil.showLongToast(mContext,
                            R.string.video_address_empty);
                }
            }
        }



    }

    private void closeCurrentPlayView(final PaneScreenView current) {
        // Closes the player on the UI thread and polls isPlay every 200 ms with no limit, blocking
        // the caller. The callers here run it on background threads.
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

    private void closeLittlePlayView(ArrayList<PaneScreenView> list){
        // Closes the players on the calling thread and waits until no pane in the list reports
        // playing; an exception ends the wait.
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

    public void closeAllPlayView() {
        // Waits on AsyncPlayManager's global count, so players anywhere, not only those closed
        // here, have to stop. Sequence-bound windows are not closed.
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

    /**
     * Must be set, together with the height, before drawTVWalls; while either is zero,
     * adjustDrawingPaperSize returns early and no scaling happens.
     */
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

    /**
     * Replaces the list every method iterates. Block views in it are not added to this view.
     */
    public void setWindowBlockList(List<WindowBlockView> windowBlockList) {
        this.windowBlockList = windowBlockList;
    }

    public void ChannelUpWallOnWndBlockViewApi(ChannelInfoBean chlInfoBean,
                                               final WindowBlockView wndBlockView, final PaneScreenView paneScrView,
                                               final boolean updateStatistics) {
        // Public up-wall for a given pane, run on a background thread. For org IDs above 0 the URL
        // is read: windows with up to four panes use the stream-0 URL only when it is non-empty,
        // larger windows use the stream-1 URL, and an empty result returns silently.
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
                if (chlInfoBean.getOrgID() > 1) {
                    videoSourcesBean.setManageType(0);
                } else {
                    videoSourcesBean.setManageType(1);
                }
                videoSourcesBean
                        .setTransProtocol(chlInfoBean.getTransportMode());
                LogUtil.e(true, "dcapp === xj transportmode: "
                        + chlInfoBean.getTransportMode());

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

                // updateStatistics decides whether the pane takes focus and the UI refresh runs.
                if (updateStatistics) {
                    focusView = paneScr;

                    upWndAfterChannelDrag(wndBlockView, paneScr);
                    queryPaneScreen();
                }

            }
        });
    }
}
