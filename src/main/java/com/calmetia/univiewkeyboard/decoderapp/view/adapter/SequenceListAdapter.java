/*
 * Backs a pull-to-refresh list of sequences: initData copies the given list into mAllList and,
 * when the search field holds text, narrows mVisibleList through NodeDataManager. A double tap or
 * a long press maps the row to a visible sequence and passes it to the registered
 * SequenceListenser, and a long press also starts a drag with a custom shadow. Each row's up-wall
 * icon opens a confirmation for an empty sequence or a SequenceResToSceneDialog otherwise, and
 * confirming posts event 40984 with that sequence. The callbacks call the listener directly, so
 * setSequenceListenser must be called before the user can tap.
 */
package com.calmetia.univiewkeyboard.decoderapp.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.SequenceInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.operation.interfaces.OnItemDoubleClickListener;
import com.calmetia.univiewkeyboard.decoderapp.operation.manager.DCResourceManager;
import com.calmetia.univiewkeyboard.decoderapp.operation.manager.NodeDataManager;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.DialogUtil;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.LogUtil;
import com.calmetia.univiewkeyboard.decoderapp.view.custom.MyDragShadowBuilder;
import com.calmetia.univiewkeyboard.decoderapp.view.diaglog.SequenceResToSceneDialog;
import com.calmetia.univiewkeyboard.decoderapp.view.pulltorefreshlib.PullToRefreshListView;
import com.calmetia.univiewkeyboard.tools.EventMsg;
import com.calmetia.univiewkeyboard.utils.EventBusUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 *     序列列表显示
 * </p>
 *
 */

public class SequenceListAdapter extends BaseAdapter {

    private Context mContext;
    /**显示到列表中的序列，搜索时为过滤后的结果(此集合可能与mAllList的大小不一致)*/
    private List<SequenceInfoBean> mVisibleList;
    /**
     * Owned copy, cleared and refilled on each initData; mVisibleList is either this same object
     * or a filtered list built from it.
     */
    private List<SequenceInfoBean> mAllList;
    private boolean isSearch;
    EditText viewSearch;

    /**
     * mAllList is created before initData because initData clears and fills it; the mVisibleList
     * set here is replaced inside initData.
     */
    public SequenceListAdapter(List<SequenceInfoBean> mAllList, Context context, PullToRefreshListView listView, EditText viewSearch) {
        this.mContext = context;
        this.mAllList = new ArrayList<>();
        mVisibleList = new ArrayList<>();

        initData(mAllList,viewSearch);
        setItemClickListener(listView);
    }

    /**
     * 初始化数据
     * @param NodeList
     * @param viewSearch
     */
    public void initData(List<SequenceInfoBean> NodeList,EditText viewSearch){
        this.viewSearch = viewSearch;
        mAllList.clear();
        mAllList.addAll(NodeList);
        // Search mode is on only when a field exists and its text is non-empty.
        if (viewSearch != null){
            if (!TextUtils.isEmpty(viewSearch.getText())){
                isSearch = true;
            } else {
                isSearch = false;
            }
        } else {
            isSearch = false;
        }

        // Without a search, the visible list is the same object as mAllList, so
        // getVisibleSequences then returns the owned full list.
        mVisibleList = mAllList;

        if (isSearch){
            mVisibleList = NodeDataManager.getInstance().filterSequenceSearchResult(mVisibleList);
        }
    }

    public void setItemClickListener(final PullToRefreshListView listView) {
        listView.setOnItemClickListener(new OnItemDoubleClickListener() {

            @Override
            public void onDoubleClickCallback(AdapterView<?> parent, View view, int position, long id) {
                // Removes header rows from the position; with one header, position 2 selects
                // visible index 1.
                position = position - ((ListView) listView.getRefreshableView()).getHeaderViewsCount();
                sequenceListenser.sequenceDragOrDoubleClick(mVisibleList.get(position),false);
            }

            @Override
            public void onSingleClickCallback(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The drag carries no clip data or local state; the sequence is passed only
                // through the listener call below, with isLongClick true.
                Drawable shadow = mContext.getResources().getDrawable(R.mipmap.round_tour_reaources1);
                View.DragShadowBuilder shadowBuilder = new MyDragShadowBuilder(view, shadow, mContext);
                view.startDrag(null, shadowBuilder, null, 0);
                // The drag starts from the pressed row view before the position is turned into a
                // list index.
                position = position - ((ListView) listView.getRefreshableView()).getHeaderViewsCount();
                sequenceListenser.sequenceDragOrDoubleClick(mVisibleList.get(position),true);
                return true;
            }
        });
    }



    //获取当前显示的序列
    public List<SequenceInfoBean> getVisibleSequences() {
        // Returns the live list, so changes by callers affect what the adapter shows.
        return mVisibleList;
    }


    @Override
    public int getCount() {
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
        // Uses the row position as id, so ids are not stable across searches.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = View.inflate(mContext, R.layout.sequence_resources_item, null);

            viewHolder.viewlabl = (ImageView) convertView.findViewById(R.id.prs_iv_sequence_lable);
            viewHolder.viewUpWall = (ImageView) convertView.findViewById(R.id.prs_tv_sequence_up_wall);
            viewHolder.viewChannelName = (TextView) convertView.findViewById(R.id.prs_tv_sequence_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        SequenceInfoBean node = mVisibleList.get(position);
        // Stores the row position on the icon; the shared click listener reads it back, and
        // recycled rows overwrite it on each bind so it matches the current row.
        viewHolder.viewUpWall.setTag(position);
        viewHolder.viewUpWall.setOnClickListener(myOnClickListener);

        viewHolder.viewChannelName.setText(node.getSequenceName());
        return convertView;
    }

    static class ViewHolder {
        ImageView viewlabl;
        ImageView viewUpWall;
        TextView viewChannelName;
    }

    /**
     * A single listener shared by all rows; it finds the sequence from the clicked view's tag.
     */
    private View.OnClickListener myOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
                // The dialog is created up front but shown only for non-empty sequences.
                final SequenceInfoBean sequenceInfoBean = mVisibleList.get((Integer) v.getTag());
                final SequenceResToSceneDialog dialog = new SequenceResToSceneDialog(mContext);

                // Emptiness is checked by sequence id through DCResourceManager.
                if (DCResourceManager.getInstance().isSequenceEmpty(sequenceInfoBean.getSequenceID())) {
                    DialogUtil.showAskDialog(mContext, R.string.system_reminder, R.string.empty_sequence, R.string.confirm, R.string.cancel, new DialogUtil.OnClickDialogBtnListenner() {

                        @Override
                        public void onClickDialogBtn(int btnId) {
                            // Only button id 1 leads to event 40984.
                            if (btnId == 1) {
                                EventBusUtil.post(new EventMsg(40984, sequenceInfoBean));
                            }
                        }
                    }, false);
                } else {
                    dialog.setOnClickBottomListener(new SequenceResToSceneDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            LogUtil.i(true,"logtag_全部轮巡名称"+sequenceInfoBean.getSequenceName());
                            // Posts the event before dismissing, so the dialog stays open until
                            // the post returns.
                            EventBusUtil.post(new EventMsg(40984, sequenceInfoBean));
                            dialog.dismiss();
                        }

                        @Override
                        public void onNegtiveClick() {
                            dialog.dismiss();
                        }
                    }).show();
                }
        }
    };


    /**
     * Null until setSequenceListenser is called.
     */
    private SequenceListenser sequenceListenser;

    public void setSequenceListenser(SequenceListenser sequenceListenser) {
        this.sequenceListenser = sequenceListenser;
    }

    /**
     * isLongClick is true for a long press, which also starts a drag, and false for a double tap.
     */
    public interface SequenceListenser {
        void sequenceDragOrDoubleClick(SequenceInfoBean mSequence, boolean isLongClick);
    }
}
