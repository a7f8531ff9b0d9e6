/*
 * Shows sequence entries with their name, time in seconds and channel count, and marks entries
 * whose isPlay is true with the selected icon. Rows react only to a double tap, which is detected
 * through the shared mClickTime field.
 */
package com.calmetia.univiewkeyboard.adapter;

import android.content.Context;
import android.view.View;

import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.adapter.Comm.CommSimpleAdapter;
import com.calmetia.univiewkeyboard.adapter.Comm.ViewHolder;
import com.calmetia.univiewkeyboard.entity.PollResBean;

import java.util.List;

public class LivePollAdapter extends CommSimpleAdapter<PollResBean> {
    /**
     * Time in milliseconds of the latest row tap; it is shared by all rows, so two quick taps on
     * different rows also count as a double tap.
     */
    private long mClickTime;
    public LivePollAdapter(Context context, int itemLayoutId, List<PollResBean> data) {
        super(context, itemLayoutId, data);
    }

    @Override
    public void convert(ViewHolder vh, final PollResBean item) {
        vh.setText(R.id.name,item.pollName);
        vh.setText(R.id.poll_time,mContext.getString(R.string.seq_time)+": "+item.pollTime+"s");
        vh.setText(R.id.poll_num,mContext.getString(R.string.chl_num)+": "+item.chlNum);
        if (item.isPlay){
            vh.setImageResource(R.id.poll_img,R.mipmap.all_window_rounds_selected);
        }else {
            vh.setImageResource(R.id.poll_img,R.mipmap.all_window_rounds_disable);
        }
        vh.setViewOnClickListener(R.id.item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap within 500 ms sets isPlay and reports the item, e.g. taps at 1000
                // and 1300 ms fire, while taps at 1000 and 1600 ms do not.
                if ((System.currentTimeMillis()-mClickTime)<500){
                    item.isPlay=true;
                    itemOnClickListener.itemOnClick(v,item);
                }
                mClickTime=System.currentTimeMillis();

            }
        });
    }
}
