/*
 * Draws a scaled picture of a TV wall, with one WallBlockView per screen and one
 * WindowBlockViewStich per device window, and lets the user select window blocks and merge them
 * into combined blocks or split them again. drawTVWallsEx stores the activity and wall ID.
 * drawTVWalls then sizes the canvas through adjustDrawingPaperSize, builds the screen grid, labels
 * outputs through setWallBlockState and creates the window blocks, and initWindoesData refreshes
 * their labels on the UI thread. Device coordinates use 10080 units per screen: getX/getY turn
 * them into canvas pixels and retX/retY turn pixels back. A touch down picks the highest-layer
 * window under the finger, toggles its selection about 100 ms later and posts a stitch state on
 * the event bus. clickStitchTrial and clickStitchCancle move blocks between windowBlockList and
 * temporaryBlockList, and clickStitchAccept compares windowBlockList with the baseline in
 * signBlockList to close and create windows on the device from a background thread.
 */
package com.calmetia.univiewkeyboard.decoderapp.view.custom;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.db.DBORMTool;
import com.calmetia.univiewkeyboard.db.table.CrashBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.device.DeviceCapabilitySetBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.device.DeviceInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.mutable.MutableIntegerBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.BindVideoSourceBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.BindWndSequenceBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.ChannelInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.SequenceInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.TVWallInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.VideoOutBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.WindowInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.XWChannelInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.XWVideoOutInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.ZoomInfoBean;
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

/**
 * Implements many listener interfaces, but the channel, output, sequence, long-click, onTouch and
 * onDrag callbacks below do nothing or return false; the real work is done by onTouchEvent,
 * onSingleClick, onDoubleClick and the public stitch actions.
 */
@Deprecated
public class DrawingPaperStitchView extends RelativeLayout implements View.OnDragListener, View.OnTouchListener, WindowBlockViewStich.OnWindowClickListener, View.OnLongClickListener, SequenceListAdapter.SequenceListenser, WallAddAdapter.VideoOutListener, ChannelListenser, SDKInfoConstant, EventConstant {

    /**
     * Edge and corner codes chosen by setDragMode from where the down point falls inside the
     * block: the outer eighth of the width or height on a side selects that edge, two outer
     * eighths select a corner, and the middle selects translation; moveControlWindow switches on
     * the stored code.
     */
    public static final int DRAG_MODE_SIZE_CHANGE_BOTTOM = 7;
    public static final int DRAG_MODE_SIZE_CHANGE_LEFT = 1;
    public static final int DRAG_MODE_SIZE_CHANGE_LEFT_BOTTOM = 8;
    public static final int DRAG_MODE_SIZE_CHANGE_LEFT_TOP = 2;
    public static final int DRAG_MODE_SIZE_CHANGE_RIGHT = 5;
    public static final int DRAG_MODE_SIZE_CHANGE_RIGHT_BOTTOM = 6;
    public static final int DRAG_MODE_SIZE_CHANGE_RIGHT_TOP = 4;
    public static final int DRAG_MODE_SIZE_CHANGE_TOP = 3;
    public static final int DRAG_MODE_TRANSLATION = 0;

    public static final boolean isUseBringToFront = false;

    /**
     * 手势模式和窗口操作模式
     */
    public static int GESTURE_MODE_NONE = 0;
    /**
     * gestureMode takes one of the first three values: onTouchEvent sets DRAG on the first finger,
     * DOUBLE_ZOOM on a second finger and NONE when a secondary finger lifts. The window and screen
     * values are compared against modifyWindow_Mode.
     */
    public static int GESTURE_MODE_DRAG = 1;
    public static int GESTURE_MODE_DOUBLE_ZOOM = 2;
    public static int WINDOW_MODE_SINGLECLICK = 3;
    public static int WINDOW_MODE_ZOOM = 4;
    public static int SCREEN_MODE_ZOOM = 5;
    public static int WINDOW_MODE_SHAPE_CHANGE = 6;
    /**
     * Static, so every instance shares it; touchUp reads it to choose which device command to send
     * and then sets it back to GESTURE_MODE_NONE.
     */
    public static int modifyWindow_Mode = 0;

    /**
     * Background layout inflated in the constructor; clearViews detaches it along with everything
     * else through removeAllViews.
     */
    private RelativeLayout rlDrawingPage;
    /**
     * Stays null until drawTVWallsEx or setmContext assigns it, and the screen, window and pane
     * views created while drawing are all built with it, so it must be set first.
     */
    private Activity mContext;
    /**
     * 电视墙的相关属性
     */
    private TVWallInfoBean tvWallInfoBean;
    /**
     * 电视墙的宽、高，单位像素
     */
    private int tvWallWholeWidth;
    /**
     * Whole size is the per-screen size times the column or row count, so a 3 by 2 wall of 1920 by
     * 1080 screens gives 5760 by 2160.
     */
    private int tvWallWholeHeight;

    /**
     * 电视墙在画布上的缩放宽、高
     */
    private int tvWallScaleWidth;
    /**
     * Built in drawTVWalls by adding truncated block sizes, so it can fall slightly short of the
     * layout size: three columns of 1000 / 3 give 333 each and a total of 999. It is also the
     * clamp limit for moving and resizing.
     */
    private int tvWallScaleHeight;
    /**
     * Width and height of the last column or row on the canvas, used by getX/getY and retX/retY
     * only when normalCol or normalRow is nonzero; initData sets them to zero.
     */
    private int spcWallScaleBlockWidth;
    private int spcWallScaleBlockHeight;
    /**
     * 电视墙分辨率与画布像素的比例
     */
    private double scaleValue = 1.0F;
    /**
     * 普通屏幕显示模式时，标记每块屏的序号。主要是为了保证行、列的正确顺序
     */
    private int normalBlockNum = 0;
    /**
     * 普通显示模式的行、列
     */
    private int normalRow = 0;
    /**
     * getX/retX take the uniform proportional path while normalCol is zero, as initData leaves it;
     * normalRow plays the same role for getY/retY.
     */
    private int normalCol = 0;
    /**
     * 电视墙上要显示的屏幕数量
     */
    private int wallBlockNum = 0;
    /**
     * 电视墙屏幕的行数、列数
     */
    private int wallBlockRow = 0;
    /**
     * Column count of the wall; together with wallBlockRow it drives the grid loops, the
     * 10080-unit coordinate conversion and the grid-based names in getStitchBlockName.
     */
    private int wallBlocCol = 0;
    /**
     * Set from the wall bean in drawTVWallsEx; it is passed to the batch close and create calls
     * and is part of the key built in initWindoesData.
     */
    private int TvWallID;

    /**
     * 屏幕块的宽、高，最小值，不能小于这个值
     */
    private int minWindowWidth = 0;
    /**
     * Computed in adjustDrawingPaperSize as the device minimum window resolution divided by
     * scaleValue; the edge resizers and the pinch zoom never go below these.
     */
    private int minWindowHeight = 0;
    private boolean isChannelDrag = true;
    // 非拼接模式：判定是否可以显示红色未绑定屏幕
    private boolean isUnBindWall = true;

    private final boolean isMovable = false;// 设置成false 为非拼接调节
    /**
     * 画布的绝对值位置，左上角点
     */
    private int pageViewX;
    /**
     * Screen position of the page, used only by judgeWallWindow to turn a canvas-relative touch
     * into a screen position.
     */
    private int pageViewY;

    /**
     * 画布的大小，包括空白区域
     */
    private int pageWidth;
    /**
     * Page size including blank margins; judgeWallWindow adds half of the difference from
     * justBoardWidth/Height to centre the touch on the drawn board.
     */
    private int pageHeight;
    /**
     * 去除空白区域的实际显示大小
     */
    private int justBoardWidth;
    /**
     * Final canvas size written by adjustDrawingPaperSize into this view's layout params.
     */
    private int justBoardHeight;
    /**
     * 最小、大图层
     */
    private int lowWindowLayer;
    /**
     * updateWndLayer fills both from the sorted window list, and clearWindow lowers the high value
     * by one each time a window is removed.
     */
    private int highWindowLayer;
    /**
     * 控制面板上次的触摸位置x,y，就是手指上次触摸的坐标。
     */
    private int lastTouchX;
    /**
     * Raw screen coordinates stored by touchDown together with initX/initY; they show up only in
     * logs and the deprecated judgeWallWindow.
     */
    private int lastTouchY;
    /**
     * 控制面板这次的手指初始位置x,y
     */
    private int initX, initY;
    /**
     * 画板的宽、高
     */
    private int drawingBoardWidth;
    /**
     * Both board sizes must be set by the caller before drawTVWallsEx; if either is zero,
     * adjustDrawingPaperSize returns at once and scaleValue stays at 1.0.
     */
    private int drawingBoardHeight;

    /**
     * 触摸是否在电视墙或窗口区域里的标志。
     */
    private int isDragArea;
    /**
     * 控制面板点击点的状态 0：未点到窗口；1：点到窗口
     */
    private int pointStatus = 0;

    /**
     * 电视墙屏幕块
     */
    private List<WallBlockView> wallBlockList = new ArrayList<>();
    /**
     * 控制面板画布中某一个电视墙屏幕块
     */
    private WallBlockView controlWallBlockView;
    /**
     * 控制面板画布中窗口块容器
     */
    private List<WindowBlockViewStich> windowBlockList = new ArrayList<>();
    /**
     * 临时窗口块集合
     */
    private List<WindowBlockViewStich> temporaryBlockList = new ArrayList<>();
    /**
     * 所有窗口块集合
     */
    private List<WindowBlockViewStich> signBlockList = new ArrayList<>();
    /**
     * 控制面板画布中当前操作的窗口块
     */
    private volatile WindowBlockViewStich controlWindow;
    /**
     * 控制面板画布中的分屏块
     */
    @Deprecated
    private PaneScreenViewStich controlPaneView;
    /**
     * 从0开始，用作分屏的模式中，代表哪一块
     */
    private int controlPaneID = 0;
    /**
     * Position of a channel drag inside this view, updated by onDragEvent on start, location and
     * drop.
     */
    private int dragChannelX;
    private int dragChannelY;
    /**
     * Set by setTopMediaOverlay whenever the focused view is a pane rather than a window block.
     */
    private PaneScreenViewStich lastPaneScreenView;
    /**
     * 手指这次滑动的屏幕像素偏移值
     */
    private int dragViewX;
    /**
     * Offsets read by moveControlWindow and the dragSizeChange helpers; a move is ignored unless
     * both offsets are at least MinDragPx in absolute value.
     */
    private int dragViewY;
    /**
     * 控制面板画布中的块的移动模式，不同模式就是移动缩放等操作
     */
    private int dragMode;
    /**
     * 双指间距，用来判断放大缩小
     */
    private float initFingerLength;
    /**
     * Distance between the two pointers on the latest pinch event; zoomControlWindow divides it by
     * initFingerLength to get fingerScale.
     */
    private float currentFingerLength;
    /**
     * 双指缩放比例
     */
    private float fingerScale = 1;
    /**
     * 控制面板手势模式
     */
    private int gestureMode = GESTURE_MODE_NONE;
    /**
     * 拖动生效的最小像素
     */
    private final int MinDragPx = 2;
    /**
     * 移动计数
     */
    private int moveNum;
    // 是否正在移动（缩放）
    private static boolean isMoving = false;
    /**
     * 记录上次点到的窗口块或面板块
     */
    private View focusView;

    /**
     * Wrapper for device calls: setWallBlockState reads the XW channel list through it, and
     * executeStitch sends the batch close and create requests through it.
     */
    private PlayerWrapper mPlayerWrapper = new PlayerWrapper();

    /**
     * Rebuilt by setWallBlockState: each entry maps a screen (ID minus one) to the device IP key,
     * the output index as text and the output's position in the sorted list; drawWindowsMN renames
     * windows from it.
     */
    private List<CrashBean> crashVideoOutList = new ArrayList<>();
    /**
     * 当前窗口块列表的所有分屏
     */
    private List<PaneScreenViewStich> paneScreenViewStichList = new ArrayList<>();
    /**
     * 获取序列列表传过来的数据
     */
    private List<SequenceInfoBean> sequenceInfoBeanList = new ArrayList<>();

    /**
     * Set by setDevIp and read only by the deprecated setWallBlockState2, which uses it in labels
     * and as the output key.
     */
    private String devIp = "";

    /**
     * Read once when the instance is created, so a device must already be in use at that time;
     * drawTVWallsEx and setLoginHandle replace it later.
     */
    private long loginHandle = DeviceManager.getInstance().getUsingDevice().getLoginHandle();
    /**
     * Prefix for the stitch identifiers that getCombinationStitchs compares against: a block with
     * ID 7 matches "swid_7".
     */
    private final String StitchIdHead = "swid_";

    /**
     * 记录点击位置下的窗口块列表
     */
    @Deprecated
    private List<WindowBlockViewStich> clickWindowList = new ArrayList<>();

    public DrawingPaperStitchView(Context context) {
        this(context, null);
    }

    public DrawingPaperStitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawingPaperStitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing this view as the root attaches the inflated layout as a child right away, so its
        // background view can be looked up at once.
        View view = inflate(context, R.layout.custom_drawing_stitchview, this);
        rlDrawingPage = view.findViewById(R.id.cdp_rl_drawing_page_bg);
        // Starts from the same zeroed size state that clearViews restores.
        initData();
    }

    /**
     * While true, setWindowBlocks records each drawn block in signBlockList as the baseline for
     * clickStitchAccept; it turns false after the first draw and setStitchModel sets it back to
     * true.
     */
    private boolean isFirstDrawStich = true;
    /**
     * Zero enables the output index records in resetOutIndex and the window renaming in
     * drawWindowsMN; setWndRoaming must set it before drawing for either to take effect.
     */
    private int wndRoaming = 0;
    /**
     * Mode 3 makes clickStitchTrial return at once; modes 2 and 4 make setStitchModel deselect and
     * drop every window block from the list.
     */
    private int stitchModel = 0;
    /**
     * Overrides the handle used for the XW channel query and the batch window calls until
     * drawTVWallsEx reads it again from the device in use.
     */
    public void setLoginHandle(long loginHandle) {
        this.loginHandle = loginHandle;
    }

    /**
     * 初始化画布之前数据
     */
    private void initData() {
        // Called from the constructor and clearViews; it must run before a redraw, because
        // drawTVWalls adds block sizes onto tvWallScaleWidth/Height instead of assigning them, and
        // leftover sums would enlarge the wall.
        tvWallInfoBean = null;
        tvWallWholeWidth = 0;
        tvWallWholeHeight = 0;
        tvWallScaleWidth = 0;
        tvWallScaleHeight = 0;
        spcWallScaleBlockWidth = 0;
        spcWallScaleBlockHeight = 0;
        scaleValue = 1.0F;
        normalBlockNum = 0;
        normalRow = 0;
        normalCol = 0;
        wallBlockNum = 0;
        wallBlockRow = 0;
        wallBlocCol = 0;
        minWindowWidth = 0;
        minWindowHeight = 0;
    }

    /**
     * After the normal RelativeLayout pass, each screen block and window block is placed again at
     * its stored canvas L/T/R/B; the window blocks built by drawWindowsMN carry no margins or
     * rules, so without this they would all sit at the top-left corner.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        LogUtil.i(true, "dcapp----onLayout, l = " + l + "----t = " + t + "----r = " + r + "----b = " + b);
        for (WallBlockView wall : wallBlockList) {
            wall.layout(wall.getL(), wall.getT(), wall.getR(), wall.getB());
        }
        for (WindowBlockViewStich windowBlock : windowBlockList) {
            LogUtil.i(true, "dcapp----onLayout,WindowBlockViewStich id " + windowBlock.getWindowInfoBean().getWindowName());
            windowBlock.changeLayout(windowBlock.getL(), windowBlock.getT(), windowBlock.getR(), windowBlock.getB(), true);
        }
    }

    /**
     * The gestures are handled in onTouchEvent; as an OnTouchListener this view consumes nothing.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * Returning true takes every touch stream away from the children, so screen, window and pane
     * views never receive touches directly and all gestures pass through onTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    /**
     * 处理单指按下和双指缩放的手势状态
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only down, second-finger down and finger-up events change state; move events fall
        // through the switch and are still consumed by the final return.
        int action = event.getAction();
        // While isStitched is true every event is swallowed without touching the gesture state.
        if (isStitched) return true;
        // ACTION_MASK strips the pointer index bits so that POINTER_DOWN and POINTER_UP match
        // whichever finger caused them.
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                LogUtil.i(true, "dcapp----onTouchEvent down");
                gestureMode = GESTURE_MODE_DRAG;
                moveNum = 0;
                touchDown(event);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                LogUtil.i(true, "dcapp----onTouchEvent pointer down");
                gestureMode = GESTURE_MODE_DOUBLE_ZOOM;
                // The starting pinch distance is the Euclidean distance between pointers 0 and 1:
                // points at (0,0) and (300,400) give 500.
                initFingerLength = (float) Math.sqrt(Math.pow(event.getX(0) - event.getX(1), 2)
                        + Math.pow(event.getY(0) - event.getY(1), 2));
                break;
            // Lifting the last finger only logs; gestureMode keeps its value until the next down
            // sets it again.
            case MotionEvent.ACTION_UP:
                LogUtil.i(true, "dcapp----onTouchEvent up");
                break;
            case MotionEvent.ACTION_POINTER_UP:
                LogUtil.i(true, "dcapp----onTouchEvent pointer up");
                // Lifting one of two fingers ends the pinch, and the remaining finger does not go
                // back to dragging.
                gestureMode = GESTURE_MODE_NONE;
                break;
        }
        return true;
    }

    /**
     * Checked by onTouchEvent and reloadWodestv; it starts false.
     */
    private boolean isStitched = false;

    /**
     * 根据选中的窗口块发送拼接控制状态：0 可拼接，1 可拼接多块，2 可分解
     */
    private void resetStitchState() {
        // Collects the blocks flagged as selected, then posts event 40995 with a code from the
        // size of that set and the kind of blocks in it.
        List<WindowBlockViewStich> stitchBlockList = new ArrayList<>();
        for (WindowBlockViewStich stitchBlock : windowBlockList) {
            if (stitchBlock.isSelectBlock()) {
                stitchBlockList.add(stitchBlock);
            }
        }
        // Nothing selected gives 0; a single block gives 2 when isCombinationSpilt is true and 0
        // otherwise.
        if (stitchBlockList.size() == 0) {
            EventBusUtil.post(new EventMsg(40995, 0));
        } else if (stitchBlockList.size() == 1) {
            // 选中的块是拼接块时为可分解
            if (stitchBlockList.get(0).isCombinationSpilt()) {
                EventBusUtil.post(new EventMsg(40995, 2));
            } else {
                EventBusUtil.post(new EventMsg(40995, 0));
            }
        } else {
            // 选中的块都是拼接块为可分解，部分是拼接块为无效
            boolean havaStitchBlock = false;
            // For two or more blocks the test uses isCombination: all combined gives 2, a mix
            // gives 0 and none combined gives 1, so three plain blocks give 1.
            boolean allStitchBlock = true;
            for (int i = 0; i < stitchBlockList.size(); i++) {
                if (stitchBlockList.get(i).isCombination()) {
                    havaStitchBlock = true;
                } else {
                    allStitchBlock = false;
                }
            }
            if (havaStitchBlock) {
                if (allStitchBlock) {
                    EventBusUtil.post(new EventMsg(40995, 2));
                } else {
                    EventBusUtil.post(new EventMsg(40995, 0));
                }
            } else {
                EventBusUtil.post(new EventMsg(40995, 1));
            }
        }
    }

    /**
     * 保证UI刷新操作放在 UI线程中
     */
    private void onSingleClickOnUiThread(View view) {
        // Lets callers on any thread run onSingleClick through the UI executor, since it touches
        // view borders and focus.
        UiThreadExecutor.runTask(new Runnable() {
            @Override
            public void run() {
                onSingleClick(view);
            }
        });
    }

    //哪些元素可以设为选中状态  窗口、面板
    @Override
    public void onSingleClick(View view) {
        // Pane branch: the clicked pane becomes the control pane and focus, and if it has no
        // recorded initial size, its owning window block is found by identity in every block's
        // pane list and getmPlayView is called on each of that block's panes.
        if (view instanceof PaneScreenViewStich) {
            controlPaneView = (PaneScreenViewStich) view;
            focusView = view;

            if (!controlPaneView.isHasInitSize()) {
                WindowBlockViewStich windowBlockViewIsClisk = null;
                int state = 0;
                for (int i = 0; i < windowBlockList.size(); i++) {
                    WindowBlockViewStich windowBlock = windowBlockList.get(i);
                    for (int j = 0; j < windowBlock.getPaneScreenList().size(); j++) {
                        if (windowBlock.getPaneScreenList().get(j) == controlPaneView) {
                            windowBlockViewIsClisk = windowBlock;
                            state = 1;
                            break;
                        }
                    }
                    if (state == 1) {
                        break;
                    }
                }
                // The pane must belong to a block in windowBlockList, because the owner found
                // above is used without a null check.
                for (int i = 0; i < windowBlockViewIsClisk.getPaneScreenList().size(); i++) {
                    windowBlockViewIsClisk.getPaneScreenList().get(i).getmPlayView();
                }
            }
        } else if (view instanceof WindowBlockViewStich) {
            // Window branch: sequence borders go on every other block whose ID appears in this
            // block's bound sequence; a block with no bound sequence gets an empty list and
            // changes nothing.
            focusView = view;
            WindowBlockViewStich windowBlock = (WindowBlockViewStich) view;
            List<MutableIntegerBean> mbind = windowBlock.getMbindWndSequenceBean() != null
                    ? windowBlock.getMbindWndSequenceBean().getWndIDList() : new ArrayList<MutableIntegerBean>();

            for (MutableIntegerBean result : mbind) {
                if (result.getValue() == windowBlock.getWindowBlockID()) {
                    continue;
                }
                for (WindowBlockViewStich windowBlockView1 : windowBlockList) {

                    if (result.getValue() == windowBlockView1.getWindowBlockID()) {
                        windowBlockView1.setSequenceBorder(true);
                    }
                }
            }

        } else if (view instanceof WallBlockView) {
            // 电视墙块不设焦点
        }
        // Event 40986 is posted for every click, screen block clicks included, even though those
        // set no focus.
        EventBusUtil.post(new EventMsg(40986));
    }

    /**
     * 双击窗口判断是否全屏缩放
     */
    @Override
    public void onDoubleClick(WindowBlockViewStich window) {
        // Null windows and lock status 0 are ignored; drawWindowsMN gives every block status 0, so
        // drawn blocks skip this unless their status is set to something else.
        if(window==null||window.getLockStatus()==0){
            return ;
        }

        // When the block is not enlarged, it grows to cover the whole screens that contain its
        // corners; when it is enlarged, recoverSizeEx restores the size recorded before.
        if (!window.isHasInitSize()) {

            // Corners come from on-screen positions, which matches isPointInsideViewOrOnBoundary's
            // use of getLocationOnScreen.
            int[] location = new int[2];
            window.getLocationOnScreen(location);
            int x1 = location[0];
            int y1 = location[1];
            int x2 = x1 + window.getWidth();
            int y2 = y1 + window.getHeight();
            WallBlockView wall1 = null, wall2 = null;
            // The top-left corner is searched from the last screen back and the bottom-right from
            // the first forward, with edge points counting as inside, so a corner on a seam
            // between screens 0 and 1 picks screen 1 for the top-left and screen 0 for the
            // bottom-right.
            for (int i = wallBlockList.size() - 1; i >= 0; i--) { // 倒叙遍历
                WallBlockView wall = wallBlockList.get(i);
                if (isPointInsideViewOrOnBoundary(x1, y1, wall)) {
                    wall1 = wall;
                    break;
                }
            }
            for (WallBlockView wall : wallBlockList) {
                if (isPointInsideViewOrOnBoundary(x2, y2, wall)) {
                    wall2 = wall;
                    break;
                }
            }

            LogUtil.i(true, "dcapp----onDoubleClick....");
            // If a corner lies on no screen, nothing changes; a window already covering exactly
            // those screens is also left alone.
            if (wall1 != null && wall2 != null) {
                if (window.getL() == wall1.getL() && window.getT() == wall1.getT()
                        && window.getR() == wall2.getR() && window.getB() == wall2.getB()) {
                    return;
                }
                int newL = wall1.getL();
                int newT = wall1.getT();
                int newR = wall2.getR();
                int newB = wall2.getB();

                LogUtil.i(true, "dcapp----onDoubleClickCallback, newL = " + newL + ", newT = " + newT + ", newR = " + newR + ", newB = " + newB
                        + ", l = " + x1 + ", t = " + y1 + ", r = " + x2 + ", b = " + y2);
                // The flag and recordInitSize come before the new bounds so that the next double
                // click can restore the earlier size.
                window.setHasInitSize(true);
                window.recordInitSize();
                window.setWindowBlockWidth(newR - newL);
                window.setWindowBlockHeight(newB - newT);
                window.setL(newL);
                window.setT(newT);
                window.setR(newR);
                window.setB(newB);
                window.changeLayout(newL, newT, newR, newB, false);
                // Only the first pane is checked; when it has a player, the surface's parent gets
                // a 1 px margin on every side.
                if (window.getPaneScreenList().get(0).getmPlayView() != null) {
                    ViewGroup parent = (ViewGroup) window.getPaneScreenList().get(0).getMsurface().getParent();
                    RelativeLayout.LayoutParams barParams = (RelativeLayout.LayoutParams) parent.getLayoutParams();
                    barParams.setMargins(1, 1, 1, 1);
                    parent.setLayoutParams(barParams);
                }
            }
        } else {
            window.setHasInitSize(false);
            window.recoverSizeEx();
        }

    }

    /**
     * Raw screen coordinates are kept because every hit test here compares against
     * getLocationOnScreen; setFocusView reads only initX/initY, so setting lastTouch after it
     * changes nothing for it.
     */
    private void touchDown(MotionEvent event) {
        initX = (int) event.getRawX();
        initY = (int) event.getRawY();
        setFocusView();

        lastTouchX = (int) event.getRawX();
        lastTouchY = (int) event.getRawY();
        LogUtil.i(true, "dcapp----onTouchEvent down, initX = " + initX + "initY = " + initY + "lastTouchX = " + lastTouchX + "lastTouchY = " + lastTouchY);
    }

    /**
     * Turns modifyWindow_Mode into a device command for controlWindow: with window roaming off
     * only pane zoom is sent, otherwise window zoom, pane zoom or shape change, and the mode is
     * reset at the end.
     */
    @Deprecated
    private void touchUp(MotionEvent event) {
        if (controlWindow == null) {
            return;
        }
        WindowInfoBean window = controlWindow.getWindowInfoBean();
        if (window == null) {
            return;
        }
        // 普通屏幕显示
        if (DeviceManager.getInstance().getUsingDevice().getDeviceCapabilitySetBean().getWndRoaming() == 0) {
            // 分屏缩放
            if (modifyWindow_Mode == SCREEN_MODE_ZOOM && focusView instanceof PaneScreenViewStich) {
                // The third ZoomInfoBean argument is 1 when the pane is currently enlarged and 0
                // otherwise, and the pane ID comes from the focused pane.
                if (controlWindow.isPaneScreenLarge()) {
                    DeviceManager.getInstance().ZoomWndOrScreen(new ZoomInfoBean(window.getWindowID(), 0, 1, ((PaneScreenViewStich) focusView).getPaneScreenID()));
                } else {
                    DeviceManager.getInstance().ZoomWndOrScreen(new ZoomInfoBean(window.getWindowID(), 0, 0, ((PaneScreenViewStich) focusView).getPaneScreenID()));
                }
            }

            modifyWindow_Mode = GESTURE_MODE_NONE;
        } else { // 拼接屏

            if (modifyWindow_Mode != WINDOW_MODE_SINGLECLICK) {
                // Window zoom is only sent for pane mode 100, with the second argument 1 instead
                // of 0 as in the pane branches, and the enlarged state taken from isHasInitSize.
                if (modifyWindow_Mode == WINDOW_MODE_ZOOM && controlWindow.getPaneScreenMode() == 100) {
                    if (controlWindow.isHasInitSize()) {
                        DeviceManager.getInstance().ZoomWndOrScreen(new ZoomInfoBean(window.getWindowID(), 1, 1, 0));
                    } else {
                        DeviceManager.getInstance().ZoomWndOrScreen(new ZoomInfoBean(window.getWindowID(), 1, 0, 0));
                    }
                } else if (modifyWindow_Mode == SCREEN_MODE_ZOOM) {
                    LogUtil.i(true, "stitchdev_模式为分屏缩放");
                    // 分屏缩放
                    if (focusView instanceof PaneScreenViewStich) {
                        LogUtil.i(true, "stitchdev 开始分屏缩放");
                        if (controlWindow.isPaneScreenLarge()) {
                            DeviceManager.getInstance().ZoomWndOrScreen(new ZoomInfoBean(window.getWindowID(), 0, 1, ((PaneScreenViewStich) focusView).getPaneScreenID()));
                        } else {
                            DeviceManager.getInstance().ZoomWndOrScreen(new ZoomInfoBean(window.getWindowID(), 0, 0, ((PaneScreenViewStich) focusView).getPaneScreenID()));
                        }
                    }
                } else if (modifyWindow_Mode == WINDOW_MODE_SHAPE_CHANGE) {

                    window.setWindowModifyCmd(0xFFFF);
                    // Canvas bounds go back to device units: on a one-column wall 600 px wide with
                    // normalCol 0, L = 300 becomes 1 * 10080 * 300 / 600 = 5040.
                    window.setWindowAreaTopLeftX(retX(controlWindow.getL()));
                    window.setWindowAreaTopLeftY(retY(controlWindow.getT()));
                    window.setWindowAreaBottomRightX(retX(controlWindow.getR()));
                    window.setWindowAreaBottomRightY(retY(controlWindow.getB()));
                    // 更新修改窗口
                    DeviceManager.getInstance().modifyWindowBlock(window);
                }
            }
            // Every roaming-mode path, including single click, ends by clearing the shared mode.
            modifyWindow_Mode = GESTURE_MODE_NONE;

        }

    }

    /**
     * Order of guards: reentry through the static isMoving flag, no control window, lock status 0,
     * then a locked or playing first pane; only a playing pane shows a toast.
     */
    private void touchMove(MotionEvent event) {
        try {
            if(isMoving){
                return ;
            }
            if(controlWindow==null){
                return ;
            }
            if(controlWindow.getLockStatus()==0){
                return ;
            }
            if(controlWindow.getPaneScreenList()!=null&&controlWindow.getPaneScreenList().size()>0&&(controlWindow.getPaneScreenList().get(0).isLock||controlWindow.getPaneScreenList().get(0).isPlay)){
                // 窗口为播放、锁定，不能拖动窗口
                if(controlWindow.getPaneScreenList().get(0).isPlay)
                    ToastUtil.showToast(mContext,R.string.This_window_is_playing_video);
                return ;
            }
            // The static flag is shared by all instances, so a move in progress on one canvas
            // blocks moves on another until it clears.
            isMoving=true;
            if (gestureMode == GESTURE_MODE_DRAG) {
                moveControlWindow();
            } else if (gestureMode == GESTURE_MODE_DOUBLE_ZOOM) {
                zoomControlWindow(event);
            }
            isMoving = false;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Deprecated
    private void setFocusWind() {
    }

    /**
     * Runs on the UI thread: each block's number text becomes its window name, then panes are
     * labelled, with pane 0 showing the window name and the others blank, and bound panes show
     * state 1.
     */
    public void initWindoesData() {
        UiThreadExecutor.runTask(new Runnable() {
            @Override
            public void run() {
                if (windowBlockList == null) {
                    return;
                }
                for (WindowBlockViewStich windowBlock : windowBlockList) {
                    if (windowBlock == null) {
                        continue;
                    }
                    if (windowBlock.getWindowInfoBean() != null) {
                        windowBlock.setWindowNumberText(windowBlock.getWindowInfoBean().getWindowName());
                        // The key joins the decoder IP, wall ID and block ID with no separator, so
                        // it needs tvWallInfoBean, which only drawTVWalls sets; IP "x" with wall 2
                        // and block 5 gives "x25".
                        String keyT = tvWallInfoBean.getDecodeIP() + TvWallID + windowBlock.getWindowBlockID();

                        String result = DBORMTool.getInstance(getmContext()).getVelFromKey(keyT);
                        boolean isLock = !TextUtils.isEmpty(result) && result.equals("true");
                    }
                    if (windowBlock.getPaneScreenList() != null) {
                        for (int i = 0; i < windowBlock.getPaneScreenList().size(); i++) {
                            if (windowBlock.getPaneScreenList().get(i) != null) {
                                // 分屏时，第一块显示窗口名，其它清空
                                if (i == 0) {
                                    if (windowBlock.getWindowInfoBean() != null) {
                                        windowBlock.getPaneScreenList().get(i).setWindows_Text(windowBlock.getWindowInfoBean().getWindowName());
                                    }
                                } else {
                                    windowBlock.getPaneScreenList().get(i).setWindows_Text("");
                                }
                                // A pane counts as bound when its block has a bound sequence or
                                // its channel has a non-empty IP; only visible bound panes are
                                // relabelled.
                                boolean isLock = false;
                                if (windowBlock.getMbindWndSequenceBean() != null) {
                                    isLock = true;
                                }
                                if (windowBlock.getPaneScreenList().get(i).getChannelInfoBean() != null && !TextUtils.isEmpty(windowBlock.getPaneScreenList().get(i).getChannelInfoBean().getIp())) {
                                    isLock = true;
                                }
                                if (isLock && windowBlock.getPaneScreenList().get(i).getVisibility() == View.VISIBLE) {
                                    windowBlock.getPaneScreenList().get(i).setWindows_Text("");
                                    if (windowBlock.getWindowInfoBean() != null && i == 0) {
                                        windowBlock.getPaneScreenList().get(i).setWindows_Text(windowBlock.getWindowInfoBean().getWindowName());
                                    }
                                    if (windowBlock.getPaneScreenList().get(i).getChannelInfoBean() != null) {
                                        windowBlock.getPaneScreenList().get(i).setState(1, windowBlock.getPaneScreenList().get(i).getChannelInfoBean().getChannelName());
                                    }
                                }

                            }
                            // Runs after the channel label, so on visible panes the bound sequence
                            // name replaces the channel name.
                            if (windowBlock.getMbindWndSequenceBean() != null && windowBlock.getPaneScreenList().get(i).getVisibility() == View.VISIBLE) {
                                windowBlock.getPaneScreenList().get(i).setState(1, windowBlock.getMbindWndSequenceBean().getName());
                            }
                        }

                        // Called once per block after all its panes are labelled.
                        windowBlock.restSplitModel();
                    }
                }
            }
        });
    }

    /**
     * 设置选中窗口块，多块重叠时取图层最高的
     */
    private void setFocusView() {
        // Collects every block whose interior strictly holds the down point; when none match, the
        // method returns here, controlWindow keeps its previous value and no delayed selection
        // toggle is scheduled.
        clickWindowList.clear();
        for (WindowBlockViewStich windowBlockView : windowBlockList) {
            if (isPointInsideView(initX, initY, windowBlockView)) {
                clickWindowList.add(windowBlockView);
            }
        }
        if (clickWindowList.size() == 1) {
            controlWindow = clickWindowList.get(0);
        } else {
            if (clickWindowList.size() <= 1) {
                return;
            }
            // wLayer starts at -1 so a layer of 0 can still win; the comparison is strict, so with
            // layers 2, 5, 5 the first block at 5 is chosen.
            int wLayer = -1;
            WindowBlockViewStich wd = null;

            for (WindowBlockViewStich windowBlockView : clickWindowList) {
                WindowInfoBean bean = windowBlockView.getWindowInfoBean();
                if (bean.getWindowLayer() > wLayer) {
                    wLayer = bean.getWindowLayer();
                    wd = windowBlockView;
                }
            }

            controlWindow = wd;
        }

        if (controlWindow != null) {
            // The drag mode is classified against the chosen block before onClickWindowEx passes
            // it the same point.
            setDragMode(initX, initY, controlWindow);
            controlWindow.onClickWindowEx(initX, initY);
        }

        // A new thread waits 100 ms, then setTopMediaOverlay runs on the UI thread, so the
        // selection toggles after the block has handled its own click; an interrupt skips the
        // toggle.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(100);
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
     * 获取选中的窗口块列表
     */
    private List<WindowBlockViewStich> getSeletedWindowList() {
        // Has a side effect: every block that is not selected also gets its View selected flag
        // cleared.
        List<WindowBlockViewStich> seletedWindowList = new ArrayList<>();
        for (int i = 0; i < windowBlockList.size(); i++) {
            if (windowBlockList.get(i).isSelectBlock()) {
                seletedWindowList.add(windowBlockList.get(i));
            } else {
                windowBlockList.get(i).setSelected(false);
            }
        }
        return seletedWindowList;
    }

    /**
     * Acts only when focusView (set by onSingleClick) and controlWindow are both present; any
     * focus that is not a window block is cast to a pane.
     */
    private void setTopMediaOverlay() {

        if (focusView != null && controlWindow != null) {
            if (focusView instanceof WindowBlockViewStich) {

                LogUtil.print("setTopMediaOverlay focusView is WindowBlockViewStich isMovable false");
                WindowBlockViewStich focusWindow = (WindowBlockViewStich) focusView;
            } else {

                PaneScreenViewStich paneScreenView = (PaneScreenViewStich) focusView;

                LogUtil.print("setTopMediaOverlay focusView is PaneScreenViewStich ");

                LogUtil.print("PaneScreenViewStich getWindowBlockID " + paneScreenView.getWindowBlockID());

                lastPaneScreenView = paneScreenView;

            }

            if (controlWindow != null) {
                // Toggling means a second tap on the same block deselects it; the list is rebuilt
                // twice below, once for the log and once for the test.
                controlWindow.setSelectState(!controlWindow.isSelectBlock());
                LogUtil.print("controlWindow isCombination " + controlWindow.isCombinationSpilt() + " isSelected " + controlWindow.isSelectBlock());
            }

            LogUtil.print(" seletedWindowList size " + getSeletedWindowList().size() + " getWindowBlockID " + controlWindow.getWindowBlockID());
            // When nothing is selected after the toggle, every screen and window is cleared before
            // the stitch state is posted.
            if (getSeletedWindowList().size() == 0) {
                setChildrenUnselected();
            }
            // 设置拼接控制状态
            resetStitchState();
        } else {
            LogUtil.print("setTopMediaOverlay focusView controlWindow is null");
        }

    }


    /**
     * 电视墙模式下，判断点击到底哪个窗口、分屏。
     *
     * @param lastTouchX
     * @param lastTouchY
     */
    @Deprecated
    private void judgeWallWindow(int lastTouchX, int lastTouchY) {
        // Resets the control targets to fresh placeholder views, then hit-tests windows first,
        // then screen blocks when no window was hit, then the panes of the hit window.
        controlWallBlockView = new WallBlockView(mContext);
        controlWindow = new WindowBlockViewStich(mContext);
        controlPaneView = new PaneScreenViewStich(mContext);
        controlPaneID = 0;
        pointStatus = 0;
        new WallBlockView(mContext);
        new WindowBlockViewStich(mContext);
        new PaneScreenViewStich(mContext);
        //计算点的值
        lastTouchX = pageViewX + lastTouchX + (pageWidth - justBoardWidth) / 2;
        lastTouchY = pageViewY + lastTouchY + (pageHeight - justBoardHeight) / 2;
        for (int i = 0; i < windowBlockList.size(); i++) {
            WindowBlockViewStich windowBlock = windowBlockList.get(i);
            if (isPointInsideView(lastTouchX, lastTouchY, windowBlock)) {
                pointStatus = 1;
                controlWindow = windowBlock;
                focusView = controlWindow;
                break;
            }
        }

        // A screen block only becomes the control block when it is bound, but the first screen
        // containing the point ends the search either way.
        if (pointStatus == 0) {
            // 判断是不是电视墙的多块范围内
            for (int i = 0; i < wallBlockList.size(); i++) {
                WallBlockView wallBlockView = wallBlockList.get(i);
                if (isPointInsideView(lastTouchX, lastTouchY, wallBlockView)) {
                    if (wallBlockView.isIsbound())
                        controlWallBlockView = wallBlockView;
                    break;
                }
            }
        } else {

            // Each matching pane overwrites the previous one, so the last pane in list order that
            // holds the point wins.
            for (int i = 0; i < controlWindow.getPaneScreenList().size(); i++) {
                PaneScreenViewStich paneScreenView = controlWindow.getPaneScreenList().get(i);
                if (isPointInsideView(lastTouchX, lastTouchY, paneScreenView)) {
                    controlPaneID = paneScreenView.getPaneScreenID();
                    controlPaneView = paneScreenView;
                    focusView = controlPaneView;
                }
            }
        }
    }

    /**
     * 判断点击的是否在当前区域，
     */
    private boolean isPointInsideView(float lastTouchX, float lastTouchY, View view) {
        // The comparison is strict, so for a view at x 100 and width 50, the x values 100 and 150
        // are outside and 101 to 149 are inside; callers must pass raw screen coordinates.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        if (lastTouchX > x && lastTouchX < (x + view.getWidth())
                && lastTouchY > y && lastTouchY < (y + view.getHeight())) {
            return true;
        }
        return false;
    }

    /**
     * 按块的画布坐标判断点是否在块内
     */
    private boolean isPointInsideViewRelatively(float lastTouchX, float lastTouchY, View view) {
        // The same strict test, but against the stored canvas L/T plus the view's current size, so
        // it does not depend on where layout has placed the view; other view types give false.
        int x = 0;
        int y = 0;
        if (view instanceof WallBlockView) {
            x = ((WallBlockView) view).getL();
            y = ((WallBlockView) view).getT();
        } else if (view instanceof WindowBlockViewStich) {
            x = ((WindowBlockViewStich) view).getL();
            y = ((WindowBlockViewStich) view).getT();
        } else if (view instanceof PaneScreenViewStich) {
            x = ((PaneScreenViewStich) view).getL();
            y = ((PaneScreenViewStich) view).getT();
        } else {
            return false;
        }
        if (lastTouchX > x && lastTouchX < (x + view.getWidth())
                && lastTouchY > y && lastTouchY < (y + view.getHeight())) {
            return true;
        }
        return false;
    }

    /**
     * Edges count as inside here, which onDoubleClick needs because a window corner usually sits
     * exactly on a screen edge.
     */
    private boolean isPointInsideViewOrOnBoundary(float lastTouchX, float lastTouchY, View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        if (lastTouchX >= x && lastTouchX <= (x + view.getWidth())
                && lastTouchY >= y && lastTouchY <= (y + view.getHeight())) {
            return true;
        }
        return false;
    }

    /**
     * 设置移动模式
     *
     * @param lastTouchX  点击点的屏幕X
     * @param lastTouchY  点击点的屏幕Y
     * @param controlView 控制view，窗口或分屏
     */
    private void setDragMode(float lastTouchX, float lastTouchY, View controlView) {

        // For a view at x 0 that is 800 wide, a touch below 100 is on the left edge, above 700 on
        // the right edge, and in between on neither; the same eighths apply vertically.
        int[] location = new int[2];
        controlView.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        if (lastTouchX < x + controlView.getWidth() / 8.0f) {
            if (lastTouchY < y + controlView.getHeight() / 8.0f) {
                dragMode = DRAG_MODE_SIZE_CHANGE_LEFT_TOP;
            } else if (lastTouchY > y + controlView.getHeight() * 7.0f / 8.0f) {
                dragMode = DRAG_MODE_SIZE_CHANGE_LEFT_BOTTOM;
            } else {
                dragMode = DRAG_MODE_SIZE_CHANGE_LEFT;
            }
        } else if (lastTouchX > x + controlView.getWidth() * 7.0f / 8.0f) {
            if (lastTouchY < y + controlView.getHeight() / 8.0f) {
                dragMode = DRAG_MODE_SIZE_CHANGE_RIGHT_TOP;
            } else if (lastTouchY > y + controlView.getHeight() * 7.0f / 8.0f) {
                dragMode = DRAG_MODE_SIZE_CHANGE_RIGHT_BOTTOM;
            } else {
                dragMode = DRAG_MODE_SIZE_CHANGE_RIGHT;
            }
        } else {
            if (lastTouchY < y + controlView.getHeight() / 8.0f) {
                dragMode = DRAG_MODE_SIZE_CHANGE_TOP;
            } else if (lastTouchY > y + controlView.getHeight() * 7.0f / 8.0f) {
                dragMode = DRAG_MODE_SIZE_CHANGE_BOTTOM;
            } else {
                dragMode = DRAG_MODE_TRANSLATION;
            }
        }

    }

    /**
     * 移动控制块
     */
    private synchronized void moveControlWindow() {
        // Requires a locked-in control window with a nonzero lock status; the measured size is
        // read before the position changes.
        if (controlWindow == null || controlWindow.getLockStatus() == 0) {
            return;
        } else {


            int width = controlWindow.getMeasuredWidth();
            int height = controlWindow.getMeasuredHeight();
            // Both axes must move at least MinDragPx, so a purely horizontal drag with a vertical
            // offset of 0 is ignored.
            if (Math.abs(dragViewX) < MinDragPx || Math.abs(dragViewY) < MinDragPx) {
                return;
            }

            switch (dragMode) {
                // Translation keeps the size and shifts the block back inside the wall: a wall 600
                // wide, block width 200, L 450 and dx 20 give R 670, clamped to R 600 and L 400.
                case DRAG_MODE_TRANSLATION: // 直接移动窗口
                    // 防止移动出电视墙区域
                    int l = controlWindow.getL() + dragViewX;
                    int t = controlWindow.getT() + dragViewY;
                    int r = l + width;
                    int b = t + height;
                    if (l < 0) {
                        l = 0;
                        r = l + width;
                    }
                    if (t < 0) {
                        t = 0;
                        b = t + height;
                    }
                    // The right and bottom clamps come after the left and top ones, so a block
                    // wider than the wall ends up with its right edge on the wall edge.
                    if (r > tvWallScaleWidth) {
                        r = tvWallScaleWidth;
                        l = r - width;
                    }
                    if (b > tvWallScaleHeight) {
                        b = tvWallScaleHeight;
                        t = b - height;
                    }

                    Log.d("MoveApp", " "+l+"  "+t+"  "+r);

                    controlWindow.setL(l);
                    controlWindow.setT(t);
                    controlWindow.setR(r);
                    controlWindow.setB(b);
                    break;
                case DRAG_MODE_SIZE_CHANGE_LEFT:
                    dragSizeChangeLeft();
                    break;
                case DRAG_MODE_SIZE_CHANGE_TOP:
                    dragSizeChangeTop();
                    break;
                case DRAG_MODE_SIZE_CHANGE_RIGHT:
                    dragSizeChangeRight();
                    break;
                case DRAG_MODE_SIZE_CHANGE_BOTTOM:
                    dragSizeChangeBottom();
                    break;
                case DRAG_MODE_SIZE_CHANGE_LEFT_TOP:
                    dragSizeChangeLeft();
                    dragSizeChangeTop();
                    break;
                case DRAG_MODE_SIZE_CHANGE_RIGHT_TOP:
                    dragSizeChangeRight();
                    dragSizeChangeTop();
                    break;
                case DRAG_MODE_SIZE_CHANGE_LEFT_BOTTOM:
                    dragSizeChangeLeft();
                    dragSizeChangeBottom();
                    break;
                case DRAG_MODE_SIZE_CHANGE_RIGHT_BOTTOM:
                    dragSizeChangeRight();
                    dragSizeChangeBottom();
                    break;
                default:
                    break;
            }
            LogUtil.i(true, "dcapp----onTouchEvent touchMove, "
                    + ", initX = " + initX + ", initY = " + initY + ", lastTouchX = " + lastTouchX + ", lastTouchY = " + lastTouchY
                    + ", dragViewX = " + dragViewX + ", dragViewY = " + dragViewY + ", tvWallScaleWidth = " + tvWallScaleWidth
                    + ", tvWallScaleHeight = " + tvWallScaleHeight);
            // Any move clears the enlarged flag, so a later double click enlarges the block again
            // instead of restoring it.
            controlWindow.setHasInitSize(false);
            // Translation passes true to changeLayout, like onLayout does, while resizing passes
            // false.
            if (dragMode == DRAG_MODE_TRANSLATION) {
                controlWindow.changeLayout(controlWindow.getL(), controlWindow.getT(), controlWindow.getR(), controlWindow.getB(), true);
            } else {

                controlWindow.changeLayout(controlWindow.getL(), controlWindow.getT(), controlWindow.getR(), controlWindow.getB(), false);
            }
        }
    }

    /**
     * 往左拖时的坐标计算，L 不小于0，宽度不小于最小窗口宽度
     */
    private int dragSizeChangeLeft() {

        // Clamped to zero first, then to the minimum width: R 100, minimum 40 and L moving to 80
        // give L 60 and width 40. moveControlWindow ignores the returned value.
        int l = controlWindow.getL() + dragViewX;
        if (l < 0) {
            l = 0;
        }
        if (controlWindow.getR() - l < minWindowWidth) {
            l = controlWindow.getR() - minWindowWidth;
        }
        controlWindow.setWindowBlockWidth(controlWindow.getR() - l);
        controlWindow.setL(l);
        return l;
    }

    /**
     * 往顶端拖时的坐标计算，T 不小于0，高度不小于最小窗口高度
     */
    private int dragSizeChangeTop() {
        // Same order as the left edge: T is clamped to zero, then kept at least minWindowHeight
        // above B, and the stored height is updated from the final T.
        int t = controlWindow.getT() + dragViewY;
        if (t < 0) {
            t = 0;
        }
        if (controlWindow.getB() - t < minWindowHeight) {
            t = controlWindow.getB() - minWindowHeight;
        }
        controlWindow.setWindowBlockHeight(controlWindow.getB() - t);
        controlWindow.setT(t);
        return t;
    }

    /**
     * 往右拖时的坐标计算，R 不大于画布最大宽度
     */
    private int dragSizeChangeRight() {
        // R is first limited to the canvas width, then kept at least minWindowWidth right of L: L
        // 100, minimum 40 and R moving to 120 give R 140.
        int r = controlWindow.getR() + dragViewX;
        if (r > tvWallScaleWidth) {
            r = tvWallScaleWidth;
        }
        int ratioROfL = r - controlWindow.getL();
        if (ratioROfL < minWindowWidth) {
            r = controlWindow.getL() + minWindowWidth;
        }
        controlWindow.setWindowBlockWidth(r - controlWindow.getL());
        controlWindow.setR(r);
        return r;
    }

    /**
     * 往底端拖时的坐标计算，B 不大于画布最大高度
     */
    private synchronized int dragSizeChangeBottom() {
        // Same pattern as the right edge, using tvWallScaleHeight as the limit and minWindowHeight
        // as the minimum.
        int b = controlWindow.getB() + dragViewY;
        if (b > tvWallScaleHeight) {
            b = tvWallScaleHeight;
        }
        int ratioROfL = b - controlWindow.getT();
        if (ratioROfL < minWindowHeight) {
            b = controlWindow.getT() + minWindowHeight;
        }
        controlWindow.setWindowBlockHeight(b - controlWindow.getT());
        controlWindow.setB(b);
        return b;
    }

    /**
     * 双指缩放控制块
     *
     * @param event
     */
    private synchronized void zoomControlWindow(MotionEvent event) {
        if (controlWindow == null || controlWindow.getLockStatus() == 0) {
            return;
        } else {
            // fingerScale is the current distance over the previous one: going from 500 to 600
            // gives 1.2, so a block 200 wide becomes 240.
            currentFingerLength = (float) Math.sqrt(Math.pow(event.getX(0) - event.getX(1), 2)
                    + Math.pow(event.getY(0) - event.getY(1), 2));
            fingerScale = currentFingerLength / initFingerLength;
            int wid = (int) (controlWindow.getWindowBlockWidth() * fingerScale);
            int hei = (int) (controlWindow.getWindowBlockHeight() * fingerScale);
            // Size is kept between the minimum window size and the whole wall, before the centre
            // is worked out.
            if (wid > tvWallScaleWidth) {
                wid = tvWallScaleWidth;
            }
            if (wid < minWindowWidth) {
                wid = minWindowWidth;
            }
            if (hei > tvWallScaleHeight) {
                hei = tvWallScaleHeight;
            }
            if (hei < minWindowHeight) {
                hei = minWindowHeight;
            }
            // The centre comes from the current L/T plus half of the stored block size, so the
            // zoom grows or shrinks around it.
            int centerX = (int) (controlWindow.getL() + controlWindow.getWindowBlockWidth() / 2.0f);
            int centerY = (int) (controlWindow.getT() + controlWindow.getWindowBlockHeight() / 2.0f);
            // Ratios between 0.95 and 1.05 are skipped without updating initFingerLength, so slow
            // pinches add up until they pass 5 percent.
            if (fingerScale > 0.95 && fingerScale < 1.05) {
                return;
            }

            // 防止移动出电视墙区域
            int l = (int) (centerX - wid / 2.0f);
            // The new box is centred on the old centre and then shifted back inside the wall
            // without changing its size.
            int t = (int) (centerY - hei / 2.0f);
            int r = l + wid;
            int b = t + hei;
            if (l < 0) {
                l = 0;
                r = l + wid;
            }
            if (t < 0) {
                t = 0;
                b = t + hei;
            }
            if (r > tvWallScaleWidth) {
                r = tvWallScaleWidth;
                l = r - wid;
            }
            if (b > tvWallScaleHeight) {
                b = tvWallScaleHeight;
                t = b - hei;
            }

            LogUtil.i(true, "dcapp----onTouchEvent zoomControlWindow, "
                    + ", initFingerLength = " + initFingerLength + ", currentFingerLength = " + currentFingerLength
                    + ", fingerScale = " + fingerScale + ", scaleWidth = " + wid
                    + ", scaleHeight = " + hei + ", l = " + l + ", t = " + t + ", r = " + r + ", b = " + b);
            controlWindow.setWindowBlockWidth(wid);
            controlWindow.setWindowBlockHeight(hei);
            controlWindow.setL(l);
            controlWindow.setT(t);
            controlWindow.setR(r);
            controlWindow.setB(b);
            controlWindow.setHasInitSize(false);
            controlWindow.changeLayout(l, t, r, b, false);
            // The current distance becomes the reference, so each applied step scales relative to
            // the previous one instead of to the start of the gesture.
            initFingerLength = currentFingerLength;
        }

    }

    @Override
    public String toString() {
        // Reports only the wall sizes, scale and minimum window size, for logging.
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

    /**
     * Used only by the deprecated setWallBlockState2.
     */
    public void setDevIp(String ip) {
        this.devIp = ip;

    }

    /**
     * Public entry point for drawing; the blocks from a previous drawing should be removed with
     * clearViews first, because drawTVWalls appends to the lists and adds to the scale sums.
     */
    public void drawTVWallsEx(final TVWallInfoBean tVWallInfoBean, Activity mAtivity, final List<WindowInfoBean> windowInfoBeanList) {
        mContext = mAtivity;
        this.TvWallID = tVWallInfoBean.getTvWallID();
        // Read again here so the drawing uses the device that is in use now, not the one at
        // construction.
        loginHandle = DeviceManager.getInstance().getUsingDevice().getLoginHandle();
        Log.e("drawTVWallsEx", "~~start~~~");
        focusView = null;
        controlWindow = null;
        // Focus is cleared first so no stale block from an earlier drawing stays as the target.
        drawTVWalls(tVWallInfoBean, windowInfoBeanList);

        // Label refresh is queued on the UI thread after the blocks exist.
        initWindoesData();

        // Resets the stitch buttons to state 0 after every redraw.
        EventBusUtil.post(new EventMsg(40995, 0));
    }

    /**
     * Static, so the last drawn wall's device ID is shared by every instance.
     */
    public static int DeviceID;

    /**
     * 画TVWall及窗口
     *
     * @param tVWallInfoBean   TVWall结构体信息
     * @param windowInfoBeans 窗口信息列表
     */
    private void drawTVWalls(final TVWallInfoBean tVWallInfoBean, List<WindowInfoBean> windowInfoBeans) {
        // The bean must be stored before the size helpers run, since they read the format string
        // and the row and column counts from the field.
        DeviceID = tVWallInfoBean.getTvWallDeviceID();
        setTvWallInfoBean(tVWallInfoBean);

        wallBlockRow = tVWallInfoBean.getTvWallRowNum();
        wallBlocCol = tVWallInfoBean.getTvWallColNum();
        // The block count only decides between the single-screen branch and the grid branch.
        wallBlockNum = wallBlockRow * wallBlocCol;

        // Screen blocks are built on the same grid whatever LedSpecNum is, since this view places
        // windows in 10080 units per screen. A zero resolution product falls back to the format
        // table.
        // 没有分辨率时按制式计算电视墙大小
        if (tVWallInfoBean.getTvWallResolutionWidth() * tVWallInfoBean.getTvWallResolutionHeigth() == 0) {
            // A zero in either resolution value makes the product zero, so both sizes come from
            // the format instead.
            setTvWallWholeWidthByTVWallFormat(tVWallInfoBean.getTvWallFormat());
            setTvWallWholeHeightByTVWallFormat(tVWallInfoBean.getTvWallFormat());
            // Sets scaleValue, which the block sizes below divide by.
            adjustDrawingPaperSize();
            for (int i = 0; i < wallBlockRow; i++) {
                for (int j = 0; j < wallBlocCol; j++) {
                    WallBlockView wallview = new WallBlockView(mContext);
                    // IDs are row-major: row 1, column 2 on a three-column wall gives 5.
                    wallview.setWallBlockID(i * wallBlocCol + j);
                    // Truncated per block: 5760 px whole at scale 6.0 over 3 columns gives 320 per
                    // block.
                    int width = (int) ((tvWallWholeWidth / scaleValue) / wallBlocCol);
                    int height = (int) ((tvWallWholeHeight / scaleValue) / wallBlockRow);
                    // Only the first row adds to the width and only the first column adds to the
                    // height, so each column and row is counted once: three columns of 320 give
                    // 960.
                    if (i == 0) {
                        tvWallScaleWidth += width;
                    }
                    if (j == 0) {
                        tvWallScaleHeight += height;
                    }

                    LogUtil.e(true, "wallBlockWidth :" + width + ", wallBlockHeight" + height);
                    // The layout params set the size, and the stored L/T/R/B values place the
                    // block in onLayout.
                    wallview.setLayoutParams(new LayoutParams(width, height));
                    wallview.setL(j * width);
                    wallview.setT(i * height);
                    wallview.setR((j + 1) * width);
                    wallview.setB((i + 1) * height);
                    wallview.setTag("wallBlockID" + wallview.getWallBlockID());
                    wallBlockList.add(wallview);
                    addView(wallview);
                }

            }
        }
        else {
            // 多块屏幕
            if (wallBlockNum != 1) {
                // Grid of several screens: the whole size is the per-screen resolution times the
                // column or row count.
                tvWallWholeWidth = wallBlocCol * tVWallInfoBean.getTvWallResolutionWidth();
                tvWallWholeHeight = wallBlockRow * tVWallInfoBean.getTvWallResolutionHeigth();
                adjustDrawingPaperSize();
                for (int i = 0; i < wallBlockRow; i++) {
                    for (int j = 0; j < wallBlocCol; j++) {
                        WallBlockView wallview = new WallBlockView(mContext);
                        wallview.setWallBlockID(i * wallBlocCol + j);
                        int width = (int) ((tvWallWholeWidth / scaleValue) / wallBlocCol);
                        int height = (int) ((tvWallWholeHeight / scaleValue) / wallBlockRow);

                        if (i == 0) {
                            tvWallScaleWidth += width;
                        }
                        if (j == 0) {
                            tvWallScaleHeight += height;
                        }

                        wallview.setLayoutParams(new LayoutParams(width, height));

                        wallview.setL(j * width);
                        wallview.setT(i * height);
                        wallview.setR((j + 1) * width);
                        wallview.setB((i + 1) * height);
                        wallview.setTag("wallBlockID" + wallview.getWallBlockID());

                        wallBlockList.add(wallview);
                        addView(wallview);
                    }
                }

            }
            else {
                // 单屏，宽、高就是分辨率
                tvWallWholeWidth = tVWallInfoBean.getTvWallResolutionWidth();
                // With a single screen the row and column counts are 1, so the block is the whole
                // canvas.
                tvWallWholeHeight = tVWallInfoBean.getTvWallResolutionHeigth();
                adjustDrawingPaperSize();

                WallBlockView wallview = new WallBlockView(mContext);
                // The single block gets ID 1, unlike the grid branch, where the first block gets
                // 0.
                wallview.setWallBlockID(1);
                int width = (int) ((tvWallWholeWidth / scaleValue) / wallBlocCol);
                int height = (int) ((tvWallWholeHeight / scaleValue) / wallBlockRow);

                tvWallScaleWidth += width;
                tvWallScaleHeight += height;
                wallview.setLayoutParams(new LayoutParams(width, height));
                wallview.setL(0);
                wallview.setT(0);
                wallview.setR(width);
                wallview.setB(height);
                wallview.setTag("wallBlockID" + wallview.getWallBlockID());
                wallBlockList.add(wallview);
                addView(wallview);
            }
        }

        LogUtil.printDebug("drawTVWalls2 wallBlockList.size() "
                + wallBlockList.size() + " windowInfoBeans size " + windowInfoBeans.size());
        // Must run before setWindowBlocks: drawWindowsMN renames windows from crashVideoOutList,
        // which this call rebuilds.
        setWallBlockState();

        // After a clearViews the window list is empty at this point, so the per-position updates
        // inside resetOutIndex only reach blocks on a redraw without clearing.
        setWindowBlocks(windowInfoBeans);

    }


    /**
     * 设置电视墙屏幕块的状态和输出序号
     */
    private void setWallBlockState() {
        // The IP of the device in use becomes the key of each output record.
        String deviceIP = DeviceManager.getInstance().getUsingDevice().getLoginIp();

        // Fewer outputs than screens marks the wall as not fully bound.
        isUnBindWall = true;
        if (tvWallInfoBean.getVideoOutList().size() < wallBlockList.size())
            isUnBindWall = false;

        crashVideoOutList = new ArrayList<>();

        // Fills a fresh bean with the device's XW outputs and copies the index and name of each
        // device output into the wall output with the same ID.
        XWChannelInfoBean bean = new XWChannelInfoBean();
        mPlayerWrapper.GetXWChannelInfoList(loginHandle, bean);
        ArrayList<XWVideoOutInfoBean> outs = bean.getXwVideoOutInfoBeanList();
        for (XWVideoOutInfoBean out : outs) {
            ArrayList<VideoOutBean> list = tvWallInfoBean.getVideoOutList();
            for (VideoOutBean outBean : list) {
                // A device output without an IP gets the decoder IP of the wall.
                if (tvWallInfoBean != null && !TextUtils.isEmpty(tvWallInfoBean.getDecodeIP()) && TextUtils.isEmpty(out.getDevIP()))
                    out.setDevIP(tvWallInfoBean.getDecodeIP());
                if (out.getChannelID() == outBean.getVideoOutID()) {
                    outBean.setVideoOutIndex(out.getIndex());
                    outBean.setName(out.getName());
                }
            }
        }

        // The resource manager's index then overrides the index copied above, so the final index
        // comes from DCResourceManager and the name comes from the device list.
        for (int i = 0; i < tvWallInfoBean.getVideoOutList().size(); i++) {
            VideoOutBean videoOutBean = tvWallInfoBean.getVideoOutList().get(i);
            int vInde = DCResourceManager.getInstance().queryXWChannelIndexByChannelID(DeviceManager.getInstance().getUsingDevice().getDeviceID(), videoOutBean.getVideoOutID());
            videoOutBean.setVideoOutIndex(vInde);
        }
        // Reordering happens before the loop below, so the position i passed to resetOutIndex is
        // the sorted position.
        tvWallInfoBean.resortList();

        for (int i = 0; i < tvWallInfoBean.getVideoOutList().size(); i++) {
            VideoOutBean videoOutBean = tvWallInfoBean.getVideoOutList().get(i);

            // Screen IDs start at 1: ID 1 marks wallBlockList[0], so every output's screen ID must
            // lie between 1 and the block count.
            wallBlockList.get(videoOutBean.getVideoScreenID() - 1).setState(true, videoOutBean.getName());

            resetOutIndex(i, videoOutBean.getVideoScreenID(), deviceIP, videoOutBean.getVideoOutIndex());
        }

    }

    /**
     * 设置每块电视墙的状态和输出序号
     */
    @Deprecated
    private void setWallBlockState2() {
        crashVideoOutList.clear();
        for (int i = 0; i < tvWallInfoBean.getVideoOutList().size(); i++) {
            VideoOutBean videoOutBean = tvWallInfoBean.getVideoOutList().get(i);

            wallBlockList.get(videoOutBean.getVideoScreenID() - 1).setState(true, devIp + "_" + videoOutBean.getName());

            resetOutIndex(i, videoOutBean.getVideoScreenID(), devIp, videoOutBean.getVideoOutIndex());

        }
    }

    private void resetOutIndex(int i, int videoScreenID, String deviceIP, int vInde) {
        // Nothing is recorded when window roaming is on.
        if (wndRoaming == 0) {
            // For position 0 on screen 3 with index 7 this stores ID 2, key = device IP, value "7"
            // and status 0, and drawWindowsMN later renames a window called "1" to "7".
            CrashBean crash = new CrashBean();
            crash.setId((long) videoScreenID - 1);
            crash.setKey(deviceIP);
            crash.setVel("" + vInde);
            crash.setStatus(i);
            crashVideoOutList.add(crash);

            // The window block at the same list position, if any, gets the index both in its bean
            // and in its label.
            if (windowBlockList != null && windowBlockList.size() > i) {
                windowBlockList.get(i).getWindowInfoBean().setVideoOueIndex(vInde);
                windowBlockList.get(i).setWindowNumberText("" + vInde);
            }


        }


    }

    /**
     * 设置窗口块
     *
     * @param windowInfoBeans 窗口列表
     */
    public void setWindowBlocks(List<WindowInfoBean> windowInfoBeans) {
        // Rebuilt from scratch on every call and filled with the panes of each new block.
        paneScreenViewStichList.clear();
        for (WindowInfoBean windowInfoBean : windowInfoBeans) {
            // 画窗口
            WindowBlockViewStich windowBlockView = drawWindowsMN(windowInfoBean.clone());

            // Each block is drawn from a clone of its bean before its initial size is recorded.
            windowBlockView.initRcordSize();

            if (windowBlockView != null && windowBlockView.getPaneScreenList() != null && windowBlockView.getPaneScreenList().size() > 0) {
                // Each pane is tagged with its owning block's ID so it can be traced back to the
                // block later.
                for (int index = 0; index < windowBlockView.getPaneScreenList().size(); index++) {
                    // 设置分屏控件所属的窗口ID，用于后期查找

                    windowBlockView.getPaneScreenList().get(index).setWindowBlockID(windowBlockView.getWindowBlockID());
                    paneScreenViewStichList.add(windowBlockView.getPaneScreenList().get(index));

                }


                // Only blocks with panes enter the baseline, and only on the first drawing since
                // construction or setStitchModel.
                if (isFirstDrawStich) {
                    signBlockList.add(windowBlockView);
                }

            }
        }
        // Cleared after the whole list, so every block from the same call can enter the baseline.
        isFirstDrawStich = false;

    }

    /**
     * 获取序列列表传过来的数据
     *
     * @param sequenceInfoBeanList
     */
    public void setsequencelist(List<SequenceInfoBean> sequenceInfoBeanList) {
        // Stores the caller's list itself; setPaneScreenState only uses its size and, when it
        // holds exactly one entry, that entry's name.
        this.sequenceInfoBeanList = sequenceInfoBeanList;

    }

    /**
     * 根据绑定视频源列表
     */
    private void setPaneScreenState() {

        // Three passes: channel bindings label panes, sequence bindings label whole blocks, then
        // the stored zoom type of each window is applied again.
        List<BindVideoSourceBean> list = DCResourceManager.getInstance().getCurrentWindowBindVideoSource();
        for (BindVideoSourceBean bindVideoSourceBean : list) {
            for (WindowBlockViewStich wb : windowBlockList) {
                if (wb.getWindowBlockID() == bindVideoSourceBean.getWndID()) {
                    ChannelInfoBean channelInfoBean = DCResourceManager.getInstance().getChannelInfoBeanByChannelID(bindVideoSourceBean.getVideoInID());
                    // A missing channel is replaced by an empty-name placeholder, so the pane
                    // still shows state 1.
                    if (channelInfoBean == null) {
                        channelInfoBean = new ChannelInfoBean(0);
                        channelInfoBean.setChannelName("");
                        channelInfoBean.setPtzSupported(0);
                    }

                    // PanelID is used directly as the pane index, so it must be below the block's
                    // pane count.
                    wb.getPaneScreenList().get(bindVideoSourceBean.getPanelID()).setState(1, channelInfoBean.getChannelName());
                    wb.getPaneScreenList().get(bindVideoSourceBean.getPanelID()).setWindowBlockID(wb.getWindowBlockID());

                    wb.getPaneScreenList().get(bindVideoSourceBean.getPanelID()).setChannelInfoBean(channelInfoBean);
                    break;
                }
            }

        }


        // A window ID can appear in several bindings; the last binding processed sets the block's
        // sequence.
        List<BindWndSequenceBean> bindWndSequenceBeans = DCResourceManager.getInstance().getCurrentBindWndSequenceSource();
        for (BindWndSequenceBean bind : bindWndSequenceBeans) {
            List<MutableIntegerBean> mbind = bind.getWndIDList();
            for (MutableIntegerBean result : mbind) {
                for (WindowBlockViewStich wb : windowBlockList) {
                    if (wb.getWindowBlockID() == result.getValue()) {
                        // Name lookup order: the cached key "getSequenceID" plus the ID, then the
                        // resource manager, then the binding's own name.
                        String sequenceName = DBORMTool.getInstance(mContext).getVelFromKey("getSequenceID" + bind.getSequenceID());
                        LogUtil.printDebug("sequenceInfoBeanList sequenceName " + sequenceName + " size " + sequenceInfoBeanList.size() + " getSequenceID " + bind.getSequenceID());
                        if (TextUtils.isEmpty(sequenceName)) {
                            sequenceName = DCResourceManager.getInstance().getSequenceNameById(bind.getSequenceID(), true);
                        }
                        LogUtil.printDebug("getSequenceNameById sequenceName " + sequenceName);

                        // When both lookups are empty, a list of exactly one sequence overrides
                        // the binding's own name.
                        if(TextUtils.isEmpty(sequenceName)){
                            sequenceName = bind.getName();
                            if (sequenceInfoBeanList.size() == 1) {
                                sequenceName = sequenceInfoBeanList.get(0).getSequenceName();
                            }
                        }
                        LogUtil.printDebug("bindWndSequenceBean getName " + bind.getName() + " getSequenceID " + bind.getSequenceID() + " getBindID " + bind.getBindID());
                        wb.setBindSequence(true, sequenceName);
                        wb.setMbindWndSequenceBean(bind, sequenceName);
                        break;
                    }
                }
            }
        }

        // Zoom type 1 enlarges the pane at the stored split index; type 2 goes through
        // onDoubleClick, which does nothing for blocks still at lock status 0.
        for (WindowBlockViewStich wb : windowBlockList) {
            WindowInfoBean windowInfoBean = wb.getWindowInfoBean();
            if(windowInfoBean.getWindowZoomType()==1){
                PaneScreenViewStich paneScreenViewStich=wb.getPaneScreenList().get(windowInfoBean.getWindowSplitIndex());
                wb.setPaneScreenLarge(true);
                paneScreenViewStich.recordInitSize();
                wb.largePaneScreen(paneScreenViewStich);

            }else if(windowInfoBean.getWindowZoomType()==2){
                onDoubleClick(wb);
            }
        }
    }

    /**
     * 更新窗口最大或最小图层
     *
     * @return 有窗口时返回true
     */
    private boolean updateWndLayer() {
        // 最大/小图层
        List<WindowInfoBean> list = DCResourceManager.getInstance().getCurrentWindowInfoList();
        // Sorting uses WindowInfoBean's natural order, and the low and high layers are read from
        // the first and last entries.
        if (!list.isEmpty()) {
            Collections.sort(list);
            lowWindowLayer = list.get(0).getWindowLayer();
            highWindowLayer = list.get(list.size() - 1).getWindowLayer();
            return true;
        }
        return false;
    }


    /**
     * 根据制式设置电视墙的总宽，没有分辨率时使用
     *
     * @param TVWallFormat
     */
    private void setTvWallWholeWidthByTVWallFormat(int TVWallFormat) {

        // A non-empty format string wins over the code: it is lowercased, the part before "@" is
        // split on "x" and the first piece is the width, so "1920X1080@60" gives 1920.
        String fromstr = tvWallInfoBean.getTvWallFormatNone();
        if(!TextUtils.isEmpty(fromstr)){
            fromstr = fromstr.toLowerCase();
            String[] keys = fromstr.split("@");
            String[] size = keys[0].split("x");
            tvWallWholeWidth = Integer.parseInt(size[0]);

        }else {
            // A code not in the table leaves the previous value, which is 0 after initData, so the
            // product below stays 0 and adjustDrawingPaperSize returns early.
            switch (TVWallFormat) {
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
                default:
                    break;
            }
        }
        // Turns the per-screen width into the whole width: 3 columns of 1920 give 5760.
        tvWallWholeWidth = tvWallInfoBean.getTvWallColNum() * tvWallWholeWidth;

    }

    /**
     * @param TVWallFormat 根据制式设置电视墙的总高，没有分辨率时使用
     */
    private void setTvWallWholeHeightByTVWallFormat(int TVWallFormat) {
        // Same parsing as the width, taking the second piece after the split: "1920x1080" gives
        // 1080.
        String fromstr = tvWallInfoBean.getTvWallFormatNone();
        if(!TextUtils.isEmpty(fromstr)){
            fromstr = fromstr.toLowerCase();
            String[] keys = fromstr.split("@");
            String[] size = keys[0].split("x");
            tvWallWholeHeight = Integer.parseInt(size[1]);

        }else {
            switch (TVWallFormat) {
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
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
                default:
                    break;
            }

        }
        // Per-screen height times the row count: 2 rows of 1080 give 2160.
        tvWallWholeHeight = tvWallInfoBean.getTvWallRowNum() * tvWallWholeHeight;

    }

    /**
     * 根据电视墙分辨率和画板大小，进行合适的大小调整
     */
    private void adjustDrawingPaperSize() {
        // Any zero size leaves the layout and scaleValue unchanged, so the blocks are then drawn
        // at scale 1.0.
        if (this.drawingBoardWidth == 0 || this.drawingBoardHeight == 0 || this.tvWallWholeWidth == 0 || this.tvWallWholeHeight == 0) {
            return;
        }

        // This view must already have RelativeLayout params from its parent, since they are cast
        // and changed here.
        ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layoutParams;
        // Every branch fits the wall's aspect ratio inside the board: when the board is relatively
        // wider, height limits the size, otherwise width does.
        if (tvWallWholeWidth >= tvWallWholeHeight) { // 要考虑旋转屏幕情况
            if (drawingBoardWidth >= drawingBoardHeight) { // 要考虑软件在多种屏幕下运行
                // Board 1200 by 600 (ratio 2.0) against wall 5760 by 2160 (about 2.67) is not
                // wider, so the else branch gives 1200 by 450 with scaleValue 4.8.
                if (((float) drawingBoardWidth / (float) drawingBoardHeight) >= ((float) tvWallWholeWidth / (float) tvWallWholeHeight)) {
                    lp.width = (int) (drawingBoardHeight * 1.0f * tvWallWholeWidth / tvWallWholeHeight);
                    lp.height = drawingBoardHeight;
                    scaleValue = (float) tvWallWholeHeight / (float) drawingBoardHeight;
                    LogUtil.e(true, "dcapp----adjustDrawingPaperSize1111----width = " + lp.width + "----height = " + lp.height);
                } else {
                    lp.width = drawingBoardWidth;
                    lp.height = (int) (drawingBoardWidth * 1.0f * tvWallWholeHeight / tvWallWholeWidth);
                    scaleValue = (float) tvWallWholeWidth / (float) drawingBoardWidth;
                    LogUtil.e(true, "dcapp----adjustDrawingPaperSize2222----width = " + lp.width + "----height = " + lp.height);
                }
            } else {
                // A landscape wall on a portrait board is always limited by width.
                lp.width = drawingBoardWidth;
                lp.height = (int) (drawingBoardWidth * 1.0f * tvWallWholeHeight / tvWallWholeWidth);
                scaleValue = (float) tvWallWholeWidth / (float) drawingBoardWidth;
                LogUtil.e(true, "dcapp----adjustDrawingPaperSize3333----width = " + lp.width + "----height = " + lp.height);
            }
        } else {
            // A portrait wall on a landscape board is always limited by height.
            if (drawingBoardWidth >= drawingBoardHeight) { // 要考虑软件在多种屏幕下运行
                lp.width = (int) (drawingBoardHeight * 1.0f * tvWallWholeWidth / tvWallWholeHeight);
                lp.height = drawingBoardHeight;
                scaleValue = (float) tvWallWholeHeight / (float) drawingBoardHeight;
                LogUtil.e(true, "dcapp----adjustDrawingPaperSize4444----width = " + lp.width + "----height = " + lp.height);
            } else {
                if (((float) drawingBoardWidth / (float) drawingBoardHeight) >= ((float) tvWallWholeWidth / (float) tvWallWholeHeight)) {
                    lp.width = (int) (drawingBoardHeight * 1.0f * tvWallWholeWidth / tvWallWholeHeight);
                    lp.height = drawingBoardHeight;
                    scaleValue = (float) tvWallWholeHeight / (float) drawingBoardHeight;
                    LogUtil.e(true, "dcapp----adjustDrawingPaperSize5555----width = " + lp.width + "----height = " + lp.height);
                } else {
                    lp.width = drawingBoardWidth;
                    lp.height = (int) (drawingBoardWidth * 1.0f * tvWallWholeHeight / tvWallWholeWidth);
                    scaleValue = (float) tvWallWholeWidth / (float) drawingBoardWidth;
                    LogUtil.e(true, "dcapp----adjustDrawingPaperSize6666----width = " + lp.width + "----height = " + lp.height);
                }
            }
        }
        // Records the fitted size that judgeWallWindow uses to centre touches.
        justBoardWidth = lp.width;
        justBoardHeight = lp.height;
        // The view is resized to the fitted size while blocks are still being added.
        this.setLayoutParams(lp);
        // 最小窗口大小，使用最小分辨率
        DeviceInfoBean deviceInfoBean = DeviceManager.getInstance().getUsingDevice();
        if (deviceInfoBean != null) {
            DeviceCapabilitySetBean deviceCapabilitySetBean = deviceInfoBean.getDeviceCapabilitySetBean();
            if (deviceCapabilitySetBean != null) {
                // Device minimum resolution over scaleValue: 480 at scale 4.8 gives a 100 px
                // minimum width.
                minWindowWidth = (int) (deviceCapabilitySetBean.getWndMinResolutionWidth() / scaleValue);
                minWindowHeight = (int) (deviceCapabilitySetBean.getWndMinResolutionHeight() / scaleValue);
            }
        }


    }

    /**
     * @param windowInfoBean 窗口信息
     * @return 窗口宽或高超过一块屏（10080）时为拼接窗口
     */
    private boolean getWinBlockisCombination(WindowInfoBean windowInfoBean) {
        // A window exactly one screen (10080 units) wide and tall is not combined; one more unit
        // in either direction makes it combined.
        if (windowInfoBean == null) return false;
        int width = windowInfoBean.getWindowAreaBottomRightX() - windowInfoBean.getWindowAreaTopLeftX();
        int height = windowInfoBean.getWindowAreaBottomRightY() - windowInfoBean.getWindowAreaTopLeftY();
        //判断是否为拼接窗口
        boolean combination = false;
        if (width > 10080 || height > 10080) {
            combination = true;
        }

        return combination;
    }

    /**
     * @param stitchInfo 所有或指定电视墙屏幕块
     * @return 所有或指定某个电视墙屏幕块列表
     */
    @Deprecated
    private List<WallBlockView> getCombinationWalls(String stitchInfo) {
        // An empty string returns every combined screen block; otherwise only those whose stitch
        // info matches exactly.
        List<WallBlockView> wallBlockViewList = new ArrayList<>();
        for (int i = 0; i < wallBlockList.size(); i++) {
            if (!TextUtils.isEmpty(stitchInfo)) {
                if (!TextUtils.isEmpty(wallBlockList.get(i).getStitchInfo()) &&
                        wallBlockList.get(i).isCombination() && wallBlockList.get(i)
                        .getStitchInfo().equals(stitchInfo))
                    wallBlockViewList.add(wallBlockList.get(i));
            } else {
                if (wallBlockList.get(i).isCombination())
                    wallBlockViewList.add(wallBlockList.get(i));
            }
        }
        return wallBlockViewList;
    }

    /**
     * @param stitchInfo 所有或指定窗口块
     * @return 返回所有或指定某个窗口块列表
     */
    private List<WindowBlockViewStich> getCombinationStitchs(String stitchInfo) {
        // An empty string returns every block flagged by isCombinationSpilt; otherwise only the
        // one whose "swid_" plus ID matches.
        List<WindowBlockViewStich> stitchBlockList = new ArrayList<>();
        for (int i = 0; i < windowBlockList.size(); i++) {
            if (!TextUtils.isEmpty(stitchInfo)) {
                if (windowBlockList.get(i).isCombinationSpilt() &&
                        (StitchIdHead + windowBlockList.get(i).getWindowBlockID()).equals(stitchInfo))
                    stitchBlockList.add(windowBlockList.get(i));
            } else {
                if (windowBlockList.get(i).isCombinationSpilt())
                    stitchBlockList.add(windowBlockList.get(i));
            }
        }
        return stitchBlockList;
    }

    /**
     * @param windowInfoBean 窗口信息
     * @return 画一个窗口
     */
    private WindowBlockViewStich drawWindowsMN(WindowInfoBean windowInfoBean) {
        // Builds one block from a window bean, registers this view as its click listener and adds
        // it to both the list and the view tree.
        LogUtil.e(true, "wind name:::" + windowInfoBean.getWindowName());
        WindowBlockViewStich windowBlockView = new WindowBlockViewStich(mContext);
        windowBlockView.setmContext(mContext);
        windowBlockView.setWindowClickListener(this);

        windowBlockView.setWindowBlockID(windowInfoBean.getWindowID());
        windowBlockView.setWindowInfoBean(windowInfoBean);

        // 单独设置名
        if (wndRoaming == 0 && crashVideoOutList.size() > 0) {
            // A window named after a list position plus one takes that output's index as its name:
            // status 0 with value "7" renames window "1" to "7".
            for (int i = 0; i < crashVideoOutList.size(); i++) {
                if (("" + (crashVideoOutList.get(i).getStatus() + 1)).equals(windowInfoBean.getWindowName())) {
                    windowInfoBean.setWindowName("" + crashVideoOutList.get(i).getVel());
                }
            }
            LogUtil.printDebug("drawWindowsMN getVideoOueIndex " + windowInfoBean.getWindowName());
        }
        windowBlockView.setWindowNumberText(windowInfoBean.getWindowName());

        // Every drawn block starts at lock status 0, which moves, pinch zooms and double clicks
        // all treat as locked.
        windowBlockView.setLockStatus(0);

        // The device-unit size is kept next to the canvas size because combination checks and
        // splitting work in device units.
        int rwmumberwidth = windowInfoBean.getWindowAreaBottomRightX() - windowInfoBean.getWindowAreaTopLeftX();
        int rwmumberheight = windowInfoBean.getWindowAreaBottomRightY() - windowInfoBean.getWindowAreaTopLeftY();
        // Corners are mapped one by one and the size is their difference: with 3 columns and a
        // canvas 960 wide, x 10080 maps to 320.
        int tx = getX(windowInfoBean.getWindowAreaTopLeftX());
        int ty = getY(windowInfoBean.getWindowAreaTopLeftY());
        int bx = getX(windowInfoBean.getWindowAreaBottomRightX());
        int by = getY(windowInfoBean.getWindowAreaBottomRightY());
        int width = bx - tx;
        int height = by - ty;

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        windowBlockView.setLayoutParams(layoutParams);

        //设置对应窗口对应信息
        windowBlockView.setWindowBlockWidth(width);
        // The stored L/T/R/B values, not layout margins, place this block when onLayout runs.
        windowBlockView.setWindowBlockHeight(height);
        windowBlockView.setL(tx);
        windowBlockView.setT(ty);
        windowBlockView.setR(windowBlockView.getL() + windowBlockView.getWindowBlockWidth());
        windowBlockView.setB(windowBlockView.getT() + windowBlockView.getWindowBlockHeight());
        windowBlockView.setL(tx);
        windowBlockView.setT(ty);
        windowBlockView.setR(windowBlockView.getL() + windowBlockView.getWindowBlockWidth());
        windowBlockView.setB(windowBlockView.getT() + windowBlockView.getWindowBlockHeight());
        windowBlockView.setrWindowBlockWidth(rwmumberwidth);
        windowBlockView.setrWindowBlockHeight(rwmumberheight);

        windowBlockView.setTag("windowBlockID" + windowBlockView.getWindowBlockID());
        // Larger than one screen in either direction counts as a combined block.
        if (rwmumberwidth > 10080 || rwmumberheight > 10080)
            windowBlockView.setCombination(true);
        windowBlockList.add(windowBlockView);

        addView(windowBlockView);
        // Panes are added after the block is attached, using the window's pane mode.
        windowBlockView.addPaneScreens(windowInfoBean.getWindowPaneMod());
        return windowBlockView;
    }

    /**
     * 删除一个窗口
     * @param windowBlockViewStich
     */
    private void clearWindow(final WindowBlockViewStich windowBlockViewStich) {
        // Runs on the UI thread: the window is removed from the resource manager's list, the high
        // layer is lowered by one, and the view and list entry are dropped.
        UiThreadExecutor.runTask(new Runnable() {
            @Override
            public void run() {
                DCResourceManager.getInstance().updateCurrentWindowInfoList(windowBlockViewStich.getWindowInfoBean(), false);
                highWindowLayer--;
                DrawingPaperStitchView.this.removeView(windowBlockViewStich);
                windowBlockList.remove(windowBlockViewStich);
            }
        });
    }

    /**
     * 清除画布中所有分屏、窗口、电视墙块
     */
    public void clearViews(){
        // Full reset, including initData so the scale sums start from zero; removeAllViews also
        // detaches the background layout inflated in the constructor.
        clearWalls();
        clearWindows();
        paneScreenViewStichList.clear();
        temporaryBlockList.clear();
        signBlockList.clear();
        clickWindowList.clear();
        initData();
        removeAllViews();
        removeAllViewsInLayout();
    }

    /**
     * 清除窗口块，焦点设置为null
     */
    public void clearViewsExceptWallClock() {
        // Keeps the screen blocks and leaves signBlockList and temporaryBlockList as they are.
        focusView = null;
        controlWindow = null;
        clearWindows();
    }

    /**
     * 清除所有电视墙屏幕列表
     */
    private void clearWalls() {
        // Detaches each screen view before emptying the list that onLayout walks.
        for (WallBlockView wallBlockView : wallBlockList) {
            removeView(wallBlockView);
        }
        wallBlockList.clear();
    }

    /**
     * 清除所有窗口块列表
     */
    private void clearWindows() {
        // Detaches each window view before emptying the list that onLayout and the stitch actions
        // walk.
        for (WindowBlockViewStich windowBlockView : windowBlockList) {
            removeView(windowBlockView);
        }
        windowBlockList.clear();
        LogUtil.e(true, "window block list size:" + windowBlockList.size());
    }

    /**
     * 取消电视墙块和窗口块的选中状态
     */
    @Deprecated
    private void setChildrenUnselected() {
        // Screens use the plain View selected flag, while windows go through setSelectState, which
        // isSelectBlock reads back.
        for (WallBlockView wallBlockView : wallBlockList) {
            wallBlockView.setSelected(false);
        }
        for (WindowBlockViewStich windowBlockView : windowBlockList) {
            windowBlockView.setSelectState(false);
        }
    }

    /**
     * 设置没有选中元素
     */
    private void setNoneFocusView() {
        // Queued on the UI thread, so the focus fields are cleared only after pending UI work
        // runs.
        UiThreadExecutor.runTask(new Runnable() {
            @Override
            public void run() {
                setChildrenUnselected();
                // 置空焦点，置空窗口块

                focusView = null;
                controlWindow = null;

            }
        });
    }

    /**
     * @param x 屏幕真实横坐标
     * @return 画布的横坐标
     */
    private int getX(int x) {
        // Device units to canvas pixels; in the uniform case a 3-column wall 960 px wide maps
        // 15120 to 960 * 15120 / 30240 = 480.
        int x_result;
        if (normalCol == 0) {
            x_result = (int) (tvWallScaleWidth * (x * 1.0f / (wallBlocCol * 10080)));
        } else {
            // Non-uniform case: the last column has its own width, and any x past the last column
            // is clamped to the full width.
            if (x / 10080 >= wallBlocCol - 1) {
                if (x / 10080 > wallBlocCol - 1) {
                    x_result = tvWallScaleWidth;
                } else {
                    x_result = tvWallScaleWidth - spcWallScaleBlockWidth + (int) (spcWallScaleBlockWidth * ((x % 10080) * 1.0F / 10080.0F));
                }
            } else {
                // Columns before the last share the width left over after the last column.
                x_result = (int) ((tvWallScaleWidth - spcWallScaleBlockWidth) * (x * 1.0f / ((wallBlocCol - 1) * 10080)));
            }
        }

        return x_result;
    }

    /**
     * 根据所设电视墙的尺寸返回值
     * @param x              x
     * @return x_result x
     */
    private int retX(int x) {
        // Uses the current wall size on the canvas.
        return retX(x, tvWallScaleWidth, tvWallScaleHeight);
    }

    /**
     * @param x               窗口画布横坐标
     * @param tvWallScaleWidth 电视墙画布宽、高
     * @return 屏幕真实横坐标
     */
    private int retX(int x, int tvWallScaleWidth, int tvWallScaleHeight) {

        // Inverse of getX with truncation, so round trips can lose a unit: 319 px of 960 with 3
        // columns gives 10048 rather than the exact 10048.5.
        int x_result;
        if (normalCol == 0) {
            x_result = (int) (wallBlocCol * 10080 * (x * 1.0f / tvWallScaleWidth));
        } else {

            // Pixels inside the last column are measured from that column's start and added to
            // (columns - 1) * 10080.
            if (x >= tvWallScaleWidth - spcWallScaleBlockWidth) {
                x_result = (wallBlocCol - 1) * 10080 + (int) ((x - tvWallScaleWidth + spcWallScaleBlockWidth) * 1.0f * 10080 / spcWallScaleBlockWidth);
            } else {
                x_result = (int) ((wallBlocCol - 1) * 10080 * (x * 1.0f / (tvWallScaleWidth - spcWallScaleBlockWidth)));
            }
        }
        return x_result;
    }

    /**
     * 根据所设电视墙的尺寸返回值
     * @param y              y
     * @return y_result y
     */
    private int retY(int y) {
        // Uses the current wall size on the canvas.
        return retY(y, tvWallScaleWidth, tvWallScaleHeight);
    }

    /**
     * @param y               窗口画布纵坐标
     * @param tvWallScaleHeight 电视墙画布宽、高
     * @return 屏幕真实纵坐标
     */
    private int retY(int y, int tvWallScaleWidth, int tvWallScaleHeight) {

        // Inverse of getY: with 2 rows and a canvas 450 high, y 225 gives 2 * 10080 * 0.5 = 10080.
        int y_result;
        if (normalRow == 0) {
            y_result = (int) (wallBlockRow * 10080 * (y * 1.0f / tvWallScaleHeight));
        } else {

            if (y >= tvWallScaleHeight - spcWallScaleBlockHeight) {
                y_result = (wallBlockRow - 1) * 10080 + (int) ((y - tvWallScaleHeight + spcWallScaleBlockHeight) * 1.0f * 10080 / spcWallScaleBlockHeight);
            } else {
                y_result = (int) ((wallBlockRow - 1) * 10080 * (y * 1.0f / (tvWallScaleHeight - spcWallScaleBlockHeight)));
            }
        }
        LogUtil.printDebug("retY y " + y + " y_result " + y_result);
        return y_result;
    }

    /**
     * @param y 屏幕真实纵坐标
     * @return 电视墙/窗口画布的纵坐标
     */
    private int getY(int y) {
        // Uniform case mirrors getX: with 2 rows on a canvas 450 high, y 10080 gives 225.
        int y_result;
        if (normalRow == 0) {
            y_result = (int) (tvWallScaleHeight * (y * 1.0f / (wallBlockRow * 10080)));
        } else {
            // Rows past the last are clamped to the full height, and the last row uses its own
            // height.
            if (y / 10080 >= wallBlockRow - 1) {
                if (y / 10080 > wallBlockRow - 1) {
                    y_result = tvWallScaleHeight;
                } else {
                    y_result = tvWallScaleHeight - spcWallScaleBlockHeight + (int) (spcWallScaleBlockHeight * ((y % 10080) * 1.0F / 10080.0F));
                }
            } else {
                y_result = (int) ((tvWallScaleHeight - spcWallScaleBlockHeight) * (y * 1.0f / ((wallBlockRow - 1) * 10080)));
            }
        }
        LogUtil.printDebug("getY y " + y + " y_result " + y_result);
        return y_result;
    }

    /**
     * 获取窗口列表返回
     * @return 窗口列表
     */
    private WindowInfoBean[] prePatchWindowClose() {
        // Builds fresh beans that carry only the window IDs of the current blocks, in list order.
        WindowInfoBean[] windowInfoBeansArray = new WindowInfoBean[windowBlockList.size()];
        for (int i = 0; i < windowBlockList.size(); i++) {
            windowInfoBeansArray[i] = new WindowInfoBean();
            windowInfoBeansArray[i].setWindowID(windowBlockList.get(i).getWindowBlockID());
        }

        return windowInfoBeansArray;
    }

    /**
     * As an OnDragListener this view accepts nothing; drag events are handled in onDragEvent.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        return false;
    }

    @Override
    public boolean onDragEvent(DragEvent event) {
        // Records the drag position in this view's own coordinates on start, location and drop;
        // the other actions only log.
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                dragChannelX = (int) event.getX();
                dragChannelY = (int) event.getY();
                LogUtil.e(true, "dcapp  === drag channel: start: " + event.getY());
                break;
            case DragEvent.ACTION_DRAG_LOCATION:
                dragChannelX = (int) event.getX();
                dragChannelY = (int) event.getY();
                LogUtil.e(true, "dcapp  === drag channel: location: " + event.getY());
                break;
            case DragEvent.ACTION_DROP:
                dragChannelX = (int) event.getX();
                dragChannelY = (int) event.getY();
                LogUtil.e(true, "dcapp  === drag channel: drop: " + event.getY());
                break;
            case DragEvent.ACTION_DRAG_ENTERED:
                LogUtil.e(true, "dcapp  === drag channel: enter: " + event.getX());
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                LogUtil.e(true, "dcapp  === drag channel: exited: " + event.getY());
                break;
            case DragEvent.ACTION_DRAG_ENDED:
                LogUtil.e(true, "dcapp  === drag channel: end: " + event.getX() + "\t" + event.getY());
                break;
            default:
                break;
        }
        // Returning true on ACTION_DRAG_STARTED tells the framework this view wants the rest of
        // the drag's events.
        return true;
    }

    /**
     * The channel, output and sequence list callbacks are accepted here but do nothing in this
     * view.
     */
    @Override
    public void ChannelDragOrDoubleClick(ChannelInfoBean channelInfoBean, boolean isDrag) {

    }

    @Override
    public boolean onLongClick(View view) {
        return false;
    }


    @Override
    public void videoOutDragOrDoubleClick(XWVideoOutInfoBean videoOutInfoBean, boolean isDrag) {

    }

    @Override
    public void sequenceDragOrDoubleClick(SequenceInfoBean sequenceInfoBean, boolean isDrag) {

    }

    /**
     * Must be set before drawTVWallsEx, because setWallBlockState and drawWindowsMN read it while
     * drawing.
     */
    public void setWndRoaming(int wndRoaming) {
        this.wndRoaming = wndRoaming;
    }

    /**
     * Resets the baseline flag so the next drawing records signBlockList again, and clears the
     * touch hit list.
     */
    public void setStitchModel(int StitchModel) {
        this.stitchModel = StitchModel;
        isFirstDrawStich = true;
        clickWindowList.clear();
        // Modes 2 and 4 deselect every window block and empty the list.
        if (StitchModel == 2 || StitchModel == 4) {
            if (windowBlockList != null && windowBlockList.size() > 0) {
                for (int i = 0; i < windowBlockList.size(); i++) {
                    windowBlockList.get(i).setSelectState(false);
                }
                windowBlockList.clear();
            }
        }
        // Screens are renumbered before every screen and window is deselected.
        reloadWodestv();
        setChildrenUnselected();
    }

    /**
     * Screens are numbered from 1 by list position, and their text is cleared while isStitched is
     * true.
     */
    private void reloadWodestv() {
        if (wallBlockList != null && wallBlockList.size() > 0) {
            for (int i = 0; i < wallBlockList.size(); i++) {
                wallBlockList.get(i).setWindoesText("" + (i + 1));
                if (isStitched) {
                    wallBlockList.get(i).setText("");
                }
            }
        }

    }

    /**
     * Returns the live list, so changes made by the caller affect this view directly.
     */
    public List<WindowBlockViewStich> clickStitchTrialWallUp() {
        return windowBlockList;
    }

    /**
     * 构造拼接算法，包含限制条件
     */
    public void clickStitchTrial() {
        // Checks the selection and, when it is a valid rectangle, merges it; the merge itself
        // happens inside isStitchAvailable.
        LogUtil.print("clickStitchTrial ");
        // Mode 3 disables merging.
        if (stitchModel == 3) {
            return;
        }
        ArrayList<WindowBlockViewStich> stitchBlockList = new ArrayList<WindowBlockViewStich>();
        for (WindowBlockViewStich windowBlockViewStich : windowBlockList) {
            LogUtil.print("isSelected " + windowBlockViewStich.isSelectBlock() + " isCombination " + windowBlockViewStich.isCombinationSpilt());
            // Any selected block that is already combined cancels the whole action with a toast.
            if (windowBlockViewStich.isSelectBlock()) {
                if (!windowBlockViewStich.isCombinationSpilt()) {
                    stitchBlockList.add(windowBlockViewStich);
                    LogUtil.print("stitchdev_拼接+1");
                } else {
                    ToastUtil.showToastOnTaskThread(mContext, R.string.forbit_hastitched);
                    return;
                }
            }
        }

        LogUtil.print("stitchBlockList2 " + stitchBlockList.size() + " windowBlockList " + windowBlockList.size());

        // On success the merge is queued on the UI thread and state 0 is posted; on failure a
        // toast is shown.
        if (!isStitchAvailable(stitchBlockList)) {
            ToastUtil.showToastOnTaskThread(mContext, R.string.forbit_stitch);
            return;
        } else {
            EventBusUtil.post(new EventMsg(40995, 0));
        }
    }


    /**
     * 单块拼接块分解算法
     */
    public void clickStitchCancle() {
        // Splits the first selected combined block into one-screen blocks, either reusing cached
        // blocks or creating new ones.
        WindowBlockViewStich decomposer = null;

        ArrayList<WindowBlockViewStich> stitchBlockList = new ArrayList<WindowBlockViewStich>();
        for (WindowBlockViewStich windowBlockViewStich : windowBlockList) {
            if (windowBlockViewStich.isSelectBlock()) {
                if (windowBlockViewStich.isCombinationSpilt()) {
                    decomposer = windowBlockViewStich;
                    break;
                }
            }
        }

        // 没有分解的拼接块，直接结束
        if (decomposer == null)
            return;

        // The grid comes from the device size: 20160 by 10080 gives 1 row and 2 columns.
        int rowNum = decomposer.getrWindowBlockHeight() / 10080;
        int colNum = decomposer.getrWindowBlockWidth() / 10080;
        boolean istemporary = true;
        // When the cache is big enough and holds a one-screen block at the combined block's
        // top-left, every cell is assumed cached and reused instead of created.
        if (temporaryBlockList.size() >= rowNum * colNum) {
            int x = decomposer.getRl();
            int y = decomposer.getRt();
            int x1 = decomposer.getRl() + 10080;
            int y1 = decomposer.getRt() + 10080;
            for (WindowBlockViewStich s : temporaryBlockList) {
                if (s.getRl() == x && s.getRt() == y && s.getRr() == x1 && s.getRb() == y1) {
                    istemporary = false;
                    break;
                }
            }
        }
        LogUtil.print("clickStitchCancle isNeedCreate " + istemporary + " getWindowName " + decomposer.getWindowInfoBean().getWindowName());
        // 分离拼接块的编号
        int ztmmber = -1;
        // A non-numeric name makes parseInt throw here; a null name leaves -1, and the cells then
        // get no number from it.
        if (decomposer.getWindowInfoBean().getWindowName() != null)
            ztmmber = Integer.parseInt(decomposer.getWindowInfoBean().getWindowName());

        // 用来避免重复窗口命名
        int maxName = 0;
        // Highest numeric name in the baseline; names that are not numbers are skipped.
        for (int i = 0; i < signBlockList.size(); i++) {
            String windowName = signBlockList.get(i).getWindowInfoBean().getWindowName();
            if (!TextUtils.isEmpty(windowName)) {
                int number = 0;
                try {
                    number = Integer.parseInt(windowName);
                    if (number > maxName) {
                        maxName = number;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }

        // Holds each cell's name as it is worked out inside the loops.
        String stitchBlockName = "";
        for (int i = 0; i < rowNum; i++) {
            for (int j = 0; j < colNum; j++) {
                stitchBlockName = "";
                int x = decomposer.getRl() + j * 10080;
                int y = decomposer.getRt() + i * 10080;
                int x1 = decomposer.getRl() + 10080 + j * 10080;
                int y1 = decomposer.getRt() + 10080 + i * 10080;
                WindowBlockViewStich s1 = null;
                // Cells count up from the combined block's number: "3" gives 3, 4, 5 in row-major
                // order.
                if (ztmmber >= 0) {
                    stitchBlockName = "" + ztmmber; // 此编号可能存在多窗口重复状态
                    ztmmber += 1;
                }

                boolean issameName = false;
                // A name equal to the combined block's own name is kept; any other name equal to
                // maxName or to an existing baseline name becomes the next number above maxName.
                if (!stitchBlockName.equals(decomposer.getWindowInfoBean().getWindowName())) {
                    for (int i1 = 0; i1 < signBlockList.size(); i1++) {
                        if (stitchBlockName.equals("" + maxName) || stitchBlockName.equals(signBlockList.get(i1).getWindowInfoBean().getWindowName())) {
                            issameName = true;
                            break;
                        }
                    }
                }

                // With baseline names 1 to 4 and combined block "2" over 2 cells, the cells become
                // "2" and then "5", because "3" already exists.
                if (issameName) {
                    maxName += 1;
                    stitchBlockName = maxName + "";
                }

                // Reused cells are matched by their exact device rectangle; a cell with no match
                // is simply left out.
                if (!istemporary) {
                    for (WindowBlockViewStich s : temporaryBlockList) {
                        if (s.getRl() == x && s.getRt() == y && s.getRr() == x1 && s.getRb() == y1) {
                            s1 = s;
                            break;
                        }
                    }

                    if (s1 != null)
                        stitchBlockList.add(s1);
                } else {


                    // New cells are created as plain one-screen blocks with the computed name.
                    WindowBlockViewStich stitchBlock = createStitchBlock(false, stitchBlockName, x, y, x1, y1);
                    stitchBlockList.add(stitchBlock);
                }
            }
        }

        // The list swaps happen on the UI thread, and the state post and deselection below run
        // before them.
        startDecompose(decomposer, stitchBlockList, istemporary);
        EventBusUtil.post(new EventMsg(40995, 0));
        setChildrenUnselected();

    }


    /**
     * @param decomposer     拼接块
     * @param stitchBlockList 解体后产生的窗口块
     * @param isNeedCreate 是否为新建的窗口块，否则从临时集合中恢复
     */
    private void startDecompose(final WindowBlockViewStich decomposer, final ArrayList<WindowBlockViewStich> stitchBlockList, final boolean isNeedCreate) {
        // Runs on the UI thread so that list and view changes stay in step with layout.
        UiThreadExecutor.runTask(new Runnable() {
            @Override
            public void run() {
                decomposer.setSelectState(false);
                removeView(decomposer);
                windowBlockList.remove(decomposer);
                // The combined block is cached so that merging the same rectangle later restores
                // it.
                temporaryBlockList.add(decomposer);

                // 分解，显示之前隐藏的，并创建缺失的名称
                int winmumber;
                String ztstr;
                for (WindowBlockViewStich stitchBlock : stitchBlockList) {
                    // Reused cells move from the cache back into the live list.
                    if (!isNeedCreate) {
                        temporaryBlockList.remove(stitchBlock);
                        windowBlockList.add(stitchBlock);
                    } else {
                        // A new cell keeps a positive numeric name; "0" or an empty name is
                        // replaced by its grid position, and a name that is not a number makes
                        // parseInt throw.
                        winmumber = -1;
                        if (!TextUtils.isEmpty(stitchBlock.getWindowInfoBean().getWindowName()))
                            winmumber = Integer.parseInt(stitchBlock.getWindowInfoBean().getWindowName());

                        // 拆分新窗口名称
                        ztstr = getStitchBlockName(false, stitchBlock);
                        // The grid name is always computed, but a positive parsed number overrides
                        // it.
                        if (winmumber > 0)
                            ztstr = winmumber + "";
                        stitchBlock.getWindowInfoBean().setWindowName(ztstr);
                        stitchBlock.setWindowNumberText(ztstr);
                        LogUtil.print("stitchBlock setName " + ztstr);
                        windowBlockList.add(stitchBlock);
                    }
                    // Added to the view tree in both branches.
                    addView(stitchBlock);
                }
            }
        });


    }

    /**
     * @param stitchBlockList 选中的拼接单元
     * @return 能拼接时开始拼接并返回true
     */
    private boolean isStitchAvailable(final ArrayList<WindowBlockViewStich> stitchBlockList) {
        // At least two blocks are needed to merge.
        if (stitchBlockList.size() <= 1) {
            return false;
        }

        // 获取左上角和右下角两个块
        ArrayList<WindowBlockViewStich> blockList = findBlocks(stitchBlockList);
        // findBlocks returns two entries for any non-empty list, so the size check below fails
        // only for an empty list.
        LogUtil.print("isStitchAvailable blockList2.size() " + blockList.size());

        // 找不到满足条件的两个块，直接不能拼接。
        if (blockList.size() != 2)
            return false;

        // The two blocks are the ones nearest to and farthest from the canvas origin.
        WindowBlockViewStich block_Top_Left = blockList.get(0);
        WindowBlockViewStich block_Bottom_Right = blockList.get(1);

        // 实际坐标点
        int x = block_Top_Left.getRl();
        // The rectangle is measured in device units from the stored real corners.
        int y = block_Top_Left.getRt();
        int x1 = block_Bottom_Right.getRr();
        int y1 = block_Bottom_Right.getRb();

        // The span divided by 10079 gives the cell counts: two screens side by side span 20160,
        // which gives 2.
        int rowNum = (y1 - y) / 10079;
        int colNum = (x1 - x) / 10079;

        // 选中的块数目若跟左上右下点构成的矩形块数不一致，则不能拼接。
        LogUtil.print("isStitchAvailable 拼接 row*col " + rowNum * colNum + " blockList.size() " + stitchBlockList.size() + " y- " + (y1 - y) + " x- " + (x1 - x));

        // The number of cells must equal the number of selected blocks, so a 2 by 2 span with 3
        // selected blocks is refused.
        if (rowNum * colNum != stitchBlockList.size()) {
            LogUtil.print("stitchdev_禁止拼接" + rowNum * colNum);
            return false;
        }

        int blockNumber = 0;
        int tx = 0, ty = 0;
        // Checks every cell's top-left in device units against the selected blocks' real left and
        // top values.
        if (rowNum > 0 && colNum > 0) {
            for (int i = 0; i < colNum; i++) {
                tx = x + i * 10080;
                for (int j = 0; j < rowNum; j++) {
                    ty = y + j * 10080;
                    Log.d("remoteapp", "" + ty);
                    for (WindowBlockViewStich windowBlockViewStich : stitchBlockList) {
                        // Blocks that share a top-left are each counted, so blockNumber counts
                        // matches, not cells.
                        if (windowBlockViewStich.getRl() == tx && windowBlockViewStich.getRt() == ty) {
                            blockNumber++;
                        }
                    }
                }
            }
        }

        // A full count means every cell position was matched.
        if (blockNumber == rowNum * colNum) {
            // 每个位置都命中一个窗口块，则可以拼接。
            LogUtil.e(true, "stitchdev_可以拼接");
            // The merge is queued on the UI thread before true is returned.
            startStitch(stitchBlockList, x, y, x1, y1);
            return true;
        }
        LogUtil.e(true, "stitchdev_禁止拼接");
        return false;

    }

    /**
     * 把多个非拼接块合成拼接块，之前拼接过则恢复原拼接块，否则以最小编号命名新拼接块。
     *
     * @param stitchBlockList 选中的拼接单元
     * @param x               最新拼接后的左上角坐标
     * @param y               左上角
     * @param x1              右下角
     * @param y1              右下角
     */
    private void startStitch(final ArrayList<WindowBlockViewStich> stitchBlockList, final int x, final int y, final int x1, final int y1) {
        // Runs on the UI thread: the selected blocks move into the cache, and either a cached
        // combined block with the same rectangle comes back or a new one is made.
        UiThreadExecutor.runTask(new Runnable() {
            @Override
            public void run() {
                WindowBlockViewStich returnBlock = null;
                // 在临时块列表中查找坐标位置和大小一样的拼接块。
                if (temporaryBlockList.size() != 0)
                    for (WindowBlockViewStich s : temporaryBlockList) {
                        // A match needs all four real corners equal to the new rectangle.
                        if (s.getRl() == x && s.getRt() == y && s.getRr() == x1 && s.getRb() == y1) {
                            returnBlock = s;
                            break;
                        }
                    }

                // Restoring a cached combined block keeps its previous name and bean.
                if (returnBlock != null) {
                    // 之前拼接过，恢复拼接
                    for (WindowBlockViewStich stitchBlock : stitchBlockList) {
                        stitchBlock.setSelectState(false);
                        removeView(stitchBlock);
                        windowBlockList.remove(stitchBlock);
                        temporaryBlockList.add(stitchBlock);
                    }

                    // The restored block leaves the cache and goes back into the live list.
                    temporaryBlockList.remove(returnBlock);
                    windowBlockList.add(returnBlock);
                    addView(returnBlock);
                } else {

                    // 正常拼接
                    int winmumber;
                    // Starts at 10000, so with no named blocks the new block is called "10000".
                    int minWinmumber = 10000;
                    for (WindowBlockViewStich stitchBlock : stitchBlockList) { /* 取最小编号 */
                        stitchBlock.setSelectState(false);
                        removeView(stitchBlock);
                        windowBlockList.remove(stitchBlock);
                        temporaryBlockList.add(stitchBlock);
                        // The new block takes the smallest numeric name: blocks 4, 5, 7 and 8 give
                        // "4"; a name that is not a number makes parseInt throw.
                        if (stitchBlock.getWindowInfoBean().getWindowName() != null) {
                            winmumber = Integer.parseInt(stitchBlock.getWindowInfoBean().getWindowName());
                            if (winmumber < minWinmumber)
                                minWinmumber = winmumber;
                        }
                    }

                    // Marked as combined and added to the live list and the view tree.
                    WindowBlockViewStich zoarium = createStitchBlock(true, "" + minWinmumber, x, y, x1, y1);
                    windowBlockList.add(zoarium);
                    addView(zoarium);
                }
            }
        });
    }

    /**
     * 根据块到原点的距离，得到左上角块和右下角块
     *
     * @param stitchBlockList
     * @return
     */
    private ArrayList<WindowBlockViewStich> findBlocks(ArrayList<WindowBlockViewStich> stitchBlockList) {
        // Uses the squared canvas distance of L/T from the origin; ties keep the earliest block,
        // and a list of equal distances returns the first block twice.
        ArrayList<WindowBlockViewStich> twoBlocks = new ArrayList<WindowBlockViewStich>();
        WindowBlockViewStich block_Top_Left = null;
        WindowBlockViewStich block_Bottom_Right = null;

        double shortest = 0d;
        double longest = 0d;
        double distance;
        for (int i = 0; i < stitchBlockList.size(); i++) {
            WindowBlockViewStich s = stitchBlockList.get(i);
            // Block at (100, 0) gives 10000 and block at (0, 50) gives 2500, so the second one is
            // closer.
            distance = Math.pow(s.getL(), 2) + Math.pow(s.getT(), 2);
            if (i == 0) {
                shortest = distance;
                longest = distance;
                block_Top_Left = s;
                block_Bottom_Right = s;
                continue;
            }

            // A new minimum skips the maximum test for that block.
            if (distance < shortest) {
                shortest = distance;
                block_Top_Left = s;
                continue;
            }

            if (distance > longest) {
                longest = distance;
                block_Bottom_Right = s;
                continue;
            }
        }

        // An empty input leaves both null and returns an empty list.
        if (block_Top_Left != null) {
            LogUtil.e(true, "stitchdev_找到左上右下");
            twoBlocks.add(block_Top_Left);
            twoBlocks.add(block_Bottom_Right);
        }

        return twoBlocks;
    }

    /**
     * @param b 是否是拼接块
     * @param s 拼接块
     * @return 拼接块/非拼接块名称
     */
    private String getStitchBlockName(boolean b, WindowBlockViewStich s) {
        // In combined mode, returns the smallest missing positive number among the live block
        // names: names 1, 2 and 4 give "3".
        if (b) {
            List<Integer> integers = new ArrayList<>();
            for (WindowBlockViewStich stitchBlock : windowBlockList) {
                if (stitchBlock.getWindowInfoBean() != null) {
                    integers.add(Integer.parseInt(stitchBlock.getWindowInfoBean().getWindowName()));
                }
            }
            // With no named blocks the answer is "1".
            if (integers.size() == 0) {
                return 1 + "";
            } else {
                Collections.sort(integers);
                // With no gap the result is one past the count: names 1, 2 and 3 give "4".
                int result = integers.size() + 1;
                // 最小编号不是1的话，就没必要查找
                if (integers.get(0) != 1) {
                    return 1 + "";
                }
                // Stops at the first gap between neighbours in sorted order.
                for (int i = 0; i < integers.size(); i++) {
                    if (i == integers.size() - 1) {
                        break;
                    } else {
                        if (integers.get(i) != integers.get(i + 1) - 1) {
                            result = integers.get(i) + 1;
                            break;
                        }
                    }
                }
                return String.valueOf(result);
            }
        } else {
            // Plain mode names a cell by its grid position from its real top-left: Rt 10080 and Rl
            // 20160 on 3 columns give 1 * 3 + 3 = 6.
            int blockRow = s.getRt() / 10080; // 左上角块
            int blockCol = s.getRl() / 10080 + 1;
            return String.valueOf((blockRow * wallBlocCol + blockCol));
        }
    }

    /**
     * 创建一个拼接块/非拼接块
     *
     * @param isStitch  是否拼接
     * @param blockName 拼接块名称
     * @param rx        最新拼接后的左上角坐标x
     * @param ry        左上角
     * @param rx1       右下角
     * @param ry1       右下角
     * @return
     */
    private WindowBlockViewStich createStitchBlock(boolean isStitch, String blockName, int rx, int ry, int rx1, int ry1) {
        // The bean gets fixed values: the ID 0xFFFFFF, pane mode 100, layer 0 and transparency 0,
        // and the given device rectangle.
        WindowInfoBean windowInfoBean = new WindowInfoBean();
        // Every block made here shares this ID.
        windowInfoBean.setWindowID(0xFFFFFF);
        windowInfoBean.setWindowPaneMod(100);
        windowInfoBean.setWindowLayer(0);
        windowInfoBean.setWindowTransparency(0);
        windowInfoBean.setWindowAreaTopLeftX(rx);
        windowInfoBean.setWindowAreaTopLeftY(ry);
        windowInfoBean.setWindowAreaBottomRightX(rx1);
        windowInfoBean.setWindowAreaBottomRightY(ry1);
        WindowBlockViewStich stitchBlock = new WindowBlockViewStich(mContext);

        // 名称
        if (isStitch) {
            // A combined block always takes the name, even an empty one; a plain block takes it
            // only when it is not empty.
            stitchBlock.setCombination(true);
            windowInfoBean.setWindowName(blockName);
            stitchBlock.setWindowNumberText(blockName);
            LogUtil.print("stitchBlock setName " + blockName);
        } else if (!TextUtils.isEmpty(blockName)) {
            windowInfoBean.setWindowName(blockName);
            stitchBlock.setWindowNumberText(blockName);
        }
        stitchBlock.setWindowInfoBean(windowInfoBean);
        stitchBlock.setText("");

        // 新建拼接块尺寸
        int x = getX(rx);
        // Canvas position and size come from getX/getY of the device corners; here margins place
        // the block, unlike drawWindowsMN.
        int y = getY(ry);
        int x1 = getX(rx1);
        int y1 = getY(ry1);
        int width = x1 - x;
        int height = y1 - y;
        int rwidth = rx1 - rx;
        int rheight = ry1 - ry;
        // Layout params carry the margins, and L/T/R/B repeat the same rectangle for onLayout.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.leftMargin = x;
        layoutParams.topMargin = y;

        stitchBlock.setLayoutParams(layoutParams);
        stitchBlock.setWindowBlockWidth(width);
        stitchBlock.setWindowBlockHeight(height);
        stitchBlock.setL(x);
        stitchBlock.setT(y);
        stitchBlock.setR(stitchBlock.getL() + stitchBlock.getWindowBlockWidth());
        stitchBlock.setB(stitchBlock.getT() + stitchBlock.getWindowBlockHeight());
        stitchBlock.setrWindowBlockWidth(rwidth);
        stitchBlock.setrWindowBlockHeight(rheight);
        // 真实坐标
        stitchBlock.setRl(windowInfoBean.getWindowAreaTopLeftX());
        // The real corners are what the stitch and split steps compare to find cached blocks.
        stitchBlock.setRt(windowInfoBean.getWindowAreaTopLeftY());
        stitchBlock.setRr(windowInfoBean.getWindowAreaBottomRightX());
        stitchBlock.setRb(windowInfoBean.getWindowAreaBottomRightY());
        // The caller decides whether to add the block to the list and the view tree.
        return stitchBlock;
    }

    /**
     * Throws away the editing state: screen stitch flags are reset, every list is emptied and
     * clearViews resets the canvas, so the wall must be drawn again afterwards.
     */
    public void clickStitchReturn() {
        for (WindowBlockViewStich addBlock : windowBlockList) {
            removeView(addBlock);
        }

        for (int i = 0; i < wallBlockList.size(); i++) {
            wallBlockList.get(i).setCombination(false);
            wallBlockList.get(i).setStitchInfo("");
            wallBlockList.get(i).setSelected(false);
        }
        windowBlockList.clear();
        signBlockList.clear();
        temporaryBlockList.clear();

        setChildrenUnselected();

        // Also runs initData and removes all views, including the background layout.
        clearViews();

    }

    /**
     * Compares the live blocks with the baseline by identity: baseline blocks no longer live were
     * removed, and live blocks not in the baseline were added.
     */
    public void clickStitchAccept() {

        ArrayList<WindowBlockViewStich> removedList = new ArrayList<>();
        ArrayList<WindowBlockViewStich> increasedList = new ArrayList<>();
        // 查找被删除的窗口
        for (WindowBlockViewStich stitchBlock : signBlockList) {
            // Identity comparison means a restored cached block is the same object and so counts
            // as unchanged.
            boolean isRemoved = true;
            for (WindowBlockViewStich stitchBlock2 : windowBlockList) {
                if (stitchBlock == stitchBlock2) {
                    isRemoved = false;
                }
            }
            if (isRemoved) {
                removedList.add(stitchBlock);
            }
        }
        LogUtil.print("clickStitchAccept removedList size " + removedList.size() + " signBlockList size " + signBlockList.size());

        // Without removals nothing reaches the device; 40996 is still posted so the caller gets
        // the completion event.
        if (removedList.size() == 0) {
            EventBusUtil.post(new EventMsg(40996));
            return;
        }

        // 同样的方法查找新增的窗口
        for (WindowBlockViewStich stitchBlock2 : windowBlockList) {
            // Added blocks include merged blocks and new cells from a split.
            boolean isCreased = true;
            for (WindowBlockViewStich stitchBlock : signBlockList) {
                if (stitchBlock == stitchBlock2) {
                    isCreased = false;
                }
            }

            if (isCreased) {
                increasedList.add(stitchBlock2);
            }
        }

        LogUtil.print("clickStitchAccept removedList size " + removedList.size() + " increasedList size " + increasedList.size());
        // Device calls run on the background executor, so they finish after this method returns
        // and after the deselection below.
        BackstageThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                executeStitch(removedList, increasedList);
            }
        });
        setChildrenUnselected();
    }

    /**
     * @param removedList   删除的窗口
     * @param increasedList 新建窗口块的属性
     */
    private void executeStitch(ArrayList<WindowBlockViewStich> removedList, ArrayList<WindowBlockViewStich> increasedList) {
        // 没有要删除或增加的窗口，就直接跳过
        if (removedList.size() == 0 || increasedList.size() == 0) {
            // Both lists must be non-empty; otherwise only the completion event is posted.
            EventBusUtil.post(new EventMsg(40996));
            return;
        }
        // Beans are read straight from the blocks, so the beans of new blocks carry
        // createStitchBlock's fixed ID and their device rectangles.
        WindowInfoBean[] removeInfoBean = new WindowInfoBean[removedList.size()];
        for (int i = 0; i < removedList.size(); i++) {
            removeInfoBean[i] = removedList.get(i).getWindowInfoBean();
            LogUtil.print(i + " executeStitch removedList " + removeInfoBean[i].toString());
        }
        WindowInfoBean[] increaseInfoBean = new WindowInfoBean[increasedList.size()];
        for (int i = 0; i < increasedList.size(); i++) {
            increaseInfoBean[i] = increasedList.get(i).getWindowInfoBean();
            LogUtil.print(i + " executeStitch increasedList " + increaseInfoBean[i].toString());
        }
        // Windows are closed first and then created; a failed close stops before anything is
        // created.
        int ret = mPlayerWrapper.closeBatchWindow(loginHandle, 10, TvWallID, removedList.size(), removeInfoBean);
        if (ret != 0) {
            EventBusUtil.post(new EventMsg(40996));
            return;
        } else {
            ret = mPlayerWrapper.createBatchWindow(loginHandle, 10, TvWallID, increasedList.size(), increaseInfoBean);
            // If creation fails, the removed windows are created again from their old beans, and
            // that result is not checked; 40996 is posted on every path.
            if (ret != 0) {
                // 新建失败时恢复删除的窗口
                ret = mPlayerWrapper.createBatchWindow(loginHandle, 10, TvWallID, removedList.size(), removeInfoBean);
                EventBusUtil.post(new EventMsg(40996));
                return;
            } else {
                EventBusUtil.post(new EventMsg(40996));
                return;
            }
        }

    }

    /**
     * True whenever a window or pane has focus, whether bound or not.
     */
    public boolean isFocusExist() {
        if (focusView == null) {
            return false;
        }

        return true;
    }

    /**
     * 判断当前有没有加入通道的面板或窗口
     * @return
     */
    public boolean isFocusBind() {
        // A focused window block always counts as bound; a focused pane counts only when it has a
        // channel.
        if (focusView == null) {
            return false;
        } else {
            if (focusView instanceof WindowBlockViewStich) {
                return true;
            } else if (focusView instanceof PaneScreenViewStich) {
                PaneScreenViewStich paneScreenView = (PaneScreenViewStich) focusView;
                if (paneScreenView.isBindChannel()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Returns a pane only when the focus is a bound pane; a focused window block gives null.
     */
    public PaneScreenViewStich getFocusBindPane() {
        if (!isFocusBind()) {
            return null;
        } else {
            if (focusView instanceof PaneScreenViewStich) {
                PaneScreenViewStich paneScreenView = (PaneScreenViewStich) focusView;
                if (paneScreenView.isBindChannel()) {
                    return paneScreenView;
                }
            }
        }
        return null;
    }


    /**
     * Counts panes rather than blocks: two blocks with 4 panes and 1 pane give 5.
     */
    private int getCurrentWndNum() {
        int currentWndNum = 0;

        for (WindowBlockViewStich windowBlockView : windowBlockList) {
            currentWndNum += windowBlockView.getPaneScreenList().size();
        }

        return currentWndNum;
    }

    /**
     * @return 当前窗口数量是否仍小于设备允许的最大值
     */
    private boolean exceedLimit() {

        // Returns true while the pane count is still below both limits, so true means another
        // window may be created.
        DeviceCapabilitySetBean deviceCapabilitySetBean = DeviceManager.getInstance().getUsingDevice().getDeviceCapabilitySetBean();
        int currentWndNum;
        int maxWndNum;

        int vNum = DCResourceManager.getInstance().getNumVO(DeviceManager.getInstance().getUsingDevice().getDeviceID(), DeviceManager.getCurrentTVWallID());

        // The per-wall limit is the output count times the per-screen maximum: 4 outputs with 4
        // each give 16.
        maxWndNum = vNum * deviceCapabilitySetBean.getMaxWinNumPerScreen();

        currentWndNum = getCurrentWndNum();
        LogUtil.e(true, "dcapp  === create one window: "
                + maxWndNum + "\t" + currentWndNum);

        // With 15 panes against 16 this is true only if 15 is also below the per-scene maximum.
        return currentWndNum < maxWndNum && (currentWndNum < deviceCapabilitySetBean.getWndMaxPerScene());
    }

    /**
     * Null until drawTVWallsEx or setmContext runs.
     */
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
     * Set with the height before drawTVWallsEx, or the wall is not scaled.
     */
    public void setDrawingBoardWidth(int drawingBoardWidth) {
        this.drawingBoardWidth = drawingBoardWidth;
    }

    public int getDrawingBoardHeight() {
        return drawingBoardHeight;
    }

    /**
     * A zero height makes adjustDrawingPaperSize skip scaling.
     */
    public void setDrawingBoardHeight(int drawingBoardHeight) {
        this.drawingBoardHeight = drawingBoardHeight;
    }

    public int getPageViewX() {
        return pageViewX;
    }

    /**
     * The page origin is read only by judgeWallWindow.
     */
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

    /**
     * Page width is read only by judgeWallWindow's centring step.
     */
    public void setPageWidth(int pageWidth) {
        this.pageWidth = pageWidth;
    }

    public int getPageHeight() {
        return pageHeight;
    }

    public void setPageHeight(int pageHeight) {
        this.pageHeight = pageHeight;
    }

    /**
     * Returns the live list that onLayout and the stitch actions also use.
     */
    public List<WindowBlockViewStich> getWindowBlockList() {
        return windowBlockList;
    }

    /**
     * Replaces the list reference, so onLayout, selection and stitching work on the new list from
     * then on.
     */
    public void setWindowBlockList(List<WindowBlockViewStich> windowBlockList) {
        this.windowBlockList = windowBlockList;
    }
}
