/*
 * View that paints a solid triangle filling its bounds, with the base along the top edge and the
 * apex at the bottom centre, in the col23 colour resource.
 */
package com.calmetia.univiewkeyboard.decoderapp.imos.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.util.AttributeSet;
import android.view.View;

import com.calmetia.univiewkeyboard.R;

public class ArrowView extends View {
    private Context mContext;

    public ArrowView(Context context, AttributeSet attSet) {
        super(context, attSet);
        mContext = context;

    }
// 绘制三角形
    @Override
    protected void onDraw(Canvas canvas) {
        Path path = new Path();  
        path.moveTo(0, 0);    // 设置Path的起点 
        path.lineTo(getWidth(), 0);  
        // Apex point; for a 40x20 view the path runs (0,0) to (40,0) to (20,20) and back to (0,0).
        path.lineTo(getWidth()/2,getHeight());  
        path.lineTo(0, 0);  
       
        // Giving PathShape the view's own size as its standard size draws the path at 1:1 scale.
        ShapeDrawable mDrawable = new ShapeDrawable(new PathShape(path, getWidth(), getHeight()));   
        mDrawable.getPaint().setColor(mContext.getResources().getColor(R.color.col23));  
        mDrawable.setBounds(0, 0, getWidth(), getHeight());  
        mDrawable.draw(canvas);  
        super.onDraw(canvas);
    }

}
