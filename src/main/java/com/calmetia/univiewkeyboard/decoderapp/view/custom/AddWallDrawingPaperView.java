/*
 * Draws a TV wall as a grid of WallBlockView children on a drawing board and lets the user bind
 * video-out channels to those blocks. drawTVWallsEx sizes the board with adjustDrawingPaperSize,
 * which sets scaleValue as wall pixels per board pixel, then creates one block per screen with
 * stored left, top, right and bottom bounds that onLayout and initlayout apply, and records each
 * block's output size. Touches and drops are hit-tested here against block bounds, because
 * onInterceptTouchEvent takes every touch away from the children. Focus, binding and release go
 * through setWindowFocus and closeView, which update each channel bean's bind flag and tag and
 * then refresh the host WallAddActivity. Drawing relies on the host activity and board size being
 * set first. clearViews is the only place that removes old blocks and resets the scaled totals, so
 * it belongs before drawing another wall.
 */
package com.calmetia.univiewkeyboard.decoderapp.view.custom;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.activity.WallAddActivity;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.device.DeviceCapabilitySetBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.device.DeviceInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.SpecLEDFormatBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.TVWallInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.VideoOutBean;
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

/**
 * The listener methods onTouch, onDrag and onLongClick return false and leave those events
 * unconsumed. The real touch and drop handling is in the onTouchEvent and onDragEvent overrides.
 */
public class AddWallDrawingPaperView extends RelativeLayout implements View.OnDragListener, View.OnTouchListener, View.OnLongClickListener, WindowBlockView.OnWindowClickListener, SDKInfoConstant, EventConstant {

    /**
     * Host activity, set through setmContext. The block views are created with it and toasts are
     * shown on it, and it is told to refresh its adapter only when it is a WallAddActivity.
     */
    private Activity mContext;
    private PlayerWrapper mPlayerWrapper = new PlayerWrapper();
    /**
     * Login handle read once from the device in use when the view is constructed, and passed to
     * every batch window call below.
     */
    public long loginHandle =  DeviceManager.getInstance().getUsingDevice().getLoginHandle();
    private TVWallInfoBean tvWallInfoBean; //当前电视墙信息
    /**
     * Per-block output sizes, rebuilt by drawTVWallsEx. The list object is replaced on each draw,
     * so a reference taken from the getter before a redraw keeps the old entries.
     */
    private ArrayList<SpecLEDFormatBean> specLEDFormatBeanList = new ArrayList<>();
    /**
     * Blocks in row-major order, where index i holds block ID i + 1. The getter returns this live
     * list. drawTVWalls only empties it, while clearWalls also removes the views.
     */
    private List<WallBlockView> wallBlockList = new ArrayList<>();  //用于存储窗口视图
    private int pageViewX,pageViewY,pageWidth,pageHeight; //包含当前视图
    private int drawingBoardWidth;      //画板宽度
    private int drawingBoardHeight;     //画板高度
    /**
     * Smallest window size allowed by the device capability set, converted to board pixels by
     * adjustDrawingPaperSize. It stays 0 when no capability set is available.
     */
    private int minWindowWidth;
    private int minWindowHeight;

    public List<WallBlockView> getWallBlockList() {
        return wallBlockList;
    }
    public ArrayList<SpecLEDFormatBean> getSpecLEDFormatBeanList() {
        return specLEDFormatBeanList;
    }

    public void setAddWallModel(boolean addWallModel) {
        isAddWallModel = addWallModel;
    }

    /**
     * When false, drops are only logged and bind nothing.
     */
    private boolean isAddWallModel = true;

    /**
     * Wall pixels per board pixel, set by adjustDrawingPaperSize. Dividing a wall size by it gives
     * board pixels, and multiplying board pixels by it gives wall pixels. It keeps its previous
     * value when the board or wall size is zero.
     */
    private double scaleValue = 1;             //画板长度与电视墙长度的比例
    /**
     * normalRow and normalCol are set only for walls with special-size screens. getX, getY, retX
     * and retY treat a value of 0 as a uniform grid.
     */
    private int normalBlockNum = 0;            //普通窗口数量(不算特殊窗口数量)
    private int normalRow  = 0;                //普通窗口所填满的行数
    private int normalCol  = 0;                //普通窗口所填满的列数
    private int wallBlockNum = 0;              //电视墙总窗口数
    private int wallBlockRow = 0;              //电视墙的行数
    private int wallBlocCol = 0;               //电视墙的列数
    /**
     * Static, so it is shared by every instance. drawTVWalls overwrites it with the device ID of
     * the last wall drawn.
     */
    public static int DeviceID;                                // 当前电视墙的设备ID
    public static int GESTURE_MODE_NONE = 0;                   // 无手势
    public static int GESTURE_MODE_DRAG = 1;                   // 单点手势-移动手势
    public static int GESTURE_MODE_DOUBLE_ZOOM = 2;            // 双点手势-缩放手势
    /**
     * Set to drag when the first finger touches, to zoom when a second finger goes down, and to
     * none when an extra finger lifts. touchMove reads it.
     */
    private int gestureMode = GESTURE_MODE_NONE;                      // 记录当前的手势模式

    public static int WINDOW_MODE_SINGLECLICK = 3;             //  画板上窗口点击
    public static int WINDOW_MODE_ZOOM = 4;                    //  画板上窗口缩放
    public static int SCREEN_MODE_ZOOM = 5;                    //  画板上屏幕缩放
    public static int WINDOW_MODE_SHAPE_CHANGE = 6;                    //  画板上窗口形状变化
    /**
     * Static and shared. onTouchEvent sets it to WINDOW_MODE_SHAPE_CHANGE once a gesture passes
     * five move events, and nothing in this view resets it.
     */
    public static int modifyWindow_Mode = 0;    // 默认窗口手势

    public static final int DRAG_MODE_TRANSLATION = 0;        // 拖动模式-平移
    public static final int DRAG_MODE_SIZE_CHANGE_LEFT = 1;   // 拖动模式-尺寸修改-左边
    public static final int DRAG_MODE_SIZE_CHANGE_LEFT_TOP = 2;   // 拖动模式-尺寸修改-左上
    public static final int DRAG_MODE_SIZE_CHANGE_TOP = 3;   // 拖动模式-尺寸修改-上边
    public static final int DRAG_MODE_SIZE_CHANGE_RIGHT_TOP = 4;   // 拖动模式-尺寸修改-右上
    public static final int DRAG_MODE_SIZE_CHANGE_RIGHT = 5;   // 拖动模式-尺寸修改-右边
    public static final int DRAG_MODE_SIZE_CHANGE_RIGHT_BOTTOM = 6;   // 拖动模式-尺寸修改-右下
    public static final int DRAG_MODE_SIZE_CHANGE_BOTTOM = 7;   // 拖动模式-尺寸修改-下边
    public static final int DRAG_MODE_SIZE_CHANGE_LEFT_BOTTOM = 8;   // 拖动模式-尺寸修改-左下

    /**
     * Size in wall pixels of all screens together, special-size ones included. It is zero until
     * drawTVWalls computes it.
     */
    private int tvWallWholeWidth;   //电视墙整体宽
    private int tvWallWholeHeight;  //电视墙整体高
    /**
     * Board-pixel size of the drawn wall, summed from the first row's widths and the first
     * column's heights as blocks are created. Only initData resets these, so each draw without
     * clearViews adds to the old totals.
     */
    private int tvWallScaleWidth;   //画板上电视墙宽
    private int tvWallScaleHeight;  //画板上电视墙高
    /**
     * Board-pixel width of the last column and height of the last row in special-size walls. getX
     * and retX use them to map the final screen separately from the normal ones.
     */
    private int spcWallScaleBlockWidth;  //特殊窗口宽
    private int spcWallScaleBlockHeight; //特殊窗口高
    private boolean isCreateWall = false;  //当前画墙模式，true为新建大墙
    private RelativeLayout rlDrawingPage;


    public AddWallDrawingPaperView(Context context) {
        this(context, null);
    }

    public AddWallDrawingPaperView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddWallDrawingPaperView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated into this view, so the page background is already a child before
        // any block is added.
        View v_pageview = inflater.inflate(R.layout.custom_drawing_paper, this);
        rlDrawingPage = v_pageview.findViewById(R.id.cdp_rl_drawing_page_bg);
        // Every wall size starts at zero, so adjustDrawingPaperSize does nothing until both a
        // board size and a wall are set.
        initData();
   }

    private void initData() {
        tvWallInfoBean = null;  // 电视墙
        tvWallWholeWidth = 0;   //电视墙整体宽
        tvWallWholeHeight = 0;  //电视墙整体高
        tvWallScaleWidth = 0;
        tvWallScaleHeight = 0;
        spcWallScaleBlockWidth = 0;
        spcWallScaleBlockHeight = 0;
        scaleValue = 1;             //画板长度与电视墙长度的比例
        normalBlockNum = 0;            //普通窗口数量(不算特殊窗口数量)
        normalRow  = 0;                //普通窗口所填满的行数
        normalCol  = 0;                //普通窗口所填满的列数
        wallBlockNum = 0;              //电视墙总窗口数
        wallBlockRow = 0;              //电视墙的行数
        wallBlocCol = 0;               //电视墙的列数
        minWindowWidth = 0;
        minWindowHeight = 0;
    }


    @Override
    public boolean onLongClick(View v) {
        return false;
    }

    /**
     * Raw screen coordinates of the first touch and of the last move. They are compared with
     * getLocationOnScreen results in setFocusWind.
     */
    private int initX, initY;   //首次触屏
    private int lastTouchX, lastTouchY;
    /**
     * Counts move events since the last down, so a jitter of up to five moves does not count as a
     * shape change.
     */
    private int moveNum;
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Masking strips the pointer index bits, so the second-finger down and up cases still
        // match.
        int action = motionEvent.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                LogUtil.i(true, "dcapp----onTouchEvent down");
                gestureMode = GESTURE_MODE_DRAG;
                moveNum = 0;
                touchDown(motionEvent);
                break;
            case MotionEvent.ACTION_UP:
                LogUtil.i(true, "dcapp----onTouchEvent up");
                break;
            case MotionEvent.ACTION_MOVE:
                LogUtil.i(true, "dcapp----onTouchEvent move");
                int detlaX = (int) motionEvent.getRawX() - lastTouchX;
               int detlaY = (int) motionEvent.getRawY() - lastTouchY;
                lastTouchX = (int) motionEvent.getRawX();
                lastTouchY = (int) motionEvent.getRawY();
                // Only the sixth and later move events of a gesture call touchMove and set the
                // static window mode. The mode stays set after the gesture ends.
                if(++moveNum > 5) {
                    touchMove(motionEvent);
                    modifyWindow_Mode = WINDOW_MODE_SHAPE_CHANGE;
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                LogUtil.i(true, "dcapp----onTouchEvent pointer down");
                // A second finger switches to zoom. Lifting an extra finger returns to none, not
                // to drag.
                gestureMode = GESTURE_MODE_DOUBLE_ZOOM;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                LogUtil.i(true, "dcapp----onTouchEvent pointer up");
                gestureMode = GESTURE_MODE_NONE;
                break;
        }

        // Returning true keeps the rest of the gesture coming here, even when no block was hit.
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting every event sends all touches to onTouchEvent, so block children never
        // receive them and hit-testing is done here by coordinates.
        return true;
    }


    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }

    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {
       return false;
    }

    @Override
    public boolean onDragEvent(DragEvent dragEvent) {
        int x_cord = (int) dragEvent.getX();
        int y_cord = (int) dragEvent.getY();

        // Only the drop is handled. Every other drag action also returns true, which keeps the
        // drag being delivered to this view.
        if (dragEvent.getAction() == DragEvent.ACTION_DROP) {
            int X_channelCord = (int) dragEvent.getX();
            int Y_channelCord = (int) dragEvent.getY();
            // A drop needs a channel recorded by MyVideoOutDragOrDoubleClick or setBindEditAll;
            // with none, nothing happens.
            if(isAddWallModel) {
                if (curXWVideoOutInfoBean != null) {
                    boolean isBind = true;
                    // A channel that is already bound or is disabled is not attached. The block
                    // under the drop is still focused and may show its close button.
                    if((curXWVideoOutInfoBean.isBind())||(!curXWVideoOutInfoBean.isEnable())) {
                        isBind = false;
                        ToastUtil.showLongToast(mContext,R.string.already_bound);
                    }
                    // Drop coordinates are relative to this view, so they are tested against the
                    // blocks' stored bounds, not their screen positions. The first block
                    // containing the point wins, and a point exactly on an edge hits none.
                    for (int j = 0; j < wallBlockList.size(); j++) {
                        boolean isInside = isPointInsideViewRelatively(X_channelCord, Y_channelCord, wallBlockList.get(j));

                        if (isInside) {
                            WallBlockView wallBlockView = wallBlockList.get(j);    //获取当前选中的WallBlock视图
                            setWindowFocus(wallBlockView,isBind);
                            LogUtil.printDebug("drag isInside wallBlockView BlockID " + ((WallBlockView) wallBlockView).getWallBlockID());
                            break;
                        }
                    }
                }
            } else {
                LogUtil.e(true, "dcapp  === drag channel: " + "drop: " + dragEvent.getY());
            }

        }
        return true;
    }

    /**
     * Focuses one block. Every block is unlocked and hides its close button, then the given one is
     * locked and becomes focusWallBlockView. With isBind, the current channel replaces whatever
     * the block held. Without it, the close button appears only when the block text is longer than
     * six characters.
     */
    private void setWindowFocus(WallBlockView wallBlockView,boolean isBind) {
        LogUtil.printDebug("setWindowFocus isBind " + isBind);
        for(int j=0; j< wallBlockList.size(); j++) {
            wallBlockList.get(j).clickunlock();
            wallBlockList.get(j).showClose(false);
        }

        if (wallBlockView != null) {
            wallBlockView.clicklock();
            focusWallBlockView = wallBlockView;
            // The block's previous channel is marked unbound before the new channel is marked
            // bound and attached.
            if(isBind && (curXWVideoOutInfoBean != null)) {
                String devinfo = curXWVideoOutInfoBean.getName();
                if(focusWallBlockView.getXwVideoOutInfoBean()!=null) {
                    focusWallBlockView.getXwVideoOutInfoBean().setBind(false); //上一个被解绑
                }
                curXWVideoOutInfoBean.setBind(true); //对象是否被绑定；
                wallBlockView.setXwVideoOutInfoBean(curXWVideoOutInfoBean);
                 wallBlockView.setText(devinfo);
                notifyAdapterDataSetChanged();//通知数据更新
            }
            // focusWallBlockView is wallBlockView at this point, so this reads either the name
            // just set or the block's existing text.
            String getstr = focusWallBlockView.getTextStr();
            if(!isBind && (!TextUtils.isEmpty(getstr)) && (getstr.length() > 6)) {
                wallBlockView.showClose(true);
            }
        }
    }
    /**
     * Releases a block. Its channel gets tag 2 and is unbound, which setBindAll later treats as
     * reusable. The block then loses the channel, its text and its close button.
     */
    private void closeView(WallBlockView wallBlockViewcur) {
        if(wallBlockViewcur.getXwVideoOutInfoBean() != null) {
            wallBlockViewcur.getXwVideoOutInfoBean().setTag(2);//视频未使用清空;
            wallBlockViewcur.getXwVideoOutInfoBean().setBind(false); //解绑；
            wallBlockViewcur.setXwVideoOutInfoBean(null); //解绑
        }
        wallBlockViewcur.setText(""); //清空文本；
        wallBlockViewcur.showClose(false);//关闭按钮消失；

        notifyAdapterDataSetChanged();//通知数据更新
    }

    /**
     * Does nothing when no host activity is set or when the host is another activity type.
     */
    private void notifyAdapterDataSetChanged() {
        if (mContext instanceof WallAddActivity) {
            WallAddActivity wallAddActivity = (WallAddActivity) mContext;
            wallAddActivity.notifyAdapterDataSetChanged();
        }
    }

    /**
     * Clears the selection of every wall block and makes a clicked window block the focus. It then
     * posts the same event that drawTVWallsEx posts after clearing the focus.
     */
    @Override
    public void onSingleClick(View v) {
        LogUtil.printDebug("onSingleClick");
        setChildrenUnselected();
        if (v instanceof WindowBlockView) {
            focusView = (WindowBlockView) v;
            v.setSelected(true);
        }
        EventBusUtil.post(new EventMsg(40986));
    }

    /**
     * Toggles a window between its own size and the span of the wall blocks it covers; a window
     * with lock status 0 is ignored. On expansion, the window's screen corners pick the blocks,
     * with edges counted as inside. The top-left is searched from the end of the list and the
     * bottom-right from the start. For example, a top-left exactly on the middle corner of a 2x2
     * wall lies in all four blocks, and the reverse search picks block 4, whose top-left is that
     * corner.
     */
    @Override
    public void onDoubleClick(WindowBlockView v) {
        final WindowBlockView windowBlockView = (WindowBlockView) v;
        if(v == null || (windowBlockView.getLockStatus() == 0)) {
            return;
        }
        if(!windowBlockView.isHasInitSize()) {
            int[] location = new int[2];
            windowBlockView.getLocationOnScreen(location);
            int l = location[0];
            int t = location[1];
            int r = l + windowBlockView.getWidth();
            int b = t + windowBlockView.getHeight();
            WallBlockView wallBlockViewLefttop = null;
            WallBlockView wallBlockViewRightBottom = null;
            for(int j=wallBlockList.size()-1; j>=0; j--){
                WallBlockView wallBlockView = wallBlockList.get(j);
                boolean isInside = isPointInsideViewOrOnBoundary(l, t, wallBlockView);   // touch是否在子View中

                if(isInside) {
                    wallBlockViewLefttop= wallBlockView;
                    break;
                }
            }
            for(WallBlockView wallBlockView: wallBlockList){
                boolean isInside = isPointInsideViewOrOnBoundary(r, b, wallBlockView);   // touch是否在子View中

                if(isInside) {
                    wallBlockViewRightBottom= wallBlockView;
                    break;
                }
            }
            LogUtil.i(true, "dcapp----onDoubleClick....");
            // When either corner falls inside no block, for example past the wall's edge, the
            // window keeps its size.
            if(wallBlockViewLefttop != null && wallBlockViewRightBottom != null) {
                // A window that already matches the block span exactly has nothing to expand. It
                // returns without recording a size, so it stays in its current state.
                if((windowBlockView.getL() == wallBlockViewLefttop.getL())&&(windowBlockView.getT() == wallBlockViewLefttop.getT())&&
                        (windowBlockView.getR() == wallBlockViewRightBottom.getR())&&(windowBlockView.getB() == wallBlockViewRightBottom.getB())){
                    return; //已经铺满；
                }
                int newL = wallBlockViewLefttop.getL();
                int newT = wallBlockViewLefttop.getT();
                int newR = wallBlockViewRightBottom.getR();
                int newB = wallBlockViewRightBottom.getB();
                    LogUtil.i(true, "dcapp----onDoubleClickCallback, newL = " + newL + ", newT = " + newT + ", newR = " + newR + ", newB = " + newB
                            + ", l = " + l + ", t = " + t + ", r = " + r + ", b = " + b);
                    // The current size is recorded before the bounds change, so the next double
                    // click can restore it through recoverSizeEx.
                    windowBlockView.setHasInitSize(true);
                    windowBlockView.recordInitSize();
                    windowBlockView.setWindowBlockWidth(newR - newL);
                    windowBlockView.setWindowBlockHeight(newB - newT);
                    windowBlockView.setL(newL);
                    windowBlockView.setT(newT);
                    windowBlockView.setR(newR);
                    windowBlockView.setB(newB);
                    windowBlockView.changeLayout(newL, newT,newR, newB,false);
                        // Only the first pane is checked. When it has a play view, the parent of
                        // its surface gets a 1-pixel margin on each side after the resize.
                        if(((PaneScreenView) windowBlockView.getPaneScreenList().get(0)).getmPlayView() != null) {
                            ViewGroup parent = (ViewGroup)(((PaneScreenView) windowBlockView.getPaneScreenList().get(0)).getMsurface()).getParent();
                            RelativeLayout.LayoutParams l1 = (RelativeLayout.LayoutParams)parent.getLayoutParams();
                            l1.setMargins(1,1,1,1);

                            parent.setLayoutParams(l1);
                        }
                }
        } else {
            // Second double click: the flag is cleared first, then the recorded size is restored.
            windowBlockView.setHasInitSize(false);
            windowBlockView.recoverSizeEx();
        }
    }

    /**
     * Raw screen coordinates are used so they compare with getLocationOnScreen in setFocusWind.
     * lastTouch is set here so the first move is measured from the touch-down point.
     */
    private void touchDown(MotionEvent event) {
        initX = (int) event.getRawX();
        initY = (int) event.getRawY();
        setFocusWind(initX, initY);
        lastTouchX = (int) event.getRawX();
        lastTouchY = (int) event.getRawY();

        LogUtil.i(true, "dcapp----onTouchEvent down, initX = " + initX + "initY = " + initY + "lastTouchX = " + lastTouchX + "lastTouchY = " + lastTouchY);
    }

    private void touchMove(MotionEvent event) {
        if(gestureMode == GESTURE_MODE_DRAG) {
        }
    }

    /**
     * Acts on the first block whose screen rectangle strictly contains the point. A touch on that
     * block's visible close button releases its channel through closeView; any other touch focuses
     * the block without binding. A touch on no block, including one exactly on an edge, changes
     * nothing.
     */
    private void setFocusWind(int x,int y) {
        for(WallBlockView wallBlockView: wallBlockList){
                boolean isInside = isPointInsideView(x, y, wallBlockView);
                if(isInside) {
                    WallBlockView curWallBlockView = wallBlockView;
                    if((curWallBlockView.getCloseView().getVisibility() == VISIBLE) ) {
                        boolean isClose = isPointInsideView(x, y, curWallBlockView.getCloseView());
                        if(isClose) {
                            closeView(curWallBlockView);
                        } else {
                            setWindowFocus(curWallBlockView,false);
                        }
                    } else {
                        setWindowFocus(curWallBlockView,false);
                    }
                    break;
                }
            }
    }
    /**
     * Screen-space test with strict bounds. For a block at screen x 100 with width 200, x = 100
     * and x = 300 are outside, while x = 101 is inside.
     */
    private boolean isPointInsideView(float x, float y, View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location); // 获取子View所在的位置
        int left = location[0];      // 左上角x
        int top = location[1];       // 左上角y
        int right = left  + view.getWidth();   // 右下角x
        int bottom = top + view.getHeight();  // 右下角y
        return ( x > left && x < right && y > top && y < bottom);
    }

    /**
     * Uses the stored left and top of the three block types instead of their on-screen positions,
     * so it works with coordinates relative to this view, such as drag-event ones. Any other view
     * type never matches.
     */
    private boolean isPointInsideViewRelatively(float x, float y, View view) {
        int left;  // 左上角x
        int top;       // 左上角y

        if (view instanceof WallBlockView) {
            left = ((WallBlockView) view).getL();  // 左上角x
            top = ((WallBlockView) view).getT();       // 左上角y
        } else if (view instanceof WindowBlockView) {
            left = ((WindowBlockView) view).getL();  // 左上角x
            top = ((WindowBlockView) view).getT();       // 左上角y
        } else if (view instanceof PaneScreenView) {
            left = ((PaneScreenView) view).getL();  // 左上角x
            top = ((PaneScreenView) view).getT();       // 左上角y
        } else {
            return false;
        }

        int right = left + view.getWidth();  // 右下角x
        int bottom = top + view.getHeight();  // 右下角y
        return (x > left && x < right && y > top && y < bottom);
    }

    /**
     * Same as isPointInsideView but inclusive, so a point on a shared edge counts for both
     * neighbouring blocks. onDoubleClick's search order chooses between them.
     */
    private boolean isPointInsideViewOrOnBoundary(float x, float y, View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location); // 获取子View所在的位置
        int left = location[0];      // 左上角x
        int top = location[1];       // 左上角y
        int right = left  + view.getWidth();   // 右下角x
        int bottom = top + view.getHeight();  // 右下角y
        return ( x >= left && x <= right && y >= top && y <= bottom);
    }

    //支持动态子view位置
    @Override
    protected void onLayout(boolean changed,
                            int left,int top,int right,int bottom) {
        super.onLayout(changed,left,top,right,bottom);
            // The normal pass puts RelativeLayout children without rules at the top-left, so every
            // block is then moved to its stored bounds. Without this, all blocks would stack at
            // 0,0.
            for(int i=0; i<wallBlockList.size(); i++) {
                WallBlockView wallBlockView = wallBlockList.get(i);
                wallBlockView.layout(wallBlockView.getL(),wallBlockView.getT(),wallBlockView.getR(),wallBlockView.getB());
            }
    }

    //布局墙块并编号，可选自动绑定全部视频
    private void initlayout(boolean isLede) {
        // Applies the stored bounds, labels the blocks 1 to n in list order, and unlocks all but
        // the focused block, matched by block ID. It clears every text of six characters or fewer.
        // With isLede, block i takes entry i of tempVideoOutInfoBeanList if that channel's tag is
        // 0, marking it tag 1 and bound. For example, with four blocks and three free channels,
        // blocks 1 to 3 get channels and block 4 stays empty.
        String windtx = "";
        boolean isUnclick;
        for(int i=0; i<wallBlockList.size(); i++) {
            final WallBlockView wallBlockView = wallBlockList.get(i);
            wallBlockView.layout(wallBlockView.getL(),wallBlockView.getT(),wallBlockView.getR(),wallBlockView.getB());

            {
                windtx = (i+1)+"";
                wallBlockView.setWindoesText(windtx);
              isUnclick = true;
              if(focusWallBlockView != null) {
                  if(focusWallBlockView.getWallBlockID() == wallBlockView.getWallBlockID()) {
                      isUnclick = false;
                  }
              }
                if(isUnclick) {
                    wallBlockView.clickunlock();
                }
                if((wallBlockView.getTextStr() != null)&&(wallBlockView.getTextStr().toString().length() > 6)) {

                } else {
                    wallBlockView.setText("");
                }
                if(wallBlockView.getXwVideoOutInfoBean() != null) {
                    boolean isBind = wallBlockView.getXwVideoOutInfoBean().isBind();
                }
                if(isLede) {
                    // Pairing is by index, not by channel ID, so the order of
                    // tempVideoOutInfoBeanList decides which block gets which channel. Entries
                    // past the block count are never used.
                    if((tempVideoOutInfoBeanList != null) && (tempVideoOutInfoBeanList.size() > 0))
                        if((i < tempVideoOutInfoBeanList.size()) && (tempVideoOutInfoBeanList.get(i).getTag() == 0)) {
                            String devinfo = tempVideoOutInfoBeanList.get(i).getName();
                            tempVideoOutInfoBeanList.get(i).setTag(1); //视频已使用；
                            tempVideoOutInfoBeanList.get(i).setBind(true); //视频已使用；
                            wallBlockView.setXwVideoOutInfoBean(tempVideoOutInfoBeanList.get(i));
                            wallBlockView.setText(devinfo);
                            notifyAdapterDataSetChanged();//通知数据更新
                        }
                }
                }
            }
    }
    /**
     * Lists the computed sizes and the scale, for logging.
     */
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
        isCreateWall = b;
    }

    private String devIp="";
    public void setDevIp(String s) {
        devIp = s;
    }
    private int wallRoam = 0;
    public void setWallRoam(int roam) {
        wallRoam = roam;
    }
    /**
     * Clears the focus and posts the focus event at once. It then builds the wall in a task given
     * to UiThreadExecutor. drawTVWalls creates the blocks, and initlayout places and numbers them,
     * binding channels when auto-bind-all is set. Finally, one SpecLEDFormatBean per block records
     * the block's size in wall pixels, with ID index + 1. Old blocks are not removed here, so
     * clearViews comes first when another wall was drawn.
     */
    public void drawTVWallsEx(final TVWallInfoBean tvWallInfoBean) {
        Log.e("drawTVWallsEx","~~start~~~");
        focusView = null; //清空对象
        EventBusUtil.post(new EventMsg(40986));
        UiThreadExecutor.runTask(new Runnable() {
            @Override
            public void run() {
                drawTVWalls(tvWallInfoBean);
                initlayout(isAutoBindAll);
                specLEDFormatBeanList = new ArrayList<>();
                for (int i = 0; i < wallBlockList.size(); i++) {
                    // W and H come from the stored bounds in board pixels, not from getWidth or
                    // getHeight, which are still zero for views that have not been laid out yet.
                    int W = wallBlockList.get(i).getR() - wallBlockList.get(i).getL();
                    int H = wallBlockList.get(i).getB() - wallBlockList.get(i).getT();
                    SpecLEDFormatBean specLEDFormatBean = new SpecLEDFormatBean();
                    specLEDFormatBean.setSpecScreenID(i + 1);
                    // Board pixels are converted back with scaleValue, plus half a scale step,
                    // before rounding. For W = 500 and scaleValue 3.84 this gives 1920 + 1.92 =
                    // 1921.92, which rounds to 1922.
                    int specialLedW = (int) Math.round(W * scaleValue+scaleValue/2);
                    // A width that comes out as 1918 is replaced by 1920 before the even check.
                    if (specialLedW == 1918) {
                        specialLedW = 1920;
                    }

                    // Height has no half-step term. H = 281 with scaleValue 3.84 gives 1079.04,
                    // which rounds to 1079, and the odd check below turns it into 1080.
                    int specialLedH = (int) Math.round(H * scaleValue);
                    if (specialLedW % 2 == 1) {  //保证宽高都为偶数
                        specialLedW++;
                    }
                    if (specialLedH % 2 == 1) {
                        specialLedH++;
                    }
                    specLEDFormatBean.setSpcScreenWidth(specialLedW);
                    specLEDFormatBean.setSpcScreenHeigh(specialLedH);
                    specLEDFormatBeanList.add(specLEDFormatBean);
                    LogUtil.print("drawTVWallsEx " + i + " getHeight " + wallBlockList.get(i).getHeight() + " getWidth " + wallBlockList.get(i).getWidth()
                            + " scaleValue " + scaleValue + " W " + specialLedW + " H " + specialLedH);
                }
            }
        });
    }
    //画单个墙;
    private void drawTVWalls(TVWallInfoBean tvWallInfoBean) {
        // Rebuilds the block list for one wall. A wall without special screens is a uniform grid,
        // whose screen size comes from the format code when the resolution is zero and from the
        // resolution otherwise. A wall with special screens uses the special width for its last
        // column and the special height for its last row. tvWallInfoBean is stored first because
        // the format lookups read its row and column counts.
        DeviceID = tvWallInfoBean.getTvWallDeviceID();
        setTvWallInfoBean(tvWallInfoBean);

        int screenWidth = 0;
        int screenHeight = 0;
        wallBlockRow = tvWallInfoBean.getTvWallRowNum();//    电视墙行数
        wallBlocCol = tvWallInfoBean.getTvWallColNum();    //    电视墙列数
        // The list is emptied here, but the old views stay children of this view; clearWalls is
        // what removes them.
        wallBlockNum =  wallBlockRow*wallBlocCol;        //窗口总数
        wallBlockList.clear();

        if (tvWallInfoBean.getTvWallLedSpecNum() == 0) {
            // A zero width or height makes the product zero, so the per-screen size falls back to
            // the format code tables.
            if((tvWallInfoBean.getTvWallResolutionWidth() * tvWallInfoBean.getTvWallResolutionHeigth()) == 0) {

            setTvWallWholeWidthByTVWallFormat(tvWallInfoBean.getTvWallFormat());//    设置电视墙总宽度
            setTvWallWholeHeightByTVWallFormat(tvWallInfoBean.getTvWallFormat());
                adjustDrawingPaperSize();//    调整画板大小

                for (int i = 0; i < wallBlockRow; i++) {  //    电视墙第几行
                    for (int j = 0; j < wallBlocCol; j++) {    //    电视墙第几列
                        WallBlockView wallBlockView = new WallBlockView(mContext);
                        wallBlockView.setWallBlockID(i * wallBlocCol + j + 1);
                        // Each block is the whole wall divided evenly. For a 2x2 wall of 1920x1080
                        // screens on a 1000x600 board, scaleValue is 3.84. Blocks are then 3840 /
                        // 3.84 / 2 = 500 by 2160 / 3.84 / 2 = 281 board pixels, placed at
                        // multiples of those sizes.
                        screenWidth = (int) ((tvWallWholeWidth / (scaleValue) / (double) wallBlocCol));
                        screenHeight = (int) ((tvWallWholeHeight / (scaleValue) / (double) wallBlockRow));
                        // Only the first row adds to the scaled width and only the first column
                        // adds to the scaled height, so each screen counts once. In the 2x2
                        // example this gives 500 + 500 = 1000 and 281 + 281 = 562.
                        if (i == 0) {
                            tvWallScaleWidth += screenWidth;
                        }
                        if (j == 0) {
                            tvWallScaleHeight += screenHeight;
                        }

                        LogUtil.e(true, "wallBlockWidth :" + screenWidth + ", wallBlockHeight" + screenHeight);
                        wallBlockView.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenHeight));

                        wallBlockView.setL(j * screenWidth);
                        wallBlockView.setT(i * screenHeight);
                        wallBlockView.setR((j + 1) * screenWidth);
                        wallBlockView.setB((i + 1) * screenHeight);

                        // The tag names the block by its ID, for example wallBlockID3.
                        wallBlockView.setTag("wallBlockID" + wallBlockView.getWallBlockID());    //wallBlockView设置drag_tag
                        wallBlockList.add(wallBlockView);
                        addView(wallBlockView);    //动态添加WallBlockView
                    }
                }
            } else {
                if (wallBlockNum != 1) { //多屏
                    // Same grid as above, except the whole size is the per-screen resolution times
                    // the column and row counts.
                    tvWallWholeWidth = wallBlocCol * tvWallInfoBean.getTvWallResolutionWidth();
                    tvWallWholeHeight = wallBlockRow * tvWallInfoBean.getTvWallResolutionHeigth();
                    adjustDrawingPaperSize();//    调整画板大小
                    for (int i = 0; i < wallBlockRow; i++) {  //    电视墙第几行
                        for (int j = 0; j < wallBlocCol; j++) {    //    电视墙第几列
                            WallBlockView wallBlockView = new WallBlockView(mContext);
                            wallBlockView.setWallBlockID(i * wallBlocCol + j + 1);
                            screenWidth = (int) ((tvWallWholeWidth / (scaleValue) / (double) wallBlocCol));
                            screenHeight = (int) ((tvWallWholeHeight / (scaleValue) / (double) wallBlockRow));
                            if (i == 0) {
                                tvWallScaleWidth += screenWidth;
                            }
                            if (j == 0) {
                                tvWallScaleHeight += screenHeight;
                            }

                            wallBlockView.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenHeight));

                            wallBlockView.setL(j * screenWidth);
                            wallBlockView.setT(i * screenHeight);
                            wallBlockView.setR((j + 1) * screenWidth);
                            wallBlockView.setB((i + 1) * screenHeight);

                            wallBlockView.setTag("wallBlockID" + wallBlockView.getWallBlockID());    //wallBlockView设置drag_tag
                            wallBlockList.add(wallBlockView);
                            addView(wallBlockView);    //动态添加WallBlockView
                        }
                    }
                } else { //单屏
                    // One screen: the block fills the whole wall, and dividing by counts of 1
                    // leaves the size unchanged.
                    tvWallWholeWidth = tvWallInfoBean.getTvWallResolutionWidth();
                    tvWallWholeHeight = tvWallInfoBean.getTvWallResolutionHeigth();
                    adjustDrawingPaperSize();//    调整画板大小
                    WallBlockView wallBlockView = new WallBlockView(mContext);
                    wallBlockView.setWallBlockID(1);
                    screenWidth = (int) ((tvWallWholeWidth / (scaleValue) / (double) wallBlocCol));
                    screenHeight = (int) ((tvWallWholeHeight / (scaleValue) / (double) wallBlockRow));
                    tvWallScaleWidth += screenWidth;
                    tvWallScaleHeight += screenHeight;
                    wallBlockView.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenHeight));

                    wallBlockView.setL(0);
                    wallBlockView.setT(0);
                    wallBlockView.setR(screenWidth);
                    wallBlockView.setB(screenHeight);

                    wallBlockView.setTag("wallBlockID" + wallBlockView.getWallBlockID());    //wallBlockView设置drag_tag
                    wallBlockList.add(wallBlockView);
                    addView(wallBlockView);    //动态添加WallBlockView
                }
            }
        } else {    //由于有多个wall特殊宽度，因此计算多个特殊宽度不好算普通宽度；

            //考虑特殊情况：
            //1、多行多列不含特殊尺寸(已考虑)
            //2、行或列为1，新加了切割单元；
            if(tvWallInfoBean.getTvWallRowNum() > 1) {
                // With more than one row, all rows but the last are normal. A single row is itself
                // counted as normal, so the special height is multiplied by zero below and does
                // not enter the total.
                normalRow = tvWallInfoBean.getTvWallRowNum() - 1;
            } else {
                normalRow = 1;
            }
            if(tvWallInfoBean.getTvWallColNum() > 1) {
                normalCol = tvWallInfoBean.getTvWallColNum() - 1;
            } else {
                normalCol = 1;
            }
            normalBlockNum = normalRow * normalCol;
            // Special screens form the last column and the last row. For 3x3 screens of 1920x1080
            // with a special size of 960x540, the wall is 2 * 1920 + 960 = 4800 wide by 2 * 1080 +
            // 540 = 2700 high.
            tvWallWholeWidth = normalCol * tvWallInfoBean.getTvWallResolutionWidth() + (tvWallInfoBean.getSpcScreenWidth()*(tvWallInfoBean.getTvWallColNum()- normalCol));
            tvWallWholeHeight = normalRow * tvWallInfoBean.getTvWallResolutionHeigth() + (tvWallInfoBean.getSpcScreenHeight()*(tvWallInfoBean.getTvWallRowNum()- normalRow));

            adjustDrawingPaperSize();//    调整画板大小

            // Block sizes in board pixels. With that 4800x2700 wall on a 1000x600 board,
            // scaleValue is 4.8. Normal blocks are then 400x225, and special ones are 960 / 4.8 =
            // 200 wide and 540 / 4.8 = 112 tall. With one column or one row, the special size is
            // replaced by the normal one.
            int normalWallBlockWidth = (int) (tvWallInfoBean.getTvWallResolutionWidth() / scaleValue);
            int normalWallBlockHeight = (int) (tvWallInfoBean.getTvWallResolutionHeigth() / scaleValue);
            int spcWallBlockWidth = wallBlocCol > 1 ? (int) (tvWallInfoBean.getSpcScreenWidth() / scaleValue) : normalWallBlockWidth;
            int spcWallBlockHeight = wallBlockRow > 1 ? (int) (tvWallInfoBean.getSpcScreenHeight() / scaleValue) : normalWallBlockHeight;
            spcWallScaleBlockWidth = spcWallBlockWidth;
            spcWallScaleBlockHeight = spcWallBlockHeight;
            int wallBlockWidth = 0;     //实际绘制窗口宽高
            int wallBlockHeight = 0;
            LogUtil.i(true, "dcapp----spc: normalWallBlockWidth = " + normalWallBlockWidth + "----normalWallBlockHeight = " + normalWallBlockHeight + "----spcWallBlockWidth = " + spcWallBlockWidth + "----spcWallBlockHeight = " + spcWallBlockHeight);
            for (int i = 0; i < wallBlockRow; i++) {
                for(int j = 0; j < wallBlocCol; j++) {
                    WallBlockView wallBlockView = new WallBlockView(mContext);
                    wallBlockView.setWallBlockID(i * wallBlocCol + j + 1);
                    // Last column above the last row: special width, normal height. Every block
                    // starts at a multiple of the normal size, so in the 3x3 example block 3 spans
                    // from 800 to 1000.
                    if ((i != (wallBlockRow - 1)) && (j == (wallBlocCol - 1))) {
                        wallBlockWidth = spcWallBlockWidth;
                        wallBlockHeight = normalWallBlockHeight;
                        if(i==0){tvWallScaleWidth += wallBlockWidth;}
                        if(j==0){tvWallScaleHeight += wallBlockHeight;}
                        wallBlockView.setLayoutParams(new RelativeLayout.LayoutParams(wallBlockWidth, wallBlockHeight));              //spcWallBlockWidth     normalWallBlockHeight

                        wallBlockView.setL(j * normalWallBlockWidth);
                        wallBlockView.setT(i * normalWallBlockHeight);
                        wallBlockView.setR(j * normalWallBlockWidth + spcWallBlockWidth);
                        wallBlockView.setB((i + 1) * normalWallBlockHeight);

                    } else if ((i == (wallBlockRow - 1)) && (j != (wallBlocCol - 1))) {

                        // Last row left of the last column: normal width, special height. Each
                        // starts at i times the normal height, which is 450 to 562 in the 3x3
                        // example.
                        wallBlockWidth = normalWallBlockWidth;
                        wallBlockHeight = spcWallBlockHeight;
                        if(i==0){tvWallScaleWidth += wallBlockWidth;}
                        if(j==0){tvWallScaleHeight += wallBlockHeight;}
                        wallBlockView.setLayoutParams(new RelativeLayout.LayoutParams(wallBlockWidth, wallBlockHeight));       //normalWallBlockWidth      spcWallBlockHeight

                        wallBlockView.setL(j * normalWallBlockWidth);
                        wallBlockView.setT(i * normalWallBlockHeight);
                        wallBlockView.setR((j + 1) * normalWallBlockWidth);
                        wallBlockView.setB(i * normalWallBlockHeight + spcWallBlockHeight);

                    } else if ((i == (wallBlockRow - 1)) && (j == (wallBlocCol - 1))) {

                        // Corner block: special in both directions.
                        wallBlockWidth = spcWallBlockWidth;
                        wallBlockHeight = spcWallBlockHeight;
                        if(i==0){tvWallScaleWidth += wallBlockWidth;}
                        if(j==0){tvWallScaleHeight += wallBlockHeight;}
                        wallBlockView.setLayoutParams(new RelativeLayout.LayoutParams(wallBlockWidth, wallBlockHeight));        //spcWallBlockWidth      spcWallBlockHeight

                        wallBlockView.setL(j * normalWallBlockWidth);
                        wallBlockView.setT(i * normalWallBlockHeight);
                        wallBlockView.setR(j * normalWallBlockWidth + spcWallBlockWidth);
                        wallBlockView.setB(i * normalWallBlockHeight + spcWallBlockHeight);
                    }else {
                        // Normal block: normal size in both directions, at plain multiples.
                        wallBlockWidth = normalWallBlockWidth;
                        wallBlockHeight = normalWallBlockHeight;
                        if(i==0){tvWallScaleWidth += wallBlockWidth;}
                        if(j==0){tvWallScaleHeight += wallBlockHeight;}
                        wallBlockView.setLayoutParams(new RelativeLayout.LayoutParams(wallBlockWidth, wallBlockHeight));
                        wallBlockView.setL(j * wallBlockWidth);
                        wallBlockView.setT(i * wallBlockHeight);
                        wallBlockView.setR((j + 1) * wallBlockWidth);
                        wallBlockView.setB((i + 1) * wallBlockHeight);
                    }

                    wallBlockView.setTag("wallBlockID" + wallBlockView.getWallBlockID());    //wallBlockView设置drag_tag
                    wallBlockList.add(wallBlockView);
                    addView(wallBlockView);    //动态添加WallBlockView
                }
            }
        }
    }

    /**
     * Looks up the per-screen width for a format code and multiplies it by the column count. A
     * code outside the table keeps the current value before the multiplication. After initData
     * that value is 0, so the whole width stays 0 and adjustDrawingPaperSize returns without
     * resizing.
     */
    private void setTvWallWholeWidthByTVWallFormat(int format) {
        switch (format) {
            case 12:
            case 13:
            case 14:
            case 23:
            case 10:
            case 11:
                tvWallWholeWidth = 1920;
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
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
            case 15:
                tvWallWholeWidth = 1024;
                break;
            case 21:
            case 22:
                tvWallWholeWidth = 3840;
                break;
            default:
                break;
        }
        tvWallWholeWidth = tvWallWholeWidth * tvWallInfoBean.getTvWallColNum();    //    硬件墙实际宽度
    }

    /**
     * Height counterpart of the width table, multiplied by the row count. It treats unlisted codes
     * the same way.
     */
    private void setTvWallWholeHeightByTVWallFormat(int format) {
        switch (format) {
            case 12:
            case 13:
            case 14:
            case 10:
            case 11:
                tvWallWholeHeight = 1080;
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                tvWallWholeHeight = 720;
                break;
            case 16:
                tvWallWholeHeight = 1024;
                break;
            case 20:
                tvWallWholeHeight = 900;
                break;
            case 17:
            case 23:
                tvWallWholeHeight = 1200;
                break;
            case 15:
            case 19:
                tvWallWholeHeight = 768;
                break;
            case 21:
            case 22:
                tvWallWholeHeight = 2160;
                break;
            default:
                break;
        }
        tvWallWholeHeight = tvWallWholeHeight * tvWallInfoBean.getTvWallRowNum();
    }

    //重新设置画图板尺寸
    private void adjustDrawingPaperSize() {
        // Any zero size would divide by zero below, so the board is left as it is and scaleValue
        // keeps its value.
        if(drawingBoardWidth==0||drawingBoardHeight==0||tvWallWholeWidth==0||tvWallWholeHeight==0){
            return;
        }
        // The cast expects this view's parameters to be RelativeLayout parameters.
        LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        // Each branch either fills the board height and narrows the width, or fills the width and
        // shortens the height, whichever keeps the whole wall inside the board. For a 1000x600
        // board and a 3840x2160 wall, 1000 / 600 = 1.67 is below 1.78. So the width stays 1000,
        // the height becomes 562, and scaleValue is 3840 / 1000 = 3.84.
        if (tvWallWholeWidth >= tvWallWholeHeight) {
            if (drawingBoardWidth >= drawingBoardHeight) {
                if (((float) drawingBoardWidth / drawingBoardHeight) >= ((float) tvWallWholeWidth / tvWallWholeHeight)) {
                    layoutParams.width = (int) (drawingBoardHeight * 1F * tvWallWholeWidth / tvWallWholeHeight);
                    layoutParams.height = drawingBoardHeight;
                    scaleValue = (float) tvWallWholeHeight / drawingBoardHeight;
                    LogUtil.e(true, "dcapp----adjustDrawingPaperSize1111----width = " + layoutParams.width + "----height = " + layoutParams.height);
                } else {
                    layoutParams.width = drawingBoardWidth;
                    layoutParams.height = (int) (drawingBoardWidth * 1F * tvWallWholeHeight / tvWallWholeWidth);
                    scaleValue = (float) tvWallWholeWidth / drawingBoardWidth;
                    LogUtil.e(true, "dcapp----adjustDrawingPaperSize2222----width = " + layoutParams.width + "----height = " + layoutParams.height);
                }
            } else {
                // A portrait board with a landscape wall always fills the width.
                layoutParams.width = drawingBoardWidth;
                layoutParams.height = (int) (drawingBoardWidth * 1F * tvWallWholeHeight / tvWallWholeWidth);
                scaleValue = (float) tvWallWholeWidth / drawingBoardWidth;
                LogUtil.e(true, "dcapp----adjustDrawingPaperSize3333----width = " + layoutParams.width + "----height = " + layoutParams.height);
            }
        } else {
            // A landscape board with a portrait wall always fills the height.
            if(drawingBoardWidth >= drawingBoardHeight) {
                layoutParams.width = (int) (drawingBoardHeight * 1F * tvWallWholeWidth / tvWallWholeHeight);
                layoutParams.height = drawingBoardHeight;
                scaleValue = (float) tvWallWholeHeight / drawingBoardHeight;
                LogUtil.e(true, "dcapp----adjustDrawingPaperSize4444----width = " + layoutParams.width + "----height = " + layoutParams.height);
            } else {
                if(((float) drawingBoardWidth / drawingBoardHeight) >= ((float) tvWallWholeWidth / tvWallWholeHeight)) {
                    layoutParams.width = (int) (drawingBoardHeight * 1F * tvWallWholeWidth / tvWallWholeHeight);
                    layoutParams.height = drawingBoardHeight;
                    scaleValue = (float) tvWallWholeHeight / drawingBoardHeight;
                    LogUtil.e(true, "dcapp----adjustDrawingPaperSize5555----width = " + layoutParams.width + "----height = " + layoutParams.height);
                } else {
                    layoutParams.width = drawingBoardWidth;
                    layoutParams.height = (int) (drawingBoardWidth * 1F * tvWallWholeHeight / tvWallWholeWidth);
                    scaleValue = (float) tvWallWholeWidth / drawingBoardWidth;
                    LogUtil.e(true, "dcapp----adjustDrawingPaperSize6666----width = " + layoutParams.width + "----height = " + layoutParams.height);
                }
            }
        }

        setLayoutParams(layoutParams);

        {
            // The device's minimum window size is converted with the new scaleValue. Without a
            // device or a capability set, the minimum keeps its previous value.
            DeviceInfoBean deviceInfoBean = DeviceManager.getInstance().getUsingDevice();
            if(deviceInfoBean != null) {
                DeviceCapabilitySetBean deviceCapabilitySetBean = deviceInfoBean.getDeviceCapabilitySetBean();
                if(deviceCapabilitySetBean != null) {
                    minWindowWidth = (int)(deviceCapabilitySetBean.getWndMinResolutionWidth() / scaleValue);
                    minWindowHeight = (int)(deviceCapabilitySetBean.getWndMinResolutionHeight() / scaleValue);
                }

            }
        }
        return;
    }

    /**
     * Size of the wall in device coordinates, at 10080 units per screen. It stays 20160 until
     * reInitWHSize sees a drawn wall.
     */
    private int WallWidth = 20160;  //画墙的宽度;
    private int WallHeight = 20160; //画墙的高度;
    /**
     * A wall of 3 columns by 2 rows gives 30240 by 20160. With no wall drawn, the previous values
     * stay.
     */
    private void reInitWHSize() {
        if(wallBlockRow>0 && wallBlocCol>0) {
            WallWidth = wallBlocCol * 10080;
            WallHeight = wallBlockRow * 10080;
        }
        LogUtil.printDebug("wallBlocCol "+wallBlocCol+" wallBlockRow "+wallBlockRow);
        LogUtil.printDebug("WallWidth "+WallWidth+" WallHeight "+WallHeight);
    }

    @Deprecated
    private void drawWindowsMNEx(int row,int col) {

        // Only getArea's side effects remain here, the size refresh and the toast; the returned
        // areas are dropped.
        getArea(row,col);

    }

    //按行列生成窗口区域
    private   WindowInfoBean[] getArea(int row, int col) {

        // Sizes come from the drawn wall through reInitWHSize, while row and col come from the
        // caller. For a 2x2 request on a drawn 2x2 wall, each window is 10080 by 10080.
        reInitWHSize();

        WindowInfoBean[] videoOutInfoBeanViewListEx = new WindowInfoBean[row*col];
        int mWallWidth = WallWidth; //传入参数
        int mWallHeight = WallHeight; //传入参数
        // Shows the drawn wall's column and row counts and its height in device units as a long
        // toast.
        ToastUtil.showLongToastOnTaskThread(mContext,
                "Col " + wallBlocCol + " Row " + wallBlockRow+ " WallH " + mWallHeight);
        // The division is done on integers before the float factor, so 20160 / 3 gives 6720 and
        // any remainder is dropped.
        int windowBlockWidth = (int) (mWallWidth / col * 1.0F);

        int windowBlockHeight = (int) (mWallHeight / row * 1.0f);
        for(int i=0; i<row; i++) {
            for(int j=0; j<col; j++) {
                // Windows are indexed row by row. Each gets a name and a layer equal to its index
                // + 1, plus the same fixed ID, pane mode and transparency.
                videoOutInfoBeanViewListEx[i*col + j] = new WindowInfoBean();
                videoOutInfoBeanViewListEx[i*col + j].setWindowID(0xFFFFFF);
                videoOutInfoBeanViewListEx[i*col + j].setWindowName(i*col + j+1 + "");
                videoOutInfoBeanViewListEx[i*col + j].setWindowPaneMod(100);
                videoOutInfoBeanViewListEx[i*col + j].setWindowLayer(i*col + j+1);
                videoOutInfoBeanViewListEx[i*col + j].setWindowTransparency(0);

                // The area is set directly in wall units (10080 per screen): window j of a row
                // spans j * windowBlockWidth to (j + 1) * windowBlockWidth, and rows likewise.
                videoOutInfoBeanViewListEx[i*col + j].setWindowAreaTopLeftX((j) * windowBlockWidth);
                videoOutInfoBeanViewListEx[i*col + j].setWindowAreaTopLeftY((i) * windowBlockHeight);
                videoOutInfoBeanViewListEx[i*col + j].setWindowAreaBottomRightX((j) * windowBlockWidth + windowBlockWidth);
                videoOutInfoBeanViewListEx[i*col + j].setWindowAreaBottomRightY((i) * windowBlockHeight + windowBlockHeight);
            }
        }
        return videoOutInfoBeanViewListEx;
    }

    //清理所画的墙
    public void clearViews() {
        // The blocks are removed before the sizes are reset. focusWallBlockView is not cleared
        // here.
        clearWalls();
        initData();
    }
        /**
         * Only forgets the focused window; the blocks, bindings and sizes stay.
         */
        public void clearViewsExceptWallClock() {
        focusView = null;
    }

    /**
     * Removes every block from this view and empties the list, so the next draw starts without old
     * children.
     */
    private void clearWalls() {
        for (WallBlockView wallBlockView : wallBlockList) {
            removeView(wallBlockView);
        }
        wallBlockList.clear();
    }

    /**
     * Clears the selected state of the wall blocks only.
     */
    private void setChildrenUnselected() {
        for (WallBlockView wallBlockView : wallBlockList) {
            wallBlockView.setSelected(false);
        }
    }

    //将设备坐标换算为画板坐标
    private int getX(int x) {
        // Maps a device x, at 10080 units per screen, to board pixels. A uniform wall scales
        // linearly: x = 10080 on a 2-column wall 1000 pixels wide gives 500. With special screens,
        // the normal columns share the width left of the special column, and the last screen maps
        // into the special width. Anything past the last screen is clamped to the right edge. With
        // 3 columns, 1000 wide and special width 200: 15120 gives 800 * 15120 / 20160 = 600, and
        // 25200 gives 800 + 100 = 900.
        int x_result = 0;
        if(normalCol == 0) {
            x_result = (int) (tvWallScaleWidth * ((float)x / (10080 * wallBlocCol)));
        } else {
            if(x/10080 >= (wallBlocCol - 1)) {//特殊窗口
                if(x/10080 > (wallBlocCol - 1)) {
                    x_result = tvWallScaleWidth;
                } else {
                    x_result = (tvWallScaleWidth - spcWallScaleBlockWidth) + (int) (spcWallScaleBlockWidth * ((float) (x%10080) / 10080));
                }
            } else {
                x_result = (int) ((tvWallScaleWidth - spcWallScaleBlockWidth) * ((float) x / (10080 * (wallBlocCol - 1))));
            }
        }
        return x_result;
    }
    private int getY(int y) {
        // Same mapping for y, using the rows, the scaled height and the special block height.
        int y_result = 0;
        if(normalRow == 0) {
            y_result = (int) (tvWallScaleHeight * ((float) y / (10080 * wallBlockRow)));
        } else {
            if(y/10080 >= (wallBlockRow - 1)) {//特殊窗口
                if(y/10080 > (wallBlockRow - 1)) {
                    y_result = tvWallScaleHeight;
                } else {
                    y_result = (tvWallScaleHeight - spcWallScaleBlockHeight) + (int) (spcWallScaleBlockHeight * ((float) (y%10080) / 10080));
                }
            } else {
                y_result = (int) ((tvWallScaleHeight - spcWallScaleBlockHeight) * ((float) y / (10080 * (wallBlockRow - 1))));
            }
        }
        return y_result;
    }

    private int retX(int x,int tvWallScaleWidth,int tvWallScaleHeight) {
        // Inverse of getX, mapping a board x to device units; the parameters shadow the fields of
        // the same names. In the 3-column example, x = 900 lies past 800, so the result is 2 *
        // 10080 + 100 * 10080 / 200 = 25200, matching getX.
        int x_result = 0;
        if(normalCol == 0) {
            x_result = (int) ((wallBlocCol * 10080) * ((float)x / tvWallScaleWidth));
        } else {
            if(x >= (tvWallScaleWidth - spcWallScaleBlockWidth)) {
                x_result = ((wallBlocCol-1) * 10080) + (int) ((float)(x-(tvWallScaleWidth - spcWallScaleBlockWidth)) * 10080 / spcWallScaleBlockWidth);
            } else {
                x_result = (int) ((wallBlocCol-1) * 10080 * ((float)x / (tvWallScaleWidth - spcWallScaleBlockWidth)));
            }
        }
        return x_result;
    }

    private int retY(int y,int tvWallScaleWidth ,int tvWallScaleHeight) {
        // Inverse of getY, with the same rules applied to rows.
        int y_result = 0;
        if(normalRow == 0) {
            y_result = (int) ((wallBlockRow * 10080) * ((float)y / tvWallScaleHeight));
        } else {
            if(y >= (tvWallScaleHeight - spcWallScaleBlockHeight)) {
                y_result = ((wallBlockRow-1) * 10080) + (int) ((float)(y-(tvWallScaleHeight - spcWallScaleBlockHeight))*10080 / spcWallScaleBlockHeight);
            } else {
                y_result = (int) ((wallBlockRow-1) * 10080 * ((float)y / (tvWallScaleHeight - spcWallScaleBlockHeight)));
            }
        }
        LogUtil.printDebug("retY y "+y+" y_result "+y_result);
        return y_result;
    }


    //只关闭窗口
    public int reCallPatchWindowClose(WindowInfoBean[] windowInfoBeans) {
        // Closes the given windows on the current TV wall in one call and returns the wrapper's
        // result. The count sent is the array's length.
        return mPlayerWrapper.closeBatchWindow(loginHandle,20, DeviceManager.getCurrentTVWallID(),windowInfoBeans.length,windowInfoBeans);
    }

    public int createBatchWindow(TVWallInfoBean tvWallInfoBean) {
        // Builds one window area per screen of the given wall and sends them together with the
        // wall's video-out count. When the first call returns nonzero, the same call is made once
        // more and its result is returned. A first result of 0 returns 0.
        int tmp = 0;
        WindowInfoBean[] windowInfoBeans = getArea(tvWallInfoBean.getTvWallRowNum(),tvWallInfoBean.getTvWallColNum());
        LogUtil.printDebug("createBatchWindow wind size "+windowInfoBeans.length+" outsize "+tvWallInfoBean.getTvWallVideoOutNum());
        if (mPlayerWrapper.createBatchWindow(loginHandle, 10, tvWallInfoBean.getTvWallID(), tvWallInfoBean.getTvWallVideoOutNum(), windowInfoBeans) != 0) {
            tmp = mPlayerWrapper.createBatchWindow(loginHandle, 10, tvWallInfoBean.getTvWallID(), tvWallInfoBean.getTvWallVideoOutNum(), windowInfoBeans);
        }
        return tmp;
    }

    //*******************************************批量绑定代码块*******************************************//
    private List<XWVideoOutInfoBean> xwVideoOutInfoBeanList; //用户将视频转化为电视墙通道列表
    /**
     * Free channels only: the unbound, enabled entries of xwVideoOutInfoBeanList. They are the
     * same objects, so tag and bind changes made through this list show in the full list too.
     */
    private List<XWVideoOutInfoBean> tempVideoOutInfoBeanList; //用户将视频转化为电视墙临时通道列表，用于批量绑定
    /**
     * drawTVWallsEx reads this when it calls initlayout, so it only affects draws made after it is
     * set.
     */
    private boolean isAutoBindAll = false;    //自动绑定视频所有标示；
    public void setAutoBindAll(boolean b) {
        isAutoBindAll = b;
    }

    /**
     * Releases every block the way closeView releases one, also unlocking each block, then
     * refreshes the host once.
     */
    public void setunBindAll() {
        for (int i = 0; i < wallBlockList.size(); i++) {
            wallBlockList.get(i).clickunlock();
            wallBlockList.get(i).showClose(false);
            if( wallBlockList.get(i).getXwVideoOutInfoBean() != null) {
                wallBlockList.get(i).getXwVideoOutInfoBean().setTag(2);//视频未使用清空;
                wallBlockList.get(i).getXwVideoOutInfoBean().setBind(false); //解绑；
                wallBlockList.get(i).setXwVideoOutInfoBean(null); //解绑
            }
            wallBlockList.get(i).setText(""); //清空文本；
        }
        notifyAdapterDataSetChanged();//通知数据更新
    }
    /**
     * Collects the bound channels into a new list in block order. Blocks with no channel, or with
     * an unbound one, are skipped.
     */
    public List<XWVideoOutInfoBean> getBindList() {
        List<XWVideoOutInfoBean> videoOutInfoBeans = new ArrayList<>();
        for (int i = 0; i < wallBlockList.size(); i++) {
            if(wallBlockList.get(i).getXwVideoOutInfoBean() != null) {
                if(wallBlockList.get(i).getXwVideoOutInfoBean().isBind()) {
                    videoOutInfoBeans.add(wallBlockList.get(i).getXwVideoOutInfoBean());
                }
            }
        }

        return videoOutInfoBeans;
    }
    /**
     * Matches each requested video out to a free channel by ID and binds it to the block at the
     * same index, setting slot ID index + 1. For example, entry 0 with video-out ID 7 binds the
     * free channel with channel ID 7 to block 1. Requests without a match, or beyond the block
     * count, are skipped. Each match becomes curXWVideoOutInfoBean, so the last match stays
     * current. Always returns true.
     */
    public boolean setBindEditAll(ArrayList<VideoOutBean> videoOutBeanList) {
        if((videoOutBeanList != null)&&(tempVideoOutInfoBeanList != null) ) {
            XWVideoOutInfoBean xwVideoOutInfoBean;
            for(int i=0; i<videoOutBeanList.size(); i++) {
                xwVideoOutInfoBean = null;
                LogUtil.printDebug(i+" getVideoOutID "+videoOutBeanList.get(i).getVideoOutID());
                for(int j=0; j<tempVideoOutInfoBeanList.size(); j++) {
                    LogUtil.printDebug(j+" getChannelID "+tempVideoOutInfoBeanList.get(j).getChannelID());
                    if(tempVideoOutInfoBeanList.get(j).getChannelID() == videoOutBeanList.get(i).getVideoOutID()) {
                        xwVideoOutInfoBean = tempVideoOutInfoBeanList.get(j);
                        break;
                    }
                }
                if(xwVideoOutInfoBean != null) {
                    curXWVideoOutInfoBean = xwVideoOutInfoBean;
                    if(wallBlockList.size() > i) {
                        xwVideoOutInfoBean.setSlotID(i+1);
                        setWindowFocus(wallBlockList.get(i),true);
                        LogUtil.printDebug("setWindowFocus curXWVideoOutInfoBean getName "+xwVideoOutInfoBean.getName());
                    }

                }
            }

        }
        // Every block holding a bound, enabled channel shows the channel name again, including
        // blocks bound earlier.
        for (int i = 0; i < wallBlockList.size(); i++) {
            if((wallBlockList.get(i).getXwVideoOutInfoBean() != null) && wallBlockList.get(i).getXwVideoOutInfoBean().isBind()
            && wallBlockList.get(i).getXwVideoOutInfoBean().isEnable()) {
                wallBlockList.get(i).setText(wallBlockList.get(i).getXwVideoOutInfoBean().getName());
            }
        }
        notifyAdapterDataSetChanged();//通知数据更新
            return true;
    }
    /**
     * Auto-binds free channels to blocks by index, but only on a wall where no block yet holds a
     * bound, enabled channel. Otherwise it returns false and changes nothing.
     */
    public boolean setBindAll() {
        int indexsize = 0;
        for (int i = 0; i < wallBlockList.size(); i++) {
            if((wallBlockList.get(i).getXwVideoOutInfoBean() != null) && wallBlockList.get(i).getXwVideoOutInfoBean().isBind()
                    && wallBlockList.get(i).getXwVideoOutInfoBean().isEnable()) {
                indexsize++;
            }
        }
        if(indexsize > 0)
            return false;

        // Channels that are bound or released (tag 2) get tag 0 again, so initlayout can hand them
        // out by index.
        if(tempVideoOutInfoBeanList != null) {
            for(int i=0; i<tempVideoOutInfoBeanList.size(); i++) {
                if(tempVideoOutInfoBeanList.get(i).isBind() || tempVideoOutInfoBeanList.get(i).getTag() == 2) {
                    tempVideoOutInfoBeanList.get(i).setTag(0);
                    // initlayout runs after each reset and once more after the loop, so it still
                    // runs once when no entry is reset.
                    initlayout(true);
                }
            }
        }
        initlayout(true);
        for (int i = 0; i < wallBlockList.size(); i++) {
            if((wallBlockList.get(i).getXwVideoOutInfoBean() != null) && wallBlockList.get(i).getXwVideoOutInfoBean().isBind()
            && wallBlockList.get(i).getXwVideoOutInfoBean().isEnable()) {
                wallBlockList.get(i).setText(wallBlockList.get(i).getXwVideoOutInfoBean().getName());
            }
        }
        notifyAdapterDataSetChanged();//通知数据更新
        return true;
    }
    /**
     * Rebuilds the free list from the full list. setXwVideoOutInfoBeanList must have been called
     * first, because the full list is read here.
     */
    public void resetXwVideoOutInfoBeanList(){
        tempVideoOutInfoBeanList=new ArrayList<>();
        //只保留未绑定且可用的通道
        for(int i=0;i<xwVideoOutInfoBeanList.size();i++){
            if((!xwVideoOutInfoBeanList.get(i).isBind())&&(xwVideoOutInfoBeanList.get(i).isEnable()))//只绑定关联项
                tempVideoOutInfoBeanList.add(xwVideoOutInfoBeanList.get(i));
        }
    }
    /**
     * Keeps the caller's list itself, not a copy, and builds the free list from it. For a list of
     * three channels where one is bound and one is disabled, the free list holds the remaining
     * one.
     */
    public void setXwVideoOutInfoBeanList(List<XWVideoOutInfoBean> videoOutInfoBeanList) {
        this.xwVideoOutInfoBeanList=videoOutInfoBeanList;
        tempVideoOutInfoBeanList=new ArrayList<>();
        //只保留未绑定且可用的通道
        for(int i=0;i<xwVideoOutInfoBeanList.size();i++){
            if((!xwVideoOutInfoBeanList.get(i).isBind())&&(xwVideoOutInfoBeanList.get(i).isEnable()))//只绑定关联项
                tempVideoOutInfoBeanList.add(xwVideoOutInfoBeanList.get(i));
        }
  }
    //记录当前拖拽或双击的视频输出
    public void MyVideoOutDragOrDoubleClick(XWVideoOutInfoBean xwVideoOutInfoBean,boolean isDrag) {
        // Drags and double clicks only record the channel here. The binding happens on a drop or
        // in a later setWindowFocus call.
        curXWVideoOutInfoBean = xwVideoOutInfoBean;
    }
    //*********************************************批量绑定代码块截至*********************************************//
    //*********************************************焦点状态代码块********************************************//
    private    View focusView; //获取最后的焦点View
    /**
     * Last wall block focused by setWindowFocus; initlayout leaves it locked.
     */
    private WallBlockView focusWallBlockView; //获取最后的焦点View

    /**
     * True after onSingleClick selects a window block, until drawTVWallsEx or
     * clearViewsExceptWallClock clears it.
     */
    public boolean isFocusExist() {
        if (focusView != null)
            return true;
        return false;
    }

    /**
     * A selected window block always counts as bound. A pane screen counts only when it has a
     * channel, and no selection counts as unbound.
     */
    public boolean isFocusBind() {
        if(focusView == null){
            return false;
        }
        if(focusView instanceof WindowBlockView){
            return  true;
        }else if(focusView instanceof PaneScreenView){
            PaneScreenView paneScreenView=(PaneScreenView) focusView;
            if(paneScreenView.isBindChannel()){
                return  true;
            }
            return  false;
        }
        return  false;
    }
    /**
     * Channel last dragged, double-clicked or matched in setBindEditAll; setWindowFocus binds this
     * one.
     */
    private XWVideoOutInfoBean curXWVideoOutInfoBean; //当前拖拽的视频

    //*********************************************codeGetter And setter*********************************************//
    public Activity getmContext() {
        return mContext;
    }

    /**
     * Set this before drawing, because the blocks are created with it.
     */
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
     * Board size read by adjustDrawingPaperSize. Set both width and height before drawing;
     * otherwise scaleValue keeps its previous value and the layout is not changed.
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
}
