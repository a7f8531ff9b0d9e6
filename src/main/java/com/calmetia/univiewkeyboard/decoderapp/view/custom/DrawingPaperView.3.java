package com.calmetia.univiewkeyboard.decoderapp.view.custom;

import android.app.Activity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.TVWallInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.operation.constant.EventConstant;
import com.calmetia.univiewkeyboard.decoderapp.operation.constant.SDKInfoConstant;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.LogUtil;
import com.calmetia.univiewkeyboard.decoderapp.view.adapter.ChannelListenser;
import com.calmetia.univiewkeyboard.decoderapp.view.adapter.SequenceListAdapter;
import com.calmetia.univiewkeyboard.decoderapp.view.adapter.WallAddAdapter;
import com.calmetia.univiewkeyboard.tools.EventMsg;
import com.calmetia.univiewkeyboard.utils.EventBusUtil;
import com.calmetia.univiewkeyboard.utils.UiThreadExecutor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DrawingPaperView extends RelativeLayout implements View.OnDragListener,
        View.OnTouchListener, WindowBlockView.OnWindowClickListener, View.OnLongClickListener,
        SequenceListAdapter.SequenceListenser, WallAddAdapter.VideoOutListener, ChannelListenser,
        SDKInfoConstant, EventConstant {

    /**
     * This is the floor for the window size in edge drags and in pinch zoom.
     */
    private int minWindowWidth;                //window最小的宽
    private int minWindowHeight;              //window最小的高

    // 记录缩放比例的变量
    private double scaleValue = 1.0;

    private boolean isCreateWall = false;

    private String devIp = "";
    private Activity mContext;

    private int initX;
    private int initY;
    private int lastTouchX;
    private int lastTouchY;
    /**
     * These deltas are added directly to window edges, so they must be in the same units as
     * L/T/R/B.
     */
    private int dragViewX;
    private int dragViewY;
    // 0: 移动; 1: 左; 2: 左上; 3: 上; 4: 右上; 5: 右; 6: 右下; 7: 下; 8: 左下
    private int dragMode = 0;

    private float initFingerLength;//两指时，初始长度
    private float currentFingerLength;
    private float fingerScale = 1.0F;//手指移动时，放大或缩小的比例

    /**
     * A null value means move and zoom do nothing.
     */
    private WindowBlockView controlWindow;//当前控制的窗口

    private List<WallBlockView> wallBlockList = new ArrayList<>();
    private List<WindowBlockView> windowBlockList = new ArrayList<>();
    private View focusView;

    /**
     * 其中边界两端分别用1/8的值
     */
    private void setDragMode(float x, float y, View v) {

        int[] location = new int[2];
        v.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];

        if (x < left + v.getWidth() / 8.0F) {
            if (y < top + v.getHeight() / 8.0F) {
                dragMode = 2;
            } else if (y > top + v.getHeight() * (7.0F / 8.0F)) {
                dragMode = 8;
            } else {
                dragMode = 1;
            }
        } else if (x > left + v.getWidth() * (7.0F / 8.0F)) {
            if (y < top + v.getHeight() / 8.0F) {
                dragMode = 4;
            } else if (y > top + v.getHeight() * (7.0F / 8.0F)) {
                dragMode = 6;
            } else {
                dragMode = 5;
            }
        } else {
            if (y < top + v.getHeight() / 8.0F) {
                dragMode = 3;
            } else if (y > top + v.getHeight() * (7.0F / 8.0F)) {
                dragMode = 7;
            } else {
                dragMode = 0;
            }
        }
    }

    //联动显示窗口移动功能
    private synchronized void moveControlWindow() {
        // Windows with lock status 0 are never moved or resized. The same check guards zooming.
        if (controlWindow == null || controlWindow.getLockStatus() == 0) {
            return;
        }

        int controlWindowWidth = controlWindow.getMeasuredWidth();
        int controlWindowHeight = controlWindow.getMeasuredHeight();

        // 两个方向都至少移动2个像素才处理
        if (Math.abs(dragViewX) < 2 || Math.abs(dragViewY) < 2) {
            return;
        }

        switch (dragMode) {
            case 0: {
                int wl = controlWindow.getL() + dragViewX;
                int wt = controlWindow.getT() + dragViewY;

                int wr = wl + controlWindowWidth;
                int wb = wt + controlWindowHeight;

                if (wl < 0) {
                    wl = 0;
                    wr = wl + controlWindowWidth;

                }
                if (wt < 0) {
                    wt = 0;
                    wb = wt + controlWindowHeight;

                }
                // The right and bottom clamps run after the left and top ones, so when both apply
                // the wall's far edge wins.
                if (wr > tvWallScaleWidth) {
                    wr = tvWallScaleWidth;
                    wl = wr - controlWindowWidth;

                }
                if (wb > tvWallScaleHeight) {
                    wb = tvWallScaleHeight;
                    wt = wb - controlWindowHeight;

                }
                Log.d("MoveApp", " " + wl + "  " + wt + "  " + wr);
                controlWindow.setL(wl);
                controlWindow.setT(wt);
                controlWindow.setR(wr);
                controlWindow.setB(wb);

                break;
            }
            case 1:
                dragSizeChangeLeft();
                break;
            case 2:
                dragSizeChangeLeft();
                dragSizeChangeTop();
                break;
            case 3:
                dragSizeChangeTop();
                break;
            case 4:
                dragSizeChangeRight();
                dragSizeChangeTop();
                break;
            case 5:
                dragSizeChangeRight();
                break;
            case 6:
                dragSizeChangeRight();
                dragSizeChangeBottom();
                break;
            case 7:
                dragSizeChangeBottom();
                break;
            case 8:
                dragSizeChangeLeft();
                dragSizeChangeBottom();
                break;
            default:
                break;
        }

        LogUtil.i(true, "dcapp----onTouchEvent touchMove, , initX = " + initX + ", initY = " +
                initY + ", lastTouchX = " + lastTouchX + ", lastTouchY = " + lastTouchY + ", dragViewX = " +
                dragViewX + ", dragViewY = " + dragViewY + ", tvWallScaleWidth = " + tvWallScaleWidth + ", tvWallScaleHeight = " + tvWallScaleHeight);

        // Cleared on every move or resize, right before the new bounds are applied.
        controlWindow.setHasInitSize(false);
        // Only a plain move passes true, the same flag onLayout uses.
        if (dragMode == 0) {
            controlWindow.changeLayout(controlWindow.getL(), controlWindow.getT(), controlWindow.getR(), controlWindow.getB(), true);
        } else {
            controlWindow.changeLayout(controlWindow.getL(), controlWindow.getT(), controlWindow.getR(), controlWindow.getB(), false);
        }
    }

    private int dragSizeChangeLeft() {
        int wl = controlWindow.getL() + dragViewX;

        if (wl < 0) {
            wl = 0;
        }
        // The minimum width check runs after the zero clamp, so it takes precedence. Example: R =
        // 300, min 80, requested wl = 250 gives wl = 220.
        if ((controlWindow.getR() - wl) < minWindowWidth) {
            wl = controlWindow.getR() - minWindowWidth;
        }

        controlWindow.setWindowBlockWidth(controlWindow.getR() - wl);
        controlWindow.setL(wl);

        return wl;
    }

    private int dragSizeChangeTop() {
        int wt = controlWindow.getT() + dragViewY;

        if (wt < 0) {
            wt = 0;
        }
        if ((controlWindow.getB() - wt) < minWindowHeight) {
            wt = controlWindow.getB() - minWindowHeight;
        }
        controlWindow.setWindowBlockHeight(controlWindow.getB() - wt);
        controlWindow.setT(wt);

        return wt;
    }

    private int dragSizeChangeRight() {
        int wr = controlWindow.getR() + dragViewX;

        if (wr > tvWallScaleWidth) {
            wr = tvWallScaleWidth;
        }
        // Example: L = 100, min 80, requested wr = 150 gives wr = 180.
        if ((wr - controlWindow.getL()) < minWindowWidth) {
            wr = minWindowWidth + controlWindow.getL();
        }

        controlWindow.setWindowBlockWidth(wr - controlWindow.getL());
        controlWindow.setR(wr);

        return wr;
    }

    private synchronized int dragSizeChangeBottom() {
        int wb = controlWindow.getB() + dragViewY;

        if (wb > tvWallScaleHeight) {
            wb = tvWallScaleHeight;
        }
        if ((wb - controlWindow.getT()) < minWindowHeight) {
            wb = minWindowHeight + controlWindow.getT();
        }
        controlWindow.setWindowBlockHeight(wb - controlWindow.getT());
        controlWindow.setB(wb);

        return wb;
    }

    private synchronized void zoomControlWindow(MotionEvent event) {
        if (controlWindow == null || controlWindow.getLockStatus() == 0) {
            return;
        }

        currentFingerLength = (float) Math.sqrt(Math.pow(event.getX(0) - event.getX(1), 2.0D) + Math.pow(event.getY(0) - event.getY(1), 2.0D));
        fingerScale = currentFingerLength / initFingerLength;

        int windowBlockWidth = (int) (controlWindow.getWindowBlockWidth() * fingerScale);
        int windowBlockHeight = (int) (controlWindow.getWindowBlockHeight() * fingerScale);


        // The wall limit is applied first and the minimum second, so the minimum wins if the two
        // conflict.
        windowBlockWidth = (windowBlockWidth > tvWallScaleWidth) ? tvWallScaleWidth : windowBlockWidth;
        windowBlockWidth = (windowBlockWidth < minWindowWidth) ? minWindowWidth : windowBlockWidth;

        windowBlockHeight = (windowBlockHeight > tvWallScaleHeight) ? tvWallScaleHeight : windowBlockHeight;
        windowBlockHeight = (windowBlockHeight < minWindowHeight) ? minWindowHeight : windowBlockHeight;

        // The centre comes from the size before scaling, so the window grows or shrinks about its
        // centre. Example: L = 100, width 200 gives centre 200; a scale of 1.5 gives width 300, wl
        // = 50, wr = 350.
        int centerX = (int) (controlWindow.getL() + controlWindow.getWindowBlockWidth() / 2.0F);
        int centerY = (int) (controlWindow.getT() + controlWindow.getWindowBlockHeight() / 2.0F);

        // This band check sits after the sizes are computed but before initFingerLength is
        // updated, so changes under 5% are not lost. They build up against the old finger length
        // until they pass the band. Example: 100 to 103 is ignored, and 100 to 106 then applies a
        // 1.06 scale.
        if (fingerScale > 0.95 && fingerScale < 1.05) {
            return;
        }

        int wl = (int) (centerX - windowBlockWidth / 2.0F);
        int wt = (int) (centerY - windowBlockHeight / 2.0F);
        int wr = wl + windowBlockWidth;
        int wb = wt + windowBlockHeight;

        if (wl < 0) {
            wl = 0;
            wr = wl + windowBlockWidth;
        }
        if (wt < 0) {
            wt = 0;
            wb = wt + windowBlockHeight;
        }
        if (wr > tvWallScaleWidth) {
            wr = tvWallScaleWidth;
            wl = wr - windowBlockWidth;
        }
        if (wb > tvWallScaleHeight) {
            wb = tvWallScaleHeight;
            wt = wb - windowBlockHeight;
        }

        LogUtil.i(true, "dcapp----onTouchEvent zoomControlWindow, " + ", initFingerLength = " + initFingerLength
                + ", currentFingerLength = " + currentFingerLength + ", fingerScale = " + fingerScale
                + ", scaleWidth = " + windowBlockWidth + ", scaleHeight = " + windowBlockHeight + ", l = " + wl
                + ", t = " + wt + ", r = " + wr + ", b = " + wb);

        controlWindow.setWindowBlockWidth(windowBlockWidth);
        controlWindow.setWindowBlockHeight(windowBlockHeight);

        controlWindow.setL(wl);
        controlWindow.setT(wt);
        controlWindow.setR(wr);
        controlWindow.setB(wb);

        controlWindow.setHasInitSize(false);
        controlWindow.changeLayout(wl, wt, wr, wb, false);

        // Each applied step resets the base, so the next event scales from the current spread
        // rather than from where the pinch began.
        initFingerLength = currentFingerLength;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        LogUtil.i(true, "dcapp----onLayout, l = " + l + "----t = " + t + "----r = " + r + "----b = " + b);

        // Children are placed from their stored L/T/R/B rather than from the bounds this layout
        // pass offers.
        Iterator<WallBlockView> itWallBlock = wallBlockList.iterator();

        while (itWallBlock.hasNext()) {
            WallBlockView wallBlockView = itWallBlock.next();
            wallBlockView.layout(wallBlockView.getL(), wallBlockView.getT(), wallBlockView.getR(), wallBlockView.getB());
        }

        Iterator<WindowBlockView> itWindowBlock = windowBlockList.iterator();
        while (itWindowBlock.hasNext()) {
            WindowBlockView windowBlockView = itWindowBlock.next();

            LogUtil.i(true, "dcapp----onLayout,windowBlockView id " + windowBlockView.getWindowInfoBean().getWindowName());

            windowBlockView.changeLayout(windowBlockView.getL(), windowBlockView.getT(), windowBlockView.getR(), windowBlockView.getB(), true);
        }
    }

    @Override
    public String toString() {
        return "DrawingPaperView{" +
                "tvWallWholeWidth=" + tvWallWholeWidth +
                ", tvWallWholeHeight=" + tvWallWholeHeight +
                ", tvWallScaleWidth=" + tvWallScaleWidth +
                ", tvWallScaleHeight=" + tvWallScaleHeight +
                ", scaleValue=" + scaleValue +
                ", minWindowWidth=" + minWindowWidth +
                ", minWindowHeight=" + minWindowHeight +
                '}';
    }

    private int tvWallWholeWidth;
    private int tvWallWholeHeight;
    /**
     * Window edges are clamped to the range 0 through these values.
     */
    private int tvWallScaleWidth;
    private int tvWallScaleHeight;

    public void setCreateWallStatus(boolean isCreate) {
        this.isCreateWall = isCreate;
    }

    public void setDevIp(String ip) {
        this.devIp = ip;
    }

    public void drawTVWallsEx(final TVWallInfoBean TVWall, Activity context) {
        mContext = context;
        drawTVWallsEx(TVWall);
    }

    public void drawTVWallsEx(final TVWallInfoBean TVWall) {

        Log.e("drawTVWallsEx", "~~start~~~");
        // Cleared before the rebuild so that no later touch acts on a view that is about to be
        // removed.
        focusView = null;
        controlWindow = null;
        EventBusUtil.post(new EventMsg(40986));
        // The view tree is rebuilt on the UI thread: all children are removed first, then walls
        // are drawn, then window data is loaded.
        UiThreadExecutor.runTask(new Runnable() {
            @Override
            public void run() {
                removeAllViews();
                removeAllViewsInLayout();
                drawTVWalls(TVWall);
                initWindoesData();
            }
        });
    }

}
