/*
 * Hosts the main control page, which swaps fragments in the kb_main_layout container under a
 * navigation bar and a slide-out menu popup. onCreate picks the first page from the "goto" extra,
 * and menu clicks either replace the fragment or start another activity and finish this one. The
 * refresh button spins an icon, asks SdkDevExceptionOrAlarmHandler to refresh device logins and
 * starts a 60-second timer thread. The spin ends in stopAnim, reached through the tag-2 callback,
 * the timer, or per-device login tasks. Those tasks share mRefreshTag, mRefreshCount and
 * mListCount with the timer thread.
 */
package com.calmetia.univiewkeyboard.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.calmetia.univiewkeyboard.App;
import com.calmetia.univiewkeyboard.BaseActivity;
import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.annotation.BindEventBus;
import com.calmetia.univiewkeyboard.databinding.ActivityKbBinding;
import com.calmetia.univiewkeyboard.db.DBHelper;
import com.calmetia.univiewkeyboard.db.table.DeviceInfo;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.login.DeviceLoginBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.mutable.MutableLongBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.TVWallInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.operation.interfaces.RefreshCallback;
import com.calmetia.univiewkeyboard.decoderapp.operation.manager.DeviceManager;
import com.calmetia.univiewkeyboard.decoderapp.operation.manager.NodeDataManager;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.DialogUtil;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.LogUtil;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.ScreenUtil;
import com.calmetia.univiewkeyboard.decoderapp.operation.wrapper.PlayerWrapper;
import com.calmetia.univiewkeyboard.fragement.DisplayControlFragment;
import com.calmetia.univiewkeyboard.fragement.KbLiveFragment;
import com.calmetia.univiewkeyboard.fragement.KbResManageFragment;
import com.calmetia.univiewkeyboard.pop.CommPopupWindow;
import com.calmetia.univiewkeyboard.tools.ApkTool;
import com.calmetia.univiewkeyboard.tools.EventMsg;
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

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @ClassName: KBActivity
 * @Description: 中控首页
 */
@BindEventBus
public class KBActivity extends BaseActivity implements RefreshCallback {

    /**
     * Data-bound views of activity_kb; the nav bar is reached through it, stopAnim checks it for
     * null, and onDestroy unbinds it.
     */
    public ActivityKbBinding mBinding;
    public RelativeLayout kblayout;
    private View mPopupView;
    private CommPopupWindow mPopupWindow;
    private KbLiveFragment mLiveFragment;
    private KbResManageFragment mResManageFragment;
    private DisplayControlFragment mDisplayControlFragment;
    private Animation mRefreshAnim;
    /**
     * Decoder devices loaded by initTvWall and iterated by its background runnable.
     */
    public List<DeviceInfo> decodeDev;

    /**
     * Static, so these metrics are shared by every instance and hold the values from the most
     * recent onCreate.
     */
    public static int mScreenWidth;
    public static int mScreenHeight;
    public static float density;

    /**
     * True while a refresh is running; worker tasks and MyThread read it, and whichever finishes
     * the refresh first sets it back to false.
     */
    private boolean mRefreshTag = false;
    /**
     * Number of device login tasks finished during the current refresh; it is compared with
     * mListCount, the number of devices dispatched.
     */
    private int mRefreshCount = 0;
    private int mListCount = 0;
    /**
     * Page code that decides what the right nav button does: 10 starts a refresh, 30 opens
     * WallAddActivity, and any other value does nothing.
     */
    private int mItemType = 10;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_kb);
        // Sets the content a second time; the activity keeps the layout inflated by this binding
        // call, and kblayout and nav are taken from it.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_kb);
        kblayout = mBinding.kblayout;
        // Extra naming the first page; a null or empty value falls to the live page, and an
        // unrecognised value adds no fragment.
        String gotostr = getIntent().getStringExtra("goto");
        ApkTool.killUNVVIEW(this);
        App.startkeyboardHandle();
        mBinding.nav.navLeftImg.setImageDrawable(getDrawable(R.mipmap.menu));
        mBinding.nav.navRightImg.setImageDrawable(getDrawable(R.mipmap.refresh));
        mBinding.nav.navTitle.setText(getString(R.string.live));
        // A linear interpolator keeps the refresh icon turning at a constant speed instead of
        // easing in and out.
        mRefreshAnim = AnimationUtils.loadAnimation(this, R.anim.refresh_data);
        LinearInterpolator lin = new LinearInterpolator();
        mRefreshAnim.setInterpolator(lin);
        // Stores KBActivity as rebootAnchor under "hardware"; the menu paths that leave this
        // screen overwrite it with HomePageActivity first.
        SPUtil.put(mActivity, "hardware", "rebootAnchor", "KBActivity");
        mScreenWidth = ScreenUtil.getScreenWidth(this);
        mScreenHeight = ScreenUtil.getScreenHeight(this);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        density = dm.density;
        // This transaction is committed only in the live-page branches; startResManage goes
        // through showFragment, which opens its own transaction.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        if (!TextUtils.isEmpty(gotostr)) {
            if (gotostr.equals("KbResManageFragment")) {
                // Passes null because the menu popup has not been inflated yet, and
                // setMenuItemStatus would dereference the null mPopupView.
                startResManage(null);
                LogUtil.printDebug("goto KbResManageFragment");
            } else if (gotostr.equals("KbLiveFragment")) {
                if (mLiveFragment != null) {
                    // Stops any earlier live fragment before a new one replaces it in the
                    // container.
                    mLiveFragment.killStop();
                }
                mLiveFragment = new KbLiveFragment();
                mLiveFragment.setKbActivity(this);
                ft.replace(R.id.kb_main_layout, mLiveFragment);
                ft.commit();
            }

        } else {
            if (mLiveFragment != null) {
                mLiveFragment.killStop();
            }
            mLiveFragment = new KbLiveFragment();
            mLiveFragment.setKbActivity(this);
            ft.replace(R.id.kb_main_layout, mLiveFragment);
            ft.commit();
        }
        // Both nav areas route to onClick, which uses mItemType to choose the right button's
        // action.
        mBinding.nav.navLeftImgLayout.setOnClickListener(this);
        mBinding.nav.navRightImgLayout.setOnClickListener(this);
    }


    /**
     * Back presses are ignored, so the screen can be left only through the menu items that finish
     * it.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the popup before its references are cleared, so the window is not left
        // attached to a destroyed activity.
        dismissPop();
        mRefreshTag = false;
        mPopupView = null;
        mRefreshAnim = null;
        mLiveFragment = null;
        mResManageFragment = null;
        mDisplayControlFragment = null;
        // Clears the static callback so the handler no longer calls into this destroyed activity.
        SdkDevExceptionOrAlarmHandler.setRefreshCallback(null);
        if (mBinding != null)
            mBinding.unbind();
        System.gc();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Live page: highlights the item, restores the live nav bar with title and refresh
            // button, and reuses the cached fragment if there is one.
            case R.id.item1:
                mItemType = 10;
                setMenuItemStatus(v);
                setNavViewStatus(R.string.live, 0,
                        R.mipmap.menu, 0, R.mipmap.refresh, 0);
                if (mLiveFragment == null) {
                    mLiveFragment = new KbLiveFragment();
                    mLiveFragment.setKbActivity(this);
                }
                // Any exception from the fragment transaction is only printed, and the current
                // page stays on screen.
                try {
                    showFragment(mLiveFragment);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Opens SystemActivity with tag=true and finishes, after pointing rebootAnchor back at
            // HomePageActivity.
            case R.id.user_profile:
                SPUtil.put(mActivity, "hardware", "rebootAnchor", "HomePageActivity");
                Intent intent2SysSettings = new Intent(mActivity, SystemActivity.class);
                intent2SysSettings.putExtra("tag", true);
                startActivity(intent2SysSettings);
                finish();
                break;
            case R.id.home:
                dismissPop();
                SPUtil.put(mActivity, "hardware", "rebootAnchor", "HomePageActivity");
                finish();
                break;
            // Items 2 and 4 only change mItemType; with either value the right nav button does
            // nothing.
            case R.id.item2:
                mItemType = 20;
                break;
            case R.id.item3:
                LogUtil.printDebug("DisplayControlActivity started ");
                SPUtil.put(mActivity, "hardware", "rebootAnchor", "HomePageActivity");
                // DisplayControlActivity receives this class's simple name as "tag", then this
                // activity finishes.
                Intent intent3 = new Intent(mActivity, DisplayControlActivity.class);
                intent3.putExtra("tag", this.getClass().getSimpleName());
                startActivity(intent3);
                finish();
                break;
            case R.id.item4:
                mItemType = 40;
                break;
            case R.id.item5:
                startResManage(v);
                break;
            case R.id.nav_left_img_layout:
                showMenuPop();
                break;
            case R.id.nav_right_img_layout:
                if (mItemType == 10) {
                    // Disabling the button blocks a second refresh until stopAnim makes it
                    // clickable again.
                    mBinding.nav.navRightImgLayout.setClickable(false);
                    mBinding.nav.navRightImg.setAnimation(mRefreshAnim);
                    mBinding.nav.navRightImg.startAnimation(mRefreshAnim);
                    mRefreshTag = true;
                    // Registers for onRefreshcallback before the login refresh starts, so a tag-2
                    // result can stop the spin; the timer thread bounds the wait at about 60
                    // seconds.
                    SdkDevExceptionOrAlarmHandler.setRefreshCallback(this);
                    SdkDevExceptionOrAlarmHandler.devLoginRefresh();
                    setTimeOutHandler();
                } else if (mItemType == 30) {
                    startActivity(new Intent(mActivity, WallAddActivity.class));
                }

                break;
        }
    }

    /**
     * Resource-management page; v is null when called from onCreate. The nav passes 0 for the
     * title, so the title shows and the wall list hides, and 8 for the right button, so the add
     * button is hidden.
     */
    private void startResManage(View v) {
        mItemType = 50;
        if (v != null) {
            setMenuItemStatus(v);
        }
        setNavViewStatus(R.string.res_manage, 0,
                R.mipmap.menu, 0, R.mipmap.add3, 8);
        if (mResManageFragment == null) {
            mResManageFragment = new KbResManageFragment();
        }
        showFragment(mResManageFragment);
    }

    /**
     * Runs on the main thread. For 40964 the payload must be an Integer; a null payload throws
     * when it is unboxed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMsg ev) {
        switch (ev.getTag()) {
            case 40964:
                int devLoginRet = (Integer) ev.getO();
                // A zero login result switches the nav to the wall list (title hidden with 8) with
                // a visible add button, then closes the progress dialog.
                if (devLoginRet == 0) {
                    setNavViewStatus(R.string.add_wall, 8,
                            R.mipmap.menu, 0, R.mipmap.add3, 0);
                    DialogUtil.dismissDeviceLoginProgressDialog();
                } else {
                    // 11201 shows the password-error toast; every other non-zero result shows the
                    // generic login error.
                    if (devLoginRet == 11201) {
                        ToastUtil.showToastOnTaskThread(mActivity, R.string.pwd_err);
                    } else {
                        ToastUtil.showToastOnTaskThread(mActivity, R.string.login_device_error);
                    }
                }
                break;
            case 40970:
                // 40970 reloads node data; as the last case, the missing break has no effect.
                NodeDataManager.getInstance().refreshData();
        }
    }

    private void showMenuPop() {
        // The popup is built once and cached; dismissPop sets it to null, so the next call
        // rebuilds it and restores only the item5 highlight, when mItemType is 50.
        if (mPopupWindow == null) {
            mPopupView = getLayoutInflater().inflate(R.layout.pop_kb_menu, null);
            mPopupView.findViewById(R.id.item1).setOnClickListener(this);
            mPopupView.findViewById(R.id.item2).setOnClickListener(this);
            mPopupView.findViewById(R.id.item3).setOnClickListener(this);
            mPopupView.findViewById(R.id.item4).setOnClickListener(this);
            mPopupView.findViewById(R.id.item5).setOnClickListener(this);
            mPopupView.findViewById(R.id.home).setOnClickListener(this);
            mPopupView.findViewById(R.id.user_profile).setOnClickListener(this);
            if (mItemType == 50) {
                setMenuItemStatus(mPopupView.findViewById(R.id.item5));
            }

            mPopupWindow = new CommPopupWindow.Builder(this)
                    .setContentView(mPopupView)
                    .setBackgroundAlpha(1.0f)
                    .setOutsideTouchable(true)
                    .setWidthAndHeight(320, ViewGroup.LayoutParams.MATCH_PARENT)
                    .setAnimStyle(R.style.AnimationLeftFade)
                    .create();
        }

        // Shown at the left edge of the root view, 320 wide and full height, with a left fade
        // animation.
        mPopupWindow.showAtLocation(mBinding.getRoot(), Gravity.START, 0, 0);
    }

    private void dismissPop() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    /**
     * Replaces the container's fragment and hides the popup without releasing it, so reopening the
     * menu keeps its highlight state.
     */
    private void showFragment(Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.kb_main_layout, fragment);
        ft.commit();
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }

    }

    /**
     * Requires mPopupView to be inflated. It resets all five items to col1 and then marks the
     * chosen one with col13; a null view leaves none highlighted.
     */
    private void setMenuItemStatus(View view) {
        mPopupView.findViewById(R.id.item1).setBackground(getDrawable(R.color.col1));
        mPopupView.findViewById(R.id.item2).setBackground(getDrawable(R.color.col1));
        mPopupView.findViewById(R.id.item3).setBackground(getDrawable(R.color.col1));
        mPopupView.findViewById(R.id.item4).setBackground(getDrawable(R.color.col1));
        mPopupView.findViewById(R.id.item5).setBackground(getDrawable(R.color.col1));
        if (view != null) {
            view.setBackground(getDrawable(R.color.col13));
        }
    }

    /**
     * Visibility arguments are View constants: 0 is VISIBLE and 8 is GONE. The title and the wall
     * list are exclusive: passing 0 shows the title and hides the list, and passing 8 does the
     * reverse.
     */
    private void setNavViewStatus(int navTitle, int navTitleVisibility, int navLeftImgSrc,
                                  int leftImgLayoutVisibility, int navRightImgSrc,
                                  int rightImgLayoutVisibility) {

        mBinding.nav.navTitle.setText(navTitle);
        mBinding.nav.navLeftImg.setImageResource(navLeftImgSrc);
        mBinding.nav.navRightImg.setImageResource(navRightImgSrc);
        mBinding.nav.navTitle.setVisibility(navTitleVisibility);
        if (navTitleVisibility == 0) {
            mBinding.nav.wallList.setVisibility(8);
        } else {
            mBinding.nav.wallList.setVisibility(0);
        }
        mBinding.nav.navLeftImgLayout.setVisibility(leftImgLayoutVisibility);
        mBinding.nav.navRightImgLayout.setVisibility(rightImgLayoutVisibility);
    }


    /**
     * Tries each decoder device on a background thread. A non-zero loginLocal result skips the
     * device; the first device whose TV wall list is non-empty is logged in through DeviceManager
     * with mode 1, and the loop stops.
     */
    @Deprecated
    private void initTvWall() {
        decodeDev = DBHelper.getDecodeDeviceInfoList();
        LogUtil.printDebug("initTvWall decodeDev.size() " + decodeDev.size());
        if (decodeDev.size() > 0) {
            DialogUtil.showDeviceLoginProgressDialog(mActivity, getString(R.string.waiting));
            BackstageThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    int resCnt = -1;
                    MutableLongBean mHandle = new MutableLongBean(-1L);
                    ArrayList<TVWallInfoBean> list = new ArrayList<>();
                    PlayerWrapper player = new PlayerWrapper();
                    for (DeviceInfo di : decodeDev) {
                        DeviceLoginBean loginBean = DeviceManager.getInstance().createLoginBean(di);
                        resCnt = player.loginLocal(loginBean, mHandle);
                        if (resCnt != 0) {
                            continue;
                        }
                        player.GetTVWallList(mHandle.getValue(), list);
                        resCnt = list.size();
                        if (resCnt > 0) {
                            DeviceManager.getInstance().loginDevice(loginBean, 1);
                            break;
                        }
                    }
                    DialogUtil.dismissDeviceLoginProgressDialog();
                    // resCnt holds the last device's wall count, or the last login result if that
                    // login failed; WallAddActivity opens only when it is zero or negative.
                    if (resCnt <= 0) {
                        startActivity(new Intent(mActivity, WallAddActivity.class));
                    }
                }
            });

        } else {
            ToastUtil.showToastOnTaskThread(mActivity, getString(R.string.no_decoder));
        }
    }

    @Deprecated
    private void refreshLiveListData() {
        List<DeviceInfo> deviceInfoList = DBHelper.getDeviceInfoList();
        // mListCount is set before any task is dispatched, so each finished task can tell whether
        // it is the last. With 3 devices, the third finished task ends the refresh.
        mListCount = deviceInfoList.size();
        Log.e(TAG, "----mListCount:" + mListCount);
        for (DeviceInfo deviceInfo : deviceInfoList) {
            refreshDevList(deviceInfo);
        }

    }

    /**
     * Wraps the login-and-query work in a FutureTask run on the shared pool; its 0 or 1 result is
     * not read here.
     */
    private void refreshDevList(DeviceInfo bean) {

        Callable<Integer> callable = new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                ArrayList<NETDEV_VIDEO_CHL_DETAIL_INFO_EX_S> videoChlList = new ArrayList<NETDEV_VIDEO_CHL_DETAIL_INFO_EX_S>();
                NETDEV_DEVICE_INFO_S deviceInfo = new NETDEV_DEVICE_INFO_S();
                // A returned id of 0 is handled as a failed login below.
                long devLoginId = NetDEVSDK.NETDEV_JniLogin(bean.ip,
                        bean.port, bean.userName, bean.pwd, deviceInfo);
                Log.e(TAG, "refreshDevList ip:" + bean.ip + ", devLoginId:" + devLoginId);
                // Checked again under the activity lock so only one task can see the count reach
                // mListCount and stop the spin. Tasks are counted whether their login succeeded or
                // not.
                if (mRefreshTag) {
                    synchronized (KBActivity.this) {
                        if (mRefreshTag) {
                            mRefreshCount += 1;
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

                ContentValues values = new ContentValues();
                // Failed login: the device is stored with login id 0 and status 0, and devType 101
                // or above also sets its channel status to 0.
                if (devLoginId == 0) {
                    values.put("userLoginId", 0);
                    values.put("devStatus", 0);
                    DBHelper.updateDeviceInfo(values, bean.id);
                    if (bean.getDevType() >= 101) {
                        DBHelper.updateVideoChlStatusByDevId(0, bean.id);
                    }
                    return 0;
                }


                // Successful login for devType 101 or above sets the channel status to 1 before
                // the channel query.
                if (bean.getDevType() >= 101) {
                    DBHelper.updateVideoChlStatusByDevId(1, bean.id);
                }

                // Queries up to 128 channels into videoChlList.
                NetDEVSDK.NETDEV_QueryVideoChlDetailListExJani(devLoginId,
                        new MutableInteger(128), videoChlList);

                // count channels whose status is below 2
                int count = 0;
                for (NETDEV_VIDEO_CHL_DETAIL_INFO_EX_S s : videoChlList) {
                    if (s.enStatus < 2) {
                        count++;
                    }
                }
                LogUtil.print("refreshDevList QueryVideoChl: " + bean.ip + " type " + bean.getDevType()
                        + " channelNum " + bean.channelNum
                        + " size " + count);
                // Types 101 and above store channelNum even when it is zero, and save the whole
                // channel list. Other types update only when count > 0, taking id, PTZ and stream
                // count from element 0. Example: statuses 0 and 3 give count 1, with the fields
                // read from the first channel.
                if (bean.getDevType() >= 101) {
                    Log.e(TAG, "devLoginCheck ip: " + bean.ip + ", size: " + count);
                    values.put("channelNum", count);
                    DBHelper.addOrUpdateVideoChlInfo(bean.id, bean.devName, videoChlList);
                } else if (count > 0) {
                    values.put("channelNum", count);
                    values.put("devDwChlId", videoChlList.get(0).dwChannelID);
                    values.put("ptzSupported", videoChlList.get(0).bPtzSupported);
                    values.put("streamNum", videoChlList.get(0).dwStreamNum);
                }
                // Marks the device online with its login id, posts event 3005 so listeners reload,
                // and subscribes to alerts for this login.
                values.put("userLoginId", devLoginId);
                values.put("devStatus", 1);
                DBHelper.updateDeviceInfo(values, bean.id);
                EventBusUtil.post(new EventMsg(3005));
                SdkDevExceptionOrAlarmHandler.registerAlertSubscribe(devLoginId);
                return 1;
            }
        };
        FutureTask<Integer> futureTask = new FutureTask<Integer>(callable);
        ThreadPoolUtil.execute(futureTask);
    }

    /**
     * Polls once a second while mRefreshTag is true. count starts at 60 and loses one per tick,
     * and the tick after it reaches 0 clears the shared counters and stops the spin, about 61
     * seconds in all. A cleared reference makes get() return null; the resulting exception is
     * caught and the thread ends.
     */
    private static class MyThread extends Thread {
        private int count = 60;
        private final SoftReference<KBActivity> weakRef;

        MyThread(KBActivity activity) {
            weakRef = new SoftReference<>(activity);
        }

        @Override
        public void run() {
            try {
                while (weakRef.get().mRefreshTag) {
                    sleep(1000);
                    if (count > 0) {
                        count--;
                        Log.e("KBActivity", "timing count:" + count);
                    } else {
                        weakRef.get().mRefreshTag = false;
                        weakRef.get().mRefreshCount = 0;
                        weakRef.get().mListCount = 0;
                        weakRef.get().stopAnim();
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Each refresh click starts a new timer thread. stopAnim does not clear mRefreshTag, so a
     * timer keeps counting after a tag-2 stop until its ticks run out or a task clears the flag.
     */
    private void setTimeOutHandler() {
        new MyThread(this).start();
    }

    /**
     * Callers include worker threads, so the view changes are posted to the UI thread. Event 3005
     * is posted there too, even when the refresh timed out.
     */
    public void stopAnim() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBinding != null) {
                    mBinding.nav.navRightImg.clearAnimation();
                    mBinding.nav.navRightImgLayout.setClickable(true);
                    EventBusUtil.post(new EventMsg(3005));
                }
            }
        });
    }

    /**
     * Only tag 2 is handled; it ends the spin without changing the refresh counters.
     */
    @Override
    public void onRefreshcallback(int tag, String info) {
        LogUtil.printDebug("onRefreshcallback tag " + tag);
        switch (tag) {
            case 2:
                stopAnim();
                break;
        }

    }
}
