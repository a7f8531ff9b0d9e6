/*
 * Binds each device found by a search into a list row: an icon chosen by device type, the name,
 * the address, and either an added label or a selection checkbox. Selection lives in the bean's
 * isSelected field, so it survives row recycling, and convert writes it back into the reused
 * CheckBox every time a row is shown. refreshList just redraws from the current data.
 */
package com.calmetia.univiewkeyboard.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.adapter.Comm.CommSimpleAdapter;
import com.calmetia.univiewkeyboard.adapter.Comm.ViewHolder;
import com.calmetia.univiewkeyboard.entity.SearchDevInfoBean;

import java.util.List;

public class AutoSearchAdapter extends CommSimpleAdapter<SearchDevInfoBean> {
    public AutoSearchAdapter(Context context, int itemLayoutId, List<SearchDevInfoBean> data) {
        super(context, itemLayoutId, data);
    }

    @Override
    public void convert(final ViewHolder vh, final SearchDevInfoBean item) {
        // Type thresholds pick the icon: 201 and above gives decode2, 101 to 200 gives nvr, and
        // anything lower gives ipc; e.g. enDevType 150 fails the first test and passes the second.
        if (item.devInfo.enDevType>=201){
            vh.setImageResource(R.id.img,R.mipmap.decode2);
        }else if (item.devInfo.enDevType>=101){
            vh.setImageResource(R.id.img,R.mipmap.nvr);
        }else {
            vh.setImageResource(R.id.img,R.mipmap.ipc);
        }
        vh.setText(R.id.name,item.devInfo.szDevName);
        vh.setText(R.id.dev_ip,mContext.getString(R.string.dev_ip)+":"+item.devInfo.szDevAddr);
        TextView addedV=vh.getView(R.id.added);
        CheckBox checkV=vh.getView(R.id.check);
        // The listener is attached before the setChecked calls below, so those calls fire it
        // whenever they change the state, updating the background and item.isSelected; replacing
        // it on each bind ties a recycled box to the current row's bean only.
        checkV.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    buttonView.setBackground(mContext.getDrawable(R.mipmap.checked));
                }else {
                    buttonView.setBackground(mContext.getDrawable(R.mipmap.uncheck));
                }
                item.isSelected=isChecked;
            }
        });
        // Devices already added cannot be picked: their checkbox is unchecked and hidden, and the
        // added label is shown instead.
        if (item.isAdded){
            checkV.setChecked(false);
            checkV.setVisibility(View.GONE);
            addedV.setVisibility(View.VISIBLE);
        }else {
            // The background is set here as well because setChecked fires the listener only on a
            // real change, and a recycled box may already hold the target state.
            if (item.isSelected){
                checkV.setChecked(true);
                checkV.setBackground(mContext.getDrawable(R.mipmap.checked));
            }else {
                checkV.setChecked(false);
                checkV.setBackground(mContext.getDrawable(R.mipmap.uncheck));
            }
            checkV.setVisibility(View.VISIBLE);
            addedV.setVisibility(View.GONE);
        }

    }

    @Override
    public void refreshList() {
        notifyDataSetChanged();
    }
}
