package com.calmetia.univiewkeyboard.activity;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.calmetia.univiewkeyboard.App;
import com.calmetia.univiewkeyboard.BaseActivity;
import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.annotation.BindEventBus;
import com.calmetia.univiewkeyboard.databinding.ActivityDisplayControlBinding;
import com.calmetia.univiewkeyboard.db.DBORMTool;
import com.calmetia.univiewkeyboard.decoderapp.elyt.bean.ScenePoolBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.mutable.MutableIntegerBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.ChannelInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.NodeBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.SceneInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.SequenceInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.TVWallInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.operation.constant.EventConstant;
import com.calmetia.univiewkeyboard.decoderapp.operation.constant.PublicConstant;
import com.calmetia.univiewkeyboard.decoderapp.operation.interfaces.DailogCallback;
import com.calmetia.univiewkeyboard.decoderapp.operation.manager.DeviceManager;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.DialogUtil;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.LogUtil;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.ScreenUtil;
import com.calmetia.univiewkeyboard.decoderapp.operation.wrapper.PlayerWrapper;
import com.calmetia.univiewkeyboard.decoderapp.view.adapter.NodeActivityListAdapter;
import com.calmetia.univiewkeyboard.decoderapp.view.adapter.SceneListAdapter;
import com.calmetia.univiewkeyboard.decoderapp.view.adapter.ScenepoolListAdapter;
import com.calmetia.univiewkeyboard.decoderapp.view.custom.PaneScreenView;
import com.calmetia.univiewkeyboard.decoderapp.view.custom.WindowBlockView;
import com.calmetia.univiewkeyboard.decoderapp.view.diaglog.SceneEditDialog;
import com.calmetia.univiewkeyboard.decoderapp.view.pulltorefreshlib.PullToRefreshBase;
import com.calmetia.univiewkeyboard.tools.MyTools;
import com.calmetia.univiewkeyboard.utils.ScenePoolTool;
import com.calmetia.univiewkeyboard.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

@BindEventBus
public class DisplayControlActivity extends BaseActivity implements EventConstant, PublicConstant {
    private ActivityDisplayControlBinding binding;
    private Activity activity;

    private NodeActivityListAdapter channelListAdapter;
    private SceneListAdapter sceneListAdapter;
    private ScenepoolListAdapter scenepoolListAdapter;


    private List<NodeBean> videoChlList = new ArrayList<>();

    private Handler mMyHandler;

    private PlayerWrapper pw;

    private boolean isAllChoiced = false;


    private TVWallInfoBean curTVWallInfoBean;


    private boolean isStartClicked;

    private List<WindowBlockView> windowBlockViewsChoicebefor;
    private List<WindowBlockView> windowBlockChoiceList;

    private ImageView wallchoiceimg;
    private ImageView selectimg;
    //===========scene====
    private List<SceneInfoBean> sceneInfoList = new ArrayList<>();
    private SceneInfoBean editScene;

    private List<ScenePoolBean> scenePoolList = new ArrayList<>();

    public void deleteScene() {
        LogUtil.printDebug("deleteScene start sel num " + sceneListAdapter.getCheckedNum());
        if (sceneListAdapter.getCheckedNum() <= 0) {
            ToastUtil.showToastOnTaskThread(activity, R.string.scene_select_none);
            return;
        }
        DialogUtil.showAskDialog(activity, R.string.system_reminder, R.string.scene_delete_confirm, R.string.confirm, R.string.cancel, new DialogUtil.OnClickDialogBtnListenner() {

            @Override
            public void onClickDialogBtn(int btnId) {
                // Button 1 is confirm; any other button leaves the scenes unchanged.
                if (btnId == 1) {
                    // A null result means nothing was deleted, so the stored pools are left alone.
                    SceneInfoBean SceneInfoBeanDel = sceneListAdapter.deleteScene();
                    if (SceneInfoBeanDel != null) {
                        LogUtil.printDebug("deleteScene SceneInfoBeanDel not null ");

                        // After the adapter drops the scene, every stored scene pool that still
                        // lists it is pruned and saved again.
                        List<ScenePoolBean> scenePoolBeanList = DBORMTool.getInstance(mActivity).getScenePollBeanList();
                        if (scenePoolBeanList != null) {
                            for (int i = 0; i < scenePoolBeanList.size(); i++) {
                                List<SceneInfoBean> sceneInfoBeans = scenePoolBeanList.get(i).getSceneInfoBeanListFromJson();
                                if (sceneInfoBeans != null) {
                                    LogUtil.printDebug("getSceneInfoBeanListFromJson size " + sceneInfoBeans.size());
                                    boolean isremove = false;
                                    for (int j = 0; j < sceneInfoBeans.size(); j++) {
                                        // A scene is matched by both wall ID and scene ID.
                                        if (SceneInfoBeanDel.getWallID() == sceneInfoBeans.get(j).getWallID() && SceneInfoBeanDel.getSceneID() == sceneInfoBeans.get(j).getSceneID()) {
                                            sceneInfoBeans.remove(j);
                                            isremove = true;
                                        }
                                    }
                                    LogUtil.printDebug("isremove getSceneName " + scenePoolBeanList.get(i).getSceneName() + " ismove " + isremove);
                                    // Only pools that actually lost an entry are written back.
                                    if (isremove) {
                                        // The pool gets a new list, then restSceneJsonList runs,
                                        // then the database update, in that order.
                                        List<SceneInfoBean> sceneInfoBeans2 = new ArrayList<>();
                                        sceneInfoBeans2.addAll(sceneInfoBeans);
                                        scenePoolBeanList.get(i).setSceneInfoBeanList(sceneInfoBeans2);
                                        scenePoolBeanList.get(i).restSceneJsonList();
                                        DBORMTool.getInstance(mActivity).updateScenePollBeanDb(scenePoolBeanList.get(i));
                                    }
                                } else {
                                    LogUtil.printDebug("getSceneInfoBeanListFromJson sceneInfoBeans is null ");
                                }
                            }
                        }

                    }
                }
            }

        }, false);
    }

    public void wallallplay(View view) {
        LogUtil.printDebug("wallallplay playState " + playState);
        // State 1 means whole-wall play; everything playing is closed before the checked channels
        // are bound to all blocks.
        playState = 1;

        clickCloseAll();// 关闭所有播放
        autoUpBind(true);//上墙


    }

    private int playState;

    //state=2 start choice
    @Deprecated
    public void wallchoiceplay(View view) {
        LogUtil.printDebug("wallchoiceplay playState " + playState);
        playState = 2;

        // Only when no choice is running; the current block list is appended, so repeated calls
        // add to earlier ones.
        if (!isStartClicked) {
            wallchoiceimg.setImageResource(R.mipmap.pane8_selected);
            clickSplicing(false);// 分割屏预览
            List<WindowBlockView> list = binding.drawingPaper.getWindowBlockList();
            windowBlockViewsChoicebefor.addAll(list);
            LogUtil.printDebug("windowBlockViewsChoicebefor size " + list.size());
        }


    }

    @Deprecated
    public void WallchoiceplayUp(boolean isCancel) {
        // Cancel skips binding but still clears the started flag and the icon.
        if (!isCancel) {
            autoUpBind(false);//上墙
        }
        isStartClicked = false;
        wallchoiceimg.setImageResource(R.mipmap.pane8_disable);
    }


    /**
     * Walks the window blocks in order and, within each, its pane screens, giving the checked
     * channels one per pane until channels or blocks run out. Example: 3 channels and two blocks
     * of 2 panes each; the first block gets channels 0 and 1, the second gets channel 2, and then
     * isLast stops both loops.
     */
    private void autoUpBind(boolean isAll) {
        List<ChannelInfoBean> channelInfoBeans = getChecklist();


        List<WindowBlockView> windowBlockViews;
        if (isAll) {
            windowBlockViews = binding.drawingPaper.getWindowBlockList();
        } else {
            windowBlockViews = windowBlockChoiceList;
        }
        // With no checked channels or no blocks, nothing is bound and no refresh is posted.
        if (channelInfoBeans.size() <= 0) {
            return;
        }

        if (windowBlockViews.size() <= 0) {
            return;
        }


        boolean isLast = false;
        int channelIndex = 0;
        int lastchl = 0;
        int addindex = 0;
        try {


            for (int i = lastchl; i < windowBlockViews.size(); i++) {
                if (channelInfoBeans.size() > i) {

                    isLast = (i >= windowBlockViews.size() - 1 || channelIndex >= channelInfoBeans.size() - 1);

                    if (windowBlockViews.get(i).getPaneScreenList().size() > 0) {

                        for (int j = 0; j < windowBlockViews.get(i).getPaneScreenList().size(); j++) {
                            boolean isLastScreen = false;
                            if (j >= windowBlockViews.get(i).getPaneScreenList().size() - 1) {
                                isLastScreen = true;
                            }

                            // isLast turns true on the final checked channel and is passed to the
                            // drawing paper with that binding.
                            isLast = channelIndex >= channelInfoBeans.size() - 1;
                            binding.drawingPaper.ChannelUpWallOnWndBlockViewApi(channelInfoBeans.get(channelIndex), windowBlockViews.get(i), (PaneScreenView) windowBlockViews.get(i).getPaneScreenList().get(j), isLast);

                            channelIndex++;
                            addindex++;
                            // Leaves this block after its last pane or the last channel; the outer
                            // loop then goes to the next block, or ends on isLast.
                            if (isLastScreen || isLast) {
                                break;
                            }
                        }

                    }

                    if (isLast) {
                        break;
                    }

                } else {
                    break;
                }

            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.print("autoUpBind addindex = " + addindex);
        // The record refresh and delayed message 13 run only once the last channel was placed; an
        // early return, or an exception before it, skips both.
        if (isLast) {
            // 更正一下记录
            binding.drawingPaper.initWindoesData();
            mMyHandler.sendEmptyMessageDelayed(13, 1500);
        }
    }


    /**
     * Orders the blocks by window name read as an integer, keeps the first 288 and binds the
     * sequence to them, then posts message 13 after 2 s.
     */
    private void autoUpBindSequence(SequenceInfoBean sequenceInfoBean) {


        List<WindowBlockView> windowBlockViews = binding.drawingPaper.getWindowBlockList();

        if (  sequenceInfoBean == null)
            return;

        if (windowBlockViews.size() <= 0) {
            return;
        }

        // get all sort
        ArrayList<MutableIntegerBean> mutableIntegerBeans = new ArrayList<>();
        for (int i = 0; i < windowBlockViews.size(); i++) {

            WindowBlockView windowBlockView = windowBlockViews.get(i);
            int vlaue =0;
            // A null name sorts with value 0; a non-numeric name throws NumberFormatException out
            // of this method.
            if(windowBlockView.getWindowInfoBean().getWindowName() != null){
                vlaue= Integer.parseInt(windowBlockView.getWindowInfoBean().getWindowName());
            }
            MutableIntegerBean mut = new MutableIntegerBean(windowBlockView.getWindowBlockID());
            mut.setSort(vlaue);
            mutableIntegerBeans.add(mut);
        }

        //sort
        Collections.sort(mutableIntegerBeans);

        // at most 288 windows
        ArrayList<MutableIntegerBean> mutableIntegerBeans2 = new ArrayList<>();
        // Example: 300 blocks give 288 to the wall, and the 12 that sort last are left out.
        for (int i = 0; i < mutableIntegerBeans.size(); i++) {
            if (i < 288) {
                mutableIntegerBeans2.add(mutableIntegerBeans.get(i));
            }
        }

        if (mutableIntegerBeans.size() <= 0) {
            return;
        }
        LogUtil.e(true, "dcapp === xj sequence2: " + mutableIntegerBeans2.size());
        binding.drawingPaper.sequenceUpWallAllWndBlock(sequenceInfoBean, mutableIntegerBeans2);
        mMyHandler.sendEmptyMessageDelayed(13, 2000);
    }

    public void choiceall(View view) {
        int state = 0;
        // Each tap flips between all and none, and the icon follows the new state.
        if (isAllChoiced) {
            isAllChoiced = false;
            state = 0;

            selectimg.setImageResource(R.mipmap.save_scene_disable);
        } else {
            isAllChoiced = true;
            state = 1;

            selectimg.setImageResource(R.mipmap.save_scene_selected);
        }
        for (int i = 0; i < videoChlList.size(); i++) {
            // Only channels with status 1 change; the others keep their check state.
            if (null != videoChlList.get(i).getChannelInfoBean() && 1 == videoChlList.get(i).getChannelInfoBean().getChannelStatus()) {
                videoChlList.get(i).getChannelInfoBean().setCheckState(state);
            }
        }
        channelListAdapter.notifyDataSetChanged();
    }

    /**
     * Checked channels in videoChlList order. A missing play URL is first looked up from the
     * database; a channel still without a URL is left out.
     */
    private List<ChannelInfoBean> getChecklist() {
        List<ChannelInfoBean> channelInfoBeans = new ArrayList<>();

        TreeMap<Integer, ChannelInfoBean> sortMap = new TreeMap<Integer, ChannelInfoBean>();

        for (int i = 0; i < videoChlList.size(); i++) {
            if (videoChlList.get(i).getChannelInfoBean() != null && videoChlList.get(i).getChannelInfoBean().getCheckState() == 1) {
                if (TextUtils.isEmpty(videoChlList.get(i).getChannelInfoBean().getPlayurl())) {
                    MyTools.getRtspUrlFromDb(mActivity, videoChlList.get(i).getChannelInfoBean());
                }

                if (!TextUtils.isEmpty(videoChlList.get(i).getChannelInfoBean().getPlayurl())) {
                    channelInfoBeans.add(videoChlList.get(i).getChannelInfoBean());
                }
            }
        }
        return channelInfoBeans;
    }

    @Deprecated
    public void deleteSceneSelectAll(View view) {
        sceneListAdapter.selectAll();

    }

    public void sceneStartClick(View view) {
        // Nothing happens when no scene is being edited.
        if (editScene == null) {
            return;
        }
        sceneListAdapter.upWall(editScene);
    }

    public void sceneEditClick(View view) {
        // At least one scene must be checked; the dialog then opens on editScene.
        if (sceneListAdapter.getCheckedNum() <= 0) {
            ToastUtil.showToastOnTaskThread(activity, R.string.scene_select_none);
            return;
        }
        SceneEditDialog sceneEditDialog = new SceneEditDialog(activity, editScene);
        sceneEditDialog.showDialog();
    }

    public void sceneDeleteClick(View view) {
        LogUtil.printDebug("deleteScene start sel num1 " + sceneListAdapter.getCheckedNum());
        deleteScene();
    }


    public void sceneEditDimiss() {
        sceneListAdapter.setSceneEditLable(false);
        // Editing ends with no bottom margin and pull from the start.
        setSceneListHeight(0, PullToRefreshBase.Mode.PULL_FROM_START);
    }


    /**
     * 0x3078：创建的窗口超出了电视墙的大小
     * 0x309b：开窗的数量超过了最大值
     */
    public void errorCodeProcess(int errorCode) {
        // Other codes show nothing.
        switch (errorCode) {
            case 0x3078:
                ToastUtil.showToastOnTaskThread(activity, R.string.window_create_out_area);
                break;
            case 0x309b:
                ToastUtil.showToastOnTaskThread(activity, R.string.window_exceeds_limit_VO);
                break;
        }
    }

    public void setSceneListHeight(int bottomMargin, PullToRefreshBase.Mode mode) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(binding.sceneListView.getLayoutParams());
        // The margin is given in dp and converted to px; the height always fills the parent.
        params.bottomMargin = ScreenUtil.dip2px(activity, bottomMargin);
        params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        binding.sceneListView.setLayoutParams(params);
        binding.sceneListView.setMode(mode);
    }


    public void setSceneBarStatus(boolean isShowDelete, boolean isShowEdit) {
        // Hiding a bar also clears the matching flag in the adapter, when one exists.
        if (isShowDelete) {
            binding.adcSceneDeleteLayout.setVisibility(View.VISIBLE);
        } else {
            binding.adcSceneDeleteLayout.setVisibility(View.GONE);
            if (sceneListAdapter != null) {
                sceneListAdapter.setSceneDeleteLable(false);
            }

        }
        if (isShowEdit) {
            binding.adcSceneEditLayout.setVisibility(View.VISIBLE);
        } else {
            binding.adcSceneEditLayout.setVisibility(View.GONE);
            if (sceneListAdapter != null) {
                sceneListAdapter.setSceneEditLable(false);
            }
        }

    }

    public void setScenePoolListHeight(int bottomMargin, PullToRefreshBase.Mode mode) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(binding.scenespollListView.getLayoutParams());
        params.bottomMargin = ScreenUtil.dip2px(activity, bottomMargin);
        params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        binding.scenespollListView.setLayoutParams(params);
        binding.scenespollListView.setMode(mode);
    }




    public void scenepolladd(View view) {
        LogUtil.printDebug("poll scene_btn_add ");
        ScenePoolTool scenePollTool = new ScenePoolTool(mActivity, sceneInfoList);
        // Called first so that curTVWallInfoBean is current when the wall ID and name are copied.
        getCurTVWallInfoBean();
        final ScenePoolBean mScenePollBean = new ScenePoolBean();
        String SN = MyTools.getCurDevSnFromDeviceManager();
        mScenePollBean.setDevice(SN);
        mScenePollBean.setUser(App.mUser.userName);
        mScenePollBean.setWallID(curTVWallInfoBean.getTvWallID());
        mScenePollBean.setWallName(curTVWallInfoBean.getTvWallName());
        scenePollTool.setDailogCallback(new DailogCallback() {

            @Override
            public void callback(int whichDialog) {
                if (whichDialog == 1) {// ok

                    long loginid = DeviceManager.getInstance().getUsingDevice().getLoginHandle();
                    // The scene ID is set to 0 before the add request.
                    mScenePollBean.setSceneID(0);
                    try {
                        // In 24-hour mode, two scenes with the same start time are rejected before
                        // anything goes to the device. The return here also skips reloading the
                        // list.
                        if (mScenePollBean.isIs24Hour()) {
                            boolean isBack = false;
                            TreeMap<String, String> treeMap = new TreeMap<>();
                            if (mScenePollBean.getSceneInfoBeanList() != null) {
                                for (int i = 0; i < mScenePollBean.getSceneInfoBeanList().size(); i++) {
                                    String startkey = ((SceneInfoBean) mScenePollBean.getSceneInfoBeanList().get(i)).getStartTime();
                                    if (treeMap.containsKey(startkey)) {
                                        isBack = true;
                                        break;
                                    } else {
                                        treeMap.put(startkey, "1");
                                    }
                                }
                            }

                            if (isBack) { //开始时间一样
                                ToastUtil.showLongToast(mActivity, R.string.Start_time_conflict_please_enter_the_correct_start_time);
                                return;
                            }

                        }

                        int addret = pw.AddSencesSequencePlan(loginid, mScenePollBean);
                        LogUtil.printDebug("AddSencesSequencePlan addret " + addret + " getSceneID " + mScenePollBean.getSceneID());
                        // The pool is saved locally only when the device returns 0; the list is
                        // reloaded either way, also after an exception.
                        if (addret == 0) {
                            DBORMTool.getInstance(mActivity).updateScenePollBeanDb(mScenePollBean);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    initMVCForScenepoll();
                }
            }
        });
        scenePollTool.showAddPollResDialog(mScenePollBean);
    }

    public void scenepolldelete(View view) {

        // Nothing to delete when the adapter or the list is missing or empty.
        if (scenepoolListAdapter == null || scenePoolList == null || scenePoolList.size() <= 0) {
            return;
        }

        // Device calls run off the UI thread; the adapter is changed back on the UI thread.
        new Thread(new Runnable() {

            @Override
            public void run() {
                long loginid = DeviceManager.getInstance().getUsingDevice().getLoginHandle();
                final List<ScenePoolBean> needDeleteList = new ArrayList<>();
                List<ScenePoolBean> deleteList = scenepoolListAdapter.getDeleteSceneList();
                for (int i = 0; i < deleteList.size(); i++) {
                    int rest = pw.DeleteSencesSequencePlan(loginid, curTVWallInfoBean.getTvWallID(), deleteList.get(i).getSceneID());
                    // Only plans the device deleted with result 0 leave the list; failed ones stay
                    // shown.
                    if (rest == 0) {
                        needDeleteList.add(deleteList.get(i));
                    }
                }
                LogUtil.printDebug("poll needDeleteList size " + needDeleteList.size());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        scenepoolListAdapter.deleteScene(needDeleteList);
                    }
                });

            }
        }).start();


    }

    public void resetScenePollLayout(boolean isSingleCheck) {
        LogUtil.printDebug("resetScenePollLayout isSingleCheck " + isSingleCheck);
        // Only while the edit bar is shown; the single-check row needs a 120 dp margin instead of
        // 63.
        if (binding.adcScenePollEditLayout.getVisibility() == View.VISIBLE) {//edit
            if (isSingleCheck) {
                setScenePoolListHeight(120, PullToRefreshBase.Mode.DISABLED);
                binding.adcScenePollEditLayout.findViewById(R.id.singlelayout).setVisibility(View.VISIBLE);
            } else {
                setScenePoolListHeight(63, PullToRefreshBase.Mode.DISABLED);
                binding.adcScenePollEditLayout.findViewById(R.id.singlelayout).setVisibility(View.GONE);
            }
        }
    }

    public void scenepolledit(View view) {
        LogUtil.printDebug("scenepolledit edit");
        // Null means no pool is selected for editing.
        final ScenePoolBean scenePoolBean = scenepoolListAdapter.editScenePool();
        if (scenePoolBean == null) {
            return;
        }
        List<SceneInfoBean> sceneInfoBeans = scenePoolBean.getSceneInfoBeanListFromJson();
        ScenePoolTool scenePoolTool = new ScenePoolTool(mActivity, sceneInfoList);
        // The pool is marked as edited before the dialog opens on it.
        scenePoolBean.setEdit(true);
        scenePoolTool.setDailogCallback(new DailogCallback() {

            @Override
            public void callback(int whichDialog) {
                // In the edit dialog, 2 is save, while the add dialog uses 1 for ok.
                if (whichDialog == 2) {// save
                    long loginid = DeviceManager.getInstance().getUsingDevice().getLoginHandle();
                    int ret = pw.ModifySencesSequencePlan(loginid, scenePoolBean);
                    LogUtil.printDebug("ModifySencesSequencePlan ret " + ret + " getSceneID " + scenePoolBean.getSceneID());
                    // The local copy follows the device only on result 0; the list is reloaded
                    // either way.
                    if (ret == 0) {
                        DBORMTool.getInstance(mActivity).updateScenePollBeanDb(scenePoolBean);
                    }
                    initMVCForScenepoll();
                }
            }
        });
        scenePoolTool.showAddPollResDialog(scenePoolBean);

    }
}
