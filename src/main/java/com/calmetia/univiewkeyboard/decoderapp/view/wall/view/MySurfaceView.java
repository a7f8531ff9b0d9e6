/*
 * A SurfaceView that registers itself as the callback of its own holder. It draws a red square
 * each time the surface is created, and logs every surface and window-focus event with the current
 * thread's name.
 */
package com.calmetia.univiewkeyboard.decoderapp.view.wall.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class MySurfaceView extends SurfaceView implements SurfaceHolder.Callback{
    private  SurfaceHolder surfaceHolder;
    private Paint paint;

    public MySurfaceView(Context context) {
        super(context);
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
        paint = new Paint();
        paint.setColor(Color.RED);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.i("Logzy", Thread.currentThread().getName() + ":surfaceCreated");
        myDraw();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.i("Logzy", Thread.currentThread().getName() + ":surfaceChanged");

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.i("Logzy", Thread.currentThread().getName() + ":surfaceDestroyed");
    }

    private void myDraw() {
        // lockCanvas and unlockCanvasAndPost must pair on the same holder. The square covers
        // pixels 0 to 100 on both axes from the top-left corner, painted with the red Paint made
        // in the constructor.
        Canvas canvas = surfaceHolder.lockCanvas();
        canvas.drawRect(0,0,100,100,paint);
        surfaceHolder.unlockCanvasAndPost(canvas);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        Log.i("Logzy", Thread.currentThread().getName() + ":onWindowFocusChanged");
    }
}
