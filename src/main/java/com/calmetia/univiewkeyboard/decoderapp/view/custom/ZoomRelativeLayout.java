/*
 * A RelativeLayout that takes every touch event for itself. When zoomSwitch is on, it logs each
 * gesture phase and keeps the per-move drag distance in raw screen coordinates.
 */
package com.calmetia.univiewkeyboard.decoderapp.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.calmetia.univiewkeyboard.decoderapp.operation.util.LogUtil;

public class ZoomRelativeLayout extends RelativeLayout {

	// 是否处理触摸事件
	public boolean zoomSwitch = false;

	private float initFingerLength;
	private float currentFingerLength;

	private int moveNum;

	// 最后一次滑动的坐标
	private  int lastTouchX;
	private  int lastTouchY;
	// 两次滑动之间移动的距离
	private  int dragViewX;
	private  int dragViewY;
	private int initX;
	private int initY;

	public ZoomRelativeLayout(Context context) {
		this(context, null);
	}

	public ZoomRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (zoomSwitch) {
			// Masking removes the pointer index, so ACTION_POINTER_UP matches whichever finger
			// lifts.
			switch (action & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					LogUtil.i(true,"dcapp----onTouchEvent down");
					break;

				case MotionEvent.ACTION_MOVE:
					LogUtil.i(true,"dcapp----onTouchEvent move");
					// The delta is taken before the last position is updated. ACTION_DOWN records
					// no position, so the first move of a gesture measures from the previous
					// gesture's last point, or from 0,0.
					dragViewX = (int) event.getRawX() - lastTouchX;
					dragViewY = (int) event.getRawY() - lastTouchY;
					lastTouchX = (int) event.getRawX();
					lastTouchY = (int) event.getRawY();
					if (++moveNum > 5) {
					}
					break;

				case MotionEvent.ACTION_UP:
					LogUtil.i(true,"dcapp----onTouchEvent up");
					break;

				case MotionEvent.ACTION_POINTER_UP:
					// 两指离开
					LogUtil.i(true,"dcapp----onTouchEvent pointer up");
					break;
			}
		}
		// Returning true claims the gesture, so later move and up events come here whatever
		// zoomSwitch is.
		return true;
	}
}
