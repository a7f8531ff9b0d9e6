/*
 * A RelativeLayout block that builds a set of PaneScreenViewStich children for a numeric split
 * mode, sizes and places each one inside the block, and routes a click either to its own
 * double-click detection or to the pane under the touch point. setWindowBlockWidth/Height must
 * come before addPaneScreens, because setPaneScreenSizeAndSite divides the stored block size by
 * paneCount. Later size changes flow through changeLayout into changePaneScreens, which replays
 * the same geometry, and onLayout re-applies each pane's stored left/top/right/bottom after every
 * layout pass. A pane can be enlarged to fill the block and restored by double click, with the
 * other panes hidden and their play views switched through setPlayState. Lock, selection and
 * scene-binding state is kept on the block and pushed down to every pane, and
 * saveLastMode/restoreLastMode carry channel bindings across a mode switch.
 */
package com.calmetia.univiewkeyboard.decoderapp.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.db.DBORMTool;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.mutable.MutableIntegerBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.BindWndSequenceBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.WindowInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.LogUtil;
import com.calmetia.univiewkeyboard.utils.UiThreadExecutor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 窗口块控件，由若干分屏预览画面组成
 * <p>
 * 负责单击、双击、分屏布局、锁窗口、放大分屏以及场景轮循绑定
 */

@Deprecated
public class WindowBlockViewStich extends RelativeLayout implements PaneScreenViewStich.OnPaneScreenClickListener, Comparable<WindowBlockViewStich> {

    /**
     * Largest gap in milliseconds between two clicks, measured with System.currentTimeMillis in
     * onClickWindow; a second click 500 ms or more after the first is handled as a fresh single
     * click instead.
     */
    private static final int DOUBLE_TIME = 500;// 双击时间
    /**
     * 窗口块的尺寸
     */
    private int initWindowBlockWidth;
    /**
     * initWindowBlockWidth/Height are the snapshot written by recordInitSize and read back by
     * recoverSize.
     */
    private int initWindowBlockHeight;
    /**
     * windowBlockWidth/Height are the live size that setPaneScreenSizeAndSite divides among the
     * panes and that largePaneScreen gives to an enlarged pane.
     */
    private int windowBlockWidth;
    private int windowBlockHeight;
    /**
     * Block bounds in parent coordinates, reached through getL/getT/getR/getB; recordInitSize
     * copies them into initL..initB, and recoverSize hands them to changeLayout.
     */
    private int boundLeft;
    private int boundTop;
    private int boundRight;
    private int boundBottom;

    // 窗口区域坐标
    private int windowAreaLeft; // 左上角X坐标
    /**
     * The four windowArea fields cache the corners of the WindowInfoBean area:
     * getRl/getRt/getRr/getRb overwrite them from the bean on each call and return the earlier
     * cached value only when no bean is set.
     */
    private int windowAreaTop; // 左上角Y坐标
    private int windowAreaRight; // 右下角X坐标
    private int windowAreaBottom; // 右下角Y坐标
    /**
     * Only stored through setrWindowBlockWidth/Height and printed by isCombinationSpilt; no layout
     * code in this class reads them.
     */
    private int rWindowBlockWidth;
    private int rWindowBlockHeight;

    /**
     * Snapshot of the block bounds taken by recordInitSize, so that recoverSize can put the block
     * back after it has been moved or resized.
     */
    private int initL;
    private int initT;
    private int initR;
    private int initB;
    /**
     * setIslock writes 0 here when locking and 1 when unlocking; setLockStatus can set any value
     * directly without touching islock.
     */
    private int lockStatus = 0;
    /**
     * Plain flag set through setCombination; isCombination and isCombinationSpilt both return it,
     * the latter after logging rWindowBlockWidth/Height.
     */
    private boolean isCombination = false;
    private boolean islock = false;
    /**
     * Source of the window-area corners, of the layer used by compareTo and of the text printed by
     * toString.
     */
    private WindowInfoBean windowInfoBean;
    private boolean hasInitSize;
    /**
     * Stamped onto each pane by setChildrenSelected and onto saved panes by restoreLastMode, and
     * matched against the scene's window ID list in unbindMutableIntegerBean.
     */
    private int windowBlockID;  // 窗口块的ID

    public boolean isCombination() {
        return isCombination;
    }

    /**
     * Calls the four corner getters only for their side effect: each one refreshes its cached
     * field from the WindowInfoBean, so afterwards the windowArea fields match the bean. With no
     * bean set, nothing changes.
     */
    public void initRcordSize() {
        getRl();
        getRt();
        getRr();
        getRb();
    }

    /**
     * Returns the same flag as isCombination; logging rWindowBlockWidth/Height first is the only
     * difference.
     */
    public boolean isCombinationSpilt() {
        LogUtil.print("isCombinationSpilt rWindowBlockWidth " + rWindowBlockWidth + " rWindowBlockHeight " + rWindowBlockHeight +
                " isCombination " + isCombination);
        return isCombination;
    }

    public void setCombination(boolean combination) {
        isCombination = combination;
    }

    public int getrWindowBlockWidth() {
        return rWindowBlockWidth;
    }

    public void setrWindowBlockWidth(int rWindowBlockWidth) {
        this.rWindowBlockWidth = rWindowBlockWidth;
    }

    public int getrWindowBlockHeight() {
        return rWindowBlockHeight;
    }

    public void setrWindowBlockHeight(int rWindowBlockHeight) {
        this.rWindowBlockHeight = rWindowBlockHeight;
    }

    /**
     * Reading re-syncs from the bean through setRl before returning: if the bean's top-left X is
     * 120, the field becomes 120 and 120 is returned, even if setRl(50) was called earlier. The
     * other three corner getters follow the same pattern.
     */
    public int getRl() {
        if (getWindowInfoBean() != null) {
            setRl(getWindowInfoBean().getWindowAreaTopLeftX());
        }
        return windowAreaLeft;
    }

    public void setRl(int windowAreaLeft) {
        this.windowAreaLeft = windowAreaLeft;
    }

    public int getRt() {
        if (getWindowInfoBean() != null) {
            setRt(getWindowInfoBean().getWindowAreaTopLeftY());
        }
        return windowAreaTop;
    }

    public void setRt(int windowAreaTop) {
        this.windowAreaTop = windowAreaTop;
    }

    public int getRr() {
        if (getWindowInfoBean() != null) {
            setRr(getWindowInfoBean().getWindowAreaBottomRightX());
        }
        return windowAreaRight;
    }

    public void setRr(int windowAreaRight) {
        this.windowAreaRight = windowAreaRight;
    }

    public int getRb() {
        if (getWindowInfoBean() != null) {
            setRb(getWindowInfoBean().getWindowAreaBottomRightY());
        }
        return windowAreaBottom;
    }

    public void setRb(int windowAreaBottom) {
        this.windowAreaBottom = windowAreaBottom;
    }


    /**
     * 与另一个窗口块的层级比较
     *
     * @param windowBlockViewStich
     */
    @Override
    public int compareTo(WindowBlockViewStich windowBlockViewStich) {
        // Blocks are ordered by WindowInfoBean layer; for example, layers 3 and 5 give -1 for the
        // block on layer 3, and equal layers give 0. A missing bean on either side returns -2.
        if (this.getWindowInfoBean() == null || windowBlockViewStich.getWindowInfoBean() == null) {
            return -2;
        }
        if (this.getWindowInfoBean().getWindowLayer() > windowBlockViewStich.getWindowInfoBean().getWindowLayer()) {
            return (1);
        } else if (this.getWindowInfoBean().getWindowLayer() < windowBlockViewStich.getWindowInfoBean().getWindowLayer()) {
            return (-1);
        } else {
            return (0);
        }
    }


    public boolean isIslock() {
        return islock;
    }

    /**
     * Keeps four things in step: the islock flag, the lock icon's visibility through
     * setIsShowlock, lockStatus together with the icon image, and each pane's lock flag. The head
     * text and the flag are both turned into strings for DBORMTool.inputCrashVel before the panes
     * are updated.
     */
    public void setIslock(boolean islock, String head) {
        this.islock = islock;
        setIsShowlock(islock);
        //备份到数据库
        DBORMTool.getInstance(getmContext()).inputCrashVel(head + "", islock + "", 1);
        if (islock) {
            lockStatus = 0;
            lockwinimg.setImageResource(R.mipmap.lock);
        } else {
            lockStatus = 1;
            lockwinimg.setImageResource(R.mipmap.unlock);
        }

        // A null or empty pane list ends the call here, after the block-level state and the
        // database write are already done; otherwise each pane receives the same lock flag.
        if (getPaneScreenList() == null || getPaneScreenList().size() <= 0) {
            return;
        }
        for (int i = 0; i < getPaneScreenList().size(); i++) {
            getPaneScreenList().get(i).setIslock(islock);
        }
    }

    /**
     * Unlocked uses GONE rather than INVISIBLE, so the icon also gives up its space in the layout.
     */
    public void setIsShowlock(boolean islock) {
        if (islock) {
            lockwinimg.setVisibility(View.VISIBLE);
        } else {
            lockwinimg.setVisibility(View.GONE);
        }
    }

    /**
     * Current split-mode code; 100 by default, which getPaneScrByMode maps to one pane.
     * onClickWindow, setPaneScreenSizeAndSite, changePaneScreens and the 500/502, 501/503 and
     * 1300/1301 builders all read it, so it must be set before panes are built.
     */
    private int paneScreenMode = 100;
    /**
     * Defaults to -1 and is only stored and returned here; compareTo uses the WindowInfoBean
     * layer, not this field.
     */
    private int layerNum = -1;


    public int getLayerNum() {
        return layerNum;
    }

    public void setLayerNum(int layerNum) {
        this.layerNum = layerNum;
    }

    private boolean isFront;   // 记录当前窗口是否在最前端
    /**
     * 窗口内的分屏预览画面
     */
    private List<PaneScreenViewStich> paneScreenList = new ArrayList<>();
    /**
     * Created lazily by saveLastMode and emptied by restoreLastMode; it holds pane objects from
     * the previous mode, so their IDs and channel beans can be copied onto the new panes.
     */
    private List<PaneScreenViewStich> lastPaneScreenList;
    /**
     * Receives block and pane clicks; each of the three callback paths in this class checks it for
     * null first, so clicks are dropped while none is set.
     */
    private OnWindowClickListener windowClickListener;

    /**
     * 窗口尺寸变化时的缩放因子
     */
    private double scaleRateWidth = 1.0d;
    /**
     * Written only by setScaleRateWidth/Height and read by their getters and by the log line in
     * setPaneScreenSizeAndSite; pane geometry is computed from windowBlockWidth/Height, not from
     * these ratios.
     */
    private double scaleRateHeight = 1.0d;
    /**
     * 是否有分屏处于放大状态
     */
    private boolean isPaneScreenLarge;
    /**
     * 是否绑定了场景
     */
    private boolean isBindSequence;
    /**
     * 绑定场景需要的其他信息
     */
    private BindWndSequenceBean mbindWndSequenceBean;
    /**
     * 点击计数与首次点击时间，用于判断双击
     */
    private int count = 0;
    /**
     * Zero until the first click; onClickWindow stamps it on each single click and resets it to 0,
     * together with count, after a recognized double click.
     */
    private long firClick = 0;

    /**
     * Set to true only by restSplitModel; while it is true, onDoubleClick returns at once, so
     * panes can no longer be enlarged or restored by double clicks.
     */
    private boolean isSplitModel = false;
    /**
     * Mirrors the last value given to setSelectState; it is assigned on the calling thread, while
     * the View's selected state is changed through UiThreadExecutor.
     */
    private boolean isSelectBlock = false;
    /**
     * The context passed to the constructor; every new pane is created with it, and setIslock
     * reaches the database tool through getmContext, so replacing it with setmContext affects
     * both.
     */
    private Context mContext;
    private TextView win_number;
    /**
     * cwb_rl_text shows the bound scene name through setText; win_number shows the window number
     * set by setWindowNumberText.
     */
    private TextView cwb_rl_text;
    private TextView cwb_seq_name;
    private RelativeLayout cwb_rl_root;
    private ImageView lockwinimg;

    public WindowBlockViewStich(Context context) {
        this(context, null);
    }



    public WindowBlockViewStich(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WindowBlockViewStich(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor ends here: custom_window_block is inflated with this block as its
        // root, and the number text, scene text, root layout and lock icon are then looked up from
        // it.
        View view = inflate(context, R.layout.custom_window_block, this);
        win_number = (TextView) view.findViewById(R.id.win_number);
        cwb_rl_text = (TextView) view.findViewById(R.id.cwb_rl_text);
        cwb_rl_root = (RelativeLayout) view.findViewById(R.id.cwb_rl_root);
        lockwinimg = (ImageView) view.findViewById(R.id.lockwinimg);
        // addModeNColumns and the other builders pass this context to each new
        // PaneScreenViewStich.
        mContext = context;
    }

    public WindowInfoBean getWindowInfoBean() {
        return windowInfoBean;
    }

    public void setWindowInfoBean(WindowInfoBean windowInfoBean) {
        this.windowInfoBean = windowInfoBean;
    }

    public Context getmContext() {
        return mContext;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }


    public int getWindowBlockID() {
        return windowBlockID;
    }

    public void setWindowBlockID(int windowBlockID) {
        this.windowBlockID = windowBlockID;
    }

    public int getLockStatus() {
        return lockStatus;
    }

    public void setLockStatus(int lockStatus) {
        this.lockStatus = lockStatus;
    }

    public boolean isFront() {
        return isFront;
    }

    public void setFront(boolean front) {
        isFront = front;
    }

    public int getInitWindowBlockWidth() {
        return initWindowBlockWidth;
    }

    public void setInitWindowBlockWidth(int initWindowBlockWidth) {
        this.initWindowBlockWidth = initWindowBlockWidth;
    }

    public int getInitWindowBlockHeight() {
        return initWindowBlockHeight;
    }

    public void setInitWindowBlockHeight(int initWindowBlockHeight) {
        this.initWindowBlockHeight = initWindowBlockHeight;
    }

    public int getWindowBlockWidth() {
        return windowBlockWidth;
    }

    public void setWindowBlockWidth(int windowBlockWidth) {
        this.windowBlockWidth = windowBlockWidth;
        // The block must already have RelativeLayout.LayoutParams, from its parent or from
        // setLayoutParams, because the cast and the field write happen without a null check. Panes
        // are not resized here; that needs addPaneScreens or changePaneScreens afterwards.
        LayoutParams lp = (LayoutParams) getLayoutParams();
        lp.width = windowBlockWidth;
        setLayoutParams(lp);
    }

    public int getWindowBlockHeight() {
        return windowBlockHeight;
    }

    public void setWindowBlockHeight(int windowBlockHeight) {
        this.windowBlockHeight = windowBlockHeight;
        // Same precondition as setWindowBlockWidth: layout params must already exist, and panes
        // keep their old height until they are recomputed.
        LayoutParams lp = (LayoutParams) getLayoutParams();
        lp.height = windowBlockHeight;
        setLayoutParams(lp);
    }

    public List<PaneScreenViewStich> getPaneScreenList() {
        return paneScreenList;
    }

    /**
     * Replacing the list does not add or remove child views; clearPanes, onLayout and the click
     * code all work on whichever list is set.
     */
    public void setPaneScreenList(List<PaneScreenViewStich> paneScreenList) {
        this.paneScreenList = paneScreenList;
    }

    public int getL() {
        return boundLeft;
    }

    public void setL(int l) {
        this.boundLeft = l;
    }

    public int getT() {
        return boundTop;
    }

    public void setT(int t) {
        this.boundTop = t;
    }

    public int getR() {
        return boundRight;
    }

    public void setR(int r) {
        this.boundRight = r;
    }

    public int getB() {
        return boundBottom;
    }

    public void setB(int b) {
        this.boundBottom = b;
    }

    public int getInitL() {
        return initL;
    }

    public void setInitL(int initL) {
        this.initL = initL;
    }

    public int getInitT() {
        return initT;
    }

    public void setInitT(int initT) {
        this.initT = initT;
    }

    public int getInitR() {
        return initR;
    }

    public void setInitR(int initR) {
        this.initR = initR;
    }

    public int getInitB() {
        return initB;
    }

    public void setInitB(int initB) {
        this.initB = initB;
    }

    public boolean isHasInitSize() {
        return hasInitSize;
    }

    public void setHasInitSize(boolean hasInitSize) {
        this.hasInitSize = hasInitSize;
    }

    public OnWindowClickListener getWindowClickListener() {
        return windowClickListener;
    }

    public void setWindowClickListener(OnWindowClickListener windowClickListener) {
        this.windowClickListener = windowClickListener;
    }

    public double getScaleRateWidth() {
        return scaleRateWidth;
    }

    /**
     * 新的宽度除以旧的宽度，默认scaleRateWidth为1.0
     *
     * @param newWidth
     * @param oldWidth
     */
    public void setScaleRateWidth(int newWidth, int oldWidth) {
        // Example: newWidth 1200 over oldWidth 800 gives 1.5, and 600 over 800 gives 0.75;
        // oldWidth 0 falls back to 1.0 instead of producing an infinite or NaN double.
        if (oldWidth != 0) {
            scaleRateWidth = newWidth * 1.0d / oldWidth;
        } else {
            scaleRateWidth = 1.0d;
        }
    }

    public double getScaleRateHeight() {
        return scaleRateHeight;
    }

    /**
     * Same rule as setScaleRateWidth: 450 over 300 gives 1.5, and oldHeight 0 sets the ratio to
     * 1.0.
     */
    public void setScaleRateHeight(int newHeight, int oldHeight) {
        if (oldHeight != 0) {
            scaleRateHeight = newHeight * 1.0d / oldHeight;
        } else {
            scaleRateHeight = 1.0d;
        }
    }

    public int getPaneScreenMode() {
        return paneScreenMode;
    }

    public void setPaneScreenMode(int paneScreenMode) {
        this.paneScreenMode = paneScreenMode;
    }

    public boolean isPaneScreenLarge() {
        return isPaneScreenLarge;
    }

    public void setPaneScreenLarge(boolean paneScreenLarge) {
        isPaneScreenLarge = paneScreenLarge;
    }

    public boolean isBindSequence() {
        return isBindSequence;
    }

    public BindWndSequenceBean getMbindWndSequenceBean() {
        return mbindWndSequenceBean;
    }

    public void setMbindWndSequenceBean(BindWndSequenceBean mbindWndSequenceBean, String windowid) {
        // The bean's name is overwritten with windowid before it is stored, so the caller's object
        // is changed too; null skips the rename and just clears the stored binding, leaving the
        // scene's ID list untouched.
        if (mbindWndSequenceBean != null) {
            mbindWndSequenceBean.setName(windowid);
        }
        this.mbindWndSequenceBean = mbindWndSequenceBean;
    }

    /**
     * 在UI线程中处理点击
     *
     * @param x
     * @param y
     */
    public void onClickWindowEx(final int x, final int y) {
        // x and y are final so the anonymous Runnable can capture them; the count, firClick and
        // DrawingPaperView.modifyWindow_Mode updates in onClickWindow all run inside the task
        // handed to UiThreadExecutor.runTask.
        UiThreadExecutor.runTask(new Runnable() {
            @Override
            public void run() {
                onClickWindow(x, y);
            }
        });

    }

    /**
     * 先判断窗口（也就是paneScreen）是否有选中的，再判断是否是双击
     *
     * @param x
     * @param y
     */
    private void onClickWindow(int x, int y) {
        // Whole-block click handling applies in mode 100 or while a scene is bound; otherwise the
        // click goes to one pane. Coordinates must be screen coordinates, since isPointInsideView
        // compares them with getLocationOnScreen.
        if (paneScreenMode == 100 || isBindSequence) {
            // count is 1 after a first click and reaches 2 only for the moment of the second; it
            // is back at 0 or 1 before the method returns.
            count += 1;
            if (count == 2) {
                long secClick = System.currentTimeMillis();
                // Example: a first click at t=1000 and a second at t=1300 give 300 < 500, a double
                // click; a second click at t=1600 gives 600, so it becomes a new first click with
                // firClick=1600 and count=1. The first click of a double has already fired
                // onSingleClickCallback, so listeners see a single click before the double.
                if (secClick - firClick < DOUBLE_TIME) {
                    firClick = 0;
                    count = 0;
                    // This test fails only for a bound scene in a mode other than 100; such a
                    // double click resets the counter but reaches no listener and leaves
                    // modifyWindow_Mode unchanged.
                    if (paneScreenMode == 100 || !isBindSequence) {
                        onDoubleClickCallback();
                        DrawingPaperView.modifyWindow_Mode = DrawingPaperView.WINDOW_MODE_ZOOM;
                    }

                } else {
                    onSingleClickCallback();
                    firClick = System.currentTimeMillis();
                    count = 1;
                    DrawingPaperView.modifyWindow_Mode = DrawingPaperView.WINDOW_MODE_SINGLECLICK;
                }
            } else {
                // First click of a pair: count is now 1, and firClick marks the start of the 500
                // ms window.
                firClick = System.currentTimeMillis();
                onSingleClickCallback();
                DrawingPaperView.modifyWindow_Mode = DrawingPaperView.WINDOW_MODE_SINGLECLICK;
            }
        }
        // 判断点击位置属于哪一个分屏
        else if (isPaneScreenLarge) {
            for (PaneScreenViewStich paneScreenView : paneScreenList) {
                // This class treats isHasInitSize() as the mark of the enlarged pane, since
                // onDoubleClick toggles on it. The other panes are INVISIBLE but keep their old
                // bounds, so this check keeps a hidden pane under the point from taking the click.
                if (isPointInsideView(x, y, paneScreenView) && paneScreenView.isHasInitSize()) {
                    paneScreenView.onClickWindow();
                    break;
                }
            }
        } else {
            // Normal split layout: the first pane in list order whose on-screen rectangle strictly
            // contains the point gets the click; a point exactly on the shared edge of two
            // neighbouring panes matches neither.
            for (PaneScreenViewStich paneScreenView : paneScreenList) {
                if (isPointInsideView(x, y, paneScreenView)) {
                    paneScreenView.onClickWindow();
                    break;
                }
            }
        }
    }

    /**
     * With a bound scene the listener gets the block itself; otherwise it gets the first pane in
     * the list, and with no panes nothing is reported. In mode 100 that first pane is the only
     * one.
     */
    private void onSingleClickCallback() {
        LogUtil.i(true, "dcapp----onSingleClickCallback");
        if (windowClickListener != null) {
            if (isBindSequence) {
                windowClickListener.onSingleClick(this);
            } else {
                if (paneScreenList.size() > 0) {
                    PaneScreenViewStich paneScreenView = paneScreenList.get(0);
                    windowClickListener.onSingleClick(paneScreenView);
                }
            }
        }
    }

    /**
     * Double clicks are reported with the block itself; pane-level double clicks arrive
     * separately, through onDoubleClick(PaneScreenViewStich).
     */
    private void onDoubleClickCallback() {
        LogUtil.i(true, "dcapp----onDoubleClickCallback");
        if (windowClickListener != null) {
            LogUtil.i(true, "dcapp----onDoubleClick");
            windowClickListener.onDoubleClick(this);
        }
    }

    /**
     * 判断点(x, y)是否在view的区域内
     *
     * @param x
     * @param y
     * @param view
     * @return
     */
    private boolean isPointInsideView(float x, float y, View view) {
        // 获取view在屏幕上的坐标
        int location[] = new int[2];
        // Example: a view at screen (100, 50) sized 200x100 accepts x from 101 to 299 and y from
        // 51 to 149; x=100 and x=300 are rejected because both comparisons are strict.
        view.getLocationOnScreen(location);
        int viewX = location[0];
        int viewY = location[1];
        // 点(x, y)是否在view的区域内
        return (x > viewX && x < (viewX + view.getWidth()) &&
                y > viewY && y < (viewY + view.getHeight()));
    }

    /**
     * 记录原始尺寸和位置，用于后面恢复
     */
    public void recordInitSize() {
        // Must run before recoverSize is useful: the init fields start at 0, so recovering without
        // a prior snapshot would size the block to 0x0 at the origin.
        setInitWindowBlockWidth(getWindowBlockWidth());
        setInitWindowBlockHeight(getWindowBlockHeight());
        setInitL(getL());
        setInitT(getT());
        setInitR(getR());
        setInitB(getB());
    }

    /**
     * 在UI线程中恢复原始尺寸
     */
    public void recoverSizeEx() {
        // recoverSize changes layout params and calls layout, which Android view code does on the
        // UI thread, so it is wrapped in a Runnable for UiThreadExecutor.runTask.
        UiThreadExecutor.runTask(new Runnable() {
            @Override
            public void run() {
                recoverSize();
            }
        });
    }

    private void recoverSize() {
        // Size is restored before changeLayout runs because changePaneScreens divides
        // windowBlockWidth/Height; with isOnlyMove false, every pane is recomputed for the
        // restored size rather than for the enlarged one.
        setWindowBlockWidth(getInitWindowBlockWidth());
        setWindowBlockHeight(getInitWindowBlockHeight());
        setL(getInitL());
        setT(getInitT());
        setR(getInitR());
        setB(getInitB());
        // 修改frameLayout的大小
        changeLayout(getL(), getT(), getR(), getB(), false);

        // Only the first pane's surface margins are reset to 1 px here; get(0) needs at least one
        // pane, and the surface parent must carry RelativeLayout.LayoutParams for the cast.
        if (getPaneScreenList().get(0).getmPlayView() != null) {
            View group = getPaneScreenList().get(0).getMsurface();
            ViewGroup group1 = (ViewGroup) group.getParent();
            RelativeLayout.LayoutParams musurfaceparam = (RelativeLayout.LayoutParams) group1.getLayoutParams();
            musurfaceparam.setMargins(1, 1, 1, 1);
            group1.setLayoutParams(musurfaceparam);
        }
    }

    /**
     * 根据分屏模式获取分屏数量
     *
     * @param paneScreenMode
     * @return
     */
    public int getPaneScrByMode(int paneScreenMode) {
        // Maps a mode code to the number of panes addPaneScreens builds for it: 900 gives 9 and
        // 503 gives 5. An unknown code gives 0, which makes saveLastMode save nothing.
        switch (paneScreenMode) {
            case 100:
                return 1;
            case 200:
                return 2;
            case 300:
                return 3;
            case 600:
                return 6;
            case 800:
                return 8;
            case 900:
                return 9;
            case 1600:
                return 16;
            case 400:
            case 401:
                return 4;
            case 700:
            case 701:
                return 7;
            case 1000:
            case 1001:
                return 10;
            case 1300:
            case 1301:
                return 13;
            case 500:
            case 501:
            case 502:
            case 503:
            case 504:
                return 5;
            default:
                return 0;
        }
    }

    /**
     * 按分屏模式添加预览分屏
     *
     * @param paneScreenMode
     */
    public void addPaneScreens(int paneScreenMode) {
        // The mode is stored before the builders run because setPaneScreenSizeAndSite and some
        // builders branch on it; clearPanes then removes the previous children. An unknown mode
        // leaves no panes but is still recorded. The final sort uses PaneScreenViewStich's natural
        // ordering, and changePaneScreens reads positions by list index, so that order decides
        // where panes land on a resize.
        setPaneScreenMode(paneScreenMode);
        clearPanes();
        switch (paneScreenMode) {
            case 100:
                // paneCount is the divisor handed to the geometry code, not the pane total: mode
                // 900 stores 3 and builds 3x3 = 9 panes, mode 600 stores 3 and builds 6, and mode
                // 1001 stores 4 and builds 10. changePaneScreens reuses it, so it must match the
                // mode.
                paneCount = 1;
                addModeNAverage(paneCount);
                break;
            case 200:
                paneCount = 2;
                addModeNColumns(paneCount);
                break;
            case 300:
                paneCount = 3;
                addModeNColumns(paneCount);
                break;
            case 600:
                paneCount = 3;
                addMode1plus_2Nminus1_(paneCount);//1+2n-1
                break;
            case 800:
                paneCount = 4;
                addMode1plus_2Nminus1_(paneCount);//1+2n-1
                break;
            case 900:
                paneCount = 3;
                addModeNAverage(paneCount);
                break;
            case 1600:
                paneCount = 4;
                addModeNAverage(paneCount);
                break;
            case 400:
                paneCount = 2;
                addModeNAverage(paneCount);
                break;
            case 401:
                paneCount = 3;
                addMode401(paneCount);
                break;
            case 700:
                paneCount = 3;
                addMode700(paneCount);
                break;
            case 701:
                paneCount = 3;
                addMode701(paneCount);
                break;
            case 1000:
                paneCount = 5;
                addMode1plus_2Nminus1_(paneCount);//1+2n-1
                break;
            case 1001:
                paneCount = 4;
                addMode1001(paneCount);
                break;
            case 1300:
            case 1301:
                paneCount = 4;
                addMode1300And1301(paneCount);
                break;
            case 500:
            case 502:
                paneCount = 3;
                addMode500And502(paneCount);
                break;
            case 501:
            case 503:
                paneCount = 3;
                addMode501And503(paneCount);
                break;
            case 504:
                paneCount = 3;
                addMode504(paneCount);
                break;
            default:
                break;
        }
        // 对列表paneScreenList排序
        Collections.sort(paneScreenList);
    }

    /**
     * n列
     *
     * @param paneScreenNumber
     */
    private void addModeNColumns(int paneScreenNumber) {
        // Each pane gets ID j and column j; with a drawable width of 900 and 3 columns, each is
        // 300 wide and full height, at lefts 1, 301 and 601. The same steps (listener, ID,
        // geometry, a tag built from the ID, list add, child add) repeat in every builder below.
        for (int j = 0; j < paneScreenNumber; j++) {
            PaneScreenViewStich paneScreenView = new PaneScreenViewStich(mContext);
            paneScreenView.setPaneScreenClickListener(this);
            paneScreenView.setPaneScreenID(j);
            setPaneScreenSizeAndSite(paneScreenView, j, 0, paneScreenNumber);
            paneScreenView.setTag("paneScreenID" + paneScreenView.getPaneScreenID());
            paneScreenList.add(paneScreenView);
            addView(paneScreenView);
        }
    }

    /**
     * n*n
     *
     * @param paneScreenNumber
     */
    private void addModeNAverage(int paneScreenNumber) {
        // IDs run row by row as i * n + j; with n = 3, the pane at row 1, column 2 gets ID 5. That
        // is also the index changePaneScreens uses to find the pane again.
        for (int i = 0; i < paneScreenNumber; i++) {
            for (int j = 0; j < paneScreenNumber; j++) {
                PaneScreenViewStich paneScreenView = new PaneScreenViewStich(mContext);
                paneScreenView.setPaneScreenClickListener(this);
                paneScreenView.setPaneScreenID(i * paneScreenNumber + j);
                setPaneScreenSizeAndSite(paneScreenView, i, j, paneScreenNumber);
                paneScreenView.setTag("paneScreenID" + paneScreenView.getPaneScreenID());
                paneScreenList.add(paneScreenView);
                addView(paneScreenView);
            }
        }
    }

    /**
     * 模式401
     **/
    private void addMode401(int number) {
        // Builds four panes although number is 3, because 3 is only the divisor. At 900x600, pane
        // 0 is a 300x600 left column, pane 1 a 600x400 block at the top right, and panes 2 and 3
        // are 300x200 cells below it at lefts 301 and 601.
        for (int j = 0; j < 4; j++) {
            PaneScreenViewStich paneScreenView = new PaneScreenViewStich(mContext);
            paneScreenView.setPaneScreenClickListener(this);
            paneScreenView.setPaneScreenID(j);
            setPaneScreenSizeAndSite(paneScreenView, j, 0, number);
            paneScreenView.setTag("paneScreenID" + paneScreenView.getPaneScreenID());
            paneScreenList.add(paneScreenView);
            addView(paneScreenView);
        }
    }

    /**
     * 模式500、502
     */
    private void addMode500And502(int number) {
        // Five positions with IDs remapped by mode: mode 500 gives positions 0..4 the IDs 0, 1, 3,
        // 4, 2, and mode 502 gives 2, 0, 1, 3, 4. changePaneScreens applies the inverse, ID to
        // position, so a resize puts each ID back in the same slot.
        for (int j = 0; j < 5; j++) {
            PaneScreenViewStich paneScreenView = new PaneScreenViewStich(mContext);
            paneScreenView.setPaneScreenClickListener(this);
            if (paneScreenMode == 502) {
                if (j == 0) paneScreenView.setPaneScreenID(2);
                if (j == 1) paneScreenView.setPaneScreenID(0);
                if (j == 2) paneScreenView.setPaneScreenID(1);
                if (j == 3) paneScreenView.setPaneScreenID(3);
                if (j == 4) paneScreenView.setPaneScreenID(4);
            }
            else {
                if (j == 0) paneScreenView.setPaneScreenID(0);
                if (j == 1) paneScreenView.setPaneScreenID(1);
                if (j == 2) paneScreenView.setPaneScreenID(3);
                if (j == 3) paneScreenView.setPaneScreenID(4);
                if (j == 4) paneScreenView.setPaneScreenID(2);
            }
            setPaneScreenSizeAndSite(paneScreenView, j, 0, number);
            paneScreenView.setTag("paneScreenID" + paneScreenView.getPaneScreenID());
            paneScreenList.add(paneScreenView);
            addView(paneScreenView);
        }
    }

    /**
     * 模式501、503
     */
    private void addMode501And503(int number) {
        // Mode 501 keeps ID equal to position; mode 503 gives positions 0..4 the IDs 2, 3, 0, 1,
        // 4, and the 503 case in changePaneScreens maps those IDs back to the same positions.
        for (int j = 0; j < 5; j++) {
            PaneScreenViewStich paneScreenView = new PaneScreenViewStich(mContext);
            paneScreenView.setPaneScreenClickListener(this);
            if (paneScreenMode == 501) {
                paneScreenView.setPaneScreenID(j);
            } else {
                if (j == 0) paneScreenView.setPaneScreenID(2);

                if (j == 1) paneScreenView.setPaneScreenID(3);

                if (j == 2) paneScreenView.setPaneScreenID(0);

                if (j == 3) paneScreenView.setPaneScreenID(1);

                if (j == 4) paneScreenView.setPaneScreenID(4);
            }
            setPaneScreenSizeAndSite(paneScreenView, j, 0, number);
            paneScreenView.setTag("paneScreenID" + paneScreenView.getPaneScreenID());
            paneScreenList.add(paneScreenView);
            addView(paneScreenView);
        }
    }

    /**
     * IDs equal positions; the geometry stacks 0..2 in a left column and makes 3 and 4 full-height
     * columns to their right.
     */
    private void addMode504(int number) {
        for (int j = 0; j < 5; j++) {
            PaneScreenViewStich paneScreenView = new PaneScreenViewStich(mContext);
            paneScreenView.setPaneScreenClickListener(this);
            paneScreenView.setPaneScreenID(j);
            setPaneScreenSizeAndSite(paneScreenView, j, 0, number);
            paneScreenView.setTag("paneScreenID" + paneScreenView.getPaneScreenID());
            paneScreenList.add(paneScreenView);
            addView(paneScreenView);
        }
    }

    /**
     * 1 + (2n-1) 布局，共2n个分屏
     *
     * @param number 每行/列的分屏数
     */
    private void addMode1plus_2Nminus1_(int number) {
        Log.d("initPan", number + "");
        // Builds 2 * number panes: with number 3 (mode 600) that is 6, one large pane covering two
        // thirds in each direction plus five cells along the right and bottom edges.
        for (int j = 0; j < number * 2; j++) {
            PaneScreenViewStich paneScreenView = new PaneScreenViewStich(mContext);
            paneScreenView.setPaneScreenClickListener(this);
            paneScreenView.setPaneScreenID(j);
            setPaneScreenSizeAndSite(paneScreenView, j, 0, number);
            paneScreenView.setTag("paneScreenID" + paneScreenView.getPaneScreenID());
            paneScreenList.add(paneScreenView);
            addView(paneScreenView);
        }
    }

    /**
     * 7分屏，模式700
     */
    private void addMode700(int number) {
        // Seven panes with ID equal to position; the geometry makes 0 a full-height left column,
        // puts 1, 3 and 5 down the middle column and 2, 4 and 6 down the right column.
        for (int j = 0; j < 7; j++) {
            PaneScreenViewStich paneScreenView = new PaneScreenViewStich(mContext);
            paneScreenView.setPaneScreenClickListener(this);
            paneScreenView.setPaneScreenID(j);
            setPaneScreenSizeAndSite(paneScreenView, j, 0, number);
            paneScreenView.setTag("paneScreenID" + paneScreenView.getPaneScreenID());
            paneScreenList.add(paneScreenView);
            addView(paneScreenView);
        }
    }

    /**
     * 7分屏，模式701
     */
    private void addMode701(int number) {
        // Geometry for 701 puts positions 0, 2 and 4 down the left column, 1, 3 and 5 down the
        // right column, and position 6 as a full-height centre column, so after the swap ID 5 is
        // the tall centre pane and ID 6 sits at the bottom right.
        for (int j = 0; j < 7; j++) {
            PaneScreenViewStich paneScreenView = new PaneScreenViewStich(mContext);
            paneScreenView.setPaneScreenClickListener(this);

            // 第5、6个位置的分屏ID互换
            if (j == 5) {
                paneScreenView.setPaneScreenID(6);
            } else if (j == 6) {
                paneScreenView.setPaneScreenID(5);
            } else {
                paneScreenView.setPaneScreenID(j);
            }
            setPaneScreenSizeAndSite(paneScreenView, j, 0, number);
            paneScreenView.setTag("paneScreenID" + paneScreenView.getPaneScreenID());
            paneScreenList.add(paneScreenView);
            addView(paneScreenView);
        }
    }

    /**
     * 10分屏，模式1001
     *
     * @param number
     */
    private void addMode1001(int number) {
        // Ten panes with ID equal to position and 4 as divisor: two half-size panes on top, then
        // two rows of four cells, each a quarter of the width and a quarter of the height.
        for (int j = 0; j < 10; j++) {
            PaneScreenViewStich paneScreenView = new PaneScreenViewStich(mContext);
            paneScreenView.setPaneScreenClickListener(this);
            paneScreenView.setPaneScreenID(j);
            setPaneScreenSizeAndSite(paneScreenView, j, 0, number);
            paneScreenView.setTag("paneScreenID" + paneScreenView.getPaneScreenID());
            paneScreenList.add(paneScreenView);
            addView(paneScreenView);
        }
    }

    /**
     * 13分屏，模式1300、1301
     *
     * @param number
     */
    private void addMode1300And1301(int number) {
        // Geometry is a 4x4 grid with a 2x2 centre: positions 0..3 form the top row, 4 and 7 the
        // left column, 6 and 8 the right column, 5 the centre and 9..12 the bottom row. In mode
        // 1300 the centre keeps ID 5.
        for (int j = 0; j < 13; j++) {
            PaneScreenViewStich paneScreenView = new PaneScreenViewStich(mContext);
            paneScreenView.setPaneScreenClickListener(this);
            if (paneScreenMode == 1300) {
                paneScreenView.setPaneScreenID(j);
            } else {
                // 主画面在中间：前5个位置ID后移一位，第6个位置为主画面0
                if (j <= 4)
                    paneScreenView.setPaneScreenID(j + 1);
                else if (j == 5)
                    paneScreenView.setPaneScreenID(0);
                else
                    paneScreenView.setPaneScreenID(j);
            }
            setPaneScreenSizeAndSite(paneScreenView, j, 0, number);
            paneScreenView.setTag("paneScreenID" + paneScreenView.getPaneScreenID());
            paneScreenList.add(paneScreenView);
            addView(paneScreenView);
        }
    }

    /**
     * 根据模式mode以及i和j，来设置PaneScreenView的尺寸大小和位置
     *
     * @param paneScreenView
     * @param i
     * @param j
     * @param paneScreenNumber
     */
    private void setPaneScreenSizeAndSite(PaneScreenViewStich paneScreenView, int i, int j, int paneScreenNumber) {
        // 消除边框
        int width = windowBlockWidth - 2;
        // One pixel is reserved on each side: width and height lose 2, and every offset below adds
        // 1, so with windowBlockWidth 902 the drawable width is 900 and the first column starts at
        // left 1.
        int height = windowBlockHeight - 2;
        // i and j are positions, not IDs: n x n modes pass i as row and j as column, while every
        // other mode passes the list position in i and 0 in j. Each size is a float division cast
        // to int, so 901 split three ways gives 300 per cell.
        int paneScreenWidth;
        int paneScreenHeight;
        // 设置paneScreenView的坐标和宽度
        switch (paneScreenMode) {
            // n*n
            case 100:
            // Example for mode 400 (n = 2) with a 802x602 block: cells are 400x300, and row 1,
            // column 1 gets left 401, top 301, right 801 and bottom 601.
            case 400:
            case 900:
            case 1600:
                paneScreenWidth = (int) (width * 1.0f / paneScreenNumber);
                paneScreenHeight = (int) (height * 1.0f / paneScreenNumber);
                // 设置paneScreenView的宽度和高度
                paneScreenView.setLayoutParams(new LayoutParams(paneScreenWidth, paneScreenHeight));
                // 记录paneScreenView的宽度和高度
                paneScreenView.setPaneScreenWidth(paneScreenWidth);
                paneScreenView.setPaneScreenHeight(paneScreenHeight);
                // 设置paneScreenView相对于windowBlock的位置
                paneScreenView.setL(j * paneScreenWidth + 1);
                paneScreenView.setT(i * paneScreenHeight + 1);
                paneScreenView.setR(paneScreenView.getL() + paneScreenView.getPaneScreenWidth());
                paneScreenView.setB(paneScreenView.getT() + paneScreenView.getPaneScreenHeight());
                setPlayViewSize(paneScreenView, paneScreenWidth, paneScreenHeight);
                break;
            // n列
            case 200:
            // Example for mode 300 with a drawable width of 900: each column is 300 wide and full
            // height, at left 1, 301 and 601 for i = 0, 1, 2.
            case 300:
                paneScreenWidth = (int) (width * 1.0f / paneScreenNumber);
                paneScreenHeight = height;
                paneScreenView.setLayoutParams(new LayoutParams(paneScreenWidth, paneScreenHeight));
                paneScreenView.setPaneScreenWidth(paneScreenWidth);
                paneScreenView.setPaneScreenHeight(paneScreenHeight);
                paneScreenView.setL(i * paneScreenWidth + 1);
                paneScreenView.setT(1);
                paneScreenView.setR(paneScreenView.getL() + paneScreenView.getPaneScreenWidth());
                paneScreenView.setB(paneScreenView.getT() + paneScreenView.getPaneScreenHeight());
                setPlayViewSize(paneScreenView, paneScreenWidth, paneScreenHeight);
                break;
            // 1 + (2n-1)
            case 600:
            case 800:
            case 1000:
                // Worked for mode 600 (n = 3) on a 900x600 area: i = 0 gets 600x400 layout params
                // but records 599x399, with right 599 and bottom 399; the others are 300x200. i =
                // 1 and 2 go down the right column at tops 1 and 201, i = 3 and 4 along the bottom
                // at lefts 1 and 301, and i = 5 takes the corner at 601, 401.
                if (i == 0) {
                    paneScreenWidth = (int) (width * 1.0f * (paneScreenNumber - 1) / paneScreenNumber);
                    paneScreenHeight = (int) (height * 1.0f * (paneScreenNumber - 1) / paneScreenNumber);
                    paneScreenView.setLayoutParams(new LayoutParams(paneScreenWidth, paneScreenHeight));
                    paneScreenView.setPaneScreenWidth(paneScreenWidth - 1);
                    paneScreenView.setPaneScreenHeight(paneScreenHeight - 1);
                    paneScreenView.setL(1);
                    paneScreenView.setT(1);
                    paneScreenView.setR(paneScreenView.getPaneScreenWidth());
                    paneScreenView.setB(paneScreenView.getPaneScreenHeight());
                    setPlayViewSize(paneScreenView, paneScreenWidth, paneScreenHeight);
                } else {
                    paneScreenWidth = (int) (width * 1.0f / paneScreenNumber);
                    paneScreenHeight = (int) (height * 1.0f / paneScreenNumber);
                    paneScreenView.setLayoutParams(new LayoutParams(paneScreenWidth, paneScreenHeight));
                    paneScreenView.setPaneScreenWidth(paneScreenWidth);
                    paneScreenView.setPaneScreenHeight(paneScreenHeight);
                    setPlayViewSize(paneScreenView, paneScreenWidth, paneScreenHeight);
                    if (i < paneScreenNumber) {
                        // 右侧一列
                        paneScreenView.setL(paneScreenView.getPaneScreenWidth() * (paneScreenNumber - 1) + 1);
                        paneScreenView.setT(paneScreenView.getPaneScreenHeight() * (i - 1) + 1);
                    } else if (i == paneScreenNumber * 2 - 1) {
                        // 右下角
                        paneScreenView.setL(paneScreenView.getPaneScreenWidth() * (paneScreenNumber - 1) + 1);
                        paneScreenView.setT(paneScreenView.getPaneScreenHeight() * (paneScreenNumber - 1) + 1);
                    } else {
                        // 底部一行
                        paneScreenView.setL(paneScreenView.getPaneScreenWidth() * (i - paneScreenNumber) + 1);
                        paneScreenView.setT(paneScreenView.getPaneScreenHeight() * (paneScreenNumber - 1) + 1);
                    }
                    paneScreenView.setR(paneScreenView.getL() + paneScreenView.getPaneScreenWidth());
                    paneScreenView.setB(paneScreenView.getT() + paneScreenView.getPaneScreenHeight());
                    setPlayViewSize(paneScreenView, paneScreenWidth, paneScreenHeight);
                }
                break;
            // Pane 1 is the area minus one third in each direction, (int)(900 - 300) = 600 by
            // (int)(600 - 200) = 400; panes 2 and 3 sit at top 401, with lefts from (i - 1) thirds
            // of the width.
            case 401:
                if (i == 0) {
                    paneScreenWidth = (int) (width * 1.0f / paneScreenNumber);
                    paneScreenHeight = height;
                    paneScreenView.setLayoutParams(new LayoutParams(paneScreenWidth, paneScreenHeight));
                    paneScreenView.setPaneScreenWidth(paneScreenWidth);
                    paneScreenView.setPaneScreenHeight(paneScreenHeight);
                    paneScreenView.setL(1);
                    paneScreenView.setT(1);
                } else if (i == 1) {
                    paneScreenWidth = (int) (width - width * 1.0f / paneScreenNumber);
                    paneScreenHeight = (int) (height - height * 1.0f / paneScreenNumber);
                    paneScreenView.setLayoutParams(new LayoutParams(paneScreenWidth, paneScreenHeight));
                    paneScreenView.setPaneScreenWidth(paneScreenWidth);
                    paneScreenView.setPaneScreenHeight(paneScreenHeight);
                    paneScreenView.setL((int) (width * 1.0f / paneScreenNumber) + 1);
                    paneScreenView.setT(1);
                } else {
                    paneScreenWidth = (int) (width * 1.0f / paneScreenNumber);
                    paneScreenHeight = (int) (height * 1.0f / paneScreenNumber);
                    paneScreenView.setLayoutParams(new LayoutParams(paneScreenWidth, paneScreenHeight));
                    paneScreenView.setPaneScreenWidth(paneScreenWidth);
                    paneScreenView.setPaneScreenHeight(paneScreenHeight);
                    paneScreenView.setL((int) ((i - 1) * 1.0f * width / paneScreenNumber) + 1);
                    paneScreenView.setT((int) (height - height * 1.0f / paneScreenNumber) + 1);
                }
                paneScreenView.setR(paneScreenView.getL() + paneScreenView.getPaneScreenWidth());
                paneScreenView.setB(paneScreenView.getT() + paneScreenView.getPaneScreenHeight());
                setPlayViewSize(paneScreenView, paneScreenWidth, paneScreenHeight);
                break;
            // Tops come from i / 2: right-column panes 2, 4 and 6 use (i / 2 - 1) thirds of the
            // height, giving tops 1, 201 and 401 at height 600, and middle-column panes 1, 3 and 5
            // use (i / 2 - 0.5) thirds, giving the same three tops.
            case 700:
                if (i == 0) {
                    paneScreenWidth = (int) (width * 1.0f / paneScreenNumber);
                    paneScreenHeight = height;
                    paneScreenView.setLayoutParams(new LayoutParams(paneScreenWidth, paneScreenHeight));
                    paneScreenView.setPaneScreenWidth(paneScreenWidth);
                    paneScreenView.setPaneScreenHeight(paneScreenHeight);
                    paneScreenView.setL(1);
                    paneScreenView.setT(1);
                } else if (i != 1 && i != 3 && i != 5) {
                    paneScreenWidth = (int) (width * 1.0f / paneScreenNumber);
                    paneScreenHeight = (int) (height * 1.0f / paneScreenNumber);
                    paneScreenView.setLayoutParams(new LayoutParams(paneScreenWidth, paneScreenHeight));
                    paneScreenView.setPaneScreenWidth(paneScreenWidth);
                    paneScreenView.setPaneScreenHeight(paneScreenHeight);
                    paneScreenView.setL((int) (width - width * 1.0f / paneScreenNumber) + 1);
                    paneScreenView.setT((int) ((i / 2.0f - 1.0f) * 1.0f * height / paneScreenNumber) + 1);
                } else {
                    paneScreenWidth = (int) (width * 1.0f / paneScreenNumber);
                    paneScreenHeight = (int) (height * 1.0f / paneScreenNumber);
                    paneScreenView.setLayoutParams(new LayoutParams(paneScreenWidth, paneScreenHeight));
                    paneScreenView.setPaneScreenWidth(paneScreenWidth);
                    paneScreenView.setPaneScreenHeight(paneScreenHeight);
                    paneScreenView.setL((int) (width * 1.0f / paneScreenNumber) + 1);
                    paneScreenView.setT((int) ((i / 2.0f - 0.5d) * 1.0d * height / paneScreenNumber) + 1);
                }
                paneScreenView.setR(paneScreenView.getL() + paneScreenView.getPaneScreenWidth());
                paneScreenView.setB(paneScreenView.getT() + paneScreenView.getPaneScreenHeight());
                setPlayViewSize(paneScreenView, paneScreenWidth, paneScreenHeight);
                break;
            // Left-column tops use i * 0.5 thirds (i = 0, 2, 4 give 1, 201, 401 at height 600);
            // right-column tops use (i / 2 - 0.5) thirds for i = 1, 3, 5; the only other position
            // built, 6, becomes the full-height centre column at left 301.
            case 701:
                if (i == 0 || i == 2 || i == 4) {
                    paneScreenWidth = (int) (width * 1.0f / paneScreenNumber);
                    paneScreenHeight = (int) (height * 1.0f / paneScreenNumber);
                    paneScreenView.setLayoutParams(new LayoutParams(paneScreenWidth, paneScreenHeight));
                    paneScreenView.setPaneScreenWidth(paneScreenWidth);
                    paneScreenView.setPaneScreenHeight(paneScreenHeight);
                    paneScreenView.setL(1);
                    paneScreenView.setT((int) (i * 0.5d * 1.0d * height / paneScreenNumber) + 1);
                } else if (i == 1 || i == 3 || i == 5) {
                    paneScreenWidth = (int) (width * 1.0f / paneScreenNumber);
                    paneScreenHeight = (int) (height * 1.0f / paneScreenNumber);
                    paneScreenView.setLayoutParams(new LayoutParams(paneScreenWidth, paneScreenHeight));
                    paneScreenView.setPaneScreenWidth(paneScreenWidth);
                    paneScreenView.setPaneScreenHeight(paneScreenHeight);
                    paneScreenView.setL((int) (width - width * 1.0f / paneScreenNumber) + 1);
                    paneScreenView.setT((int) ((i / 2.0f - 0.5d) * 1.0d * height / paneScreenNumber) + 1);
                } else {
                    paneScreenWidth = (int) (width * 1.0f / paneScreenNumber);
                    paneScreenHeight = height;
                    paneScreenView.setLayoutParams(new LayoutParams(paneScreenWidth, paneScreenHeight));
                    paneScreenView.setPaneScreenWidth(paneScreenWidth);
                    paneScreenView.setPaneScreenHeight(paneScreenHeight);
                    paneScreenView.setL((int) (width * 1.0f / paneScreenNumber) + 1);
                    paneScreenView.setT(1);
                }
                paneScreenView.setR(paneScreenView.getL() + paneScreenView.getPaneScreenWidth());
                paneScreenView.setB(paneScreenView.getT() + paneScreenView.getPaneScreenHeight());
                setPlayViewSize(paneScreenView, paneScreenWidth, paneScreenHeight);
                break;
            // On an 800x600 area, panes 0 and 1 are 400x300 at lefts 1 and 401; panes 2..5 are
            // 200x150 at top 301 and panes 6..9 are 200x150 at top 451, each row stepping left by
            // a quarter of the width.
            case 1001:
                if (i == 0 || i == 1) {
                    // 上方两个大分屏
                    paneScreenWidth = (int) (width * 1.0f / 2.0f);
                    paneScreenHeight = (int) (height * 1.0f / 2.0f);
                    paneScreenView.setLayoutParams(new LayoutParams(paneScreenWidth, paneScreenHeight));
                    paneScreenView.setPaneScreenWidth(paneScreenWidth);
                    paneScreenView.setPaneScreenHeight(paneScreenHeight);
                    paneScreenView.setL(i * paneScreenWidth + 1);
                    paneScreenView.setT(1);
                } else if (i == 2 || i == 3 || i == 4 || i == 5) {
                    // Position 3, and position 7 in the bottom row, takes the width minus three
                    // quarters instead of a plain quarter: width 801 gives 801 - 600 = 201 rather
                    // than 200.
                    if (i == 3) {
                        paneScreenWidth = width - (int) (width * 1.0f * (paneScreenNumber - 1) / paneScreenNumber);
                    } else {
                        paneScreenWidth = (int) (width * 1.0f / paneScreenNumber);
                    }
                    paneScreenHeight = (int) (height * 1.0f / paneScreenNumber);
                    paneScreenView.setLayoutParams(new LayoutParams(paneScreenWidth, paneScreenHeight));
                    paneScreenView.setPaneScreenWidth(paneScreenWidth);
                    paneScreenView.setPaneScreenHeight(paneScreenHeight);
                    paneScreenView.setL((int) ((i - 2) * 1.0f * width / paneScreenNumber) + 1);
                    paneScreenView.setT((int) (height * 2.0f / paneScreenNumber) + 1);
                } else {
                    if (i == 7) {
                        paneScreenWidth = width - (int) (width * 1.0f * (paneScreenNumber - 1) / paneScreenNumber);
                    } else {
                        paneScreenWidth = (int) (width * 1.0f / paneScreenNumber);
                    }
                    paneScreenHeight = (int) (height * 1.0f / paneScreenNumber);
                    paneScreenView.setLayoutParams(new LayoutParams(paneScreenWidth, paneScreenHeight));
                    paneScreenView.setPaneScreenWidth(paneScreenWidth);
                    paneScreenView.setPaneScreenHeight(paneScreenHeight);
                    paneScreenView.setL((int) ((i - 6) * 1.0f * width / paneScreenNumber) + 1);
                    paneScreenView.setT((int) (height - height * 1.0f / paneScreenNumber) + 1);
                }
                paneScreenView.setR(paneScreenView.getL() + paneScreenView.getPaneScreenWidth());
                paneScreenView.setB(paneScreenView.getT() + paneScreenView.getPaneScreenHeight());
                setPlayViewSize(paneScreenView, paneScreenWidth, paneScreenHeight);
                break;
            case 1300:
            case 1301:
                // Worked for an 800x600 area with 200x150 cells: the top row is at top 1; left
                // column 4 and 7 at tops 151 and 301; right column 6 and 8 at left 601 with tops
                // 151 and 301; centre 5 is 400x300 at 201, 151; bottom row 9..12 at top 451.
                if (i <= 3) {
                    // 第一行
                    paneScreenWidth = (int) (width * 1.0f / paneScreenNumber);
                    paneScreenHeight = (int) (height * 1.0f / paneScreenNumber);
                    // The fourth column takes width - 3 * cell width, so it absorbs pixels lost to
                    // truncation: width 803 gives 200-pixel cells and a 203-pixel last column.
                    if (i == 3) {
                        paneScreenView.setLayoutParams(new LayoutParams(width - paneScreenWidth * 3, paneScreenHeight));
                        paneScreenView.setPaneScreenWidth(width - paneScreenWidth * 3);
                    } else {
                        paneScreenView.setLayoutParams(new LayoutParams(paneScreenWidth, paneScreenHeight));
                        paneScreenView.setPaneScreenWidth(paneScreenWidth);
                    }
                    paneScreenView.setPaneScreenHeight(paneScreenHeight);
                    paneScreenView.setL(i * paneScreenWidth + 1);
                    paneScreenView.setT(1);
                } else if (i == 4 || i == 7) {
                    // 左侧一列
                    paneScreenWidth = (int) (width * 1.0f / paneScreenNumber);
                    paneScreenHeight = (int) (height * 1.0f / paneScreenNumber);
                    paneScreenView.setLayoutParams(new LayoutParams(paneScreenWidth, paneScreenHeight));
                    paneScreenView.setPaneScreenWidth(paneScreenWidth);
                    paneScreenView.setPaneScreenHeight(paneScreenHeight);
                    paneScreenView.setL(1);
                    paneScreenView.setT((int) ((i - 1) / 3.0f * paneScreenHeight) + 1);
                } else if (i == 6 || i == 8) {
                    // 右侧一列
                    paneScreenWidth = (int) (width * 1.0f / paneScreenNumber);
                    paneScreenHeight = (int) (height * 1.0f / paneScreenNumber);
                    paneScreenView.setLayoutParams(new LayoutParams(width - paneScreenWidth * 3, paneScreenHeight));
                    paneScreenView.setPaneScreenWidth(width - paneScreenWidth * 3);
                    paneScreenView.setPaneScreenHeight(paneScreenHeight);
                    paneScreenView.setL(paneScreenWidth * 3 + 1);
                    // The cast applies to (i / 2 - 2) before the multiply, giving row 1 for i = 6
                    // and row 2 for i = 8.
                    paneScreenView.setT((int) (i / 2.0f - 2.0f) * paneScreenHeight + 1);
                } else if (i == 5) {
                    // 中间的大分屏
                    paneScreenWidth = (int) (width * 1.0f / paneScreenNumber) * 2;
                    paneScreenHeight = (int) (height * 1.0f / paneScreenNumber) * 2;
                    paneScreenView.setLayoutParams(new LayoutParams(paneScreenWidth, paneScreenHeight));
                    paneScreenView.setPaneScreenWidth(paneScreenWidth);
                    paneScreenView.setPaneScreenHeight(paneScreenHeight);
                    paneScreenView.setL((int) (width * 1.0f / paneScreenNumber) + 1);
                    paneScreenView.setT((int) (height * 1.0f / paneScreenNumber) + 1);
                } else {
                    // 最后一行
                    paneScreenWidth = (int) (width * 1.0f / paneScreenNumber);
                    paneScreenHeight = (int) (height * 1.0f / paneScreenNumber);
                    // The bottom row's height is height - 3 * cell height, so it absorbs
                    // truncation, and position 12 also takes the leftover width; height 603 gives
                    // 150-pixel cells and a 153-pixel bottom row.
                    if (i == 12) {
                        paneScreenView.setLayoutParams(new LayoutParams(width - paneScreenWidth * 3, height - paneScreenHeight * 3));
                        paneScreenView.setPaneScreenWidth(width - paneScreenWidth * 3);
                        paneScreenView.setPaneScreenHeight(height - paneScreenHeight * 3);
                    } else {
                        paneScreenView.setLayoutParams(new LayoutParams(paneScreenWidth, height - paneScreenHeight * 3));
                        paneScreenView.setPaneScreenWidth(paneScreenWidth);
                        paneScreenView.setPaneScreenHeight(height - paneScreenHeight * 3);
                    }
                    paneScreenView.setL((i - 9) * paneScreenWidth + 1);
                    paneScreenView.setT(paneScreenHeight * 3 + 1);
                }
                paneScreenView.setR(paneScreenView.getL() + paneScreenView.getPaneScreenWidth());
                paneScreenView.setB(paneScreenView.getT() + paneScreenView.getPaneScreenHeight());
                setPlayViewSize(paneScreenView, paneScreenWidth, paneScreenHeight);
                break;
            // With a 900x600 area, position 0 is a 300x600 column at left 1, position 4 the same
            // at left 601, and positions 1..3 are 300x200 cells at left 301 with tops 1, 201 and
            // 401.
            case 500:
            case 502:
                if (i == 0) {
                    paneScreenWidth = (int) (width * 1.0f / paneScreenNumber);
                    paneScreenHeight = height;
                    paneScreenView.setLayoutParams(new LayoutParams(paneScreenWidth, paneScreenHeight));
                    paneScreenView.setPaneScreenWidth(paneScreenWidth);
                    paneScreenView.setPaneScreenHeight(paneScreenHeight);
                    paneScreenView.setL(1);
                    paneScreenView.setT(1);
                } else if (i == 4) {
                    paneScreenWidth = (int) (width * 1.0f / paneScreenNumber);
                    paneScreenHeight = height;
                    paneScreenView.setLayoutParams(new LayoutParams(paneScreenWidth, paneScreenHeight));
                    paneScreenView.setPaneScreenWidth(paneScreenWidth);
                    paneScreenView.setPaneScreenHeight(paneScreenHeight);
                    paneScreenView.setL((int) (width - width * 1.0f / paneScreenNumber) + 1);
                    paneScreenView.setT(1);
                } else {
                    paneScreenWidth = (int) (width * 1.0f / paneScreenNumber);
                    paneScreenHeight = (int) (height * 1.0f / paneScreenNumber);
                    paneScreenView.setLayoutParams(new LayoutParams(paneScreenWidth, paneScreenHeight));
                    paneScreenView.setPaneScreenWidth(paneScreenWidth);
                    paneScreenView.setPaneScreenHeight(paneScreenHeight);
                    paneScreenView.setL((int) (width * 1.0f / paneScreenNumber) + 1);
                    paneScreenView.setT((int) ((i - 1) * 1.0f * height / paneScreenNumber) + 1);
                }
                paneScreenView.setR(paneScreenView.getL() + paneScreenView.getPaneScreenWidth());
                paneScreenView.setB(paneScreenView.getT() + paneScreenView.getPaneScreenHeight());
                setPlayViewSize(paneScreenView, paneScreenWidth, paneScreenHeight);
                break;
            // Positions 0 and 1 are full-height columns at lefts 1 and 301; positions 2..4 stack
            // 300x200 cells at left 601, with tops from (i - 2) thirds: 1, 201 and 401 at height
            // 600.
            case 501:
            case 503:
                if (i == 0) {
                    paneScreenWidth = (int) (width * 1.0f / paneScreenNumber);
                    paneScreenHeight = height;
                    paneScreenView.setLayoutParams(new LayoutParams(paneScreenWidth, paneScreenHeight));
                    paneScreenView.setPaneScreenWidth(paneScreenWidth);
                    paneScreenView.setPaneScreenHeight(paneScreenHeight);
                    paneScreenView.setL(1);
                    paneScreenView.setT(1);
                } else if (i == 1) {
                    paneScreenWidth = (int) (width * 1.0f / paneScreenNumber);
                    paneScreenHeight = height;
                    paneScreenView.setLayoutParams(new LayoutParams(paneScreenWidth, paneScreenHeight));
                    paneScreenView.setPaneScreenWidth(paneScreenWidth);
                    paneScreenView.setPaneScreenHeight(paneScreenHeight);
                    paneScreenView.setL((int) (width * 1.0f / paneScreenNumber) + 1);
                    paneScreenView.setT(1);
                } else {
                    paneScreenWidth = (int) (width * 1.0f / paneScreenNumber);
                    paneScreenHeight = (int) (height * 1.0f / paneScreenNumber);
                    paneScreenView.setLayoutParams(new LayoutParams(paneScreenWidth, paneScreenHeight));
                    paneScreenView.setPaneScreenWidth(paneScreenWidth);
                    paneScreenView.setPaneScreenHeight(paneScreenHeight);
                    paneScreenView.setL((int) (width - width * 1.0f / paneScreenNumber) + 1);
                    paneScreenView.setT((int) ((i - 2) * 1.0f * height / paneScreenNumber) + 1);
                }
                paneScreenView.setR(paneScreenView.getL() + paneScreenView.getPaneScreenWidth());
                paneScreenView.setB(paneScreenView.getT() + paneScreenView.getPaneScreenHeight());
                setPlayViewSize(paneScreenView, paneScreenWidth, paneScreenHeight);
                break;
            // Positions 0..2 stack at left 1 with tops 1, 201 and 401 at height 600, and positions
            // 3 and 4 are full-height columns at lefts 301 and 601.
            case 504:
                if (i == 3) {
                    paneScreenWidth = (int) (width * 1.0f / paneScreenNumber);
                    paneScreenHeight = height;
                    paneScreenView.setLayoutParams(new LayoutParams(paneScreenWidth, paneScreenHeight));
                    paneScreenView.setPaneScreenWidth(paneScreenWidth);
                    paneScreenView.setPaneScreenHeight(paneScreenHeight);
                    paneScreenView.setL((int) (width * 1.0f / paneScreenNumber) + 1);
                    paneScreenView.setT(1);
                } else if (i == 4) {
                    paneScreenWidth = (int) (width * 1.0f / paneScreenNumber);
                    paneScreenHeight = height;
                    paneScreenView.setLayoutParams(new LayoutParams(paneScreenWidth, paneScreenHeight));
                    paneScreenView.setPaneScreenWidth(paneScreenWidth);
                    paneScreenView.setPaneScreenHeight(paneScreenHeight);
                    paneScreenView.setL((int) (width - width * 1.0f / paneScreenNumber) + 1);
                    paneScreenView.setT(1);
                } else {
                    paneScreenWidth = (int) (width * 1.0f / paneScreenNumber);
                    paneScreenHeight = (int) (height * 1.0f / paneScreenNumber);
                    paneScreenView.setLayoutParams(new LayoutParams(paneScreenWidth, paneScreenHeight));
                    paneScreenView.setPaneScreenWidth(paneScreenWidth);
                    paneScreenView.setPaneScreenHeight(paneScreenHeight);
                    paneScreenView.setL(1);
                    paneScreenView.setT((int) (i * 1.0f * height / paneScreenNumber) + 1);
                }
                paneScreenView.setR(paneScreenView.getL() + paneScreenView.getPaneScreenWidth());
                paneScreenView.setB(paneScreenView.getT() + paneScreenView.getPaneScreenHeight());
                setPlayViewSize(paneScreenView, paneScreenWidth, paneScreenHeight);
                break;
            default:
                break;
        }

        // 如果该预览画面已处于放大状态，需要先记住原尺寸再放大
        if (paneScreenView.isHasInitSize()) {
            // recordInitSize runs after the new cell values are set, and largePaneScreen then
            // stretches the pane over the block again, so a resize keeps an enlarged pane
            // enlarged.
            paneScreenView.recordInitSize();
            largePaneScreen(paneScreenView);
        } else {
            // A pane that is not enlarged is laid out at once at its computed bounds; onLayout
            // repeats the same call on every later layout pass.
            paneScreenView.layout(paneScreenView.getL(), paneScreenView.getT(), paneScreenView.getR(), paneScreenView.getB());
        }
        LogUtil.i(true, "dcapp----changePaneScreens, width = " + paneScreenView.getPaneScreenWidth()
                + ", height = " + paneScreenView.getPaneScreenHeight()
                + ", l = " + paneScreenView.getL() + ", t = " + paneScreenView.getT()
                + ", r = " + paneScreenView.getR() + ", b = " + paneScreenView.getB()
                + ", scaleRateWidth = " + scaleRateWidth + ", scaleRateHeight = " + scaleRateHeight
                + ", paneScreenID = " + paneScreenView.getPaneScreenID());
    }

    /**
     * 同步调整播放画面及其父布局的尺寸
     */
    private void setPlayViewSize(PaneScreenViewStich paneScreenView, int paneScreenWidth, int paneScreenHeight) {
        // Only panes with a play view are touched. The surface's parent gets RelativeLayout params
        // of the pane size and the surface gets FrameLayout params; the params are then read back
        // and set again with 1 px margins.
        if (paneScreenView.getmPlayView() != null) {
            TextureView playView = paneScreenView.getMsurface();
            ViewGroup parent = (ViewGroup) playView.getParent();
            parent.setLayoutParams(new RelativeLayout.LayoutParams(paneScreenWidth, paneScreenHeight));
            playView.setLayoutParams(new FrameLayout.LayoutParams(paneScreenWidth, paneScreenHeight));
            RelativeLayout.LayoutParams musurfaceparam = (RelativeLayout.LayoutParams) parent.getLayoutParams();
            musurfaceparam.setMargins(1, 1, 1, 1);
            parent.setLayoutParams(musurfaceparam);
        }
    }

    /**
     * Pane single clicks arrive here because every builder registers this block as the pane's
     * click listener; they are forwarded unchanged to the window listener.
     */
    @Override
    public void onSingleClick(PaneScreenViewStich paneScreenView) {
        if (windowClickListener != null) {
            windowClickListener.onSingleClick(paneScreenView);
        }
    }

    /**
     * 还原放大的分屏，并禁止之后双击改变分屏
     */
    public void restSplitModel() {

        // onDoubleClick on the enlarged pane must run before the flag is set, because
        // onDoubleClick returns immediately once isSplitModel is true. Nothing in this class sets
        // it back to false.
        if (paneScreenList.size() > 1) {
            for (PaneScreenViewStich paneScreenView : paneScreenList) {
                if (paneScreenView.isHasInitSize()) {
                    onDoubleClick(paneScreenView);
                    break;
                }
            }
        }
        isSplitModel = true;
    }

    @Override
    public void onDoubleClick(PaneScreenViewStich paneScreenView) {
        // 切换模式下禁止双击
        if (isSplitModel) return;
        // The mode flag is set before the toggle, for both enlarge and restore.
        DrawingPaperView.modifyWindow_Mode = DrawingPaperView.SCREEN_MODE_ZOOM;
        // isHasInitSize() marks the enlarged pane, so a double click on it restores the split:
        // every pane is enabled and shown, the others get setPlayState(1) and a visible surface,
        // and the pane itself goes back through recoverSizeEx.
        if (paneScreenView.isHasInitSize()) {
            isPaneScreenLarge = false;
            for (PaneScreenViewStich paneScreenView1 : paneScreenList) {
                paneScreenView1.setEnabled(true);
                paneScreenView1.setVisibility(VISIBLE);
                if (!paneScreenView1.equals(paneScreenView)) {
                    if (paneScreenView1.getmPlayView() != null) {
                        paneScreenView1.getmPlayView().setPlayState(1);
                        paneScreenView1.getMsurface().setVisibility(VISIBLE);
                    }
                }
            }
            paneScreenView.recoverSizeEx();
        } else {
            // Enlarging: the pane's current cell is recorded first; then every pane, this one
            // included, is disabled and hidden, and only this one is shown again. It stays
            // disabled while largePaneScreen stretches it over the block.
            isPaneScreenLarge = true;
            paneScreenView.recordInitSize();
            for (PaneScreenViewStich paneScreenView1 : paneScreenList) {
                paneScreenView1.setEnabled(false);
                paneScreenView1.setVisibility(INVISIBLE);
            }
            paneScreenView.setVisibility(VISIBLE);
            largePaneScreen(paneScreenView);
        }
    }


    /**
     * 将指定分屏放大到整个窗口，其他分屏的播放画面暂停并隐藏
     *
     * @param paneScreenView
     */
    public void largePaneScreen(PaneScreenViewStich paneScreenView) {
        // Each other pane with a play view gets setPlayState(0) and an INVISIBLE surface; the
        // restore branch of onDoubleClick reverses this with setPlayState(1).
        for (PaneScreenViewStich paneScreenView1 : paneScreenList) {
            if (paneScreenView1 != paneScreenView) {
                if (paneScreenView1.getmPlayView() != null) {
                    paneScreenView1.getmPlayView().setPlayState(0);
                    paneScreenView1.getMsurface().setVisibility(INVISIBLE);
                }
            }

        }

        // The enlarged pane takes the full block size at 0, 0 without the 1 px inset used for grid
        // cells; a 902x602 block gives bounds 0, 0, 902, 602.
        paneScreenView.setPaneScreenWidth(getWindowBlockWidth());
        paneScreenView.setPaneScreenHeight(getWindowBlockHeight());
        paneScreenView.setL(0);
        paneScreenView.setT(0);
        paneScreenView.setR(paneScreenView.getL() + paneScreenView.getPaneScreenWidth());
        paneScreenView.setB(paneScreenView.getT() + paneScreenView.getPaneScreenHeight());
        paneScreenView.layout(paneScreenView.getL(), paneScreenView.getT(), paneScreenView.getR(), paneScreenView.getB());
        // The surface parent is sized before the surface, and its margins are then set to 1 by
        // reading its params back, as setPlayViewSize does.
        if (paneScreenView.getmPlayView() != null) {
            ViewGroup secondGroup = (ViewGroup) paneScreenView.getMsurface().getParent();
            LayoutParams musurfaceparam1 = new LayoutParams(paneScreenView.getPaneScreenWidth(), paneScreenView.getPaneScreenHeight());
            secondGroup.setLayoutParams(musurfaceparam1);

            FrameLayout.LayoutParams musurfaceparam2 = new FrameLayout.LayoutParams(paneScreenView.getPaneScreenWidth(), paneScreenView.getPaneScreenHeight());
            paneScreenView.getMsurface().setLayoutParams(musurfaceparam2);

            RelativeLayout.LayoutParams musurfaceparam = (RelativeLayout.LayoutParams) secondGroup.getLayoutParams();
            musurfaceparam.setMargins(1, 1, 1, 1);
            secondGroup.setLayoutParams(musurfaceparam);
        }

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        LogUtil.i(true, "dcapp----onLayout, l = " + l + "----t = " + t + "----r = " + r + "----b = " + b);
        // super.onLayout positions children by RelativeLayout's own rules; this loop then
        // overrides that with the bounds stored on each pane, which keeps the computed split
        // geometry on screen.
        for (PaneScreenViewStich paneScreenView : paneScreenList) {
            paneScreenView.layout(paneScreenView.getL(), paneScreenView.getT(), paneScreenView.getR(), paneScreenView.getB());
        }
    }

    /**
     * 重新布局窗口
     *
     * @param l          windowsite
     * @param t          windowsite
     * @param r          windowsite
     * @param b          windowsite
     * @param isOnlyMove 为true时只移动，不改变分屏
     */
    public void changeLayout(int l, int t, int r, int b, boolean isOnlyMove) {
        // The block is laid out at the given coordinates, but changePaneScreens reads
        // windowBlockWidth/Height, not r - l, so a caller changing the size must call
        // setWindowBlockWidth/Height first, as recoverSize does.
        layout(l, t, r, b);

        if (!isOnlyMove) {
            // 窗口尺寸发生变化后预览画面尺寸也随之变化
            changePaneScreens();
        }
    }

    /**
     * Divisor chosen by addPaneScreens for the current mode; 0 until the first call, and reused by
     * changePaneScreens for every recomputation.
     */
    private int paneCount;

    /**
     * 窗口尺寸变化后各个预览画面尺寸及坐标
     */
    public void changePaneScreens() {
        // Replays setPaneScreenSizeAndSite for the existing panes without creating or removing
        // any; before the first addPaneScreens the list is empty, so nothing happens.
        switch (paneScreenMode) {
            case 100:
            case 400:
            case 900:
            case 1600:
                for (int i = 0; i < paneCount; i++) {
                    for (int j = 0; j < paneCount; j++) {
                        // The bound check skips grid cells that have no pane, for example when the
                        // list holds fewer than paneCount * paneCount panes.
                        if (i * paneCount + j < paneScreenList.size()) {
                            PaneScreenViewStich paneScreenView = paneScreenList.get(i * paneCount + j);
                            setPaneScreenSizeAndSite(paneScreenView, i, j, paneCount);
                        }
                    }
                }
                break;
            case 200:
            case 300:
            case 600:
            case 800:
            case 401:
            case 700:
            case 1000:
            case 1001:
            case 1300:
            case 501:
            case 504:
                // These modes take the position from the list index, so the list order left after
                // building decides each pane's cell.
                for (int i = 0; i < paneScreenList.size(); i++) {
                    PaneScreenViewStich paneScreenView = paneScreenList.get(i);
                    setPaneScreenSizeAndSite(paneScreenView, i, 0, paneCount);
                }
                break;
            case 1301:
                for (int i = 0; i < paneScreenList.size(); i++) {
                    PaneScreenViewStich paneScreenView = paneScreenList.get(i);
                    // 1301 derives the position from the ID: IDs 1..5 go to positions 0..4, ID 0
                    // to the centre position 5, and any other pane uses its list index; this
                    // undoes the remapping in addMode1300And1301.
                    if (paneScreenView.getPaneScreenID() > 0 && paneScreenView.getPaneScreenID() <= 5)
                        setPaneScreenSizeAndSite(paneScreenView, paneScreenView.getPaneScreenID() - 1, 0, paneCount);
                    else if (paneScreenView.getPaneScreenID() == 0)
                        setPaneScreenSizeAndSite(paneScreenView, 5, 0, paneCount);
                    else
                        setPaneScreenSizeAndSite(paneScreenView, i, 0, paneCount);
                }
                break;
            case 701:
                for (int i = 0; i < paneScreenList.size(); i++) {
                    PaneScreenViewStich paneScreenView = paneScreenList.get(i);
                    // Positions come from IDs: ID 6 goes to position 5 (right column, bottom) and
                    // ID 5 to position 6 (tall centre); every other pane gets its list index as
                    // both ID and position.
                    if (paneScreenView.getPaneScreenID() == 6) {
                        paneScreenView.setPaneScreenID(6);
                        setPaneScreenSizeAndSite(paneScreenView, 5, 0, paneCount);
                    } else {
                        if (paneScreenView.getPaneScreenID() == 5) {
                            paneScreenView.setPaneScreenID(5);
                            setPaneScreenSizeAndSite(paneScreenView, 6, 0, paneCount);
                        } else {
                            paneScreenView.setPaneScreenID(i);
                            setPaneScreenSizeAndSite(paneScreenView, i, 0, paneCount);
                        }
                    }
                }
                break;
            // ID to position for 500: 0 to 0, 1 to 1, 3 to 2, 4 to 3 and 2 to 4, the inverse of
            // addMode500And502. A pane with any other ID is not repositioned.
            case 500:
                for (int i = 0; i < paneScreenList.size(); i++) {
                    PaneScreenViewStich paneScreenView = paneScreenList.get(i);

                    if (paneScreenView.getPaneScreenID() == 0) {
                        setPaneScreenSizeAndSite(paneScreenView, 0, 0, paneCount);
                    }
                    if (paneScreenView.getPaneScreenID() == 1) {
                        setPaneScreenSizeAndSite(paneScreenView, 1, 0, paneCount);
                    }
                    if (paneScreenView.getPaneScreenID() == 3) {
                        setPaneScreenSizeAndSite(paneScreenView, 2, 0, paneCount);
                    }
                    if (paneScreenView.getPaneScreenID() == 4) {
                        setPaneScreenSizeAndSite(paneScreenView, 3, 0, paneCount);
                    }
                    if (paneScreenView.getPaneScreenID() == 2) {
                        setPaneScreenSizeAndSite(paneScreenView, 4, 0, paneCount);
                    }
                }
                break;
            // Inverse of the 502 remapping: ID 2 to position 0, 0 to 1, 1 to 2, 3 to 3 and 4 to 4.
            case 502:
                for (int i = 0; i < paneScreenList.size(); i++) {
                    PaneScreenViewStich paneScreenView = paneScreenList.get(i);
                    if (paneScreenView.getPaneScreenID() == 2) {
                        setPaneScreenSizeAndSite(paneScreenView, 0, 0, paneCount);
                    }
                    if (paneScreenView.getPaneScreenID() == 0) {
                        setPaneScreenSizeAndSite(paneScreenView, 1, 0, paneCount);
                    }
                    if (paneScreenView.getPaneScreenID() == 1) {
                        setPaneScreenSizeAndSite(paneScreenView, 2, 0, paneCount);
                    }
                    if (paneScreenView.getPaneScreenID() == 3) {
                        setPaneScreenSizeAndSite(paneScreenView, 3, 0, paneCount);
                    }
                    if (paneScreenView.getPaneScreenID() == 4) {
                        setPaneScreenSizeAndSite(paneScreenView, 4, 0, paneCount);
                    }
                }
                break;
            // Inverse of the 503 remapping: ID 2 to position 0, 3 to 1, 0 to 2, 1 to 3 and 4 to 4.
            case 503:
                for (int i = 0; i < paneScreenList.size(); i++) {
                    PaneScreenViewStich paneScreenView = paneScreenList.get(i);
                    if (paneScreenView.getPaneScreenID() == 2) {
                        setPaneScreenSizeAndSite(paneScreenView, 0, 0, paneCount);
                    }
                    if (paneScreenView.getPaneScreenID() == 3) {
                        setPaneScreenSizeAndSite(paneScreenView, 1, 0, paneCount);
                    }
                    if (paneScreenView.getPaneScreenID() == 0) {
                        setPaneScreenSizeAndSite(paneScreenView, 2, 0, paneCount);
                    }
                    if (paneScreenView.getPaneScreenID() == 1) {
                        setPaneScreenSizeAndSite(paneScreenView, 3, 0, paneCount);
                    }
                    if (paneScreenView.getPaneScreenID() == 4) {
                        setPaneScreenSizeAndSite(paneScreenView, 4, 0, paneCount);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 设置该窗口块中所有分屏的选中状态
     *
     * @param selected
     */
    public void setChildrenSelected(boolean selected) {
        for (PaneScreenViewStich paneScreenView : paneScreenList) {
            // Besides the selected state, each pane is stamped with this block's windowBlockID, so
            // panes built by addPaneScreens pick up the current ID on the next selection.
            paneScreenView.setWindowBlockID(windowBlockID);
            paneScreenView.setSelectState(selected);
        }
    }


    /**
     * Children are removed from the view before the list is cleared; clearing only the list would
     * leave the old panes attached as children.
     */
    private void clearPanes() {
        for (PaneScreenViewStich paneScreenView: paneScreenList) {
            removeView(paneScreenView);
        }
        paneScreenList.clear();
    }


    public void setWindowNumberText(String windowNumberText) {
        LogUtil.printDebug("setWindowNumberText text "+windowNumberText);
        win_number.setText(windowNumberText);
    }

    /**
     * 获取窗口编号文本
     *
     * @return
     */
    public String getWinNumber() {
        // Returns whatever text the TextView holds, as last set by setWindowNumberText or from the
        // inflated layout.
        return win_number.getText().toString();
    }

    public void setText(String text) {
        cwb_rl_text.setText(text);
    }

    /**
     * Binding sets the scene text, and setPaneScreenBindSequence pushes the state and name to each
     * pane; unbinding also detaches this window from the stored scene bean through
     * unbindMutableIntegerBean.
     */
    public void setBindSequence(boolean isBindSequence, String seqName) {
        this.isBindSequence = isBindSequence;
        if (isBindSequence) {
            setText(seqName);
        }
        setPaneScreenBindSequence(isBindSequence, seqName);
        if (!isBindSequence) {
            // 解除绑定
            unbindMutableIntegerBean();
        }
    }
    /**
     * Flag-only variant: no text, pane update or unbinding happens, so mbindWndSequenceBean keeps
     * its value.
     */
    public void setBindSequence(boolean isBindSequence) {
        this.isBindSequence = isBindSequence;
    }

    /**
     * 对象解除绑定
     */
    public void unbindMutableIntegerBean() {
        if (mbindWndSequenceBean == null) {
            return;
        }
        // 把窗口ID在场景中去掉
        List<MutableIntegerBean> mutableIntegerBeans = mbindWndSequenceBean.getWndIDList();
        // The window ID is removed only when the scene lists more than one window: scanning from
        // the end, the last matching entry is removed and wndNum is set to the size minus one.
        // Example: IDs [3, 7, 9] with windowBlockID 7 become [3, 9] with wndNum 2. A single-entry
        // list is left as it is.
        if (mutableIntegerBeans.size() > 1) {
            for (int i = mutableIntegerBeans.size() - 1; i >= 0; i--) {
                if (mutableIntegerBeans.get(i).getValue() == windowBlockID) {
                    mbindWndSequenceBean.setWndNum(mutableIntegerBeans.size() - 1);
                    mutableIntegerBeans.remove(i);
                    break;
                }
            }
        }
        // The stored bean reference is dropped whether or not an ID was removed.
        mbindWndSequenceBean = null;
    }

    private void setBg(int srcid) {
        cwb_rl_root.setBackgroundResource(srcid);
    }
    private void setPaneScreenBindSequence(boolean isBindSequence, String name) {
        UiThreadExecutor.runTask(new Runnable() {
            @Override
            public void run() {
                // isBindSequence and name are captured by the anonymous Runnable, so they must
                // stay effectively final. The bound branch sets the background and the name; the
                // unbound branch first drops the View's selected state. Both then pass the state
                // and name to each pane.
                if (isBindSequence) {
                    LogUtil.printDebug("setPaneScreenBindSequence isBindSeq "+isBindSequence + " seqName "+ name);
                   setBg(R.drawable.shape_wnd_bg_block_unselected);
                    setText(name);
                } else {
                    if (isSelected()) {
                        setSelected(false);
                    }
                   setBg(R.drawable.shape_wnd_bg_block_unselected);
                    removeView(cwb_seq_name);
                }
                for (PaneScreenViewStich paneScreenView : paneScreenList) {
                    paneScreenView.setBindSeqState(isBindSequence, name);
                }
            }
        });
    }

    /**
     * 保存当前已绑定通道的分屏
     */
    public void saveLastMode(int setmode) {
        // setmode is the mode about to be applied; its pane count decides how many panes to
        // examine. Entries are appended, not replaced, until restoreLastMode clears the list.
        LogUtil.i(true, "paneswitch_此时切换模式" + setmode);
        if (lastPaneScreenList == null) {
            lastPaneScreenList = new ArrayList<PaneScreenViewStich>();
        }
        // 按分屏模式的数量截取需要保存的分屏
        int number = getPaneScrByMode(setmode);
        if (paneScreenList.isEmpty())
            LogUtil.i(true, "paneswitch_此时含有分屏数量为0");
        else
            LogUtil.i(true, "paneswitch_此时含有分屏数量为" + paneScreenList.size());
        // Switching to an equal or smaller layout keeps the panes reporting isBindChannel among
        // the first number entries: 9 panes going to mode 400 keep bound panes among the first 4.
        // Switching to a larger layout keeps every pane that has a channel bean: 4 panes going to
        // mode 900 keep all such panes of the 4.
        if (paneScreenList.size() >= number) {
            for (int i = 0; i < number; i++) {
                // 只有绑定过通道的分屏才需要加入这个集合
                if (paneScreenList.get(i).isBindChannel())
                    lastPaneScreenList.add(paneScreenList.get(i));
            }
            return;
        }
        for (PaneScreenViewStich paneScr : paneScreenList) {
            if (paneScr.getChannelInfoBean() == null) continue;
            lastPaneScreenList.add(paneScr);
        }
    }


    /**
     * 恢复保存的分屏通道状态
     */
    public void restoreLastMode() {
        // saveLastMode must have run first, because it creates the list. Each saved pane's ID
        // indexes the new paneScreenList, so it must be lower than the new pane count; the new
        // pane at that index gets state 1 with the channel name and the saved channel bean.
        if (lastPaneScreenList.isEmpty()) return;
        for (PaneScreenViewStich paneScr : lastPaneScreenList) {
            paneScreenList.get(paneScr.getPaneScreenID()).setState(1,paneScr.getChannelInfoBean().getChannelName());
            // The block ID is written to the saved pane from the old layout, not to the new pane
            // at that index.
            paneScr.setWindowBlockID(getWindowBlockID());
            paneScreenList.get(paneScr.getPaneScreenID()).setChannelInfoBean(paneScr.getChannelInfoBean());
        }
        // 恢复后清空
        lastPaneScreenList.clear();
    }

    /**
     * 清除所有已绑定的通道
     */
    public void clearALLBindChannel() {
        // Only panes reporting isBindChannel() have their channel bean set to null; the list and
        // the pane views stay in place.
        for (PaneScreenViewStich paneScr : paneScreenList) {
            if (paneScr.isBindChannel())
                paneScr.setChannelInfoBean(null);
        }
    }

    /**
     * 设置场景轮询画框
     *
     * @param isdotted
     */
    public void setSequenceBorder(boolean isdotted) {

        LogUtil.printDebug("setSequenceBorder isdotted "+isdotted);
        if (isdotted) {
            setBg(R.drawable.shape_wnd_bg_block_unselected);
        } else {
            setBg(R.drawable.shape_wnd_bg_block_unselected);
        }
    }

    public boolean isSelectBlock() {
        return isSelectBlock;
    }

    /**
     * The block first, then each pane; the pane step also stamps the block ID through
     * setChildrenSelected.
     */
    public void setSelectState(boolean isSelectBlock) {
        setSelect(isSelectBlock);
        setChildrenSelected(isSelectBlock);
    }

    private void setSelect(final boolean isSelect) {
        // isSelectBlock is assigned on the calling thread; only the View's setSelected call goes
        // through UiThreadExecutor.
        this.isSelectBlock = isSelect;
        UiThreadExecutor.runTask(new Runnable() {
            @Override
            public void run() {
                setSelected(isSelect);
            }
        });
    }

    @Override
    public String toString() {
        // windowInfoBean.toString() is called directly, so the bean must be set before the block
        // is printed.
        return "WindowBlockView{" +
                "windowBlockID=" + windowBlockID +
                "windowInfoBean=" + windowInfoBean.toString() +
                '}';
    }

    /**
     * onSingleClick takes a View because it receives either the block while a scene is bound, or a
     * PaneScreenViewStich: the first pane in mode 100, or a pane click forwarded by onSingleClick.
     * onDoubleClick is called with the block.
     */
    public interface OnWindowClickListener {
        void onSingleClick(View view);

        void onDoubleClick(WindowBlockViewStich windowBlockView);
    }

}
