/*
 * Adapter base with the same members and behaviour as CommSimpleAdapter. It keeps an item list and
 * a layout id, builds each row through ViewHolder.getVH and delegates filling it to convert. The
 * list can be replaced quietly through setData or replaced and redrawn through refreshList.
 */
package com.calmetia.univiewkeyboard.adapter.Comm;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class ScenePollAdapter<T> extends BaseAdapter {
    private static final String TAG = "CommSimpleAdapter";
    protected final int mItemLayoutId;
    protected Context mContext;
    protected List<T> mData;
    protected ItemOnClickListener itemOnClickListener;

    public ScenePollAdapter(Context context, int itemLayoutId) {
        // The empty ArrayList means a new adapter reports zero rows until data is supplied.
        this(context,itemLayoutId,new ArrayList<T>());
    }
    public ScenePollAdapter(Context context, int itemLayoutId,List<T> dataList) {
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
        // Returns null for an empty list, so convert receives null then; an index beyond a
        // non-empty list throws.
        if (mData != null && mData.size() > 0) {
            return mData.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, not stable item keys.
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
        // The old list, unless it is listData itself, is cleared before the reference is swapped.
        // The view is not notified until refreshList() runs.
        if (mData != listData) mData.clear();
        mData = listData;
    }

    public void refreshList() {
        notifyDataSetChanged();
    }

    public void refreshList(List<T> listData) {
        // Takes the list without a null check or clearing the old one; getCount would then throw
        // on a null list.
        this.mData = listData;
        notifyDataSetChanged();
    }

    public void setItemOnClickListener(ItemOnClickListener itemOnClickListener) {
        this.itemOnClickListener = itemOnClickListener;
    }
}
