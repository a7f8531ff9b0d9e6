/*
 * A RelativeLayout that can block touches to its children. After setAllowClicked(false),
 * onInterceptTouchEvent returns true, so touch events go to this layout instead of the views
 * inside it. The default of true keeps normal RelativeLayout dispatch.
 */
package com.calmetia.univiewkeyboard.decoderapp.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class ControlClickRelativeLayout extends RelativeLayout {

    /**
     * True lets children receive touches, as in a plain RelativeLayout.
     */
    private boolean isAllowClicked = true;

    public ControlClickRelativeLayout(Context context) {
        super(context);
    }
    public ControlClickRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public ControlClickRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(this.isAllowClicked){
            return super.onInterceptTouchEvent(ev);
        }else{
            return true;
        }
    }

    public void setAllowClicked(boolean isClicked){
        this.isAllowClicked = isClicked;
    }
}
