/*
 * Binds video channels to rows with the channel name, an IP label and an icon that shows whether
 * the channel supports PTZ and whether its status is enabled.
 */
package com.calmetia.univiewkeyboard.adapter;

import android.content.Context;

import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.adapter.Comm.CommSimpleAdapter;
import com.calmetia.univiewkeyboard.adapter.Comm.ViewHolder;
import com.calmetia.univiewkeyboard.db.table.VideoChannel;

import java.util.List;

public class VideoChlAdapter extends CommSimpleAdapter<VideoChannel> {

    public VideoChlAdapter(Context context, int layoutId, List<VideoChannel> data) {
        super(context, layoutId, data);
    }

    @Override
    public void convert(ViewHolder vh, VideoChannel item) {

        vh.setText(R.id.name, item.szChnName);
        // The dev_ip resource string and the address are joined with a colon.
        vh.setText(R.id.ip, mContext.getString(R.string.dev_ip) + ":" + item.szIPAddr);
        // The icon is picked from four images: bPtzSupported 0 picks the plain camera set and any
        // other value the PTZ set; enStatus 1 picks the enabled image and any other value the
        // disabled one.
        if (item.bPtzSupported == 0) {
            if (item.enStatus == 1) {
                vh.setImageResource(R.id.img, R.mipmap.ipc);
            } else {
                vh.setImageResource(R.id.img, R.mipmap.ipc_disable);
            }
        } else {
            if (item.enStatus == 1) {
                vh.setImageResource(R.id.img, R.mipmap.ipc_ptz);
            } else {
                vh.setImageResource(R.id.img, R.mipmap.ipc_ptz_disable);
            }
        }
    }
}
