/*
 * Shows a list of presets as single-choice rows, each with the preset name and a check image that
 * follows the bean's isSelected flag. Tapping the selector clears the flag on every bean in the
 * list, sets it on the tapped bean, reports that bean through the inherited item click listener,
 * and then redraws. After the redraw, at most one row shows as checked.
 */
package com.calmetia.univiewkeyboard.adapter;

import android.content.Context;
import android.view.View;

import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.adapter.Comm.CommSimpleAdapter;
import com.calmetia.univiewkeyboard.adapter.Comm.ViewHolder;
import com.calmetia.univiewkeyboard.entity.PresetBean;

import java.util.List;

public class PresetAdapter extends CommSimpleAdapter<PresetBean> {

    /**
     * Same list the base adapter was given; the click handler walks it to clear every other
     * selection.
     */
    private List<PresetBean> data;

    public PresetAdapter(Context context, int layoutId, List<PresetBean> datas) {
        super(context, layoutId, datas);
        this.data = datas;
    }

    @Override
    public void convert(final ViewHolder vh, final PresetBean item) {
        vh.setText(R.id.name, item.preInfo.presetName);
        vh.setViewOnClickListener(R.id.select, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消其他的选中
                for (PresetBean bean : data)
                {
                    bean.isSelected = false;
                    vh.setImageResource(R.id.select, R.mipmap.uncheck);
                }

                // The tapped bean is marked before the listener runs, so the listener sees the new
                // selection.
                item.isSelected = true;
                itemOnClickListener.itemOnClick(v, item);
                if (item.isSelected) {
                    vh.setImageResource(R.id.select, R.mipmap.checked);
                } else {
                    vh.setImageResource(R.id.select, R.mipmap.uncheck);
                }

                notifyDataSetChanged();
            }
        });
        // Runs on every bind, so a recycled row shows its own bean's state rather than the
        // previous row's.
        if (item.isSelected) {
            vh.setImageResource(R.id.select, R.mipmap.checked);
        } else {
            vh.setImageResource(R.id.select, R.mipmap.uncheck);
        }
    }
}
