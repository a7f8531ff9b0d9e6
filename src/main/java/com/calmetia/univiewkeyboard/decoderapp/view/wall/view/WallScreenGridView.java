/*
 * Lays out one page of player container views from WallScreenGridAdapter as a grid, and moves
 * focus to the cell under a touch. setAdapter adds the adapter's views as children and registers
 * them back with the adapter. onMeasure fixes the page size, measures the children, sets the
 * column and row counts and takes the cell size arrays. onLayout then places each child at the sum
 * of the sizes of the cells before it in its row and column. On ACTION_DOWN the raw screen point
 * is hit-tested against the registered views, and the resulting focus is written into static
 * fields of WallShowFragment.
 */
package com.calmetia.univiewkeyboard.decoderapp.view.wall.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.calmetia.univiewkeyboard.decoderapp.operation.util.LogUtil;
import com.calmetia.univiewkeyboard.decoderapp.view.wall.adapter.WallScreenGridAdapter;
import com.calmetia.univiewkeyboard.decoderapp.view.wall.inteface.PagedContainer;
import com.calmetia.univiewkeyboard.fragement.WallShowFragment;
import com.calmetia.univiewkeyboard.tools.EventMsg;
import com.calmetia.univiewkeyboard.utils.EventBusUtil;

@Deprecated
class WallScreenGridView extends ViewGroup implements View.OnTouchListener {
    /**
     * Stays null until setAdapter unless in edit mode; with null, touches are ignored, measuring
     * only sets the spec size and layout returns at once.
     */
    private WallScreenGridAdapter adapter;

    private PagedContainer container;

    /**
     * Raw screen coordinates of the latest ACTION_DOWN; positionForView hit-tests against these,
     * not the current event.
     */
    private int initialX, initialY;
    private int lastTouchX, lastTouchY;

    /**
     * Largest measured child sizes from the last measure pass, used only to choose the 1x1
     * fallback in computeGridMatrixSize.
     */
    private int biggestChildWidth;

    private int biggestChildHeight;

    private boolean movingView;

    /**
     * Divisor and wrap point for layout; computeGridMatrixSize raises it to at least 1 on every
     * measure with an adapter.
     */
    private int computedColumnCount;

    private int computedRowCount;

    /**
     * A real child of this group, added in init before any grid view, so it occupies child index
     * 0.
     */
    private DeleteDropZoneView deleteZone;

    /**
     * Kept here instead of being passed to View, so the view's own click handling never gets this
     * listener.
     */
    private View.OnClickListener onClickListener = null;

    /**
     * Page width decided in the last measure; it caps the delete zone's width.
     */
    private int gridPageWidth = 0;
    private int iPx = 0;
    int count = 0;
    private int gridPageHeight;

    public WallScreenGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public WallScreenGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WallScreenGridView(Context context) {
        super(context);
        init();
    }

    /**
     * The delete zone is created here so it exists before the first measure, which measures it.
     */
    private void init() {
        if (isInEditMode() && adapter == null)
            useEditModeAdapter();
        setOnTouchListener(this);
        createDeleteZone();
    }

    private void useEditModeAdapter() {
        // Only used for layout-editor previews, where isInEditMode is true.
        adapter = new WallScreenGridAdapter(null, null, 1, null, 0, 0, null);
    }

    /**
     * Adds the new adapter's views at once, so call it before the view is measured and laid out.
     */
    public void setAdapter(WallScreenGridAdapter adapter) {
        WallScreenGridView.this.adapter = adapter;
        addChildViews();
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        onClickListener= l;
    }

    private void addChildViews() {
        LogUtil.e(true, "wall DragDropGridView addchildViews(): " + adapter.itemCountInPage());
        for (int item = 0; item < adapter.itemCountInPage(); item++) {
            // adding views
            WallScreenContainView v = adapter.getView(item);
            if (v != null) {
                // The tag is the item's index within the page.
                v.setTag(item);
                // Removing first lets a view that is already a child of this group be re-added;
                // addView throws if the child still has a parent.
                removeView(v);
                addView(v);
                v.setTop(0);
                adapter.addPlayContainView(v);
            }
            LogUtil.e(true, "wall DragDropGridView addchildViews() item: " + item);

        }
        // Reapplies the focus index stored in WallShowFragment, so the same cell keeps focus after
        // the children are rebuilt.
        adapter.smotherAllViewsExceptOne(WallShowFragment.mFocusIndex);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // Intercepted events go through the same handler; since it returns false, children still
        // get every event after the focus update.
        return onTouch(null, motionEvent);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        final int action = motionEvent.getAction();
        if (adapter == null) {
            return false;
        } else {
            // Masking with 0xff drops the pointer-index bits, like getActionMasked; other actions
            // such as ACTION_POINTER_DOWN fall through unhandled.
            switch (action & 0xff) {
                case MotionEvent.ACTION_DOWN:
                    touchDown(motionEvent);
                    // Posted on every down, after the focus update has run.
                    EventBusUtil.post(new EventMsg(40962));
                    break;
                case MotionEvent.ACTION_MOVE:
                    touchMove(motionEvent);
                    break;
                case MotionEvent.ACTION_UP:
                    touchUp(motionEvent);
                    break;
            }
            // Always false, so the gesture is never consumed here.
            return false;
        }
    }

    private void touchUp(MotionEvent motionEvent) {
    }

    private void touchDown(MotionEvent motionEvent) {
        // Raw coordinates are needed because isPointInsideView compares them with
        // getLocationOnScreen; these must be set before liveFocusControl, which reads them.
        initialX = (int) motionEvent.getRawX();
        initialY = (int) motionEvent.getRawY();
        liveFocusControl();
        lastTouchX = (int) motionEvent.getRawX();
        lastTouchY = (int) motionEvent.getRawY();
    }

    private void liveFocusControl() {
        // -1 when no view contains the point; the method then goes on only if the adapter still
        // returns a view for that index.
        int positionForView = positionForView();
        WallScreenContainView wallScreenContainView = adapter.getPlayContainViewByIndex(positionForView);
        if (wallScreenContainView == null) return;

        wallScreenContainView.playViewBorderContainer.setFocusableInTouchMode(true);
        adapter.smotherAllViewsExceptOne(positionForView);
        // The old id is read before it is overwritten, so 40963 is posted only when focus moves:
        // touching cell 2 while 2 is focused posts nothing, touching cell 3 posts it with that
        // view.
        int lastTouchViewId = WallShowFragment.mFocusIdInGrid;
        WallShowFragment.mLastFocusIdInGrid = WallShowFragment.mFocusIdInGrid;
        WallShowFragment.mFocusIndex = positionForView;
        WallShowFragment.mFocusIdInGrid = positionForView;
        if (WallShowFragment.mFocusIdInGrid != lastTouchViewId)
            EventBusUtil.post(new EventMsg(40963, wallScreenContainView));

        Toast.makeText(getContext(), positionForView + "", Toast.LENGTH_SHORT).show();
    }

    private void touchMove(MotionEvent motionEvent) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        final WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        final Display display = wm.getDefaultDisplay();

        if (null != adapter) {
            widthSize = acknowledgeWidthSize(widthMode, widthSize, display);
            heightSize = acknowledgeHeightSize(heightMode, heightSize, display);
            adaptChildrenMeasuresToViewSize(widthSize, heightSize);
            searchBiggestChildMeasures();
            computeGridMatrixSize();
            computeColumnsAndRowsSizes();
            // The delete zone gets at most the page width and 40dp of height.
            measureChild(deleteZone, MeasureSpec.makeMeasureSpec(gridPageWidth, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec((int) getPixelFromDip(40), MeasureSpec.AT_MOST));
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    private float getPixelFromDip(int size) {
        Resources r = getResources();
        // Converts dp to pixels by screen density, e.g. 40dp at density 2.0 gives 80px.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, r.getDisplayMetrics());
        return px;
    }

    private void computeColumnsAndRowsSizes() {
        // The fields end up referring to the adapter's static arrays themselves, so changes to
        // mWidth and mHeight show up at the next layout; both arrays are indexed by item position,
        // not by column or row.
        columnWidGrid = new int[WallScreenGridAdapter.mWidth.length];
        rowHeightGrid = new int[WallScreenGridAdapter.mHeight.length];

        columnWidGrid = WallScreenGridAdapter.mWidth;
        rowHeightGrid = WallScreenGridAdapter.mHeight;
    }

    private void computeGridMatrixSize() {
        // -1 from the adapter means no fixed grid. The fallback is 1x1 only if a child has size;
        // otherwise the previous counts stay. A count of 0 becomes 1.
        if (adapter.columnCount() != -1 && adapter.rowCount() != -1) {
            computedColumnCount = adapter.columnCount();
            computedRowCount = adapter.rowCount();
        } else if (biggestChildWidth > 0 && biggestChildHeight > 0) {
            computedColumnCount = 1;
            computedRowCount = 1;
        }
        if (computedColumnCount == 0)
            computedColumnCount = 1;
        if (computedRowCount == 0)
            computedRowCount = 1;
        LogUtil.e(true, "wall computeGridMatrixSize: " + computedRowCount + "\t" + computedColumnCount);

    }

    private void searchBiggestChildMeasures() {
        biggestChildWidth = 0;
        biggestChildHeight = 0;
        // getChildAt counts every child, including the delete zone at index 0, up to the adapter's
        // count of registered views.
        for (int index = 0; index < adapter.getPlayContainViewsSize(); index++) {
            View child = getChildAt(index);
            if (biggestChildHeight < child.getMeasuredHeight())
                biggestChildHeight = child.getMeasuredHeight();
            if (biggestChildWidth < child.getMeasuredWidth())
                biggestChildWidth = child.getMeasuredWidth();
        }
    }

    private void adaptChildrenMeasuresToViewSize(int widthSize, int heightSize) {
        // In a fixed grid each child is offered an equal share, e.g. 1920px across 3 columns gives
        // 640px; UNSPECIFIED makes that a hint the child may exceed.
        if (adapter.columnCount() != -1 && adapter.rowCount() != -1) {
            final int desiredChildWidth = (widthSize) / adapter.columnCount();
            final int desiredChildHeight = (heightSize) / adapter.rowCount();
            count++;
            measureChildren(MeasureSpec.makeMeasureSpec(desiredChildWidth, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(desiredChildHeight, MeasureSpec.UNSPECIFIED));
        } else
            measureChildren(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
    }

    private int acknowledgeHeightSize(int heightMode, int heightSize, Display display) {
        // EXACTLY and AT_MOST keep the spec height; only UNSPECIFIED falls back to the fragment's
        // screen height.
        if (heightMode == MeasureSpec.UNSPECIFIED) {
            heightSize = WallShowFragment.mScreenHeight;
        }
        gridPageHeight = heightSize;
        return heightSize;
    }

    private int acknowledgeWidthSize(int widthMode, int widthSize, Display display) {
        if (widthMode == MeasureSpec.UNSPECIFIED) {
            widthSize = WallShowFragment.mScreenWidth;
        }
        // A nonzero page width from the adapter overrides any spec, even EXACTLY.
        if (adapter!=null && adapter.getPageWidth() != 0) {
            widthSize = adapter.getPageWidth();
        }
        gridPageWidth = widthSize;
        return widthSize;
    }

    private int[] columnWidGrid;

    private int[] rowHeightGrid;


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // With no adapter or zero pages the children keep their previous positions; otherwise only
        // page 0 is laid out.
        if (adapter == null || adapter.pageCount() == 0)
            return;
        int xPosition = r + l;
        for (int page = 0; page < 1; page++) {
            layoutPage(xPosition, page);
        }
    }

    private void layoutPage(int pagePosition, int page) {
        int childX = 0;
        int childY = 0;
        // Walks items in row-major order, wrapping to the next row after computedColumnCount
        // items.
        for (int index = 0; index < adapter.itemCountInPage(); index++) {
            layoutAChild(pagePosition, page, childX, childY, index);
            childX++;
            if (childX == computedColumnCount) {
                childX = 0;
                childY++;
            }
        }
    }

    private void layoutAChild(int pagePosition, int page, int childX, int childY, int index) {
        int DPosition = positionOfItem(index);
        final View child = adapter.getPlayContainViewById(DPosition);
        // A missing view is skipped and keeps its last position.
        if (child == null) {
            return;
        }
        int left = 0;
        int top = 0;

        // Offsets are the sums of the widths/heights of the cells before this one in its row/column
        if (DPosition % computedColumnCount == 0) {
            left = 0;
        } else {
            for (int j = DPosition % computedColumnCount; j >= 1; j--) {
                left += columnWidGrid[DPosition - j];
            }
        }
        if (DPosition / computedColumnCount == 0) {
            top = 0;
        } else {
            for (int j = DPosition / computedColumnCount; j >= 1; j--) {
                top += rowHeightGrid[DPosition - computedColumnCount * j];
            }
        }
        LogUtil.e(true, "wall gridview child: left and top: " + left + "\t" + top + "\t" + index);

        // The size comes from the child's own measurement while the offsets come from the adapter
        // arrays, so a child wider than its array entry overlaps the next cell.
        child.layout((left),
                (top),
                (left + child.getMeasuredWidth()), (top + child.getMeasuredHeight()));
    }

    private void createDeleteZone() {
        deleteZone = new DeleteDropZoneView(getContext());
        addView(deleteZone);
    }

    /**
     * Returns the first registered view, in index order, whose on-screen bounds contain the down
     * point, or -1.
     */
    private int positionForView() {
        for (int index = 0; index < adapter.getPlayContainViewsSize(); index++) {
            final View child = adapter.getPlayContainViewByIndex(index);
            if (child != null && isPointInsideView(initialX, initialY, child)) {
                return index;
            }
        }
        return -1;
    }

    private boolean isPointInsideView(float x, float y, View view) {
        final int[] location = new int[2];
        view.getLocationOnScreen(location);
        int viewX = location[0];
        int viewY = location[1];

        return pointIsInsideViewBounds(x, y, view, viewX,
                viewY);
    }

    private boolean pointIsInsideViewBounds(float x, float y, View view, int viewX, int viewY) {
        // The comparisons are strict, so edges miss: for a view at x=100 with width 50, x=100 and
        // x=150 are outside and 101 to 149 are inside.
        return (x > viewX && x < (viewX + view.getWidth()))
                && (y > viewY && y < (viewY + view.getHeight()));
    }

    public void setContainer(WallScreenPageView container) {
        // The view is only stored, under the PagedContainer type.
        this.container = container;
    }

    private int positionOfItem(int index) {
        // With a single page this returns index itself when 0 ≤ index < itemCountInPage, and -1
        // otherwise.
        int itemCount = 0;
        for (int page = 0; page < 1; page++) {
            for (int item = 0; item < adapter.itemCountInPage(); item++) {
                if (index == item)
                    return itemCount;
                itemCount++;
            }
        }
        return -1;
    }
}
