/*
 * Turns raw clicks into single and double click callbacks. The click that opens a pair fires the
 * single callback at once. A second click within 500 ms then fires the double callback, so a
 * double click produces one single callback and then one double callback.
 */
package com.calmetia.univiewkeyboard.decoderapp.operation.interfaces;

import android.view.View;

public abstract class OnDoubleClickListener implements View.OnClickListener {
    // 两次点击间隔少于500毫秒视为双击
    private static final int DOUBLE_TIME = 500;
    // 第一次点击时间
    private long firClick;
    // 点击次数
    private int count;

    @Override
    public void onClick(View v) {
        count ++;
        if (count == 2){
            long secClick = System.currentTimeMillis();
            if (secClick - firClick < DOUBLE_TIME){//两次操作间隔少于500毫秒认为是双击
                onDoubleClickCallback();
                firClick = 0;
                count = 0;
            }else {//否则单击
                // A slow second click is treated as a new first click, so the pair restarts timing
                // from now.
                onSingleClickCallback();
                firClick = System.currentTimeMillis();
                count = 1;
            }
        }else {
            firClick = System.currentTimeMillis();
            onSingleClickCallback();
        }
    }

    public abstract void onSingleClickCallback();

    public abstract void onDoubleClickCallback();
}
