/*
 * Turns adapter item clicks into single and double click callbacks. A double click needs two
 * clicks within 500 ms on the same position. The first click of a pair always fires the single
 * callback and remembers its time and position. A mismatched second click fires single again and
 * becomes the new first click.
 */
package com.calmetia.univiewkeyboard.decoderapp.operation.interfaces;

import android.view.View;
import android.widget.AdapterView;

import com.calmetia.univiewkeyboard.decoderapp.operation.util.LogUtil;

public abstract class OnItemDoubleClickListener implements AdapterView.OnItemClickListener {

    // 同一项两次点击间隔少于500毫秒视为双击
    private static final int DOUBLE_TIME = 500;
    // 第一次点击时间
    private long firClick;
    // 点击次数
    private int count;

    /**
     * Position of the pending first click; -1 marks no click pending.
     */
    private int position = -1;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        count++;
        LogUtil.e(true,"dcapp -- channel double click: " + this.position + "\t" + position);
        if (count == 2){
            long secClick = System.currentTimeMillis();
            // Time and item must both match. For example, a quick click on item 3 and then item 5
            // fires a single callback for 5 and makes 5 the pending item.
            if (secClick - firClick < DOUBLE_TIME && this.position == position){//两次操作间隔少于500毫秒认为是双击
                onDoubleClickCallback(parent,view,position,id);
                firClick = 0;
                count = 0;
                // Resetting all three fields makes a third click start a fresh pair instead of
                // pairing with this one.
                this.position = -1;
            }else {//否则单击
                onSingleClickCallback(parent,view,position,id);
                firClick = System.currentTimeMillis();
                count = 1;
                this.position = position;
            }
        }else {
            firClick = System.currentTimeMillis();
            this.position = position;
            onSingleClickCallback(parent,view,position,id);
        }
    }

    public abstract void onSingleClickCallback(AdapterView<?> parent, View view, int position, long id);
    public abstract void onDoubleClickCallback(AdapterView<?> parent, View view, int position, long id);
}
