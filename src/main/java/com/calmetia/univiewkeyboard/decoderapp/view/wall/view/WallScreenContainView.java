/*
 * Builds one wall window from an inflated layout and turns a single tap on its play area into an
 * event-bus message. The constructor works in a fixed order: inflate the layout, look up the
 * border frame, play container and title, then attach click listeners. Later calls only change the
 * title's text and visibility, the border background, or the size of a given child; most other
 * public methods are empty.
 */
package com.calmetia.univiewkeyboard.decoderapp.view.wall.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.decoderapp.operation.interfaces.OnDoubleClickListener;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.DensityUtil;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.LogUtil;
import com.calmetia.univiewkeyboard.tools.EventMsg;
import com.calmetia.univiewkeyboard.utils.EventBusUtil;

/**
 * One window of the wall. It inflates item_play_view_windows and holds that layout's border frame,
 * play container and title text.
 */
public class WallScreenContainView extends RelativeLayout {
    private static final boolean debug = true;
    public int viewId = -1;
    public RelativeLayout playViewBorderContainer;
    /**
     * Window where to display video
     */
    private MPlayView mPlayView;
    private int mScreenMode;

    private Handler mHandler;
    private FrameLayout mPlayViewContainer;
    private TextView windows_Text;
    private Context mContext;

    public WallScreenContainView(Context context) {
        this(context, null);
    }

    public WallScreenContainView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WallScreenContainView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        // Inflated with this view as parent, so the layout is attached as its child.
        View view = inflate(context, R.layout.item_play_view_windows, this);
        playViewBorderContainer = (RelativeLayout) view.findViewById(R.id.play_view_win_border_frame);
        // Padding of 2 pixels on every side leaves a thin strip of the border frame's background
        // visible around the play area; changeDefaultStyle later sets that background.
        playViewBorderContainer.setPadding(2, 2, 2, 2);
        mPlayViewContainer = (FrameLayout) view.findViewById(R.id.play_view_container);
        windows_Text = (TextView) view.findViewById(R.id.windows_Text);
        LogUtil.i(debug);

        setFocusable(true);
        setFocusableInTouchMode(true);
        // Fallback lookup from this view. Because the layout is attached as a child, it searches
        // the same tree as the lookup above.
        if (mPlayViewContainer == null) {
            mPlayViewContainer = (FrameLayout) findViewById(R.id.play_view_container);
        }
        // OnDoubleClickListener splits taps into single and double. Only a single tap does
        // anything: it posts EventMsg code 40961 with its B flag true through EventBusUtil.
        mPlayViewContainer.setOnClickListener(new OnDoubleClickListener() {
            @Override
            public void onDoubleClickCallback() {
            }

            @Override
            public void onSingleClickCallback() {
                EventMsg event = new EventMsg(40961);
                event.setB(true);
                EventBusUtil.post(event);
            }
        });

        // Both callbacks are empty, but setting a listener makes the title clickable, so taps on
        // it are consumed and do nothing.
        windows_Text.setOnClickListener(new OnDoubleClickListener() {
            @Override
            public void onDoubleClickCallback() {
            }

            @Override
            public void onSingleClickCallback() {
            }
        });

    }

    public void showLoadingText(String loadingText) {
    }

    public void showTimeLimitLoadingText(String loadingText) {
    }

    public void hideLoadingView() {
        LogUtil.i(true,"hideLoadingView");
    }

    public void showLoadingView(boolean removeBorderLine) {
    }

    public void showSceneName(int scenceId) {
        // The id is shown after the prefix "LED: ", so 3 gives "LED: 3". Visibility is left as it
        // is.
        windows_Text.setText("LED: " + scenceId);
    }

    public void setSize(View view, int height, int wedth) {
        // Height and width arrive in dp, height first, and are converted with DensityUtil.dip2px.
        // The view's existing layout params must be RelativeLayout.LayoutParams or the cast
        // throws, and setting them again requests a new layout.
        int paramHeight = DensityUtil.dip2px(mContext, height);
        int paramWidth = DensityUtil.dip2px(mContext, wedth);

        RelativeLayout.LayoutParams paramLayout = (RelativeLayout.LayoutParams) view.getLayoutParams();
        paramLayout.height = paramHeight;
        paramLayout.width = paramWidth;
        LogUtil.d(true,LogUtil.wrapKeyValue("height", paramLayout.height)
                + LogUtil.wrapKeyValue("width", paramLayout.width));
        view.setLayoutParams(paramLayout);
    }

    public void setSpeakView(boolean isSelect) {
    }

    public void setInterComView(boolean isSelect) {
    }

    public void setVideoView(boolean isSelect) {
    }

    public void setState(boolean isSelect) {
    }

    public void setTitleState(boolean isSelect) {
    }

    public void singleDeleteRefreshUI() {
    }

    public void changeDefaultStyle() {
        // Hides the title and switches the border frame to the wall selector drawable, which shows
        // through the 2-pixel padding.
        windows_Text.setVisibility(GONE);
        windows_Text.setText("mmmmm");
        playViewBorderContainer.setBackgroundResource(R.drawable.selector_wall_bg);
    }

    public void setPlayViewVisibility(int visibility) {
    }

    public void setChannelCameraName(String name) {
        // Shows the title again, including after changeDefaultStyle has hidden it.
        windows_Text.setText(name);
        windows_Text.setVisibility(VISIBLE);
    }

    public int getmScreenMode() {
        return mScreenMode;
    }
}
