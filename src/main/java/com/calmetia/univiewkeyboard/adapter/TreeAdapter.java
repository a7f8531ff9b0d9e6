/*
 * Displays a device tree stored as a flat list, where each node names its parent by parentId and 0
 * marks a root. Only roots and nodes whose direct parent has isExpand set become rows. getCount
 * and convertPosition walk the list in order to map a row position to a list index. Rows with
 * devType 101 or above fold on tap, and checking such a root also sets all of its direct children.
 * setKeyword opens the path to matching names, and count labels from check changes are kept in
 * mLabels so redraws show them.
 */
package com.calmetia.univiewkeyboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.entity.TreePointBean;
import com.calmetia.univiewkeyboard.utils.Utils;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class TreeAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Last text passed to setKeyword; an empty string means no search.
     */
    private String keyword = "";
    private final List<TreePointBean> mTreeList;
    private com.calmetia.univiewkeyboard.adapter.TreeAdapter.SelectDataChanged listener;
    /**
     * Replaced in the constructor by the caller's map, keyed by id strings; openExpand scans it
     * for parents, and getView passes it to Utils.getLevel.
     */
    private IdentityHashMap<String, TreePointBean> mTreeMap = new IdentityHashMap<>();
    // Count labels set by a check change, kept per node so a redraw shows them again.
    private final Map<TreePointBean, String> mLabels = new IdentityHashMap<>();
    private int mCheckVisible = View.VISIBLE;

    public TreeAdapter(Context context, List<TreePointBean> treeList, IdentityHashMap<String, TreePointBean> map) {
        this.mContext = context;
        this.mTreeList = treeList;
        this.mTreeMap =  map;
    }

    public void setSelectDataChangedListener(com.calmetia.univiewkeyboard.adapter.TreeAdapter.SelectDataChanged listener) {
        this.listener = listener;
    }

    public interface SelectDataChanged {
        void onChanged(int count);
    }

    /**
     * Collapses every node first, so each search starts from a folded tree. A non-leaf match is
     * opened itself, and every match opens its ancestors through openExpand; an empty keyword
     * leaves all nodes collapsed. For example, a match under root R opens R, so the match becomes
     * a visible row.
     */
    public void setKeyword(String s) {
        keyword = s;
        for (TreePointBean treePoint : mTreeList) {
            treePoint.isExpand = false;
        }
        if (!"".equals(keyword)) {
            for (TreePointBean treePoint : mTreeList) {
                if (treePoint.devName.contains(keyword)) {
                    if (!treePoint.isLeaf) {
                        treePoint.isExpand = true;
                    }
                    openExpand(treePoint);
                }
            }
        }
        notifyDataChanged();
    }

    /**
     * Walks up to the root, where parentId 0 marks the end. The parent is the non-leaf entry of
     * mTreeMap whose key equals parentId; the map compares keys by identity, so its keys are
     * scanned with equals. Recursion depth equals the node's depth.
     */
    private void openExpand(TreePointBean reasonTreePoint) {
        // A root ends the walk and is opened itself.
        if ("0".equals(Integer.toString(reasonTreePoint.parentId))) {
            reasonTreePoint.isExpand = true;
        } else {
            for (Map.Entry<String, TreePointBean> entry : mTreeMap.entrySet()) {
                // parentId is an int, so it is turned into a string to compare with the map's
                // keys.
                if (entry.getKey().equals("" + reasonTreePoint.parentId) && !entry.getValue().isLeaf) {
                    entry.getValue().isExpand = true;
                    openExpand(entry.getValue());
                    return;
                }
            }
        }
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Counts roots plus children of expanded parents. Only the direct parent's flag is
        // checked, so a node counts when its parent is open, whatever the state of higher
        // ancestors. Each node finds its parent with a full scan, so the cost grows with the
        // square of the list size.
        int count = 0;
        for (TreePointBean tempPoint : mTreeList) {
            if (tempPoint.parentId == 0) {
                count++;
            } else {
                if (getItemIsExpand(tempPoint.parentId)) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Uses the first node whose devId equals id; if no parent is found the result is false, so
     * that node's children are never counted.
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
     * Counts visible nodes in list order until the count reaches position + 1, then returns that
     * index. Example: A (root, open), a1 (child of A), B (root, closed), b1 (child of B) gives
     * rows A, a1, B, so position 2 maps to index 2. A position past the last row falls back to
     * index 0.
     */
    private int convertPosition(int position) {
        int count = 0;
        for (int i = 0; i < mTreeList.size(); i++) {
            TreePointBean treePoint = mTreeList.get(i);
            if (treePoint.parentId == 0) {
                count++;
            } else {
                if (getItemIsExpand(treePoint.parentId)) {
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

    class ViewHolder {
        ImageView fold, icon;
        TextView text;
        CheckBox check;
        RelativeLayout item;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_tree, null);
            holder = new ViewHolder();
            holder.fold = (ImageView) convertView.findViewById(R.id.fold);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.text = (TextView) convertView.findViewById(R.id.text);
            holder.check = (CheckBox) convertView.findViewById(R.id.check);
            holder.item = (RelativeLayout) convertView.findViewById(R.id.item_tree_point);
            holder.check.setVisibility(mCheckVisible);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final TreePointBean treePoint = (TreePointBean) getItem(position);
        // The indent is level * 20 pixels on the fold icon's start margin, e.g. 40 for level 2, so
        // deeper rows shift right.
        int level = Utils.getLevel(treePoint, mTreeMap);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.fold.getLayoutParams();
        params.setMarginStart(level * 20);
        holder.fold.setLayoutParams(params);

        // Rows with devType 101 or above get the tap-to-fold handler, a status icon where
        // chlStatus 0 means disabled, and a fold arrow that follows isExpand.
        if (treePoint.devType >= 101) {
            holder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(position);
                }
            });
            if (treePoint.chlStatus == 0) {
                holder.icon.setImageDrawable(mContext.getDrawable(R.mipmap.nvr_disable));
            } else {
                holder.icon.setImageDrawable(mContext.getDrawable(R.mipmap.nvr));
            }
            if (treePoint.isExpand) {
                holder.fold.setImageDrawable(mContext.getDrawable(R.mipmap.pack_up));
            } else {
                holder.fold.setImageDrawable(mContext.getDrawable(R.mipmap.right));
            }
            holder.fold.setVisibility(View.VISIBLE);

        } else {
            // The icon is picked from four images: ptzSupported 0 picks the plain set and any
            // other value the PTZ set; chlStatus 1 picks the enabled image and any other value the
            // disabled one.
            if (treePoint.ptzSupported == 0) {
                if (treePoint.chlStatus == 1) {
                    holder.icon.setImageDrawable(mContext.getDrawable(R.mipmap.ipc));
                } else {
                    holder.icon.setImageDrawable(mContext.getDrawable(R.mipmap.ipc_disable));
                }
            } else {
                if (treePoint.chlStatus == 1) {
                    holder.icon.setImageDrawable(mContext.getDrawable(R.mipmap.ipc_ptz));
                } else {
                    holder.icon.setImageDrawable(mContext.getDrawable(R.mipmap.ipc_ptz_disable));
                }
            }
            // A recycled view may still carry a group row's click listener, so it is cleared. The
            // fold icon is hidden but keeps its space, so names stay aligned.
            holder.item.setOnClickListener(null);
            holder.fold.setVisibility(View.INVISIBLE);
        }
        // Detaching before setChecked keeps a recycled checkbox from firing the listener bound to
        // the previous node.
        holder.check.setOnCheckedChangeListener(null);
        holder.check.setChecked(treePoint.isSelected);
        final ViewHolder boundHolder = holder;
        holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    treePoint.isSelected = true;
                    boundHolder.check.setSelected(true);
                    boundHolder.check.setBackground(mContext.getDrawable(R.mipmap.checked));
                } else {
                    treePoint.isSelected = false;
                    boundHolder.check.setSelected(false);
                    boundHolder.check.setBackground(mContext.getDrawable(R.mipmap.uncheck));
                }
                // A checked or cleared root group pushes the same state to all its direct children
                // via selectNvrAll. Its label then shows how many children were set, or 0 when
                // cleared, out of chlNum. For example, 4 children with chlNum 8 gives "name(4/8)".
                if (treePoint.parentId == 0 && treePoint.devType >= 101) {
                    int result = selectNvrAll(treePoint, isChecked);
                    if (isChecked) {
                        boundHolder.text.setText(treePoint.devName + "(" + result + "/" + treePoint.chlNum + ")");
                    } else {
                        boundHolder.text.setText(treePoint.devName + "(0/" + treePoint.chlNum + ")");
                    }

                } else if (treePoint.parentId != 0) {

                    // For a non-root node, the label counts selected nodes whose parentId equals
                    // this node's devId, so a node without children shows 0. Root rows below
                    // devType 101 keep their text.
                    int result = eachOptions(treePoint);
                    boundHolder.text.setText(treePoint.devName + "(" + result + "/" + treePoint.chlNum + ")");
                }
                // The current label is stored even when unchanged, so the redraw that follows
                // shows it instead of the bare name.
                mLabels.put(treePoint, boundHolder.text.getText().toString());
                notifyDataChanged();
            }
        });

        // The checked state is set before the listener above is attached, so binding never fires
        // it.
        if (treePoint.isSelected) {
            holder.check.setSelected(true);
            holder.check.setBackground(mContext.getDrawable(R.mipmap.checked));
        } else {
            holder.check.setSelected(false);
            holder.check.setBackground(mContext.getDrawable(R.mipmap.uncheck));
        }
        // A node that was never toggled shows just devName; a toggled node keeps its last count
        // label.
        holder.text.setText(mLabels.containsKey(treePoint) ? mLabels.get(treePoint) : treePoint.devName);
        return convertView;
    }

    public void onItemClick(int position) {
        TreePointBean treePoint = (TreePointBean) getItem(position);
        // Only group rows fold. Flipping isExpand changes getCount, so the redraw adds or removes
        // the node's direct children.
        if (treePoint.devType >= 101) {
            treePoint.isExpand = !treePoint.isExpand;
            notifyDataChanged();
        }
    }

    /**
     * @param treePoint 已选设备
     * @return 已选 所有设备
     */
    private int eachOptions(TreePointBean treePoint) {
        // Counts the selected direct children of the given node.
        int c = 0;
        for (TreePointBean tp : mTreeList) {
            if (tp.parentId == treePoint.devId) {
                if (tp.isSelected) {
                    c++;
                }
            }
        }
        return c;
    }


    /*
            其它设备是否全选
     */
    private int selectNvrAll(TreePointBean treePoint, boolean b) {
        // Sets every direct child of the node to b and returns how many children there are,
        // whether or not their state changed.
        int c = 0;
        for (TreePointBean tp : mTreeList) {
            if (tp.parentId == treePoint.devId) {
                tp.isSelected = b;
                c++;
            }
        }
        return c;
    }

    /*
     * 全局设备是否全选
     */
    private int selectGlobal() {
        // Counts selected nodes below devType 101, so group rows are left out.
        int c = 0;
        for (TreePointBean tp : mTreeList) {
            if (tp.devType < 101 && tp.isSelected) {
                c++;
            }
        }
        return c;
    }

    /**
     * Sets every node to b and redraws; mLabels is left as it is. When b is true the count
     * includes every node; when false, it includes only children and nodes below devType 101. For
     * example, one root group with 3 children gives 4 for true and 3 for false.
     */
    public int selectGlobal(boolean b) {
        int c = 0;
        for (TreePointBean tp : mTreeList) {
            tp.isSelected = b;
            if (b) {
                c++;
            } else if (tp.parentId != 0 || tp.devType < 101) {
                c++;
            }
        }
        notifyDataSetChanged();
        return c;
    }

}
