/*
 * Builds popup windows through a Builder, which creates one CommPopupWindow up front and applies
 * content, size, outside touch, animation and background alpha to it before create hands it back.
 * Dimming is done on the host Activity's window: setBackgroundAlpha lowers its alpha and dismiss
 * sets it back to 1, so the context must be an Activity. calculatePopWindowPos is a separate
 * helper that places a content view against an anchor, below it when there is room and above it
 * otherwise.
 */
package com.calmetia.univiewkeyboard.pop;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.calmetia.univiewkeyboard.utils.Utils;

/**
 * 用于构建通用的弹窗
 */
public class CommPopupWindow extends PopupWindow {

    private final Context mContext;
    private static final float DEFAULT_ALPHA = 0.5f;

    /**
     * 私有构造，通过Builder创建
     */
    private CommPopupWindow(Context context) {
        this.mContext = context;
    }

    @Override
    public void dismiss() {
        // Casts the context to Activity, so any other Context throws ClassCastException here; the
        // alpha is reset on every dismiss, whether or not one was set.
        Window window = ((Activity) mContext).getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = 1f;
        window.setAttributes(params);
        super.dismiss();

    }

    public static int[] calculatePopWindowPos(final View anchorView, final View contentView) {
        final int[] windowPos = new int[2];
        final int[] anchorLoc = new int[2];
        // 获取锚点View在屏幕上的左上角坐标位置
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();
        // 获取屏幕的高宽
        final int screenHeight = Utils.getScreenHeight(anchorView.getContext());
        final int screenWidth = Utils.getScreenWidth(anchorView.getContext());
        // Zero specs mean unspecified, so the measured size is what the content wants before the
        // popup is shown.
        contentView.measure(0, 0);
        // 计算contentView的高宽
        final int windowHeight = contentView.getMeasuredHeight();
        final int windowWidth = contentView.getMeasuredWidth();
        // 判断需要向上弹出还是向下弹出显示
        final boolean isNeedShowUp = (screenHeight - anchorLoc[1]
                - anchorHeight < windowHeight);
        if (isNeedShowUp) {
            windowPos[0] = screenWidth - windowWidth;
            windowPos[1] = anchorLoc[1] - windowHeight;
        } else {
            windowPos[0] = screenWidth - windowWidth;
            windowPos[1] = anchorLoc[1] + anchorHeight;
        }
        return windowPos;
    }

    public static class Builder {
        private final CommPopupWindow mWindow;
        private final Context mContext;

        public Builder(Context context) {
            this.mContext = context;
            mWindow = new CommPopupWindow(context);
            mWindow.setElevation(5);
        }

        public Builder setContentView(int layoutId) {
            return setContentView(LayoutInflater.from(mContext).
                    inflate(layoutId, null));
        }

        public Builder setContentView(View contentView) {
            mWindow.setContentView(contentView);
            return Builder.this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            // Zero means wrap content; any other value, including -1, the match-parent constant,
            // goes straight to the window.
            if (width == 0) {
                mWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
            } else {
                mWindow.setWidth(width);
            }
            if (height == 0) {
                mWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                mWindow.setHeight(height);
            }
            return Builder.this;
        }

        /**
         * 设置弹窗后面背景的透明度用于区分界面
         *
         * @param alpha window背景后部的透明度
         * @return Builder
         */
        public Builder setBackgroundAlpha(float alpha) {
            final Activity activity = (Activity) mContext;
            if (activity != null) {
                // Out-of-range values fall back to 0.5: 1.5 becomes 0.5, while 1 is kept.
                alpha = (alpha >= 0 && alpha <= 1) ? alpha : DEFAULT_ALPHA;
                Window window = activity.getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                params.alpha = alpha;
                // 添加背景变暗标志
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setAttributes(params);
            }
            return Builder.this;
        }

        /**
         * 点击window之外消失,默认为false
         *
         * @param touchable true or false
         * @return Builder
         */
        public Builder setOutsideTouchable(boolean touchable) {
            // 设置可触摸
            mWindow.setOutsideTouchable(touchable);
            // 获取焦点
            mWindow.setFocusable(touchable);
            return Builder.this;
        }

        public Builder setAnimStyle(int animStyle) {
            mWindow.setAnimationStyle(animStyle);
            return Builder.this;
        }

        /**
         * Returns the same instance on every call.
         */
        public CommPopupWindow create() {
            return mWindow;
        }
    }

}
