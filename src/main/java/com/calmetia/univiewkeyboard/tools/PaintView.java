/*
 * A touch overlay image view turns finger gestures into listener callbacks and, while enabled,
 * draws a red arrow from where a single finger went down to where it is now. onTouchEvent drives
 * everything. A first finger records the start point, and each move updates the end point and
 * sorts it into one of eight directions plus horizontal and vertical step counts. A second finger
 * switches to measuring the spread between two pointers as zoom in or out. Each result is compared
 * with the last one kept in the *Bak fields, so the listener hears only changes, and lifting or
 * cancelling sends a stop callback of all zeros.
 */
package com.calmetia.univiewkeyboard.tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

public class PaintView extends AppCompatImageView {
    private static final String TAG = "PaintView";

    /**
     * Arrow head size in pixels: the triangle reaches TRIANGLE_HEIGHT back from the tip along the
     * line and is TRIANGLE_BASE_LENGTH wide across it.
     */
    private static final int TRIANGLE_HEIGHT        = 40;
    private static final int TRIANGLE_BASE_LENGTH   = 60;
    private static final int PAINT_LINT_WIDTH       = 5;

    /**
     * Pixels of finger travel per step of horizontal or vertical degree; the division is
     * truncated, so 450 px sideways gives 2 and 119 px down gives 0.
     */
    private static final int UNIT_PIXEL_HORIZONTAL  = 200;
    private static final int UNIT_PIXEL_VERTICAL    = 120;

    /**
     * Minimum change in pinch spread, in pixels, before getZoomDirection reports zoom in or out.
     */
    private static final int UNIT_PIXEL_TWO_FINGER_DISTANCE = 100;

    /**
     * Slope limits for sorting a drag: below the small one it counts as horizontal, between them
     * as diagonal, above the large one as vertical.
     */
    private static final float TAN_75_DEGREE = 3.732f;
    private static final float TAN_15_DEGREE = 0.268f;

    private static final int ANGLE_DEGREE_NONE          = 0;
    private static final int ANGLE_DEGREE_HORIZONTAL    = 1;
    private static final int ANGLE_DEGREE_TILT          = 2;
    private static final int ANGLE_DEGREE_VERTICAL      = 3;

    private static final int TOUCH_MODE_NONE            = 0;
    private static final int TOUCH_MODE_ONE_FINGER      = 1;
    private static final int TOUCH_MODE_TWO_FINGER      = 2;

    /**
     * Upper bound applied to both degree values before they reach the listener.
     */
    private static final int MAX_DEGREE                 = 10;

    /**
     * Direction codes passed as the first listener argument; 0 with zero degrees also signals that
     * a gesture stopped.
     */
    public static final int DIRECTION_NONE              = 0;
    public static final int DIRECTION_RIGHT             = 1;
    public static final int DIRECTION_LEFT              = 2;
    public static final int DIRECTION_RIGHT_UP          = 3;
    public static final int DIRECTION_RIGHT_DOWN        = 4;
    public static final int DIRECTION_LEFT_UP           = 5;
    public static final int DIRECTION_LEFT_DOWN         = 6;
    public static final int DIRECTION_UP                = 7;
    public static final int DIRECTION_DOWN              = 8;

    /**
     * Zoom codes share the listener's direction argument and start after the swipe codes, so the
     * two ranges do not overlap.
     */
    public static final int DIRECTION_ZOOM_NONE         = 9;
    public static final int DIRECTION_ZOOM_PLUS         = 10;
    public static final int DIRECTION_ZOOM_SUB          = 11;

    private float mStartX;
    private float mStartY;
    private float mEndX;
    private float mEndY;
    /**
     * Pinch spread when the second finger went down and at the latest move.
     */
    private float mDistanceStart;
    private float mDistanceEnd;
    /**
     * Last computed direction, degrees and zoom code; a callback fires only when a new value
     * differs from these.
     */
    private int mDirectionBak;
    private int mHorizontalDegreeBak;
    private int mVerticalDegreeBak;
    private int mZoomDirectionBak;
    /**
     * Set by down events and reset to none by the clear helpers, so moves after one finger of a
     * pinch lifts are ignored until the next ACTION_DOWN.
     */
    private int mPaintMode = TOUCH_MODE_NONE;
    private Paint mPaint;

    private OnScreenSwipeListener mListener = null;

    /**
     * Gates drawing in onDraw and every callback in setOnSwipe; touch tracking and the *Bak fields
     * update whatever its value.
     */
    public Boolean mEnableFlag           = false;

    public PaintView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // One Paint serves both the shaft and the head; FILL_AND_STROKE makes the closed triangle
        // path solid.
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.RED);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setStrokeWidth(PAINT_LINT_WIDTH);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mEnableFlag)
        {
            drawArrowLine(mStartX, mStartY, mEndX, mEndY, canvas);
        }
    }

    /**
     * Draws the shaft, then a filled triangle with its tip on the end point. The base centre lies
     * TRIANGLE_HEIGHT back along the unit vector of the line, and the corners lie half the base
     * length to each side along the perpendicular. For a line from (0,0) to (100,0), lineDistance
     * is 100, the base centre is (60,0) and the corners are (60,30) and (60,-30).
     */
    protected void drawArrowLine(float startX, float startY, float endX, float endY, Canvas canvas) {
        float lineX = endX-startX;
        float lineY = endY-startY;
        float lineDistance = (float) Math.sqrt((double)(lineX*lineX+lineY*lineY));

        canvas.drawLine(startX, startY, endX, endY, mPaint);

        //draw trianglate
        float topPointX = endX;
        float topPointY = endY;

        float bottomCenterPointX = topPointX-(TRIANGLE_HEIGHT/lineDistance)*lineX;
        float bottomCenterPointY = topPointY-(TRIANGLE_HEIGHT/lineDistance)*lineY;

        // (-lineY, lineX) divided by lineDistance is the unit perpendicular; the integer 60/2 is
        // computed before the float division.
        float leftBottomPointX = bottomCenterPointX - (TRIANGLE_BASE_LENGTH/2/lineDistance)*lineY;
        float leftBottonPointY = bottomCenterPointY + (TRIANGLE_BASE_LENGTH/2/lineDistance)*lineX;

        float rightBottonPointX = bottomCenterPointX+(TRIANGLE_BASE_LENGTH/2/lineDistance)*lineY;
        float rightBottonPointY = bottomCenterPointY-(TRIANGLE_BASE_LENGTH/2/lineDistance)*lineX;

        Path path = new Path();
        path.moveTo(topPointX,topPointY);
        path.lineTo(rightBottonPointX, rightBottonPointY);
        path.lineTo(leftBottomPointX, leftBottonPointY);
        path.close();
        canvas.drawPath(path, mPaint);
    }

    /**
     * Collapses start and end to the origin, so the arrow no longer spans the old drag, and
     * requests a redraw.
     */
    public void clearPaint() {
        mStartX = 0;
        mStartY = 0;
        mEndX = 0;
        mEndY = 0;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // The masked action drops the pointer index, so POINTER_DOWN and POINTER_UP match
        // whichever finger caused them.
        int masterEvent = event.getActionMasked();

        switch ( masterEvent )
        {
            case MotionEvent.ACTION_DOWN:
                // A new gesture starts with nothing recorded, so the first move that yields a
                // non-none direction or a non-zero degree is reported.
                initDirectionData();
                mPaintMode = TOUCH_MODE_ONE_FINGER;

                mStartX = event.getX();
                mStartY = event.getY();

                mEndX = mStartX;
                mEndY = mStartY;
                break;

            // From here moves take the pinch branch, so the single finger arrow stops following
            // the finger.
            case MotionEvent.ACTION_POINTER_DOWN:
                initZoomData();

                mPaintMode = TOUCH_MODE_TWO_FINGER;

                mDistanceStart = getTwoFingerDistance(event);
                mDistanceEnd = mDistanceStart;
                break;

            // Lifting one of several fingers sends a stop and sets the mode to none, so later
            // moves do nothing until a fresh ACTION_DOWN.
            case MotionEvent.ACTION_POINTER_UP:
                setOnSwipeStop();
                clearZoomData();
                break;

            case MotionEvent.ACTION_MOVE:

                if (mPaintMode == TOUCH_MODE_ONE_FINGER)
                {
                    mEndX = event.getX();
                    mEndY = event.getY();

                    boolean updateFlag = false;
                    int directionNew = getDirection();
                    int horizontalDegreeNew = getHorizontalDegree();
                    int verticalDegreeNew = getVerticalDegree();

                    if ((directionNew != mDirectionBak) || (horizontalDegreeNew != mHorizontalDegreeBak) || (verticalDegreeNew != mVerticalDegreeBak))
                    {
                        updateFlag = true;
                    }

                    // The stored values are refreshed on every move, so each transition is
                    // reported once rather than on every move event.
                    mDirectionBak = directionNew;
                    mHorizontalDegreeBak = horizontalDegreeNew;
                    mVerticalDegreeBak = verticalDegreeNew;

                    if (updateFlag)
                    {
                        // A 2500 px horizontal drag gives 12 steps, which is passed on as 10.
                        int veritcalDegree = (verticalDegreeNew>MAX_DEGREE) ? MAX_DEGREE : verticalDegreeNew;
                        int horizontalDegree = (horizontalDegreeNew>MAX_DEGREE) ? MAX_DEGREE : horizontalDegreeNew;
                        setOnSwipe(directionNew, horizontalDegree, veritcalDegree);
                    }

                    invalidate();
                }
                else if (mPaintMode == TOUCH_MODE_TWO_FINGER)
                {
                    mDistanceEnd = getTwoFingerDistance(event);

                    boolean zoomUpdateFlag = false;
                    int zoomDirectionNew = getZoomDirection();

                    if (zoomDirectionNew != mZoomDirectionBak)
                    {
                        zoomUpdateFlag = true;
                    }

                    mZoomDirectionBak = zoomDirectionNew;

                    if (zoomUpdateFlag)
                    {
                        setOnSwipeZoom(zoomDirectionNew);
                    }

                    // Clears the arrow coordinates so no single finger arrow stays on screen while
                    // pinching.
                    clearPaint();
                }
                break;

            // Cancel is handled like a release: the arrow is cleared, a stop is sent and the mode
            // resets.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                clearPaint();
                setOnSwipeStop();
                clearDirectionData();

                break;
        }

        // Consuming every event, ACTION_DOWN included, is what makes Android deliver the rest of
        // the gesture to this view.
        return true;
    }

    private void initDirectionData() {
        clearDirectionData();
    }

    private void initZoomData() {
        clearZoomData();
    }

    private void clearDirectionData() {
        mDirectionBak = DIRECTION_NONE;
        mHorizontalDegreeBak = 0;
        mVerticalDegreeBak = 0;
        mPaintMode = TOUCH_MODE_NONE;
    }

    private void clearZoomData() {
        mZoomDirectionBak = DIRECTION_ZOOM_NONE;
        mPaintMode = TOUCH_MODE_NONE;
    }

    /**
     * With a start spread of 300, an end of 420 gives ZOOM_PLUS, 190 gives ZOOM_SUB, and anything
     * from 200 to 400 gives ZOOM_NONE.
     */
    private int getZoomDirection() {
        int direction = DIRECTION_ZOOM_NONE;

        if ((mDistanceEnd - mDistanceStart) > UNIT_PIXEL_TWO_FINGER_DISTANCE)
        {
            direction = DIRECTION_ZOOM_PLUS;
        }
        else if ((mDistanceStart - mDistanceEnd) > UNIT_PIXEL_TWO_FINGER_DISTANCE)
        {
            direction = DIRECTION_ZOOM_SUB;
        }

        return direction;
    }

    /**
     * Screen y grows downward, so a positive y delta means down. A zero delta falls to the left or
     * up branch.
     */
    private int getDirection() {
        int direction = DIRECTION_NONE;

        int angle = getAngle();
        switch (angle)
        {
            case ANGLE_DEGREE_HORIZONTAL:
                if (mEndX - mStartX > 0) {
                    direction = DIRECTION_RIGHT;
                } else {
                    direction = DIRECTION_LEFT;
                }
                break;

            case ANGLE_DEGREE_TILT:
                if (mEndX - mStartX > 0) {
                    if (mEndY - mStartY > 0) {
                        direction = DIRECTION_RIGHT_DOWN;
                    } else {
                        direction = DIRECTION_RIGHT_UP;
                    }
                } else {
                    if (mEndY - mStartY > 0) {
                        direction = DIRECTION_LEFT_DOWN;
                    } else {
                        direction = DIRECTION_LEFT_UP;
                    }
                }
                break;

            case ANGLE_DEGREE_VERTICAL:
                if (mEndY - mStartY > 0) {
                    direction = DIRECTION_DOWN;
                } else {
                    direction = DIRECTION_UP;
                }
                break;
        }

        return direction;
    }

    private int getHorizontalDegree() {
        return (int) Math.abs((mEndX - mStartX) / UNIT_PIXEL_HORIZONTAL);
    }

    /**
     * Truncates absolute vertical travel to whole steps, so a drag of -250 px gives 2.
     */
    private int getVerticalDegree() {
        return (int) Math.abs(((mEndY - mStartY) / UNIT_PIXEL_VERTICAL));
    }

    /**
     * Uses pointer indexes 0 and 1; it is called only from POINTER_DOWN and two finger moves, when
     * at least two pointers are down.
     */
    private float getTwoFingerDistance(MotionEvent motionEvent) {
        float x = motionEvent.getX(0) - motionEvent.getX(1);
        float y = motionEvent.getY(0) - motionEvent.getY(1);
        float distance = (float)Math.sqrt((double)(x*x + y*y));

        return distance;
    }

    /**
     * Zero dx with non-zero dy gives an infinite ratio, which counts as vertical. Both zero gives
     * NaN, which, like a ratio exactly at either limit, fails every test and stays
     * ANGLE_DEGREE_NONE. For dx 100, dy 20 gives 0.2, horizontal, and dy 100 gives 1, diagonal.
     */
    private int getAngle() {
        int angle = ANGLE_DEGREE_NONE;
        float dy = Math.abs(mEndY - mStartY);
        float dx = Math.abs(mEndX - mStartX);
        float tan = dy / dx;

        if (tan < TAN_15_DEGREE)
        {
            angle = ANGLE_DEGREE_HORIZONTAL;
        }
        else if ((tan > TAN_15_DEGREE) && (tan < TAN_75_DEGREE))
        {
            angle = ANGLE_DEGREE_TILT;
        }
        else if (tan > TAN_75_DEGREE)
        {
            angle = ANGLE_DEGREE_VERTICAL;
        }

        return angle;
    }

    /**
     * Single path to the listener: calls are dropped while disabled or when no listener is set.
     */
    private void setOnSwipe(int direction, int hSpped, int vSpeed) {
        if (mEnableFlag)
        {
            if (mListener != null) {
                mListener.onSwipe(direction, hSpped, vSpeed);
            }
        }
    }

    private void setOnSwipeStop() {
        setOnSwipe(0, 0, 0);
    }

    private void setOnSwipeZoom(int zoomDirection) {
        setOnSwipe(zoomDirection, 0, 0);
    }

    public void setOnScreenSwipeListener(OnScreenSwipeListener l) {
        mListener = l;
    }

    /**
     * Receives swipe codes 0 to 8 with degrees 0 to MAX_DEGREE, zoom codes 9 to 11 with zero
     * degrees, or all zeros when a gesture stops.
     */
    public interface OnScreenSwipeListener {
        void onSwipe(int direction, int hSpeed, int vSpeed);
    }
}
