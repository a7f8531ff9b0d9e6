package com.calmetia.univiewkeyboard.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import com.calmetia.univiewkeyboard.BaseActivity;
import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.annotation.BindEventBus;
import com.calmetia.univiewkeyboard.databinding.ActivityDisplayControlBinding;
import com.calmetia.univiewkeyboard.db.DBHelper;
import com.calmetia.univiewkeyboard.db.table.DeviceInfo;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.login.DeviceLoginBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.mutable.MutableLongBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.NodeBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.TVWallInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.operation.constant.EventConstant;
import com.calmetia.univiewkeyboard.decoderapp.operation.constant.PublicConstant;
import com.calmetia.univiewkeyboard.decoderapp.operation.manager.DCResourceManager;
import com.calmetia.univiewkeyboard.decoderapp.operation.manager.DeviceManager;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.DialogUtil;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.LogUtil;
import com.calmetia.univiewkeyboard.decoderapp.operation.wrapper.PlayerWrapper;
import com.calmetia.univiewkeyboard.decoderapp.view.diaglog.PopUpDialog;
import com.calmetia.univiewkeyboard.decoderapp.view.diaglog.ScreenSwitchDialog;
import com.calmetia.univiewkeyboard.pop.CommPopupWindow;
import com.calmetia.univiewkeyboard.tools.EventMsg;
import com.calmetia.univiewkeyboard.tools.MyTools;
import com.calmetia.univiewkeyboard.tools.SdkDevExceptionOrAlarmHandler;
import com.calmetia.univiewkeyboard.utils.BackstageThreadExecutor;
import com.calmetia.univiewkeyboard.utils.EventBusUtil;
import com.calmetia.univiewkeyboard.utils.SPUtil;
import com.calmetia.univiewkeyboard.utils.ThreadPoolUtil;
import com.calmetia.univiewkeyboard.utils.ToastUtil;
import com.sdk.MutableInteger;
import com.sdk.NETDEV_DEVICE_INFO_S;
import com.sdk.NETDEV_VIDEO_CHL_DETAIL_INFO_EX_S;
import com.sdk.NetDEVSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.jalrinix.util.RonyLog;

@BindEventBus
public class DisplayControlActivity extends BaseActivity implements EventConstant, PublicConstant {

    private ActivityDisplayControlBinding binding;
    public List<DeviceInfo> decodeDev;

    private List<NodeBean> videoChlList = new ArrayList<>();

    private Activity activity;
    private ScreenSwitchDialog screenSwitchDialog;

    private PopUpDialog batchWindowDialog;
    private PopUpDialog sliceScreenDialog;
    private MenuClickLister menuClickLister;

    private View mPopupView;
    private CommPopupWindow mPopupWindow;
    private int mSpeed = 5;


    private CommPopupWindow mYunPop;



    private Handler mMyHandler;

    private boolean isHasWall;

    private ArrayList<TVWallInfoBean> wallAllList;
    private ArrayList<TVWallInfoBean> wallAllListTmp;

    public static int startActivityStatus = 0;
    private TVWallInfoBean curTVWallInfoBean;
    /**
     * The refresh flag and both counters are changed only under the instance lock in
     * refreshDevList.
     */
    private boolean mRefreshTag = false;
    private int mRefreshCount = 0;
    private int mListCount = 0;

    /**
     * The lock covers only the setup in this method; the background runnable runs after the method
     * returns, so two calls can still rebuild wallAllList at the same time.
     */
    private synchronized void initTvWall(boolean onlyCurDev) {

        if ((decodeDev = DBHelper.getDecodeDeviceInfoList()) == null) {
            return;
        }

        List<DeviceInfo> deviceInfoList = new ArrayList<>();
        deviceInfoList.addAll(decodeDev);
        if (onlyCurDev) {
            getCurTVWallInfoBean();
            // With no current wall there is nothing to narrow to, so all decoders are logged in
            // instead.
            if (curTVWallInfoBean == null) onlyCurDev = false;
        }
        // Narrows to the decoder whose IP matches the current wall; if none matches, the full
        // device list is kept.
        if (onlyCurDev && curTVWallInfoBean != null && decodeDev != null) {
            for (int i = 0; i < decodeDev.size(); i++) {
                if (decodeDev.get(i).ip.equals(curTVWallInfoBean.getDecodeIP())) {
                    deviceInfoList.clear();
                    deviceInfoList.add(decodeDev.get(i));
                    break;
                }
            }
        }
        LogUtil.printDebug("initTvWall decodeDev is nulll? " + (decodeDev == null));
        LogUtil.printDebug("initTvWall decodeDev.size() " + decodeDev.size());

        if (deviceInfoList.size() > 0) {
            DialogUtil.showDeviceLoginProgressDialog(activity, getString(R.string.waiting));
            final boolean finalOnlyCurDev = onlyCurDev;
            BackstageThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    isHasWall = false;
                    PlayerWrapper player = new PlayerWrapper();
                    DeviceLoginBean lastDeviceLoginBean = null;

                    List<DeviceLoginBean> deviceLoginBeanList = new ArrayList<>();

                    if (finalOnlyCurDev) {
                        // Old walls are kept here before the shared list is cleared, because with
                        // onlyCurDev just one decoder is queried below and the merged result is
                        // rebuilt from both lists.
                        wallAllListTmp.addAll(wallAllList);
                    }
                    wallAllList.clear();
                    // Both the local and the manager wall lists are emptied before rebuilding, so
                    // a decoder that fails to log in contributes no walls afterwards.
                    DeviceManager.getInstance().getTVWallInfoList().clear();

                    //登录解码器
                    for (DeviceInfo di : deviceInfoList) {
                        // Starts at -1; a device whose local login returns non-zero is skipped and
                        // never enters deviceLoginBeanList.
                        MutableLongBean loginHandle = new MutableLongBean(-1L);
                        ArrayList<TVWallInfoBean> wallList = new ArrayList<>();
                        DeviceLoginBean deviceLoginBean = DeviceManager.getInstance().createLoginBean(di);
                        if (player.loginLocal(deviceLoginBean, loginHandle) != 0)
                            continue;
                        else {
                            player.GetTVWallList(loginHandle.getValue(), wallList);
                            int ret = wallList.size();
                            // Only decoders that report walls update the managers, but every
                            // successfully logged-in decoder is recorded for the choice below.
                            if (ret > 0) {

                                DCResourceManager.getInstance().updateTVWallList(
                                        MyTools.devLogToDevBean(deviceLoginBean, loginHandle.getValue()),
                                        wallList, true);
                                //更新流保持和大屏切换对象
                                DeviceManager.getInstance().updateTVWallList(deviceLoginBean.getLoginIp(), wallList);
                                for (int i = 0; i < ret; i++) {
                                    wallAllList.add(wallList.get(i));
                                }


                            }
                            LogUtil.printDebug("loginDevice deviceLoginBean " + deviceLoginBean.toString() + " wall list size " + ret);
                            deviceLoginBeanList.add(deviceLoginBean);
                        }
                    }

                    if (finalOnlyCurDev) {
                        ArrayList<TVWallInfoBean> AllListTmp = new ArrayList<>();
                        boolean isFirst = true;
                        // The loop runs to i == size so the else branch fires at least once; that
                        // places the fresh walls after any leading old entries of the current
                        // decoder even when every old entry matched. Only the first non-matching
                        // position splices in the fresh list, and later non-matching old entries
                        // are not copied.
                        for (int i = 0; i <= wallAllListTmp.size(); i++) {
                            if (i < wallAllListTmp.size() && wallAllListTmp.get(i).getDecodeIP().equals(curTVWallInfoBean.getDecodeIP())) {
                                AllListTmp.add(wallAllListTmp.get(i));
                            } else {
                                if (isFirst) {
                                    for (int k = 0; k < wallAllList.size(); k++) {
                                        AllListTmp.add(wallAllList.get(k));
                                    }
                                }
                                isFirst = false;
                            }
                        }
                        wallAllList.clear();
                        wallAllList.addAll(AllListTmp);
                        LogUtil.printDebug(" OnlyCurDev tvWallListTmp size " + AllListTmp.size() + " wallAllListTmp size " + wallAllListTmp.size());
                    }

                    isHasWall = wallAllList.size() > 0;

                    if (isHasWall && deviceLoginBeanList.size() > 0) {
                        // A wall just created in WallAddActivity is picked up by decoder IP and
                        // name, then the static is cleared so it applies to one reload only.
                        if (WallAddActivity.createWallInfoBeanAddTemp != null) {
                            int i = 0;
                            for (i = 0; i < wallAllList.size(); i++) {
                                if (wallAllList.get(i).getDecodeIP()
                                        .equals(WallAddActivity.createWallInfoBeanAddTemp.getDecodeIP()) && wallAllList.get(i).getTvWallName()
                                        .equals(WallAddActivity.createWallInfoBeanAddTemp.getTvWallName())) {
                                    curTVWallInfoBean = wallAllList.get(i);
                                    LogUtil.print("get createWallInfoBeanAddTemp");
                                    break;
                                }
                            }
                            WallAddActivity.createWallInfoBeanAddTemp = null;
                        }

                        // Picks the decoder to keep logged in: the one owning the current wall
                        // (re-matched by IP and ID to take the refreshed object), otherwise the
                        // one owning the first wall. get(0) is safe because isHasWall is true.
                        for (int i = 0; i < deviceLoginBeanList.size(); i++) {
                            if (curTVWallInfoBean != null) {
                                boolean isGetCur = false;
                                for (int j = 0; j < wallAllList.size(); j++) {
                                    if (wallAllList.get(j).getDecodeIP()
                                            .equals(curTVWallInfoBean.getDecodeIP()) && wallAllList.get(j).getTvWallID() == curTVWallInfoBean.getTvWallID()) {
                                        isGetCur = true;
                                        curTVWallInfoBean = wallAllList.get(j);
                                        break;
                                    }
                                }

                                if (isGetCur) {
                                    if (curTVWallInfoBean.getDecodeIP()
                                            .equals(deviceLoginBeanList.get(i).getLoginIp())) {
                                        lastDeviceLoginBean = deviceLoginBeanList.get(i);
                                        LogUtil.printDebug("loginDevice lastDeviceLoginBean ip " + lastDeviceLoginBean.getLoginIp());
                                        break;
                                    }
                                } else {
                                    if (wallAllList.get(0).getDecodeIP()
                                            .equals(deviceLoginBeanList.get(i).getLoginIp())) {
                                        lastDeviceLoginBean = deviceLoginBeanList.get(i);
                                        LogUtil.printDebug("loginDevice lastDeviceLoginBean ip " + lastDeviceLoginBean.getLoginIp());
                                        break;
                                    }
                                }
                            } else {
                                if (wallAllList.get(0).getDecodeIP()
                                        .equals(deviceLoginBeanList.get(i).getLoginIp())) {
                                    lastDeviceLoginBean = deviceLoginBeanList.get(i);
                                    LogUtil.printDebug("loginDevice lastDeviceLoginBean ip " + lastDeviceLoginBean.getLoginIp());
                                    break;
                                }
                            }
                        }
                    }

                    // Fallback when no wall matched any logged-in decoder: the first logged-in
                    // decoder is used.
                    if (lastDeviceLoginBean == null && deviceLoginBeanList.size() > 0) {
                        lastDeviceLoginBean = deviceLoginBeanList.get(0);

                        if (finalOnlyCurDev && wallAllList != null && wallAllList.size() > 0) {
                            for (int i = 0; i < wallAllList.size(); i++) {
                                if (wallAllList.get(i).getDecodeIP()
                                        .equals(lastDeviceLoginBean.getLoginIp()) && wallAllList.get(i).getTvWallID() == curTVWallInfoBean.getTvWallID()) {
                                    curTVWallInfoBean = wallAllList.get(i);
                                    break;
                                }
                            }
                        }
                    }

                    if (lastDeviceLoginBean != null) {
                        DeviceManager.getInstance().loginDevice(lastDeviceLoginBean, 1);
                    }

                    // The progress dialog is closed before the next screen or wall list is shown.
                    DialogUtil.dismissDeviceLoginProgressDialog();
                    LogUtil.printDebug("loginDevice isHasWall " + isHasWall);
                    getWndRoaming(true);

                    // With no walls at all the user is sent to create one.
                    if (!isHasWall) {
                        startWallAddActivity(false);

                    } else {
                        showWallList(true, wallAllList, true);
                    }
                }
            });
        } else {
            ToastUtil.showToastOnTaskThread(activity, getString(R.string.no_decoder));
        }
    }

    public void refreshLiveListData() {

        List<DeviceInfo> devList = DBHelper.getDeviceInfoList();
        // Set before any task is queued, because each task compares its count against this total;
        // setting it later could end the refresh early.
        mListCount = devList.size();
        Log.e(TAG, "----mListCount:" + mListCount);

        for (DeviceInfo devInfo : devList) {
            refreshDevList(devInfo);
        }


    }

    private void refreshDevList(DeviceInfo bean) {
        Callable<Integer> callable = new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                ArrayList<NETDEV_VIDEO_CHL_DETAIL_INFO_EX_S> videoChlList = new ArrayList<>();
                NETDEV_DEVICE_INFO_S device_info_s = new NETDEV_DEVICE_INFO_S();
                long devLoginId = NetDEVSDK.NETDEV_JniLogin(bean.ip, bean.port, bean.userName, bean.pwd, device_info_s);
                RonyLog.print("refreshDevList ip:" + bean.ip + ", devLoginId:" + devLoginId + " port " + bean.port);

                // Unlocked check first, then rechecked under the same instance lock as initTvWall,
                // so concurrent tasks count each finished login once and only one of them ends the
                // refresh.
                if (mRefreshTag) {
                    synchronized (DisplayControlActivity.this) {
                        if (mRefreshTag) {
                            // Counted right after the login attempt, before the success or failure
                            // branch, so offline devices also complete the refresh; the spinner
                            // can stop before the last database write lands.
                            mRefreshCount++;
                            Log.e(TAG, "--refresh--mStartCount:" + mRefreshCount);
                            if (mRefreshCount >= mListCount) {
                                mRefreshTag = false;
                                mRefreshCount = 0;
                                mListCount = 0;
                                stopAnim();
                            }
                        }
                    }
                }
                ContentValues val = new ContentValues();
                // A login id of 0 is treated as failure: the device row is marked offline with its
                // stored login id reset, and for types 101 and above its channels are marked
                // offline too.
                if (devLoginId == 0) {
                    val.put("userLoginId", 0);
                    val.put("devStatus", 0);// 1在线、0离线
                    DBHelper.updateDeviceInfo(val, bean.id);
                    if (bean.getDevType() >= 101) {
                        DBHelper.updateVideoChlStatusByDevId(0, bean.id);
                    }
                    return 0;
                }

                if (bean.getDevType() >= 101) {
                    DBHelper.updateVideoChlStatusByDevId(1, bean.id);
                }
                // Asks for up to 128 channels; only those with enStatus below 2 are counted in
                // channelNum.
                NetDEVSDK.NETDEV_QueryVideoChlDetailListExJani(devLoginId, new MutableInteger(128), videoChlList);
                int size = 0;
                for (NETDEV_VIDEO_CHL_DETAIL_INFO_EX_S chlInfo : videoChlList) {
                    if (chlInfo.enStatus < 2) {
                        size++;
                    }
                }
                // Types 101 and above store every channel; other types copy only the first list
                // entry's fields onto the device row. get(0) is safe because size > 0 implies a
                // non-empty list, though that entry need not be one of the counted ones.
                if (bean.getDevType() >= 101) {
                    Log.e(TAG, "devLoginCheck ip: " + bean.ip + ", size: " + size);
                    val.put("channelNum", size);
                    DBHelper.addOrUpdateVideoChlInfo(bean.id, bean.devName, videoChlList);
                } else if (size > 0) {
                    val.put("channelNum", size);
                    val.put("devDwChlId", videoChlList.get(0).dwChannelID);
                    val.put("ptzSupported", videoChlList.get(0).bPtzSupported);
                    val.put("streamNum", videoChlList.get(0).dwStreamNum);
                }

                val.put("userLoginId", devLoginId);// 存储新的登录Id
                val.put("devStatus", 1);// 1在线、0离线
                DBHelper.updateDeviceInfo(val, bean.id);

                // Posted only after a successful login and database update.
                EventBusUtil.post(new EventMsg(3005));
                SdkDevExceptionOrAlarmHandler.registerAlertSubscribe(devLoginId);

                return 1;
            }
        };
        // Nothing waits on this future, so the returned 0 or 1 is not read.
        FutureTask<Integer> futureTask = new FutureTask<>(callable);
        ThreadPoolUtil.execute(futureTask);
    }

    private void showMenuPop() {

        // The popup is built once and reused; dismissPop drops it so the next open inflates it
        // again.
        if (mPopupWindow == null) {
            //加载布局
            mPopupView = getLayoutInflater().inflate(R.layout.pop_kb_menu, null);
            mPopupView.findViewById(R.id.item1).setOnClickListener(menuClickLister);
            mPopupView.findViewById(R.id.item2).setOnClickListener(menuClickLister);
            mPopupView.findViewById(R.id.item3).setOnClickListener(menuClickLister);
            mPopupView.findViewById(R.id.item4).setOnClickListener(menuClickLister);
            mPopupView.findViewById(R.id.item5).setOnClickListener(menuClickLister);
            mPopupView.findViewById(R.id.home).setOnClickListener(menuClickLister);
            mPopupView.findViewById(R.id.user_profile).setOnClickListener(menuClickLister);
            mPopupView.findViewById(R.id.item1).setBackgroundColor(getResources().getColor(R.color.transparent));
            mPopupView.findViewById(R.id.item3).setBackgroundColor(getResources().getColor(R.color.menuitembg));

            mPopupWindow = new CommPopupWindow.Builder(this).setContentView(mPopupView)
                    .setBackgroundAlpha(1.0f)
                    .setOutsideTouchable(true)
                    .setWidthAndHeight(320, ViewGroup.LayoutParams.MATCH_PARENT)
                    .setAnimStyle(R.style.AnimationLeftFade)
                    .create();
        }
        mPopupWindow.showAtLocation(binding.getRoot(), Gravity.START, 0, 0);
    }

    private void dismissPop() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }


    private void stopAnim() {
        // Called from pool threads, so view work is posted to the UI thread; binding is checked
        // because onDestroy clears it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (binding != null) {
                    binding.nav.navRightImg.clearAnimation();
                    binding.nav.navRightImgLayout.setClickable(true);
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // The PTZ speed, 5 unless changed, is saved each time the screen pauses.
        SPUtil.putDefPTZSpeed(activity, mSpeed);

    }


    @Override
    protected void onResume() {
        super.onResume();
        // startActivityStatus is a static flag set by other screens; it is reset to 0 before
        // acting so each request is handled once.
        if (startActivityStatus == 3) {
            startActivityStatus = 0;
            SPUtil.put(activity, "hardware", "rebootAnchor", "HomePageActivity");
            startActivity(new Intent(DisplayControlActivity.this, KBActivity.class).putExtra("goto", "KbLiveFragment"));
            finish();
        } else if (startActivityStatus == 5) {
            startActivityStatus = 0;
            mMyHandler.sendEmptyMessageDelayed(11, 1000);
        } else if (startActivityStatus == 6) {
            startActivityStatus = 0;
            // Assumes curTVWallInfoBean is non-null whenever the edit screen returns a result.
            TVWallInfoBean mcurTVWallInfoBean = WallEditActivity.getCreateEditedWallInfoBean();
            LogUtil.print("onResume  is null mcurTVWallInfoBean " + (mcurTVWallInfoBean != null));

            if (mcurTVWallInfoBean != null) {
                curTVWallInfoBean.setVideoOutList(mcurTVWallInfoBean.getVideoOutList());
                curTVWallInfoBean.setTvWallVideoOutNum(mcurTVWallInfoBean.getTvWallVideoOutNum());
                LogUtil.print("edit setTvWallVideoOutNum " + mcurTVWallInfoBean.getTvWallVideoOutNum());
                mMyHandler.sendEmptyMessageDelayed(11, 500);
            }
        }
    }




    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pending delayed messages, such as the 11 posted from onResume, are removed first so none
        // run after destruction.
        mMyHandler.removeCallbacksAndMessages(null);
        if (screenSwitchDialog != null) {
            screenSwitchDialog.dismiss();
            screenSwitchDialog = null;
        }

        // The batch and slice dialogs are dismissed and cleared only while showing; a hidden one
        // keeps its reference.
        if (batchWindowDialog != null && batchWindowDialog.isShowing()) {
            batchWindowDialog.dismiss();
            batchWindowDialog = null;
        }

        if (sliceScreenDialog != null && sliceScreenDialog.isShowing()) {
            sliceScreenDialog.dismiss();
            sliceScreenDialog = null;
        }

        if (mYunPop != null && mYunPop.isShowing()) {
            mYunPop.dismiss();
            mYunPop = null;
        }

        DeviceManager.getInstance().logoutDeviceEx();

        // Cleared last; stopAnim relies on the binding check after this point.
        activity = null;
        binding = null;
    }

}
