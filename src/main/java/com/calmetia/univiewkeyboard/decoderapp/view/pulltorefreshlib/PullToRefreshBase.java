/*
 * Stacks a collapsible header above a subclass-supplied view and turns a downward drag at that
 * view's start into a pull to refresh. onInterceptTouchEvent decides when a drag starts,
 * onTouchEvent grows the header by half the finger travel and picks the label, and a release at
 * full content height calls setRefreshing. mRefreshing then locks out all touch handling until
 * onRefreshComplete closes the header. Mode DISABLED turns the whole mechanism off.
 */
package com.calmetia.univiewkeyboard.decoderapp.view.pulltorefreshlib;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical layout holding a loading header above a refreshable view. While the mode allows it
 * and the refreshable view is at its start, pulling down opens the header; releasing it after the
 * header is fully shown calls the refresh listener, and the header stays open until
 * onRefreshComplete().
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout
{
	/** The pull is damped: the header opens by half the finger's travel. */
	private static final float FRICTION = 2.0f;

	public static enum Mode
	{
		/** No pull to refresh. */
		DISABLED,
		/** Pulling down from the start of the refreshable view refreshes. */
		PULL_FROM_START
	}

	/**
	 * Called with this view once a refresh starts; the refresh only ends when onRefreshComplete is
	 * called.
	 */
	public static interface OnRefreshListener<V extends View>
	{
		public void onRefresh(final PullToRefreshBase<V> refreshView);
	}

	private final T mRefreshableView;
	private final LoadingLayout mHeaderLayout;
	private final int mTouchSlop;
	private Mode mMode = Mode.PULL_FROM_START;
	private OnRefreshListener<T> mOnRefreshListener;
	/**
	 * While true, both touch methods return false at once, so the header cannot be dragged during
	 * a refresh.
	 */
	private boolean mRefreshing = false;
	private boolean mBeingDragged = false;
	/**
	 * Y of the down event; the pull distance and slop test are measured from it.
	 */
	private float mInitialY;

	public PullToRefreshBase(Context context)
	{
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mHeaderLayout = new LoadingLayout(context);
		// The header is child 0 and has no height until pulled or refreshing.
		addView(mHeaderLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		// This runs inside the base constructor, so an override sees its own subclass's field
		// initializers not yet applied.
		mRefreshableView = createRefreshableView(context, attrs);
		// Zero height with weight 1 gives the refreshable view all the height the header leaves.
		addView(mRefreshableView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
	}

	/**
	 * Creates the view that is pulled; called once from the constructor.
	 */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/**
	 * True when the refreshable view shows its start, so a pull down opens the header.
	 */
	protected abstract boolean isReadyForPull();

	public final T getRefreshableView()
	{
		return mRefreshableView;
	}

	public final ILoadingLayout getLoadingLayoutProxy()
	{
		// The header itself serves as the label and drawable proxy.
		return mHeaderLayout;
	}

	public final Mode getMode()
	{
		return mMode;
	}

	/**
	 * DISABLED also closes a header that is being pulled; a refresh already running goes on until
	 * onRefreshComplete().
	 */
	public final void setMode(Mode mode)
	{
		// A null mode is treated as DISABLED.
		mMode = mode == null ? Mode.DISABLED : mode;
		if (mMode == Mode.DISABLED && !mRefreshing)
		{
			mBeingDragged = false;
			setHeaderHeight(0);
		}
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener)
	{
		mOnRefreshListener = listener;
	}

	public final boolean isRefreshing()
	{
		return mRefreshing;
	}

	/**
	 * Opens the header in the refreshing state and calls the refresh listener, as a release after
	 * a full pull does. Ignored while a refresh is running.
	 */
	public final void setRefreshing()
	{
		if (mRefreshing)
		{
			return;
		}
		// The flag is set before the listener runs, so a listener that calls onRefreshComplete at
		// once leaves the view closed, and a nested setRefreshing is ignored.
		mRefreshing = true;
		mHeaderLayout.showState(LoadingLayout.STATE_REFRESHING);
		// The header opens to exactly the height its content needs.
		setHeaderHeight(mHeaderLayout.getContentHeight());
		if (mOnRefreshListener != null)
		{
			mOnRefreshListener.onRefresh(this);
		}
	}

	/**
	 * Ends the refresh: the header closes and shows the pull label again. Call on the UI thread.
	 */
	public final void onRefreshComplete()
	{
		// There is no guard, so calling this when no refresh is running just resets the header to
		// closed with the pull label.
		mRefreshing = false;
		mBeingDragged = false;
		mHeaderLayout.showState(LoadingLayout.STATE_PULL);
		setHeaderHeight(0);
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event)
	{
		if (mMode == Mode.DISABLED || mRefreshing)
		{
			return false;
		}
		switch (event.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
				mInitialY = event.getY();
				mBeingDragged = false;
				break;
			case MotionEvent.ACTION_MOVE:
				// A drag starts only when the finger has moved down past the slop and the
				// refreshable view is at its start; upward moves stay with the child for
				// scrolling.
				if (!mBeingDragged && event.getY() - mInitialY > mTouchSlop && isReadyForPull())
				{
					mBeingDragged = true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mBeingDragged = false;
				break;
		}
		return mBeingDragged;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event)
	{
		if (mMode == Mode.DISABLED || mRefreshing)
		{
			return false;
		}
		switch (event.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
				mInitialY = event.getY();
				// Reached only when no child took the down event; the stream is claimed only if a
				// pull could start.
				return isReadyForPull();
			case MotionEvent.ACTION_MOVE:
				if (!mBeingDragged && event.getY() - mInitialY > mTouchSlop && isReadyForPull())
				{
					mBeingDragged = true;
				}
				if (mBeingDragged)
				{
					// For example, a finger 300 px below mInitialY opens the header 150 px; upward
					// travel is clamped to 0.
					int distance = Math.max(0, Math.round((event.getY() - mInitialY) / FRICTION));
					setHeaderHeight(distance);
					// Once the header reaches its full content height, the label switches to
					// release.
					mHeaderLayout.showState(distance >= mHeaderLayout.getContentHeight()
							? LoadingLayout.STATE_RELEASE : LoadingLayout.STATE_PULL);
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (mBeingDragged)
				{
					mBeingDragged = false;
					// Only ACTION_UP can start a refresh, judged from the height last set by
					// setHeaderHeight; a cancel always closes the header.
					boolean release = event.getActionMasked() == MotionEvent.ACTION_UP
							&& mHeaderLayout.getLayoutParams().height >= mHeaderLayout.getContentHeight();
					if (release)
					{
						setRefreshing();
					}
					else
					{
						mHeaderLayout.showState(LoadingLayout.STATE_PULL);
						setHeaderHeight(0);
					}
					return true;
				}
				break;
		}
		return false;
	}

	private void setHeaderHeight(int height)
	{
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mHeaderLayout.getLayoutParams();
		// The params are only reapplied on a real change, so moves that give the same height do
		// not trigger a relayout.
		if (params.height != height)
		{
			params.height = height;
			mHeaderLayout.setLayoutParams(params);
		}
	}

	/**
	 * The header: an optional drawable beside the state label and the last-updated label. Default
	 * labels are used until the setters replace them.
	 */
	static class LoadingLayout extends LinearLayout implements ILoadingLayout
	{
		/**
		 * These states select which label showState displays.
		 */
		static final int STATE_PULL = 0;
		static final int STATE_RELEASE = 1;
		static final int STATE_REFRESHING = 2;

		private final ImageView mImage;
		private final TextView mLabel;
		private final TextView mSubLabel;
		private CharSequence mPullLabel = "Pull down to refresh";
		private CharSequence mReleaseLabel = "Release to refresh";
		private CharSequence mRefreshingLabel = "Refreshing...";
		/**
		 * Remembered so a label setter can refresh the text of the state now shown.
		 */
		private int mState = STATE_PULL;

		LoadingLayout(Context context)
		{
			super(context);
			setGravity(Gravity.CENTER);
			int padding = Math.round(8 * context.getResources().getDisplayMetrics().density);
			setPadding(padding, padding, padding, padding);
			mImage = new ImageView(context);
			mImage.setVisibility(View.GONE);
			addView(mImage, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			LinearLayout texts = new LinearLayout(context);
			texts.setOrientation(LinearLayout.VERTICAL);
			texts.setGravity(Gravity.CENTER_HORIZONTAL);
			mLabel = new TextView(context);
			mLabel.setText(mPullLabel);
			mSubLabel = new TextView(context);
			mSubLabel.setVisibility(View.GONE);
			texts.addView(mLabel);
			texts.addView(mSubLabel);
			addView(texts, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		}

		/**
		 * Height the header needs to show its content; a pull this long arms the refresh.
		 */
		int getContentHeight()
		{
			// Before the header has been laid out, the screen width is used so a height can still
			// be computed, as setRefreshing may need early on.
			int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
			// An unbounded height gives the natural content height, even while the layout params
			// hold the header at 0.
			measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			return getMeasuredHeight();
		}

		void showState(int state)
		{
			mState = state;
			// STATE_PULL and any unknown value both show the pull label.
			mLabel.setText(state == STATE_REFRESHING ? mRefreshingLabel
					: state == STATE_RELEASE ? mReleaseLabel : mPullLabel);
		}

		public void setPullLabel(CharSequence pullLabel)
		{
			mPullLabel = pullLabel;
			showState(mState);
		}

		public void setRefreshingLabel(CharSequence refreshingLabel)
		{
			mRefreshingLabel = refreshingLabel;
			showState(mState);
		}

		public void setReleaseLabel(CharSequence releaseLabel)
		{
			mReleaseLabel = releaseLabel;
			showState(mState);
		}

		public void setTextTypeface(Typeface tf)
		{
			mLabel.setTypeface(tf);
			mSubLabel.setTypeface(tf);
		}

		public void setLastUpdatedLabel(CharSequence label)
		{
			mSubLabel.setText(label);
			// A null or empty label hides the sub-label so it takes no room.
			mSubLabel.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
		}

		public void setLoadingDrawable(Drawable drawable)
		{
			mImage.setImageDrawable(drawable);
			// A null drawable hides the image again.
			mImage.setVisibility(drawable == null ? View.GONE : View.VISIBLE);
		}
	}
}
