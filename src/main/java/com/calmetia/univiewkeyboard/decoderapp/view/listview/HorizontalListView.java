/*
 * Shows adapter items in one horizontal row that scrolls by dragging. A data change only sets
 * mDataChanged; the next measure or layout pass calls fillChildren, which rebuilds every child
 * from the adapter, onMeasure sums their widths into mContentWidth, and onLayout places them side
 * by side shifted left by mOffsetX. Touch handling intercepts horizontal drags to move mOffsetX
 * and turns a tap that no child consumed into an item click on the child under the finger.
 */
package com.calmetia.univiewkeyboard.decoderapp.view.listview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * An AdapterView that lays its items out left to right and scrolls sideways by dragging. Every
 * item gets a view (wall lists are short); views are handed back to the adapter as convert views
 * when the data changes. A tap on an item that no child consumed goes to the item click listener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter mAdapter;
    /**
     * Scratch list used only inside fillChildren to hold the previous children by index.
     */
    private final List<View> mRecycled = new ArrayList<>();
    /**
     * Horizontal travel in pixels that must be exceeded before a gesture counts as a drag.
     */
    private final int mTouchSlop;
    /**
     * How far the content is scrolled left, in pixels; clampOffset keeps it between 0 and
     * mContentWidth minus the inner width.
     */
    private int mOffsetX = 0;
    /**
     * Sum of the children's measured widths from the last onMeasure; clampOffset reads it.
     */
    private int mContentWidth = 0;
    /**
     * Gesture start, used for the slop test; mLastX is the previous position, used to move the
     * offset step by step.
     */
    private float mDownX;
    private float mLastX;
    private boolean mDragging = false;
    /**
     * Set by the observer and setAdapter, cleared by fillChildren, so the children are rebuilt
     * once per change.
     */
    private boolean mDataChanged = false;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // A change keeps the scroll position; an invalidation below also resets it to 0.
            mDataChanged = true;
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            mDataChanged = true;
            mOffsetX = 0;
            requestLayout();
            invalidate();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old adapter is unregistered so its later changes no longer relayout this view.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        mOffsetX = 0;
        // The old children are removed here, so views from the previous adapter are never passed
        // to the new one as convert views.
        mRecycled.clear();
        removeAllViewsInLayout();
        mDataChanged = true;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    /**
     * Rebuilds the children from the adapter when the data changed, reusing the old views as
     * convert views by position.
     */
    private void fillChildren() {
        if (!mDataChanged) {
            return;
        }
        mDataChanged = false;
        mRecycled.clear();
        // Old children are collected by index, so the view that showed position 3 is offered as
        // convertView for position 3; view types are not compared.
        for (int i = 0; i < getChildCount(); i++) {
            mRecycled.add(getChildAt(i));
        }
        // The InLayout variant does not request another layout, which matters because this runs
        // during measure or layout.
        removeAllViewsInLayout();
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        for (int position = 0; position < count; position++) {
            View convert = position < mRecycled.size() ? mRecycled.get(position) : null;
            // mAdapter is non-null here, since count is above 0 only when an adapter is set.
            View child = mAdapter.getView(position, convert, this);
            LayoutParams params = child.getLayoutParams();
            if (params == null) {
                // Items without layout params wrap their width and fill the height.
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            // Index -1 appends, so a child's index always equals its adapter position, which
            // performClickAt relies on.
            addViewInLayout(child, -1, params, true);
        }
        // Drops the references to old views that were not reused.
        mRecycled.clear();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Runs here as well as in onLayout because measuring needs the rebuilt children.
        fillChildren();
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int innerHeight = Math.max(0, heightSize - getPaddingTop() - getPaddingBottom());
        int tallest = 0;
        mContentWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams params = child.getLayoutParams();
            // Only a fixed pixel width is enforced; WRAP_CONTENT and MATCH_PARENT both measure
            // unbounded, so items take their natural width.
            int widthSpec = params.width >= 0
                    ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            // Items fill the height when they ask to and the height is known, else wrap.
            int heightSpec = heightMode == MeasureSpec.UNSPECIFIED
                    ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                    : MeasureSpec.makeMeasureSpec(innerHeight, params.height == LayoutParams.MATCH_PARENT
                    ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
            child.measure(widthSpec, heightSpec);
            mContentWidth += child.getMeasuredWidth();
            tallest = Math.max(tallest, child.getMeasuredHeight());
        }
        // For example, with tallest 80, padding 8 top and bottom, and AT_MOST 90, the height is 96
        // capped to 90.
        int height = heightMode == MeasureSpec.EXACTLY ? heightSize
                : tallest + getPaddingTop() + getPaddingBottom();
        if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, heightSize);
        }
        // Any bounded width spec uses its size, so the row fills the space it is given; only an
        // unbounded spec shrinks it to the content.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? mContentWidth + getPaddingLeft() + getPaddingRight()
                : MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        fillChildren();
        // Clamped on every layout because the content or the view may have become narrower since
        // the offset was set.
        clampOffset();
        // For example, with left padding 10 and offset 50, the first child starts at -40 and is
        // partly off-screen.
        int x = getPaddingLeft() - mOffsetX;
        int childTop = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, childTop, x + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    private void clampOffset() {
        // For example, with content 1000 and width 420 with 10 padding on each side, the inner
        // width is 400 and the maximum offset is 600.
        int max = Math.max(0, mContentWidth - (getWidth() - getPaddingLeft() - getPaddingRight()));
        mOffsetX = Math.max(0, Math.min(mOffsetX, max));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = event.getX();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal travel is tested, so vertical movement never takes the gesture
                // from the children; mLastX restarts here so the first scroll step does not jump
                // by the slop distance.
                if (Math.abs(event.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                    mLastX = event.getX();
                }
                break;
        }
        // Once this returns true, the remaining events come to onTouchEvent and the touched child
        // receives a cancel.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = event.getX();
                mDragging = false;
                // Claiming the down event makes the rest of the gesture arrive here when no child
                // took it.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(event.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    // Moving the finger left raises the offset; from mLastX 200 to x 180 adds 20.
                    // The offset is clamped only in onLayout.
                    mOffsetX += Math.round(mLastX - event.getX());
                    mLastX = event.getX();
                    requestLayout();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!mDragging) {
                    // An up event with no drag counts as a tap on whatever item lies under the
                    // finger.
                    performClickAt((int) event.getX(), (int) event.getY());
                }
                mDragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void performClickAt(int x, int y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Event and child bounds are both in this view's coordinates, and the bounds already
            // include the scroll offset.
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                playSoundEffect(android.view.SoundEffectConstants.CLICK);
                // Child index i doubles as the adapter position because children are appended in
                // order.
                performItemClick(child, i, mAdapter.getItemId(i));
                return;
            }
        }
    }
}
