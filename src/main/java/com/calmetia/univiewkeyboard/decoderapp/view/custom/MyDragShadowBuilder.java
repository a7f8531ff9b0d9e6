/*
 * Builds a drag shadow that draws a supplied drawable at a fixed 120 by 100 dp size in place of
 * the dragged view, with the touch point at its centre. WallAddAdapter uses it when a video output
 * row is long-pressed.
 */
package com.calmetia.univiewkeyboard.decoderapp.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.calmetia.univiewkeyboard.decoderapp.operation.util.ScreenUtil;

public class MyDragShadowBuilder extends View.DragShadowBuilder {
    private Drawable shodowDrawable;
    private Point mScaleFactor;
    private Context mContext;

    public MyDragShadowBuilder(View view, Drawable drawable, Context context) {
        super(view);
        this.mContext = context;
        this.shodowDrawable = drawable;
    }

    @Override
    public void onProvideShadowMetrics(Point shadowSize, Point shadowTouchPoint) {
        // The shadow size is fixed in dp and converted to pixels, so it does not depend on the
        // size of the dragged view.
        int width = ScreenUtil.dip2px(mContext, 120);
        int height = ScreenUtil.dip2px(mContext, 100);

        // The bounds must be set here because onDrawShadow draws the drawable within them.
        shodowDrawable.setBounds(0, 0, width, height);

        shadowSize.set(width, height);
        // Centring the touch point keeps the finger in the middle of the shadow.
        shadowTouchPoint.set(width / 2, height / 2);
        mScaleFactor = shadowSize;
    }

    @Override
    public void onDrawShadow(Canvas canvas) {
        shodowDrawable.draw(canvas);
    }
}
