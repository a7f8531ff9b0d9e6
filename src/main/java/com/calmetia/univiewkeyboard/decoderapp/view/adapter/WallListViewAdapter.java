/*
 * Shows TV walls as rows and highlights the one marked current, which is the only row whose edit
 * icon is visible. A click on that icon is forwarded to the EditTvWall listener with the row
 * position. setData replaces the list and stores every wall name in AppMapTool under "wallNames".
 * It then picks the current wall through setCurWall and refreshes the list. setCurWall clears
 * every flag and marks the match, falling back to the first wall.
 */
package com.calmetia.univiewkeyboard.decoderapp.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.TVWallInfoBean;
import com.calmetia.univiewkeyboard.utils.AppMapTool;

import java.util.ArrayList;
import java.util.List;

public class WallListViewAdapter extends BaseAdapter {
    private Context mContext;
    private List<TVWallInfoBean> mList;

    private EditTvWall onClickListener;

    public WallListViewAdapter(Context context, List<TVWallInfoBean> list) {
        this.mContext = context;
        mList = new ArrayList<>();
        // The current wall is null here, so the first wall becomes current if the list is not
        // empty.
        setData(list, null);
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row reuses its holder from the tag, so the views are not looked up again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.wall_list_item, null);
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.wall_item_layout);
            holder.ivWallName = (TextView) convertView.findViewById(R.id.tv_wall_name);
            holder.editWall = (ImageView) convertView.findViewById(R.id.edit_wall);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        TVWallInfoBean bean = mList.get(position);

        holder.ivWallName.setText(bean.getTvWallName());
        // The row style and the edit icon visibility both follow isCurWall, which setCurWall keeps
        // up to date.
        if (bean.isCurWall()) {
            holder.itemLayout.setBackgroundResource(R.drawable.shape_wall_list);
            holder.ivWallName.setTextColor(mContext.getResources().getColor(R.color.col40));
            holder.editWall.setVisibility(View.VISIBLE);
        } else {
            holder.itemLayout.setBackgroundResource(R.color.col0);
            holder.ivWallName.setTextColor(mContext.getResources().getColor(R.color.col1));
            holder.editWall.setVisibility(View.GONE);
        }

        // The listener is attached again on each bind so that the captured position matches a
        // recycled row. It expects setEditTvWallListener to have been called before the icon is
        // tapped.
        holder.editWall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClick(v, position);
            }
        });

        return convertView;
    }

    class ViewHolder {
        LinearLayout itemLayout;
        TextView ivWallName;
        ImageView editWall;
    }


    /**
     * curTVWallInfoBean为null时，默认第一个
     *
     * @param curTVWallInfoBean
     */
    public void setCurWall(TVWallInfoBean curTVWallInfoBean) {
        // On an empty list nothing is marked.
        if (mList != null && mList.size() > 0) {
            boolean flag = false;
            for (int i = 0; i < mList.size(); i++) {
                // Every flag is cleared first, so only walls that match in this pass end up
                // current.
                mList.get(i).setCurWall(false);
                if (curTVWallInfoBean != null) {
                    // A wall matches by identity, or by an equal decode IP together with an equal
                    // wall ID. For example, a fresh bean with the same IP and ID 2 as a list entry
                    // still selects that entry. The loop does not stop at the first match, so
                    // duplicate walls can all be marked current.
                    if (curTVWallInfoBean == mList.get(i)
                            || (curTVWallInfoBean.getDecodeIP().equals(mList.get(i).getDecodeIP())
                            && (mList.get(i).getTvWallID() == curTVWallInfoBean.getTvWallID()))) {
                        mList.get(i).setCurWall(true);
                        flag = true;
                    }
                }
            }
            // With no match, or a null argument, the first wall becomes current.
            if (!flag) {
                mList.get(0).setCurWall(true);
            }
        }
    }

    /**
     * 对应数据的设置
     *
     * @param tvWallInfoBeans 所有电视墙列表
     */
    public void setData(List<TVWallInfoBean> tvWallInfoBeans, TVWallInfoBean curTVWallInfoBean) {
        mList.clear();
        // The caller's beans are copied into mList, so later additions to the caller's list do not
        // appear here.
        mList.addAll(tvWallInfoBeans);
        //电视墙列表数据名字存入AppMapTool
        if (mList != null && tvWallInfoBeans.size() > 0) {
            // Names are stored in row order, one for each wall.
            String wallNames[] = new String[mList.size()];
            for (int i = 0; i < mList.size(); i++) {
                wallNames[i] = mList.get(i).getTvWallName();
            }
            AppMapTool.getInstance(mContext).putOutObject("wallNames", wallNames);
        }
        // The current wall is set before notifyDataSetChanged so the redrawn rows show the new
        // highlight.
        setCurWall(curTVWallInfoBean);
        notifyDataSetChanged();
    }

    public void setEditTvWallListener(EditTvWall l) {
        this.onClickListener = l;
    }

    public interface EditTvWall {
        void onClick(View view, int pos);
    }
}
