/*
 * On a tap of a decoder row, stores the device as the edit screen's current one, marks the row
 * selected, queues handler message 5 one second later and closes the popup.
 */
package com.calmetia.univiewkeyboard.activity;

import android.view.View;

import com.calmetia.univiewkeyboard.db.table.DeviceInfo;

class DeviceTagClickListener implements View.OnClickListener {
    final DeviceTagAdapter adapter;
    final DeviceInfo item;

    DeviceTagClickListener(DeviceTagAdapter adapter, DeviceInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.queryOutChl(item);
        v.setSelected(true);
        adapter.activity.mhandler.sendEmptyMessageDelayed(5, 1000);
        adapter.popupWindow.dismiss();
    }
}
