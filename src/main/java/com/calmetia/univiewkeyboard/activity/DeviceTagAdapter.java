/*
 * Binds each stored decoder to a row of the decoder popup list, showing its tagName as the row
 * text and attaching a click listener that reports the pick back to the edit screen.
 */
package com.calmetia.univiewkeyboard.activity;

import android.content.Context;

import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.adapter.Comm.CommSimpleAdapter;
import com.calmetia.univiewkeyboard.adapter.Comm.ViewHolder;
import com.calmetia.univiewkeyboard.db.table.DeviceInfo;
import com.calmetia.univiewkeyboard.pop.CommPopupWindow;

import java.util.List;

class DeviceTagAdapter extends CommSimpleAdapter<DeviceInfo> {
    /**
     * Kept so the click listener can reach queryOutChl and the handler, and close the popup after
     * a pick.
     */
    final WallEditActivity activity;
    final CommPopupWindow popupWindow;

    DeviceTagAdapter(WallEditActivity activity, Context context, int layoutId, List datas, CommPopupWindow popupWindow) {
        super(context, layoutId, datas);
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void convert(ViewHolder helper, final DeviceInfo item) {
        String IP = item.tagName;
        helper.setText(R.id.text, IP);
        helper.setViewOnClickListener(R.id.text, new DeviceTagClickListener(this, item));
    }
}
