/*
 * Adapts a list of scene beans to a pull-to-refresh list, drawing each row with a play or normal
 * icon, the scene name and a checkbox. initData copies the given scenes and may narrow the visible
 * list through NodeDataManager's search filter. Checkbox presses keep one selection in
 * lastCheckbox and isCheckBean, which getCheckedNum and deleteScene read back. Double-clicking a
 * row or calling upWall clears all selection, marks one visible scene as current, shows a progress
 * dialog and asks DeviceManager to switch to that scene ID. The constructor runs initData before
 * wiring the click listeners, so the visible list exists before any callback can index into it.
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
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.SceneInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.operation.interfaces.OnItemDoubleClickListener;
import com.calmetia.univiewkeyboard.decoderapp.operation.manager.DeviceManager;
import com.calmetia.univiewkeyboard.decoderapp.operation.manager.NodeDataManager;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.DialogUtil;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.LogUtil;
import com.calmetia.univiewkeyboard.decoderapp.view.pulltorefreshlib.PullToRefreshListView;
import com.calmetia.univiewkeyboard.tools.EventMsg;
import com.calmetia.univiewkeyboard.utils.EventBusUtil;
import com.calmetia.univiewkeyboard.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SceneListAdapter extends BaseAdapter {
    private List<SceneInfoBean> mVisibleList;
    private Activity mContext;
    /**
     * Checkbox view of the row the user last checked; it is paired with isCheckBean, and both must
     * be checked for a selection to count.
     */
    private CheckBox lastCheckbox;
    private List<SceneInfoBean> mAllList;
    private boolean isSearch;
    /**
     * Scene bean matching lastCheckbox; set only by a user press in CheckBoxlister, and cleared by
     * a search in initData or by setListEmpty.
     */
    private SceneInfoBean isCheckBean;
    /**
     * Set true by getView or getSceneVisible when a current scene is met; only initData or the
     * setter set it back to false.
     */
    private boolean isContainCurrenScene;
    private SceneInfoBean sceneVisible;
    private final boolean sceneDeleteLable = true;
    private final boolean sceneEditLable = true;
    /**
     * When true, the next initData treats the data as a search result but skips the filter, then
     * resets this flag to false.
     */
    private boolean isRemoveEnd = false;
    private boolean isAllCheck = true;
    EditText viewSearch;

    /**
     * Both lists start as separate empty lists, but initData then makes mVisibleList the same
     * object as mAllList unless a filter replaces it.
     */
    public SceneListAdapter(List<SceneInfoBean> list, Activity context, PullToRefreshListView viewSceneList, EditText viewSearch) {
        this.mContext = context;
        this.mAllList = new ArrayList<SceneInfoBean>();
        this.mVisibleList = new ArrayList<SceneInfoBean>();
        initData(list, viewSearch);
        this.setItemClickListener(viewSceneList);
        this.setItemLongClickListener(viewSceneList);
    }

    private View.OnClickListener myOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the row position stored by getView, so it indexes the visible list, not
            // the full one.
            SceneInfoBean upWall = mVisibleList.get((Integer) v.getTag());
            for (SceneInfoBean sceneInfo : mVisibleList) {
                sceneInfo.setIsCurrentScene(0);
            }
            upWall.setIsCurrentScene(1);
            DialogUtil.showDeviceLoginProgressDialog(mContext, "");
            DeviceManager.getInstance().setCurrentScene(upWall.getSceneID());
        }
    };

    /**
     * Clears both lists and the cached current scene, copies NodeList, and decides from the search
     * box text and isRemoveEnd whether the visible list counts as a search result.
     */
    public void initData(List<SceneInfoBean> NodeList, EditText viewSearch) {
        this.viewSearch = viewSearch;

        isContainCurrenScene = false;
        sceneVisible = null;
        mAllList.clear();
        mVisibleList.clear();
        this.mAllList.addAll(NodeList);
        if(viewSearch!=null){
            if (!TextUtils.isEmpty(viewSearch.getText())) {
                isSearch=true;
            }else if(TextUtils.isEmpty(viewSearch.getText())&&isRemoveEnd){
                isSearch=true;
            }else {
                isSearch=false;
            }
        }
        else if (viewSearch == null && isRemoveEnd) {
            isSearch=true;
            LogUtil.e(true, "dcapp === scene delete: result = " + isSearch);
        } else {
            isSearch = false;
        }
        // From here the visible list is the same object as the full list unless the filter below
        // returns another one.
        mVisibleList = mAllList;
        if (isSearch) {
            // A search drops the bean selection, while lastCheckbox is left as it is.
            isCheckBean = null;
            //根据搜索条件过滤
            if(!isRemoveEnd){
                mVisibleList = NodeDataManager.getInstance().filterSceneSearchResult(mVisibleList);
            }
            isRemoveEnd = false;
        }
    }

    /**
     * A double-click switches to the scene in that row; a single click only logs.
     */
    public void setItemClickListener(PullToRefreshListView viewMainList) {
        viewMainList.setOnItemClickListener(new OnItemDoubleClickListener() {
            @Override
            public void onDoubleClickCallback(AdapterView<?> parent, View view,
                                              int position, long id) {
                LogUtil.e(true, "dcapp === xj scene edit:  double");
                if (isCheckBean != null) {
                    isCheckBean.setCheck(false);
                }

                if (lastCheckbox != null) {
                    lastCheckbox.setChecked(false);
                    lastCheckbox = null;
                }

                // The list position counts header views, so they are taken away; with one header,
                // position 3 maps to visible index 2.
                int pos = position - ((ListView) viewMainList.getRefreshableView()).getHeaderViewsCount();
                SceneInfoBean upWall = mVisibleList.get(pos);
                for (SceneInfoBean sceneInfo : mVisibleList) {
                    sceneInfo.setIsCurrentScene(0);
                    sceneInfo.setCheck(false);
                }
                upWall.setIsCurrentScene(1);
                DialogUtil.showDeviceLoginProgressDialog(mContext, "");
                DeviceManager.getInstance().setCurrentScene(upWall.getSceneID());
                // Redraws rows so the play icon and cleared checkboxes follow the new current
                // scene.
                notifyDataSetChanged();
            }

            @Override
            public void onSingleClickCallback(AdapterView<?> parent, View view,
                                              int position, long id) {
                LogUtil.e(true, "dcapp === xj scene edit:  single");
            }
        });
    }

    public void setItemLongClickListener(PullToRefreshListView viewMainList) {
        viewMainList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            // Returns false so the long click is not consumed and the list's default handling goes
            // on.
            @Override
            public boolean onItemLongClick(
                    AdapterView<?> adapterView, View view,
                    int i, long l) {
                //不处理
                return false;
            }
        });

    }

    public List<SceneInfoBean> getVisibleScenes() {
        return mVisibleList;
    }

    @Deprecated
    public boolean isAllCheck() {
        // Returns true only when getCheckedNum reports a selection and at least one visible bean
        // is also checked; the field mirrors the result.
        if (getCheckedNum() == 0) {
            isAllCheck = false;
            return false;
        } else {
            for (SceneInfoBean sceneInfoBean : mVisibleList) {
                if (sceneInfoBean.isCheck()) {
                    isAllCheck = true;
                    return true;
                }
            }
        }
        isAllCheck = false;
        return false;
    }

    /**
     * Both arguments are ignored; a non-empty list is only redrawn.
     */
    public void setCheckBox(boolean status, boolean isSelectAll) {
        if (mVisibleList.size() <= 0) {
            return;
        }
        notifyDataSetChanged();
    }

    public SceneInfoBean deleteScene() {
        // Returns the deleted scene only when both the checkbox and the scene bean are checked
        // and the decoder deleted it. Otherwise it returns null.
        if (lastCheckbox != null && lastCheckbox.isChecked()) {
            if (isCheckBean != null && isCheckBean.isCheck()) {
                // A clone is taken before the device request and handed back only when
                // deleteScenenData reports success.
                LogUtil.printDebug("deleteScene");
                //赋值
                SceneInfoBean delSceneInfoBean = isCheckBean.clone();
                //删除
                return deleteScenenData(isCheckBean) ? delSceneInfoBean : null;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Wraps the single bean in a list for the current TV wall, toasts success or failure, and
     * posts event 40981 with flag 1 whatever the outcome.
     */
    public boolean deleteScenenData(SceneInfoBean deleteList) {
        List<SceneInfoBean> sceneInfoBeanList = new ArrayList<>();
        sceneInfoBeanList.add(deleteList);
        boolean result = DeviceManager.getInstance().deleteScenes(DeviceManager.getCurrentTVWallID(), sceneInfoBeanList);
        if (result) {
            ToastUtil.showToastOnTaskThread(mContext, R.string.scene_delete_succeed);
        } else {
            ToastUtil.showToastOnTaskThread(mContext, R.string.scene_delete_failed);
        }
        EventMsg eventMsg = new EventMsg(40981);
        eventMsg.setI(1);//标记
        EventBusUtil.post(eventMsg);
        return result;
    }

    @Deprecated
    public void selectAll() {
    }

    //上墙
    public void upWall(SceneInfoBean upWall) {
        // Same steps as the double-click handler, for a scene chosen elsewhere.
        if (isCheckBean != null) {
            isCheckBean.setCheck(false);
        }

        if (lastCheckbox != null) {
            lastCheckbox.setChecked(false);
            lastCheckbox = null;
        }
        for (SceneInfoBean sceneInfo : mVisibleList) {
            sceneInfo.setIsCurrentScene(0);
            sceneInfo.setCheck(false);//没有手动单击时，仍然为初始化状态
        }

        upWall.setIsCurrentScene(1);
        DialogUtil.showDeviceLoginProgressDialog(mContext, "");
        DeviceManager.getInstance().setCurrentScene(upWall.getSceneID());
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Guards the null case, giving an empty list instead of an exception.
        if (mVisibleList == null) {
            return 0;
        }
        return mVisibleList.size();
    }

    @Override
    public Object getItem(int position) {
        return mVisibleList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they are not stable when the list is refiltered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Recycled rows reuse their ViewHolder, so every field below must be set again for the new
        // position.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.scenes_list_item, null);
            viewHolder.viewlabl = (ImageView) convertView.findViewById(R.id.sli_iv_scene_lable);
            viewHolder.viewUpWall = (ImageView) convertView.findViewById(R.id.sli_iv_scene_up_wall);
            viewHolder.viewChannelName = (TextView) convertView.findViewById(R.id.sli_tv_scene_name);
            viewHolder.viewCheck = (CheckBox) convertView.findViewById(R.id.sli_cb_check);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final SceneInfoBean node = mVisibleList.get(position);
        if (node.getIsCurrentScene() == 1) {
            // Rendering a current scene records that the list holds one; nothing in getView resets
            // the flag.
            isContainCurrenScene = true;
            viewHolder.viewlabl.setImageResource(R.mipmap.scene_play);

        } else {
            viewHolder.viewlabl.setImageResource(R.mipmap.scene_normal);
            viewHolder.viewUpWall.setImageDrawable(null);
        }
        viewHolder.viewUpWall.setVisibility(View.GONE);
        viewHolder.viewUpWall.setTag(position);
        viewHolder.viewUpWall.setOnClickListener(myOnClickListener);

        viewHolder.viewChannelName.setText(node.getSceneName());

        //显示checkbox
        viewHolder.viewCheck.setVisibility(View.VISIBLE);
        // The check state comes from the bean because a recycled checkbox may still show another
        // row's state.
        if (node.isCheck()) {
            viewHolder.viewCheck.setChecked(true);
        } else {
            viewHolder.viewCheck.setChecked(false);//没有手动反选时，仍然为初始化状态
        }
        viewHolder.viewUpWall.setVisibility(View.GONE);
        // setChecked above can fire the listener left from the previous binding, which ignores it
        // because the box is not pressed; the new listener then binds this row's bean.
        viewHolder.viewCheck.setOnCheckedChangeListener(new CheckBoxlister(viewHolder.viewCheck, node));
        return convertView;
    }

    private class CheckBoxlister implements CheckBox.OnCheckedChangeListener {
        CheckBox mCheckBox = null;
        SceneInfoBean mSceneInfoBean = null;

        public CheckBoxlister(CheckBox checkBox, SceneInfoBean node) {
            mCheckBox = checkBox;
            mSceneInfoBean = node;
        }

        /**
         * Checking a row unchecks the earlier selection when it is a different scene; unchecking
         * clears both the bean and the stored checkbox.
         */
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            //仅响应用户点击
            if (!mCheckBox.isPressed()) {
                return;
            }
            mSceneInfoBean.setCheck(isChecked);
            if (isChecked) {
                if (lastCheckbox != null && isCheckBean != null && isCheckBean.getSceneID() != mSceneInfoBean.getSceneID()) {
                    isCheckBean.setCheck(false);
                    // This call reaches the old box's listener, which returns early because that
                    // box is not pressed.
                    lastCheckbox.setChecked(false);
                }

                isCheckBean = mSceneInfoBean;
                lastCheckbox = mCheckBox;
                // Event 40989 carries the newly selected bean.
                EventBusUtil.post(new EventMsg(40989, isCheckBean));
            } else {
                if (isCheckBean != null) {
                    isCheckBean.setCheck(false);
                }
                if (lastCheckbox != null) {
                    lastCheckbox.setChecked(false);
                    lastCheckbox = null;
                }
            }
        }
    }

    static class ViewHolder {
        ImageView viewlabl;
        ImageView viewUpWall;
        TextView viewChannelName;
        CheckBox viewCheck;

    }

    /**
     * Reports 1 only when the stored checkbox and the stored bean are both checked, otherwise 0;
     * at most one scene can be selected.
     */
    public int getCheckedNum() {
        if (lastCheckbox != null && lastCheckbox.isChecked()) {
            if (isCheckBean != null && isCheckBean.isCheck()) {
                LogUtil.printDebug("getCheckedNum 1");
                return 1;
            }
            return 0;
        } else {
            return 0;
        }
    }

    public boolean isContainCurrenScene() {
        return isContainCurrenScene;
    }

    public void setContainCurrenScene(boolean containCurrenScene) {
        isContainCurrenScene = containCurrenScene;
    }

    /**
     * Scans the full list, not the filtered one; if several scenes are current the last one wins,
     * and with none the earlier value stays, which initData resets to null.
     */
    public SceneInfoBean getSceneVisible() {
        for (SceneInfoBean sceneInfoBean : mAllList) {
            //目前仅支持同时只有一个上墙场景
            if (sceneInfoBean.getIsCurrentScene() == 1) {
                this.isContainCurrenScene = true;
                this.sceneVisible = sceneInfoBean;
            }
        }
        return sceneVisible;
    }

    public void setSceneVisible(SceneInfoBean sceneVisible) {
        this.sceneVisible = sceneVisible;
    }

    /**
     * Always true; the setter below ignores its argument.
     */
    public boolean getSceneDeleteLable() {
        return true;
    }

    public void setSceneDeleteLable(boolean sceneDeleteLable) {
    }

    /**
     * Clears only the bean, so getCheckedNum and deleteScene return 0 and null even if
     * lastCheckbox is still checked.
     */
    public void setListEmpty() {
        isCheckBean = null;
    }

    public boolean isRemoveEnd() {
        return isRemoveEnd;
    }

    /**
     * Set before initData so the following call keeps the unfiltered data and then clears this
     * flag.
     */
    public void setRemoveEnd(boolean removeEnd) {
        isRemoveEnd = removeEnd;
    }

    /**
     * Always true; setSceneEditLable does not change it.
     */
    public boolean isSceneEditLable() {
        return true;
    }

    public void setSceneEditLable(boolean sceneEditLable) {
    }
}
