/*
 * Represents one pane of a video-wall layout. It shows a bound channel or sequence name, or hosts
 * a live video surface. Each pane keeps its current geometry and a saved copy: recordInitSize
 * takes the snapshot and recoverSize restores it. Taps go through onClickWindow, which sorts them
 * into single and double clicks for the registered listener. Binding state comes in through
 * setState/setStateUI. Playback runs in order: addPlayView creates the player on the TextureView,
 * startPlay starts it, and onStopOk or ClosePlay tears it down and brings the name label back.
 * Most UI changes are posted through UiThreadExecutor.runTask.
 */
package com.calmetia.univiewkeyboard.decoderapp.view.custom;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.ChannelInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.LogUtil;
import com.calmetia.univiewkeyboard.decoderapp.view.wall.inteface.OnPlayViewStateChangeListener;
import com.calmetia.univiewkeyboard.decoderapp.view.wall.view.MWallPlayView;
import com.calmetia.univiewkeyboard.tools.MyTools;
import com.calmetia.univiewkeyboard.utils.UiThreadExecutor;

/**
 * Panes sort by paneScreenID. The pane also acts as the state listener it passes into each
 * MWallPlayView it creates.
 */
public class PaneScreenView extends RelativeLayout implements Comparable<PaneScreenView>, OnPlayViewStateChangeListener {

    private Handler mHandler;

    // 窗格ID，也代表窗格在屏幕分解率中的位置
    // [1][2]
    // [3][4]
    // [5][6]
    // [7][8][9]
    private int paneScreenID;

    /**
     * Current geometry. The width and height setters also write into the layout params, but
     * left/top/right/bottom are only stored until recoverSize passes them to layout().
     */
    private int paneScreenWidth;
    private int paneScreenHeight;
    private int paneLeft;
    private int paneTop;
    private int paneRight;
    private int paneBottom;


    /**
     * Snapshot of the geometry, filled by recordInitSize. hasInitSize is true from recordInitSize
     * until recoverSize clears it.
     */
    private boolean hasInitSize;
    private int initPaneScreenWidth;
    private int initPaneScreenHeight;
    private int initL;
    private int initT;
    private int initR;
    private int initB;


    // 判断是否绑定
    private int isbound = 0;


    private RelativeLayout cps_rl_pane_bg; // 通道项背景
    private TextView cps_tv_channel_name; // 通道名称

    private ChannelInfoBean channelInfoBean;

    public RelativeLayout playview_container_bg;//窗口绑定后的背景图片 ，窗口绑定后有，播放一半的时候不显示，这个背景图片背景为  @color/gray_808080
    public RelativeLayout mPlayViewContainerRoot;//窗口绑定后的根视图，里边会加 playview_container_bg和msurface

    private TextView windows_Text; //窗口绑定后显示的数字
    private TextureView msurface;

    private ImageView lockpaneimg;

    /**
     * Stays -1 until setWindowBlockID is called.
     */
    private int windowBlockID = -1;
    //是否被锁定了

    public boolean isLock = false;

    public int sequenceStatus = -1;

    public int getWindowBlockID() {
        return windowBlockID;
    }

    public void setWindowBlockID(int windowBlockID) {
        this.windowBlockID = windowBlockID;
    }

    /**
     * Locking shows the lock icon. Unlocking hides the icon, so the unlock image is set on a view
     * that is GONE.
     */
    public void setIslock(boolean islock) {
        this.isLock = islock;
        setIsShowlock(isLock);
        if (islock) {
            lockpaneimg.setImageResource(R.mipmap.lock);
        } else {
            lockpaneimg.setImageResource(R.mipmap.unlock);
        }
    }

    public void setIsShowlock(boolean isShow) {
        if (isShow) {
            lockpaneimg.setVisibility(View.VISIBLE);
        } else {
            lockpaneimg.setVisibility(View.GONE);
        }
    }

    public PaneScreenView(Context context) {
        this(context, null);
    }

    public PaneScreenView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private Context mContext;

    /**
     * Inflates custom_pane_screen into this view and looks up its children. The TextureView starts
     * opaque; startPlay makes it non-opaque and ClosePlay sets it opaque again.
     */
    public PaneScreenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;
        View view = inflate(context, R.layout.custom_pane_screen, this);

        cps_rl_pane_bg = (RelativeLayout) view.findViewById(R.id.cps_rl_pane_bg);
        cps_tv_channel_name = (TextView) view.findViewById(R.id.cps_tv_channel_name);

        mPlayViewContainerRoot = (RelativeLayout) view.findViewById(R.id.play_view_container_root);
        playview_container_bg = (RelativeLayout) view.findViewById(R.id.playview_container_bg);
        windows_Text = (TextView) view.findViewById(R.id.windows_Text);
        msurface = (TextureView) view.findViewById(R.id.mplayveiw);
        lockpaneimg= (ImageView) view.findViewById(R.id.lockpaneimg);
        msurface.setOpaque(true);
    }

    /**
     * Orders by ID with comparisons rather than subtraction, so extreme IDs cannot overflow. For
     * example, pane 3 against pane 7 gives -1.
     */
    @Override
    public int compareTo(PaneScreenView o) {
        if (this.paneScreenID > o.getPaneScreenID()) {
            return 1;
        } else if (this.paneScreenID < o.getPaneScreenID()) {
            return -1;
        } else {
            return 0;
        }
    }

    public int getPaneScreenID() {
        return paneScreenID;
    }

    public void setPaneScreenID(int paneScreenID) {
        this.paneScreenID = paneScreenID;
    }


    public int getInitPaneScreenWidth() {
        return initPaneScreenWidth;
    }

    public void setInitPaneScreenWidth(int initPaneScreenWidth) {
        this.initPaneScreenWidth = initPaneScreenWidth;
    }

    public int getInitPaneScreenHeight() {
        return initPaneScreenHeight;
    }

    public void setInitPaneScreenHeight(int initPaneScreenHeight) {
        this.initPaneScreenHeight = initPaneScreenHeight;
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

    public boolean isHasInitSize() {
        return hasInitSize;
    }

    public void setHasInitSize(boolean hasInitSize) {
        this.hasInitSize = hasInitSize;
    }

    public int getInitB() {
        return initB;
    }

    public void setInitB(int initB) {
        this.initB = initB;
    }

    public int getPaneScreenWidth() {
        return paneScreenWidth;
    }

    /**
     * Casts getLayoutParams to RelativeLayout.LayoutParams. The pane must therefore already carry
     * such params, as it does when its parent is a RelativeLayout, or this call fails.
     */
    public void setPaneScreenWidth(int paneScreenWidth) {
        this.paneScreenWidth = paneScreenWidth;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
        lp.width = paneScreenWidth;
        setLayoutParams(lp);
    }

    public int getPaneScreenHeight() {
        return paneScreenHeight;
    }

    /**
     * Same precondition as setPaneScreenWidth: the pane needs RelativeLayout params before this is
     * called.
     */
    public void setPaneScreenHeight(int paneScreenHeight) {
        this.paneScreenHeight = paneScreenHeight;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
        lp.height = paneScreenHeight;
        setLayoutParams(lp);
    }

    public int getL() {
        return paneLeft;
    }

    public void setL(int paneLeft) {
        this.paneLeft = paneLeft;
    }

    public int getT() {
        return paneTop;
    }

    public void setT(int paneTop) {
        this.paneTop = paneTop;
    }

    public int getR() {
        return paneRight;
    }

    public void setR(int paneRight) {
        this.paneRight = paneRight;
    }

    public int getB() {
        return paneBottom;
    }

    public void setB(int paneBottom) {
        this.paneBottom = paneBottom;
    }

    public int isIsbound() {
        return isbound;
    }

    public void setIsbound(int isbound) {
        this.isbound = isbound;
    }


    public interface OnPaneScreenClickListener {
        void onSingleClick(PaneScreenView paneScreenView);

        void onDoubleClick(PaneScreenView paneScreenView);
    }

    public interface OnWindowClickListener {
        void onDoubleClick(WindowBlockView windowBlockView);
    }

    /**
     * count is the number of taps in the current sequence, and firClick is the time of the tap
     * that started it.
     */
    private int count = 0;
    private long firClick;
    private static final int DOUBLE_TIME = 500;

    /**
     * Trace: the first tap sets count to 1, fires a single click and stores its time. A second tap
     * 300 ms later is under 500, so it fires a double click and resets count to 0. A second tap
     * after 600 ms instead counts as a new single click with count 1, so a third tap soon after
     * can still pair into a double. The first tap of any double also fires a single click, and
     * only single clicks set the static window mode.
     */
    public void onClickWindow() {
        UiThreadExecutor.runTask(new Runnable() {
            @Override
            public void run() {
                ++count;
                if (count == 2) {
                    long secClick = System.currentTimeMillis();
                    if (secClick - firClick < DOUBLE_TIME) {
                        onDoubleClickCallback();
                        firClick = 0;
                        count = 0;
                    } else {
                        onSingleClickCallback();
                        firClick = System.currentTimeMillis();
                        count = 1;
                        DrawingPaperView.modifyWindow_Mode = DrawingPaperView.WINDOW_MODE_SINGLECLICK;
                    }
                } else {
                    firClick = System.currentTimeMillis();
                    onSingleClickCallback();
                    DrawingPaperView.modifyWindow_Mode = DrawingPaperView.WINDOW_MODE_SINGLECLICK;
                }
            }
        });
    }

    private void onSingleClickCallback() {
        LogUtil.i(true, "dcapp----paneScreen onSingleClickCallback");

        if (paneScreenClickListener != null) {
            LogUtil.printDebug("paneScreen onSingleClickCallback ");
            paneScreenClickListener.onSingleClick(this);
        }
    }

    private void onDoubleClickCallback() {
        LogUtil.i(true, "dcapp----paneScreen onDoubleClickCallback");

        if (paneScreenClickListener != null) {
            paneScreenClickListener.onDoubleClick(this);
        }
    }

    private OnPaneScreenClickListener paneScreenClickListener;

    public OnPaneScreenClickListener getPaneScreenClickListener() {
        return paneScreenClickListener;
    }

    public void setPaneScreenClickListener(OnPaneScreenClickListener paneScreenClickListener) {
        this.paneScreenClickListener = paneScreenClickListener;
    }

    /**
     * Call this before changing the geometry, so that recoverSize has something to return to.
     */
    public void recordInitSize() {
        setHasInitSize(true);
        setInitPaneScreenWidth(getPaneScreenWidth());
        setInitPaneScreenHeight(getPaneScreenHeight());
        setInitL(getL());
        setInitT(getT());
        setInitR(getR());
        setInitB(getB());
    }


    /**
     * Empty text selects the selector_wnd_bg_bound background and non-empty text selects
     * selector_wnd_pane_bound. Through setBg, this also runs resetbgview.
     */
    public void setText(String text) {
        if (TextUtils.isEmpty(text)) {
            setBg(R.drawable.selector_wnd_bg_bound);
        } else {
            setBg(R.drawable.selector_wnd_pane_bound);
        }
        LogUtil.printDebug("PaneScreenView setText " + text);

        cps_tv_channel_name.setText(text);

    }

    private void setBg(int resourceID) {
        resetbgview();
        cps_rl_pane_bg.setBackgroundResource(resourceID);
    }

    /**
     * Posts recoverSize through UiThreadExecutor.runTask instead of running it here.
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
     * Restores width and height through the layout params, then calls layout() at the saved bounds
     * at once. If a player exists, the surface is also resized to match. If recordInitSize was
     * never called, every saved value is still 0, so the pane collapses to 0x0.
     */
    public void recoverSize() {
        setHasInitSize(false);
        setPaneScreenWidth(getInitPaneScreenWidth());
        setPaneScreenHeight(getInitPaneScreenHeight());
        setL(getInitL());
        setT(getInitT());
        setR(getInitR());
        setB(getInitB());

        layout(getL(), getT(), getR(), getB());
        if (getmPlayView() != null)
            msurface.setLayoutParams(new FrameLayout.LayoutParams(getPaneScreenWidth(), getPaneScreenHeight()));

    }

    /**
     * Posts setStateUI with the given state and name through UiThreadExecutor.runTask.
     */
    public void setState(int state, String channelName) {

        UiThreadExecutor.runTask(new Runnable() {
            @Override
            public void run() {
                setStateUI(state, channelName);
            }
        });
    }


    /**
     * Hides the background overlay unless a player exists and has already played. It returns early
     * if the overlay is already INVISIBLE.
     */
    private void resetbgview() {
        if (playview_container_bg.getVisibility() == View.INVISIBLE) {
            return;
        }
        if (getmPlayView() == null) {
            playview_container_bg.setVisibility(View.INVISIBLE);
        } else {
            if (!getmPlayView().isPlayed()) playview_container_bg.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Skips setText only when both the new and the current text are non-empty and equal.
     */
    public void setWindows_Text(String text) {
        LogUtil.printDebug("setWindows_Text windowsid " + text);
        resetbgview();
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(windows_Text.getText()) || !text.equals(windows_Text.getText().toString())) {
            windows_Text.setText(text);
        }
    }


    private int winPaneSize = -1;

    public int getWinPaneSize() {
        return winPaneSize;
    }

    public void setWinPaneSize(int winPaneSize) {
        this.winPaneSize = winPaneSize;
    }


    // 0: 未绑定, 1: 已绑定, 2: 绑定失败
    public void setStateUI(int state, String channelName) {
        // The state is stored before the switch, so an unknown value is still recorded even though
        // it changes nothing on screen. State 0 also drops the channel bean.
        isbound = state;

        switch (state) {
            case 0:
                setText("");
                channelInfoBean = null;
                break;
            case 1:
                setText(channelName);

                if (!TextUtils.isEmpty(windows_Text.getText())) {
                    String windowsid = windows_Text.getText().toString();
                    if (windowsid.equals(getResources().getString(R.string.Unbound))) {

                    }
                }

                break;
            // This case acts only when no channel bean is set. setText then receives non-empty
            // text, so the final background is selector_wnd_pane_bound rather than the one passed
            // to setBg just before.
            case 2:

                if (this.channelInfoBean == null) {
                    setBg(R.drawable.selector_wnd_bg_bound);
                    setText(channelName + ": " + getResources().getString(R.string.bind_live_failed));
                }

                break;
        }

    }

    /**
     * An empty sequence name falls back to "sequence". Both branches clear channelInfoBean, so
     * isBindChannel reports false while a sequence is bound.
     */
    public void setBindSeqState(boolean isBindSeq, String seqName) {
        if (isBindSeq) {
            if (TextUtils.isEmpty(seqName))
                seqName = "sequence";
            if (!TextUtils.isEmpty(windows_Text.getText())) {
                String windowsid = windows_Text.getText().toString();
                if (windowsid.equals(getResources().getString(R.string.Unbound))) {

                }
            }
            setText(seqName);
        } else {
            setText("");
        }

        channelInfoBean = null;
    }

    public ChannelInfoBean getChannelInfoBean() {
        return channelInfoBean;
    }

    public void setChannelInfoBean(ChannelInfoBean channelInfoBean) {
        this.channelInfoBean = channelInfoBean;
    }

    /**
     * False after setStateUI(0) or setBindSeqState, since both clear the bean.
     */
    public boolean isBindChannel() {

        return channelInfoBean != null;
    }


    public void setSelectState(final boolean isSelect) {
        setSelect(isSelect);
    }


    /**
     * Posts setSelected. On a ViewGroup, this also passes the selected state down to the child
     * views.
     */
    public void setSelect(final boolean isSelect) {
        UiThreadExecutor.runTask(new Runnable() {
            @Override
            public void run() {
                setSelected(isSelect);
            }
        });
    }

    private MWallPlayView mPlayView;

    /**
     * Returns null without a surface. Otherwise it passes the channel bean to
     * MyTools.getRtspUrlFromDb and creates the player on msurface with this pane as listener. It
     * then swaps the name label for the video container. isPlay becomes true here, before
     * startPlay has run.
     */
    public MWallPlayView addPlayView(Handler mhandler) {

        if (msurface == null) {
            return null;
        }
        playview_container_bg.setVisibility(View.VISIBLE);
        MyTools.getRtspUrlFromDb(mContext, channelInfoBean);
        mPlayView = new MWallPlayView(mContext, channelInfoBean, this, msurface);
        mHandler = mhandler;
        msurface.setFocusable(true);
        msurface.setFocusableInTouchMode(true);

        mPlayViewContainerRoot.setVisibility(View.VISIBLE);
        cps_tv_channel_name.setVisibility(View.GONE);

        msurface.setVisibility(View.VISIBLE);
        isPlay = true;
        return mPlayView;

    }

    public TextureView getMsurface() {
        return msurface;
    }

    /**
     * volatile, so a write made on one thread is visible to readers on other threads.
     */
    public volatile boolean isPlay = false;

    /**
     * Returns -1 if addPlayView has not created a player. Otherwise it makes the surface
     * non-opaque and returns the result of RealPlay.
     */
    public int startPlay() {
        if (mPlayView == null) return -1;
        msurface.setOpaque(false);
        return mPlayView.RealPlay();
    }

    /**
     * Ignores a success that arrives after ClosePlay has cleared the player, so isPlay is not set
     * back to true.
     */
    @Override
    public void onPlayOk(long lhanhlde) {
        if (mPlayView == null) {

            return;
        }
        isPlay = true;

    }

    /**
     * Posts ClosePlay through UiThreadExecutor.runTask instead of running it in this callback.
     */
    @Override
    public void onStopOk() {
        UiThreadExecutor.runTask(new Runnable() {
            @Override
            public void run() {
                ClosePlay();
            }
        });
    }

    /**
     * Stops the player, then detaches the surface from its container and hides the overlay. It
     * shows the name label and brings both texts to the front, then clears mPlayView and isPlay.
     * Invalidate and requestLayout redraw the pane without video.
     */
    public void ClosePlay() {
        closeLive();
        msurface.setOpaque(true);

        mPlayViewContainerRoot.removeView(msurface);
        msurface.setVisibility(View.INVISIBLE);
        playview_container_bg.setVisibility(View.INVISIBLE);
        cps_tv_channel_name.setVisibility(View.VISIBLE);


        windows_Text.bringToFront();
        cps_tv_channel_name.bringToFront();

        mPlayView = null;
        isPlay = false;

        mPlayViewContainerRoot.invalidate();
        this.requestLayout();
    }

    @Override
    public void onPlayFail(int type, int errorcode) {
    }


    @Override
    public void onYunTaiOperateFail(int errorcode) {

    }


    /**
     * StopPlay runs only when a player exists, but isPlay is cleared in either case.
     */
    private void closeLive() {
        if (mPlayView != null) {
            mPlayView.StopPlay();
        }
        isPlay = false;
    }

    public MWallPlayView getmPlayView() {
        return mPlayView;
    }

    public void setmPlayView(MWallPlayView mPlayView) {
        this.mPlayView = mPlayView;
    }

    /**
     * After the normal layout pass, stretches the surface to the stored pane width and height at
     * 0,0 within its own parent. The l/t/r/b arguments are only logged.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        LogUtil.i(true, "dcapp----onLayout, l = " + l + "----t = " + t + "----r = " + r + "----b = " + b);
        if (msurface != null) {


            msurface.layout(0, 0, paneScreenWidth, paneScreenHeight);
        }

    }


}
