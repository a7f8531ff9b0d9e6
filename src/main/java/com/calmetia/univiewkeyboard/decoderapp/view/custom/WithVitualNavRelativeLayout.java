/*
 * A RelativeLayout that, on each measure pass, records its measured size and tells a listener
 * which dimension changed since the previous pass. The size fields are static, so all instances
 * share them, and the "last time" values come from whichever instance measured most recently. The
 * callbacks run inside onMeasure, before layout.
 */
package com.calmetia.univiewkeyboard.decoderapp.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class WithVitualNavRelativeLayout extends RelativeLayout {
	public static int mScreenWidth;
	public static int mScreenHeight;

	private int mScreenWidthLastTime;
	private int mScreenHeightLastTime;

	public WithVitualNavRelativeLayout(Context context) {
		super(context);
	}

	public WithVitualNavRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WithVitualNavRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	private OnLayoutKeyChange mLayoutKeyChange = null;

	public interface OnLayoutKeyChange {
		public void onLayoutKeyChangeHeight(int height);

		public void onLayoutKeyChangeWidth(int width);

		public void onPortLandChange(int width, int height);
	}

	public void setOnLayoutKeyChange(OnLayoutKeyChange onLayoutKeyChange) {
		mLayoutKeyChange = onLayoutKeyChange;
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Example: a previous pass of 1080×1920 followed by 1080×1200 changes only the height, so
		// onLayoutKeyChangeHeight(1200) fires. If both change, for example to 1920×1080,
		// onPortLandChange fires, but not when the previous values were 0, as on the first pass.
		mScreenWidthLastTime = mScreenWidth;
		mScreenHeightLastTime = mScreenHeight;
		mScreenWidth = View.MeasureSpec.getSize(widthMeasureSpec);
		mScreenHeight = View.MeasureSpec.getSize(heightMeasureSpec);
		if (mLayoutKeyChange != null) {
			if (mScreenWidthLastTime != mScreenWidth && mScreenHeightLastTime == mScreenHeight)
				mLayoutKeyChange.onLayoutKeyChangeWidth(mScreenWidth);
			if (mScreenWidthLastTime == mScreenWidth && mScreenHeightLastTime != mScreenHeight)
				mLayoutKeyChange.onLayoutKeyChangeHeight(mScreenHeight);
			if (mScreenWidthLastTime != mScreenWidth && mScreenHeightLastTime != mScreenHeight && mScreenHeightLastTime != 0 && mScreenWidthLastTime != 0)
				mLayoutKeyChange.onPortLandChange(mScreenWidth, mScreenHeight);
		}
		try {
			setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// super.onMeasure measures the children and sets the final measured size, overriding the
		// call above.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
