/*
 * Keeps a copy of the item list, the index of the centre item, and mOffset, the pixel shift of the
 * whole list. onDraw lays items out from those two values. onTouchEvent adds finger movement to
 * mOffset, moveByOffset turns each half item of it into an index step, and settle animates the
 * remainder back to zero and then reports through OnSelectListener. setDataList and setSelected
 * change the wheel without reporting; only a finished drag reports. Item height and text sizes
 * come from onSizeChanged, so nothing is drawn before the view has a size.
 */
package com.calmetia.univiewkeyboard.tools;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Scroll wheel of text items (hours, minutes, years ...). The selected item is drawn large in the
 * middle, its neighbours smaller and paler above and below. Dragging scrolls the list; on release
 * it settles on the nearest item and reports it through OnSelectListener.
 */
public class PickerView extends View {

    public interface OnSelectListener {
        void onSelect(View view, String selected);
    }

    /**
     * This also fixes the item height, which is the view's height divided by this count.
     */
    private static final int VISIBLE_ITEMS = 5;                  // items shown at once
    private static final long SETTLE_DURATION = 150;             // settle animation (ms)

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> mDataList = new ArrayList<>();
    private OnSelectListener mOnSelectListener;
    private int mSelectedIndex;
    private float mItemHeight;
    private float mMaxTextSize;
    private float mMinTextSize;
    private float mOffset;                                       // scroll offset of the list (px)
    /**
     * Y of the previous touch event; each move adds only the difference.
     */
    private float mLastTouchY;
    private boolean mCanScroll = true;
    private boolean mCanScrollLoop = true;
    private boolean mCanShowAnim = true;
    /**
     * The running settle animation, or null; any new touch cancels it so the finger takes over at
     * the current offset.
     */
    private ValueAnimator mAnimator;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mOnSelectListener = listener;
    }

    /**
     * Copies the list, so later changes to the caller's list don't show, and resets to index 0
     * without reporting.
     */
    public void setDataList(List<String> dataList) {
        mDataList.clear();
        if (dataList != null) {
            mDataList.addAll(dataList);
        }
        mSelectedIndex = 0;
        mOffset = 0;
        invalidate();
    }

    /**
     * Shows the item at index in the middle, without reporting it.
     */
    public void setSelected(int index) {
        // Out-of-range indices are ignored and leave the current selection in place.
        if (index < 0 || index >= mDataList.size()) {
            return;
        }
        mSelectedIndex = index;
        mOffset = 0;
        invalidate();
    }

    public void setCanScroll(boolean canScroll) {
        mCanScroll = canScroll;
    }

    public void setCanScrollLoop(boolean canLoop) {
        mCanScrollLoop = canLoop;
        invalidate();
    }

    public void setCanShowAnim(boolean canShowAnim) {
        mCanShowAnim = canShowAnim;
    }

    /**
     * Lets the wheel spring into place from half an item off, to show that its list changed.
     */
    public void startAnim() {
        if (!mCanShowAnim || mDataList.isEmpty()) {
            return;
        }
        // Half an item is the largest shift that keeps the same item centred, since moveByOffset
        // steps at half; settle(false) animates it back without reporting.
        mOffset = mItemHeight / 2;
        settle(false);
    }

    public void onDestroy() {
        // Once the listener is dropped and the animation stopped, no selection is reported any
        // more.
        mOnSelectListener = null;
        cancelAnim();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // e.g. a 250 px tall view gives 50 px items, 30 px centre text and 15 px edge text.
        mItemHeight = h / (float) VISIBLE_ITEMS;
        mMaxTextSize = mItemHeight * 0.6f;
        mMinTextSize = mMaxTextSize / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = mDataList.size();
        if (size == 0 || mItemHeight <= 0) {
            return;
        }
        float centerY = getHeight() / 2f;
        // One item beyond each visible edge is drawn too, so items sliding in during a drag are
        // already there; with 5 visible, i runs from -3 to 3.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = mSelectedIndex + i;
            if (mCanScrollLoop) {
                // Also wraps negative indices; with size 10, index -2 becomes 8.
                index = ((index % size) + size) % size;
            } else if (index < 0 || index >= size) {
                continue;
            }
            float y = centerY + i * mItemHeight + mOffset;
            // 1 in the middle, 0 at the edge
            float scale = Math.max(0f, 1f - Math.abs(y - centerY) / (getHeight() / 2f));
            mPaint.setTextSize(mMinTextSize + (mMaxTextSize - mMinTextSize) * scale);
            // The centre item is highlighted only while the offset is under half an item, i.e.
            // while it is still the one that would be selected.
            mPaint.setColor(i == 0 && Math.abs(mOffset) < mItemHeight / 2 ? Color.rgb(0x1E, 0x88, 0xE5) : Color.GRAY);
            // Alpha runs from 80 at the edges to 255 in the middle.
            mPaint.setAlpha((int) (80 + 175 * scale));
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            // Subtracting the mean of ascent and descent centres the glyphs vertically on y.
            canvas.drawText(mDataList.get(index), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A frozen wheel, or one with at most one item, takes no drags and leaves the event to
        // View.
        if (!mCanScroll || mDataList.size() <= 1) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                cancelAnim();
                mLastTouchY = event.getY();
                // Stops the parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging down gives a positive offset, which moveByOffset turns into earlier
                // items.
                mOffset += event.getY() - mLastTouchY;
                mLastTouchY = event.getY();
                moveByOffset();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                settle(true);
                break;
            default:
                break;
        }
        // Consuming the whole gesture makes the MOVE and UP events arrive here.
        return true;
    }

    // Turns whole items of offset into a change of the selected index
    private void moveByOffset() {
        int size = mDataList.size();
        // Steps at half an item, so the item nearest the centre is always the selected one; e.g.
        // item height 50 and offset 30 give the previous index and offset -20.
        while (mOffset >= mItemHeight / 2) {
            if (!mCanScrollLoop && mSelectedIndex == 0) {
                // Without looping, the first item can't move below the centre, so the offset is
                // held at half an item.
                mOffset = Math.min(mOffset, mItemHeight / 2);
                break;
            }
            // Adding size keeps the index non-negative when stepping back from 0.
            mSelectedIndex = (mSelectedIndex - 1 + size) % size;
            mOffset -= mItemHeight;
        }
        while (mOffset <= -mItemHeight / 2) {
            if (!mCanScrollLoop && mSelectedIndex == size - 1) {
                // Without looping, the last item can't move above the centre, so the offset is
                // held at minus half an item.
                mOffset = Math.max(mOffset, -mItemHeight / 2);
                break;
            }
            mSelectedIndex = (mSelectedIndex + 1) % size;
            mOffset += mItemHeight;
        }
    }

    // Brings the offset back to 0 and, when notify, reports the item now in the middle
    private void settle(final boolean notify) {
        cancelAnim();
        // Without animation, or with nothing left to undo, the wheel snaps and reports at once.
        if (!mCanShowAnim || mOffset == 0) {
            mOffset = 0;
            invalidate();
            if (notify) {
                performSelect();
            }
            return;
        }
        mAnimator = ValueAnimator.ofFloat(mOffset, 0);
        mAnimator.setDuration(SETTLE_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mOffset = (float) animation.getAnimatedValue();
                invalidate();
                // Reports only on the final frame, where the animated value reaches its end value
                // of 0.
                if (mOffset == 0 && notify) {
                    performSelect();
                }
            }
        });
        mAnimator.start();
    }

    private void cancelAnim() {
        if (mAnimator != null) {
            // The listeners are removed first, so no later frame changes mOffset or reports.
            mAnimator.removeAllUpdateListeners();
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    private void performSelect() {
        // Guards against an empty list or a stale index.
        if (mOnSelectListener != null && mSelectedIndex >= 0 && mSelectedIndex < mDataList.size()) {
            mOnSelectListener.onSelect(this, mDataList.get(mSelectedIndex));
        }
    }
}
