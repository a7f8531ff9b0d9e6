/*
 * Shows video channels, each with a selection checkbox, for editing a sequence. Selection is kept
 * in each bean's isSelected flag: taps toggle it and convert redraws it on every bind.
 * getSelectedItem returns the first selected bean in list order, or null when none is selected.
 */
package com.calmetia.univiewkeyboard.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.adapter.Comm.CommSimpleAdapter;
import com.calmetia.univiewkeyboard.adapter.Comm.ViewHolder;
import com.calmetia.univiewkeyboard.entity.VideoChlBean;

import java.util.List;

public class PollResEditModelAdapter extends CommSimpleAdapter<VideoChlBean> {
    /**
     * getSelectedItem scans this field; setData below passes its list only to the superclass and
     * leaves this field unchanged.
     */
    public List<VideoChlBean> list;

    public PollResEditModelAdapter(Context context, int itemLayoutId, List<VideoChlBean> data) {
        super(context, itemLayoutId, data);
        list = data;
    }

    @Override
    public void convert(ViewHolder vh, final VideoChlBean item) {
        vh.setText(R.id.name, item.chlName);
        vh.setText(R.id.dev_ip, mContext.getString(R.string.dev_ip) + ":" + item.chlIP);
        vh.setText(R.id.channel_num, mContext.getString(R.string.chl_num) + ":" + item.chlNum);
        // Uses a click listener, not a checked-change one. The new state is the inverse of
        // item.isSelected, and the CheckBox flag is then set to match it.
        vh.setViewOnClickListener(R.id.check, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;
                if (!item.isSelected) {
                    item.isSelected = true;
                    cb.setChecked(true);
                    cb.setBackgroundResource(R.mipmap.checked);
                } else {
                    item.isSelected = false;
                    cb.setChecked(false);
                    cb.setBackgroundResource(R.mipmap.uncheck);
                }
            }
        });
        // Only the background is set on bind, so the drawn state follows item.isSelected even when
        // the CheckBox view is reused from another row.
        if (item.isSelected) {
            vh.setViewBgResource(R.id.check, R.mipmap.checked);
        } else {
            vh.setViewBgResource(R.id.check, R.mipmap.uncheck);
        }
        // ptzSupported 0 picks the plain camera icons and any other value the PTZ set; devStatus 1
        // shows the normal icon and any other value the disabled one.
        if (item.ptzSupported == 0) {
            if (item.devStatus == 1) {
                vh.setImageResource(R.id.img, R.mipmap.ipc);
            } else {
                vh.setImageResource(R.id.img, R.mipmap.ipc_disable);
            }
        } else {
            if (item.devStatus == 1) {
                vh.setImageResource(R.id.img, R.mipmap.ipc_ptz);
            } else {
                vh.setImageResource(R.id.img, R.mipmap.ipc_ptz_disable);
            }
        }
    }

    @Override
    public void setData(List<VideoChlBean> list) {
        super.setData(list);
    }

    /**
     * Several beans may be selected at once, but only the first in list order is returned.
     */
    public VideoChlBean getSelectedItem() {
        for (VideoChlBean v : list) {
            if (v.isSelected) {
                return v;
            }
        }
        return null;
    }
}
