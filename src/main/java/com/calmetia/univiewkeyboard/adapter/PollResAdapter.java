/*
 * Lists sequence entries in the generic device row layout: a fixed NVR icon, the poll name, its
 * time in seconds and its channel count. A tap anywhere on item_layout sends that row's
 * PollResBean to the inherited itemOnClickListener.
 */
package com.calmetia.univiewkeyboard.adapter;

import android.content.Context;
import android.view.View;

import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.adapter.Comm.CommSimpleAdapter;
import com.calmetia.univiewkeyboard.adapter.Comm.ViewHolder;
import com.calmetia.univiewkeyboard.entity.PollResBean;

import java.util.List;

public class PollResAdapter extends CommSimpleAdapter<PollResBean> {
    public PollResAdapter(Context context, int itemLayoutId, List<PollResBean> data) {
        super(context, itemLayoutId, data);
    }

    @Override
    public void convert(ViewHolder vh, final PollResBean item) {
        vh.setImageResource(R.id.img,R.mipmap.nvr);
        vh.setText(R.id.name,item.pollName);
        // The dev_ip view holds the sequence time here, e.g. a pollTime of 30 shows the seq_time
        // label followed by :30s.
        vh.setText(R.id.dev_ip,mContext.getString(R.string.seq_time)+":"+item.pollTime+"s");
        vh.setText(R.id.channel_num,mContext.getString(R.string.chl_num)+":"+item.chlNum);
        vh.setViewOnClickListener(R.id.item_layout,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemOnClickListener.itemOnClick(v,item);
            }
        });
    }
}
