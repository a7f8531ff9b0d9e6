/*
 * Draws a base circle centred in the view and a knob at mKnobX and mKnobY with a third of the
 * base's radius. On ACTION_DOWN, onTouchEvent resets the last direction and calls onStart. Every
 * down or move goes through moveKnob, which clamps the knob, reports its distance and classifies
 * the angle. UP or CANCEL recentres the knob, reports radius 0 and calls onFinish. mLastDirection
 * links successive moves for the state-change mode.
 */
package com.calmetia.univiewkeyboard.tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * On-screen joystick for PTZ: a round base with a knob that follows the finger inside it. The
 * knob's direction from the centre is reported as a Direction (4 or 8 sectors), its distance
 * through RadiusListener; releasing the knob brings it back to the centre.
 */
public class RockerView extends View {

    /**
     * CALL_BACK_MODE_MOVE reports the direction on every move, CALL_BACK_MODE_STATE_CHANGE only
     * when it changes.
     */
    public enum CallBackMode {
        CALL_BACK_MODE_MOVE,
        CALL_BACK_MODE_STATE_CHANGE
    }

    public enum DirectionMode {
        DIRECTION_4,
        DIRECTION_8
    }

    public enum Direction {
        DIRECTION_LEFT,
        DIRECTION_RIGHT,
        DIRECTION_UP,
        DIRECTION_DOWN,
        DIRECTION_UP_LEFT,
        DIRECTION_UP_RIGHT,
        DIRECTION_DOWN_LEFT,
        DIRECTION_DOWN_RIGHT,
        DIRECTION_CENTER
    }

    public interface OnShakeListener {
        void onStart();

        void direction(Direction direction);

        void onFinish();
    }

    public interface RadiusListener {
        // distance of the knob from the centre, in px
        void radius(int radius);
    }

    /**
     * e.g. a 300 px view has base radius 150, so within 30 px of the centre the direction is
     * CENTER.
     */
    private static final float DEAD_ZONE = 0.2f;                 // part of the base radius that counts as centre

    private final Paint mBasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mKnobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CallBackMode mCallBackMode = CallBackMode.CALL_BACK_MODE_MOVE;
    private DirectionMode mDirectionMode = DirectionMode.DIRECTION_8;
    private OnShakeListener mOnShakeListener;
    private RadiusListener mRadiusListener;
    private Direction mLastDirection = Direction.DIRECTION_CENTER;
    private float mKnobX;
    private float mKnobY;

    public RockerView(Context context) {
        this(context, null);
    }

    public RockerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBasePaint.setColor(Color.rgb(0xD5, 0xDA, 0xE1));
        mKnobPaint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
    }

    public void setCallBackMode(CallBackMode mode) {
        mCallBackMode = mode;
    }

    public void setOnShakeListener(DirectionMode directionMode, OnShakeListener listener) {
        mDirectionMode = directionMode;
        mOnShakeListener = listener;
    }

    public void setRadiusListener(RadiusListener listener) {
        mRadiusListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The knob starts in the centre and is put back there on every size change.
        mKnobX = w / 2f;
        mKnobY = h / 2f;
    }

    private float baseRadius() {
        // The base fits the smaller dimension, so it stays round in a non-square view.
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    private float knobRadius() {
        return baseRadius() / 3f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, baseRadius(), mBasePaint);
        canvas.drawCircle(mKnobX, mKnobY, knobRadius(), mKnobPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts from CENTER, so in state-change mode its first non-centre
                // direction is always reported.
                mLastDirection = Direction.DIRECTION_CENTER;
                if (mOnShakeListener != null) {
                    mOnShakeListener.onStart();
                }
                // The knob jumps to the touch point at once, not only on the first move.
                moveKnob(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                moveKnob(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mKnobX = getWidth() / 2f;
                mKnobY = getHeight() / 2f;
                invalidate();
                // No CENTER direction call is made on release; onFinish alone marks it.
                mLastDirection = Direction.DIRECTION_CENTER;
                if (mRadiusListener != null) {
                    mRadiusListener.radius(0);
                }
                if (mOnShakeListener != null) {
                    mOnShakeListener.onFinish();
                }
                break;
            default:
                break;
        }
        return true;
    }

    // Keeps the knob inside the base and reports where it points
    private void moveKnob(float x, float y) {
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        float dx = x - centerX;
        float dy = y - centerY;
        float distance = (float) Math.hypot(dx, dy);
        // The knob's edge stops at the base's edge; e.g. base radius 150 and knob radius 50 allow
        // 100 px from the centre.
        float maxDistance = baseRadius() - knobRadius();
        // distance > 0 guards the division. Touches outside are scaled back along the same line,
        // so the direction is kept.
        if (distance > maxDistance && distance > 0) {
            dx = dx * maxDistance / distance;
            dy = dy * maxDistance / distance;
            distance = maxDistance;
        }
        mKnobX = centerX + dx;
        mKnobY = centerY + dy;
        invalidate();
        if (mRadiusListener != null) {
            // Reported after clamping, so it never exceeds baseRadius minus knobRadius, truncated
            // to int.
            mRadiusListener.radius((int) distance);
        }

        Direction direction = Direction.DIRECTION_CENTER;
        if (distance > baseRadius() * DEAD_ZONE) {
            // 0° = right, counter-clockwise (screen y grows downwards)
            double angle = Math.toDegrees(Math.atan2(-dy, dx));
            if (angle < 0) {
                angle += 360;
            }
            direction = mDirectionMode == DirectionMode.DIRECTION_4 ? direction4(angle) : direction8(angle);
        }
        if (mOnShakeListener != null
                && (mCallBackMode == CallBackMode.CALL_BACK_MODE_MOVE || direction != mLastDirection)) {
            mOnShakeListener.direction(direction);
        }
        // Updated even without a listener, so a listener set mid-gesture compares against the real
        // last state.
        mLastDirection = direction;
    }

    private static Direction direction4(double angle) {
        // Quadrants are centred on the axes: 45 to 135 is up, 135 to 225 left, 225 to 315 down,
        // and the rest, 315 to 360 and 0 to 45, is right.
        if (angle >= 45 && angle < 135) {
            return Direction.DIRECTION_UP;
        } else if (angle >= 135 && angle < 225) {
            return Direction.DIRECTION_LEFT;
        } else if (angle >= 225 && angle < 315) {
            return Direction.DIRECTION_DOWN;
        }
        return Direction.DIRECTION_RIGHT;
    }

    private static Direction direction8(double angle) {
        // Ordered counter-clockwise from 0 degrees, matching the angle. Adding 22.5 and taking mod
        // 360 maps e.g. 350 degrees to index 0 (right) and 30 degrees to index 1 (up-right).
        final Direction[] sectors = {Direction.DIRECTION_RIGHT, Direction.DIRECTION_UP_RIGHT, Direction.DIRECTION_UP,
                Direction.DIRECTION_UP_LEFT, Direction.DIRECTION_LEFT, Direction.DIRECTION_DOWN_LEFT,
                Direction.DIRECTION_DOWN, Direction.DIRECTION_DOWN_RIGHT};
        // Each sector spans 45°, centred on its direction
        return sectors[(int) (((angle + 22.5) % 360) / 45)];
    }
}
