/*
 * Binds stored device records into list rows, choosing an icon from the device type, the online
 * status and PTZ support, and showing the name, IP and channel count. A tap on a row's more button
 * goes to the itemOnClickListener inherited from CommSimpleAdapter, together with that row's
 * DeviceInfo.
 */
package com.calmetia.univiewkeyboard.adapter;

import android.content.Context;
import android.view.View;

import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.adapter.Comm.CommSimpleAdapter;
import com.calmetia.univiewkeyboard.adapter.Comm.ViewHolder;
import com.calmetia.univiewkeyboard.db.table.DeviceInfo;

import java.util.List;

public class DeviceAdapter extends CommSimpleAdapter<DeviceInfo> {
    public DeviceAdapter(Context context, int itemLayoutId, List<DeviceInfo> data) {
        super(context, itemLayoutId, data);
    }

    @Override
    public void convert(ViewHolder vh, final DeviceInfo item) {
        // Types 201 and up use decode icons and 101 to 200 use NVR icons, where only devStatus 0
        // picks the alternate icon; for lower types only devStatus 1 picks the enabled one, so a
        // status of 2 shows the normal NVR icon but the disabled IPC icon.
        if (item.getDevType()>= 201){
            if (item.devStatus==0){
                vh.setImageResource(R.id.img,R.mipmap.decode3);
            }else {
                vh.setImageResource(R.id.img,R.mipmap.decode2);
            }
        }else if (item.getDevType()>=101){
            if (item.devStatus==0){
                vh.setImageResource(R.id.img,R.mipmap.nvr_disable);
            }else {
                vh.setImageResource(R.id.img,R.mipmap.nvr);
            }
        }else {
            // ptzSupported 0 picks the plain camera icons; any other value picks the PTZ set.
            if (item.ptzSupported==0){
                if (item.devStatus==1){
                    vh.setImageResource(R.id.img, R.mipmap.ipc);
                }else {
                    vh.setImageResource(R.id.img, R.mipmap.ipc_disable);
                }
            }else {
                if (item.devStatus==1){
                    vh.setImageResource(R.id.img, R.mipmap.ipc_ptz);
                }else {
                    vh.setImageResource(R.id.img, R.mipmap.ipc_ptz_disable);
                }
            }

        }
        vh.setText(R.id.name,item.devName);
        vh.setText(R.id.dev_ip,mContext.getString(R.string.dev_ip)+":"+item.ip);
        vh.setText(R.id.channel_num,mContext.getString(R.string.chl_num)+":"+item.channelNum);
        // item is final so the anonymous listener can capture it, giving each row's button the
        // record bound at its most recent convert.
        vh.setViewOnClickListener(R.id.more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemOnClickListener.itemOnClick(v,item);
            }
        });
    }
}
