/*
 * Binds a flat list of scene beans to checkbox rows built from the tree row layout, with no
 * nesting or folding. Each row's checkbox reads the bean's check flag when it is bound. A user
 * toggle writes the flag back, swaps the check background and redraws the list.
 * selectGlobal(boolean) sets every scene at once. Because the beans belong to the caller's list,
 * changes made here are visible to the caller.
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
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.SceneInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.LogUtil;

import java.util.IdentityHashMap;
import java.util.List;

public class ScenePollAddAdapter extends BaseAdapter {

    private final Context mContext;
    private String keyword = "";
    private final List<SceneInfoBean> sceneInfoBeanList;
    private com.calmetia.univiewkeyboard.adapter.ScenePollAddAdapter.SelectDataChanged listener;
    private IdentityHashMap<String, SceneInfoBean> mTreeMap = new IdentityHashMap<>();
    /**
     * Read only when a row view is first inflated, not on later binds of a recycled view.
     */
    private int mCheckVisible = View.VISIBLE;

    /**
     * The list and map are stored as given, not copied, so changes the caller makes to the list
     * appear on the next redraw.
     */
    public ScenePollAddAdapter(Context context, List<SceneInfoBean> sceneInfoBeanList, IdentityHashMap<String, SceneInfoBean> mTreeMap) {
        this.mContext = context;
        this.sceneInfoBeanList = sceneInfoBeanList;
        this.mTreeMap = mTreeMap;
    }


    public void setSelectDataChangedListener(com.calmetia.univiewkeyboard.adapter.ScenePollAddAdapter.SelectDataChanged listener) {
        this.listener = listener;
    }

    public interface SelectDataChanged {
        void onChanged(int count);
    }

    /**
     * Redraws every visible row, which rebinds each checkbox from its bean.
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return sceneInfoBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return sceneInfoBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position, so ids shift whenever the list order changes.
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
        // A new row is inflated only when there is no recycled view; the holder goes into the
        // view's tag so later binds skip the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_tree, null);
            holder = new ViewHolder();
            holder.fold = (ImageView) convertView.findViewById(R.id.fold);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.text = (TextView) convertView.findViewById(R.id.text);
            holder.check = (CheckBox) convertView.findViewById(R.id.check);
            holder.item = (RelativeLayout) convertView.findViewById(R.id.item_tree_point);
            // Every row uses the same scene icon, so setting it once at inflate time survives
            // recycling.
            holder.icon.setImageResource(R.mipmap.scene_normal);
            holder.check.setVisibility(mCheckVisible);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final SceneInfoBean treePoint = (SceneInfoBean) getItem(position);

        LogUtil.printDebug("getView position " + position + " getSceneName " + treePoint.getSceneName());
        // The fold icon's params are set back unchanged, so no indent is applied to scene rows.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.fold.getLayoutParams();
        holder.fold.setLayoutParams(params);
        final ViewHolder boundHolder = holder;
        // Clearing the listener first keeps setChecked from firing the previous bean's listener on
        // a recycled checkbox, which would flip that other bean's flag.
        holder.check.setOnCheckedChangeListener(null);
        holder.check.setChecked(treePoint.isCheck());
        holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    treePoint.setCheck(true);
                    boundHolder.check.setSelected(true);
                    boundHolder.check.setBackground(mContext.getDrawable(R.mipmap.checked));
                } else {
                    treePoint.setCheck(false);
                    boundHolder.check.setSelected(false);
                    boundHolder.check.setBackground(mContext.getDrawable(R.mipmap.uncheck));
                }
                // The redraw rebinds all rows from their beans, so every check image stays in step
                // with its flag.
                notifyDataChanged();
            }
        });

        // Appearance is set with setSelected and a background drawable. The checked state is set
        // before the listener is attached, so binding never fires the listener above.
        if (treePoint.isCheck()) {
            holder.check.setSelected(true);
            holder.check.setBackground(mContext.getDrawable(R.mipmap.checked));
        } else {
            holder.check.setSelected(false);
            holder.check.setBackground(mContext.getDrawable(R.mipmap.uncheck));
        }
        holder.text.setText(treePoint.getSceneName());
        return convertView;
    }

    /**
     * Looks up the bean and redraws; no state is changed.
     */
    private void onItemClick(int position) {
        final SceneInfoBean treePoint = (SceneInfoBean) getItem(position);
        notifyDataChanged();
    }

    /**
     * @param treePoint 已选设备
     * @return 已选 所有设备
     */
    private int eachOptions(SceneInfoBean treePoint) {
        // Counts checked scenes across the whole list; the argument is not consulted. For example,
        // three scenes with two checked gives 2.
        int c = 0;
        for (SceneInfoBean tp : sceneInfoBeanList) {
            if (tp.isCheck()) {
                c++;
            }
        }
        return c;
    }


    /*
            其它设备是否全选
     */
    private int selectNvrAll(SceneInfoBean treePoint, boolean b) {
        // Sets every scene to b and returns the list size, not the number of scenes that changed.
        int c = 0;
        for (SceneInfoBean tp : sceneInfoBeanList) {
            tp.setCheck(b);
            c++;
        }

        return c;
    }

    /*
     * 全局设备是否全选
     */
    private int selectGlobal() {
        // Returns the number of currently checked scenes, counted over the whole list.
        int c = 0;
        for (SceneInfoBean tp : sceneInfoBeanList) {
            if (tp.isCheck()) {
                c++;
            }
        }
        return c;
    }

    /**
     * Sets every scene's flag to b, redraws, and returns the total number of scenes. For example,
     * a list of 5 returns 5 whether b is true or false.
     */
    public int selectGlobal(boolean b) {
        int c = 0;
        for (SceneInfoBean tp : sceneInfoBeanList) {
            tp.setCheck(b);
            c++;
        }
        notifyDataSetChanged();
        return c;
    }

}
