/*
 * Scales rectangles from a source size to a target size, and builds a WindowInfo that fills a
 * given screen. convertToWindowInfo treats one grid cell of WALL_ITEM_VM_SIZE units as the source
 * and passes it to convertRemoteRectF. That method scales the rectangle, snaps it to cell
 * multiples when every edge is close to one, and clamps it to the target bounds. openBatchWindow
 * wraps that single window in a list. getCurrentSize picks the target size from whichever view has
 * usable dimensions.
 */
package com.calmetia.univiewkeyboard.wms.tool;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

import com.calmetia.univiewkeyboard.decoderapp.view.custom.DrawingPaperView;
import com.calmetia.univiewkeyboard.wms.bean.Position;
import com.calmetia.univiewkeyboard.wms.bean.WindowInfo;

import java.util.ArrayList;
import java.util.List;

public class ScreenConversionUtils {
    private static final String TAG = "ScreenConversionUtils";

    /**
     * Side length of one grid cell in source units; it is both the source size in
     * convertToWindowInfo and the step used for snapping.
     */
    private static final int WALL_ITEM_VM_SIZE = 10080;

    public static class ScreenSize{
        public int w;
        public int h;

        public ScreenSize(int w, int h){
            this.w = w;
            this.h = h;
        }
    }

    /**
     * Changes the rectangle in place, scaling each axis by target over source and then clamping it
     * into 0..t.w and 0..t.h. Example: from 100x100 to 200x50, the rect (10,10,60,60) becomes
     * (20,5,120,30). A zero source side gives an infinite or NaN scale rather than an exception.
     */
    public static void mapRectF(RectF from,  ScreenSize f, ScreenSize t){
        float scaleX = (t.w * 1.0f) / f.w;
        float scaleY = (t.h * 1.0f) / f.h;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleY);
        matrix.mapRect(from);
        if(from.left < 0){
            from.left = 0;
        }
        if(from.right > t.w){
            from.right = t.w;
        }
        if(from.top < 0){
            from.top = 0;
        }
        if(from.bottom > t.h){
            from.bottom = t.h;
        }

    }

    public static void convertRemoteRectF(RectF from,  ScreenSize f, ScreenSize t){
        float scaleX = (t.w * 1.0f) / f.w;
        float scaleY = (t.h * 1.0f) / f.h;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleY);
        matrix.mapRect(from);
        // Snapping happens only if all four scaled edges are exact multiples of the cell size or
        // lie less than 100 below one. Example: right 20100 leaves 10020, which is 60 short of
        // 10080, so Math.round(20100/10080f) = 2 and right becomes 20160.
        if(rectNearItem(from, WALL_ITEM_VM_SIZE, 100)){
            /* need snap to grid */
            int snapRight = Math.round(from.right/WALL_ITEM_VM_SIZE);
            int snapLeft = Math.round(from.left/WALL_ITEM_VM_SIZE);
            from.right = snapRight * WALL_ITEM_VM_SIZE;
            from.left = snapLeft * WALL_ITEM_VM_SIZE;

            int snapBottom = Math.round(from.bottom/WALL_ITEM_VM_SIZE);
            int snapTop = Math.round(from.top/WALL_ITEM_VM_SIZE);
            from.top = snapTop * WALL_ITEM_VM_SIZE;
            from.bottom = snapBottom * WALL_ITEM_VM_SIZE;
        }
        // Clamping runs after snapping, because rounding up to a cell multiple can move an edge
        // past the target bounds.
        if(from.left < 0){
            from.left = 0;
        }
        if(from.right > t.w){
            from.right = t.w;
        }
        if(from.bottom > t.h){
            from.bottom = t.h;
        }
        if(from.top < 0){
            from.top = 0;
        }
    }

    /**
     * Assumes non-negative edges: for them the remainder lies in 0..itemSize, so the second test
     * only catches values just below a multiple, never just above one.
     */
    private static boolean rectNearItem(RectF from, int itemSize, int dif){
        boolean left, right, top, bottom;
        left = (from.left % itemSize) == 0 || (Math.abs(from.left %  itemSize - itemSize) < dif);
        right = (from.right % itemSize) == 0 || (Math.abs(from.right %  itemSize - itemSize) < dif);
        top = (from.top % itemSize) == 0 || (Math.abs(from.top %  itemSize - itemSize) < dif);
        bottom = (from.bottom % itemSize) == 0 || (Math.abs(from.bottom %  itemSize - itemSize) < dif);
        return left && right && top && bottom;

    }

    /**
     * Uses the window view's measured size when it has been measured. If windowView is null or has
     * measured width 0, it falls back to the drawing view's laid-out size, and returns 0x0 when
     * neither is available.
     */
    public  ScreenSize getCurrentSize(DrawingPaperView drawingPaperView, View windowView){
        int w = 0;
        int h = 0;
        if (windowView == null || windowView.getMeasuredWidth() == 0) {
            if (drawingPaperView != null) {
                w = drawingPaperView.getWidth();
                h = drawingPaperView.getHeight();
            }
        }else {
            w = windowView.getMeasuredWidth();
            h = windowView.getMeasuredHeight();
        }
        return new ScreenSize(w, h);
    }

    /**
     * With one row and one column, the source and the rectangle are both one cell of 10080x10080,
     * so the result fills the target. For 1920x1080, the left and top edges at 0 are exact
     * multiples, but right 1920 is neither a multiple nor within 100 of one, so there is no snap
     * and the Position is (0,0,1920,1080). Only position is set; the other fields keep their
     * defaults.
     */
    public static WindowInfo convertToWindowInfo(ScreenSize screenSize){
        int row = 1;
        int column = 1;
        ScreenSize fromSize = new ScreenSize(column * WALL_ITEM_VM_SIZE, row * WALL_ITEM_VM_SIZE);
        WindowInfo windowInfo = new WindowInfo();
        RectF rectF = new RectF(0, 0, fromSize.w, fromSize.h);
        convertRemoteRectF(rectF, fromSize, screenSize);
        Position position = new Position((int)rectF.left, (int)rectF.top, (int)rectF.right, (int)rectF.bottom);
        windowInfo.position = position;
        return windowInfo;
    }

    /**
     * Returns a new list that holds the single full-screen WindowInfo built for screenSize.
     */
    public static List<WindowInfo> openBatchWindow(String keyboardCode, ScreenSize screenSize){
        List<WindowInfo> list = new ArrayList<>();
        WindowInfo  windowInfo = convertToWindowInfo(screenSize);
        list.add(windowInfo);
        return list;
    }

}
