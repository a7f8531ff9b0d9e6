/*
 * Generic base for list adapters that holds a list of items and one item layout id. getView asks
 * ViewHolder.getVH for a holder built from that layout and the recycled view, then hands the
 * holder and the item at that position to the subclass's convert. setData swaps the list without
 * notifying the view, while both refreshList forms call notifyDataSetChanged, so a data change
 * shows only after a refreshList call.
 */
package com.calmetia.univiewkeyboard.adapter.Comm;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class CommSimpleAdapter<T> extends BaseAdapter {
    private static final String TAG = "CommSimpleAdapter";
    protected final int mItemLayoutId;
    protected Context mContext;
    protected List<T> mData;
    protected ItemOnClickListener itemOnClickListener;

    /**
     * Starts from a fresh empty ArrayList, so getCount is 0 and setData has a list to clear.
     */
    public CommSimpleAdapter(Context context, int itemLayoutId) {
        this(context,itemLayoutId,new ArrayList<T>());
    }
    public CommSimpleAdapter(Context context, int itemLayoutId,List<T> dataList) {
        this.mContext = context;
        this.mItemLayoutId = itemLayoutId;
        this.mData = dataList;
    }

    public interface ItemOnClickListener<T> {
        public void itemOnClick(View itemView, T data);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        // An empty list yields null, so convert must accept a null item; a position past the end
        // of a non-empty list still throws from List.get.
        if (mData != null && mData.size() > 0) {
            return mData.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = ViewHolder.getVH(mContext, mItemLayoutId, convertView, parent);
        convert(viewHolder, getItem(position));
        return viewHolder.getConvertView();
    }

    public abstract void convert(ViewHolder vh, T t);

    protected void setData(List<T> listData) {
        if (listData == null) {
            Log.e(TAG, "data is null");
            return;
        }
        // The previous list, unless it is listData itself, is emptied before replacement, so anyone
        // else holding it sees it cleared. No redraw happens here; call refreshList() afterwards.
        if (mData != listData) mData.clear();
        mData = listData;
    }

    public void refreshList() {
        notifyDataSetChanged();
    }

    public void refreshList(List<T> listData) {
        // Unlike setData, this takes the list as given, with no null check and without clearing
        // the old list, and redraws at once.
        this.mData = listData;
        notifyDataSetChanged();
    }

    public void setItemOnClickListener(ItemOnClickListener itemOnClickListener) {
        this.itemOnClickListener = itemOnClickListener;
    }
}
