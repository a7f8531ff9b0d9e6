package com.calmetia.univiewkeyboard.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.calmetia.univiewkeyboard.BaseActivity;
import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.annotation.BindEventBus;
import com.calmetia.univiewkeyboard.databinding.ActivityDisplayControlBinding;
import com.calmetia.univiewkeyboard.db.DBORMTool;
import com.calmetia.univiewkeyboard.decoderapp.elyt.bean.ScenePoolBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.device.DeviceInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.login.DeviceLoginBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.mutable.MutableLongBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.TVWallInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.operation.constant.EventConstant;
import com.calmetia.univiewkeyboard.decoderapp.operation.constant.PublicConstant;
import com.calmetia.univiewkeyboard.decoderapp.operation.manager.DCResourceManager;
import com.calmetia.univiewkeyboard.decoderapp.operation.manager.DeviceManager;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.DialogUtil;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.LogUtil;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.ScreenUtil;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.TimeFormatUtil;
import com.calmetia.univiewkeyboard.decoderapp.operation.wrapper.PlayerWrapper;
import com.calmetia.univiewkeyboard.decoderapp.view.adapter.ScenepoolListAdapter;
import com.calmetia.univiewkeyboard.decoderapp.view.adapter.WallListViewAdapter;
import com.calmetia.univiewkeyboard.decoderapp.view.pulltorefreshlib.PullToRefreshBase;
import com.calmetia.univiewkeyboard.dialog.base.CommDialog;
import com.calmetia.univiewkeyboard.pop.CommPopupWindow;
import com.calmetia.univiewkeyboard.tools.EventMsg;
import com.calmetia.univiewkeyboard.utils.EventBusUtil;
import com.calmetia.univiewkeyboard.utils.ThreadPoolUtil;
import com.calmetia.univiewkeyboard.utils.ToastUtil;
import com.calmetia.univiewkeyboard.utils.UiThreadExecutor;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;

/**
 * Activity that lists TV walls and scenes and draws the current wall. The wndRoaming field caches
 * the last resolved roaming value; code paths treat a negative value as not yet known.
 */
@BindEventBus
public class DisplayControlActivity extends BaseActivity implements EventConstant, PublicConstant {
    private Activity activity;

    private List<TVWallInfoBean> tvWallList = new ArrayList<>();
    private TVWallInfoBean curTVWallInfoBean;

    private int wndRoaming;
    private ScenepoolListAdapter scenepoolListAdapter;
    private WallListViewAdapter wallListAdapter;
    private boolean isEditeWalled;
    private boolean isFirstShow;
    private long firstTime;
    private PlayerWrapper pw;
    private CommDialog dialogdelete;
    private Handler mMyHandler;
    private ActivityDisplayControlBinding binding;

    /**
     * The no-result tip depends on the adapter's visible list, not on the raw input. A search text
     * that hides every scene therefore shows the tip too.
     */
    private void showSearchResultScenePlan(List<ScenePoolBean> sceneInfoBeans) {
        if (binding.scenespollListView == null) {
            return;
        }
        if (scenepoolListAdapter != null) {
            scenepoolListAdapter.initData(sceneInfoBeans, binding.searchLayout.searchEt);
            scenepoolListAdapter.notifyDataSetChanged();
        }
        List<ScenePoolBean> sceneVisibleList = scenepoolListAdapter.getSceneVisibleList();
        if (sceneVisibleList.size() == 0) {
            binding.noScenespollResultTips.setVisibility(View.VISIBLE);
            binding.noScenespollResultTips.setText(R.string.no_result_found);
        } else {
            binding.noScenespollResultTips.setVisibility(View.GONE);
        }
    }

    protected void refreshScene() {
        if (DeviceManager.getInstance().isExecuteRefresh()) {
            DeviceManager.getInstance().queryAllSceneEx();
        }
    }

    /**
     * Completion is delayed by 1000 ms. The label shows the refresh time as HH:mm:ss, for example
     * the recent_refresh text followed by ": 14:05:09".
     */
    protected void onReFreshCompleteScene(final PullToRefreshBase<ListView> refreshView) {
        UiThreadExecutor.runTask(new Runnable() {

            @Override
            public void run() {
                String label = TimeFormatUtil.formateTimeDayToString(System.currentTimeMillis(),
                        "HH:mm:ss");
                label = getResources().getString(R.string.recent_refresh) + ": " + label;


                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

                binding.sceneListView.onRefreshComplete();
            }
        }, 1000L);
    }



    /**
     * Runs on the UI thread. A non-null mWallList replaces tvWallList by reference, so later clear
     * and addAll calls also change the caller's list. A null mWallList reloads the walls from
     * DCResourceManager instead.
     */
    private void showWallList(final boolean hasWall, final List<TVWallInfoBean> mWallList, final boolean isInit) {

        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // If the toolbar cannot be set up, the whole update is abandoned and tvWallList
                // stays unchanged.
                try {
                    initToolbarDisplay();
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                if (mWallList != null) {
                    tvWallList = mWallList;
                    if (isFirstShow) {
                        isFirstShow = false;
                        firstTime = System.currentTimeMillis();
                    }
                } else {
                    // For 5000 ms after the first explicit list arrives, reloads are ignored so
                    // they cannot overwrite it. While firstTime is still 0, the difference equals
                    // the current epoch time, so the reload goes ahead.
                    if (System.currentTimeMillis() - firstTime < 5000) {
                        return;
                    }

                    List<TVWallInfoBean> tvWallListDev = DCResourceManager.getInstance().getTVWallInfoListAll();

                    if (tvWallListDev != null && tvWallListDev.size() != 0) {
                        tvWallList.clear();
                        tvWallList.addAll(tvWallListDev);
                    } else if (!isInit) {
                        tvWallList.clear();
                        if (tvWallListDev != null) {
                            tvWallList.addAll(tvWallListDev);
                        }
                    }
                }
                // Cleared here as well, so a reload also ends the first-show state without
                // starting the 5000 ms window.
                isFirstShow = false;


                LogUtil.printDebug("tvWallList.size " + tvWallList.size());
                if (tvWallList.size() > 0) {

                    // Order matters here: the current wall is chosen before its ID is published
                    // and before getWndRoaming reads its SN and decode IP.
                    getCurTVWallInfoBean();


                    if (curTVWallInfoBean != null) {
                        DeviceManager.setCurrentTVWallID(curTVWallInfoBean
                                .getTvWallID());
                    }


                    getWndRoaming(true);


                    if (wallListAdapter != null) {
                        wallListAdapter.setData(tvWallList, curTVWallInfoBean);

                    }
                } else {
                    LogUtil.printDebug("当前解码器没有电视墙，查询其他解码器是否有电视墙");
                    getWndRoaming(true);

                }

                // The edit flag is one-shot, so it is reset before the redraw.
                if (isEditeWalled) {
                    isEditeWalled = false;
                    drawViews();
                }
            }
        });


    }

    private int getWndRoaming(boolean isSet) {
        return getWndRoaming(isSet, null);
    }

    /**
     * Resolves the roaming value in a fixed order: first the stored value under "Roaming_SN_" plus
     * SN, then the cached field if it is non-negative, then capability data looked up by IP. When
     * isSet is true, the result is written back to the field.
     */
    private int getWndRoaming(boolean isSet, DeviceInfoBean deviceBaseInfo) {

        String SN = "";
        String IP = "";
        if (deviceBaseInfo != null) {
            SN = deviceBaseInfo.getDeviceBaseInfo().getHardwareSerialNum();
            IP = deviceBaseInfo.getLoginIp();
        } else {
            if (DeviceManager.getInstance().getUsingDevice() != null) {
                SN = DeviceManager.getInstance().getUsingDevice().getDeviceBaseInfo().getHardwareSerialNum();
            }
            // The current wall's SN and decode IP are checked after the using device, so when they
            // are non-empty they take precedence over the device's values.
            if (curTVWallInfoBean != null && !TextUtils.isEmpty(curTVWallInfoBean.getSN())) {
                SN = curTVWallInfoBean.getSN();
            }
            if (DeviceManager.getInstance().getUsingDevice() != null) {
                IP = DeviceManager.getInstance().getUsingDevice().getLoginIp();
            }
            if (curTVWallInfoBean != null && !TextUtils.isEmpty(curTVWallInfoBean.getDecodeIP())) {
                IP = curTVWallInfoBean.getDecodeIP();
            }
        }
        LogUtil.printDebug("get Roaming SN= " + SN + " IP " + IP);
        // Without an SN no stored value can be looked up, so the cached field is returned as it
        // is, even when negative.
        if (TextUtils.isEmpty(SN)) {
            return wndRoaming;
        }

        // This local copy shadows the field. From here on, the field is only changed through
        // this-qualified assignments under isSet.
        int wndRoaming = this.wndRoaming;

        if (!TextUtils.isEmpty(SN)) {
            String roamvel = DBORMTool.getInstance((DisplayControlActivity.this)).getVelFromKey("Roaming_SN_" + SN);
            LogUtil.printDebug("get Roaming_SN_ " + SN + " roamvel " + roamvel);
            if (!TextUtils.isEmpty(roamvel)) {
                // The stored text must be a decimal integer, because parseInt throws on anything
                // else. A negative stored value is skipped and the lookup falls through.
                int Roam = Integer.parseInt(roamvel);
                if (Roam >= 0) {
                    if (isSet) {
                        this.wndRoaming = Roam;
                    }
                    return Roam;
                }
            }
        }

        // Once a non-negative value is cached, the capability data is never consulted for any SN.
        if (this.wndRoaming >= 0) {
            if (isSet) {
                this.wndRoaming = this.wndRoaming;
            }

            return wndRoaming;
        }


        // When the IP is absent from DeviceCapMap, the first device in usingDeviceList with the
        // same login IP supplies the value. If no device matches, the cached value stays.
        if (!DeviceManager.getInstance().DeviceCapMap.has(IP)) {
            for (int i = 0; i < DeviceManager.usingDeviceList.size(); i++) {
                if (DeviceManager.usingDeviceList.get(i).getLoginIp().equals(IP)) {
                    wndRoaming = DeviceManager.usingDeviceList.get(i).getDeviceCapabilitySetBean().getWndRoaming();
                    if (wndRoaming >= 0) {
                        if (curTVWallInfoBean != null) {
                            curTVWallInfoBean.setWndRoaming(wndRoaming);
                        }
                    }
                    // The loop stops at the first IP match even when that device's value is
                    // negative.
                    break;
                }
            }
        } else {
            // getInt throws JSONException if the entry is not numeric. In that case the cached
            // value stays.
            try {
                wndRoaming = DeviceManager.getInstance().DeviceCapMap.getInt(IP);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (wndRoaming >= 0) {
                if (curTVWallInfoBean != null) {
                    curTVWallInfoBean.setWndRoaming(wndRoaming);
                }

            }
        }

        if (isSet) {
            this.wndRoaming = wndRoaming;
        }
        return wndRoaming;
    }


    @Deprecated
    private void getDecodeTvWallAsyncTask(final DeviceLoginBean bean) {
        ThreadPoolUtil.execute(new Runnable() {
            @Override
            public void run() {
                MutableLongBean loginHandle = new MutableLongBean((long) -1);
                // 本地登录直接返回结果
                int loginRet = pw.loginLocal(bean, loginHandle);
                LogUtil.e(true, "dcapp----LoginLocal ret=" + loginRet + ", loginHandle=" + loginHandle.getValue());

                ArrayList<TVWallInfoBean> list = new ArrayList<>();
                // get tv-wall list
                if (loginRet == 0) {
                    int wallRet = pw.GetTVWallList(loginHandle.getValue(), list);
                    LogUtil.e(true, "dcapp----GetTVWallList wallRet=" + wallRet);

                    if (wallRet == 0) {
                        if (list.size() > 0) {

                            DeviceInfoBean curDeviceInfoBean = null;
                            for (int i = 0; i < DeviceManager.getInstance().usingDeviceList.size(); i++) {
                                if (TextUtils.equals(DeviceManager.getInstance().usingDeviceList.get(i).getLoginIp(), bean.getLoginIp())) {
                                    curDeviceInfoBean = DeviceManager.getInstance().usingDeviceList.get(i);
                                    break;
                                }
                            }


                            for (TVWallInfoBean b : list) {
                                TVWallInfoBean infoBean = new TVWallInfoBean();
                                if (curDeviceInfoBean != null) {
                                    infoBean.setWndRoaming(curDeviceInfoBean.getDeviceCapabilitySetBean().getWndRoaming());
                                }
                                infoBean.setTvWallCode(b.getTvWallCode());
                                infoBean.setTvWallID(b.getTvWallID());
                                infoBean.setTvWallName(b.getTvWallName());
                                LogUtil.print("setTvWallRowNum " + b.getTvWallRowNum() + " * " + b.getTvWallColNum());
                                infoBean.setTvWallRowNum(b.getTvWallRowNum());
                                infoBean.setTvWallColNum(b.getTvWallColNum());
                                infoBean.setTvWallFormat(b.getTvWallFormat());
                                infoBean.setTvWallFormatNone(b.getTvWallFormatNone());
                                infoBean.setTvWallResolutionWidth(b.getTvWallResolutionWidth());
                                infoBean.setTvWallResolutionHeigth(b.getTvWallResolutionHeigth());
                                infoBean.setTvWallFormatSpecNum(b.getTvWallFormatSpecNum());
                                infoBean.setSpecFormatList(b.getSpecFormatList());
                                infoBean.setTvWallLedSpecNum(b.getTvWallLedSpecNum());
                                infoBean.setSpecLEDFormatList(b.getSpecLEDFormatList());
                                infoBean.setTvWallVideoOutNum(b.getTvWallVideoOutNum());
                                infoBean.setVideoOutList(b.getVideoOutList());
                                infoBean.setTvWallType(b.getTvWallType());
                                infoBean.setTvWallDeviceID(b.getTvWallDeviceID());
                                infoBean.setDecodeIP(bean.getLoginIp());
                                infoBean.setSN(b.getSN());
                                tvWallList.add(infoBean);
                                LogUtil.e(true, infoBean.toString());
                            }


                            // Message 7 is posted only when at least one wall was appended.
                            mMyHandler.sendEmptyMessageDelayed(7, 100);
                        }
                    }
                }
            }
        });
    }


    /**
     * position must be a valid index into tvWallList. Opening the menu already makes this wall
     * current and refreshes wndRoaming, even if no menu item is chosen.
     */
    private void showEditWallView(final View anchor, int position) {
        final TVWallInfoBean bean = tvWallList.get(position);
        final int id = position;
        final View conView = getLayoutInflater().inflate(R.layout.pop_edit_wall, null);
        final CommPopupWindow popupWindow = new CommPopupWindow.Builder(activity)
                .setContentView(conView)
                .setWidthAndHeight(230, 0)
                .setOutsideTouchable(true)
                .create();
        popupWindow.showAsDropDown(anchor);

        DeviceManager.setCurrentTVWallID(bean.getTvWallID());
        curTVWallInfoBean = bean;

        getWndRoaming(true);


        conView.findViewById(R.id.wall_edit_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.e(true, "wall id:" + id);

                // Play views are closed before the roaming check, so they are closed even when
                // editing is refused.
                binding.drawingPaper.closeAllPlayView();

                // The editor receives wndRoaming as an extra, so an unresolved negative value
                // stops it from opening.
                if (wndRoaming < 0) {

                    ToastUtil.showToastOnTaskThread(DisplayControlActivity.this, R.string.get_seq_failed);
                    popupWindow.dismiss();
                    return;
                }
                Intent intent = new Intent(mActivity, WallEditActivity.class);
                intent.putExtra("wallBean", bean);
                intent.putExtra("wndRoaming", wndRoaming);
                startActivity(intent);
                popupWindow.dismiss();
            }
        });
        conView.findViewById(R.id.wall_del_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.printDebug(" deleteTVWall wall id: " + id);

                simpleReset(getResources().getString(R.string.Are_you_sure_you_want_to_delete), bean);

                popupWindow.dismiss();
            }
        });
    }



    /**
     * On confirm, message 20 is posted after 1500 ms from the finally block, whether or not
     * deleteTVWall threw.
     */
    private void simpleReset(String tipsVal, final TVWallInfoBean bean) {
        View v = LayoutInflater.from(mActivity).inflate(R.layout.dialog_simple_tips, null, false);
        TextView tips = v.findViewById(R.id.content_tips);
        tips.setText(tipsVal);
        dialogdelete = new CommDialog(DisplayControlActivity.this, v);
        dialogdelete.setWindowSize(330, 0);
        dialogdelete.setDialogTitleVisibility(View.GONE);
        dialogdelete.setOnDialogClickListener(new CommDialog.OnDialogClickListener() {
            @Override
            public void onRightClick(int tag) {
                dialogdelete.dismiss();
                try {
                    DialogUtil.showDeviceLoginProgressDialog(activity, getString(R.string.waiting));
                    DeviceManager.getInstance().deleteTVWall(mActivity, bean, tvWallList);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.printDebug("deleteTVWall Exception " + e.getMessage());
                } finally {
                    mMyHandler.sendEmptyMessageDelayed(20, 1500);
                }
            }

            @Override
            public void onLeftClick() {
                dialogdelete.dismiss();
            }
        });
        dialogdelete.show();
    }


    /**
     * The canvas is cleared first, so a null current wall leaves it empty.
     */
    private void drawViews() {
        binding.drawingPaper.clearViews();
        if (curTVWallInfoBean == null) {
            LogUtil.e(true, "not wall");
        } else {
            LogUtil.e(true, "drawing ..");
            binding.drawingPaper.drawTVWallsEx(curTVWallInfoBean, activity);
        }
    }

    private void updateScene() {
        binding.drawingPaper.clearViewsExceptWallClock();
        binding.drawingPaper.setWindowBlocks();
        EventMsg msg1 = new EventMsg(40986);
        EventBusUtil.post(msg1);
        DialogUtil.dismissDeviceLoginProgressDialog();
    }

    /**
     * Derives a width from the horizontal centre of the image in the window, and requires a
     * non-null using device. For example, with the centre at x=600 px and a density of 2: roam 0
     * gives 600-240=360, and any other roam gives (600-480)*2=240. The result is negative when the
     * centre lies left of the offset.
     */
    private int computeDialogWidth(ImageView imageView) {
        int[] location = new int[2];
        imageView.getLocationInWindow(location);
        int xLocal = location[0] + imageView.getWidth() / 2;
        // yLocal is only logged.
        int yLocal = location[1] + imageView.getHeight() / 2;
        LogUtil.e(true, "dcapp== slice screen locate: " + xLocal + "\t" + yLocal);
        int roam = DeviceManager.getInstance().getUsingDevice().getDeviceCapabilitySetBean().getWndRoaming();
        int width;
        if (roam == 0) {
            width = (xLocal - ScreenUtil.dip2px(activity, 120));
        } else {
            width = (xLocal - ScreenUtil.dip2px(activity, 240)) * 2;
        }
        LogUtil.e(true, "dcapp== slice screen locate: \t" + width);
        return width;
    }
}
