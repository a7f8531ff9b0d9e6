/*
 * A single pane of a stitched display wall: a RelativeLayout that inflates custom_pane_screen and
 * holds a channel-name label, a window-id label, a lock icon and a TextureView for live video.
 * Callers drive it along three paths. Bind state and labels go through setStateUI, setBindSeqState
 * and setWindows_Text. Sizes are saved by recordInitSize and restored by recoverSize. For
 * playback, addPlayView must run before startPlay, and ClosePlay undoes both. Clicks arriving
 * through onClickWindow are sorted into single and double clicks and reported to an
 * OnPaneScreenClickListener, and panes sort by paneScreenID.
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

@Deprecated
public class PaneScreenViewStich extends RelativeLayout implements Comparable<PaneScreenViewStich>, OnPlayViewStateChangeListener {
    /**
     * Maximum gap in milliseconds between two onClickWindow calls for them to count as a double
     * click.
     */
    private static final int DOUBLE_TIME = 500; //双击
    /**
     * 拼接的窗口小块ID
     */
    private int paneScreenID;
    /**
     * 原始的屏幕宽、高及距窗口左边、顶边、右边、底边的距离
     */
    private int initPaneScreenWidth, initPaneScreenHeight, initL, initT, initR, initB;
    /**
     * True after recordInitSize has saved a size, and false again once recoverSize has restored
     * it.
     */
    private boolean hasInitSize;
    /**
     * 屏幕宽、高及距窗口左边、顶边、右边、底边的距离
     */
    private int paneScreenWidth, paneScreenHeight, left, top, right, bottom;
    /**
     * 是否已绑定（0-未绑定，1-已绑定，2-绑定失败）
     */
    private int isbound = 0;
    private TextView cps_tv_channel_name;
    private ImageView lockpaneimg;
    private RelativeLayout cps_rl_pane_bg;
    private TextView windows_Text;
    private int windowBlockID = -1;
    /**
     * Written by setIslock, which also updates the icon; assigning this field directly leaves the
     * icon as it was.
     */
    public boolean isLock = false;

    public int getWindowBlockID() {
        return windowBlockID;
    }

    public void setWindowBlockID(int windowBlockID) {
        this.windowBlockID = windowBlockID;
    }


    public int sequenceStatus = -1;

    //画面所在的窗口行列数
    private int winPaneSize = -1;
    private boolean isSelectBlock = false;
    /**
     * 播放结构
     */
    public RelativeLayout mPlayViewContainerRoot;
    public RelativeLayout playview_container_bg;
    private Context mContext;
    private ChannelInfoBean channelInfoBean;
    /**
     * Click counter for onClickWindow: it becomes 1 on a first click and drops back to 0 or 1
     * whenever it reaches 2, so it never stays at 2.
     */
    private int count;
    /**
     * Time of the click that opened the current double-click window, or 0 right after a double
     * click.
     */
    private long firClick;
    private OnPaneScreenClickListener paneScreenClickListener;
    private Handler mHandler;
    private TextureView msurface;
    private MWallPlayView mPlayView;
    /**
     * Volatile so that a read on another thread sees the latest write; addPlayView and onPlayOk
     * set it true, and closeLive and ClosePlay set it false.
     */
    public volatile boolean isPlay;

    public PaneScreenViewStich(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        View view = inflate(context, R.layout.custom_pane_screen, this);
        cps_rl_pane_bg = (RelativeLayout) view.findViewById(R.id.cps_rl_pane_bg);
        cps_tv_channel_name = (TextView) view.findViewById(R.id.cps_tv_channel_name);
        mPlayViewContainerRoot = (RelativeLayout) view.findViewById(R.id.play_view_container_root);
        playview_container_bg = (RelativeLayout) view.findViewById(R.id.playview_container_bg);
        windows_Text = (TextView) view.findViewById(R.id.windows_Text);
        msurface = (TextureView) view.findViewById(R.id.mplayveiw);
        lockpaneimg = (ImageView) view.findViewById(R.id.lockpaneimg);
        // The surface stays opaque while idle; startPlay makes it transparent and ClosePlay makes
        // it opaque again.
        msurface.setOpaque(true);
    }

    /**
     * Both shorter constructors end in the three-argument one, so every instance inflates the
     * layout and finds its child views.
     */
    public PaneScreenViewStich(Context context) {
        this(context, null);
    }

    public PaneScreenViewStich(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The icon only shows when locked: unlocking sets the unlock image but also hides the icon
     * through setIsShowlock(false).
     */
    public void setIslock(boolean islock) {
        this.isLock = islock;
        setIsShowlock(islock);
        if (islock) {
            lockpaneimg.setImageResource(R.mipmap.lock);
        } else {
            lockpaneimg.setImageResource(R.mipmap.unlock);
        }
    }

    public void setIsShowlock(boolean isShow) {
        if (isShow) {
            lockpaneimg.setVisibility(VISIBLE);
        } else {
            lockpaneimg.setVisibility(GONE);
        }

    }


    @Override
    public int compareTo(PaneScreenViewStich o) { // 重写 compareTo 方法
        // Orders panes by ascending paneScreenID, with equal IDs comparing as 0. Comparing the
        // ints instead of subtracting them cannot overflow for IDs that are far apart.
        if (paneScreenID > o.getPaneScreenID()) {
            return 1;
        } else if (paneScreenID < o.getPaneScreenID()) {
            return -1;
        } else {
            return 0;
        }
    }

    public int getPaneScreenID() {
        return this.paneScreenID;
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

    public void setInitL(int l) {
        this.initL = l;
    }

    public int getInitT() {
        return initT;
    }

    public void setInitT(int t) {
        this.initT = t;
    }

    public int getInitR() {
        return initR;
    }

    public void setInitR(int r) {
        this.initR = r;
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

    public void setInitB(int b) {
        this.initB = b;
    }

    public int getPaneScreenWidth() {
        return paneScreenWidth;
    }

    /**
     * Also writes the width into the current layout params, which must already exist and be
     * RelativeLayout.LayoutParams or the cast or assignment fails; setLayoutParams then requests a
     * new layout.
     */
    public void setPaneScreenWidth(int paneScreenWidth) {
        this.paneScreenWidth = paneScreenWidth;
        LayoutParams lp = (LayoutParams) this.getLayoutParams();
        lp.width = paneScreenWidth;
        this.setLayoutParams(lp);
    }

    public int getPaneScreenHeight() {
        return paneScreenHeight;
    }

    /**
     * Works like setPaneScreenWidth, but for the height.
     */
    public void setPaneScreenHeight(int paneScreenHeight) {
        this.paneScreenHeight = paneScreenHeight;
        LayoutParams lp = (LayoutParams) this.getLayoutParams();
        lp.height = paneScreenHeight;
        this.setLayoutParams(lp);
    }

    public int getL() {
        return left;
    }

    /**
     * These bounds are fields of this class only; setting them does not move the view until
     * recoverSize passes them to layout().
     */
    public void setL(int left) {
        this.left = left;
    }

    public int getT() {
        return top;
    }

    public void setT(int top) {
        this.top = top;
    }

    public int getR() {
        return right;
    }

    public void setR(int right) {
        this.right = right;
    }

    public int getB() {
        return bottom;
    }

    public void setB(int bottom) {
        this.bottom = bottom;
    }

    public int isIsbound() {
        return isbound;
    }

    public void setIsbound(int isbound) {
        this.isbound = isbound;
    }

    /**
     * The first click fires a single click at once and records its time. A second click within
     * DOUBLE_TIME fires a double click and resets the count, and a later one counts as a new first
     * click. For example, clicks at 1000 ms and 1300 ms give a single then a double (300 < 500);
     * clicks at 1000 ms and 1700 ms give two singles, and the second one restarts the window at
     * 1700 ms.
     */
    public void onClickWindow() {
        UiThreadExecutor.runTask(new Runnable() {
            @Override
            public void run() {
                count++;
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
                        // Each single click also sets the shared static
                        // DrawingPaperView.modifyWindow_Mode to single-click mode; a double click
                        // leaves it unchanged.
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

    /**
     * Both callbacks pass this pane to the listener and only log when no listener is set.
     */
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

    /**
     * Saves the size and bounds for recoverSize; call it after the current values are set, since
     * it copies whatever the fields hold at that moment.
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
     * Empty or null text picks the selector_wnd_bg_bound background and any other text picks
     * selector_wnd_pane_bound; setBg may first hide the play background.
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

    /**
     * resetbgview runs before every background change, so the play background is hidden unless a
     * played stream is on it.
     */
    private void setBg(int res) {
        resetbgview();
        cps_rl_pane_bg.setBackgroundResource(res);
    }

    /**
     * Same as recoverSize, but scheduled through UiThreadExecutor like setState, setSelect and
     * onStopOk.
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
     * Restores the values saved by recordInitSize and clears hasInitSize. Without an earlier
     * recordInitSize the saved values are the int default 0, so the pane is set to zero width and
     * height.
     */
    public void recoverSize() {
        setHasInitSize(false);
        setPaneScreenWidth(getInitPaneScreenWidth());
        setPaneScreenHeight(getInitPaneScreenHeight());
        setL(getInitL());
        setT(getInitT());
        setR(getInitR());
        setB(getInitB());
        // layout() applies the restored bounds at once; the surface is resized only while a play
        // view exists.
        layout(getL(), getT(), getR(), getB());
        if (getmPlayView() != null) {
            msurface.setLayoutParams(new FrameLayout.LayoutParams(getPaneScreenWidth(), getPaneScreenHeight()));
        }
    }


    /**
     * 0-未绑定，1-已绑定，2-绑定失败
     *
     * @param bindStatus
     * @param channelName
     */
    public void setState(final int bindStatus, final String channelName) {
        UiThreadExecutor.runTask(new Runnable() {
            @Override
            public void run() {
                setStateUI(bindStatus, channelName);
            }
        });
    }

    /**
     * Returns at once if the play background is already invisible; otherwise it hides it when
     * there is no play view or the play view reports it has not played.
     */
    private void resetbgview() {
        if (playview_container_bg.getVisibility() == View.INVISIBLE) {
            return;
        }
        if (getmPlayView() == null) {
            playview_container_bg.setVisibility(View.INVISIBLE);
        } else {
            if (!getmPlayView().isPlayed()) {
                playview_container_bg.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * resetbgview runs even when the text is unchanged; the label is rewritten only when the new
     * text differs from the non-empty text already shown.
     */
    public void setWindows_Text(String windowsid) {
        LogUtil.printDebug("setWindows_Text windowsid " + windowsid);
        resetbgview();
        if (!TextUtils.isEmpty(windowsid) && !TextUtils.isEmpty(windows_Text.getText()) && windowsid.equals(windows_Text.getText().toString())) {
            return;
        }
        windows_Text.setText(windowsid);
    }

    public int getWinPaneSize() {
        return winPaneSize;
    }

    public void setWinPaneSize(int winPaneSize) {
        this.winPaneSize = winPaneSize;
    }


    /**
     * bindStatus is stored in isbound for any value; values outside 0 to 2 change nothing else.
     */
    public void setStateUI(final int bindStatus, final String channelName) {
        isbound = bindStatus;
        switch (bindStatus) {
            // Unbound: clears the label and forgets the channel, so isBindChannel returns false.
            case 0:
                setText("");
                channelInfoBean = null;
                break;
            case 1:
                setText(channelName);
                if (!TextUtils.isEmpty(windows_Text.getText())) {
                    String text = windows_Text.getText().toString();
                    if (text.equals(getResources().getString(R.string.Unbound))) {
                        break;
                    }
                }
                break;
            // Bind failure: the failure message is shown only when no channel is recorded; with a
            // channel set, only isbound changes.
            case 2:
                if (channelInfoBean == null) {
                    setBg(R.drawable.selector_wnd_bg_bound);
                    setText(channelName + ": " + getResources().getString(R.string.bind_live_failed));
                }
                break;
            default:
                break;
        }

    }

    /**
     * Shows the sequence name, or "sequence" when it is null or empty, and clears the label when
     * unbinding. In both cases the channel is forgotten, so isBindChannel returns false
     * afterwards.
     */
    public void setBindSeqState(boolean isBindSeq, String seqName) {
        if (isBindSeq) {
            seqName = TextUtils.isEmpty(seqName) ? "sequence" : seqName;
            if (!TextUtils.isEmpty(windows_Text.getText())) {
                String text = windows_Text.getText().toString();
                if (text.equals(getResources().getString(R.string.Unbound))) {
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
     * True whenever a channel bean is recorded, whatever isbound holds.
     */
    public boolean isBindChannel() {
        return channelInfoBean != null;
    }


    public void setSelectState(boolean mForcus) {
        setSelect(mForcus);
    }

    public boolean isSelectBlock() {
        return isSelectBlock;
    }


    /**
     * isSelectBlock changes at once, but the View's selected state is set later through
     * UiThreadExecutor, so the two can differ until that task has run.
     */
    public void setSelect(final boolean isSelect) {
        isSelectBlock = isSelect;
        UiThreadExecutor.runTask(new Runnable() {
            @Override
            public void run() {
                setSelected(isSelect);
            }
        });
    }

    /**
     * Returns null when there is no surface. Otherwise it builds the play view for the current
     * channelInfoBean on this pane's surface and swaps the name label for the surface. It sets
     * isPlay before any stream has started, and startPlay must follow to begin playback.
     */
    public MWallPlayView addPlayView(Handler handler) {
        if (msurface == null) {
            return null;
        }
        playview_container_bg.setVisibility(View.VISIBLE);
        MyTools.getRtspUrlFromDb(mContext, channelInfoBean);
        mPlayView = new MWallPlayView(mContext, channelInfoBean, this, msurface);
        mHandler = handler;
        msurface.setFocusable(true);
        msurface.setFocusableInTouchMode(true);
        mPlayViewContainerRoot.setVisibility(View.VISIBLE);
        cps_tv_channel_name.setVisibility(GONE);
        msurface.setVisibility(View.VISIBLE);
        isPlay = true;
        return mPlayView;
    }

    public TextureView getMsurface() {
        return msurface;
    }

    /**
     * Returns -1 when addPlayView has not run or ClosePlay has since dropped the play view;
     * otherwise it returns RealPlay's result.
     */
    public int startPlay() {
        if (mPlayView == null) {
            return -1;
        }
        msurface.setOpaque(false);
        return mPlayView.RealPlay();
    }

    @Override
    public void onPlayOk(long playStream) {
        // Ignored once ClosePlay has dropped the play view.
        if (mPlayView == null) {
            return;
        }
        isPlay = true;
    }

    @Override
    public void onPlayFail(int sdkType, int errorcode) {
    }

    @Override
    public void onStopOk() {
        // The stop notification only schedules ClosePlay through UiThreadExecutor.
        UiThreadExecutor.runTask(new Runnable() {
            @Override
            public void run() {
                ClosePlay();
            }
        });
    }

    /**
     * Stops the stream, takes the surface out of the container, brings the name and window labels
     * back on top and drops the play view. After this, startPlay returns -1 until addPlayView runs
     * again.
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
    public void onYunTaiOperateFail(int errorcode) {
    }

    /**
     * 停止播放
     */
    private void closeLive() {
        // isPlay is cleared even when there is no play view to stop.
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


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        LogUtil.i(true, "dcapp----onLayout, l = " + l + "----t = " + t + "----r = " + r + "----b = " + b);
        // Places the surface at the pane's origin using the stored paneScreenWidth and
        // paneScreenHeight, not the bounds passed in, so it follows setPaneScreenWidth,
        // setPaneScreenHeight and recoverSize.
        if (msurface != null) {
            msurface.layout(0, 0, paneScreenWidth, paneScreenHeight);
        }

    }

    public OnPaneScreenClickListener getPaneScreenClickListener() {
        return paneScreenClickListener;
    }

    public void setPaneScreenClickListener(OnPaneScreenClickListener paneScreenClickListener) {
        this.paneScreenClickListener = paneScreenClickListener;
    }

    /**
     * Fed by onClickWindow; the first click of a double click is also reported through
     * onSingleClick.
     */
    public interface OnPaneScreenClickListener {
        /**
         * 单击事件回调
         *
         * @param view
         */
        void onSingleClick(PaneScreenViewStich view);

        /**
         * 双击事件回调
         *
         * @param pane
         */
        void onDoubleClick(PaneScreenViewStich pane);
    }

    public interface OnWindowClickListener {
        /**
         * 双击事件回调
         *
         * @param view
         */
        void onDoubleClick(WindowBlockView view);
    }
}
