/*
 * Lists the enabled video outputs in a pull-to-refresh list and reports a chosen output to a
 * VideoOutListener. setData filters the beans into mList, and getCount, getItem, getView and both
 * click handlers read from mList. The constructor attaches a double-click listener and a
 * long-click listener to the list view. Each handler turns the row position into an mList index by
 * subtracting the header count. It then calls the listener with mIsDrag false for a double-click,
 * or true for a long press, which first starts a drag with a MyDragShadowBuilder shadow.
 */
package com.calmetia.univiewkeyboard.decoderapp.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.XWVideoOutInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.operation.interfaces.OnItemDoubleClickListener;
import com.calmetia.univiewkeyboard.decoderapp.view.custom.MyDragShadowBuilder;
import com.calmetia.univiewkeyboard.decoderapp.view.pulltorefreshlib.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class WallAddAdapter extends BaseAdapter {
    private Context mContext;
    private VideoOutListener videoOutListener;
    private List<XWVideoOutInfoBean> mList;

    /**
     * mList must exist before setData runs, because setData clears and refills it in place rather
     * than replacing it. The curDevModule argument is not read.
     */
    public WallAddAdapter(List<XWVideoOutInfoBean> list, Context mContext, PullToRefreshListView listView, String curDevModule, VideoOutListener listener) {
        this.mContext = mContext;
        mList = new ArrayList<>();
        this.videoOutListener = listener;
        setData(list);
        setItemClickListener(listView);
    }

    /**
     * Passing mList back into setData works only because setData copies the enabled beans into a
     * separate list before it clears mList.
     */
    public void resetData() {
        setData(mList);

    }

    /**
     * 対応データの設定
     */
    public void setData(List<XWVideoOutInfoBean> videoOutInfoBean) {
        // Collecting into a separate list is what lets the source be mList itself. A null source
        // leaves mList empty. This method does not call notifyDataSetChanged.
        List<XWVideoOutInfoBean> list = new ArrayList<>();

        if (videoOutInfoBean != null) {
            for (int i = 0; i < videoOutInfoBean.size(); i++) {
                XWVideoOutInfoBean model = videoOutInfoBean.get(i);
                // Beans whose isEnable() is false are dropped, so row positions index only enabled
                // outputs.
                if (model.isEnable()) {
                    list.add(videoOutInfoBean.get(i));
                }
            }
        }

        mList.clear();
        mList.addAll(list);
    }

    public void setItemClickListener(final PullToRefreshListView listView) {

        listView.setOnItemClickListener(new OnItemDoubleClickListener() {
            @Override
            public void onSingleClickCallback(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onDoubleClickCallback(AdapterView<?> parent, View view, int position, long id) {
                if (videoOutListener != null) {
                    // Header rows count in the list's positions, so they are subtracted. For
                    // example, with one header, tapped position 3 becomes mList index 2.
                    int mPosition = position - listView.getRefreshableView().getHeaderViewsCount();
                    videoOutListener.videoOutDragOrDoubleClick(mList.get(mPosition), false);
                }
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                Drawable shodowDrawable = mContext.getResources().getDrawable(R.mipmap.pinkong);

                MyDragShadowBuilder shadowBuilder = new MyDragShadowBuilder(view, shodowDrawable, mContext);

                // The clip data and local state are null, so drop targets get no bean through the
                // drag itself. The bean reaches the listener in the next step, with mIsDrag true.
                view.startDrag(null, shadowBuilder, null, 0);

                int mPosition = position - listView.getRefreshableView().getHeaderViewsCount();

                if (videoOutListener != null) {
                    videoOutListener.videoOutDragOrDoubleClick(mList.get(mPosition), true);
                }

                // Returning true consumes the long press, so the list does not also treat it as a
                // click.
                return true;
            }
        });
    }

    public void setVideoOutListener(VideoOutListener listener) {
        this.videoOutListener = listener;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    public interface VideoOutListener {
        public void videoOutDragOrDoubleClick(XWVideoOutInfoBean bean, boolean mIsDrag);
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is not used. The holder is kept
        // only as the row's tag.
        ViewHolder vh = new ViewHolder();
        View v = View.inflate(mContext, R.layout.item_video_out, null);
        vh.img = (ImageView) v.findViewById(R.id.img);
        vh.text = (TextView) v.findViewById(R.id.text);
        vh.videolay = (RelativeLayout) v.findViewById(R.id.videolay);
        v.setTag(vh);

        XWVideoOutInfoBean bean = mList.get(position);


        // setData keeps only enabled beans, so this GONE branch applies only if a bean's enable
        // flag changes after setData ran.
        if (!bean.isEnable()) {
            vh.videolay.setVisibility(View.GONE);
        } else {
            vh.videolay.setVisibility(View.VISIBLE);
        }

        // The image view carries its row position as a tag.
        vh.img.setTag(position);
        vh.text.setText(bean.getName());
        // Bound outputs show pinkong2. Unbound outputs show pinkong, the same image used as the
        // drag shadow.
        if (bean.isBind()) {
            vh.img.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.pinkong2));
        } else {
            vh.img.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.pinkong));
        }

        return v;
    }

    static class ViewHolder {
        ImageView img;
        TextView text;
        RelativeLayout videolay;
    }
}
