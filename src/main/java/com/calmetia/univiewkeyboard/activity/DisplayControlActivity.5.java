package com.calmetia.univiewkeyboard.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.calmetia.univiewkeyboard.App;
import com.calmetia.univiewkeyboard.BaseActivity;
import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.annotation.BindEventBus;
import com.calmetia.univiewkeyboard.databinding.ActivityDisplayControlBinding;
import com.calmetia.univiewkeyboard.db.DBORMTool;
import com.calmetia.univiewkeyboard.decoderapp.elyt.bean.ScenePoolBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.ChannelInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.NodeBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.SceneInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.SequenceInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.TVWallInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.operation.constant.EventConstant;
import com.calmetia.univiewkeyboard.decoderapp.operation.constant.PublicConstant;
import com.calmetia.univiewkeyboard.decoderapp.operation.interfaces.OnImageClikListenter;
import com.calmetia.univiewkeyboard.decoderapp.operation.manager.DCResourceManager;
import com.calmetia.univiewkeyboard.decoderapp.operation.manager.DeviceManager;
import com.calmetia.univiewkeyboard.decoderapp.operation.manager.NodeDataManager;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.LogUtil;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.TimeFormatUtil;
import com.calmetia.univiewkeyboard.decoderapp.view.adapter.NodeActivityListAdapter;
import com.calmetia.univiewkeyboard.decoderapp.view.adapter.NodeListCallbacker;
import com.calmetia.univiewkeyboard.decoderapp.view.adapter.SceneListAdapter;
import com.calmetia.univiewkeyboard.decoderapp.view.adapter.ScenepoolListAdapter;
import com.calmetia.univiewkeyboard.decoderapp.view.adapter.SequenceListAdapter;
import com.calmetia.univiewkeyboard.decoderapp.view.pulltorefreshlib.PullToRefreshBase;
import com.calmetia.univiewkeyboard.tools.MyTools;
import com.calmetia.univiewkeyboard.utils.ToastUtil;
import com.calmetia.univiewkeyboard.utils.UiThreadExecutor;

import java.util.ArrayList;
import java.util.List;

@BindEventBus
public class DisplayControlActivity extends BaseActivity implements EventConstant, PublicConstant
{
    private Activity activity;

    private ActivityDisplayControlBinding binding;

    private NodeActivityListAdapter channelListAdapter;
    private List<NodeBean> videoChlList = new ArrayList<>();

    private SequenceListAdapter sequenceListAdapter;
    private SceneListAdapter sceneListAdapter;
    private ScenepoolListAdapter scenepoolListAdapter;

    private List<SequenceInfoBean> sequenceInfoList = new ArrayList<>();
    private List<SceneInfoBean> sceneInfoList = new ArrayList<>();
    private List<ScenePoolBean> scenePoolList=new ArrayList<>();
    private List<TVWallInfoBean> tvWallList = new ArrayList<>();

    private TVWallInfoBean curTVWallInfoBean;

    /**
     * An empty string means no filter is active for that list.
     */
    private String searchVideoStr = "";
    private String searchSequenceStr = "";
    private String searchSceneStr = "";

    private String searchScenePlanStr = "";
    private int searchSceneKedLength;

    private ImageView selectimg, wallallimg, wallchoiceimg;
    private TextView selecttv, wallalltv, wallchoicetv;
    /**
     * Consumed once: initMVCForChannel reruns the search and then clears it.
     */
    private boolean isManualRefresh;

    private List<ChannelInfoBean> PreviewChannelList=new ArrayList<ChannelInfoBean>();

    /**
     * Static, so it is shared by every instance and written through the callbacker as well;
     * 10101010 is the value stored whenever no preview is open.
     */
    public  static int previewBlockStatusImageID=10101010;

    /**
     * Connects the node list adapter to this activity's preview window and to the shared preview
     * marker.
     */
    private class MyNodeListCallbacker implements NodeListCallbacker {

        @Override
        public void closeWindow() {
            DisplayControlActivity.this.closeWindow();
        }

        @Override
        public int previewBlockStatus() {
            // Reads a class-level field, not per-instance state.
            return DisplayControlActivity.previewBlockStatus;
        }

        @Override
        public int previewBlockStatusImageID(){
            return previewBlockStatusImageID;
        }


        @Override
        public void hidePreviewContainer() {
            DisplayControlActivity.this.hidePreviewContainer();
        }


        @Override
        public void setpreviewBlockStatusImageID(int channelID){
            // Writes the class-level field, so the change is seen outside this instance too.
            DisplayControlActivity.previewBlockStatusImageID=channelID;
        }

    }

    /****************************************视频***********************************************/
    private void initMVCForChannel() {
        setScenePoolBarStatus(false, false);
        // Hidden first, and shown again below only when the list turns out empty.
        binding.noChlResultTips.setVisibility(View.GONE);
        setChannelUpAllLay(true);
        selectimg = (ImageView) binding.screenAllLay.findViewById(R.id.selectimg);
        wallallimg = (ImageView) binding.screenAllLay.findViewById(R.id.wallallimg);
        wallchoiceimg = (ImageView) binding.screenAllLay.findViewById(R.id.wallchoiceimg);
        selecttv = (TextView) binding.screenAllLay.findViewById(R.id.selecttv);
        wallalltv = (TextView) binding.screenAllLay.findViewById(R.id.wallalltv);
        wallchoicetv = (TextView) binding.screenAllLay.findViewById(R.id.wallchoicetv);

        // The list is owned by the activity, but its elements are the manager's beans, so search
        // flags set on them are shared.
        videoChlList.clear();
        videoChlList.addAll(NodeDataManager.getInstance().getNodeList());

        LogUtil.printDebug("videoChlList size:" + videoChlList.size());
        // With an active key the list is left filtered and the adapter is not rebuilt; the search
        // reruns only once after a manual refresh, because the flag is cleared here.
        if (!TextUtils.isEmpty(searchVideoStr)) {
            if (isManualRefresh) {
                searchChannel();
                isManualRefresh = false;
            }
            return;
        }
        LogUtil.e(true,"~~~~~~~~");
        if (null == channelListAdapter)
        {
            channelListAdapter = new NodeActivityListAdapter(videoChlList, activity, binding.chlListView, null,binding.drawingPaper,DisplayControlActivity.this);

            channelListAdapter.setNodeListCallbacker(new MyNodeListCallbacker());
            channelListAdapter.setOnNodeCheckedChangeListener(new NodeActivityListAdapter.OnNodeCheckedChangeListener() {
                @Override
                public void onCheckedChanged(List<NodeBean> checkedNodes) {
                }
            });

            channelListAdapter.setOnImageClikListenter(new OnImageClikListenter() {
                @Override
                public void OnImageClik(final ImageView imageView, final ChannelInfoBean channel, float x, float y) {
                    // A status of 0 means offline: a toast is shown and no preview opens.
                    if (channel.getChannelStatus()==0){
                        ToastUtil.showToastOnTaskThread(activity,R.string.channel_status_offline);
                    }else {
                    // With no preview open, the clicked channel opens and its ID becomes the
                    // marker.
                    if (PreviewChannelList.size()==0){
                        showWindow(channel, x,y);
                        imageView.setImageResource(R.mipmap.blueproclaimed);
                        previewBlockStatusImageID=channel.getChannelID();
                    }else {
                        // Compares by reference, so only the same bean object counts as the open
                        // preview; an equal bean from a reloaded list falls to the switch branch
                        // instead.
                        if (PreviewChannelList.get(0)==channel){
                            closeWindow();
                            // Clicking the channel already open closes it and restores the plain
                            // icon.
                            imageView.setImageResource(R.mipmap.proclaimed);
                            previewBlockStatusImageID = 10101010;
                        }else {
                            // Switching channels: close the old preview and reset the marker
                            // first, then redraw the list so the previously highlighted row loses
                            // its icon, and only then open the new one.
                            closeWindow();
                            previewBlockStatusImageID = 10101010;
                            channelListAdapter.notifyDataSetChanged();
                            showWindow(channel, x,y);
                            imageView.setImageResource(R.mipmap.blueproclaimed);
                            previewBlockStatusImageID =channel.getChannelID();
                        }
                    }
                }

                }

            });

            binding.chlListView.setAdapter(channelListAdapter);
            channelListAdapter.setChannelListenser(binding.drawingPaper);
        } else {
            channelListAdapter.initData(videoChlList, null);
            channelListAdapter.notifyDataSetChanged();
        }

        if (videoChlList.size() == 0) {
            binding.noChlResultTips.setVisibility(View.VISIBLE);
            binding.noChlResultTips.setText(R.string.no_result_channel);
        } else {
            binding.noChlResultTips.setVisibility(View.GONE);
        }
    }

    private void searchChannel() {
        if (videoChlList != null) {
            // Clears the flags from the previous key first, so earlier matches do not stay
            // visible.
            for (NodeBean channelNode : videoChlList) {
                channelNode.setSearchResult(false);
                channelNode.setConnectToSearchResult(false);
            }
        }

        // An empty key rebuilds the full list; this cannot loop, because initMVCForChannel only
        // calls back here when the key is non-empty.
        if (TextUtils.isEmpty(searchVideoStr)) {
            initMVCForChannel();
            return;
        }

        NodeDataManager.searchNode(searchVideoStr, videoChlList);
        showSearchResultChannel(videoChlList);
    }

    private void showSearchResultChannel(final List<NodeBean> nodeList) {
        if (binding.chlListView == null) {
            return;
        }

        if (channelListAdapter != null) {
            // Passing the search field to the adapter; the full-list path passes null instead.
            channelListAdapter.initData(nodeList, binding.searchLayout.searchEt);
            channelListAdapter.notifyDataSetChanged();
        }


        List<NodeBean> visibleList = channelListAdapter.getVisibleNodes();
        // Counts only the nodes the adapter marks visible, so a non-empty source list can still
        // show the no-result tip.
        if (visibleList.size() == 0) {
            binding.noChlResultTips.setVisibility(View.VISIBLE);
            binding.noChlResultTips.setText(R.string.no_result_found);
        } else {
            binding.noChlResultTips.setVisibility(View.GONE);

        }
    }


    protected void refreshChannel(){
        setScenePoolListHeight(60,PullToRefreshBase.Mode.DISABLED);

        // A reload is requested only when DeviceManager allows it.
        if (DeviceManager.getInstance().isExecuteRefresh()) {
            DeviceManager.getInstance().getOrgsAndChannelsEx();
        }
    }

    protected void onReFreshCompleteChannel( final PullToRefreshBase<ListView> refreshView) {
        UiThreadExecutor.runTask(new Runnable() {
                                     @Override
                                     public void run() {
                                         // Formats the current time, for example "14:05:09", and
                                         // prefixes it with the recent-refresh text to give the
                                         // last-updated label.
                                         String label = TimeFormatUtil.formateTimeDayToString(
                                             System.currentTimeMillis(), "HH:mm:ss");
                                         label = DisplayControlActivity.this.getResources().getString(R.string.recent_refresh) + ": "
                                             + label;

                                         refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

                                         binding.chlListView.onRefreshComplete();

                                     }
                                 },
            1000);
    }

    /************************************预案**************************************************/
    public void initMVCForSequence() {
        setScenePoolBarStatus(false, false);
        binding.noSequenceResultTips.setVisibility(View.GONE);
        sequenceInfoList.clear();
        // Requires a device in use; the list is scoped to that device's ID.
        sequenceInfoList.addAll(DCResourceManager.getInstance().getSequenceInfoList(
            DeviceManager.getInstance().getUsingDevice().getDeviceID()));

        binding.drawingPaper.setsequencelist(sequenceInfoList);

        if (sequenceInfoList != null) {
            for (int i = 0; i < sequenceInfoList.size(); i++) {
                LogUtil.printDebug(i + " sequenceInfoList " + sequenceInfoList.get(i).toString());
            }
        }
        // With an active key the search result replaces the full view, and the empty-list tip is
        // left to the search path.
        if (!TextUtils.isEmpty(searchSequenceStr)) {
            searchSequence();
            return;
        }

        if (sequenceListAdapter == null) {
            sequenceListAdapter = new SequenceListAdapter(sequenceInfoList, activity, binding.sequenceListView, null);
            binding.sequenceListView.setAdapter(sequenceListAdapter);
            sequenceListAdapter.setSequenceListenser(binding.drawingPaper);
        } else {
            sequenceListAdapter.initData(sequenceInfoList, null);
            sequenceListAdapter.notifyDataSetChanged();
        }



        if (sequenceInfoList.size() == 0) {
            binding.noSequenceResultTips.setVisibility(View.VISIBLE);
            binding.noSequenceResultTips.setText(R.string.no_result_sequence);
        } else {
            binding.noSequenceResultTips.setVisibility(View.GONE);
        }
    }

    private void searchSequence() {
        if (sequenceInfoList != null) {
            for (SequenceInfoBean sequenceInfo : sequenceInfoList) {
                sequenceInfo.setSearchResult(false);
            }
        }

        // An empty key rebuilds the full list; initMVCForSequence only calls back here when the
        // key is non-empty.
        if (TextUtils.isEmpty(searchSequenceStr)) {
            initMVCForSequence();
            return;
        }
        NodeDataManager.searchSequence(searchSequenceStr, sequenceInfoList);

        showSearchResultSequence(sequenceInfoList);
    }

    private void showSearchResultSequence(List<SequenceInfoBean> sequenceInfoBeans) {
        if (binding.sequenceListView == null) {
            return;
        }

        if (sequenceListAdapter != null) {
            sequenceListAdapter.initData(sequenceInfoBeans, binding.searchLayout.searchEt);
            sequenceListAdapter.notifyDataSetChanged();
        }



        List<SequenceInfoBean> visibleList = sequenceListAdapter.getVisibleSequences();
        if (visibleList.size() == 0) {
            binding.noSequenceResultTips.setVisibility(View.VISIBLE);
            binding.noSequenceResultTips.setText(R.string.no_result_found);
        } else {
            binding.noSequenceResultTips.setVisibility(View.GONE);

        }
    }

    protected void onReFreshCompleteSequence( final PullToRefreshBase<ListView> refreshView) {
        UiThreadExecutor.runTask(new Runnable() {
                                     @Override
                                     public void run() {
                                         // Same label format as the channel list, for example
                                         // "14:05:09".
                                         String label = TimeFormatUtil.formateTimeDayToString(
                                             System.currentTimeMillis(), "HH:mm:ss");
                                         label = DisplayControlActivity.this.getResources().getString(R.string.recent_refresh) + ": "
                                             + label;

                                         refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

                                         binding.sequenceListView.onRefreshComplete();

                                     }
                                 },
            1000);
    }

    /*************************************场景**************************************************/
    public void initMVCForScene() {
        setScenePoolBarStatus(false, false);
        binding.noSceneResultTips.setVisibility(View.GONE);
        sceneInfoList.clear();
        // Scenes are scoped to both the device in use and the current TV wall.
        sceneInfoList.addAll(DCResourceManager.getInstance().getSceneInfoList(
            DeviceManager.getInstance().getUsingDevice().getDeviceID(),
            DeviceManager.getCurrentTVWallID()));

        setSceneBarStatus(false,true);
        setSceneListHeight(115,PullToRefreshBase.Mode.DISABLED);

        if (!TextUtils.isEmpty(searchSceneStr)) {
            searchScene();
            return;
        }

        if (sceneListAdapter == null) {
            sceneListAdapter = new SceneListAdapter(sceneInfoList, activity, binding.sceneListView, null);
            binding.sceneListView.setAdapter(sceneListAdapter);
        } else {
            sceneListAdapter.initData(sceneInfoList, null);
            sceneListAdapter.notifyDataSetChanged();
        }

        if (sceneInfoList.size() == 0) {
            binding.noSceneResultTips.setVisibility(View.VISIBLE);
            binding.noSceneResultTips.setText(R.string.no_result_scene);
        } else {
            binding.noSceneResultTips.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the first wall only when none is chosen yet; an existing choice is kept, and an empty
     * list leaves it null.
     */
    private void getCurTVWallInfoBean() {
        if (null == curTVWallInfoBean) {
            if (null != tvWallList && tvWallList.size() > 0) {
                curTVWallInfoBean = tvWallList.get(0);
                getWndRoaming(false);
            }
        }
    }


    /** 场景 **/
        public void initMVCForScenepoll() {
        setChannelUpAllLay(false);
        binding.noScenespollResultTips.setVisibility(View.GONE);
        sceneInfoList.clear();
        sceneInfoList.addAll(DCResourceManager.getInstance().getSceneInfoList(
            DeviceManager.getInstance().getUsingDevice().getDeviceID(),
            DeviceManager.getCurrentTVWallID()));
        // Stays 0 when no wall is selected, and the database lookup below then uses 0.
        int WallID = 0;
        getCurTVWallInfoBean();

        String SN = MyTools.getCurDevSnFromDeviceManager();

        if (null != this.scenePoolList) this.scenePoolList.clear();
        if (null != curTVWallInfoBean){
            LogUtil.printDebug("SN " + SN + " WallName " + curTVWallInfoBean.getTvWallName() +
            " getTvWallCode " + curTVWallInfoBean.getTvWallCode()
            + " getTvWallDeviceID " + curTVWallInfoBean.getTvWallDeviceID()
            + " getTvWallID " + curTVWallInfoBean.getTvWallID());
            WallID = curTVWallInfoBean.getTvWallID();
        }

        List<ScenePoolBean> scenePoolBeanListall=DBORMTool.getInstance(mActivity).getScenePollBeanList();
        if (null != scenePoolBeanListall) LogUtil.printDebug("scenePoolBeanListall sn size " + scenePoolBeanListall.size());

        // Used here only in the debug log line.
        String md5 = DBORMTool.initScenePollBeanMd5(SN,WallID);
        List<ScenePoolBean> scenePollBeanList = DBORMTool.getInstance(mActivity).getScenePollBeanDbFromTv(SN,WallID);
        if (null != scenePollBeanList) LogUtil.printDebug("getScenePollBeanDbFromTv sn size " + scenePollBeanList.size());

        LogUtil.printDebug("getScenePollBeanDbFromTv SN " + SN + " WallID "+WallID + " md5 " +  md5 + " user " + App.mUser.userName +  " sceneInfoList size " + sceneInfoList.size());
        // The field is replaced by the database result, which may be null; the clear above only
        // emptied the previous list.
        this.scenePoolList = scenePollBeanList;

            // Created once with the first list; later loads go through initData.
            if (null == scenepoolListAdapter) {
            scenepoolListAdapter = new ScenepoolListAdapter(scenePollBeanList, activity, binding.scenespollListView, null,0);
            binding.scenespollListView.setAdapter(scenepoolListAdapter);
        }

        // The scene-pool bar depends on whether the current wall has scenes, not on whether the
        // pool itself has entries.
        if (null != sceneInfoList && sceneInfoList.size() > 0) {
            setScenePoolBarStatus(false,true);
            setScenePoolListHeight(63,PullToRefreshBase.Mode.DISABLED);
        } else {
            setScenePoolBarStatus(false,false);
            setScenePoolListHeight(0,PullToRefreshBase.Mode.DISABLED);
        }
        if (null == scenePoolList  || scenePoolList.size() == 0) {
            binding.noScenespollResultTips.setVisibility(View.VISIBLE);
            binding.noScenespollResultTips.setText(R.string.no_result_scene);
            // Both branches reset the delete label and the list before loading the new data.
            if (null != scenepoolListAdapter) {
                scenepoolListAdapter.setSceneDeleteLable(false);
                scenepoolListAdapter.setListEmpty();
                scenepoolListAdapter.initData(scenePoolList, null);
                scenepoolListAdapter.notifyDataSetChanged();

            }
        } else {
            binding.noScenespollResultTips.setVisibility(View.GONE);
            if (null != scenepoolListAdapter) {
                scenepoolListAdapter.setSceneDeleteLable(false);
                scenepoolListAdapter.setListEmpty();
                scenepoolListAdapter.initData(scenePoolList, null);
                scenepoolListAdapter.notifyDataSetChanged();
                // Beans loaded from the database carry no search flags, so an active key is
                // applied again after the reload.
                if (!TextUtils.isEmpty(searchScenePlanStr)) searchScenePlan();
            }
        }
    }

    private void searchScenePlan() {
        if (scenePoolList != null) {
            for (ScenePoolBean scenePlan : scenePoolList) {
                scenePlan.setSearchResult(false);
            }
        }

        if (TextUtils.isEmpty(searchScenePlanStr)) {
            // Tell the adapter whether the previous search key had a single character
            if (searchSceneKedLength == 1)
            {
                scenepoolListAdapter.setRemoveEnd(true);
            }else{
                scenepoolListAdapter.setRemoveEnd(false);
            }
            // Cannot loop: initMVCForScenepoll only calls searchScenePlan when the key is
            // non-empty.
            initMVCForScenepoll();
            return;
        }
        NodeDataManager.searchScenePlan(searchScenePlanStr, scenePoolList);

        showSearchResultScenePlan(scenePoolList);


        // Stored after the search so the next call, when the key is cleared, sees the length of
        // the previous key. The field is shared with searchScene, so either search can read a
        // length the other stored.
        searchSceneKedLength = searchScenePlanStr.length();


    }

    private void searchScene() {
        if (sceneInfoList != null) {
            for (SceneInfoBean scene : sceneInfoList) {
                scene.setSearchResult(false);
            }
        }

        // An empty key rebuilds the full list; initMVCForScene only calls back here when the key
        // is non-empty.
        if (TextUtils.isEmpty(searchSceneStr)) {
            // Tell the adapter whether the previous search key had a single character
            if (searchSceneKedLength == 1)
            {
                sceneListAdapter.setRemoveEnd(true);
            }else{
                sceneListAdapter.setRemoveEnd(false);
            }
            initMVCForScene();
            return;
        }
        NodeDataManager.searchScene(searchSceneStr, sceneInfoList);

        showSearchResultScene(sceneInfoList);


        // Recorded after the search; the next cleared-key call reads it as the length of the
        // previous key. The field is shared with searchScenePlan.
        searchSceneKedLength = searchSceneStr.length();
    }

    private void showSearchResultScene(List<SceneInfoBean> sceneInfoBeans) {
        if (binding.sceneListView == null) {
            return;
        }

        if (sceneListAdapter != null) {
            sceneListAdapter.initData(sceneInfoBeans, binding.searchLayout.searchEt);
            sceneListAdapter.notifyDataSetChanged();
        }



        List<SceneInfoBean> visibleList = sceneListAdapter.getVisibleScenes();
        if (visibleList.size() == 0) {
            binding.noSceneResultTips.setVisibility(View.VISIBLE);
            binding.noSceneResultTips.setText(R.string.no_result_found);
        } else {
            binding.noSceneResultTips.setVisibility(View.GONE);

        }
    }

}
