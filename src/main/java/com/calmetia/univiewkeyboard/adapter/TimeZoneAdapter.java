/*
 * Binds time zone entries to rows that show a place label and a GMT offset, and passes a tapped
 * row's entry to the inherited item click listener. The language string given at construction
 * decides which of the two place labels is visible.
 */
package com.calmetia.univiewkeyboard.adapter;

import android.content.Context;
import android.view.View;

import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.adapter.Comm.CommSimpleAdapter;
import com.calmetia.univiewkeyboard.adapter.Comm.ViewHolder;
import com.calmetia.univiewkeyboard.entity.TimeZoneBean;

import java.util.List;

public class TimeZoneAdapter extends CommSimpleAdapter<TimeZoneBean> {

    private final String mLang;

    public TimeZoneAdapter(Context context, int layoutId, List<TimeZoneBean> data, String lang) {
        super(context, layoutId, data);
        mLang = lang;
    }

    @Override
    public void convert(ViewHolder vh, final TimeZoneBean item) {
        // A language string containing "zh" shows the place name; any other string shows the place
        // id. Both texts are filled below either way, so a recycled row is correct whichever label
        // is visible.
        if (mLang.contains("zh")) {
            vh.getConvertView().findViewById(R.id.place_name).setVisibility(View.VISIBLE);
            vh.getConvertView().findViewById(R.id.place_name_id).setVisibility(View.GONE);
        } else {
            vh.getConvertView().findViewById(R.id.place_name).setVisibility(View.GONE);
            vh.getConvertView().findViewById(R.id.place_name_id).setVisibility(View.VISIBLE);
        }
        vh.setText(R.id.place_name_id, item.placeId);
        vh.setText(R.id.place_name, item.placeName);
        // The GMT text is shown for every language.
        vh.setText(R.id.gmt, item.gmt);
        vh.setViewOnClickListener(R.id.item_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemOnClickListener.itemOnClick(v, item);

            }
        });
    }
}
