/*
 * Lays out one window block as a RelativeLayout split into PaneScreenView panes by a numeric pane
 * mode. addPaneScreens rebuilds the panes for a mode, setPaneScreenSizeAndSite derives each pane's
 * size and place from the block's current width and height, and changeLayout, changePaneScreens
 * and onLayout reapply those places after the block moves or resizes. Clicks given in screen
 * coordinates become single or double clicks on the block, or are routed to the pane under the
 * point, and reach an OnWindowClickListener. Double-clicking a pane toggles it between its slot
 * and filling the block. Lock state, a bound sequence and panes saved across a mode change are
 * kept alongside.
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
 * Implements the pane click listener so that each pane it creates reports its clicks back here.
 * Implements Comparable so that blocks can be sorted by the window layer stored in their
 * WindowInfoBean.
 */
public class WindowBlockView extends RelativeLayout implements PaneScreenView.OnPaneScreenClickListener ,Comparable<WindowBlockView> {

    public boolean isCombination() {
        return isCombination;
    }

    public void setCombination(boolean combination) {
        isCombination = combination;
    }


    /**
     * Orders blocks by WindowInfoBean.getWindowLayer in ascending order: layers 2 against 5 give
     * -1, and equal layers give 0. When either block has no bean the result is -2 whichever side
     * is missing, so a sort treats that pair as this block being the smaller.
     */
    @Override
    public int compareTo(WindowBlockView o) {
        if(getWindowInfoBean()!=null&&o.getWindowInfoBean()!=null){

            if(getWindowInfoBean().getWindowLayer()>o.getWindowInfoBean().getWindowLayer()){
                return 1;
            }else if(getWindowInfoBean().getWindowLayer() < o.getWindowInfoBean().getWindowLayer()){
                return -1;
            }else{
                return 0;
            }

        }else{
            return -2;
        }
    }


    /**
     * Callback that this block reports clicks to. onSingleClick receives a View that is either
     * this block, when it is bound to a sequence, or one of its panes; this class passes only the
     * block itself to onDoubleClick.
     */
    public interface OnWindowClickListener {
        void onSingleClick(View view);

        void onDoubleClick(WindowBlockView windowBlockView);
    }



    public boolean isIslock() {
        return islock;
    }

    /**
     * Applies a lock change in a fixed order: icon visibility first, then a
     * DBORMTool.inputCrashVel record of head and the new value, then lockStatus and the icon
     * image, then the same flag on every pane. Both head and the flag are turned into strings by
     * concatenation, so a null head is written as "null". lockStatus uses the opposite encoding to
     * the flag: 0 when locked and 1 when unlocked.
     */
    public void setIslock(boolean islock,String head) {
        this.islock = islock;
        setIsShowlock(islock);
        DBORMTool.getInstance(getmContext()).inputCrashVel(""+head, "" + islock, 1);
        if(islock){
            lockStatus=0;
            lockwinimg.setImageResource(R.mipmap.lock);

        }else{
            lockStatus=1;
            lockwinimg.setImageResource(R.mipmap.unlock);
        }

        // The null and size guard lets a block with no panes, or one handed a null list through
        // setPaneScreenList, still update its own icon and record.
        if (getPaneScreenList()!=null&&getPaneScreenList().size()>0){
            for (int i = 0; i < getPaneScreenList().size(); i++) {
                getPaneScreenList().get(i).setIslock(islock);
            }
        }
    }

    /**
     * Shows the lock icon only while locked. GONE rather than INVISIBLE is used, so the icon stops
     * taking layout space when the block is unlocked.
     */
    public void setIsShowlock(boolean islock) {
        if(islock){
            lockwinimg.setVisibility(VISIBLE);
        }else{
            lockwinimg.setVisibility(GONE);
        }
    }



    /**
     * Context that the addMode* builders create panes with. setmContext can replace it after
     * construction, which affects only panes built after that call.
     */
    private Context mContext;
    private RelativeLayout cwb_rl_root;
    private TextView win_number;

    private WindowInfoBean windowInfoBean;

    /**
     * Identifier that unbindMutableIntegerBean matches against the sequence bean's window ID list,
     * and that restoreLastMode copies onto the saved panes.
     */
    private int windowBlockID;
    /**
     * Holds 0 while locked and 1 while unlocked once setIslock has run. setLockStatus writes it
     * without touching islock or the icon.
     */
    private int lockStatus =0;
    private boolean isFront;

    /**
     * Size captured by recordInitSize and written back by recoverSize.
     */
    private int initWindowBlockWidth;
    private int initWindowBlockHeight;

    /**
     * Current block size. setWindowBlockWidth and setWindowBlockHeight also push it into the
     * layout params, and setPaneScreenSizeAndSite derives every pane size from it.
     */
    private int windowBlockWidth;
    private int windowBlockHeight;

    /**
     * Block edges as last stored by setL, setT, setR and setB. recordInitSize copies them into the
     * init fields, and recoverSize restores them and passes them to changeLayout.
     */
    private int windowLeft;
    private int windowTop;
    private int windowRight;
    private int windowBottom;

    /**
     * Panes in the order that Collections.sort leaves them in addPaneScreens. For most modes
     * changePaneScreens uses the list index as the layout position, and onSingleClickCallback
     * treats index 0 as the default pane.
     */
    private List<PaneScreenView> paneScreenList = new ArrayList<PaneScreenView>();

    private TextView cwb_rl_text;

    private boolean isCombination =false;

    /**
     * Changed through setIslock, which also updates the icon, the database record and every pane.
     */
    private boolean islock =false;

    public  int getLayerNum() {
        return layerNum;
    }

    public  void setLayerNum(int layerNum) {
        this.layerNum = layerNum;
    }

    /**
     * Starts at -1 and is only stored and returned here. compareTo orders blocks by the bean's
     * window layer, not by this value.
     */
    private int layerNum  = -1;


    public WindowBlockView(Context context) {
        this(context, null);
    }

    public WindowBlockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates custom_window_block into this layout and caches its views. Every member that
     * touches win_number, cwb_rl_text, cwb_rl_root or lockwinimg relies on these lookups. The one-
     * and two-argument constructors chain here with null attributes and style 0.
     */
    public WindowBlockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View rootView = inflate(context, R.layout.custom_window_block, this);
        win_number = (TextView) rootView.findViewById(R.id.win_number);
        cwb_rl_text = (TextView) rootView.findViewById(R.id.cwb_rl_text);
        cwb_rl_root = (RelativeLayout) rootView.findViewById(R.id.cwb_rl_root);
        lockwinimg =  (ImageView) rootView.findViewById(R.id.lockwinimg);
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

    /**
     * Also writes the width into the current LayoutParams, which here is the inherited
     * RelativeLayout.LayoutParams, and reapplies them so that a new layout pass is requested. The
     * cast and the field assignment need the view to hold params of that type already, for example
     * after it has been added to a RelativeLayout parent.
     */
    public void setWindowBlockWidth(int windowBlockWidth) {
        this.windowBlockWidth = windowBlockWidth;
        LayoutParams params = (LayoutParams) getLayoutParams();
        params.width = windowBlockWidth;
        setLayoutParams(params);
    }

    public int getWindowBlockHeight() {
        return windowBlockHeight;
    }

    /**
     * Works like setWindowBlockWidth, for height. Both setters should run before addPaneScreens or
     * changePaneScreens, so that the panes are sized from the new values.
     */
    public void setWindowBlockHeight(int windowBlockHeight) {
        this.windowBlockHeight = windowBlockHeight;
        LayoutParams params = (LayoutParams) getLayoutParams();
        params.height = windowBlockHeight;
        setLayoutParams(params);
    }

    public List<PaneScreenView> getPaneScreenList() {
        return paneScreenList;
    }

    public void setPaneScreenList(List<PaneScreenView> paneScreenList) {
        this.paneScreenList = paneScreenList;
    }

    /**
     * These edge accessors only store and return values; the block is actually moved by
     * changeLayout.
     */
    public int getL() {
        return windowLeft;
    }

    public void setL(int windowLeft) {
        this.windowLeft = windowLeft;
    }

    public int getT() {
        return windowTop;
    }

    public void setT(int windowTop) {
        this.windowTop = windowTop;
    }

    public int getR() {
        return windowRight;
    }

    public void setR(int windowRight) {
        this.windowRight = windowRight;
    }

    public int getB() {
        return windowBottom;
    }

    public void setB(int windowBottom) {
        this.windowBottom = windowBottom;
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
     * Stores new divided by old as a double, so 600 over 400 gives 1.5. An old width of 0 gives
     * 1.0 instead of dividing by zero. Within this class the value is only read back by
     * getScaleRateWidth and printed in the pane layout log.
     */
    public void setScaleRateWidth(int newWindowWidth, int oldWindowWidth) {
        if (oldWindowWidth != 0) {
            scaleRateWidth = newWindowWidth * 1.0 / oldWindowWidth;
        } else {
            scaleRateWidth = 1.0;
        }
    }

    public double getScaleRateHeight() {
        return scaleRateHeight;
    }

    /**
     * Height counterpart of setScaleRateWidth, with the same zero guard: 300 over 0 gives 1.0.
     */
    public void setScaleRateHeight(int newWindowHeight, int oldWindowHeight) {
        if (oldWindowHeight != 0) {
            scaleRateHeight = newWindowHeight * 1.0 / oldWindowHeight;
        } else {
            scaleRateHeight = 1.0;
        }
    }

    public int getPaneScreenMode() {
        return paneScreenMode;
    }

    /**
     * Only stores the mode. addPaneScreens calls this first and then builds panes, so calling it
     * alone changes how changePaneScreens and onClickWindow treat the existing panes without
     * rebuilding them.
     */
    public void setPaneScreenMode(int paneScreenMode) {
        this.paneScreenMode = paneScreenMode;
    }

    public boolean isPaneScreenLarge() {
        return isPaneScreenLarge;
    }

    /**
     * Marks whether a pane is enlarged; while set, onClickWindow hands clicks only to panes whose
     * isHasInitSize is true. onDoubleClick also writes this flag itself.
     */
    public void setPaneScreenLarge(boolean paneScreenLarge) {
        isPaneScreenLarge = paneScreenLarge;
    }

    public boolean isBindSequence() {
        return isBindSequence;
    }

    public BindWndSequenceBean getMbindWndSequenceBean() {
        return mbindWndSequenceBean;
    }

    /**
     * Renames the given bean to seqName before storing it, so the name change also lands on the
     * caller's object. A null bean skips the rename and clears the stored reference.
     */
    public void setMbindWndSequenceBean(BindWndSequenceBean mbindWndSequenceBean, String seqName) {
        if(mbindWndSequenceBean!=null) {
            mbindWndSequenceBean.setName(seqName);
        }
        this.mbindWndSequenceBean = mbindWndSequenceBean;
    }
    private BindWndSequenceBean mbindWndSequenceBean;

    /**
     * Public entry for a click at screen coordinates x and y. The work goes through
     * UiThreadExecutor.runTask, the helper the other view updates here use, because onClickWindow
     * changes views and shared click state.
     */
    public void onClickWindowEx(final int x, final int y) {
        UiThreadExecutor.runTask(new Runnable() {
          @Override
          public void run() {
            onClickWindow(x, y);
          }
        });
    }

    /**
     * Takes one of two paths. A single-pane block (mode 100) or a block bound to a sequence is
     * treated as one target and gets double-click detection. Any other block routes the click to a
     * pane whose on-screen rectangle contains the point, so x and y must be screen coordinates
     * comparable with getLocationOnScreen.
     */
    private void onClickWindow(int x, int y) {
        if (paneScreenMode == 100 || isBindSequence) {
            // count reaches 2 only on the click after one that left it at 1. The else branch below
            // handles the very first click, when count was 0, and leaves count at 1.
            count++;
            if (count == 2) {
                // Trace with DOUBLE_TIME 500: a first click at t=1000 sets firClick to 1000. A
                // second click at 1300 gives a gap of 300, below 500, so it is a double click and
                // both counters reset to 0. A second click at 1700 gives a gap of 700, so it is
                // handled as a fresh first click with firClick=1700 and count=1.
                long secClick = System.currentTimeMillis();
                // 判断第一次点击和第二次点击时间间隔是否满足双击
                if (secClick - firClick < DOUBLE_TIME) {
                    // 如果双击，重置点击数，并执行双击事件回调
                    firClick = 0;
                    count = 0;
                    // A bound multi-pane block still consumes the double click, since the counters
                    // are already reset, but reports nothing. For such a block only single clicks
                    // reach the listener, while mode 100 blocks report the double click whether
                    // they are bound or not.
                    if (paneScreenMode != 100 && isBindSequence) {
                        return;
                    }
                    onDoubleClickCallback();
                    // Writes the static DrawingPaperView.modifyWindow_Mode after the listener has
                    // run, so code inside the callback still reads the previous mode.
                    DrawingPaperView.modifyWindow_Mode = DrawingPaperView.WINDOW_MODE_ZOOM;
                } else {
                    // 如果不是双击，开始计算双击时间
                    onSingleClickCallback();
                    // The second click came too late, so it is reported as a single click and the
                    // timing window restarts from now, as if this were a first click.
                    firClick = System.currentTimeMillis();
                    count = 1;
                    DrawingPaperView.modifyWindow_Mode = DrawingPaperView.WINDOW_MODE_SINGLECLICK;
                }
            } else {
                // 第一次点击，开始计算双击时间
                firClick = System.currentTimeMillis();
                onSingleClickCallback();
                DrawingPaperView.modifyWindow_Mode = DrawingPaperView.WINDOW_MODE_SINGLECLICK;
            }
        } else {
            /*判断点击是不是在paneScreen上面*/
            if (isPaneScreenLarge) {
                /*放大状态下只响应已放大的子窗口*/
                for (PaneScreenView paneScreenView : paneScreenList) {
                    // While a pane is enlarged the other panes are invisible but keep their slots,
                    // so the point can fall inside several panes. The isHasInitSize check picks
                    // the enlarged pane, and the loop stops at it.
                    if (isPointInsideView(x, y, paneScreenView)) {
                        if (paneScreenView.isHasInitSize()) {
                            paneScreenView.onClickWindow();
                            break;
                        }
                    }
                }
            } else {
                // Normal case: the first pane in list order that contains the point gets the
                // click. A point on a pane edge, or in the 1-pixel border around the panes,
                // belongs to no pane and is dropped.
                for (PaneScreenView paneScreenView : paneScreenList) {
                    if (isPointInsideView(x, y, paneScreenView)) {
                        paneScreenView.onClickWindow();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Largest gap in milliseconds between two clicks for them to count as a double click. The
     * comparison is strict, so a gap of exactly 500 is a single click.
     */
    private static final int DOUBLE_TIME = 500;
    private long firClick; // 第一次点击时间
    private int count; // 点击次数
    /**
     * Reports a single click. A bound block reports itself; otherwise the pane at list index 0 is
     * reported in the block's place. Nothing is sent when no listener is set, or when an unbound
     * block has no panes.
     */
    private void onSingleClickCallback() {
        LogUtil.i(true, "dcapp----onSingleClickCallback");
        if (windowClickListener != null) {
            if (isBindSequence) {
                windowClickListener.onSingleClick(this);
            } else {
                if (paneScreenList.size() > 0) {
                    PaneScreenView paneScreenView = paneScreenList.get(0);
                    windowClickListener.onSingleClick(paneScreenView);
                }
            }
        }
    }

    /**
     * The first log line is written for every double click, and the second only when a listener
     * receives it.
     */
    private void onDoubleClickCallback() {
        LogUtil.i(true, "dcapp----onDoubleClickCallback");
        if (windowClickListener != null) {
            LogUtil.i(true, "dcapp----onDoubleClick");
            windowClickListener.onDoubleClick(this);
        }
    }

    /**
     * Builds the view's screen rectangle from getLocationOnScreen plus its current width and
     * height, then tests with strict inequalities. Example: a view at screen (100, 200) sized
     * 50x40 spans 100..150 by 200..240, so (120, 220) is inside while (100, 220), on the left
     * edge, is not. A view that has not been laid out has width and height 0 and never matches.
     */
    private boolean isPointInsideView(float x, float y, View view) {
        //location数组存放view左上角坐标
        int location[] = new int[2];
        view.getLocationOnScreen(location);
        //location[0]就是left，location[1]就是top
        int left = location[0];
        int top = location[1];
        int right = left + view.getWidth();
        int bottom = top + view.getHeight();
        return x > left && x < right && y > top && y < bottom;
    }

    /**
     * @Description: 窗口也要记录初始化位置
     */
    public void recordInitSize() {
        // Copies the current size and all four edges into the init fields. It does not touch
        // hasInitSize, so callers that track whether a snapshot exists set that flag themselves.
        setInitWindowBlockWidth(getWindowBlockWidth());
        setInitWindowBlockHeight(getWindowBlockHeight());
        setInitL(getL());
        setInitT(getT());
        setInitR(getR());
        setInitB(getB());
    }

    /**
     * Runs recoverSize through UiThreadExecutor.runTask, because it changes layout params and
     * calls layout on views.
     */
    public void recoverSizeEx() {
        UiThreadExecutor.runTask(new Runnable() {
            @Override
            public void run() {
                recoverSize();
            }
        });
    }

    /**
     * @Description: 恢复到初始化大小
     */
    private void recoverSize() {
        // Restores the snapshot taken by recordInitSize. It then calls changeLayout with
        // isOnlyMove false, so the block is placed at the restored edges and every pane is resized
        // from the restored width and height. Without an earlier recordInitSize every init field
        // is still 0.
        setWindowBlockWidth(getInitWindowBlockWidth());
        setWindowBlockHeight(getInitWindowBlockHeight());
        setL(getInitL());
        setT(getInitT());
        setR(getInitR());
        setB(getInitB());
        changeLayout(getL(), getT(), getR(), getB(), false);
        // Resets the margins of the first pane's surface container to 1 on every side. get(0)
        // needs at least one pane, and the casts expect the surface to be a TextureView whose
        // parent holds RelativeLayout params.
        if (getPaneScreenList().get(0).getmPlayView() != null) {
            TextureView surfaceView = (TextureView) getPaneScreenList().get(0).getMsurface();
            ViewGroup viewGroup = (ViewGroup) surfaceView.getParent();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewGroup.getLayoutParams();
            layoutParams.setMargins(1, 1, 1, 1);
            viewGroup.setLayoutParams(layoutParams);
        }
    }

    /*返回分屏模式对应的分屏数量，未知模式返回0*/
    public int getPaneScrByMode(int mode) {
        // Maps a mode code to the number of panes addPaneScreens builds for it: 401 gives 4 and
        // 1001 gives 10. saveLastMode uses the result to limit how many old panes it examines.
        int paneScreNum = 0;
        switch (mode) {
            case 100:
                paneScreNum = 1;
                break;
            case 200:
                paneScreNum = 2;
                break;
            case 300:
                paneScreNum = 3;
                break;
            case 400:
            case 401:
                paneScreNum = 4;
                break;
            case 500:
            case 501:
            case 502:
            case 503:
            case 504:
                paneScreNum = 5;
                break;
            case 700:
            case 701:
                paneScreNum = 7;
                break;
            case 600:
                paneScreNum = 6;
                break;
            case 800:
                paneScreNum = 8;
                break;
            case 900:
                paneScreNum = 9;
                break;
            case 1600:
                paneScreNum = 16;
                break;
            case 1000:
            case 1001:
                paneScreNum = 10;
                break;
            case 1300:
            case 1301:
                paneScreNum = 13;
                break;
            // Codes outside the listed set give 0. With 0, the first branch of saveLastMode runs
            // its loop zero times and saves no pane.
            default:
                break;
        }
        return paneScreNum;
    }

    /**
     * Starts at 100, the single-pane mode, so a block that never went through addPaneScreens is
     * clicked as one target.
     */
    private int paneScreenMode = 100;
    private boolean isPaneScreenLarge; // 是否放大了子窗口
    private double scaleRateWidth = 1.0; // 窗口宽度比例
    private double scaleRateHeight = 1.0; // 窗口高度比例
    /**
     * Only stored and returned for callers; the isHasInitSize checks inside this class are made on
     * panes, not on the block.
     */
    private boolean hasInitSize; // 是否初始化过窗口大小
    private int initL;
    private int initT;
    private int initR;
    private int initB;
    /**
     * Receives every click report. It may stay null, in which case each callback skips the report.
     */
    private OnWindowClickListener windowClickListener;
    /**
     * Read by onClickWindow to choose whole-block click handling, and by onSingleClickCallback to
     * choose what to report.
     */
    private boolean isBindSequence; // 是否绑定序列

    /**
     * Rebuilds the panes for a mode in a fixed order. The mode is stored first, because the
     * builders and setPaneScreenSizeAndSite branch on it; then the old panes are removed, the new
     * ones built and the list sorted. Sizes come from windowBlockWidth and windowBlockHeight at
     * call time, so set those first. An unknown mode leaves the block with no panes and gridSize
     * unchanged.
     */
    public void addPaneScreens(int paneScreenMode) {
        setPaneScreenMode(paneScreenMode);
        clearPanes(); // 先清除
        // gridSize is the divisor passed on to setPaneScreenSizeAndSite, not always the pane
        // count: 600 uses 3 and builds 2*3 = 6 panes, and 1300 uses 4 and builds 13. It is kept in
        // the field so later changePaneScreens calls reuse it.
        switch (paneScreenMode) {
            case 100:
                gridSize = 1;
                addModeNAverage(gridSize);
                break;
            case 200:
                gridSize = 2;
                addModeNColumns(gridSize);
                break;
            case 300:
                gridSize = 3;
                addModeNColumns(gridSize);
                break;
            case 400:
                gridSize = 2;
                addModeNAverage(gridSize);
                break;
            case 401:
                gridSize = 3;
                addMode401(gridSize);
                break;
            case 500:
            case 502:
                gridSize = 3;
                addMode500And502(gridSize);
                break;
            case 501:
            case 503:
                gridSize = 3;
                addMode501And503(gridSize);
                break;
            case 504:
                gridSize = 3;
                addMode504(gridSize);
                break;
            case 700:
                gridSize = 3;
                addMode700(gridSize);
                break;
            case 701:
                gridSize = 3;
                addMode701(gridSize);
                break;
            case 600:
                gridSize = 3;
                addMode1plus_2Nminus1_(gridSize);
                break;
            case 800:
                gridSize = 4;
                addMode1plus_2Nminus1_(gridSize);
                break;
            case 900:
                gridSize = 3;
                addModeNAverage(gridSize);
                break;
            case 1600:
                gridSize = 4;
                addModeNAverage(gridSize);
                break;
            case 1000:
                gridSize = 5;
                addMode1plus_2Nminus1_(gridSize);
                break;
            case 1001:
                gridSize = 4;
                addMode1001(gridSize);
                break;
            case 1300:
            case 1301:
                gridSize = 4;
                addMode1300And1301(gridSize);
                break;
            default:
                break;
        }
        // Sorts the list with PaneScreenView's own ordering, so the final list order may differ
        // from the creation order above. That matters because changePaneScreens and
        // onSingleClickCallback index into the list.
        Collections.sort(paneScreenList);
    }

    /**
     * Builds one row of n full-height columns. The loop index is both the pane ID and the position
     * passed as row, so n = 3 yields IDs 0, 1 and 2 from left to right.
     */
    private void addModeNColumns(int n) {
        for (int i = 0; i < n; i++) {
            PaneScreenView paneScreenView = new PaneScreenView(mContext);
            paneScreenView.setPaneScreenClickListener(this);
            paneScreenView.setPaneScreenID(i);
            setPaneScreenSizeAndSite(paneScreenView, i, 0, n);
            // The tag is "paneScreenID" followed by the ID, which lets findViewWithTag locate the
            // pane. It is set after setPaneScreenID because it reads the ID back.
            paneScreenView.setTag("paneScreenID" + paneScreenView.getPaneScreenID());
            paneScreenList.add(paneScreenView);
            // The pane is added after setPaneScreenSizeAndSite has already given it layout params,
            // so addView keeps those params instead of generating defaults.
            addView(paneScreenView);
        }
    }

    /**
     * Builds an n by n grid with row-major IDs i*n + j, so for n = 3 the pane at row 1, column 2
     * gets ID 5. Mode 100 uses n = 1 for a single pane, 400 uses 2, 900 uses 3 and 1600 uses 4.
     */
    private void addModeNAverage(int n) {
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                PaneScreenView paneScreenView = new PaneScreenView(mContext);
                paneScreenView.setPaneScreenClickListener(this);
                paneScreenView.setPaneScreenID(i * n + j);
                setPaneScreenSizeAndSite(paneScreenView, i, j, n);
                paneScreenView.setTag("paneScreenID" + paneScreenView.getPaneScreenID());
                paneScreenList.add(paneScreenView);
                addView(paneScreenView);
            }
        }
    }

    /**
     * Builds four panes whose IDs 0 to 3 match their positions. n = 3 serves only as the divisor
     * for the 401 geometry in setPaneScreenSizeAndSite.
     */
    private void addMode401(int n) {
        for (int i = 0; i < 4; i++) {
            PaneScreenView paneScreenView = new PaneScreenView(mContext);
            paneScreenView.setPaneScreenClickListener(this);
            paneScreenView.setPaneScreenID(i);
            setPaneScreenSizeAndSite(paneScreenView, i, 0, n);
            paneScreenView.setTag("paneScreenID" + paneScreenView.getPaneScreenID());
            paneScreenList.add(paneScreenView);
            addView(paneScreenView);
        }
    }

    /**
     * Builds five panes whose position i and ID differ, so that IDs follow one shared ordering
     * across layouts. Mode 500 maps positions 0..4 to IDs 0, 1, 3, 4, 2, and mode 502 maps them to
     * 2, 0, 1, 3, 4. changePaneScreens applies the inverse of the same tables, so the two places
     * change together.
     */
    private void addMode500And502(int n) {
        for (int i = 0; i < 5; i++) {
            PaneScreenView paneScreenView = new PaneScreenView(mContext);
            paneScreenView.setPaneScreenClickListener(this);
            if (paneScreenMode == 502) {
                //把paneScreenID设置为窗格统一排序
                if (i == 0) {
                    paneScreenView.setPaneScreenID(2);
                }
                if (i == 1) {
                    paneScreenView.setPaneScreenID(0);
                }
                if (i == 2) {
                    paneScreenView.setPaneScreenID(1);
                }
                if (i == 3) {
                    paneScreenView.setPaneScreenID(3);
                }
                if (i == 4) {
                    paneScreenView.setPaneScreenID(4);
                }
            } else {
                //把paneScreenID设置为窗格统一排序
                if (i == 0) {
                    paneScreenView.setPaneScreenID(0);
                }
                if (i == 1) {
                    paneScreenView.setPaneScreenID(1);
                }
                if (i == 2) {
                    paneScreenView.setPaneScreenID(3);
                }
                if (i == 3) {
                    paneScreenView.setPaneScreenID(4);
                }
                if (i == 4) {
                    paneScreenView.setPaneScreenID(2);
                }
            }
            setPaneScreenSizeAndSite(paneScreenView, i, 0, n);
            paneScreenView.setTag("paneScreenID" + paneScreenView.getPaneScreenID());
            paneScreenList.add(paneScreenView);
            addView(paneScreenView);
        }
    }

    /**
     * Mode 501 keeps each ID equal to its position. Mode 503 maps positions 0..4 to IDs 2, 3, 0,
     * 1, 4, which the 503 case in changePaneScreens mirrors.
     */
    private void addMode501And503(int n) {
        for (int i = 0; i < 5; i++) {
            PaneScreenView paneScreenView = new PaneScreenView(mContext);
            paneScreenView.setPaneScreenClickListener(this);
            if (paneScreenMode == 501) {
                paneScreenView.setPaneScreenID(i);
            } else {
                //把paneScreenID设置为窗格统一排序
                if (i == 0) {
                    paneScreenView.setPaneScreenID(2);
                }
                if (i == 1) {
                    paneScreenView.setPaneScreenID(3);
                }
                if (i == 2) {
                    paneScreenView.setPaneScreenID(0);
                }
                if (i == 3) {
                    paneScreenView.setPaneScreenID(1);
                }
                if (i == 4) {
                    paneScreenView.setPaneScreenID(4);
                }
            }
            setPaneScreenSizeAndSite(paneScreenView, i, 0, n);
            paneScreenView.setTag("paneScreenID" + paneScreenView.getPaneScreenID());
            paneScreenList.add(paneScreenView);
            addView(paneScreenView);
        }
    }

    /**
     * Builds five panes with IDs equal to positions. setPaneScreenSizeAndSite stacks positions 0
     * to 2 in the left column and makes positions 3 and 4 the full-height middle and right
     * columns.
     */
    private void addMode504(int n) {
        for (int i = 0; i < 5; i++) {
            PaneScreenView paneScreenView = new PaneScreenView(mContext);
            paneScreenView.setPaneScreenClickListener(this);
            //把paneScreenID设置为窗格统一排序
            paneScreenView.setPaneScreenID(i);
            setPaneScreenSizeAndSite(paneScreenView, i, 0, n);
            paneScreenView.setTag("paneScreenID" + paneScreenView.getPaneScreenID());
            paneScreenList.add(paneScreenView);
            addView(paneScreenView);
        }
    }

    /**
     * Builds 2n panes for one large pane plus a right column and a bottom row of small ones. Mode
     * 600 passes 3 for 6 panes, 800 passes 4 for 8, and 1000 passes 5 for 10. IDs equal positions.
     */
    private void addMode1plus_2Nminus1_(int n) {
        Log.d("initPan", n + "");
        for (int i = 0; i < n * 2; i++) {
            PaneScreenView paneScreenView = new PaneScreenView(mContext);
            paneScreenView.setPaneScreenClickListener(this);
            paneScreenView.setPaneScreenID(i);
            setPaneScreenSizeAndSite(paneScreenView, i, 0, n);
            paneScreenView.setTag("paneScreenID" + paneScreenView.getPaneScreenID());
            paneScreenList.add(paneScreenView);
            addView(paneScreenView);
        }
    }

    /**
     * Builds seven panes with IDs equal to positions, for the three-column layout where position 0
     * is the full-height left column.
     */
    private void addMode700(int n) {
        for (int i = 0; i < 7; i++) {
            PaneScreenView paneScreenView = new PaneScreenView(mContext);
            paneScreenView.setPaneScreenClickListener(this);
            paneScreenView.setPaneScreenID(i);
            setPaneScreenSizeAndSite(paneScreenView, i, 0, n);
            paneScreenView.setTag("paneScreenID" + paneScreenView.getPaneScreenID());
            paneScreenList.add(paneScreenView);
            addView(paneScreenView);
        }
    }

    /**
     * Builds seven panes in which positions 5 and 6 swap IDs: position 5 gets ID 6 and position 6
     * gets ID 5. The 701 case in changePaneScreens uses the same swap, sending ID 6 to position 5
     * and ID 5 to position 6.
     */
    private void addMode701(int n) {
        for (int i = 0; i < 7; i++) {
            PaneScreenView paneScreenView = new PaneScreenView(mContext);
            paneScreenView.setPaneScreenClickListener(this);
            if (i == 5) {
                paneScreenView.setPaneScreenID(6);
            } else if (i == 6) {
                paneScreenView.setPaneScreenID(5);
            } else {
                paneScreenView.setPaneScreenID(i);
            }
            setPaneScreenSizeAndSite(paneScreenView, i, 0, n);
            paneScreenView.setTag("paneScreenID" + paneScreenView.getPaneScreenID());
            paneScreenList.add(paneScreenView);
            addView(paneScreenView);
        }
    }

    /**
     * Builds ten panes (4*2+2): two half-size panes on top and two rows of four quarter-width
     * panes below, with IDs equal to positions.
     */
    private void addMode1001(int n) {
        for (int i = 0; i < 4 * 2 + 2; i++) {
            PaneScreenView paneScreenView = new PaneScreenView(mContext);
            paneScreenView.setPaneScreenClickListener(this);
            paneScreenView.setPaneScreenID(i);
            setPaneScreenSizeAndSite(paneScreenView, i, 0, n);
            paneScreenView.setTag("paneScreenID" + paneScreenView.getPaneScreenID());
            paneScreenList.add(paneScreenView);
            addView(paneScreenView);
        }
    }

    /**
     * Builds thirteen panes (4*3+1) around a centre pane spanning 2x2 cells of a 4x4 grid. Mode
     * 1300 keeps each ID equal to its position. Mode 1301 gives positions 0..4 the IDs 1..5 and
     * the centre position 5 ID 0, and positions 6..12 keep their own numbers.
     */
    private void addMode1300And1301(int n) {
        for (int i = 0; i < 4 * 3 + 1; i++) {
            PaneScreenView paneScreenView = new PaneScreenView(mContext);
            paneScreenView.setPaneScreenClickListener(this);
            if (paneScreenMode == 1300) {
                paneScreenView.setPaneScreenID(i);
            } else {
                if (i <= 4) {
                    paneScreenView.setPaneScreenID(i + 1);
                } else if (i == 5) {
                    paneScreenView.setPaneScreenID(0);
                } else {
                    paneScreenView.setPaneScreenID(i);
                }
            }
            setPaneScreenSizeAndSite(paneScreenView, i, 0, n);
            paneScreenView.setTag("paneScreenID" + paneScreenView.getPaneScreenID());
            paneScreenList.add(paneScreenView);
            addView(paneScreenView);
        }
    }

    /**
     * Divisor chosen by addPaneScreens for the current mode and reused by changePaneScreens. It is
     * 0 until addPaneScreens has handled a known mode.
     */
    private int gridSize;

    /**
     * @param paneScreenView
     * @param row            行（非网格模式下为窗格序号）
     * @param col            列
     * @param n              分割数
     */
    private void setPaneScreenSizeAndSite(PaneScreenView paneScreenView, int row, int col, int n) {
        // Computes one pane's size and corner values for the current paneScreenMode. row is a grid
        // row in the n*n modes and a position index in the others. Each branch sets the pane's
        // layout params and its stored width and height, and gives setL and setT the top-left
        // values and setR and setB those values plus the size. When the pane has a play view, its
        // surface container is resized as well, and at the end the pane is either enlarged or laid
        // out.
        int paneScreenWidth = 0;
        int paneScreenHeight = 0;
        // The usable area is two pixels smaller than the block, which leaves a 1-pixel border on
        // every side; that is why each left and top value below adds 1. A 402x302 block gives a
        // 400x300 area.
        int windowWidth = windowBlockWidth - 2;
        int windowHeight = windowBlockHeight - 2;
        switch (paneScreenMode) {
            /*n*n等分网格*/
            case 100:
            case 900:
            case 1600:
            case 400:
                // Cell sizes are truncated to integers: with a 400x300 area and n = 3, cells are
                // 133x100, and the pane at row 1, column 2 gets left 2*133+1 = 267 and top 101.
                // Truncation can leave up to n-1 unused pixels at the right and bottom.
                paneScreenWidth = (int) (1.0f * windowWidth / n); //取整数
                paneScreenHeight = (int) (1.0f * windowHeight / n); //取整数
                paneScreenView.setLayoutParams(new LayoutParams(paneScreenWidth, paneScreenHeight));
                paneScreenView.setPaneScreenWidth(paneScreenWidth);
                paneScreenView.setPaneScreenHeight(paneScreenHeight);
                paneScreenView.setL(col * paneScreenWidth + 1);
                paneScreenView.setT(row * paneScreenHeight + 1);
                paneScreenView.setR(paneScreenView.getL() + paneScreenView.getPaneScreenWidth());
                paneScreenView.setB(paneScreenView.getT() + paneScreenView.getPaneScreenHeight());
                // Only panes that already have a play view have a surface to resize. The surface's
                // parent gets RelativeLayout params of the pane size, the surface gets matching
                // FrameLayout params, and the parent's margins are then set to 1. The params are
                // read back right after being installed, which keeps the
                // RelativeLayout.LayoutParams cast valid.
                if (paneScreenView.getmPlayView() != null) {
                    TextureView surfaceView = (TextureView) paneScreenView.getMsurface();
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(paneScreenWidth, paneScreenHeight);
                    ViewGroup viewGroup = (ViewGroup) surfaceView.getParent();
                    viewGroup.setLayoutParams(layoutParams);
                    surfaceView.setLayoutParams(new FrameLayout.LayoutParams(paneScreenWidth, paneScreenHeight));
                    RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) viewGroup.getLayoutParams();
                    layoutParams1.setMargins(1, 1, 1, 1);
                    viewGroup.setLayoutParams(layoutParams1);
                }
                break;

            /*n等分列*/
            case 200:
            case 300:
                // Each column takes the full area height. With a width of 400 and n = 2, the
                // columns are 200 wide with left values 1 and 201.
                paneScreenWidth = (int) (1.0f * windowWidth / n);
                paneScreenHeight = windowHeight;
                paneScreenView.setLayoutParams(new LayoutParams(paneScreenWidth, paneScreenHeight));
                paneScreenView.setPaneScreenWidth(paneScreenWidth);
                paneScreenView.setPaneScreenHeight(paneScreenHeight);
                paneScreenView.setL(row * paneScreenWidth + 1);
                paneScreenView.setT(1);
                paneScreenView.setR(paneScreenView.getL() + paneScreenView.getPaneScreenWidth());
                paneScreenView.setB(paneScreenView.getT() + paneScreenView.getPaneScreenHeight());
                if (paneScreenView.getmPlayView() != null) {
                    TextureView surfaceView = (TextureView) paneScreenView.getMsurface();
                    ViewGroup viewGroup = (ViewGroup) surfaceView.getParent();
                    RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(paneScreenWidth, paneScreenHeight);
                    viewGroup.setLayoutParams(rllp);
                    surfaceView.setLayoutParams(new FrameLayout.LayoutParams(paneScreenWidth, paneScreenHeight));
                    RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) viewGroup.getLayoutParams();
                    layoutParams1.setMargins(1, 1, 1, 1);
                    viewGroup.setLayoutParams(layoutParams1);
                }
                break;

            case 401:
                // Position 0 is the full-height left third, position 1 the large top-right block,
                // and positions 2 and 3 the bottom cells to its right. For a 300x300 area and n =
                // 3: position 0 is 100x300 at (1,1); position 1 is 200x200 at (101,1); positions 2
                // and 3 are 100x100 with lefts (row-1)*100+1, giving 101 and 201, and top 201.
                if (row == 0) {
                    //左侧整列
                    paneScreenWidth = (int) (1.0f * windowWidth / n);
                    paneScreenHeight = windowHeight;
                    paneScreenView.setLayoutParams(new LayoutParams(paneScreenWidth, paneScreenHeight));
                    paneScreenView.setPaneScreenWidth(paneScreenWidth);
                    paneScreenView.setPaneScreenHeight(paneScreenHeight);
                    paneScreenView.setL(1);
                    paneScreenView.setT(1);
                    paneScreenView.setR(paneScreenView.getL() + paneScreenView.getPaneScreenWidth());
                    paneScreenView.setB(paneScreenView.getT() + paneScreenView.getPaneScreenHeight());
                    if (paneScreenView.getmPlayView() != null) {
                        TextureView surfaceView = (TextureView) paneScreenView.getMsurface();
                        ViewGroup viewGroup = (ViewGroup) surfaceView.getParent();
                        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(paneScreenWidth, paneScreenHeight);
                        viewGroup.setLayoutParams(rllp);
                        surfaceView.setLayoutParams(new FrameLayout.LayoutParams(paneScreenWidth, paneScreenHeight));
                        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) viewGroup.getLayoutParams();
                        layoutParams1.setMargins(1, 1, 1, 1);
                        viewGroup.setLayoutParams(layoutParams1);
                    }
                } else if (row == 1) {
                    //右上大屏
                    paneScreenWidth = (int) (windowWidth - (1.0f * windowWidth / n));
                    paneScreenHeight = (int) (windowHeight - (1.0f * windowHeight / n));
                    paneScreenView.setLayoutParams(new LayoutParams(paneScreenWidth, paneScreenHeight));
                    paneScreenView.setPaneScreenWidth(paneScreenWidth);
                    paneScreenView.setPaneScreenHeight(paneScreenHeight);
                    paneScreenView.setL(((int) (1.0f * windowWidth / n)) + 1);
                    paneScreenView.setT(1);
                    paneScreenView.setR(paneScreenView.getL() + paneScreenView.getPaneScreenWidth());
                    paneScreenView.setB(paneScreenView.getT() + paneScreenView.getPaneScreenHeight());
                    if (paneScreenView.getmPlayView() != null) {
                        TextureView surfaceView = (TextureView) paneScreenView.getMsurface();
                        ViewGroup viewGroup = (ViewGroup) surfaceView.getParent();
                        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(paneScreenWidth, paneScreenHeight);
                        viewGroup.setLayoutParams(rllp);
                        surfaceView.setLayoutParams(new FrameLayout.LayoutParams(paneScreenWidth, paneScreenHeight));
                        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) viewGroup.getLayoutParams();
                        layoutParams1.setMargins(1, 1, 1, 1);
                        viewGroup.setLayoutParams(layoutParams1);
                    }
                } else {
                    /*底部小屏*/
                    paneScreenWidth = (int) (1.0f * windowWidth / n);
                    paneScreenHeight = (int) (1.0f * windowHeight / n);
                    paneScreenView.setLayoutParams(new LayoutParams(paneScreenWidth, paneScreenHeight));
                    paneScreenView.setPaneScreenWidth(paneScreenWidth);
                    paneScreenView.setPaneScreenHeight(paneScreenHeight);
                    paneScreenView.setL(((int) ((row - 1) * 1.0f * windowWidth / n)) + 1);
                    paneScreenView.setT(((int) (windowHeight - (1.0f * windowHeight / n))) + 1);
                    paneScreenView.setR(paneScreenView.getL() + paneScreenView.getPaneScreenWidth());
                    paneScreenView.setB(paneScreenView.getT() + paneScreenView.getPaneScreenHeight());
                    if (paneScreenView.getmPlayView() != null) {
                        TextureView surfaceView = (TextureView) paneScreenView.getMsurface();
                        ViewGroup viewGroup = (ViewGroup) surfaceView.getParent();
                        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(paneScreenWidth, paneScreenHeight);
                        viewGroup.setLayoutParams(rllp);
                        surfaceView.setLayoutParams(new FrameLayout.LayoutParams(paneScreenWidth, paneScreenHeight));
                        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) viewGroup.getLayoutParams();
                        layoutParams1.setMargins(1, 1, 1, 1);
                        viewGroup.setLayoutParams(layoutParams1);
                    }
                }
                break;

            case 500:
            case 502:
                // Position 0 is the full-height left column, and position 4 the full-height right
                // column, whose left is the area width minus one third, plus 1 (201 for a width of
                // 300). Positions 1 to 3 stack in the middle column with tops (row-1)*h/3+1, which
                // gives 1, 101 and 201 for a height of 300.
                if (row == 0) {
                    //左侧整列
                    paneScreenWidth = (int) (1.0f * windowWidth / n);
                    paneScreenHeight = windowHeight;
                    paneScreenView.setLayoutParams(new LayoutParams(paneScreenWidth, paneScreenHeight));
                    paneScreenView.setPaneScreenWidth(paneScreenWidth);
                    paneScreenView.setPaneScreenHeight(paneScreenHeight);
                    paneScreenView.setL(1);
                    paneScreenView.setT(1);
                    paneScreenView.setR(paneScreenView.getL() + paneScreenView.getPaneScreenWidth());
                    paneScreenView.setB(paneScreenView.getT() + paneScreenView.getPaneScreenHeight());
                    if (paneScreenView.getmPlayView() != null) {
                        TextureView surfaceView = (TextureView) paneScreenView.getMsurface();
                        ViewGroup viewGroup = (ViewGroup) surfaceView.getParent();
                        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(paneScreenWidth, paneScreenHeight);
                        viewGroup.setLayoutParams(rllp);
                        surfaceView.setLayoutParams(new FrameLayout.LayoutParams(paneScreenWidth, paneScreenHeight));
                        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) viewGroup.getLayoutParams();
                        layoutParams1.setMargins(1, 1, 1, 1);
                        viewGroup.setLayoutParams(layoutParams1);
                    }
                } else if (row == 4) {
                    //右侧整列
                    paneScreenWidth = (int) (1.0f * windowWidth / n);
                    paneScreenHeight = windowHeight;
                    paneScreenView.setLayoutParams(new LayoutParams(paneScreenWidth, paneScreenHeight));
                    paneScreenView.setPaneScreenWidth(paneScreenWidth);
                    paneScreenView.setPaneScreenHeight(paneScreenHeight);
                    paneScreenView.setL((int) (windowWidth - (1.0f * windowWidth / n)) + 1);
                    paneScreenView.setT(1);
                    paneScreenView.setR(paneScreenView.getL() + paneScreenView.getPaneScreenWidth());
                    paneScreenView.setB(paneScreenView.getT() + paneScreenView.getPaneScreenHeight());
                    if (paneScreenView.getmPlayView() != null) {
                        TextureView surfaceView = (TextureView) paneScreenView.getMsurface();
                        ViewGroup viewGroup = (ViewGroup) surfaceView.getParent();
                        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(paneScreenWidth, paneScreenHeight);
                        viewGroup.setLayoutParams(rllp);
                        surfaceView.setLayoutParams(new FrameLayout.LayoutParams(paneScreenWidth, paneScreenHeight));
                        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) viewGroup.getLayoutParams();
                        layoutParams1.setMargins(1, 1, 1, 1);
                        viewGroup.setLayoutParams(layoutParams1);
                    }
                } else {
                    //中间一列小屏
                    paneScreenWidth = (int) (1.0f * windowWidth / n);
                    paneScreenHeight = (int) (1.0f * windowHeight / n);
                    paneScreenView.setLayoutParams(new LayoutParams(paneScreenWidth, paneScreenHeight));
                    paneScreenView.setPaneScreenWidth(paneScreenWidth);
                    paneScreenView.setPaneScreenHeight(paneScreenHeight);
                    paneScreenView.setL(((int) (1.0f * windowWidth / n)) + 1);
                    paneScreenView.setT(((int) ((row - 1) * 1.0f * windowHeight / n)) + 1);
                    paneScreenView.setR(paneScreenView.getL() + paneScreenView.getPaneScreenWidth());
                    paneScreenView.setB(paneScreenView.getT() + paneScreenView.getPaneScreenHeight());
                    if (paneScreenView.getmPlayView() != null) {
                        TextureView surfaceView = (TextureView) paneScreenView.getMsurface();
                        ViewGroup viewGroup = (ViewGroup) surfaceView.getParent();
                        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(paneScreenWidth, paneScreenHeight);
                        viewGroup.setLayoutParams(rllp);
                        surfaceView.setLayoutParams(new FrameLayout.LayoutParams(paneScreenWidth, paneScreenHeight));
                        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) viewGroup.getLayoutParams();
                        layoutParams1.setMargins(1, 1, 1, 1);
                        viewGroup.setLayoutParams(layoutParams1);
                    }
                }
                break;

            case 501:
            case 503:
                // Positions 0 and 1 are the full-height left and middle columns. Positions 2 to 4
                // stack in the right column with tops (row-2)*h/3+1, which gives 1, 101 and 201
                // for a height of 300.
                if (row == 0) {
                    //左侧整列
                    paneScreenWidth = (int) (1.0f * windowWidth / n);
                    paneScreenHeight = windowHeight;
                    paneScreenView.setLayoutParams(new LayoutParams(paneScreenWidth, paneScreenHeight));
                    paneScreenView.setPaneScreenWidth(paneScreenWidth);
                    paneScreenView.setPaneScreenHeight(paneScreenHeight);
                    paneScreenView.setL(1);
                    paneScreenView.setT(1);
                    paneScreenView.setR(paneScreenView.getL() + paneScreenView.getPaneScreenWidth());
                    paneScreenView.setB(paneScreenView.getT() + paneScreenView.getPaneScreenHeight());
                    if (paneScreenView.getmPlayView() != null) {
                        TextureView surfaceView = (TextureView) paneScreenView.getMsurface();
                        ViewGroup viewGroup = (ViewGroup) surfaceView.getParent();
                        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(paneScreenWidth, paneScreenHeight);
                        viewGroup.setLayoutParams(rllp);
                        surfaceView.setLayoutParams(new FrameLayout.LayoutParams(paneScreenWidth, paneScreenHeight));
                        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) viewGroup.getLayoutParams();
                        layoutParams1.setMargins(1, 1, 1, 1);
                        viewGroup.setLayoutParams(layoutParams1);
                    }
                } else if (row == 1) {
                    //中间整列
                    paneScreenWidth = (int) (1.0f * windowWidth / n);
                    paneScreenHeight = windowHeight;
                    paneScreenView.setLayoutParams(new LayoutParams(paneScreenWidth, paneScreenHeight));
                    paneScreenView.setPaneScreenWidth(paneScreenWidth);
                    paneScreenView.setPaneScreenHeight(paneScreenHeight);
                    paneScreenView.setL(((int) (1.0f * windowWidth / n)) + 1);
                    paneScreenView.setT(1);
                    paneScreenView.setR(paneScreenView.getL() + paneScreenView.getPaneScreenWidth());
                    paneScreenView.setB(paneScreenView.getT() + paneScreenView.getPaneScreenHeight());
                    if (paneScreenView.getmPlayView() != null) {
                        TextureView surfaceView = (TextureView) paneScreenView.getMsurface();
                        ViewGroup viewGroup = (ViewGroup) surfaceView.getParent();
                        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(paneScreenWidth, paneScreenHeight);
                        viewGroup.setLayoutParams(rllp);
                        surfaceView.setLayoutParams(new FrameLayout.LayoutParams(paneScreenWidth, paneScreenHeight));
                        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) viewGroup.getLayoutParams();
                        layoutParams1.setMargins(1, 1, 1, 1);
                        viewGroup.setLayoutParams(layoutParams1);
                    }
                } else {
                    //右侧一列小屏
                    paneScreenWidth = (int) (1.0f * windowWidth / n);
                    paneScreenHeight = (int) (1.0f * windowHeight / n);
                    paneScreenView.setLayoutParams(new LayoutParams(paneScreenWidth, paneScreenHeight));
                    paneScreenView.setPaneScreenWidth(paneScreenWidth);
                    paneScreenView.setPaneScreenHeight(paneScreenHeight);
                    paneScreenView.setL(((int) (windowWidth - (1.0f * windowWidth / n))) + 1);
                    paneScreenView.setT(((int) ((row - 2) * 1.0f * windowHeight / n)) + 1);
                    paneScreenView.setR(paneScreenView.getL() + paneScreenView.getPaneScreenWidth());
                    paneScreenView.setB(paneScreenView.getT() + paneScreenView.getPaneScreenHeight());
                    if (paneScreenView.getmPlayView() != null) {
                        TextureView surfaceView = (TextureView) paneScreenView.getMsurface();
                        ViewGroup viewGroup = (ViewGroup) surfaceView.getParent();
                        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(paneScreenWidth, paneScreenHeight);
                        viewGroup.setLayoutParams(rllp);
                        surfaceView.setLayoutParams(new FrameLayout.LayoutParams(paneScreenWidth, paneScreenHeight));
                        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) viewGroup.getLayoutParams();
                        layoutParams1.setMargins(1, 1, 1, 1);
                        viewGroup.setLayoutParams(layoutParams1);
                    }
                }
                break;

            case 504:
                // Positions 3 and 4 are the full-height middle and right columns. The else branch
                // stacks positions 0 to 2 in the left column with tops row*h/3+1.
                if (row == 3) {
                    paneScreenWidth = (int) (1.0f * windowWidth / n);
                    paneScreenHeight = windowHeight;
                    paneScreenView.setLayoutParams(new LayoutParams(paneScreenWidth, paneScreenHeight));
                    paneScreenView.setPaneScreenWidth(paneScreenWidth);
                    paneScreenView.setPaneScreenHeight(paneScreenHeight);
                    paneScreenView.setL(((int) (1.0f * windowWidth / n)) + 1);
                    paneScreenView.setT(1);
                    paneScreenView.setR(paneScreenView.getL() + paneScreenView.getPaneScreenWidth());
                    paneScreenView.setB(paneScreenView.getT() + paneScreenView.getPaneScreenHeight());
                    if (paneScreenView.getmPlayView() != null) {
                        TextureView surfaceView = (TextureView) paneScreenView.getMsurface();
                        ViewGroup viewGroup = (ViewGroup) surfaceView.getParent();
                        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(paneScreenWidth, paneScreenHeight);
                        viewGroup.setLayoutParams(rllp);
                        surfaceView.setLayoutParams(new FrameLayout.LayoutParams(paneScreenWidth, paneScreenHeight));
                        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) viewGroup.getLayoutParams();
                        layoutParams1.setMargins(1, 1, 1, 1);
                        viewGroup.setLayoutParams(layoutParams1);
                    }
                } else if (row == 4) {
                    paneScreenWidth = (int) (1.0f * windowWidth / n);
                    paneScreenHeight = windowHeight;
                    paneScreenView.setLayoutParams(new LayoutParams(paneScreenWidth, paneScreenHeight));
                    paneScreenView.setPaneScreenWidth(paneScreenWidth);
                    paneScreenView.setPaneScreenHeight(paneScreenHeight);
                    paneScreenView.setL((int) (windowWidth - (1.0f * windowWidth / n)) + 1);
                    paneScreenView.setT(1);
                    paneScreenView.setR(paneScreenView.getL() + paneScreenView.getPaneScreenWidth());
                    paneScreenView.setB(paneScreenView.getT() + paneScreenView.getPaneScreenHeight());
                    if (paneScreenView.getmPlayView() != null) {
                        TextureView surfaceView = (TextureView) paneScreenView.getMsurface();
                        ViewGroup viewGroup = (ViewGroup) surfaceView.getParent();
                        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(paneScreenWidth, paneScreenHeight);
                        viewGroup.setLayoutParams(rllp);
                        surfaceView.setLayoutParams(new FrameLayout.LayoutParams(paneScreenWidth, paneScreenHeight));
                        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) viewGroup.getLayoutParams();
                        layoutParams1.setMargins(1, 1, 1, 1);
                        viewGroup.setLayoutParams(layoutParams1);
                    }
                } else {
                    //左侧一列小屏
                    paneScreenWidth = (int) (1.0f * windowWidth / n);
                    paneScreenHeight = (int) (1.0f * windowHeight / n);
                    paneScreenView.setLayoutParams(new LayoutParams(paneScreenWidth, paneScreenHeight));
                    paneScreenView.setPaneScreenWidth(paneScreenWidth);
                    paneScreenView.setPaneScreenHeight(paneScreenHeight);
                    paneScreenView.setL(1);
                    paneScreenView.setT(((int) (row * 1.0f * windowHeight / n)) + 1);
                    paneScreenView.setR(paneScreenView.getL() + paneScreenView.getPaneScreenWidth());
                    paneScreenView.setB(paneScreenView.getT() + paneScreenView.getPaneScreenHeight());
                    if (paneScreenView.getmPlayView() != null) {
                        TextureView surfaceView = (TextureView) paneScreenView.getMsurface();
                        ViewGroup viewGroup = (ViewGroup) surfaceView.getParent();
                        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(paneScreenWidth, paneScreenHeight);
                        viewGroup.setLayoutParams(rllp);
                        surfaceView.setLayoutParams(new FrameLayout.LayoutParams(paneScreenWidth, paneScreenHeight));
                        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) viewGroup.getLayoutParams();
                        layoutParams1.setMargins(1, 1, 1, 1);
                        viewGroup.setLayoutParams(layoutParams1);
                    }
                }
                break;

            case 700:
                // Position 0 is the full-height left column. Odd positions 1, 3 and 5 fill the
                // middle column, and even positions 2, 4 and 6 fill the right column.
                if (row == 0) {
                    //左侧整列
                    paneScreenWidth = (int) (1.0f * windowWidth / n);
                    paneScreenHeight = windowHeight;
                    paneScreenView.setLayoutParams(new LayoutParams(paneScreenWidth, paneScreenHeight));
                    paneScreenView.setPaneScreenWidth(paneScreenWidth);
                    paneScreenView.setPaneScreenHeight(paneScreenHeight);
                    paneScreenView.setL(1);
                    paneScreenView.setT(1);
                    paneScreenView.setR(paneScreenView.getL() + paneScreenView.getPaneScreenWidth());
                    paneScreenView.setB(paneScreenView.getT() + paneScreenView.getPaneScreenHeight());
                    if (paneScreenView.getmPlayView() != null) {
                        TextureView surfaceView = (TextureView) paneScreenView.getMsurface();
                        ViewGroup viewGroup = (ViewGroup) surfaceView.getParent();
                        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(paneScreenWidth, paneScreenHeight);
                        viewGroup.setLayoutParams(rllp);
                        surfaceView.setLayoutParams(new FrameLayout.LayoutParams(paneScreenWidth, paneScreenHeight));
                        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) viewGroup.getLayoutParams();
                        layoutParams1.setMargins(1, 1, 1, 1);
                        viewGroup.setLayoutParams(layoutParams1);
                    }
                } else if ((row == 1) || (row == 3) || (row == 5)) {
                    /*中间一列*/
                    paneScreenWidth = (int) (1.0f * windowWidth / n);
                    paneScreenHeight = (int) (1.0f * windowHeight / n);
                    paneScreenView.setLayoutParams(new LayoutParams(paneScreenWidth, paneScreenHeight));
                    paneScreenView.setPaneScreenWidth(paneScreenWidth);
                    paneScreenView.setPaneScreenHeight(paneScreenHeight);
                    paneScreenView.setL(((int) (1.0f * windowWidth / n)) + 1);
                    // row/2 - 0.5 turns the odd positions 1, 3 and 5 into cells 0, 1 and 2, so
                    // with a height of 300 the tops are 1, 101 and 201.
                    paneScreenView.setT(((int) (((row / 2.0f - 0.5) * 1.0f * windowHeight) / n)) + 1);
                    paneScreenView.setR(paneScreenView.getL() + paneScreenView.getPaneScreenWidth());
                    paneScreenView.setB(paneScreenView.getT() + paneScreenView.getPaneScreenHeight());
                    if (paneScreenView.getmPlayView() != null) {
                        TextureView surfaceView = (TextureView) paneScreenView.getMsurface();
                        ViewGroup viewGroup = (ViewGroup) surfaceView.getParent();
                        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(paneScreenWidth, paneScreenHeight);
                        viewGroup.setLayoutParams(rllp);
                        surfaceView.setLayoutParams(new FrameLayout.LayoutParams(paneScreenWidth, paneScreenHeight));
                        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) viewGroup.getLayoutParams();
                        layoutParams1.setMargins(1, 1, 1, 1);
                        viewGroup.setLayoutParams(layoutParams1);
                    }
                } else {
                    /*右侧一列*/
                    paneScreenWidth = (int) (1.0f * windowWidth / n);
                    paneScreenHeight = (int) (1.0f * windowHeight / n);
                    paneScreenView.setLayoutParams(new LayoutParams(paneScreenWidth, paneScreenHeight));
                    paneScreenView.setPaneScreenWidth(paneScreenWidth);
                    paneScreenView.setPaneScreenHeight(paneScreenHeight);
                    paneScreenView.setL(((int) (windowWidth - (1.0f * windowWidth / n))) + 1);
                    // row/2 - 1 turns the even positions 2, 4 and 6 into cells 0, 1 and 2, which
                    // gives tops 1, 101 and 201 for a height of 300.
                    paneScreenView.setT(((int) (((row / 2.0f - 1) * 1.0f * windowHeight) / n)) + 1);
                    paneScreenView.setR(paneScreenView.getL() + paneScreenView.getPaneScreenWidth());
                    paneScreenView.setB(paneScreenView.getT() + paneScreenView.getPaneScreenHeight());
                    if (paneScreenView.getmPlayView() != null) {
                        TextureView surfaceView = (TextureView) paneScreenView.getMsurface();
                        ViewGroup viewGroup = (ViewGroup) surfaceView.getParent();
                        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(paneScreenWidth, paneScreenHeight);
                        viewGroup.setLayoutParams(rllp);
                        surfaceView.setLayoutParams(new FrameLayout.LayoutParams(paneScreenWidth, paneScreenHeight));
                        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) viewGroup.getLayoutParams();
                        layoutParams1.setMargins(1, 1, 1, 1);
                        viewGroup.setLayoutParams(layoutParams1);
                    }
                }
                break;
            case 701:

                // Mirror of 700. Even positions 0, 2 and 4 stack in the left column at cell
                // row*0.5, and odd positions 1, 3 and 5 stack in the right column at cell row/2 -
                // 0.5. Position 6 is the full-height middle column.
                if (row == 0 || row == 2 || row == 4) {
                    paneScreenWidth = (int) (1.0f * windowWidth / n);
                    paneScreenHeight = (int) (1.0f * windowHeight / n);
                    paneScreenView.setLayoutParams(new LayoutParams(paneScreenWidth, paneScreenHeight));
                    paneScreenView.setPaneScreenWidth(paneScreenWidth);
                    paneScreenView.setPaneScreenHeight(paneScreenHeight);
                    paneScreenView.setL(1);
                    paneScreenView.setT(((int) (row * 0.5 * 1.0f * windowHeight / n)) + 1);
                    paneScreenView.setR(paneScreenView.getL() + paneScreenView.getPaneScreenWidth());
                    paneScreenView.setB(paneScreenView.getT() + paneScreenView.getPaneScreenHeight());
                    if (paneScreenView.getmPlayView() != null) {
                        TextureView surfaceView = (TextureView) paneScreenView.getMsurface();
                        ViewGroup viewGroup = (ViewGroup) surfaceView.getParent();
                        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(paneScreenWidth, paneScreenHeight);
                        viewGroup.setLayoutParams(rllp);
                        surfaceView.setLayoutParams(new FrameLayout.LayoutParams(paneScreenWidth, paneScreenHeight));
                        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) viewGroup.getLayoutParams();
                        layoutParams1.setMargins(1, 1, 1, 1);
                        viewGroup.setLayoutParams(layoutParams1);
                    }
                } else if ((row == 1) || (row == 3) || (row == 5)) {
                    paneScreenWidth = (int) (1.0f * windowWidth / n);
                    paneScreenHeight = (int) (1.0f * windowHeight / n);
                    paneScreenView.setLayoutParams(new LayoutParams(paneScreenWidth, paneScreenHeight));
                    paneScreenView.setPaneScreenWidth(paneScreenWidth);
                    paneScreenView.setPaneScreenHeight(paneScreenHeight);
                    paneScreenView.setL(((int) (windowWidth - (1.0f * windowWidth / n))) + 1);
                    paneScreenView.setT(((int) (((row / 2.0f - 0.5) * 1.0f * windowHeight) / n)) + 1);
                    paneScreenView.setR(paneScreenView.getL() + paneScreenView.getPaneScreenWidth());
                    paneScreenView.setB(paneScreenView.getT() + paneScreenView.getPaneScreenHeight());
                    if (paneScreenView.getmPlayView() != null) {
                        TextureView surfaceView = (TextureView) paneScreenView.getMsurface();
                        ViewGroup viewGroup = (ViewGroup) surfaceView.getParent();
                        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(paneScreenWidth, paneScreenHeight);
                        viewGroup.setLayoutParams(rllp);
                        surfaceView.setLayoutParams(new FrameLayout.LayoutParams(paneScreenWidth, paneScreenHeight));
                        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) viewGroup.getLayoutParams();
                        layoutParams1.setMargins(1, 1, 1, 1);
                        viewGroup.setLayoutParams(layoutParams1);
                    }
                } else {
                    //中间整列
                    paneScreenWidth = (int) (1.0f * windowWidth / n);
                    paneScreenHeight = windowHeight;
                    paneScreenView.setLayoutParams(new LayoutParams(paneScreenWidth, paneScreenHeight));
                    paneScreenView.setPaneScreenWidth(paneScreenWidth);
                    paneScreenView.setPaneScreenHeight(paneScreenHeight);
                    paneScreenView.setL(((int) (1.0f * windowWidth / n)) + 1);
                    paneScreenView.setT(1);
                    paneScreenView.setR(paneScreenView.getL() + paneScreenView.getPaneScreenWidth());
                    paneScreenView.setB(paneScreenView.getT() + paneScreenView.getPaneScreenHeight());
                    if (paneScreenView.getmPlayView() != null) {
                        TextureView surfaceView = (TextureView) paneScreenView.getMsurface();
                        ViewGroup viewGroup = (ViewGroup) surfaceView.getParent();
                        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(paneScreenWidth, paneScreenHeight);
                        viewGroup.setLayoutParams(rllp);
                        surfaceView.setLayoutParams(new FrameLayout.LayoutParams(paneScreenWidth, paneScreenHeight));
                        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) viewGroup.getLayoutParams();
                        layoutParams1.setMargins(1, 1, 1, 1);
                        viewGroup.setLayoutParams(layoutParams1);
                    }
                }
                break;
            /*一个大屏加右侧一列和底部一行小屏*/
            case 600:
            case 800:
            case 1000:
                // Position 0 spans (n-1)/n of each dimension at (1,1). Its stored width and height
                // are one less than its layout params, and setR and setB receive those stored
                // values directly rather than left plus width. With a 300x300 area and n = 3, the
                // params are 200x200, the stored size 199x199, and the right value 199.
                if (row == 0) {
                    paneScreenWidth = (int) (1.0f * (windowWidth) * (n - 1) / n);
                    paneScreenHeight = (int) (1.0f * (windowHeight) * (n - 1) / n);
                    paneScreenView.setLayoutParams(new LayoutParams(paneScreenWidth, paneScreenHeight));
                    paneScreenView.setPaneScreenWidth(paneScreenWidth - 1);
                    paneScreenView.setPaneScreenHeight(paneScreenHeight - 1);
                    paneScreenView.setL(0 * paneScreenWidth + 1);
                    paneScreenView.setT(0 * paneScreenHeight + 1);
                    paneScreenView.setR(paneScreenView.getPaneScreenWidth());
                    paneScreenView.setB(paneScreenView.getPaneScreenHeight());
                    if (paneScreenView.getmPlayView() != null) {
                        TextureView surfaceView = (TextureView) paneScreenView.getMsurface();
                        ViewGroup viewGroup = (ViewGroup) surfaceView.getParent();
                        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(paneScreenWidth, paneScreenHeight);
                        viewGroup.setLayoutParams(rllp);
                        surfaceView.setLayoutParams(new FrameLayout.LayoutParams(paneScreenWidth, paneScreenHeight));
                        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) viewGroup.getLayoutParams();
                        layoutParams1.setMargins(1, 1, 1, 1);
                        viewGroup.setLayoutParams(layoutParams1);
                    }
                } else {
                    // Small panes take one n-th of each dimension. Their placement below
                    // multiplies this small size, not the large pane's size.
                    paneScreenWidth = (int) (1.0f * windowWidth / n);
                    paneScreenHeight = (int) (1.0f * windowHeight / n);
                    paneScreenView.setLayoutParams(new LayoutParams(paneScreenWidth, paneScreenHeight));
                    paneScreenView.setPaneScreenWidth(paneScreenWidth);
                    paneScreenView.setPaneScreenHeight(paneScreenHeight);
                    if (paneScreenView.getmPlayView() != null) {
                        TextureView surfaceView = (TextureView) paneScreenView.getMsurface();
                        ViewGroup viewGroup = (ViewGroup) surfaceView.getParent();
                        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(paneScreenWidth, paneScreenHeight);
                        viewGroup.setLayoutParams(rllp);
                        surfaceView.setLayoutParams(new FrameLayout.LayoutParams(paneScreenWidth, paneScreenHeight));
                        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) viewGroup.getLayoutParams();
                        layoutParams1.setMargins(1, 1, 1, 1);
                        viewGroup.setLayoutParams(layoutParams1);
                    }
                    // Positions 1 to n-1 fill the right column above the corner cell. For n = 3
                    // and 100-pixel cells, position 1 sits at (201,1) and position 2 at (201,101).
                    if (row < n) {
                        /*右侧一列*/
                        paneScreenView.setL(paneScreenView.getPaneScreenWidth() * (n - 1) + 1);
                        paneScreenView.setT(paneScreenView.getPaneScreenHeight() * (row - 1) + 1);
                        paneScreenView.setR(paneScreenView.getL() + paneScreenView.getPaneScreenWidth());
                        paneScreenView.setB(paneScreenView.getT() + paneScreenView.getPaneScreenHeight());
                        if (paneScreenView.getmPlayView() != null) {
                            TextureView surfaceView = (TextureView) paneScreenView.getMsurface();
                            ViewGroup viewGroup = (ViewGroup) surfaceView.getParent();
                            RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(paneScreenWidth, paneScreenHeight);
                            viewGroup.setLayoutParams(rllp);
                            surfaceView.setLayoutParams(new FrameLayout.LayoutParams(paneScreenWidth, paneScreenHeight));
                            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) viewGroup.getLayoutParams();
                            layoutParams1.setMargins(1, 1, 1, 1);
                            viewGroup.setLayoutParams(layoutParams1);
                        }
                    } else if (row == n * 2 - 1) {
                        /*右下角*/
                        paneScreenView.setL(paneScreenView.getPaneScreenWidth() * (n - 1) + 1);
                        paneScreenView.setT(paneScreenView.getPaneScreenHeight() * (n - 1) + 1);
                        paneScreenView.setR(paneScreenView.getL() + paneScreenView.getPaneScreenWidth());
                        paneScreenView.setB(paneScreenView.getT() + paneScreenView.getPaneScreenHeight());
                        if (paneScreenView.getmPlayView() != null) {
                            TextureView surfaceView = (TextureView) paneScreenView.getMsurface();
                            ViewGroup viewGroup = (ViewGroup) surfaceView.getParent();
                            RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(paneScreenWidth, paneScreenHeight);
                            viewGroup.setLayoutParams(rllp);
                            surfaceView.setLayoutParams(new FrameLayout.LayoutParams(paneScreenWidth, paneScreenHeight));
                            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) viewGroup.getLayoutParams();
                            layoutParams1.setMargins(1, 1, 1, 1);
                            viewGroup.setLayoutParams(layoutParams1);
                        }
                    } else {
                        /*底部一行*/
                        paneScreenView.setL(paneScreenView.getPaneScreenWidth() * (row - n) + 1);
                        paneScreenView.setT(paneScreenView.getPaneScreenHeight() * (n - 1) + 1);
                        paneScreenView.setR(paneScreenView.getL() + paneScreenView.getPaneScreenWidth());
                        paneScreenView.setB(paneScreenView.getT() + paneScreenView.getPaneScreenHeight());
                        if (paneScreenView.getmPlayView() != null) {
                            TextureView surfaceView = (TextureView) paneScreenView.getMsurface();
                            ViewGroup viewGroup = (ViewGroup) surfaceView.getParent();
                            RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(paneScreenWidth, paneScreenHeight);
                            viewGroup.setLayoutParams(rllp);
                            surfaceView.setLayoutParams(new FrameLayout.LayoutParams(paneScreenWidth, paneScreenHeight));
                            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) viewGroup.getLayoutParams();
                            layoutParams1.setMargins(1, 1, 1, 1);
                            viewGroup.setLayoutParams(layoutParams1);
                        }
                    }
                }
                break;
            case 1001:
                // Positions 0 and 1 are half-width, half-height panes side by side on top.
                // Positions 2 to 5 form the third, quarter-height row, and positions 6 to 9 the
                // bottom row.
                if (row == 0 || row == 1) {
                    //顶部两个半屏
                    paneScreenWidth = (int) (1.0f * windowWidth / 2.0f);
                    paneScreenHeight = (int) (1.0f * windowHeight / 2.0f);
                    paneScreenView.setLayoutParams(new LayoutParams(paneScreenWidth, paneScreenHeight));
                    paneScreenView.setPaneScreenWidth(paneScreenWidth);
                    paneScreenView.setPaneScreenHeight(paneScreenHeight);
                    paneScreenView.setL(row * paneScreenWidth + 1);
                    paneScreenView.setT(1);
                    paneScreenView.setR(paneScreenView.getL() + paneScreenView.getPaneScreenWidth());
                    paneScreenView.setB(paneScreenView.getT() + paneScreenView.getPaneScreenHeight());
                    if (paneScreenView.getmPlayView() != null) {
                        TextureView surfaceView = (TextureView) paneScreenView.getMsurface();
                        ViewGroup viewGroup = (ViewGroup) surfaceView.getParent();
                        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(paneScreenWidth, paneScreenHeight);
                        viewGroup.setLayoutParams(rllp);
                        surfaceView.setLayoutParams(new FrameLayout.LayoutParams(paneScreenWidth, paneScreenHeight));
                        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) viewGroup.getLayoutParams();
                        layoutParams1.setMargins(1, 1, 1, 1);
                        viewGroup.setLayoutParams(layoutParams1);
                    }
                } else if (row == 2 || row == 3 || row == 4 || row == 5) {
                    //第三行
                    if (row == 3) {
                        // Position 3 takes the width left after three truncated quarters. With a
                        // width of 402, three quarters truncates to 301, so this pane is 101 wide
                        // while the others are 100.
                        paneScreenWidth = windowWidth - (int) (1.0f * windowWidth * (n - 1) / n);
                    } else {
                        paneScreenWidth = (int) (1.0f * windowWidth / n);
                    }
                    paneScreenHeight = (int) (1.0f * windowHeight / n);
                    paneScreenView.setLayoutParams(new LayoutParams(paneScreenWidth, paneScreenHeight));
                    paneScreenView.setPaneScreenWidth(paneScreenWidth);
                    paneScreenView.setPaneScreenHeight(paneScreenHeight);
                    paneScreenView.setL(((int) ((row - 2) * 1.0f * windowWidth / n)) + 1);
                    // The top is two quarter heights down, just under the top half. Lefts are
                    // (row-2) quarter widths plus 1.
                    paneScreenView.setT(((int) (2 * 1.0f * windowHeight / n)) + 1);
                    paneScreenView.setR(paneScreenView.getL() + paneScreenView.getPaneScreenWidth());
                    paneScreenView.setB(paneScreenView.getT() + paneScreenView.getPaneScreenHeight());
                    if (paneScreenView.getmPlayView() != null) {
                        TextureView surfaceView = (TextureView) paneScreenView.getMsurface();
                        ViewGroup viewGroup = (ViewGroup) surfaceView.getParent();
                        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(paneScreenWidth, paneScreenHeight);
                        viewGroup.setLayoutParams(rllp);
                        surfaceView.setLayoutParams(new FrameLayout.LayoutParams(paneScreenWidth, paneScreenHeight));
                        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) viewGroup.getLayoutParams();
                        layoutParams1.setMargins(1, 1, 1, 1);
                        viewGroup.setLayoutParams(layoutParams1);
                    }
                } else {
                    //最后一行
                    if (row == 7) {
                        // Position 7 likewise takes the remaining width. Bottom-row lefts are
                        // (row-6) quarter widths plus 1, and the top is the area height minus one
                        // quarter, plus 1.
                        paneScreenWidth = windowWidth - (int) (1.0f * windowWidth * (n - 1) / n);
                    } else {
                        paneScreenWidth = (int) (1.0f * windowWidth / n);
                    }
                    paneScreenHeight = (int) (1.0f * windowHeight / n);
                    paneScreenView.setLayoutParams(new LayoutParams(paneScreenWidth, paneScreenHeight));
                    paneScreenView.setPaneScreenWidth(paneScreenWidth);
                    paneScreenView.setPaneScreenHeight(paneScreenHeight);
                    paneScreenView.setL(((int) ((row - 6) * 1.0f * windowWidth / n)) + 1);
                    paneScreenView.setT(((int) (windowHeight - (1.0f * windowHeight / n))) + 1);
                    paneScreenView.setR(paneScreenView.getL() + paneScreenView.getPaneScreenWidth());
                    paneScreenView.setB(paneScreenView.getT() + paneScreenView.getPaneScreenHeight());
                    if (paneScreenView.getmPlayView() != null) {
                        TextureView surfaceView = (TextureView) paneScreenView.getMsurface();
                        ViewGroup viewGroup = (ViewGroup) surfaceView.getParent();
                        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(paneScreenWidth, paneScreenHeight);
                        viewGroup.setLayoutParams(rllp);
                        surfaceView.setLayoutParams(new FrameLayout.LayoutParams(paneScreenWidth, paneScreenHeight));
                        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) viewGroup.getLayoutParams();
                        layoutParams1.setMargins(1, 1, 1, 1);
                        viewGroup.setLayoutParams(layoutParams1);
                    }
                }
                break;
            case 1300:
            case 1301:
                // Positions 0 to 3 form the top row of a 4x4 grid. Position 3 takes the width left
                // after three truncated cells, for example 402 - 3*100 = 102.
                if (row <= 3) {
                    //顶部一行
                    paneScreenWidth = (int) (1.0f * windowWidth / n);
                    paneScreenHeight = (int) (1.0f * windowHeight / n);
                    if (row == 3) {
                        paneScreenView.setLayoutParams(new LayoutParams(windowWidth - paneScreenWidth * 3, paneScreenHeight));
                        paneScreenView.setPaneScreenWidth(windowWidth - paneScreenWidth * 3);
                    } else {
                        paneScreenView.setLayoutParams(new LayoutParams(paneScreenWidth, paneScreenHeight));
                        paneScreenView.setPaneScreenWidth(paneScreenWidth);
                    }
                    paneScreenView.setPaneScreenHeight(paneScreenHeight);
                    paneScreenView.setL(row * paneScreenWidth + 1);
                    paneScreenView.setT(1);
                    paneScreenView.setR(paneScreenView.getL() + paneScreenView.getPaneScreenWidth());
                    paneScreenView.setB(paneScreenView.getT() + paneScreenView.getPaneScreenHeight());
                    if (paneScreenView.getmPlayView() != null) {
                        TextureView surfaceView = (TextureView) paneScreenView.getMsurface();
                        ViewGroup viewGroup = (ViewGroup) surfaceView.getParent();
                        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(paneScreenWidth, paneScreenHeight);
                        viewGroup.setLayoutParams(rllp);
                        surfaceView.setLayoutParams(new FrameLayout.LayoutParams(paneScreenWidth, paneScreenHeight));
                        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) viewGroup.getLayoutParams();
                        layoutParams1.setMargins(1, 1, 1, 1);
                        viewGroup.setLayoutParams(layoutParams1);
                    }
                } else if (row == 4 || row == 7) {
                    //左侧一列
                    paneScreenWidth = (int) (1.0f * windowWidth / n);
                    paneScreenHeight = (int) (1.0f * windowHeight / n);
                    paneScreenView.setLayoutParams(new LayoutParams(paneScreenWidth, paneScreenHeight));
                    paneScreenView.setPaneScreenWidth(paneScreenWidth);
                    paneScreenView.setPaneScreenHeight(paneScreenHeight);
                    paneScreenView.setL(1);
                    // Left-column cells: (row-1)/3 maps positions 4 and 7 to cell rows 1 and 2, so
                    // with 100-pixel cells the tops are 101 and 201.
                    paneScreenView.setT(((int) (((row - 1) / 3.0f) * paneScreenHeight)) + 1);
                    paneScreenView.setR(paneScreenView.getL() + paneScreenView.getPaneScreenWidth());
                    paneScreenView.setB(paneScreenView.getT() + paneScreenView.getPaneScreenHeight());
                    if (paneScreenView.getmPlayView() != null) {
                        TextureView surfaceView = (TextureView) paneScreenView.getMsurface();
                        ViewGroup viewGroup = (ViewGroup) surfaceView.getParent();
                        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(paneScreenWidth, paneScreenHeight);
                        viewGroup.setLayoutParams(rllp);
                        surfaceView.setLayoutParams(new FrameLayout.LayoutParams(paneScreenWidth, paneScreenHeight));
                        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) viewGroup.getLayoutParams();
                        layoutParams1.setMargins(1, 1, 1, 1);
                        viewGroup.setLayoutParams(layoutParams1);
                    }
                } else if (row == 6 || row == 8) {
                    //右侧一列
                    paneScreenWidth = (int) (1.0f * windowWidth / n);
                    paneScreenHeight = (int) (1.0f * windowHeight / n);
                    paneScreenView.setLayoutParams(new LayoutParams(windowWidth - paneScreenWidth * 3, paneScreenHeight));
                    paneScreenView.setPaneScreenWidth(windowWidth - paneScreenWidth * 3);
                    paneScreenView.setPaneScreenHeight(paneScreenHeight);
                    paneScreenView.setL(paneScreenWidth * 3 + 1);
                    // Right-column cells take the leftover width and start after three cells. The
                    // int cast applies to row/2 - 2 before the multiplication, which maps
                    // positions 6 and 8 to cell rows 1 and 2.
                    paneScreenView.setT(((int) (row / 2.0f - 2) * paneScreenHeight) + 1);
                    paneScreenView.setR(paneScreenView.getL() + paneScreenView.getPaneScreenWidth());
                    paneScreenView.setB(paneScreenView.getT() + paneScreenView.getPaneScreenHeight());
                    if (paneScreenView.getmPlayView() != null) {
                        TextureView surfaceView = (TextureView) paneScreenView.getMsurface();
                        ViewGroup viewGroup = (ViewGroup) surfaceView.getParent();
                        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(paneScreenWidth, paneScreenHeight);
                        viewGroup.setLayoutParams(rllp);
                        surfaceView.setLayoutParams(new FrameLayout.LayoutParams(paneScreenWidth, paneScreenHeight));
                        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) viewGroup.getLayoutParams();
                        layoutParams1.setMargins(1, 1, 1, 1);
                        viewGroup.setLayoutParams(layoutParams1);
                    }
                } else if (row == 5) {
                    //中间大屏，占2*2格
                    paneScreenWidth = (int) (1.0f * windowWidth / n) * 2;
                    paneScreenHeight = (int) (1.0f * windowHeight / n) * 2;
                    paneScreenView.setLayoutParams(new LayoutParams(paneScreenWidth, paneScreenHeight));
                    paneScreenView.setPaneScreenWidth(paneScreenWidth);
                    paneScreenView.setPaneScreenHeight(paneScreenHeight);
                    paneScreenView.setL(((int) (1.0f * windowWidth / n)) + 1);
                    paneScreenView.setT(((int) (1.0f * windowHeight / n)) + 1);
                    paneScreenView.setR(paneScreenView.getL() + paneScreenView.getPaneScreenWidth());
                    paneScreenView.setB(paneScreenView.getT() + paneScreenView.getPaneScreenHeight());
                    if (paneScreenView.getmPlayView() != null) {
                        TextureView surfaceView = (TextureView) paneScreenView.getMsurface();
                        ViewGroup viewGroup = (ViewGroup) surfaceView.getParent();
                        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(paneScreenWidth, paneScreenHeight);
                        viewGroup.setLayoutParams(rllp);
                        surfaceView.setLayoutParams(new FrameLayout.LayoutParams(paneScreenWidth, paneScreenHeight));
                        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) viewGroup.getLayoutParams();
                        layoutParams1.setMargins(1, 1, 1, 1);
                        viewGroup.setLayoutParams(layoutParams1);
                    }
                } else {
                    //底部一行
                    if (row == 12) {
                        paneScreenWidth = (int) (1.0f * windowWidth / n);
                        paneScreenHeight = (int) (1.0f * windowHeight / n);
                        paneScreenView.setLayoutParams(new LayoutParams(windowWidth - paneScreenWidth * 3, windowHeight - paneScreenHeight * 3));
                        paneScreenView.setPaneScreenWidth(windowWidth - paneScreenWidth * 3);
                        paneScreenView.setPaneScreenHeight(windowHeight - paneScreenHeight * 3);
                    } else {
                        paneScreenWidth = (int) (1.0f * windowWidth / n);
                        paneScreenHeight = (int) (1.0f * windowHeight / n);
                        paneScreenView.setLayoutParams(new LayoutParams(paneScreenWidth, windowHeight - paneScreenHeight * 3));
                        paneScreenView.setPaneScreenWidth(paneScreenWidth);
                        paneScreenView.setPaneScreenHeight(windowHeight - paneScreenHeight * 3);
                    }
                    paneScreenView.setL((row - 9) * paneScreenWidth + 1);
                    paneScreenView.setT(paneScreenHeight * 3 + 1);
                    paneScreenView.setR(paneScreenView.getL() + paneScreenView.getPaneScreenWidth());
                    paneScreenView.setB(paneScreenView.getT() + paneScreenView.getPaneScreenHeight());
                    if (paneScreenView.getmPlayView() != null) {
                        TextureView surfaceView = (TextureView) paneScreenView.getMsurface();
                        ViewGroup viewGroup = (ViewGroup) surfaceView.getParent();
                        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(paneScreenWidth, paneScreenHeight);
                        viewGroup.setLayoutParams(rllp);
                        surfaceView.setLayoutParams(new FrameLayout.LayoutParams(paneScreenWidth, paneScreenHeight));
                        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) viewGroup.getLayoutParams();
                        layoutParams1.setMargins(1, 1, 1, 1);
                        viewGroup.setLayoutParams(layoutParams1);
                    }
                }
                break;
            default:
                break;
        }
        // A pane that is already enlarged keeps filling the block: its snapshot is refreshed from
        // the values just computed, and largePaneScreen then overwrites its size and position.
        // Other panes are laid out at once, and onLayout lays them out again on each later pass.
        if (paneScreenView.isHasInitSize()) {
            //已放大的子窗口保持放大显示
            paneScreenView.recordInitSize();
            largePaneScreen(paneScreenView);
        } else {
            //按计算出的位置布局
            paneScreenView.layout(paneScreenView.getL(), paneScreenView.getT(), paneScreenView.getR(), paneScreenView.getB());
        }
        LogUtil.i(true, "dcapp----changePaneScreens, width = " + paneScreenView.getPaneScreenWidth() + ", height = "
                + paneScreenView.getPaneScreenHeight() + ", l = " + paneScreenView.getL() + ", t = " + paneScreenView.getT()
                + ", r = " + paneScreenView.getR() + ", b = " + paneScreenView.getB() + ", scaleRateWidth = " + scaleRateWidth
                + ", scaleRateHeight = " + scaleRateHeight + ", paneScreenID = " + paneScreenView.getPaneScreenID());
    }

    /**
     * Called by a pane on a single click. It forwards that pane, not the block, to the window
     * listener.
     */
    @Override
    public void onSingleClick(PaneScreenView paneScreenView) {
        if (windowClickListener != null) {
            windowClickListener.onSingleClick(paneScreenView);
        }
    }

    /**
     * Toggles the pane between its slot and filling the block, using the pane's isHasInitSize as
     * the marker for being enlarged. The static DrawingPaperView mode is set first, before any
     * view changes.
     */
    @Override
    public void onDoubleClick(PaneScreenView paneScreenView) {
        DrawingPaperView.modifyWindow_Mode = DrawingPaperView.SCREEN_MODE_ZOOM;
        // 放大流画面
        if (paneScreenView.isHasInitSize()) {
            // Restoring: every pane is re-enabled and shown, and the other panes' play views are
            // resumed with setPlayState(1) and their surfaces shown. The pane then shrinks back
            // through its own recoverSizeEx.
            isPaneScreenLarge = false;
            for (PaneScreenView paneScreen : paneScreenList) {
                paneScreen.setEnabled(true);
                paneScreen.setVisibility(View.VISIBLE);
                if (!paneScreen.equals(paneScreenView)) {
                    //之前有画面的，置为可见
                    if (paneScreen.getmPlayView() != null) {
                        paneScreen.getmPlayView().setPlayState(1);
                        paneScreen.getMsurface().setVisibility(View.VISIBLE);
                    }
                }
            }
            paneScreenView.recoverSizeEx();
        } else {
            // Enlarging: the pane's current size is snapshotted first, because largePaneScreen
            // overwrites it. All panes are then disabled and hidden, and only the target's
            // visibility is restored before it is enlarged.
            isPaneScreenLarge = true;
            paneScreenView.recordInitSize();
            for (PaneScreenView paneScreen : paneScreenList) {
                paneScreen.setEnabled(false);
                paneScreen.setVisibility(View.INVISIBLE);
            }
            paneScreenView.setVisibility(View.VISIBLE);
            /** paneScreen进入放大操作 */
            largePaneScreen(paneScreenView);
        }
    }

    /**
     * Gives the pane the block's full current width and height at (0,0), without the 1-pixel
     * border of the normal layout, and lays it out immediately. Other panes with play views get
     * setPlayState(0) and hidden surfaces. It is also called from setPaneScreenSizeAndSite, which
     * keeps an enlarged pane full-size after a relayout.
     */
    public void largePaneScreen(PaneScreenView paneScreenView) {
        for (PaneScreenView paneScreen : paneScreenList) {
            if (paneScreen != paneScreenView) {
                //其他有画面的子窗口，置为不可见
                if (paneScreen.getmPlayView() != null) {
                    paneScreen.getmPlayView().setPlayState(0);
                    paneScreen.getMsurface().setVisibility(View.INVISIBLE);
                }
            }
        }
        paneScreenView.setPaneScreenWidth(getWindowBlockWidth());
        paneScreenView.setPaneScreenHeight(getWindowBlockHeight());
        paneScreenView.setL(0);
        paneScreenView.setT(0);
        paneScreenView.setR(paneScreenView.getL() + paneScreenView.getPaneScreenWidth());
        paneScreenView.setB(paneScreenView.getT() + paneScreenView.getPaneScreenHeight());
        paneScreenView.layout(paneScreenView.getL(), paneScreenView.getT(), paneScreenView.getR(), paneScreenView.getB());
        if (paneScreenView.getmPlayView() != null) {
            TextureView surfaceView = (TextureView) paneScreenView.getMsurface();
            ViewGroup viewGroup = (ViewGroup) surfaceView.getParent();
            // LayoutParams here is the inherited RelativeLayout.LayoutParams, so the cast a few
            // statements below holds; the margins are then set to 1 as in the normal layout.
            viewGroup.setLayoutParams(new LayoutParams(paneScreenView.getPaneScreenWidth(), paneScreenView.getPaneScreenHeight()));
            paneScreenView.getMsurface().setLayoutParams(new FrameLayout.LayoutParams(paneScreenView.getPaneScreenWidth(),
                    paneScreenView.getPaneScreenHeight()));
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewGroup.getLayoutParams();
            layoutParams.setMargins(1, 1, 1, 1);
            viewGroup.setLayoutParams(layoutParams);
        }
    }

    /**
     * RelativeLayout first positions the children from their layout params, which carry no rules
     * and so place every pane at the top-left. Each pane is then moved back to the edges stored on
     * it, so the computed arrangement survives every layout pass.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        LogUtil.i(true, "dcapp----onLayout, l = " + l + "----t = " + t + "----r = " + r + "----b = " + b);
        for (PaneScreenView paneScreenView : paneScreenList) {
            paneScreenView.layout(paneScreenView.getL(), paneScreenView.getT(), paneScreenView.getR(), paneScreenView.getB());
        }
    }

    /**
     * Moves the block to the given edges with layout(). When isOnlyMove is false the panes are
     * also recomputed from windowBlockWidth and windowBlockHeight, so those are set beforehand, as
     * recoverSize does.
     */
    public void changeLayout(int l, int t, int r, int b, boolean isOnlyMove) {
        layout(l, t, r, b);
        if (!isOnlyMove) {
            changePaneScreens();
        }
    }

    /**
     * Re-runs setPaneScreenSizeAndSite for every existing pane without creating new ones, using
     * gridSize from the last addPaneScreens. Modes whose IDs differ from their positions choose
     * each position from the pane's ID, so those panes keep their place whatever the list order
     * is.
     */
    public void changePaneScreens() {
        switch (paneScreenMode) {
            /*n*n等分网格*/
            case 100:
            case 900:
            case 1600:
            case 400:
                for (int row = 0; row < gridSize; row++) {
                    for (int col = 0; col < gridSize; col++) {
                        // Guards the row-major index against a list shorter than gridSize squared,
                        // for example one with fewer panes supplied through setPaneScreenList.
                        if (gridSize * row + col < paneScreenList.size()) {
                            PaneScreenView paneScreenView = paneScreenList.get(gridSize * row + col);
                            setPaneScreenSizeAndSite(paneScreenView, row, col, gridSize);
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
                // For these modes the position comes from the list index, so the list order alone
                // decides which slot each pane occupies.
                for (int index = 0; index < paneScreenList.size(); index++) {
                    PaneScreenView paneScreenView = paneScreenList.get(index);
                    setPaneScreenSizeAndSite(paneScreenView, index, 0, gridSize);
                }
                break;
            case 701:
                //ID为5、6的窗格位置互换
                for (int i = 0; i < paneScreenList.size(); i++) {
                    // IDs 5 and 6 swap positions as in addMode701. Every other pane has its list
                    // index written back as its ID and is placed at that index.
                    PaneScreenView paneScreenView = paneScreenList.get(i);
                    if (paneScreenView.getPaneScreenID() == 6) {
                        paneScreenView.setPaneScreenID(6);
                        setPaneScreenSizeAndSite(paneScreenView, 5, 0, gridSize);
                    } else if (paneScreenView.getPaneScreenID() == 5) {
                        paneScreenView.setPaneScreenID(5);
                        setPaneScreenSizeAndSite(paneScreenView, 6, 0, gridSize);
                    } else {
                        paneScreenView.setPaneScreenID(i);
                        setPaneScreenSizeAndSite(paneScreenView, i, 0, gridSize);
                    }
                }
                break;
            case 1301:
                //ID为1~5的窗格依次放在位置0~4，ID为0的窗格放在中间大屏位置
                for (int i = 0; i < paneScreenList.size(); i++) {
                    // ID 0 goes to the centre position 5, IDs 1 to 5 go to positions 0 to 4, and
                    // any other pane goes to its list index. This is the inverse of the 1301
                    // mapping in addMode1300And1301.
                    PaneScreenView paneScreenView = paneScreenList.get(i);
                    if (paneScreenView.getPaneScreenID() > 0 && paneScreenView.getPaneScreenID() <= 5) {
                        setPaneScreenSizeAndSite(paneScreenView, paneScreenView.getPaneScreenID() - 1, 0, gridSize);
                    } else if (paneScreenView.getPaneScreenID() == 0) {
                        setPaneScreenSizeAndSite(paneScreenView, 5, 0, gridSize);
                    } else {
                        setPaneScreenSizeAndSite(paneScreenView, i, 0, gridSize);
                    }
                }
                break;
            case 500:
                // Inverse of the 500 table in addMode500And502: IDs 0, 1, 3, 4 and 2 go to
                // positions 0 to 4.
                for (int i = 0; i < paneScreenList.size(); i++) {
                    PaneScreenView paneScreenView = paneScreenList.get(i);
                    if (paneScreenView.getPaneScreenID() == 0) {
                        setPaneScreenSizeAndSite(paneScreenView, 0, 0, gridSize);
                    }
                    if (paneScreenView.getPaneScreenID() == 1) {
                        setPaneScreenSizeAndSite(paneScreenView, 1, 0, gridSize);
                    }
                    if (paneScreenView.getPaneScreenID() == 3) {
                        setPaneScreenSizeAndSite(paneScreenView, 2, 0, gridSize);
                    }
                    if (paneScreenView.getPaneScreenID() == 4) {
                        setPaneScreenSizeAndSite(paneScreenView, 3, 0, gridSize);
                    }
                    if (paneScreenView.getPaneScreenID() == 2) {
                        setPaneScreenSizeAndSite(paneScreenView, 4, 0, gridSize);
                    }
                }
                break;
            case 502:
                // IDs 2, 0, 1, 3 and 4 go to positions 0 to 4, matching the 502 table.
                for (int i = 0; i < paneScreenList.size(); i++) {
                    PaneScreenView paneScreenView = paneScreenList.get(i);
                    if (paneScreenView.getPaneScreenID() == 2) {
                        setPaneScreenSizeAndSite(paneScreenView, 0, 0, gridSize);
                    }
                    if (paneScreenView.getPaneScreenID() == 0) {
                        setPaneScreenSizeAndSite(paneScreenView, 1, 0, gridSize);
                    }
                    if (paneScreenView.getPaneScreenID() == 1) {
                        setPaneScreenSizeAndSite(paneScreenView, 2, 0, gridSize);
                    }
                    if (paneScreenView.getPaneScreenID() == 3) {
                        setPaneScreenSizeAndSite(paneScreenView, 3, 0, gridSize);
                    }
                    if (paneScreenView.getPaneScreenID() == 4) {
                        setPaneScreenSizeAndSite(paneScreenView, 4, 0, gridSize);
                    }
                }
                break;
            case 503:
                // IDs 2, 3, 0, 1 and 4 go to positions 0 to 4, matching the 503 table.
                for (int i = 0; i < paneScreenList.size(); i++) {
                    PaneScreenView paneScreenView = paneScreenList.get(i);
                    if (paneScreenView.getPaneScreenID() == 2) {
                        setPaneScreenSizeAndSite(paneScreenView, 0, 0, gridSize);
                    }
                    if (paneScreenView.getPaneScreenID() == 3) {
                        setPaneScreenSizeAndSite(paneScreenView, 1, 0, gridSize);
                    }
                    if (paneScreenView.getPaneScreenID() == 0) {
                        setPaneScreenSizeAndSite(paneScreenView, 2, 0, gridSize);
                    }
                    if (paneScreenView.getPaneScreenID() == 1) {
                        setPaneScreenSizeAndSite(paneScreenView, 3, 0, gridSize);
                    }
                    if (paneScreenView.getPaneScreenID() == 4) {
                        setPaneScreenSizeAndSite(paneScreenView, 4, 0, gridSize);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * @param isSelected 是否选中
     */
    public void setChildrenSelected(boolean isSelected) {
        // Sets the selected state on each pane only. The block's own selected state is set through
        // setSelectState.
        for (PaneScreenView paneScreenView : paneScreenList) {
            paneScreenView.setSelected(isSelected);
        }
    }

    /**
     * Detaches each pane from this layout before emptying the list, so none stays behind as a
     * child view. addPaneScreens calls this before it builds new panes.
     */
    private void clearPanes() {
        for (PaneScreenView paneScreen : paneScreenList) {
            removeView(paneScreen);
        }
        paneScreenList.clear();
    }
    private TextView cwb_seq_name;
    /**
     * Lock icon, shown or hidden by setIsShowlock and switched between the lock and unlock images
     * by setIslock.
     */
    private ImageView lockwinimg;
    /**
     * Writes the label into win_number, which the constructor looked up, and does so on the
     * calling thread.
     */
    public void setWindowNumberText(String windowNumber) {
        LogUtil.printDebug("setWindowNumberText text " + windowNumber);
        win_number.setText(windowNumber);
    }

    /**
     * Sets cwb_rl_text, the label that setBindSequence fills with the sequence name.
     */
    public void setText(String s) {
        cwb_rl_text.setText(s);
    }

    /**
     * 设置绑定状态，更新数据和UI
     *
     * @param isBindSequence
     */
    public void setBindSequence(boolean isBindSequence, String seqName) {
        // Stores the flag before anything else, because onClickWindow and onSingleClickCallback
        // read it. The label is set here on the calling thread and again inside the posted pane
        // update.
        this.isBindSequence = isBindSequence;
        if (isBindSequence) {
            setText(seqName);
        }
        setPaneScreenBindSequence(isBindSequence, seqName);
        // Unbinding also removes this window from the bound sequence's ID list and drops the bean.
        // This runs on the calling thread after the UI update has been posted.
        if (!isBindSequence) {
            //绑定状态的更新额外包含绑定数据的清理
            unbindMutableIntegerBean();
        }
    }

    /**
     * 设置绑定状态，只更新数据，不更新UI
     *
     * @param isBindSequence
     */
    public void setBindSequence(boolean isBindSequence) {
        // Flag-only variant that leaves the label, the panes and the bound bean as they are.
        this.isBindSequence = isBindSequence;
    }

    /**
     * 取消绑定
     */
    public void unbindMutableIntegerBean() {
        // Does nothing when no sequence bean is bound.
        if (mbindWndSequenceBean == null) {
            return;
        }
        //根据关闭的windowID在绑定列表中查找对应的位置并移除
        List<MutableIntegerBean> mutableIntegerBeans = mbindWndSequenceBean.getWndIDList();
        // Entries are removed only when the list holds more than one. Searching from the end, the
        // last entry equal to windowBlockID is removed, and the count is set to the size before
        // removal minus one: IDs [3, 5, 7] with windowBlockID 5 become [3, 7] with a count of 2. A
        // single-entry list is left untouched, but the bean reference is still cleared below.
        if (mutableIntegerBeans.size() > 1) {
            for (int i = mutableIntegerBeans.size() - 1; i >= 0; i--) {
                if (mutableIntegerBeans.get(i).getValue() == windowBlockID) {
                    mbindWndSequenceBean.setWndNum(mutableIntegerBeans.size() - 1);//绑定数量-1
                    mutableIntegerBeans.remove(i);
                    break;
                }
            }
        }
        this.mbindWndSequenceBean = null;
    }

    /**
     * Replaces the root layout's background with the given drawable resource.
     */
    private void setBg(int srcid){
        cwb_rl_root.setBackgroundResource(srcid);

    }


    /**
     * 设置paneScreen绑定状态和序列名
     *
     * @param isBindSequence
     * @param seqName
     */
    private void setPaneScreenBindSequence(final boolean isBindSequence, final String seqName) {
        /*在主线程执行UI修改*/
        UiThreadExecutor.runTask(new Runnable() {
            @Override
            public void run() {
                // On binding, the background resource and the label are set. On unbinding, the
                // block is deselected if needed, given the same background resource, and
                // cwb_seq_name is removed. Every pane then receives the new state and name.
                if (isBindSequence) {
                    LogUtil.printDebug("setPaneScreenBindSequence isBindSeq " + isBindSequence + " seqName " + seqName);
                    setBg(R.drawable.shape_wnd_bg_block_unselected);
                    setText(seqName);
                } else {
                    if (WindowBlockView.this.isSelected()) {
                        WindowBlockView.this.setSelected(false);
                    }
                    setBg(R.drawable.shape_wnd_bg_block_unselected);
                    removeView(cwb_seq_name);
                }

                for (PaneScreenView paneScreenView : paneScreenList) {
                    paneScreenView.setBindSeqState(isBindSequence, seqName);
                }
            }
        });
    }


    /**
     * Panes that saveLastMode saved before a mode change. The list is created by the first
     * saveLastMode call, so restoreLastMode needs that call first.
     */
    private List<PaneScreenView> lastPaneScreenList; //用于保存的上一次的窗体分屏信息


    /**
     * Saves the panes carrying channels from the current layout, limited by the pane count that
     * getPaneScrByMode gives for lastMode. If at least that many panes exist, only those among the
     * first lastSize that report isBindChannel are kept; lastMode 400, for example, checks indices
     * 0 to 3. Otherwise every pane with a non-null ChannelInfoBean is kept. Entries are appended,
     * and only restoreLastMode empties the list.
     */
    public void saveLastMode(int lastMode) {
        LogUtil.i(true,"jdoe_此时切换模式" + lastMode);
        if (lastPaneScreenList == null) lastPaneScreenList = new ArrayList<>();
        int lastSize = getPaneScrByMode(lastMode);
        if (paneScreenList.isEmpty()) {

            LogUtil.i(true,"jdoe_此时含有分屏数量为0");
        }else {

            LogUtil.i(true,"jdoe_此时含有分屏数量为" + paneScreenList.size());
        }
        //现有分屏数不少于该模式的分屏数量，以该模式的分屏数量为准
        if (paneScreenList.size() >= lastSize) {
            for (int i = 0; i < lastSize; i++) {
                if (paneScreenList.get(i).isBindChannel()) {
                    lastPaneScreenList.add(paneScreenList.get(i));
                }
            }
        } else {
            //否则保存所有带通道信息的分屏
            for (PaneScreenView paneScrView : paneScreenList) {
                if (paneScrView.getChannelInfoBean() != null) {
                    lastPaneScreenList.add(paneScrView);
                }
            }
        }

    }

    /**
     * Copies each saved pane's channel onto the current pane whose list index equals the saved
     * pane's ID. It must therefore run after the new panes exist, and the new list must be longer
     * than any saved ID. Each target gets setState(1, channel name) and the channel bean, and each
     * saved pane gets this block's ID. The saved list is emptied at the end.
     */
    public void restoreLastMode() {
        if (lastPaneScreenList.isEmpty()) return;
        for (PaneScreenView pane : lastPaneScreenList) {
            paneScreenList.get(pane.getPaneScreenID()).setState(1,pane.getChannelInfoBean().getChannelName());
            pane.setWindowBlockID(getWindowBlockID());
            paneScreenList.get(pane.getPaneScreenID()).setChannelInfoBean(pane.getChannelInfoBean());
        }
        lastPaneScreenList.clear();
    }

    /*清除所有窗体分屏中的绑定画面*/
    public void clearALLBindChannel() {
        // Clears the channel bean only on panes that report isBindChannel; the panes themselves
        // stay in place.
        for (PaneScreenView paneScrView : paneScreenList) {
            if (paneScrView.isBindChannel()) {
                paneScrView.setChannelInfoBean(null);
            }
        }
    }

    /**
     * 设置序列边框样式
     */
    public void setSequenceBorder(boolean isdotted) {
        LogUtil.printDebug("setSequenceBorder isdotted " + isdotted);
        if (isdotted) {
            setBg(R.drawable.shape_wnd_bg_block_unselected);
        } else {
            setBg(R.drawable.shape_wnd_bg_block_unselected);
        }
    }


    /**
     * 选择状态变化
     */
    public void setSelectState(boolean isSelect) {
        // Public wrapper that defers the change of selected state to UiThreadExecutor through
        // setSelect.
        setSelect(isSelect);
    }

    /**
     * 设置选中状态
     */
    private void setSelect(final boolean isSelect) {
        /*在主线程执行UI修改*/
        UiThreadExecutor.runTask(new Runnable() {
            @Override
            public void run() {
                setSelected(isSelect);
            }
        });
    }


    @Override
    public String toString() {
        // Reports only the block ID and the WindowInfoBean's own toString. The bean is
        // dereferenced directly, so it has to be set before this is called.
        return "WindowBlockView{" +
                "windowBlockID=" + windowBlockID +
                "windowInfoBean=" + windowInfoBean.toString()
                +
                '}';
    }
}
