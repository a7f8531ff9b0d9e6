/*
 * Lays out a TV wall as a grid of WallBlockView children scaled to fit a drawing board, and lets
 * the user bind video outputs to those blocks by dropping, tapping or bulk operations.
 * drawTVWallsEx does the work on the UI thread: drawTVWalls builds the blocks and sets scaleValue
 * through adjustDrawingPaperSize, then initlayout numbers the blocks and may auto-bind them, and
 * finally each block's size in device pixels is stored in specLEDFormatBeanList. Binding state
 * lives in the bind flag and tag of each XWVideoOutInfoBean attached to a block, and the hosting
 * WallEditActivity is told to refresh after each change. The host must call setmContext and set
 * the board size before drawing, because blocks are created with the stored Activity and scaling
 * is skipped while the board size is zero.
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
import com.calmetia.univiewkeyboard.activity.WallEditActivity;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.device.DeviceCapabilitySetBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.device.DeviceInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.SpecLEDFormatBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.TVWallInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.WindowInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.XWVideoOutInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.operation.constant.EventConstant;
import com.calmetia.univiewkeyboard.decoderapp.operation.constant.SDKInfoConstant;
import com.calmetia.univiewkeyboard.decoderapp.operation.manager.DeviceManager;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.LogUtil;
import com.calmetia.univiewkeyboard.decoderapp.operation.wrapper.PlayerWrapper;
import com.calmetia.univiewkeyboard.tools.EventMsg;
import com.calmetia.univiewkeyboard.utils.EventBusUtil;
import com.calmetia.univiewkeyboard.utils.ToastUtil;
import com.calmetia.univiewkeyboard.utils.UiThreadExecutor;

import java.util.ArrayList;
import java.util.List;

public class EditWallDrawingPaperView extends RelativeLayout
        implements View.OnDragListener,View.OnTouchListener, View.OnLongClickListener, WindowBlockView.OnWindowClickListener, SDKInfoConstant, EventConstant {
    public static final int DRAG_MODE_TRANSLATION = 0;
    public static final int DRAG_MODE_SIZE_CHANGE_LEFT = 1;
    public static final int DRAG_MODE_SIZE_CHANGE_LEFT_TOP = 2;
    public static final int DRAG_MODE_SIZE_CHANGE_TOP = 3;
    public static final int DRAG_MODE_SIZE_CHANGE_RIGHT_TOP = 4;
    public static final int DRAG_MODE_SIZE_CHANGE_RIGHT = 5;
    public static final int DRAG_MODE_SIZE_CHANGE_RIGHT_BOTTOM = 6;
    public static final int DRAG_MODE_SIZE_CHANGE_BOTTOM = 7;
    public static final int DRAG_MODE_SIZE_CHANGE_LEFT_BOTTOM = 8;

    /**
     * Gesture states that onTouchEvent writes into gestureMode: a first finger gives DRAG, a
     * second pointer gives DOUBLE_ZOOM, and lifting a pointer returns to NONE.
     */
    public static  int GESTURE_MODE_NONE =0;
    public static  int GESTURE_MODE_DRAG =1;
    public static  int GESTURE_MODE_DOUBLE_ZOOM =2;

    public static int WINDOW_MODE_SINGLECLICK = 3;
    public static int WINDOW_MODE_ZOOM = 4;        //不使用
    public static int SCREEN_MODE_ZOOM = 5;        //不使用
    public static int WINDOW_MODE_SHAPE_CHANGE = 6;
    /**
     * Static, so every instance shares it; onTouchEvent sets it to WINDOW_MODE_SHAPE_CHANGE once a
     * touch passes five move events.
     */
    public static int modifyWindow_Mode = 0;


    private Activity mContext;
    private PlayerWrapper mPlayerWrapper = new PlayerWrapper();
    /**
     * Read once at construction from the device in use; reCallPatchWindowClose passes this handle
     * to every batch close.
     */
    public long loginHandle =
            DeviceManager.getInstance().getUsingDevice().getLoginHandle();
    private TVWallInfoBean tvWallInfoBean;

    /**
     * Rebuilt by drawTVWallsEx with one entry per block, sized in device pixels. Each draw assigns
     * a new list, so a reference obtained earlier keeps the previous wall's sizes.
     */
    private ArrayList<SpecLEDFormatBean> specLEDFormatBeanList = new ArrayList<>();
    /**
     * Board area in pixels, supplied by the host; while either dimension is zero,
     * adjustDrawingPaperSize leaves the view size and scaleValue as they are.
     */
    private int drawingBoardWidth;
    private int drawingBoardHeight;
    /**
     * Blocks in row-major order, so position i holds block ID i + 1. List position is the key that
     * initlayout, setBindEditAll and auto binding use to pair blocks with outputs.
     */
    private volatile List<WallBlockView> wallBlockList = new ArrayList<>();
    /**
     * When false, a drop onto the board only writes a log entry and binds nothing.
     */
    private boolean isAddWallModel = true;
    private RelativeLayout rlDrawingPage;

    private int pageViewX, pageViewY;
    private int tvWallWholeWidth;
    private int tvWallWholeHeight;
    /**
     * Board-pixel size of the whole wall, built up from the first row's widths and the first
     * column's heights while blocks are created. drawTVWalls adds to it without zeroing it first;
     * initData, reached through clearViews, is what resets it.
     */
    private int tvWallScaleWidth;
    private int tvWallScaleHeight;
    /**
     * Board-pixel size of the special last column and last row; the coordinate conversions use it
     * to split the wall into its normal part and its special part.
     */
    private int spcWallScaleBlockWidth;
    private int spcWallScaleBlockHeight;
    /**
     * Device pixels per board pixel; for example, a 3840-pixel-wide wall fitted into 960 board
     * pixels gives 4.0.
     */
    private double scaleValue = 1d;
    /**
     * Block counts for walls with a special last row and column. normalRow and normalCol stay 0
     * for other walls, and getX, getY, retX and retY test that zero to choose the uniform formula.
     */
    private int normalBlockNum = 0;
    private int normalRow = 0;
    private int normalCol = 0;
    private int wallBlockNum = 0;
    private int wallBlockRow = 0;
    private int wallBlocCol = 0;

    private int pageWidth, pageHeight;

    /**
     * Raw screen position of the previous touch, updated on the down event and on every move.
     */
    private int lastTouchX;
    private int lastTouchY;
    private View focusView;  //当前窗口或通道，焦点拉框

    /**
     * Device minimum window size converted to board pixels by adjustDrawingPaperSize.
     */
    private int minWindowWidth;
    private int minWindowHeight;
    private int gestureMode = GESTURE_MODE_NONE;
    private boolean isCreateWall = false;
    private String devIp = "";
    public static int DeviceID;
    private int wallRoam =0;
    private int initX,initY;                            //touch down时的X,Y坐标
    /**
     * Move events since the last down. A tap with up to five moves never reaches touchMove and
     * never changes modifyWindow_Mode.
     */
    private int moveNum;
    private boolean isAutoBindAll =false;
    /**
     * Outputs that were unbound and enabled when the full list was last set. Auto binding pairs
     * entry i with block i, and setBindEditAll looks up entries here by channel ID.
     */
    private List<XWVideoOutInfoBean> tempVideoOutInfoBeanList;
    /**
     * Full output list from the host, held as the caller's list rather than a copy;
     * resetXwVideoOutInfoBeanList requires it to be set first.
     */
    private List<XWVideoOutInfoBean> xwVideoOutInfoBeanList;
    /**
     * Output last picked in the host list; a drop on a block or setBindEditAll attaches this bean
     * to a block.
     */
    private XWVideoOutInfoBean curXWVideoOutInfoBean;
    /**
     * Block that last received focus; initlayout keeps it locked while it unlocks all other
     * blocks.
     */
    private WallBlockView focusWallBlockView;

    /**
     * Returns the live list, not a copy, so any change a caller makes affects layout and binding
     * here.
     */
    public List<WallBlockView> getWallBlockList() {
        return wallBlockList;
    }
    public ArrayList<SpecLEDFormatBean> getSpecLEDFormatBeanList() {
        return specLEDFormatBeanList;
    }
    public void setAddWallModel(boolean addWallModel) {
        isAddWallModel = addWallModel;
    }

    public EditWallDrawingPaperView(Context context) {
        this(context, null);
    }

    public EditWallDrawingPaperView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the drawing page into this view and zeroes the wall metrics. mContext stays unset,
     * so setmContext has to follow before any blocks are drawn or bound.
     */
    public EditWallDrawingPaperView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        rlDrawingPage = inflate(context, R.layout.custom_drawing_paper, this)
                .findViewById(R.id.cdp_rl_drawing_page_bg);
        initData();
    }

    /**
     * Resets wall geometry, block counts, scale and the minimum window size. The block list, the
     * output lists and the focus fields are not touched here.
     */
    private void initData() {
        tvWallInfoBean = null;
        tvWallWholeWidth = 0;
        tvWallWholeHeight = 0;
        tvWallScaleWidth = 0;
        tvWallScaleHeight = 0;
        spcWallScaleBlockWidth = 0;
        spcWallScaleBlockHeight = 0;
        scaleValue = 1d;
        normalBlockNum = 0;
        normalRow = 0;
        normalCol = 0;
        wallBlockNum = 0;
        wallBlockRow = 0;
        wallBlocCol = 0;
        minWindowWidth = 0;
        minWindowHeight = 0;

    }

    @Override
    public boolean onLongClick(View view) {
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Because every touch is intercepted, child blocks never receive touches; touchDown finds
        // the block under the finger from screen coordinates instead.
        return true;//拦截所有触摸事件，交由本控件处理
    }

    /**
     * 响应操作，touch事件的处理
     * @param event
     * @return
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Masking removes the pointer index bits, so ACTION_POINTER_DOWN and ACTION_POINTER_UP
        // match below whichever finger caused them.
        int action = (event.getAction() & MotionEvent.ACTION_MASK);
        switch (action) {
            case MotionEvent.ACTION_DOWN:  //第一个手指按下事件
                LogUtil.i(true,"dcapp----onTouchEvent down");
                gestureMode = GESTURE_MODE_DRAG;
                moveNum = 0;
                touchDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                LogUtil.i(true, "dcapp----onTouchEvent move");
                int dx = (int) event.getRawX() - lastTouchX;
                int dy = (int) event.getRawY() - lastTouchY;

                // Stores this event's raw position, so the next move's delta is measured from here
                // rather than from the down point.
                lastTouchX = (int) event.getRawX();
                lastTouchY = (int) event.getRawY();

                moveNum++;
                // The first five moves after a down are ignored; from the sixth move on, the
                // gesture counts as a drag and the window mode becomes shape change.
                if (moveNum > 5) {
                    touchMove(event);
                    modifyWindow_Mode = WINDOW_MODE_SHAPE_CHANGE;
                }
                break;


            case MotionEvent.ACTION_UP:  //最后一个手指放开事件
                LogUtil.i(true,"dcapp----onTouchEvent up");
                break;
            case MotionEvent.ACTION_POINTER_DOWN: //当有不止一个手指在保持，并且又有一个手指按下
                LogUtil.i(true,"dcapp----onTouchEvent pointer down");
                gestureMode = GESTURE_MODE_DOUBLE_ZOOM;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                LogUtil.i(true,"dcapp----onTouchEvent pointer up");
                gestureMode = GESTURE_MODE_NONE;

                break;
        }
        return true;    //当返回false时，View不会处理这个事件方法，该事件会依次传播给上层View(父控件)，
        // 并按顺序依次调用上层View(父控件)的OnTouchEvent()方法,进行处理.
        //当返回true时，View会消费这个事件，两面就不会再执行父控件的OnTouchEvent()方法,该控件会优先与父类控件对事件进行处理。
    }


    /**
     * 按住事件，判断按住的是哪一个窗口
     */
    private void touchDown(MotionEvent event) {
        //getX（）是获取距离触摸点外层view最左侧距离，getRawX()是获取距离屏幕最左侧距离
        initX = (int) event.getRawX();
        initY = (int) event.getRawY();
        // The hit test uses raw screen coordinates, which matches the getLocationOnScreen check in
        // isPointInsideView. lastTouchX and lastTouchY start at the down point, so the first
        // move's delta is measured from it.
        setFocusWind(initX, initY);
        lastTouchX = (int) event.getRawX();
        lastTouchY = (int) event.getRawY();
        LogUtil.i(true,"dcapp----onTouchEvent down, initX = " + initX + "initY = " + initY + "lastTouchX = " + lastTouchX + "lastTouchY = " + lastTouchY);
    }

    private void touchMove(MotionEvent event) {
        if (gestureMode == GESTURE_MODE_DRAG) { //  单指操作
        }
    }

    /**
     * 选定按下点所在的宫格，x,y 为按住时的屏幕绝对坐标；
     * 按在关闭按钮上时解除该宫格的绑定
     */
    private void setFocusWind(int x, int y) {
        // Blocks are checked in list order and the search stops at the first block that contains
        // the point. A press on that block's visible close button unbinds the block instead of
        // focusing it.
        for (WallBlockView curWallBlockView : wallBlockList) {
            boolean status = isPointInsideView(x, y, curWallBlockView);
            if(status) { //判定按下点在窗口内
                // The close button is tested only while it is visible, so pressing where a hidden
                // button would be acts as a normal press on the block.
                if(curWallBlockView.getCloseView().getVisibility() == View.VISIBLE){
                    boolean isclose = isPointInsideView(x, y,curWallBlockView.getCloseView());
                    if(isclose){
                        closeView(curWallBlockView);
                        break;
                    }
                }
                // Focuses the block with binding off, so a tap never attaches the current output.
                setWindowFocus(curWallBlockView,false);
                break;
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
    @Override
    public boolean onDrag(View v, DragEvent event) {
        return false;
    }

    @Override
    public boolean onDragEvent(DragEvent event) {

       // Returns true for every drag action, which keeps this view receiving the whole drag
       // sequence up to the drop.
       int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_ENTERED:
            case DragEvent.ACTION_DRAG_LOCATION:

            case DragEvent.ACTION_DRAG_EXITED:
                break;
            case DragEvent.ACTION_DROP:
                // Drop coordinates are relative to this view, so the hit test uses each block's
                // stored L and T rather than its screen position.
                int dragX = (int) event.getX();
                int dragY = (int) event.getY();

                if(isAddWallModel) {
                    if(curXWVideoOutInfoBean !=null){
                        // Dropping an output that is already bound or disabled shows the toast and
                        // still focuses the target block, but with binding turned off.
                        boolean isCanBind = true;
                        if(curXWVideoOutInfoBean.isBind()
                                || !curXWVideoOutInfoBean.isEnable()){
                            ToastUtil.showLongToast(mContext,R.string.already_bound);
                            isCanBind = false;
                        }
                        // The first block whose interior strictly contains the drop point is used.
                        // A drop on a block border or outside every block binds nothing and falls
                        // through to return true.
                        for (int i = 0; i < wallBlockList.size(); i++) {
                            boolean isInside = isPointInsideViewRelatively(dragX, dragY, wallBlockList.get(i));
                            if(isInside) {//判定按下点在窗口内
                                WallBlockView wallBlockView = wallBlockList.get(i);
                                setWindowFocus(wallBlockView,isCanBind);
                                LogUtil.printDebug("drag isInside wallBlockView BlockID " +wallBlockView.getWallBlockID());
                                return true;
                            }
                        }
                    }
                }else{
                    LogUtil.e(true, "dcapp  === drag channel: drop: " + event.getY());
                }

                break;
            case DragEvent.ACTION_DRAG_ENDED:
            default:
                break;
        }
        return true;
    }
    /**
     * Unlocks every block and hides every close button, then locks the given block and records it
     * as the focus. When isBind is true and an output is picked, the block's old output is marked
     * unbound, the new one is attached and its name is shown, and the host refreshes. A plain
     * focus shows the close button only when the block's text is longer than six characters, the
     * same threshold initlayout uses to decide which text to keep.
     */
    private void setWindowFocus(WallBlockView wallBlockView,boolean isBind) {
        LogUtil.printDebug("setWindowFocus isBind "+isBind);
        for (int i = 0; i < wallBlockList.size(); i++) {
            wallBlockList.get(i).clickunlock();
            wallBlockList.get(i).showClose( false);
        }
        if (wallBlockView != null) {
            wallBlockView.clicklock();
            focusWallBlockView = wallBlockView;
            if(isBind) {
                if(curXWVideoOutInfoBean !=null){
                    String devinfo = curXWVideoOutInfoBean.getName();
                    // The output previously held by this block is released, then the new output
                    // is marked bound.
                    if(focusWallBlockView.getXwVideoOutInfoBean() !=null){
                        this.focusWallBlockView.getXwVideoOutInfoBean().setBind(false);
                    }
                    // When the block already holds this same bean, it is unbound just above and
                    // rebound here, so it ends up bound.
                    curXWVideoOutInfoBean.setBind(true);
                    wallBlockView.setXwVideoOutInfoBean(curXWVideoOutInfoBean);
                    wallBlockView.setText(devinfo);
                    notifyAdapterDataSetChanged();
                }
            }
            String textStr = focusWallBlockView.getTextStr();
            if(!isBind && !TextUtils.isEmpty(textStr)
                    && textStr.length() > 6 ) {
                wallBlockView.showClose( true);
            }

        }
    }

    /**
     * Marks the block's output with tag 2 and unbound, and detaches it; setBindAll later resets
     * tag 2 entries to 0 so auto binding can use them again. The block's text and close button are
     * cleared even when no output was attached.
     */
    private  void closeView(WallBlockView wallBlockViewcur){
        if(wallBlockViewcur.getXwVideoOutInfoBean() !=null){
            wallBlockViewcur.getXwVideoOutInfoBean().setTag(2);
            wallBlockViewcur.getXwVideoOutInfoBean().setBind(false);
            wallBlockViewcur.setXwVideoOutInfoBean(null);
        }
        wallBlockViewcur.setText("");
        wallBlockViewcur.showClose( false);
        notifyAdapterDataSetChanged();
    }
    private void notifyAdapterDataSetChanged(){
        // Only a WallEditActivity host is refreshed; with any other Activity, or no Activity at
        // all, the host list does not show the change.
        if(mContext instanceof WallEditActivity) {
            WallEditActivity wallAddActivity = (WallEditActivity) mContext;
            wallAddActivity.notifyAdapterDataSetChanged();
        }
    }

    @Override
    public void onSingleClick(View view) {
        // Deselects every wall block, then selects a WindowBlockView and makes it the focus; any
        // other view leaves the focus unchanged. The event is posted in every case.
        LogUtil.printDebug("onSingleClick");
        setChildrenUnselected();
        if (view instanceof WindowBlockView) {
            focusView = view;
            view.setSelected(true);

            WindowBlockView windowBlockView = (WindowBlockView) view;

        } else if (view instanceof WallBlockView) {
        }
        EventBusUtil.post(new EventMsg(40986));
    }

    @Override
    public void onDoubleClick(WindowBlockView windowBlockView) {
        // Toggles a locked window between its own size and the span of the wall blocks under its
        // corners. On the first double click, the window's top-left and bottom-right screen
        // corners are matched to blocks, with borders counting as inside. The window records its
        // old size and is stretched from the top-left block's L and T to the bottom-right block's
        // R and B. The next double click restores the recorded size.
        if (windowBlockView != null) {
            if (windowBlockView.getLockStatus() != 0) {

                if(!windowBlockView.isHasInitSize()) {

                    int[] location = new int[2];
                    windowBlockView.getLocationOnScreen(location);
                    int l = location[0];
                    int t = location[1];
                    int r = l + windowBlockView.getWidth();
                    int b = t + windowBlockView.getHeight();
                    // 查找左上角同时落在哪个宫格中
                    WallBlockView left_top = null;
                    WallBlockView right_bottom = null;
                    // Searches from the end, so a corner on a shared border takes the later block:
                    // a corner on the line between blocks 1 and 2 picks block 2. The forward
                    // search below picks block 1 in the same case, so the window snaps inward on
                    // both sides.
                    for (int i = wallBlockList.size() - 1; i >= 0; i--) {
                        WallBlockView wallBlockView = wallBlockList.get(i);
                        boolean isInside = isPointInsideViewOrOnBoundary(l, t, wallBlockView);
                        if (isInside) {
                            left_top = wallBlockView;
                            break;
                        }
                    }
                    // 查找右下角同时落在哪个宫格中
                    for (WallBlockView wallBlockView : wallBlockList
                    ) {
                        boolean isInside = isPointInsideViewOrOnBoundary(r, b, wallBlockView);
                        if (isInside) {
                            right_bottom = wallBlockView;
                            break;
                        }
                    }
                    LogUtil.i(true, "dcapp----onDoubleClick....");
                    // When either corner lies outside every block, the window stays as it is. When
                    // the window already matches the span exactly, nothing is recorded or changed.
                    if (left_top != null && right_bottom != null) {
                        if (windowBlockView.getL() == left_top.getL() && windowBlockView.getT() == left_top.getT()
                                && windowBlockView.getR() == right_bottom.getR() && windowBlockView.getB() == right_bottom.getB()) {
                            return;
                        }
                        int min_l = left_top.getL();
                        int min_t = left_top.getT();
                        int max_r = right_bottom.getR();
                        int max_b = right_bottom.getB();
                        LogUtil.i(true, "dcapp----onDoubleClickCallback, newL = " + min_l + ", newT = " + min_t + ", newR = " + max_r + ", newB = " + max_b + ", l = " + l + ", t = " + t + ", r = " + r + ", b = " + b);
                        windowBlockView.setHasInitSize(true);
                        windowBlockView.recordInitSize();
                        windowBlockView.setWindowBlockWidth(max_r - min_l);
                        windowBlockView.setWindowBlockHeight(max_b - min_t);
                        windowBlockView.setL(min_l);
                        windowBlockView.setT(min_t);
                        windowBlockView.setR(max_r);
                        windowBlockView.setB(max_b);
                        windowBlockView.changeLayout(min_l, min_t, max_r, max_b, false);
                        // 更新窗口内容
                        if(((PaneScreenView) windowBlockView.getPaneScreenList().get(0)).getmPlayView() != null) {
                            ViewGroup viewGroup = (ViewGroup) ((PaneScreenView) windowBlockView.getPaneScreenList().get(0)).getMsurface().getParent();
                            RelativeLayout.LayoutParams laParams = (LayoutParams) viewGroup.getLayoutParams();
                            laParams.setMargins(1, 1, 1, 1);
                            viewGroup.setLayoutParams(laParams);
                        }
                    }
                }else{
                    windowBlockView.setHasInitSize(false);
                    windowBlockView.recoverSizeEx();
                }
            }
        }
    }


    /**
     * Uses strict comparisons, so a point on any edge is outside: with a block spanning screen x
     * 100 to 300, a touch at x 100 or x 300 misses it.
     */
    private boolean isPointInsideView(float x, float y, View view) {
        int location[] = new int[2] ;
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left +view.getWidth();
        int bottom = top +view.getHeight();
        return x > left && x < right && y > top && y < bottom;
    }

    /**
     * Uses the view's stored L and T from this board's own layout, because drop coordinates are
     * local to the board; width and height come from the last layout pass. A view of any other
     * type never matches.
     */
    private boolean isPointInsideViewRelatively(float x, float y, View view) {
        int left;
        int top;
        if (view instanceof WallBlockView){
            left = ((WallBlockView) view).getL();
            top = ((WallBlockView) view).getT();
        }
        else if (view instanceof WindowBlockView){
            left = ((WindowBlockView) view).getL();
            top = ((WindowBlockView) view).getT();
        }
        else if (view instanceof PaneScreenView){
            left = ((PaneScreenView) view).getL();
            top = ((PaneScreenView) view).getT();
        }
        else {
            return false;
        }
        int right = left + view.getWidth();
        int bottom = top + view.getHeight();
        return x > left && x < right && y > top && y < bottom;
    }

    /**
     * Edges count as inside, so a window corner lying exactly on a block border still finds a
     * block.
     */
    private boolean isPointInsideViewOrOnBoundary(float x, float y, View view) {
        int location[] = new int[2] ;
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left +view.getWidth();
        int bottom = top +view.getHeight();
        return x >= left && x <= right && y >= top && y <= bottom;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // After the inflated page is laid out, each block is placed at its own stored L, T, R and
        // B in board pixels, replacing the position RelativeLayout gave it.
        super.onLayout(changed, l, t, r, b);

        for (int i = 0; i < wallBlockList.size(); i++) {
            WallBlockView wallBlockView = wallBlockList.get(i);
            if (wallBlockView != null) {
                wallBlockView.layout(wallBlockView.getL(), wallBlockView.getT(), wallBlockView.getR(), wallBlockView.getB());
            }
        }
    }


    /**
     * Works through the blocks by position. Each block is placed and labelled with its 1-based
     * position, every block except the focused one is unlocked, and text of six characters or
     * fewer is cleared so that only output names remain. With isAutoBindAll, block i takes entry i
     * of tempVideoOutInfoBeanList when that entry's tag is 0. Entries beyond the block count, and
     * blocks beyond the entry count, are skipped.
     */
    private void initlayout(boolean isAutoBindAll){
        for (int i = 0; i < wallBlockList.size(); i++) {
            WallBlockView wallBlockView = wallBlockList.get(i);
            wallBlockView.layout(wallBlockView.getL(), wallBlockView.getT(), wallBlockView.getR(), wallBlockView.getB());
            String windowText = (i+1)+"";
            wallBlockView.setWindoesText(windowText);
            boolean isUnclick = true;
            if(focusWallBlockView !=null) {
                if (focusWallBlockView.getWallBlockID() == wallBlockView.getWallBlockID()) {
                    isUnclick = false;
                }
            }
            if(isUnclick){
                wallBlockView.clickunlock();
            }

            if(wallBlockView.getTextStr() ==null
                    || wallBlockView.getTextStr().toString().length()<=6 ) {
                wallBlockView.setText("");
            }
            boolean isBind = false;
            if(wallBlockView.getXwVideoOutInfoBean() !=null){
                isBind = wallBlockView.getXwVideoOutInfoBean().isBind();
            }
            if(isAutoBindAll){
                if(tempVideoOutInfoBeanList !=null
                        && tempVideoOutInfoBeanList.size()>0){
                    if(i< tempVideoOutInfoBeanList.size()) {
                        // Tag 0 marks an entry as free. Once taken it becomes tag 1, so a later
                        // call leaves it on its block and does not bind it again.
                        if (tempVideoOutInfoBeanList.get(i).getTag() == 0) {
                            String devinfo = tempVideoOutInfoBeanList.get(i).getName();
                            tempVideoOutInfoBeanList.get(i).setTag(1);
                            tempVideoOutInfoBeanList.get(i).setBind(true);
                            wallBlockView.setXwVideoOutInfoBean(tempVideoOutInfoBeanList.get(i));
                            wallBlockView.setText(devinfo);
                            notifyAdapterDataSetChanged();
                        }
                    }
                }
            }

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

    public void setCreateWallStatus(boolean b) {
        this.isCreateWall = b;
    }

    public void setDevIp(String s) {
        this.devIp = s;
    }

    public void setWallRoam(int roam){
        this.wallRoam = roam;
    }

    /**
     * Drops the focus and posts the event at once, then rebuilds the blocks, lays them out and
     * recomputes specLEDFormatBeanList on the UI thread. isAutoBindAll is read when the task runs,
     * not when this method is called.
     */
    public void drawTVWallsEx(TVWallInfoBean tvWallInfoBean) {
        Log.e("drawTVWallsEx", "~~start~~~");
        focusView = null;
        EventBusUtil.post(new EventMsg(40986));
        UiThreadExecutor.runTask(new Runnable() {
            @Override
            public void run() {
                drawTVWalls(tvWallInfoBean);
                initlayout(isAutoBindAll);
                specLEDFormatBeanList = new ArrayList<>();
                for (int i = 0; i < wallBlockList.size(); i++) {
                    int W = wallBlockList.get(i).getR() - wallBlockList.get(i).getL();
                    int H = wallBlockList.get(i).getB() - wallBlockList.get(i).getT();

                    SpecLEDFormatBean specLEDFormatBean = new SpecLEDFormatBean();

                    specLEDFormatBean.setSpecScreenID(i + 1);

                    // Width is the board width times scaleValue plus half a scale step, rounded;
                    // height is rounded without that offset. 1918 becomes 1920, and then any odd
                    // value gets 1 added. For example, W = 479 at scale 4.0 gives round(1916 + 2)
                    // = 1918, which becomes 1920, and H = 269 gives 1076.
                    W = (int) Math.round(W * scaleValue + scaleValue / 2);
                    if (W == 1918) {
                        W = 1920;
                    }
                    H = (int) Math.round(H * scaleValue);
                    if (W % 2 == 1) {
                        W += 1;
                    }

                    if (H % 2 == 1) {
                        H += 1;
                    }
                    specLEDFormatBean.setSpcScreenWidth(W);

                    specLEDFormatBean.setSpcScreenHeigh(H);
                    specLEDFormatBeanList.add(specLEDFormatBean);
                    LogUtil.print("drawTVWallsEx " + i + " getHeight " + wallBlockList.get(i).getHeight() + " getWidth " + wallBlockList.get(i).getWidth() + " scaleValue " + scaleValue + " W " + W + " H " + H);
                }
            }
        });

    }


    /**
     * Builds the block grid from the wall info in one of three ways. Without special LED screens,
     * the whole wall size comes from the format table when no resolution is given; otherwise it is
     * the resolution times the column and row counts, or a single block for a 1 x 1 wall. In these
     * cases every block has the same size. With special screens, the last column and last row use
     * the special size and all other blocks use the normal resolution.
     */
    private void drawTVWalls(TVWallInfoBean tvWallInfoBean) {

        DeviceID = tvWallInfoBean.getTvWallDeviceID();
        setTvWallInfoBean(tvWallInfoBean);
        wallBlockRow = tvWallInfoBean.getTvWallRowNum();
        wallBlocCol = tvWallInfoBean.getTvWallColNum();
        wallBlockNum = wallBlockRow * wallBlocCol;
        // Only the list is emptied here; the old block views stay attached to the layout unless
        // clearWalls has already run.
        wallBlockList.clear();
        if (tvWallInfoBean.getTvWallLedSpecNum() == 0) {
            if (tvWallInfoBean.getTvWallResolutionWidth() * tvWallInfoBean.getTvWallResolutionHeigth() == 0) {
                setTvWallWholeWidthByTVWallFormat(tvWallInfoBean.getTvWallFormat());
                setTvWallWholeHeightByTVWallFormat(tvWallInfoBean.getTvWallFormat());

                adjustDrawingPaperSize();

                for (int i = 0; i < wallBlockRow; i++) {
                    for (int j = 0; j < wallBlocCol; j++) {
                        WallBlockView wallBlockView = new WallBlockView(mContext);
                        wallBlockView.setWallBlockID(i * wallBlocCol + j + 1);
                        // For example, format 10 on a 2 x 2 wall gives a whole size of 3840 x
                        // 2160. On a 960 x 540 board, scaleValue is 4.0, each block is 480 x 270,
                        // and block 4 spans 480 to 960 horizontally and 270 to 540 vertically.
                        int wallBlockWidth = (int) (tvWallWholeWidth / scaleValue / (wallBlocCol * 1.0));//实际计算得到的值
                        int wallBlockHeight = (int) (tvWallWholeHeight / scaleValue / (wallBlockRow * 1.0));//实际计算得到的值
                        // Only the first row adds to the scaled width and only the first column
                        // adds to the scaled height, so each total counts each column and each row
                        // once.
                        if (i == 0) {
                            tvWallScaleWidth += wallBlockWidth;
                        }
                        if (j == 0) {
                            tvWallScaleHeight += wallBlockHeight;
                        }
                        LogUtil.e(true, "wallBlockWidth :" + wallBlockWidth + ", wallBlockHeight" + wallBlockHeight);
                        LayoutParams laParams = new LayoutParams(wallBlockWidth, wallBlockHeight);
                        wallBlockView.setLayoutParams(laParams);
                        wallBlockView.setL(j * wallBlockWidth);
                        wallBlockView.setT(i * wallBlockHeight);
                        wallBlockView.setR((j + 1) * wallBlockWidth);
                        wallBlockView.setB((i + 1) * wallBlockHeight);
                        wallBlockView.setTag("wallBlockID" + wallBlockView.getWallBlockID());
                        wallBlockList.add(wallBlockView);
                        addView(wallBlockView);
                    }
                }
            } else if (wallBlockNum != 1) {
                tvWallWholeWidth = tvWallInfoBean.getTvWallResolutionWidth() * wallBlocCol;
                tvWallWholeHeight = tvWallInfoBean.getTvWallResolutionHeigth() * wallBlockRow;

                adjustDrawingPaperSize();

                for (int i = 0; i < wallBlockRow; i++) {
                    for (int j = 0; j < wallBlocCol; j++) {
                        WallBlockView wallBlockView = new WallBlockView(mContext);
                        wallBlockView.setWallBlockID(i * wallBlocCol + j + 1);

                        int wallBlockWidth = (int) (tvWallWholeWidth / scaleValue / (wallBlocCol * 1.0));//实际计算得到的值
                        int wallBlockHeight = (int) (tvWallWholeHeight / scaleValue / (wallBlockRow * 1.0));//实际计算得到的值
                        if (i == 0) {
                            tvWallScaleWidth += wallBlockWidth;
                        }
                        if (j == 0) {
                            tvWallScaleHeight += wallBlockHeight;
                        }
                        LayoutParams laParams = new LayoutParams(wallBlockWidth, wallBlockHeight);
                        wallBlockView.setLayoutParams(laParams);
                        wallBlockView.setL(j * wallBlockWidth);
                        wallBlockView.setT(i * wallBlockHeight);
                        wallBlockView.setR((j + 1) * wallBlockWidth);
                        wallBlockView.setB((i + 1) * wallBlockHeight);
                        wallBlockView.setTag("wallBlockID" + wallBlockView.getWallBlockID());
                        wallBlockList.add(wallBlockView);
                        addView(wallBlockView);
                    }
                }
            } else {
                // A 1 x 1 wall gets one block covering the whole scaled resolution, divided by
                // counts of 1.
                tvWallWholeWidth = tvWallInfoBean.getTvWallResolutionWidth();
                tvWallWholeHeight = tvWallInfoBean.getTvWallResolutionHeigth();

                adjustDrawingPaperSize();

                WallBlockView wallBlockView = new WallBlockView(mContext);
                wallBlockView.setWallBlockID(1);
                int wallBlockWidth = (int) (tvWallWholeWidth / scaleValue / (wallBlocCol * 1.0));//实际计算得到的值
                int wallBlockHeight = (int) (tvWallWholeHeight / scaleValue / (wallBlockRow * 1.0));//实际计算得到的值
                tvWallScaleWidth += wallBlockWidth;
                tvWallScaleHeight += wallBlockHeight;
                LayoutParams laParams = new LayoutParams(wallBlockWidth, wallBlockHeight);
                wallBlockView.setLayoutParams(laParams);
                wallBlockView.setL(0);
                wallBlockView.setT(0);
                wallBlockView.setR(wallBlockWidth);
                wallBlockView.setB(wallBlockHeight);
                wallBlockView.setTag("wallBlockID" + wallBlockView.getWallBlockID());
                wallBlockList.add(wallBlockView);
                addView(wallBlockView);
            }
        } else {
            // A single row or column keeps its count at 1 so the special size adds nothing: with 1
            // column, the width is the resolution times 1 plus the special width times 0.
            if (tvWallInfoBean.getTvWallRowNum() > 1) {
                normalRow = tvWallInfoBean.getTvWallRowNum() - 1;
            } else {
                normalRow = 1;
            }
            if (tvWallInfoBean.getTvWallColNum() > 1) {
                normalCol = tvWallInfoBean.getTvWallColNum() - 1;
            } else {
                normalCol = 1;
            }
            normalBlockNum = normalRow * normalCol;
            // For example, 3 columns with a resolution width of 1920 and a special width of 1280
            // give 1920 x 2 + 1280 x 1 = 5120.
            tvWallWholeWidth = tvWallInfoBean.getTvWallResolutionWidth() * normalCol + tvWallInfoBean.getSpcScreenWidth() * (tvWallInfoBean.getTvWallColNum() - normalCol);
            tvWallWholeHeight = tvWallInfoBean.getTvWallResolutionHeigth() * normalRow + tvWallInfoBean.getSpcScreenHeight() * (tvWallInfoBean.getTvWallRowNum() - normalRow);

            adjustDrawingPaperSize();

            int normalWallBlockWidth = (int) (tvWallInfoBean.getTvWallResolutionWidth() / scaleValue);
            int normalWallBlockHeight = (int) (tvWallInfoBean.getTvWallResolutionHeigth() / scaleValue);
            // With a single column there is no special column, so the normal width is used; rows
            // follow the same rule.
            int spcWallBlockWidth = wallBlocCol > 1 ? (int) (tvWallInfoBean.getSpcScreenWidth() / scaleValue) : normalWallBlockWidth;
            int spcWallBlockHeight = wallBlockRow > 1 ? (int) (tvWallInfoBean.getSpcScreenHeight() / scaleValue) : normalWallBlockHeight;

            spcWallScaleBlockWidth = spcWallBlockWidth;
            spcWallScaleBlockHeight = spcWallBlockHeight;
            LogUtil.i(true, "dcapp----spc: normalWallBlockWidth = " + normalWallBlockWidth + "----normalWallBlockHeight = " + normalWallBlockHeight
                    + "----spcWallBlockWidth = " + spcWallBlockWidth + "----spcWallBlockHeight = " + spcWallBlockHeight);
            for (int i = 0; i < wallBlockRow; i++) {
                for (int j = 0; j < wallBlocCol; j++) {
                    WallBlockView wallBlockView = new WallBlockView(mContext);
                    wallBlockView.setWallBlockID(i * wallBlocCol + j + 1);

                    // Four cases follow: the last column above the last row, the last row left of
                    // the last column, the corner, and all normal blocks. Positions always step by
                    // the normal size, because only the last row and the last column differ in
                    // size.
                    if (i != wallBlockRow - 1 && j == wallBlocCol - 1) { //取每一行最后一列
                        int wallBlockWidth = spcWallBlockWidth;
                        int wallBlockHeight = normalWallBlockHeight;
                        if (i == 0) {
                            tvWallScaleWidth += wallBlockWidth;
                        }
                        if (j == 0) {
                            tvWallScaleHeight += wallBlockHeight;
                        }
                        LayoutParams laParams = new LayoutParams(wallBlockWidth, wallBlockHeight);
                        wallBlockView.setLayoutParams(laParams);
                        wallBlockView.setL(j * normalWallBlockWidth);
                        wallBlockView.setT(i * normalWallBlockHeight);
                        wallBlockView.setR(j * normalWallBlockWidth + spcWallBlockWidth);
                        wallBlockView.setB((i + 1) * normalWallBlockHeight);
                        wallBlockView.setTag("wallBlockID" + wallBlockView.getWallBlockID());
                        wallBlockList.add(wallBlockView);
                        addView(wallBlockView);
                    } else if (i == wallBlockRow - 1 && j != wallBlocCol - 1) { //取每一列最后一行
                        int wallBlockWidth = normalWallBlockWidth;
                        int wallBlockHeight = spcWallBlockHeight;
                        if (i == 0) {
                            tvWallScaleWidth += wallBlockWidth;
                        }
                        if (j == 0) {
                            tvWallScaleHeight += wallBlockHeight;
                        }
                        LayoutParams laParams = new LayoutParams(wallBlockWidth, wallBlockHeight);
                        wallBlockView.setLayoutParams(laParams);
                        wallBlockView.setL(j * normalWallBlockWidth);

                        wallBlockView.setT(i * normalWallBlockHeight);
                        wallBlockView.setR((j + 1) * normalWallBlockWidth);

                        wallBlockView.setB(i * normalWallBlockHeight + spcWallBlockHeight);

                        wallBlockView.setTag("wallBlockID" + wallBlockView.getWallBlockID());
                        wallBlockList.add(wallBlockView);
                        addView(wallBlockView);
                    } else if (i == wallBlockRow - 1 && j == wallBlocCol - 1) { //取右下角宫格
                        int wallBlockWidth = spcWallBlockWidth;
                        int wallBlockHeight = spcWallBlockHeight;
                        if (i == 0) {
                            tvWallScaleWidth += wallBlockWidth;
                        }
                        if (j == 0) {
                            tvWallScaleHeight += wallBlockHeight;
                        }
                        LayoutParams laParams = new LayoutParams(wallBlockWidth, wallBlockHeight);
                        wallBlockView.setLayoutParams(laParams);
                        wallBlockView.setL(j * normalWallBlockWidth);
                        wallBlockView.setT(i * normalWallBlockHeight);
                        wallBlockView.setR(j * normalWallBlockWidth + spcWallBlockWidth);
                        wallBlockView.setB(i * normalWallBlockHeight + spcWallBlockHeight);
                        wallBlockView.setTag("wallBlockID" + wallBlockView.getWallBlockID());
                        wallBlockList.add(wallBlockView);
                        addView(wallBlockView);
                    } else {
                        int wallBlockWidth = normalWallBlockWidth;
                        int wallBlockHeight = normalWallBlockHeight;
                        if (i == 0) {
                            tvWallScaleWidth += wallBlockWidth;
                        }
                        if (j == 0) {
                            tvWallScaleHeight += wallBlockHeight;
                        }
                        LayoutParams laParams = new LayoutParams(wallBlockWidth, wallBlockHeight);
                        wallBlockView.setLayoutParams(laParams);
                        wallBlockView.setL(j * wallBlockWidth);
                        wallBlockView.setT(i * wallBlockHeight);
                        wallBlockView.setR((j + 1) * wallBlockWidth);
                        wallBlockView.setB((i + 1) * wallBlockHeight);
                        wallBlockView.setTag("wallBlockID" + wallBlockView.getWallBlockID());
                        wallBlockList.add(wallBlockView);
                        addView(wallBlockView);
                    }
                }
            }
        }
    }

    /**
     * Maps the format code to the width of one screen, then multiplies by the column count; for
     * example, code 21 gives 3840 per column. An unlisted code multiplies whatever value the field
     * already holds, so after initData the width stays 0 and adjustDrawingPaperSize does nothing.
     */
    private void setTvWallWholeWidthByTVWallFormat(int tvWallFormat) {
        switch (tvWallFormat) {
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                tvWallWholeWidth = 1280;
                break;
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                tvWallWholeWidth = 1920;
                break;
            case 15:
                tvWallWholeWidth = 1024;
                break;
            case 16:
                tvWallWholeWidth = 1280;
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
            case 23:
                tvWallWholeWidth = 1920;
                break;
            default:
                break;
        }
        tvWallWholeWidth *= tvWallInfoBean.getTvWallColNum();
    }

    /**
     * Same table for heights, multiplied by the row count; for example, code 15 with 3 rows gives
     * 768 x 3 = 2304.
     */
    private void setTvWallWholeHeightByTVWallFormat(int tvWallFormat) {
        switch (tvWallFormat) {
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
                tvWallWholeHeight = 768;
                break;
            case 16:
                tvWallWholeHeight = 1024;
                break;
            case 17:
                tvWallWholeHeight = 1200;
                break;
            case 19:
                tvWallWholeHeight = 768;
                break;
            case 20:
                tvWallWholeHeight = 900;
                break;
            case 21:
            case 22:
                tvWallWholeHeight = 2160;
                break;
            case 23:
                tvWallWholeHeight = 1200;
                break;
            default:
                break;
        }
        tvWallWholeHeight *= tvWallInfoBean.getTvWallRowNum();
    }

    /**
     * Fits the wall's aspect ratio into the board. If the board is relatively wider than the wall,
     * the height fills the board and the width follows; otherwise the width fills it. scaleValue
     * is the wall size divided by the side that fills. All six branches reduce to that one
     * comparison. For example, a 5760 x 1080 wall on a 960 x 540 board: 1.78 is less than 5.33, so
     * the width is 960, the height 180 and the scale 6.0.
     */
    private void adjustDrawingPaperSize() {
        if (drawingBoardWidth == 0 || drawingBoardHeight == 0 || tvWallWholeWidth == 0 || tvWallWholeHeight == 0)
            return;
        // Requires RelativeLayout layout params already on this view; they are changed in place
        // and set back below.
        LayoutParams laParams = (LayoutParams) getLayoutParams();

        if (tvWallWholeWidth >= tvWallWholeHeight) {
            if (drawingBoardWidth >= drawingBoardHeight) {
                if ((drawingBoardWidth * 1.f / drawingBoardHeight) >= (tvWallWholeWidth * 1.f / tvWallWholeHeight)) {
                    laParams.width = (int) (drawingBoardHeight * 1f * tvWallWholeWidth / tvWallWholeHeight);
                    laParams.height = drawingBoardHeight;
                    scaleValue = tvWallWholeHeight * 1.f / drawingBoardHeight;
                    LogUtil.e(true, "dcapp----adjustDrawingPaperSize1111----width = " + laParams.width + "----height = " + laParams.height);
                } else {
                    laParams.width = drawingBoardWidth;
                    laParams.height = (int) (drawingBoardWidth * 1f * tvWallWholeHeight / tvWallWholeWidth);
                    scaleValue = tvWallWholeWidth * 1.f / drawingBoardWidth;
                    LogUtil.e(true, "dcapp----adjustDrawingPaperSize2222----width = " + laParams.width + "----height = " + laParams.height);
                }
            } else {
                laParams.width = drawingBoardWidth;
                laParams.height = (int) (drawingBoardWidth * 1f * tvWallWholeHeight / tvWallWholeWidth);
                scaleValue = tvWallWholeWidth * 1.f / drawingBoardWidth;
                LogUtil.e(true, "dcapp----adjustDrawingPaperSize3333----width = " + laParams.width + "----height = " + laParams.height);
            }
        } else {
            if (drawingBoardWidth >= drawingBoardHeight) {
                laParams.width = (int) (drawingBoardHeight * 1f * tvWallWholeWidth / tvWallWholeHeight);
                laParams.height = drawingBoardHeight;
                scaleValue = tvWallWholeHeight * 1.f / drawingBoardHeight;
                LogUtil.e(true, "dcapp----adjustDrawingPaperSize4444----width = " + laParams.width + "----height = " + laParams.height);
            } else {
                if ((drawingBoardWidth * 1.f / drawingBoardHeight) >= (tvWallWholeWidth * 1.f / tvWallWholeHeight)) {
                    laParams.width = (int) (drawingBoardHeight * 1f * tvWallWholeWidth / tvWallWholeHeight);
                    laParams.height = drawingBoardHeight;
                    scaleValue = tvWallWholeHeight * 1.f / drawingBoardHeight;
                    LogUtil.e(true, "dcapp----adjustDrawingPaperSize5555----width = " + laParams.width + "----height = " + laParams.height);
                } else {
                    laParams.width = drawingBoardWidth;
                    laParams.height = (int) (drawingBoardWidth * 1f * tvWallWholeHeight / tvWallWholeWidth);
                    scaleValue = tvWallWholeWidth * 1.f / drawingBoardWidth;
                    LogUtil.e(true, "dcapp----adjustDrawingPaperSize6666----width = " + laParams.width + "----height = " + laParams.height);
                }
            }

        }
        setLayoutParams(laParams);

        // Converts the device's minimum window size to board pixels with the new scale; when
        // device or capability data is missing, the previous values are kept.
        DeviceInfoBean deviceInfoBean = DeviceManager.getInstance().getUsingDevice();
        if (deviceInfoBean != null) {
            DeviceCapabilitySetBean deviceCapabilitySetBean = deviceInfoBean.getDeviceCapabilitySetBean();
            if (deviceCapabilitySetBean != null) {
                minWindowWidth = (int) (deviceCapabilitySetBean.getWndMinResolutionWidth() / scaleValue);
                minWindowHeight = (int) (deviceCapabilitySetBean.getWndMinResolutionHeight() / scaleValue);
            }
        }
    }

    private void drawWindowsMNEx(int m, int n) {
        WindowInfoBean[] list = getArea(m, n);
    }

    /**
     * 将电视墙等分为 m 行 n 列的窗口区域
     */
    private WindowInfoBean[] getArea(int m, int n) {
        // Converts each window corner to device units with retX and retY, and numbers and layers
        // the windows 1 to m x n in row-major order. The integer division drops any remainder: a
        // 1000-pixel width over 3 windows gives 333 each, so the last window ends at 999.
        WindowInfoBean[] ret = new WindowInfoBean[m * n];
        int windowWidth = (int) (tvWallScaleWidth / n * 1f);
        int windowHeight = (int) (tvWallScaleHeight / m * 1f);
        for (int i = 0; i < m; i++) {
            for (int j = 0; j < n; j++) {
                ret[i * n + j] = new WindowInfoBean();
                ret[i * n + j].setWindowID(0xFFFFFF);//16777215
                ret[i * n + j].setWindowName(String.valueOf(i * n + j + 1));
                ret[i * n + j].setWindowPaneMod(100);
                ret[i * n + j].setWindowLayer(i * n + j + 1);
                ret[i * n + j].setWindowTransparency(0);
                ret[i * n + j].setWindowAreaTopLeftX(retX(j * windowWidth));
                ret[i * n + j].setWindowAreaTopLeftY(retY(i * windowHeight));
                ret[i * n + j].setWindowAreaBottomRightX(retX(j * windowWidth + windowWidth));
                ret[i * n + j].setWindowAreaBottomRightY(retY(i * windowHeight + windowHeight));
            }
        }
        return ret;
    }

    /**
     * Removes the block views first and then resets the geometry, so the next draw starts its
     * scaled totals from zero.
     */
    public void clearViews() {
        clearWalls();
        initData();
    }

    public void clearViewsExceptWallClock() {
        focusView = null;
    }

    /**
     * Removes each view before emptying the list; in the other order the loop would see an empty
     * list and leave the views attached.
     */
    private void clearWalls() {
        for (WallBlockView wallBlockView : wallBlockList) {
            removeView(wallBlockView);
        }
        wallBlockList.clear();
    }

    /**
     * 控件都未选定
     */
    private void setChildrenUnselected() {
        // Clears only the selected state; lock state, close buttons and bindings stay as they are.
        for (WallBlockView wallBlockView : wallBlockList
        ) {
            wallBlockView.setSelected(false);
        }

    }

    /**
     * 将设备坐标（每个宫格 10080）转换为画板坐标
     *
     * @param x
     * @return
     */

    private int getX(int x) {
        // Converts a device x, at 10080 units per block column, to board pixels. With uniform
        // columns it is a plain proportion: with 2 columns on a 960-pixel wall, x = 15120 gives
        // 960 x 15120 / 20160 = 720. With a special last column, points before that column scale
        // over the normal part, and points inside it scale within the special width.
        int x_result = 0;
        if (normalCol == 0) {//不存在补齐模式
            x_result = (int) (tvWallScaleWidth * (x * 1f / (wallBlocCol * 10080)));
        } else {//存在补齐模式
            // For example, 3 columns, a scaled width of 1280 and a special column of 320: x =
            // 25200 lies in column 2 and gives 960 + 320 x 0.5 = 1120, while x = 30240 lies beyond
            // and is set to 1280.
            if (x / 10080 >= wallBlocCol - 1) {
                if (x / 10080 > wallBlocCol - 1) { //完全位于最后一个宫格
                    x_result = tvWallScaleWidth;
                } else {
                    x_result = tvWallScaleWidth - spcWallScaleBlockWidth + (int) ((spcWallScaleBlockWidth) * (x % 10080 * 1f / 10080));
                }
            } else {
                x_result = (int) ((tvWallScaleWidth - spcWallScaleBlockWidth) * (x * 1f / ((wallBlocCol - 1) * 10080)));
            }
        }
        return x_result;
    }

    private int getY(int y) {
        // Row version of getX, using normalRow to choose the formula and the special last row's
        // height.
        int y_result = 0;
        if (normalRow == 0) {
            y_result = (int) (tvWallScaleHeight * (y * 1f / (wallBlockRow * 10080)));
        } else {
            if (y / 10080 >= wallBlockRow - 1) {
                if (y / 10080 > wallBlockRow - 1) { //完全位于最后一个宫格
                    y_result = tvWallScaleHeight;
                } else {
                    y_result = tvWallScaleHeight - spcWallScaleBlockHeight + (int) ((spcWallScaleBlockHeight) * (y % 10080 * 1f / 10080));
                }
            } else {
                y_result = (int) ((tvWallScaleHeight - spcWallScaleBlockHeight) * (y * 1f / ((wallBlockRow - 1) * 10080)));
            }
        }
        return y_result;
    }

    /**
     * 将画板坐标转换为设备坐标（每个宫格 10080）
     */
    private int retX(int x) {
        // Inverse of getX, from board x to device units. With a special column, a point inside
        // that column maps into the last 10080 units: with a scaled width of 1280, a special
        // column of 320 and 3 columns, x = 1120 gives 20160 + 160 x 10080 / 320 = 25200.
        int x_result = 0;
        if (normalCol == 0) {//不存在补齐模式
            // Float division by tvWallScaleWidth: with no wall drawn it is 0, so x = 0 gives 0 and
            // any positive x gives Integer.MAX_VALUE.
            x_result = (int) (wallBlocCol * 10080 * (x * 1f / tvWallScaleWidth));
        } else {//存在补齐模式
            if (x >= tvWallScaleWidth - spcWallScaleBlockWidth) {
                x_result = (wallBlocCol - 1) * 10080 + (int) ((x - (tvWallScaleWidth - spcWallScaleBlockWidth)) * 1f * 10080 / spcWallScaleBlockWidth);
            } else {
                x_result = (int) ((wallBlocCol - 1) * 10080 * (x * 1f / (tvWallScaleWidth - spcWallScaleBlockWidth)));
            }
        }
        return x_result;
    }

    private int retY(int y) {
        // Row version of retX, using tvWallScaleHeight and the special last row's height.
        int y_result = 0;
        if (normalRow == 0) {//不存在补齐模式
            y_result = (int) (wallBlockRow * 10080 * (y * 1f / tvWallScaleHeight));
        } else {//存在补齐模式
            if (y >= tvWallScaleHeight - spcWallScaleBlockHeight) {
                y_result = (wallBlockRow - 1) * 10080 + (int) ((y - (tvWallScaleHeight - spcWallScaleBlockHeight)) * 1f * 10080 / spcWallScaleBlockHeight);
            } else {
                y_result = (int) ((wallBlockRow - 1) * 10080 * (y * 1f / (tvWallScaleHeight - spcWallScaleBlockHeight)));
            }
        }
        return y_result;
    }

    /**
     * 批量关闭窗口
     *
     * @return
     */

    public int reCallPatchWindowClose(WindowInfoBean[] list_open_window) {


        // Sends every given window in one batch close for the current wall, with the count taken
        // from the array length, and returns the wrapper's result unchanged; a null array throws
        // before the call.
        return mPlayerWrapper.closeBatchWindow(loginHandle, 20,
                DeviceManager.getCurrentTVWallID(), list_open_window.length, list_open_window);


    }

    /**
     * 创建电视墙
     */
    @Deprecated
    public int createBatchWindow(TVWallInfoBean createWallInfoBean) {
        // Always returns -1 and never calls the device.
        return -1;
    }

    public void setAutoBindAll(boolean inAutoBindAll){
        // Read when drawTVWallsEx calls initlayout, so set it before drawing.
        this.isAutoBindAll = inAutoBindAll;
    }

    public void setunBindAll() {
        // Unlocks and clears every block and releases each attached output as closeView does,
        // marking it tag 2 and unbound, then refreshes the host once.
        for (int i = 0; i < wallBlockList.size(); i++) {
            wallBlockList.get(i).clickunlock();
            wallBlockList.get(i).showClose(false);
            if (wallBlockList.get(i).getXwVideoOutInfoBean() != null) {
                wallBlockList.get(i).getXwVideoOutInfoBean().setTag(2);
                wallBlockList.get(i).getXwVideoOutInfoBean().setBind(false);
                wallBlockList.get(i).setXwVideoOutInfoBean(null);
            }
            wallBlockList.get(i).setText("");
        }
        notifyAdapterDataSetChanged();
    }

    public List<XWVideoOutInfoBean> getBindList() {
        // Collects, in block order, the outputs attached to blocks that are still marked bound;
        // each entry is the same object its block holds.
        List<XWVideoOutInfoBean> videoOutInfoBeans = new ArrayList<>();
        for (int i = 0; i < wallBlockList.size(); i++) {
            if (wallBlockList.get(i).getXwVideoOutInfoBean() != null){
                if (wallBlockList.get(i).getXwVideoOutInfoBean().isBind() ){
                    videoOutInfoBeans.add(wallBlockList.get(i).getXwVideoOutInfoBean());
                }
            }
        }
        return videoOutInfoBeans;
    }

    public boolean setBindEditAll(List<XWVideoOutInfoBean> editbindlist){
        // Only a null list returns false; an empty list still runs phase two and resets every
        // block's text.
        if(editbindlist == null){
            return false;
        }
        LogUtil.printDebug("setBindEditAll tempVideoOutInfoBeanList is null "+(tempVideoOutInfoBeanList==null)
                +" editbindlist size "+editbindlist.size());
        if ( tempVideoOutInfoBeanList !=null){
            LogUtil.printDebug("editbindlist size "+editbindlist.size()+" xwVideoOutInfoBean size "+wallBlockList.size());
            // Phase one binds edited entry i to block i, preferring the free entry in
            // tempVideoOutInfoBeanList with the same channel ID and otherwise using the edited
            // bean itself. Entries beyond the block count update curXWVideoOutInfoBean but bind
            // nothing.
            for (int i = 0; i<editbindlist.size();i++){
                XWVideoOutInfoBean xwVideoOutInfoBean = editbindlist.get(i);
                for (int j = 0; j < tempVideoOutInfoBeanList.size(); j++) {
                    if(tempVideoOutInfoBeanList.get(j).getChannelID() == editbindlist.get(i).getChannelID()){
                        xwVideoOutInfoBean = tempVideoOutInfoBeanList.get(j);
                        break;
                    }
                }
                if(xwVideoOutInfoBean != null) {
                    curXWVideoOutInfoBean = xwVideoOutInfoBean;
                    if (wallBlockList.size() > i) {
                        setWindowFocus(wallBlockList.get(i),true);
                        LogUtil.printDebug("setWindowFocus curXWVideoOutInfoBean getName "+xwVideoOutInfoBean.getName());
                    }
                }
            }
        }
        // Phase two keeps only bound, enabled entries whose index is in 1..block count, as the
        // same objects the blocks hold. It detaches every block and reattaches each entry at block
        // index - 1, so final placement follows the entry's index, not its list position. With
        // duplicate indexes, the later entry wins.
        List<XWVideoOutInfoBean> xwVideoOutInfoBeanList = new ArrayList<>();
        for (int i = 0; i < wallBlockList.size(); i++) {
            WallBlockView wallBlockView = wallBlockList.get(i);
            if(wallBlockView.getXwVideoOutInfoBean() !=null) {
                if (wallBlockView.getXwVideoOutInfoBean().isBind() &&
                        wallBlockView.getXwVideoOutInfoBean().isEnable()) {
                    int indexid = wallBlockView.getXwVideoOutInfoBean().getIndex();
                    if(indexid >0 ){
                        if(indexid <= wallBlockList.size()) {
                            xwVideoOutInfoBeanList.add( wallBlockView.getXwVideoOutInfoBean());
                        }
                    }
                }
            }
        }
        for (int i = 0; i < wallBlockList.size(); i++) {
            wallBlockList.get(i).setXwVideoOutInfoBean(null);
        }
        for (int i = 0; i < xwVideoOutInfoBeanList.size(); i++) {
            int wallindex = xwVideoOutInfoBeanList.get(i).getIndex()-1;
            wallBlockList.get(wallindex).setXwVideoOutInfoBean(xwVideoOutInfoBeanList.get(i));
        }
        // Every block first gets the default state text; blocks that are bound and enabled and
        // have a nonempty output name then show that name instead.
        for (int i = 0; i < wallBlockList.size(); i++) {
            wallBlockList.get(i).setText(mContext.getResources().getString(R.string.main_resource_wall_block_state));

            if(wallBlockList.get(i) != null) {
                if(wallBlockList.get(i).getXwVideoOutInfoBean() != null) {
                    if (wallBlockList.get(i).getXwVideoOutInfoBean().isBind() &&
                            wallBlockList.get(i).getXwVideoOutInfoBean().isEnable()) {
                        int indexid = wallBlockList.get(i).getXwVideoOutInfoBean().getIndex();
                        String name = wallBlockList.get(i).getXwVideoOutInfoBean().getName();
                        LogUtil.print(" getIndex " + indexid + " name " + name+" i "+i);
                        if (!TextUtils.isEmpty(name)) {
                            wallBlockList.get(i).setText(name);
                        }
                    }
                }
            }
        }
        notifyAdapterDataSetChanged();
        return true;
    }
    /**
     * Returns false without changes when any block already has a bound, enabled output. Otherwise
     * bound or released free entries are reset to tag 0 so auto binding can pick them up again.
     */
    public boolean setBindAll() {
        int indexsize = 0;
        for (int i = 0; i < wallBlockList.size(); i++) {
            if(wallBlockList.get(i).getXwVideoOutInfoBean() !=null ) {
                if (wallBlockList.get(i).getXwVideoOutInfoBean().isBind() &&
                        wallBlockList.get(i).getXwVideoOutInfoBean().isEnable()) {
                    indexsize++;
                }
            }
        }
        if(indexsize >0){
            return  false;
        }
        // Each reset runs initlayout(true) inside the loop, so an entry reset earlier can be bound
        // before later entries are reset. The call after the loop covers the case where nothing
        // was reset.
        if ( tempVideoOutInfoBeanList !=null){
            for (int i = 0; i < tempVideoOutInfoBeanList.size(); i++) {
                if(tempVideoOutInfoBeanList.get(i).isBind()
                        || tempVideoOutInfoBeanList.get(i).getTag() == 2){
                    tempVideoOutInfoBeanList.get(i).setTag(0);
                    initlayout(true);
                }
            }
        }
        initlayout(true);
        // Shows the output name on each block that ended up bound and enabled.
        for (int i = 0; i < wallBlockList.size(); i++) {
            if(wallBlockList.get(i).getXwVideoOutInfoBean() !=null ){
                if(wallBlockList.get(i).getXwVideoOutInfoBean().isBind()&&
                        wallBlockList.get(i).getXwVideoOutInfoBean().isEnable()) {
                    LogUtil.print("bind all i " + i+" name "+wallBlockList.get(i).getXwVideoOutInfoBean().getName());
                    wallBlockList.get(i).setText( wallBlockList.get(i).getXwVideoOutInfoBean().getName());
                }
            }
        }
        notifyAdapterDataSetChanged();
        return  true;
    }

    public void resetXwVideoOutInfoBeanList() {
        // Rebuilds the free list from the full list, keeping unbound, enabled outputs in their
        // original order; auto binding pairs by position, so this order decides which block each
        // output lands on. The full list starts null, so setXwVideoOutInfoBeanList must run first.
        tempVideoOutInfoBeanList = new ArrayList<>();
        for (int i =0; i< xwVideoOutInfoBeanList.size() ; i++ ){
            if(!xwVideoOutInfoBeanList.get(i).isBind()
            && xwVideoOutInfoBeanList.get(i).isEnable()) {
                tempVideoOutInfoBeanList.add(xwVideoOutInfoBeanList.get(i));
            }
        }
    }

    public void setXwVideoOutInfoBeanList(List<XWVideoOutInfoBean> mVideoOutInfoBeanList) {
        // Stores the caller's list and derives the free list the same way
        // resetXwVideoOutInfoBeanList does; both lists hold the same bean objects, so bind flags
        // set later show in both.
        this.xwVideoOutInfoBeanList = mVideoOutInfoBeanList;
        tempVideoOutInfoBeanList = new ArrayList<>();
        for (int i =0; i< xwVideoOutInfoBeanList.size() ; i++ ){
            if(!xwVideoOutInfoBeanList.get(i).isBind()
            && xwVideoOutInfoBeanList.get(i).isEnable()) {
                tempVideoOutInfoBeanList.add(xwVideoOutInfoBeanList.get(i));
            }
        }
    }

    public void MyVideoOutDragOrDoubleClick(XWVideoOutInfoBean bean, boolean isDrag) {
        // Only records the bean; a later drop or setBindEditAll attaches it, and drag and double
        // click are treated the same.
        curXWVideoOutInfoBean = bean;
    }

    public boolean isFocusExist() {
        return focusView != null;
    }

    public boolean isFocusBind() {
        // A WindowBlockView focus always counts as bound, and a PaneScreenView focus counts only
        // when it has a channel; no focus, or a focus of any other type, gives false.
        if (focusView == null) {
            return false;
        } else if (focusView instanceof WindowBlockView) {
            return true;
        } else if (focusView instanceof PaneScreenView) {
            PaneScreenView paneScreenView = (PaneScreenView) focusView;
            if (paneScreenView.isBindChannel()) {
                return true;
            }
        }
        return false;
    }

    public Activity getmContext() {
        return mContext;
    }

    public void setmContext(Activity mContext) {
        // Blocks are created with this Activity and toasts use it, and only a WallEditActivity
        // receives list refreshes.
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
        // Takes effect on the next draw, when adjustDrawingPaperSize reads it; the current blocks
        // are not resized.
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


}
