/*
 * Backs a pull-to-refresh list of scene-pool entries, keeping an unfiltered copy of the input and
 * a visible list that NodeDataManager's search filter may narrow. A single tap sets the edit flag
 * and posts event 315 with the tapped scene. A long press enters check-box delete mode and posts
 * event 316, and each of these two flags blocks the other gesture. Checked entries drive deletion
 * through DBORMTool, the up-wall, stop-wall and edit accessors (which need exactly one checked
 * entry), and the host activity's layout refresh through recheckClickSize. getView shows the play
 * icon for the entry flagged as current and sets isContainCurrenScene as a side effect.
 */
package com.calmetia.univiewkeyboard.decoderapp.view.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.activity.DisplayControlActivity;
import com.calmetia.univiewkeyboard.db.DBORMTool;
import com.calmetia.univiewkeyboard.decoderapp.elyt.bean.ScenePoolBean;
import com.calmetia.univiewkeyboard.decoderapp.operation.interfaces.OnItemDoubleClickListener;
import com.calmetia.univiewkeyboard.decoderapp.operation.manager.NodeDataManager;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.LogUtil;
import com.calmetia.univiewkeyboard.decoderapp.view.pulltorefreshlib.PullToRefreshListView;
import com.calmetia.univiewkeyboard.tools.EventMsg;
import com.calmetia.univiewkeyboard.utils.EventBusUtil;
import com.calmetia.univiewkeyboard.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 场景列表页面相关显示
 */
public class ScenepoolListAdapter extends BaseAdapter {

    /**
     * 当前需要展示的模式列表
     */
    private List<ScenePoolBean> scenePoolBeanList;
    /**
     * Unfiltered copy of the last list given to initData, whereas scenePoolBeanList may be
     * replaced by the search-filtered result.
     */
    private List<ScenePoolBean> scenePoolBeanListOrg;
    private Activity mContext;
    private EditText viewSearch;
    private int Index = -1;
    /**
     * When true, the next initData treats the incoming list as a search result but skips
     * re-filtering it, then resets this flag to false, so it acts only once.
     */
    private boolean isRemoveEnd = false;
    private boolean isSearch;
    /**
     * 是否包含当前正在执行的模式
     */
    private boolean isContainCurrenScene;
    /**
     * 当前模式
     */
    private ScenePoolBean sceneVisible;
    private boolean isAllCheck = true;
    /**
     * 是否是删除模式
     */
    private boolean sceneDeleteLable = false;
    /**
     * Set by a single tap; while true, long presses are not consumed and do not enter delete mode,
     * until setSceneEditLable(false) clears it.
     */
    private boolean sceneEditLable = false;

    public void setIndex(int index) {
        Index = index;
    }

    /**
     * Both lists are created before initData because initData clears and refills them rather than
     * allocating them.
     */
    public ScenepoolListAdapter(List<ScenePoolBean> scenePollList, Activity context, PullToRefreshListView listView,
                                EditText viewSearch, int index) {
        mContext = context;
        scenePoolBeanList = new ArrayList<>();
        scenePoolBeanListOrg = new ArrayList<>();
        initData(scenePollList, viewSearch);
        setItemClickListener(listView);
        setItemLongClickListener(listView);
        Index = index;
    }

    /**
     * 更新数据
     */
    public void initData(List<ScenePoolBean> NodeList, EditText viewSearch) {
        // A null input becomes an empty list, so both lists end up empty instead of the copy
        // failing.
        if (NodeList ==  null){
            NodeList = new ArrayList<ScenePoolBean>();
        }
        this.viewSearch = viewSearch;
        // Resets current-scene tracking; getView and getSceneVisible set these again once they
        // meet an entry flagged as current.
        isContainCurrenScene = false;
        sceneVisible = null;
        scenePoolBeanList.clear();
        scenePoolBeanList.addAll(NodeList);
        scenePoolBeanListOrg.clear();
        scenePoolBeanListOrg.addAll(NodeList);
        LogUtil.printDebug("initData NodeList.size() "+NodeList.size());
        // Search mode is on when the field has text, or when isRemoveEnd is set, with or without a
        // field; for example, empty text with isRemoveEnd true still gives isSearch true.
        if (viewSearch != null) {
            if (!TextUtils.isEmpty(viewSearch.getText())) {
                isSearch = true;
            } else if (TextUtils.isEmpty(viewSearch.getText()) && isRemoveEnd) {
                isSearch = true;
            } else {
                isSearch = false;
            }
        } else if (viewSearch == null && isRemoveEnd) {
            LogUtil.e(true, "dcapp === scene delete: result = true");
            isSearch = true;
        } else {
            isSearch = false;
        }

        if (isSearch) {
            if (!isRemoveEnd) {
                // Replaces the field with the list the filter returns, so the next initData clears
                // and refills whichever list the field then holds.
                scenePoolBeanList = NodeDataManager.getInstance().filterScenePlanSearchResult(scenePoolBeanList);
            }
            isRemoveEnd = false;
        }

    }

    public void setItemClickListener(final PullToRefreshListView listView) {
        listView.setOnItemClickListener(new OnItemDoubleClickListener() {
            @Override
            public void onDoubleClickCallback(AdapterView<?> parent, View view, int position, long id) {
                // Adapter positions include header rows; with one header, tapped position 3 maps
                // to index 2 of scenePoolBeanList.
                position = position - ((ListView) listView.getRefreshableView()).getHeaderViewsCount();
                ScenePoolBean mSceneInfoBean = scenePoolBeanList.get(position);
                // Clears the current flag on every visible entry before setting it on the tapped
                // one; no notifyDataSetChanged is called, so the icon changes on the next redraw.
                for (ScenePoolBean bean : scenePoolBeanList) {
                    bean.setCurrentScene(false);
                }
                LogUtil.printDebug("onDoubleClickCallback ScenePollBean position "+position);
                mSceneInfoBean.setCurrentScene(true);
            }

            @Override
            //点击
            public void onSingleClickCallback(AdapterView<?> parent, View view, int position, long id) {
                // In delete mode taps only toggle check boxes, so editing is not started.
                if (sceneDeleteLable) {
                    return;
                }
                // Raising this flag makes later long presses return false without entering delete
                // mode.
                sceneEditLable = true;
                position = position - ((ListView) listView.getRefreshableView()).getHeaderViewsCount();
                ScenePoolBean sceneInfoBean = scenePoolBeanList.get(position);
                EventBusUtil.post(new EventMsg(315, sceneInfoBean));
            }
        });
    }

    public void setItemLongClickListener(PullToRefreshListView listView) {
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Returning false leaves the long press unconsumed while an edit is in progress.
                if (sceneEditLable) {
                    return false;
                }
                // Enters delete mode with every visible entry unchecked.
                setCheckBox(true, false);
                EventBusUtil.post(new EventMsg(316));
                return true;
            }
        });
    }


    public void setCheckBox(boolean isShow, boolean isCheck) {

        // On an empty list, delete mode is left unchanged and no redraw happens.
        if (scenePoolBeanList.size() <= 0) {
            return;
        }
        for (int i = 0; i < scenePoolBeanList.size(); i++) {
            ScenePoolBean sceneInfoBean;
            sceneInfoBean = scenePoolBeanList.get(i);
            sceneInfoBean.setCheck(isCheck);
        }
        sceneDeleteLable = isShow;
        notifyDataSetChanged();
    }

    /**
     * Only entries in the visible list are considered, so entries hidden by the search filter are
     * never returned even if checked.
     */
    public List<ScenePoolBean> getDeleteSceneList() {
        List<ScenePoolBean> delelist = new ArrayList<>();
        for (int i = 0; i < scenePoolBeanList.size(); i++) {
            if (scenePoolBeanList.get(i).isCheck()) {
                delelist.add(scenePoolBeanList.get(i));
            }
        }
        return delelist;
    }

    public void deleteScene(List<ScenePoolBean> delelist) {
        LogUtil.printDebug(" deleteScene poll = "+delelist.size());
        deleteScenenData(delelist);
    }


    /**
     * On success it keeps delete mode on and unchecks all entries; the adapter's lists are not
     * changed here. Event 318 with value 317 is posted whatever the outcome, and the layout is
     * then refreshed from the remaining checks, which is zero after a success.
     */
    public void deleteScenenData(List<ScenePoolBean> deleteList) {
        boolean isDeleted = DBORMTool.getInstance(mContext).deleteScenePollBeanDbFromId(deleteList);
        if (isDeleted) {
            ToastUtil.showToastOnTaskThread(mContext, R.string.scene_delete_succeed);
            sceneDeleteLable = true;
            clearClickList();
        } else {
            ToastUtil.showToastOnTaskThread(mContext, R.string.scene_delete_failed);
        }
        EventMsg eventMsg = new EventMsg(318);
        eventMsg.setI(317);//删除场景数据刷新
        EventBusUtil.post(eventMsg);
        recheckClickSize();
    }


    // 从scenePoolBeanList中获取被选中的项
    private List<ScenePoolBean> getClickList() {
        List<ScenePoolBean> clicklist = new ArrayList<>();
        for (int i = 0; i < scenePoolBeanList.size(); i++) {
            if (scenePoolBeanList.get(i).isCheck()) {
                clicklist.add(scenePoolBeanList.get(i));
            }
        }
        return clicklist;
    }

    private void clearClickList() {
        for (int i = 0; i < scenePoolBeanList.size(); i++) {
            scenePoolBeanList.get(i).setCheck(false);
        }
    }


    /**
     * Has an effect only when hosted by DisplayControlActivity and passes true just when exactly
     * one entry is checked; for example, two checked entries give false.
     */
    private void recheckClickSize() {
        List<ScenePoolBean> clicklist = getClickList();
        if (mContext instanceof DisplayControlActivity) {
            DisplayControlActivity displayControlActivity = (DisplayControlActivity) mContext;
            boolean isEdit = clicklist.size() == 1 ? true : false;

            displayControlActivity.resetScenePollLayout(isEdit);

        }

    }

    /**
     * Clears the current flag on all visible entries, then marks the single checked entry as
     * current and returns it; with zero or several checked, it returns null and no entry is
     * current.
     */
    public ScenePoolBean getupWall() {
        for (ScenePoolBean sceneInfoBean : scenePoolBeanList){
            sceneInfoBean.setCurrentScene(false);
        }
        ScenePoolBean editScene;
        if (getClickList().size() == 1) {
            editScene = getClickList().get(0);
            editScene.setCurrentScene(true);
            return editScene;

        } else {
            return null;
        }
    }

    /**
     * Same selection rule as getupWall, but the returned entry is also left not current, so
     * afterwards no visible entry is current.
     */
    public ScenePoolBean getstopWall() {
        for (ScenePoolBean sceneInfoBean : scenePoolBeanList){
            sceneInfoBean.setCurrentScene(false);
        }
        ScenePoolBean editScene;
        if (getClickList().size() == 1) {
            editScene = getClickList().get(0);
            editScene.setCurrentScene(false);
            return editScene;
        } else {
            return null;
        }
    }

    /**
     * Returns the single checked entry without touching any flags, or null when zero or several
     * are checked.
     */
    public ScenePoolBean editScenePool() {
        ScenePoolBean editScene;
        if (getClickList().size() == 1) {
            editScene = getClickList().get(0);
            return editScene;
        } else {
            return null;
        }
    }


    @Override
    public int getCount() {
        if (scenePoolBeanList == null) {
            return 0;
        }
        return scenePoolBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return scenePoolBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the row position as id, so ids change whenever filtering or reloading reorders the
        // list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = View.inflate(mContext, R.layout.scenes_list_item, null);

            viewHolder.viewlabl = (ImageView) convertView.findViewById(R.id.sli_iv_scene_lable);
            viewHolder.viewChannelName = (TextView) convertView.findViewById(R.id.sli_tv_scene_name);
            viewHolder.viewCheck = (CheckBox) convertView.findViewById(R.id.sli_cb_check);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ScenePoolBean node = scenePoolBeanList.get(position);
        // isContainCurrenScene is only set here, never cleared; only initData or the setter reset
        // it.
        if (node.isCurrentScene()){
            isContainCurrenScene = true;
            viewHolder.viewlabl.setImageResource(R.mipmap.scene_play);
        } else {
            viewHolder.viewlabl.setImageResource(R.mipmap.scene_normal);
        }
        viewHolder.viewChannelName.setText(node.getSceneName());
        if (sceneDeleteLable) {
            viewHolder.viewCheck.setVisibility(View.VISIBLE);
            // setChecked on a recycled row can fire the listener bound to that row's earlier
            // position; the isPressed guard in CheckedListener ignores that programmatic change.
            if (node.isCheck()) {
                viewHolder.viewCheck.setChecked(true);
            } else {
                viewHolder.viewCheck.setChecked(false);
            }
            // A fresh listener carries this row's position each time the row is bound.
            viewHolder.viewCheck.setOnCheckedChangeListener(new CheckedListener(position));
        } else {
            viewHolder.viewCheck.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView viewlabl;
        TextView viewChannelName;
        CheckBox viewCheck;
    }

    /**
     * Writes the user's check change back to the entry at the position the row was bound to; its
     * Index field hides the adapter's field of the same name.
     */
    private class CheckedListener implements CompoundButton.OnCheckedChangeListener {

        private int Index = -1;

        public CheckedListener(int index) {
            Index = index;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            // Only touch-driven changes update the entry, so setChecked calls made in getView do
            // not change data or trigger a layout refresh.
            if (!buttonView.isPressed()) {
                return;
            }
            scenePoolBeanList.get(Index).setCheck(isChecked);
            recheckClickSize();//选择后重新检查当前选择的编辑状态
        }

    }
    public boolean isContainCurrenScene() {
        return isContainCurrenScene;
    }

    public void setContainCurrenScene(boolean containCurrenScene) {
        isContainCurrenScene = containCurrenScene;
    }

    /**
     * Returns the live list, so callers see and can change the adapter's own entries.
     */
    public List<ScenePoolBean> getSceneVisibleList(){
        return scenePoolBeanList;
    }

    /**
     * The last visible entry flagged as current wins; if none is flagged, it returns the
     * previously stored value, which is null after initData unless setSceneVisible was called.
     */
    public ScenePoolBean getSceneVisible() {
        for (ScenePoolBean sceneInfoBean : scenePoolBeanList){
            if (sceneInfoBean.isCurrentScene()){
                isContainCurrenScene = true;
                sceneVisible = sceneInfoBean;
            }
        }
        return sceneVisible;
    }

    public void setSceneVisible(ScenePoolBean sceneVisible) {
        this.sceneVisible = sceneVisible;
    }

    public boolean getSceneDeleteLable() {
        return sceneDeleteLable;
    }

    public void setSceneDeleteLable(boolean sceneDeleteLable) {
        this.sceneDeleteLable = sceneDeleteLable;
    }

    /**
     * Unchecks every visible entry and refreshes the activity layout with false, without redrawing
     * the list.
     */
    public void setListEmpty(){
        clearClickList();
        recheckClickSize();
    }

    public boolean isRemoveEnd() {
        return isRemoveEnd;
    }

    public void setRemoveEnd(boolean removeEnd) {
        isRemoveEnd = removeEnd;
    }

    public boolean isSceneEditLable() {
        return sceneEditLable;
    }

    public void setSceneEditLable(boolean sceneEditLable) {
        this.sceneEditLable = sceneEditLable;
    }
}
