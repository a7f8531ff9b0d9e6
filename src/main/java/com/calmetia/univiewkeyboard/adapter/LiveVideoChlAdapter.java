/*
 * Shows a flat list of device and channel nodes as a collapsible tree. mTreeList holds every node;
 * a node is visible when it is a root (parentId 0) or when the node whose devId equals its
 * parentId is expanded, and getCount, convertPosition and getItem all apply that rule to map list
 * positions to nodes. getView indents rows by tree level, draws device rows (type 101 and up) with
 * a fold arrow that toggles expansion, and draws other rows as channels whose tap goes to the
 * registered listener. setKeyword expands the ancestors of matching nodes through openExpand,
 * which looks parents up in the string-keyed mTreeMap.
 */
package com.calmetia.univiewkeyboard.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.entity.TreePointBean;
import com.calmetia.univiewkeyboard.utils.Utils;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LiveVideoChlAdapter extends BaseAdapter {
    /**
     * Holds all nodes, visible or not; list view positions are counts of visible nodes over this
     * list, not indexes into it.
     */
    private List<TreePointBean> mTreeList;
    private Context mContext;
    /**
     * Keyed by node id as text; IdentityHashMap compares keys by reference, which is why the
     * lookup below walks the entries with equals instead of calling get.
     */
    private IdentityHashMap<String, TreePointBean> mTreeMap = new IdentityHashMap<>();
    private LiveVideoChlAdapter.OnItemDoubleClickListener mListener;

    public LiveVideoChlAdapter(final Context context, final List<TreePointBean> list, IdentityHashMap<String, TreePointBean> treeMap) {
        mContext = context;
        mTreeList = list;
        mTreeMap = treeMap;
    }

    public interface OnItemDoubleClickListener{
        void onDoubleClick(View view, TreePointBean item);
    }

    public void setOnItemDoubleClickListener(OnItemDoubleClickListener listener){
        mListener=listener;
    }

    /**
     * An empty keyword leaves the tree as it is; otherwise each node is collapsed in turn, and
     * each node whose devName contains the keyword (case sensitive) is expanded if it is not a
     * leaf and has its ancestors opened.
     */
    public void setKeyword(String keyword){
        if ("".equals(keyword)){
            return;
        }
        for (TreePointBean treePoint:mTreeList){
            treePoint.isExpand=false;
            if (treePoint.devName.contains(keyword)){
                if (!treePoint.isLeaf){
                    treePoint.isExpand=true;
                }
                openExpand(treePoint);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Climbs one level per call: a root is expanded and the walk ends; otherwise the non-leaf
     * entry keyed by parentId is expanded and the walk continues from it, stopping early when no
     * such entry exists. E.g. a channel with parentId 5 expands node 5, then node 5's parent, and
     * so on up to a parentId of 0.
     */
    private void openExpand(TreePointBean point) {
        if(point.parentId == 0){
            point.isExpand = true;
            return;
        }else{
            String key = String.valueOf(point.parentId);
            TreePointBean node = getTreePointBeanByParentId(key);
            if(null == node){
                return;
            }
            node.isExpand = true;
            openExpand(node);
        }

    }

    /**
     * A linear scan in which only non-leaf values qualify, so a leaf stored under the same key
     * text is skipped and the first non-leaf match wins; returns null when none is found.
     */
    private TreePointBean getTreePointBeanByParentId(String key) {
        TreePointBean node = null;

        Iterator<Map.Entry<String, TreePointBean>> it = mTreeMap.entrySet().iterator();
        while(it.hasNext()){
            Map.Entry<String, TreePointBean> entry = it.next();
            if(entry.getKey().equals(key)){
                TreePointBean value = entry.getValue();
                boolean isLeaf = value.isLeaf;
                if(!isLeaf){
                    node = entry.getValue();
                    break;
                }
            }
        }
        return node;
    }
    @Override
    public int getCount() {
        int count = 0;
        for (TreePointBean tempPoint : mTreeList) {
            // 展开根节点
            if (tempPoint.parentId == 0) {
                count++;
                continue;
            }

            // 上面已经展开该结点,直接往下面添加
            if (getItemIsExpand(tempPoint.parentId)) {
                count++;
            }
        }
        return count;
    }

    /**
     * 获取结点的展开状态
     */
    private boolean getItemIsExpand(int id) {
        for (TreePointBean tempPoint : mTreeList) {
            if (id == tempPoint.devId) {
                return tempPoint.isExpand;
            }
        }
        return false;
    }

    @Override
    public Object getItem(int position) {
        return mTreeList.get(convertPosition(position));
    }

    /**
     * Applies the same visibility rule as getCount and returns the index at which the visible
     * count reaches position + 1. E.g. with [root A expanded, child A1, root B], position 2
     * reaches a count of 3 at index 2. A position past the end falls back to index 0.
     */
    private int convertPosition(int position) {
        int count = 0;
        for (int i = 0; i < mTreeList.size(); i++) {
            TreePointBean tempPoint = mTreeList.get(i);
            if (tempPoint.parentId == 0) {
                count++;
            } else {
                if (getItemIsExpand(tempPoint.parentId)) {
                    count++;
                }
            }
            if (position == count - 1) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder ;
        // Rows are recycled; the holder caches the child views, so findViewById runs only when a
        // row is first inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_live_tree, null);
            holder = new ViewHolder();
            holder.fold = convertView.findViewById(R.id.fold);
            holder.icon = convertView.findViewById(R.id.icon);
            holder.text = convertView.findViewById(R.id.text);
            holder.devIp=convertView.findViewById(R.id.dev_ip);
            holder.item=convertView.findViewById(R.id.item_tree_point);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final TreePointBean treePoint = (TreePointBean) getItem(position);
        // The margin must be set on every bind because a recycled row keeps the indent of whatever
        // node it showed before; setMarginStart takes pixels.
        int level = Utils.getLevel(treePoint, mTreeMap);
        //得到父控件的布局参数（实际上是控件fold的）
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) holder.fold
                .getLayoutParams();
        //设置fold的左部边距, level == 0的时候, 相当于没有设置. 若level不为0， lifStart = level * 20
        //这里假设20为固定值，根据level的不同，设置左部外边距不同的距离，所以layout看着就是分层的目录结构。这和xml的初始定义时没有区别
        lp.setMarginStart(level * 20);
        //修改内在属性值
        holder.fold.setLayoutParams(lp);
        //判断显示
        if (treePoint.devType>= 101){
            // Device rows toggle their expansion on a tap anywhere in the row, and the arrow shows
            // pack_up when open and right when closed. The listener is rebuilt on each bind
            // because a recycled view may now stand for a different position.
            holder.fold.setVisibility(View.VISIBLE);
            holder.text.setText(treePoint.devName);
            holder.devIp.setText("IP: "+treePoint.ip);
            holder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(position);
                }
            });
            // chlStatus 0 shows the disabled NVR icon; any other value shows the normal one.
            if (treePoint.chlStatus==0){
                holder.icon.setImageDrawable(mContext.getDrawable(R.mipmap.nvr_disable));
            }else {
                holder.icon.setImageDrawable(mContext.getDrawable(R.mipmap.nvr));
            }
            if (treePoint.isExpand){
                holder.fold.setImageDrawable(mContext.getDrawable(R.mipmap.pack_up));
            }else {
                holder.fold.setImageDrawable(mContext.getDrawable(R.mipmap.right));
            }
        } else {
            //如果不是有子节点的，就将折叠图标隐藏（仍占位）
            holder.fold.setVisibility(View.INVISIBLE);
            // Channel rows keep the arrow's space (INVISIBLE, not GONE) so their text lines up
            // across levels, and setSelected(false) keeps the marquee off until the row is tapped,
            // clearing any state left by a recycled row.
            holder.text.setText(treePoint.devName);
            holder.text.setEllipsize(TextUtils.TruncateAt.MARQUEE); //跑马灯
            holder.text.setMarqueeRepeatLimit(-1);//无限滚动
            holder.text.setSelected(false);

            holder.devIp.setText("IP: "+treePoint.ip);
            // The final copy lets the listener reach this row's text view. A single tap starts the
            // marquee and passes the node that getItem(position) returns at click time to
            // mListener, so setOnItemDoubleClickListener must be called before any channel row is
            // tapped.
            final ViewHolder itemHolder = holder;
            holder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemHolder.text.setSelected(true);
                    itemHolder.text.setFocusable(true);
                    itemHolder.text.setFocusableInTouchMode(true);
                    mListener.onDoubleClick(v, (TreePointBean) getItem(position));
                }
            });

                // Leaves replace the IP line with D followed by dwChlId, e.g. dwChlId 3 shows D3,
                // and get a selector background of their own.
                if (treePoint.isLeaf) {
                    holder.devIp.setText("D" + treePoint.dwChlId);
                    holder.item.setBackground(mContext.getDrawable(R.drawable.item_live_leaf_bg_selector));
                } else {
                    holder.item.setBackground(mContext.getDrawable(R.drawable.click_bg_selector));
                }

            // isSelected shows the playback icon whatever the status; otherwise chlStatus 1 gives
            // the normal icon and any other value the disabled one, and the PTZ set is used when
            // ptzSupported is not 0.
            if (treePoint.ptzSupported==0){
                if (treePoint.isSelected){
                    holder.icon.setImageDrawable(mContext.getDrawable(R.mipmap.ipc_playback));
                }else {
                    if(treePoint.chlStatus==1){
                        holder.icon.setImageDrawable(mContext.getDrawable(R.mipmap.ipc));
                    }else {
                        holder.icon.setImageDrawable(mContext.getDrawable(R.mipmap.ipc_disable));
                    }
                }
            }else {
                if (treePoint.isSelected){
                    holder.icon.setImageDrawable(mContext.getDrawable(R.mipmap.ipc_ptz_playback));
                }else {
                    if(treePoint.chlStatus==1){
                        holder.icon.setImageDrawable(mContext.getDrawable(R.mipmap.ipc_ptz));
                    }else {
                        holder.icon.setImageDrawable(mContext.getDrawable(R.mipmap.ipc_ptz_disable));
                    }
                }
            }

        }
        return convertView;
    }

    /**
     * Only device nodes toggle. notifyDataSetChanged makes getCount and convertPosition run again,
     * so direct children appear or disappear; deeper nodes are judged only by their own parent's
     * flag.
     */
    private void onItemClick(int position) {
        TreePointBean tempPoint = (TreePointBean) getItem(position);
        if (tempPoint.devType>=101){
            tempPoint.isExpand = !tempPoint.isExpand;
            notifyDataSetChanged();
        }
    }

    /**
     * ViewHolder类，用来显示一个树节点的缓冲类
     *
     */
    static class ViewHolder {
        ImageView fold;
        ImageView icon;
        TextView text;
        TextView devIp;
        RelativeLayout item;
    }
}
