/*
 * Manages the lists of encoder devices, decoder devices and polling plans kept in the local
 * database. It switches between the three with dev_res_type and filters each with its own saved
 * search text. Buttons and row menus open dialogs that add, edit or delete rows; after a device
 * row is saved, devLoginCheck logs in through NetDEVSDK on a pool thread, writes login id, status,
 * type and channels back, and posts REFRESH_DEV_LIST so the main thread reloads the list.
 * Polling-plan saves and deletes also rebuild or remove a stored SequenceResDeTailInfo and, on
 * background threads, push the change to decoders that initTestDevLoginId logged in. MyHandler is
 * the one path from worker threads back to the UI and is nulled in onDestroy, so every worker
 * checks it before posting.
 */
package com.calmetia.univiewkeyboard.fragement;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calmetia.univiewkeyboard.App;
import com.calmetia.univiewkeyboard.BaseFragment;
import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.adapter.AutoSearchAdapter;
import com.calmetia.univiewkeyboard.adapter.Comm.CommSimpleAdapter;
import com.calmetia.univiewkeyboard.adapter.Comm.ViewHolder;
import com.calmetia.univiewkeyboard.adapter.DeviceAdapter;
import com.calmetia.univiewkeyboard.adapter.PollResAdapter;
import com.calmetia.univiewkeyboard.adapter.PollResEditModelAdapter;
import com.calmetia.univiewkeyboard.adapter.TreeAdapter;
import com.calmetia.univiewkeyboard.adapter.VideoChlAdapter;
import com.calmetia.univiewkeyboard.annotation.BindEventBus;
import com.calmetia.univiewkeyboard.databinding.FragmentKbResManageBinding;
import com.calmetia.univiewkeyboard.db.DBHelper;
import com.calmetia.univiewkeyboard.db.DBORMTool;
import com.calmetia.univiewkeyboard.db.table.DeviceInfo;
import com.calmetia.univiewkeyboard.db.table.MidTable;
import com.calmetia.univiewkeyboard.db.table.PollResource;
import com.calmetia.univiewkeyboard.db.table.VideoChannel;
import com.calmetia.univiewkeyboard.decoderapp.elyt.bean.VideoSourcesInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.login.DeviceLoginBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.mutable.MutableLongBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.SequenceExt;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.SequenceResDeTailInfo;
import com.calmetia.univiewkeyboard.decoderapp.operation.interfaces.RefreshCallback;
import com.calmetia.univiewkeyboard.decoderapp.operation.manager.DeviceManager;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.DialogUtil;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.LogUtil;
import com.calmetia.univiewkeyboard.decoderapp.operation.wrapper.PlayerWrapper;
import com.calmetia.univiewkeyboard.dialog.base.CommDialog;
import com.calmetia.univiewkeyboard.entity.LivePlayBean;
import com.calmetia.univiewkeyboard.entity.PollResBean;
import com.calmetia.univiewkeyboard.entity.PollResPlayBean;
import com.calmetia.univiewkeyboard.entity.SearchDevInfoBean;
import com.calmetia.univiewkeyboard.entity.TreePointBean;
import com.calmetia.univiewkeyboard.entity.VideoChlBean;
import com.calmetia.univiewkeyboard.kb.JoystickHandle;
import com.calmetia.univiewkeyboard.kb.KbHandle;
import com.calmetia.univiewkeyboard.pop.CommPopupWindow;
import com.calmetia.univiewkeyboard.tools.EventMsg;
import com.calmetia.univiewkeyboard.tools.MyTools;
import com.calmetia.univiewkeyboard.tools.SdkDevExceptionOrAlarmHandler;
import com.calmetia.univiewkeyboard.utils.EventBusUtil;
import com.calmetia.univiewkeyboard.utils.NetUtil;
import com.calmetia.univiewkeyboard.utils.SPUtil;
import com.calmetia.univiewkeyboard.utils.ThreadPoolUtil;
import com.calmetia.univiewkeyboard.utils.ToastUtil;
import com.calmetia.univiewkeyboard.utils.Utils;
import com.sdk.MutableInteger;
import com.sdk.NETDEV_DEVICE_INFO_S;
import com.sdk.NETDEV_DISCOVERY_CALLBACK_PF;
import com.sdk.NETDEV_DISCOVERY_DEVINFO_S;
import com.sdk.NETDEV_VIDEO_CHL_DETAIL_INFO_EX_S;
import com.sdk.NetDEVSDK;

import java.lang.ref.SoftReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

/**
 * Receives EventMsg posts in onEvent and hardware-keyboard codes in onCallback, and is the focus
 * listener for the main search box.
 */
@BindEventBus
public class KbResManageFragment extends BaseFragment implements View.OnFocusChangeListener {

    /**
     * What codes handled by MyHandler. REFRESH_DEV_LIST reloads the current device list,
     * REFRESH_POLL_LIST the plans, SWIPE_REFRESH updates only the device adapter,
     * SWIPE_REFRESH_COMPLETE ends the pull-to-refresh spinner, and FUZZY_QUERY applies the search
     * box text. The _Edit and _Add codes close the waiting dialog after a plan's background work;
     * code 8 is posted by executeSearch as a bare number.
     */
    private static final int REFRESH_DEV_LIST = 1;
    private static final int REFRESH_POLL_LIST = 2;
    private static final int SWIPE_REFRESH = 3;
    private static final int SWIPE_REFRESH_COMPLETE = 4;
    private static final int FUZZY_QUERY = 5;
    private static final int REFRESH_POLL_LIST_Edit = 6;
    private static final int REFRESH_POLL_LIST_Add = 7;

    private FragmentKbResManageBinding mBinding;
    /**
     * Main-thread handler built in initFragmnetHandler. It is volatile because pool threads and
     * plain threads read it to post results, and onDestroy sets it to null so late workers skip
     * posting.
     */
    private volatile Handler MyHandler;
    private List<DeviceInfo> mEnDevInfoList, mDeDevInfoList;
    private List<PollResBean> mPollResList;
    private DeviceAdapter mDeviceAdapter;
    private PollResAdapter mPollResAdapter;
    /**
     * Cleared in onDestroy; the MyThread watchdog keeps looping only while it stays true.
     */
    private boolean mAllThreadSwitch = true;
    /**
     * Read at the moment a handler message, clear, add, delete or fuzzyQuery runs, not when a
     * dialog was opened, so switching tabs changes which branch a pending action takes.
     */
    private int dev_res_type = 0;//0:encode  1:decode  2:pollres
    /**
     * Select-all toggle of the channel picker: 0 means the next press selects every node, 1 means
     * it deselects them; it persists across picker dialogs.
     */
    private int mVideoChlSelectTag = 0;
    /**
     * Pull-to-refresh bookkeeping: mListCount is the number of online devices whose channel query
     * was started, mRefreshCount the number finished. When they meet, the spinner is stopped.
     */
    private int mRefreshCount = 0, mListCount = 0;
    /**
     * Static, so it outlives one fragment instance. The SDK discovery callback appends to it,
     * executeSearch and initGlobalVar replace it with a new list, and onStop clears it and sets it
     * to null.
     */
    private static List<NETDEV_DISCOVERY_DEVINFO_S> discoveryDevicegetList;
    /**
     * Channels of the polling plan being created or edited. The add-plan dialog, the edit dialog
     * and the channel picker all share it, and showEditPollResDialog replaces it outright.
     */
    private List<VideoChlBean> chlInfoList;
    private CommSimpleAdapter<VideoChlBean> mAddedPollResAdapter;
    private List<TreePointBean> mTreeList;
    /**
     * Tree index built by DBHelper from mTreeList. IdentityHashMap compares keys by reference, not
     * by string equality.
     */
    private IdentityHashMap<String, TreePointBean> mTreeMap;
    private PollResEditModelAdapter mEditPollResAdapter;
    /**
     * Channels removed by the latest press of the delete button in the edit-plan dialog. Their
     * rows are deleted when REFRESH_POLL_LIST_Edit is handled.
     */
    private List<VideoChlBean> mDelList;
    /**
     * One saved filter per mode, so switching tabs puts each mode's own search text back into the
     * box.
     */
    private String searchEnDevStr = "", searchDeDevStr = "", searchPollStr = "";
    private PlayerWrapper playerWrapper = new PlayerWrapper();
    private Gson mgson = new Gson();
    private boolean isStop = false;
    private int SearchType = 0;
    private ExecutorService executorService = null;
    /**
     * Cached copy of the saved live-play slots. getLiveSP loads it on first use and each delete or
     * clear writes it back after changing it.
     */
    private LivePlayBean[] mLiveBean;
    /**
     * Decoders that initTestDevLoginId logged in successfully, each carrying its login id;
     * getDevLoginId searches this list.
     */
    private List<DeviceInfo> mDecodeDevList = new ArrayList<>();
    /**
     * Set once any decoder login in initTestDevLoginId succeeds. Background sync threads then wait
     * 3 s instead of 5 s before using login ids.
     */
    boolean isInitDeviceLogind = false;

    /**
     * Creates MyHandler on the main looper. Every message, whichever thread posted it, then runs
     * on the UI thread, where list adapters and dialogs may be touched.
     */
    private void initFragmnetHandler() {
        MyHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Skips a message that arrives after onDestroy has nulled the field.
                if (MyHandler == null) {
                    return;
                }
                switch (msg.what) {
                    case REFRESH_DEV_LIST:
                        // Any mode other than 0 reloads the decoder list with that mode's saved
                        // search text. The reload fills the list the adapter already holds, so
                        // notifying is enough.
                        if (dev_res_type == 0) {
                            getEnDevInfoList(searchEnDevStr);
                        } else {
                            getDeDevInfoList(searchDeDevStr);
                        }
                        if (mDeviceAdapter != null) {
                            mDeviceAdapter.notifyDataSetChanged();
                        }
                        break;
                    case REFRESH_POLL_LIST:
                        // Reloads into the same list object the plan adapter holds, so
                        // notifyDataSetChanged is enough to show it.
                        getPollResList(searchPollStr);
                        if (mPollResAdapter != null) {
                            mPollResAdapter.notifyDataSetChanged();
                        }
                        break;
                    case SWIPE_REFRESH:
                        if (mDeviceAdapter != null) {
                            mDeviceAdapter.notifyDataSetChanged();
                        }
                        break;
                    case SWIPE_REFRESH_COMPLETE:
                        // Ends the pull-to-refresh spinner. It is posted when all channel queries
                        // finish, when MyThread times out, or when Refreshlister receives tag 2.
                        if (mBinding.swipeRl != null) mBinding.swipeRl.setRefreshing(false);
                        ToastUtil.showToastOnTaskThread(mActivity, getString(R.string.refresh_complete));
                    case FUZZY_QUERY:
                        fuzzyQuery();
                        break;
                    case REFRESH_POLL_LIST_Edit:
                        // Posted by the edit-plan thread after its device sync. Only now are the
                        // removed channels' rows deleted and the waiting dialog closed.
                        if (mDelList.size() > 0) DBHelper.deletePollResVideoChlData(mDelList);
                        DialogUtil.dismissDeviceLoginProgressDialog();
                        break;
                    case REFRESH_POLL_LIST_Add:
                        // Posted by the add-plan thread once the sequence record is stored
                        // locally.
                        DialogUtil.dismissDeviceLoginProgressDialog();
                        break;
                    // Posted by executeSearch 5 s after discovery starts. Whatever the callback
                    // collected by then becomes the result list, and the loading dialog closes.
                    case 8:
                        initAutoSearch(SearchType);
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        break;
                }
                super.handleMessage(msg);
            }
        };
        LogUtil.printDebug("initFragmnetHandler MyHandler is null " + (MyHandler == null));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Detaches the SDK discovery callback and drops the shared result list, so nothing is
        // recorded while the fragment is stopped; onViewCreated registers the callback again.
        isStop = true;
        NetDEVSDK.NETDEV_SetDiscoveryCallBack(null);
        LogUtil.printDebug("NETDEV_SetDiscoveryCallBack null stop");
        if (discoveryDevicegetList != null) {
            discoveryDevicegetList.clear();
            discoveryDevicegetList = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_kb_res_manage,
                container, false);
        mBinding.setItem(this);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isStop = false;
        initGlobalVar();
        encodeClick();//初始化显示编码器资源
        //Discovery Device
        NetDEVSDK.NETDEV_SetDiscoveryCallBack(new NETDEV_DISCOVERY_CALLBACK_PF() {
            @Override
            public void invoke(NETDEV_DISCOVERY_DEVINFO_S stDevInfo) {
                // The SDK reports this type with code 301. It is rewritten to 5 before
                // de-duplication, so initAutoSearch, which splits at 200, treats it as below 200
                // and lists it on the encoder tab.
                if (stDevInfo.enDevType == 301) {//NETDEV_DTYPE_DC
                    LogUtil.print("Discovery NETDEV_DTYPE_DC dwDevType " + stDevInfo.enDevType);
                    stDevInfo.enDevType = 5;
                }
                // Discovery can report the same device more than once. Only the first report with
                // a given serial, address and name is kept.
                boolean isSameDev = isSameDev(stDevInfo);
                if (!isSameDev) discoveryDevicegetList.add(stDevInfo);
                LogUtil.printDebug("DISCOVERY invoke DEVICE: " + stDevInfo.szDevAddr + " SN："
                        + stDevInfo.szDevSerailNum + " json: \n " + mgson.toJson(stDevInfo)
                        + " lsize " + discoveryDevicegetList.size());
            }
        });

        // The clear and add buttons go to this fragment's onClick. The search close button's
        // listener set here is replaced further down by a dedicated one.
        mBinding.clear.setOnClickListener(this);
        mBinding.add.setOnClickListener(this);
        //初始化搜索控件
        mBinding.search.searchEt.setHint(getString(R.string.please_key_word));
        mBinding.search.searchEt.setOnFocusChangeListener(this);
        mBinding.search.searchCloseBtn.setOnClickListener(this);
        // Hides the soft keyboard on search or next. Returning false leaves the input method's
        // default handling in place; the query itself runs from the text watcher, not from here.
        mBinding.search.searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Log.e(TAG, "searchEt---onEditorAction() actionId=" + actionId);
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_NEXT) {
                    InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mActivity.getWindow().getDecorView().getWindowToken(), 0); //强制隐藏键盘
                }
                return false;
            }
        });
        mBinding.search.searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Swaps the search icon for the close button once any non-blank text is present,
                // and back again when the text is blank.
                int len = s.toString().trim().length();
                if (len > 0) {
                    mBinding.search.searchCloseBtn.setVisibility(View.VISIBLE);
                    mBinding.search.searchImgBtn.setVisibility(View.GONE);
                } else {
                    mBinding.search.searchCloseBtn.setVisibility(View.GONE);
                    mBinding.search.searchImgBtn.setVisibility(View.VISIBLE);
                }
                // Debounce: each change cancels the pending query and schedules a new one, so only
                // text left unchanged for 500 ms is queried. Deleting a lone final character
                // (before 1, count 0, length 0) still schedules one so the unfiltered list
                // returns. Example: 'ab' to 'a' queries 'a', then 'a' to '' queries with empty
                // text. An edit that removes several characters at once and leaves the box blank
                // meets neither condition.
                MyHandler.removeMessages(FUZZY_QUERY);
                if (len > 0 || (before == 1 && count == 0)) {
                    MyHandler.sendEmptyMessageDelayed(FUZZY_QUERY, 500);//500ms react,reduce database query
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mBinding.search.searchCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forgets only the current mode's filter, then empties the box, which in turn runs
                // the text watcher.
                if (dev_res_type == 0) {
                    searchEnDevStr = "";
                } else if (dev_res_type == 1) {
                    searchDeDevStr = "";
                } else {
                    searchPollStr = "";//pollres
                }
                mBinding.search.searchEt.setText("");
            }
        });
    }

    /**
     * Builds a key from serial, address and name and compares it with every stored entry. It
     * returns true on the first match, and false when nothing matches or the list is null after
     * onStop. Example: the same serial and address under a new name counts as a different device.
     */
    private boolean isSameDev(NETDEV_DISCOVERY_DEVINFO_S stDevInfo) {
        boolean isSame = false;
        if (discoveryDevicegetList != null) {
            String putkey = stDevInfo.szDevSerailNum + "_ip" + stDevInfo.szDevAddr
                    + "_name" + stDevInfo.szDevName;
            String putkey2;
            for (int i = 0; i < discoveryDevicegetList.size(); i++) {
                NETDEV_DISCOVERY_DEVINFO_S stDevInfo2 = discoveryDevicegetList.get(i);
                putkey2 = stDevInfo2.szDevSerailNum + "_ip" + stDevInfo2.szDevAddr
                        + "_name" + stDevInfo2.szDevName;
                if (putkey.equals(putkey2)) {
                    return true;
                }
            }
        }
        return isSame;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sends hardware keyboard input to onCallback. Set on resume, after the live page this one
        // replaced has cleared the callback in its teardown; onDestroy sets it back to null.
        App.setkeyboardHandleCallback(this);
        //清除上次的搜索
        searchEnDevStr = "";
        searchDeDevStr = "";
        searchPollStr = "";
        // Setting the text fires the search watcher exactly as a user edit would.
        mBinding.search.searchEt.setText("");
    }

    @Override
    public void onDestroy() {
        // Teardown order: stop the watchdog loop, drop queued messages, then null MyHandler so
        // pool threads still running devLoginCheck or updateDevChlInfo find it null and skip
        // posting. The discovery executor is shut down last, and a failure there is only logged.
        super.onDestroy();
        App.setkeyboardHandleCallback(null);
        mAllThreadSwitch = false;
        MyHandler.removeCallbacksAndMessages(null);
        MyHandler = null;
        if (mBinding != null) mBinding.unbind();
        try {
            if (executorService != null) executorService.shutdown();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // On both device tabs add opens the device add popup; on the plan tab it opens the
        // new-plan dialog.
        int id = v.getId();
        if (id == R.id.clear) {//清空
            showClearTips();
        } else if (id == R.id.add) {//添加资源
            if (dev_res_type == 0 || dev_res_type == 1) {
                showAddPop();
            } else {
                showAddPollResDialog();
            }
        }
    }

    /**
     * Creates fresh collections for each view creation. MyHandler is created last and must exist
     * before any later method posts to it.
     */
    private void initGlobalVar() {
        discoveryDevicegetList = new ArrayList<>();
        mTreeList = new ArrayList<>();
        mTreeMap = new IdentityHashMap<>();
        mDelList = new ArrayList<>();
        mEnDevInfoList = new ArrayList<>();
        mDeDevInfoList = new ArrayList<>();
        mPollResList = new ArrayList<>();
        mSearchDevList = new LinkedList<>();
        mSearchDevInfoBeanList = new ArrayList<>();
        chlInfoList = new ArrayList<>();

        initFragmnetHandler();
    }

    /**
     * 初始化设备列表页面
     */
    private void initDevList() {
        // Reloads the current mode's list and builds a new adapter over that very list object.
        // Later get*DevInfoList calls refresh it in place, and a row tap opens the edit/delete
        // menu for that device.
        if (dev_res_type == 0) {
            getEnDevInfoList(searchEnDevStr);
            mDeviceAdapter = new DeviceAdapter(mActivity, R.layout.item_res, mEnDevInfoList);//encoder
        } else {
            getDeDevInfoList(searchDeDevStr);
            mDeviceAdapter = new DeviceAdapter(mActivity, R.layout.item_res, mDeDevInfoList);//decoder
        }
        mBinding.devList.setAdapter(mDeviceAdapter);
        mDeviceAdapter.setItemOnClickListener(new CommSimpleAdapter.ItemOnClickListener<DeviceInfo>() {
            @Override
            public void itemOnClick(View v, DeviceInfo bean) {
                showDevEditPop(v, bean);
            }
        });
        //下拉刷新
        mBinding.swipeRl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Starts one channel query per online device (devStatus 1) and counts it in
                // mListCount; each finished query raises mRefreshCount in updateDevChlInfo. With
                // no online devices nothing is counted, and the spinner then ends through
                // Refreshlister or the MyThread timeout.
                mRefreshCount = 0;
                mListCount = 0;
                List<DeviceInfo> list;
                if (dev_res_type == 0) {
                    list = mEnDevInfoList;
                } else {
                    list = mDeDevInfoList;
                }
                for (DeviceInfo info : list) {
                    if (info.devStatus == 1) {
                        mListCount++;
                        updateDevChlInfo(info.userLoginId, info.ip, info.id, info.devName, info.getDevType());
                    }
                }
                // Also asks the alarm handler to log devices in again, decoders or encoders by
                // tab. Its tag 2 callback ends the spinner.
                SdkDevExceptionOrAlarmHandler.setRefreshCallback(new Refreshlister());
                if (dev_res_type == 1) {
                    SdkDevExceptionOrAlarmHandler.devLoginDecRefresh();//decode
                } else {
                    SdkDevExceptionOrAlarmHandler.devLoginRefresh();//encode
                }
                // Starts the watchdog that stops the spinner after about a minute if nothing else
                // has.
                setTimeOutHandler();
            }
        });
        mBinding.swipeRl.setColorSchemeResources(R.color.col3, R.color.col7, R.color.col8, R.color.col11, R.color.colorPrimaryDark);
    }

    /**
     * 初始化轮询预案
     */
    private void initPollResList() {
        // Loads plans with the saved plan filter and binds a new adapter over mPollResList. A row
        // tap opens the plan's edit/delete menu.
        getPollResList(searchPollStr);
        mPollResAdapter = new PollResAdapter(mActivity, R.layout.item_res, mPollResList);
        mBinding.pollList.setAdapter(mPollResAdapter);
        mPollResAdapter.setItemOnClickListener(new CommSimpleAdapter.ItemOnClickListener<PollResBean>() {
            @Override
            public void itemOnClick(View v, PollResBean bean) {
                showPollResEditPop(v, bean);
            }
        });
    }

    /**
     * 获取编码器设备列表
     */
    private void getEnDevInfoList(String keyword) {
        //刷新编码器设备列表
        mEnDevInfoList.clear();
        // Clears and refills the list in place rather than replacing it, because mDeviceAdapter
        // keeps a reference to this list. An empty or null keyword loads every encoder.
        if (TextUtils.isEmpty(keyword))
            mEnDevInfoList.addAll(DBHelper.getDeviceInfoList());
        else
            mEnDevInfoList.addAll(DBHelper.getDeviceInfoList(keyword));
    }

    /**
     * 获取解码器设备列表
     */
    private void getDeDevInfoList(String keyword) {
        //刷新解码器设备列表
        mDeDevInfoList.clear();
        // Same in-place refill for decoders; an empty or null keyword loads them all.
        if (TextUtils.isEmpty(keyword))
            mDeDevInfoList.addAll(DBHelper.getDecodeDeviceInfoList());
        else
            mDeDevInfoList.addAll(DBHelper.getDecodeDeviceInfoList(keyword));
    }

    /**
     * 获取轮训预案列表
     */
    private void getPollResList(String keyword) {
        //刷新
        mPollResList.clear();
        // Same in-place refill for plans, which mPollResAdapter holds by reference.
        if (TextUtils.isEmpty(keyword))
            mPollResList.addAll(DBHelper.getPollResList());
        else
            mPollResList.addAll(DBHelper.getPollResList(keyword));
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Parks the hint in the view's tag while the box has focus, so the empty box shows no
        // hint, and restores it on blur. If the tag was never set, the hint stays empty.
        int id = v.getId();
        if (id == R.id.search_et) {
            if (hasFocus) {
                mBinding.search.searchEt.setTag(mBinding.search.searchEt.getHint().toString());
                mBinding.search.searchEt.setHint("");
            } else {
                if (mBinding.search.searchEt.getTag() != null)
                    mBinding.search.searchEt.setHint(mBinding.search.searchEt.getTag().toString());
            }
        }
    }

    /**
     * 编码器资源
     */
    public void encodeClick() {
        // The mode is set first because setText triggers the watcher, whose delayed query reads
        // dev_res_type. The device list is then shown and rebuilt for encoders, and the encoder
        // tab is highlighted.
        dev_res_type = 0;
        mBinding.search.searchEt.setText(searchEnDevStr);//设置编码页面输入框内容
        mBinding.swipeRl.setVisibility(View.VISIBLE);
        mBinding.pollList.setVisibility(View.GONE);
        mBinding.enDev.setBackground(mActivity.getDrawable(R.color.col13));
        mBinding.deDev.setBackground(mActivity.getDrawable(R.color.col1));
        mBinding.pollRes.setBackground(mActivity.getDrawable(R.color.col1));
        initDevList();//初始化显示编码器资源列表数据
    }

    /**
     * 解码器资源
     */
    public void decodeClick() {
        // Same switch for decoders: the mode and the decoder filter first, then the shared device
        // list rebuilt over mDeDevInfoList.
        dev_res_type = 1;//更新tag
        mBinding.search.searchEt.setText(searchDeDevStr);//设置解码页面输入框内容
        mBinding.swipeRl.setVisibility(View.VISIBLE);
        mBinding.pollList.setVisibility(View.GONE);
        mBinding.enDev.setBackground(mActivity.getDrawable(R.color.col1));
        mBinding.deDev.setBackground(mActivity.getDrawable(R.color.col13));
        mBinding.pollRes.setBackground(mActivity.getDrawable(R.color.col1));
        initDevList();//初始化显示解码器资源列表数据
    }

    /**
     * 轮询预案
     */
    public void pollClick() {
        // The plan list adapter is only created here, so fuzzyQuery in plan mode depends on this
        // method having run.
        dev_res_type = 2;//更新tag
        mBinding.search.searchEt.setText(searchPollStr);//设置轮询页面输入框内容
        mBinding.swipeRl.setVisibility(View.GONE);
        mBinding.pollList.setVisibility(View.VISIBLE);
        mBinding.enDev.setBackground(mActivity.getDrawable(R.color.col1));
        mBinding.deDev.setBackground(mActivity.getDrawable(R.color.col1));
        mBinding.pollRes.setBackground(mActivity.getDrawable(R.color.col13));
        initPollResList();
    }

    /**
     * Reads the box text, stores it as the current mode's filter and reloads that mode's list in
     * place. It expects the mode's adapter to exist already.
     */
    private void fuzzyQuery() {
        if (dev_res_type == 0) {
            searchEnDevStr = mBinding.search.searchEt.getText().toString().trim();
            getEnDevInfoList(searchEnDevStr);
            mDeviceAdapter.notifyDataSetChanged();
        } else if (dev_res_type == 1) {
            searchDeDevStr = mBinding.search.searchEt.getText().toString().trim();
            getDeDevInfoList(searchDeDevStr);
            mDeviceAdapter.notifyDataSetChanged();
        } else {
            searchPollStr = mBinding.search.searchEt.getText().toString().trim();
            getPollResList(searchPollStr);
            mPollResAdapter.notifyDataSetChanged();
        }
    }

    //清空提示
    private void showClearTips() {
        // Confirmation before wiping the whole current list; both device tabs show the same
        // message.
        View layout = LayoutInflater.from(mActivity).inflate(R.layout.dialog_simple_tips, null);
        TextView tips = layout.findViewById(R.id.content_tips);
        if (dev_res_type == 0) {
            tips.setText(getString(R.string.clear_empty_dev));//编码器
        } else if (dev_res_type == 1) {
            tips.setText(getString(R.string.clear_empty_dev));//解码器
        } else {
            // Plan mode starts decoder logins as soon as the prompt opens, so login ids may be
            // ready by the time the user confirms and the background delete needs them.
            initTestDevLoginId();
            tips.setText(getString(R.string.clear_empty_seq));//轮询预案
        }
        CommDialog dialog = new CommDialog(mActivity, layout);
        dialog.setWindowSize(330, 0).setDialogTitleVisibility(View.GONE).show();
        dialog.setOnDialogClickListener(new CommDialog.OnDialogClickListener() {
            @Override
            public void onRightClick(int tag) {
                if (dev_res_type == 0) {
                    //清空数据库编码器设备数据
                    DBHelper.clearDecoders(mActivity, mEnDevInfoList);
                    // The adapter holds this list, so clearing it and calling refreshList empties
                    // the view without another query. Cached live-play slots that showed devices
                    // are cleared afterwards.
                    mEnDevInfoList.clear();
                    mDeviceAdapter.refreshList();
                    //清空告警提示
                    SdkDevExceptionOrAlarmHandler.deviceExceptionHandler(1000000001, 0);
                    //清空本地播放缓存
                    clearSPVideo();
                } else if (dev_res_type == 1) {
                    //清空解码数据库
                    DBHelper.clearEncoderDevice(mDeDevInfoList);
                    mDeDevInfoList.clear();
                    // Decoders have no cached live-play slots, so only the list, the adapter and
                    // the alarm list are reset.
                    mDeviceAdapter.refreshList();
                    //清空告警列表
                    SdkDevExceptionOrAlarmHandler.deviceExceptionHandler(1000000001, 0);
                } else {
                    //清空设备上的预案资源 需要在数据库清空之前调用否则取不到数据了
                    final List<SequenceResDeTailInfo> sequenceResDeTailInfoList = DBORMTool.getInstance(mActivity).getSequenceResDeTailInfoList();
                    // The plan details were read before the database is cleared below. The thread
                    // works from that in-memory list while the rows are already gone.
                    if (sequenceResDeTailInfoList != null) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Waits for the decoder logins started by initTestDevLoginId: 5 s
                                // if none has succeeded yet, 3 s otherwise. Only decoders in
                                // mDecodeDevList by then can have their sequences deleted.
                                try {
                                    if (!isInitDeviceLogind)
                                        Thread.sleep(5000);
                                    else
                                        Thread.sleep(3000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                // For each plan, every bound extension with a positive sequence id
                                // and a device id is deleted on the decoder whose name or address
                                // matches; a login id of 0 or less skips it. An error in one plan
                                // is caught, so the remaining plans are still processed.
                                for (int i = 0; i < sequenceResDeTailInfoList.size(); i++) {
                                    try {
                                        List<SequenceExt> sequenceExtList = sequenceResDeTailInfoList.get(i).getSequenceExtListFromJson();
                                        if (sequenceExtList != null && sequenceExtList.size() > 0) {
                                            for (int k = 0; k < sequenceExtList.size(); k++) {
                                                if (sequenceExtList.get(k).isBind()) {
                                                    if (sequenceExtList.get(k).getSequenceID() > 0) {
                                                        if (!TextUtils.isEmpty(sequenceExtList.get(k).getDevid())) {
                                                            //获取已登录设备的登录id
                                                            long logid = getDevLoginId(sequenceExtList.get(k).getDevid(), sequenceExtList.get(k).getDevip());
                                                            if (logid > 0) {
                                                                int ret = playerWrapper.DeleteSequenceResourceApp(logid, sequenceExtList.get(k).getSequenceID());
                                                                LogUtil.printDebug("DeleteSequenceResource ret "
                                                                        + ret + " sequenceExt " + new Gson().toJson(sequenceExtList.get(k)));
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }).start();
                    }
                    //清空预案数据库数据
                    DBHelper.clearPollRes(mActivity);
                    // Local state is cleared at once on the UI thread, without waiting for the
                    // device-side deletes.
                    mPollResList.clear();
                    mPollResAdapter.refreshList();
                    //清空本地播放缓存
                    clearSPPoll();
                }
                dialog.dismiss();
            }

            @Override
            public void onLeftClick() {
                dialog.dismiss();
            }
        });
    }

    //添加编码器/解码器
    private void showAddPop() {
        // Popup under the add button, shifted 200 px left, offering manual add or LAN auto search.
        View v = getLayoutInflater().inflate(R.layout.pop_res_add, null);
        CommPopupWindow popupWindow = new CommPopupWindow.Builder(mActivity)
                .setContentView(v).setWidthAndHeight(230, 0)
                .setOutsideTouchable(true).create();
        popupWindow.showAsDropDown(mBinding.add, -200, 0);
        View devAdd = v.findViewById(R.id.dev_add);
        View autoSearch = v.findViewById(R.id.dev_auto_search);
        devAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                showAddDevDialog();
            }
        });
        autoSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Whole-network search of type 0, whose results open the auto-search dialog.
                executeSearch("0.0.0.0", "0.0.0.0", 0);
            }
        });
    }

    /**
     * Starts SDK discovery on a single-thread executor and schedules message 8 five seconds later,
     * when the collected results become the shown list. Both lists are replaced first, so a new
     * search never mixes with the previous one. Type 0 opens the result dialog, type 1 refreshes
     * the one already open. Each call makes a new executor, and only the latest is kept for
     * shutdown in onDestroy.
     */
    private void executeSearch(String beginIP,String endIP,int type){

        discoveryDevicegetList = new ArrayList<>();
        mSearchDevList = new ArrayList<>();
        SearchType = type;
        mProgressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.loading), true);
        LogUtil.printDebug("NETDEV_Discovery beginIP "+beginIP+" endIP "+endIP);
        executorService = Executors.newSingleThreadExecutor();
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                //检测局域网内设备信息
                NetDEVSDK.NETDEV_Discovery(beginIP, endIP);
            }
        });
        if (MyHandler != null)
            MyHandler.sendEmptyMessageDelayed(8, 5000);
    }

    /**
     * Loading dialog shown by executeSearch and dismissed when message 8 is handled.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Rows of the auto-search dialog; initAutoSearch replaces the whole list on each search.
     */
    private List<SearchDevInfoBean> mSearchDevInfoBeanList;
    /**
     * Discovery results that passed the tab filter and the de-duplication by address.
     */
    private List<NETDEV_DISCOVERY_DEVINFO_S> mSearchDevList;
    private AutoSearchAdapter mAutoSearchAdapter;
    /**
     * Select-all toggle of the auto-search dialog; it survives between dialogs.
     */
    boolean mAllSelected = false;
    /**
     * Whether the IP range panel of the auto-search dialog is open; it also survives between
     * dialogs.
     */
    boolean isTag = false;
    //自动发现
    private void showAutoSearchDialog() {
        //get dev list
        View layout = LayoutInflater.from(mActivity).inflate(R.layout.dialog_auto_search, null);
        // Builds the result dialog around the rows made by initAutoSearch. A second search from
        // this dialog replaces the rows through mAutoSearchAdapter.
        ListView devTmpList = layout.findViewById(R.id.dev_list);
        ImageView networkSwitch = layout.findViewById(R.id.network_switch);
        RelativeLayout networkSegmentLayout = layout.findViewById(R.id.network_segment_layout);
        EditText startIp = layout.findViewById(R.id.start_ip);
        EditText endIp =layout.findViewById(R.id.end_ip);
        TextView searchBtn = layout.findViewById(R.id.network_search_btn);
        TextView allSelectBtn = layout.findViewById(R.id.all_select);
        mAutoSearchAdapter = new AutoSearchAdapter(mActivity, R.layout.item_res_auto_search, mSearchDevInfoBeanList);
        devTmpList.setAdapter(mAutoSearchAdapter);

        CommDialog dialog = new CommDialog(mActivity, layout);
        dialog.setTitleStr(mActivity.getString(R.string.lan_auto_search))
                .setWindowSize(657, 625)
                .setBtnRightTextColor(mActivity.getColor(R.color.col32))
                .setDialogBottomVisibility(View.VISIBLE)
                .setSingle(true)
                .setTitleLeftImgVisibility(View.VISIBLE)
                .setTitleLineVisibility(View.VISIBLE)
                .setTitleRightImgVisibility(View.GONE)
                .setRightBtnText(getString(R.string.add))
                .setTitleRightImgDraw(R.mipmap.check_all)
                .show();
        dialog.setOnDialogClickListener(new CommDialog.OnDialogClickListener() {
            @Override
            public void onRightClick(int tag) {
                // Counts the selected rows. At least one must be selected before the credentials
                // dialog opens, which is where the rows are actually added.
                int c = 0;
                for (SearchDevInfoBean b : mSearchDevInfoBeanList) {
                    if (b.isSelected) c++;
                }
                if (c > 0) {
                    dialog.dismiss();
                    showBatchAddSaveDevDialog();
                } else {
                    //提示至少要选中一条数据
                    ToastUtil.showToastOnTaskThread(mActivity,getString(R.string.at_last_one_item_data));
                }
            }

            @Override
            public void onLeftClick() {
                dialog.dismiss();
            }
        });

        networkSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Showing the range panel shrinks the list height from 399 to 342; hiding it
                // restores 399.
                ViewGroup.LayoutParams layoutParams = devTmpList.getLayoutParams();
                if (isTag){
                    isTag = false;
                    //开关关闭
                    networkSwitch.setImageDrawable(mActivity.getDrawable(R.mipmap.off));
                    networkSegmentLayout.setVisibility(View.GONE);
                    layoutParams.height = 399;
                }else {
                    isTag = true;
                    //开关打开
                    networkSwitch.setImageDrawable(mActivity.getDrawable(R.mipmap.on));
                    networkSegmentLayout.setVisibility(View.VISIBLE);
                    layoutParams.height = 342;
                }
                devTmpList.setLayoutParams(layoutParams);
                mAutoSearchAdapter.notifyDataSetChanged();
            }
        });

        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Range search of type 1: both ends must pass NetUtil.ipCheck, and the results
                // replace the rows of this open dialog through refreshList.
                String sIp = startIp.getText().toString().trim();
                String eIp = endIp.getText().toString().trim();
                //检查ip是否合规
                if (NetUtil.ipCheck(sIp) && NetUtil.ipCheck(eIp)){
                    //设置ip网段 执行搜索
                    executeSearch(sIp,eIp,1);
                }else {
                    ToastUtil.showToastOnTaskThread(mActivity,getString(R.string.ip_format_illegal));
                }
            }
        });

        allSelectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the toggle and applies it to every row not already stored; rows marked
                // added stay unselected.
                if (mAllSelected){
                    mAllSelected = false;
                    allSelectBtn.setText(getString(R.string.all_select));
                }else {
                    mAllSelected = true;
                    allSelectBtn.setText(getString(R.string.reverse_select));
                }
                for (SearchDevInfoBean b : mSearchDevInfoBeanList) {
                    if (!b.isAdded) {
                        b.isSelected = mAllSelected;
                    }
                }
                mAutoSearchAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initAutoSearch(int type) {
        // bool means no kept result has this address yet. It is reset to true after each
        // duplicate, so the next device starts fresh.
        boolean bool = true;
        for (NETDEV_DISCOVERY_DEVINFO_S devInfo : discoveryDevicegetList) {
            // The encoder tab skips types 200 and up; the other tabs skip types below 200.
            // Example: a discovered type 5 (a rewritten 301) is kept on the encoder tab, a type
            // 201 only on the decoder tab.
            if (dev_res_type == 0 ? devInfo.enDevType >= 200 : devInfo.enDevType < 200)
                continue;
            String ip = devInfo.szDevAddr;
            for (NETDEV_DISCOVERY_DEVINFO_S s : mSearchDevList) {
                if (s.szDevAddr.equals(ip)){
                    bool = false;
                    break;
                }
            }
            if (bool) mSearchDevList.add(devInfo);
            else bool = true;//重置
        }
        // Each result becomes a row, and a row whose address is already stored for this tab is
        // marked added. The tab's list is reloaded unfiltered first, so an active search does not
        // hide stored devices.
        mSearchDevInfoBeanList = new ArrayList<>();
        List<DeviceInfo> list;
        if (dev_res_type == 0) {
            getEnDevInfoList("");
            list = mEnDevInfoList;
        } else {
            getDeDevInfoList("");
            list = mDeDevInfoList;
        }
        for (NETDEV_DISCOVERY_DEVINFO_S s : mSearchDevList) {
            SearchDevInfoBean bean = new SearchDevInfoBean();
            bean.devInfo = s;
            for (DeviceInfo dev : list) {
                if (dev.ip.equals(s.szDevAddr)) {
                    bean.isSelected = false;
                    bean.isAdded = true;
                    break;
                }
            }
            mSearchDevInfoBeanList.add(bean);
        }
        LogUtil.printDebug("mSearchDevList size " + mSearchDevList.size()
                + " mSearchDevInfoBeanList size " + mSearchDevInfoBeanList.size()
                + " list size " + list.size()
                + " values size " + discoveryDevicegetList.size()
                + " type " + type);
        // Type 0 opens the dialog, but only on API 23 and up. Type 1 refreshes the adapter of the
        // dialog opened earlier, so a type 1 search requires that adapter to exist.
        if (type == 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                showAutoSearchDialog();//show dialog
            }
        } else {//refresh adapter
            mAutoSearchAdapter.refreshList(mSearchDevInfoBeanList);
            LogUtil.printDebug("refreshList");
        }
    }

    /**
     * Collects one user name and one password that are applied to every selected row. Decoders
     * have no protocol row, and their dialog is 280 high instead of 330.
     */
    private void showBatchAddSaveDevDialog() {
        View layout = LayoutInflater.from(mActivity).inflate(R.layout.dialog_auto_dev_add, null);
        int h = 330;
        if (dev_res_type == 1) {
            layout.findViewById(R.id.protocol_layout).setVisibility(View.GONE);
            h = 280;
        }
        CommDialog dialog = new CommDialog(mActivity, layout);
        dialog.setTitleStr(getString(R.string.add)).setWindowSize(390, h)
                .setDialogBottomVisibility(View.VISIBLE)
                .setTitleLineVisibility(View.VISIBLE)
                .setRightBtnText(getString(R.string.confirm)).show();
        dialog.setOnDialogClickListener(new CommDialog.OnDialogClickListener() {
            @Override
            public void onRightClick(int tag) {
                TextView protocolV = layout.findViewById(R.id.protocol);
                EditText userNameV = layout.findViewById(R.id.user_name);
                EditText pwdV = layout.findViewById(R.id.pwd);

                String userName = userNameV.getText().toString().trim();
                String pwd = pwdV.getText().toString().trim();
                // An empty user name or password stops the save with a toast and keeps the dialog
                // open.
                if (userName.isEmpty()) {
                    //用户名不能为空
                    ToastUtil.showToastOnTaskThread(mActivity, getString(R.string.user_name_not_empty));
                    return;
                }
                if (pwd.isEmpty()) {
                    //密码不能为空
                    ToastUtil.showToastOnTaskThread(mActivity, getString(R.string.pwd_not_empty));
                    return;
                }
                // Protocol comes from the tag that showProtocolPop stores. It is parsed on every
                // tab, but saved only for encoders.
                int protocolTvTag = Integer.parseInt(protocolV.getTag().toString());
                // Rows already stored or not selected are skipped. Each saved device takes its
                // name, address, port and type from the discovery record; orgName is the name, an
                // underscore and the address, so a device named 'cam1' gets 'cam1_' followed by
                // its address.
                for (SearchDevInfoBean bean : mSearchDevInfoBeanList) {
                    if (bean.isAdded) continue;
                    if (bean.isSelected == false) continue;//no selected
                    //入库
                    DeviceInfo info = new DeviceInfo();
                    info.devName = bean.devInfo.szDevName;
                    info.userName = userName;
                    info.pwd = pwd;
                    info.ip = bean.devInfo.szDevAddr;
                    info.port = bean.devInfo.dwDevPort;
                    info.orgName = bean.devInfo.szDevName + "_" + bean.devInfo.szDevAddr;
                    info.setDevType(bean.devInfo.enDevType);
                    if (dev_res_type == 0)
                        info.protocol = protocolTvTag;
                    boolean b = DBHelper.addDev(info);
                    if (b) {
                        // The new row's id is taken from the last DeviceInfo row. A pool thread
                        // then logs in and fills status and channels.
                        int id = LitePal.findLast(DeviceInfo.class).id;
                        devLoginCheck(info, id);//开启线程 登录验证初始化设备
                    }
                }

                dialog.dismiss();
            }

            @Override
            public void onLeftClick() {
                dialog.dismiss();
            }
        });

        layout.findViewById(R.id.protocol_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProtocolPop(v);
            }
        });
        layout.findViewById(R.id.user_name).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.setFocusableInTouchMode(true);//实现点击出现光标
                return false;
            }
        });
    }

    //添加设备dialog
    private void showAddDevDialog() {
        View layout = LayoutInflater.from(mActivity).inflate(R.layout.dialog_dev_add, null);
        EditText et = layout.findViewById(R.id.dev_name);
        String devName = et.getText().toString();
        // Places the cursor at the end of any preset name.
        et.setSelection(devName.length());
        // Decoders hide device type and protocol; on save they are stored as type 201.
        if (dev_res_type == 1) {
            layout.findViewById(R.id.dev_type_layout).setVisibility(View.GONE);
            layout.findViewById(R.id.protocol_layout).setVisibility(View.GONE);
        }
        CommDialog dialog = new CommDialog(mActivity, layout);
        dialog.setTitleStr(getString(R.string.add_dev)).setWindowSize(390, 0)
                .setDialogBottomVisibility(View.GONE)
                .setTitleLeftImgVisibility(View.VISIBLE)
                .setTitleRightImgVisibility(View.VISIBLE)
                .setTitleLineVisibility(View.VISIBLE).show();
        dialog.setOnDialogClickListener(new CommDialog.OnDialogClickListener() {
            @Override
            public void onRightClick(int tag) {
                String devName = ((EditText) layout.findViewById(R.id.dev_name)).getText().toString().trim();
                String ip = ((EditText) layout.findViewById(R.id.ip)).getText().toString().trim();
                String port = ((EditText) layout.findViewById(R.id.port)).getText().toString().trim();
                String userName = ((EditText) layout.findViewById(R.id.user_name)).getText().toString().trim();
                String pwd = ((EditText) layout.findViewById(R.id.pwd)).getText().toString().trim();
                TextView devTypeV = layout.findViewById(R.id.dev_type);
                TextView protocolV = layout.findViewById(R.id.protocol);
                // Validation order: name, address format, port present and at most 65535, user,
                // password, then the address must not already be stored. The first failure shows a
                // toast and keeps the dialog open.
                if (devName.isEmpty()) {
                    //设备名称不能为空
                    ToastUtil.showToastOnTaskThread(mActivity, getString(R.string.dev_name_not_empty));
                    return;
                }
                if (!NetUtil.ipCheck(ip)) {
                    ToastUtil.showToastOnTaskThread(mActivity, getString(R.string.ip_format_illegal));
                    return;
                }
                if (TextUtils.isEmpty(port)) {
                    ToastUtil.showToastOnTaskThread(mActivity, getString(R.string.please_enter_port));
                    return;
                }
                int p = Integer.parseInt(port);
                if (p > 65535) {
                    ToastUtil.showToastOnTaskThread(mActivity, getString(R.string.port_out_range));
                    return;
                }
                if (userName.isEmpty()) {
                    //用户名不能为空
                    ToastUtil.showToastOnTaskThread(mActivity, getString(R.string.user_name_not_empty));
                    return;
                }
                if (pwd.isEmpty()) {
                    //密码不能为空
                    ToastUtil.showToastOnTaskThread(mActivity, getString(R.string.pwd_not_empty));
                    return;
                }
                boolean isExist = DBHelper.devIpIsExist(ip);
                if (isExist) {
                    //IP地址已经存在
                    ToastUtil.showToastOnTaskThread(mActivity, R.string.ip_exists);
                    return;
                }
                DeviceInfo info = new DeviceInfo();
                info.devName = devName;
                info.ip = ip;
                info.port = p;
                info.userName = userName;
                info.pwd = pwd;
                info.orgName = devName + "_" + ip;
                if (dev_res_type == 0) {
                    // Encoder type and protocol are the integer tags set by showDevTypePop and
                    // showProtocolPop.
                    info.setDevType(Integer.parseInt(devTypeV.getTag().toString()));
                    info.protocol = Integer.parseInt(protocolV.getTag().toString());
                } else {//解码器设备
                    info.setDevType(201);
                }
                boolean b = DBHelper.addDev(info);
                if (b) {
                    ToastUtil.showToastOnTaskThread(mActivity, R.string.add_success);
                    // Same follow-up as the batch add: the last row's id identifies the new device
                    // for the background login.
                    int id = LitePal.findLast(DeviceInfo.class).id;
                    devLoginCheck(info, id);//开启线程 登录验证初始化设备
                    dialog.dismiss();
                } else {
                    ToastUtil.showToastOnTaskThread(mActivity, R.string.add_failed);
                }
            }

            @Override
            public void onLeftClick() {
                dialog.dismiss();
            }
        });

        //dev type
        layout.findViewById(R.id.dev_type_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDevTypePop(v);
            }
        });
        layout.findViewById(R.id.protocol_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProtocolPop(v);
            }
        });
    }

    //添加预案
    private void showAddPollResDialog() {
        // Loads the channel tree fresh and empties chlInfoList, so a new plan starts with no
        // channels. addVideoChl later fills chlInfoList and notifies this adapter.
        getVideoChlListData();
        View layout = LayoutInflater.from(mActivity).inflate(R.layout.dialog_poll_add, null);
        ListView listV = layout.findViewById(R.id.poll_res_list);
        mAddedPollResAdapter = new CommSimpleAdapter<VideoChlBean>(mActivity, R.layout.item_res_auto_search, chlInfoList) {
            @Override
            public void convert(ViewHolder vh, VideoChlBean item) {
                vh.setViewVisibility(R.id.check, View.GONE);
                vh.setText(R.id.name, item.chlName);
                vh.setText(R.id.dev_ip, mContext.getString(R.string.dev_ip) + ":" + item.chlIP);
                // The icon depends on PTZ support and is greyed when the channel status is not 1.
                if (item.ptzSupported == 0) {
                    if (item.devStatus == 1)
                        vh.setImageResource(R.id.img, R.mipmap.ipc);
                    else vh.setImageResource(R.id.img, R.mipmap.ipc_disable);
                } else {
                    if (item.devStatus == 1)
                        vh.setImageResource(R.id.img, R.mipmap.ipc_ptz);
                    else vh.setImageResource(R.id.img, R.mipmap.ipc_ptz_disable);
                }
            }
        };
        listV.setAdapter(mAddedPollResAdapter);

        CommDialog dialog = new CommDialog(mActivity, layout);
        // The dialog is configured and shown only on API 23 and up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            dialog.setTitleStr(getString(R.string.new_seq_res))
                    .setWindowSize(390, 500)
                    .setBtnRightTextColor(mActivity.getColor(R.color.col32))
                    .setDialogBottomVisibility(View.VISIBLE)
                    .setSingle(true)
                    .setTitleLeftImgVisibility(View.VISIBLE)
                    .setTitleRightImgVisibility(View.VISIBLE)
                    .setTitleLineVisibility(View.VISIBLE)
                    .setRightBtnText(getString(R.string.add_video_chl))
                    .show();
        }
        dialog.setOnDialogClickListener(new CommDialog.OnDialogClickListener() {
            @Override
            public void onRightClick(int tag) {
                // tag 0 opens the channel picker; any other tag saves the plan.
                if (tag == 0) {//add video chl
                    addVideoChl(0, 0);
                } else {
                    //save
                    String devName = ((EditText) layout.findViewById(R.id.poll_name)).getText().toString().trim();
                    String time = ((EditText) layout.findViewById(R.id.poll_time)).getText().toString().trim();
                    // Checks in order: name, interval present, interval at least 30, at least one
                    // channel, and no earlier sync still running (its waiting dialog showing). The
                    // first failure returns with the dialog left open.
                    if (devName.isEmpty()) {
                        ToastUtil.showToastOnTaskThread(mActivity, getString(R.string.seq_name_not_empty));
                        return;
                    }
                    if (time.isEmpty()) {
                        ToastUtil.showToastOnTaskThread(mActivity, getString(R.string.time_not_empty));
                        return;
                    }
                    if (Integer.parseInt(time) < 30) {
                        ToastUtil.showToastOnTaskThread(mActivity, getString(R.string.time_val_too_small));
                        return;
                    }
                    if (chlInfoList.size() < 1) {
                        ToastUtil.showToastOnTaskThread(mActivity, getString(R.string.video_chl_least_one));
                        return;

                    }
                    if(DialogUtil.isShowDeviceLoginProgressDialog()){
                        return;
                    }
                    PollResource pr = new PollResource();
                    pr.pollName = devName;
                    pr.pollTime = Integer.parseInt(time);
                    // The row id is random in 0 to 2147482. The current time in ms becomes the
                    // sequence key, stored as text and reused as the _id of the
                    // SequenceResDeTailInfo; delete and edit later parse it back with
                    // Long.parseLong.
                    Random rand = new Random();
                    int temp = rand.nextInt(2147483);
                    pr.id = temp;
                    long pollid = System.currentTimeMillis();
                    pr.setSequenceInfo(pollid+"");
                    pr.chlNum = chlInfoList.size();
                    pr.initData();
                    if (pr.save()) {//添加数据成功
                        // The channels are written against the id of the last stored plan row,
                        // read back from the database.
                        PollResource lastPollRes = DBHelper.getLastPollRes();
                        if (lastPollRes != null) {
                            final List<PollResPlayBean> pollResPlayBeans = new ArrayList<>();
                            //将预案通道列表计入数据库
                            DBHelper.addVideoChlInMidTab(mTreeList, lastPollRes.id,pollid);//数据库 添加视频源
                            //生成视频源播放地址
                            Runnable loadTask = new Runnable() {
                                @Override
                                public void run() {
                                    // Off the UI thread: builds each channel's stream URL and
                                    // digest, then a SequenceResDeTailInfo with name, interval,
                                    // source count and the first source's digest as description.
                                    // It stores that record locally and posts
                                    // REFRESH_POLL_LIST_Add to close the waiting dialog. Nothing
                                    // is sent to a device here, and with no channels found no
                                    // record is stored.
                                    List<PollResPlayBean> pollResPlayBeanList = DBHelper.getVideoChlByPollResId(lastPollRes.id);//获取该预案下所有视频源
                                    if (pollResPlayBeanList.size() > 0) {
                                        for (int i = 0; i < pollResPlayBeanList.size(); i++) {
                                            //生成每一路的播放地址url
                                            MyTools.getPollRtspUrlFromDb(getActivity(), pollResPlayBeanList.get(i));
                                            pollResPlayBeanList.get(i).initMd5();
                                            pollResPlayBeans.add(pollResPlayBeanList.get(i));
                                        }
                                    }
                                    LogUtil.printDebug(" getSequenceInfo "+pr.getSequenceInfo()+"  lastPollRes.id "+lastPollRes.id);
                                    if (pollResPlayBeans.size()>0) {
                                        DialogUtil.showDeviceLoginProgressDialog(getActivity(), getString(R.string.waiting));
                                        SequenceResDeTailInfo sequenceResDeTailInfo = new SequenceResDeTailInfo(lastPollRes.id);
                                        sequenceResDeTailInfo.setName(lastPollRes.pollName);
                                        sequenceResDeTailInfo.setUdwIntervalTime(lastPollRes.pollTime);
                                        sequenceResDeTailInfo.setUdwVideoSrcNum(pollResPlayBeans.size());
                                        sequenceResDeTailInfo.setUdwManageType(0);
                                        List<VideoSourcesInfoBean> videoSourcesInfoBeanList = new ArrayList<>();
                                        for (int i = 0; i < pollResPlayBeans.size(); i++) {
                                            if (i == 0) {
                                                sequenceResDeTailInfo.setDescription(pollResPlayBeans.get(i).initMd5());
                                            }
                                            VideoSourcesInfoBean videoSourcesInfoBean = MyTools.PollResPlayBeanToVideoSourcesInfo(pollResPlayBeans.get(i));
                                        videoSourcesInfoBean.setMd5(pollResPlayBeans.get(i).initMd5());
                                            videoSourcesInfoBeanList.add(videoSourcesInfoBean);
                                        }
                                        sequenceResDeTailInfo.setVideoSourcesInfoBeanList(videoSourcesInfoBeanList);
                                        sequenceResDeTailInfo.setDevice("" + "null");
                                        sequenceResDeTailInfo.set_id(pollid);
                                        sequenceResDeTailInfo.setArg("");
                                        LogUtil.printDebug("AddSequenceResource2 sequenceResDeTailInfo _id "+pollid);
                                        DBORMTool.getInstance(mActivity).updateSequenceResDeTailInfoDb(sequenceResDeTailInfo);
                                        if (MyHandler!=null)MyHandler.sendEmptyMessage(REFRESH_POLL_LIST_Add);
                                    }
                                }
                            };
                            new Thread(loadTask).start();
                        }
                        // The list refresh is posted at once, not after the background thread
                        // finishes.
                        MyHandler.sendEmptyMessage(REFRESH_POLL_LIST);//刷新轮询预案列表
                        dialog.dismiss();
                    } else {
                        ToastUtil.showToastOnTaskThread(mActivity, getString(R.string.save_failed));
                    }
                }
            }

            @Override
            public void onLeftClick() {
                dialog.dismiss();
            }
        });
    }

    //根据设备名称或ip获取已登录解码器的登录id
    private long getDevLoginId(String deviceName, String IP) {
        // Linear search of mDecodeDevList: the first decoder whose name equals deviceName or whose
        // address equals IP wins, and -1 comes back when none matches or no decoder is logged in
        // yet. Callers pass a sequence extension's device id as deviceName. The "" + prefix turns
        // a null field into the text "null", so equals never receives null.
        LogUtil.printDebug("getDevLoginId " + deviceName + " IP " + IP);
        if (mDecodeDevList != null && mDecodeDevList.size() > 0) {
            for (int i = 0; i < mDecodeDevList.size(); i++) {
                if (deviceName.equals("" + mDecodeDevList.get(i).devName)
                        || IP.equals("" + mDecodeDevList.get(i).ip)) {
                    return mDecodeDevList.get(i).userLoginId;
                }
            }
        }
        return -1;
    }

    //登录数据库中的解码器 记录登录id
    private synchronized void initTestDevLoginId() {
        // synchronized with a size check, so logins start only while mDecodeDevList is empty; once
        // one decoder is logged in, later calls return at once. The logins run on a new thread, so
        // callers wait (the sync threads sleep 3 to 5 s) before reading the list. A decoder that
        // fails to log in is left out, and if all fail the next call tries again.
        LogUtil.printDebug("initTestDevLoginId mDecodeDevList.size() " + mDecodeDevList.size());
        if (mDecodeDevList.size() > 0) {
            return;
        }
        final List<DeviceInfo> decodeDevList = DBHelper.getDecodeDeviceInfoList();
        if (decodeDevList != null && decodeDevList.size() > 0) {
            LogUtil.printDebug("initTestDevLoginId decodeDev.size() " + decodeDevList.size());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (decodeDevList.size() > 0) {
                        mDecodeDevList.clear();
                        // One holder is reused for every login; its value is copied into the
                        // device right after each successful call.
                        MutableLongBean loginHandle = new MutableLongBean(-1L);
                        for (DeviceInfo di : decodeDevList) {
                            DeviceLoginBean deviceLoginBean = DeviceManager.getInstance().createLoginBean(di);
                            if (playerWrapper.loginLocal(deviceLoginBean, loginHandle) == 0) {
                                di.userLoginId = loginHandle.getValue();
                                mDecodeDevList.add(di);
                                LogUtil.printDebug("initTestDevLoginId  di " + di.toString());
                                isInitDeviceLogind = true;
                            }
                        }
                    }
                }
            }).start();
        }
    }

    /**
     * 添加视频通道
     *
     * @param operateType 0:新建预案  1:编辑预案
     */
    private void addVideoChl(int operateType, int pollResId) {
        // Channel picker over the tree loaded by getVideoChlListData. Its search filters only when
        // the search icon is pressed; typing just swaps the icons.
        View layout = LayoutInflater.from(mActivity).inflate(R.layout.dialog_video_chl_add, null);
        View searchLayout = layout.findViewById(R.id.video_chl_search);
        EditText editText = searchLayout.findViewById(R.id.search_et);
        ImageView searchBtn = searchLayout.findViewById(R.id.search_img_btn);
        ImageView searchClose = searchLayout.findViewById(R.id.search_close_btn);
        ListView listView = layout.findViewById(R.id.video_chl_list);
        editText.setHint(getString(R.string.please_key_word));
        TreeAdapter adapter = new TreeAdapter(mActivity, mTreeList, mTreeMap);
        listView.setAdapter(adapter);
        CommDialog dialog = new CommDialog(mActivity, layout);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            dialog.setTitleStr(getString(R.string.add_video_chl))
                    .setWindowSize(390, 600)
                    .setSingle(true)
                    .setRightBtnText(getString(R.string.complete))
                    .setBtnRightTextColor(mActivity.getColor(R.color.col32))
                    .setDialogBottomVisibility(View.VISIBLE)
                    .setTitleLeftImgVisibility(View.VISIBLE)
                    .setTitleRightImgVisibility(View.VISIBLE)
                    .setTitleLineVisibility(View.VISIBLE)
                    .setTitleLeftImgDraw(R.mipmap.back)
                    .setTitleRightImgDraw(R.mipmap.check_all)
                    .show();
        }
        dialog.setOnDialogClickListener(new CommDialog.OnDialogClickListener() {
            @Override
            public void onRightClick(int tag) {
                if (tag == 0) {//complete
                    // New plan: chlInfoList is rebuilt from selected tree nodes with type below
                    // 101, numbered 1, 2 and so on in tree order, and a node with devId 0 takes
                    // its parent's id. Example: selecting an IPC with devId 7 and then a channel
                    // with devId 0 under parent 3 gives orders 1 and 2 with devIds 7 and 3.
                    if (operateType == 0) {
                        chlInfoList.clear();
                        int seq = 0;
                        for (TreePointBean b : mTreeList) {
                            if (b.devType < 101 && b.isSelected) {
                                seq++;
                                VideoChlBean vc = new VideoChlBean();
                                vc.pollResId = pollResId;
                                if (b.devId == 0) {
                                    vc.devId = b.parentId;
                                } else {
                                    vc.devId = b.devId;
                                }
                                vc.chlId = b.chlId;
                                vc.chlNum = b.chlNum;
                                vc.chlOrder = seq;
                                vc.chlName = b.devName;
                                vc.chlIP = b.ip;
                                vc.isSelected = false;
                                vc.ptzSupported = b.ptzSupported;
                                vc.devStatus = b.chlStatus;
                                chlInfoList.add(vc);
                            }
                        }
                        mAddedPollResAdapter.notifyDataSetChanged();
                    } else {
                        // Edit: DBHelper works out which selected channels to add, and they are
                        // appended after the existing ones. The edit adapter holds chlInfoList, so
                        // notifying it is enough.
                        if (mTreeList.size() > 0) {
                            List<VideoChlBean> midTables = DBHelper.getSelectedVideoChlBean(mTreeList, chlInfoList, pollResId);
                            if (midTables.size() > 0) {
                                chlInfoList.addAll(midTables);
                            }
                        }
                        mEditPollResAdapter.notifyDataSetChanged();
                    }
                    dialog.dismiss();
                } else if (mVideoChlSelectTag == 0) {//全选
                    mVideoChlSelectTag = 1;
                    adapter.selectGlobal(true);
                } else {
                    mVideoChlSelectTag = 0;
                    adapter.selectGlobal(false);
                }
            }

            @Override
            public void onLeftClick() {
                dialog.dismiss();
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().trim().length() > 0) {
                    searchClose.setVisibility(View.VISIBLE);
                    searchBtn.setVisibility(View.GONE);
                } else {
                    searchClose.setVisibility(View.GONE);
                    searchBtn.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Same hint parking as the main search box, using this box's own tag.
                    editText.setTag(editText.getHint().toString());
                    editText.setHint("");
                } else if (editText.getTag() != null) {
                    editText.setHint(editText.getTag().toString());
                }
            }
        });
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Filtering happens only here and on close, which passes an empty keyword to show
                // every node again.
                adapter.setKeyword(editText.getText().toString().trim());
            }
        });
        searchClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
                adapter.setKeyword("");
            }
        });
    }

    /**
     * 获取视频源通道列表信息
     */
    private void getVideoChlListData() {
        //get videoChl list data
        chlInfoList.clear();
        // Clears the collections, then replaces both references with new objects from the
        // database. Adapters created before this call keep pointing at the old, now empty,
        // collections; addVideoChl builds its adapter afterwards.
        mTreeList.clear();
        mTreeMap.clear();
        mTreeList = DBHelper.getVideoChlTreeList(1, "");//1=video chl
        //get tree map
        mTreeMap = DBHelper.getTreeMapData(mTreeList);
    }

    private void showDevTypePop(View view) {
        // Drop-down under the type row. Picking an entry copies its text and integer tag into the
        // row's TextView through setTextViewText, and the save handlers parse that tag.
        TextView textView = view.findViewById(R.id.dev_type);
        View inf = LayoutInflater.from(mActivity).inflate(R.layout.pop_dev_type, null);
        CommPopupWindow popupWindow = new CommPopupWindow.Builder(mActivity)
                .setContentView(inf).setWidthAndHeight(300, 0).setOutsideTouchable(true).create();
        popupWindow.showAsDropDown(view, 50, -10);

        inf.findViewById(R.id.ipc_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTextViewText(v, textView);
                popupWindow.dismiss();
            }
        });

        inf.findViewById(R.id.nvr_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTextViewText(v, textView);
                popupWindow.dismiss();
            }
        });
    }

    private void showProtocolPop(View view) {
        // Same pattern for protocol. The edit dialog starts the tag at 0 or 1 from the stored
        // value.
        TextView textView = view.findViewById(R.id.protocol);
        View inf = LayoutInflater.from(mActivity).inflate(R.layout.pop_res_protocol, null);
        CommPopupWindow popupWindow = new CommPopupWindow.Builder(mActivity)
                .setContentView(inf).setWidthAndHeight(300, 0).setOutsideTouchable(true).create();
        popupWindow.showAsDropDown(view, 50, -10);

        inf.findViewById(R.id.private_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTextViewText(v, textView);
                popupWindow.dismiss();
            }
        });

        inf.findViewById(R.id.onvif_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTextViewText(v, textView);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 编辑编码器/解码器列表item
     */
    private void showDevEditPop(View anchor, DeviceInfo bean) {
        // Anchored to the row's more icon, 180 px left of the position calculatePopWindowPos
        // gives. Edit and delete both receive the row id.
        View conView = getLayoutInflater().inflate(R.layout.res_manage_item_edit, null);
        CommPopupWindow popupWindow = new CommPopupWindow.Builder(mActivity)
                .setContentView(conView).setWidthAndHeight(230, 0)
                .setOutsideTouchable(true).create();
        int[] windowPos = CommPopupWindow.calculatePopWindowPos(anchor.findViewById(R.id.more), conView);
        popupWindow.showAtLocation((View) anchor.findViewById(R.id.more),
                Gravity.TOP | Gravity.START, windowPos[0] - 180, windowPos[1]);
        conView.findViewById(R.id.dev_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                showEditDevDialog(bean.id);
            }
        });
        conView.findViewById(R.id.dev_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                showDeleteTipsDialog(bean.id);
            }
        });
    }

    /**
     * 编辑轮询序列 item
     */
    private void showPollResEditPop(View anchor, PollResBean bean) {
        // Same menu for plans: edit receives the whole bean, delete only its id, and
        // showDeleteTipsDialog branches on dev_res_type.
        View conView = getLayoutInflater().inflate(R.layout.res_manage_item_edit, null);
        CommPopupWindow popupWindow = new CommPopupWindow.Builder(mActivity)
                .setContentView(conView).setWidthAndHeight(230, 0)
                .setOutsideTouchable(true).create();
        int[] windowPos = CommPopupWindow.calculatePopWindowPos(anchor.findViewById(R.id.more), conView);
        popupWindow.showAtLocation((View) anchor.findViewById(R.id.more),
                Gravity.TOP | Gravity.START, windowPos[0] - 180, windowPos[1]);
        conView.findViewById(R.id.dev_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                showEditPollResDialog(bean);
            }
        });
        conView.findViewById(R.id.dev_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                showDeleteTipsDialog(bean.id);
            }
        });
    }

    private void showDeleteTipsDialog(int id) {
        // Shared delete prompt. Before showing it, this starts decoder logins and reads the plan's
        // stored sequence key, sequence id and bind flag, so the confirm handler works from these
        // copies. The lookup runs for device ids too, but only the plan branch uses its results.
        initTestDevLoginId();
        View layout = LayoutInflater.from(mActivity).inflate(R.layout.dialog_simple_tips, null);
        TextView tips = layout.findViewById(R.id.content_tips);
        tips.setText(getString(R.string.delete_one_data));
        PollResource pollResource=DBHelper.getPollResListById(id);
        long UUID= 0;
        int SequenceID = 0;
        boolean isBind = false;
        if(pollResource!=null) {
            if(!TextUtils.isEmpty(pollResource.getSequenceInfo())) {
                String uidstr = pollResource.getSequenceInfo();
                if(!TextUtils.isEmpty(uidstr)){
                    long muid = Long.parseLong(uidstr);
                    UUID = muid;
                    SequenceResDeTailInfo sequenceResDeTailInfo = DBORMTool.getInstance(mActivity).getSequenceResDeTailInfoFromId(muid);
                    if(sequenceResDeTailInfo!=null){
                        SequenceID = sequenceResDeTailInfo.getSequenceID();
                        isBind = sequenceResDeTailInfo.isBind();
                    }
                }
            }
        }
        CommDialog dialog = new CommDialog(mActivity, layout);
        dialog.setWindowSize(330, 0).setDialogTitleVisibility(View.GONE).show();
        long finalUUID = UUID;
        int finalSequenceID = SequenceID;
        boolean finalIsBind = isBind;
        dialog.setOnDialogClickListener(new CommDialog.OnDialogClickListener() {
            @Override
            public void onRightClick(int tag) {
                // Devices: the list refresh goes through MyHandler, and only encoders have cached
                // live-play slots to clear.
                if (dev_res_type == 0 || dev_res_type == 1) {
                    int i = DBHelper.deleteDeviceInfo(id);
                    if (i > 0) {
                        ToastUtil.showToastOnTaskThread(mActivity, R.string.del_success);
                        //通知列表刷新
                        MyHandler.sendEmptyMessage(REFRESH_DEV_LIST);
                        if (dev_res_type == 0)
                            deleteSPVideo(id);
                    } else {
                        ToastUtil.showToastOnTaskThread(mActivity, R.string.del_fail);
                    }
                } else {
                    // Plans: local rows go first. If the plan is bound, the stored record is
                    // loaded now and handed to a thread that, after the login wait, deletes the
                    // sequence on each matching decoder. The record is removed from the local
                    // store right after the thread starts, so the thread relies on its in-memory
                    // copy.
                    int i = DBHelper.deletePollRes(id, mActivity);

                    if (i > 0) {
                        if(finalIsBind) {
                            SequenceResDeTailInfo sequenceResDeTailInfoList = DBORMTool.getInstance(mActivity).getSequenceResDeTailInfoFromId(finalUUID);
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    if (sequenceResDeTailInfoList != null) {
                                        try {
                                            if (!isInitDeviceLogind)
                                                Thread.sleep(5000);
                                            else
                                                Thread.sleep(3000);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            List<SequenceExt> sequenceExtList = sequenceResDeTailInfoList.getSequenceExtListFromJson();
                                            if (sequenceExtList != null)
                                                for (int i = 0; i < sequenceExtList.size(); i++) {
                                                    if (sequenceExtList.get(i).isBind()) {
                                                        if (sequenceExtList.get(i).getSequenceID() > 0) {
                                                            if (!TextUtils.isEmpty(sequenceExtList.get(i).getDevid())) {
                                                                long testloginId = getDevLoginId(sequenceExtList.get(i).getDevid(), sequenceExtList.get(i).getDevip());
                                                                if (testloginId > 0) {
                                                                    int ret = playerWrapper.DeleteSequenceResourceApp(testloginId, sequenceExtList.get(i).getSequenceID());
                                                                    LogUtil.printDebug("DeleteSequenceResource ret "
                                                                            + ret + " testloginId " + testloginId
                                                                            + " isInitDeviceDeleId " + isInitDeviceLogind
                                                                            + " finalSequenceID " + finalSequenceID);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }).start();
                        }
                      LogUtil.printDebug("DeleteSequenceResource upate db ");
                      DBORMTool.getInstance(mActivity).deleteSequenceResDeTailInfoDb(finalUUID);

                        ToastUtil.showToastOnTaskThread(mActivity, R.string.del_success);
                        //通知列表刷新
                        MyHandler.sendEmptyMessage(REFRESH_POLL_LIST);
                        // Empties any live-play slot that was showing this plan.
                        deleteSPPoll(id);
                    } else {
                        ToastUtil.showToastOnTaskThread(mActivity, R.string.del_fail);
                    }
                }
                dialog.dismiss();
            }

            @Override
            public void onLeftClick() {
                dialog.dismiss();
            }
        });
    }

    //发送事件消息
    private void sendEventMsg(int msgTag, int i) {
        // Posts an EventMsg carrying a tag and one int through EventBusUtil.
        EventMsg event = new EventMsg(msgTag);
        event.setI(i);
        EventBusUtil.post(event);
    }

    //读取本地play
    private void getLiveSP() {
        // Reads the saved live-play slot array from SP file 'playNote', key 'play', with a Gson
        // TypeToken for the array type.
        Type type = new TypeToken<LivePlayBean[]>() {
        }.getType();
        mLiveBean = (LivePlayBean[]) SPUtil.get(mActivity, "playNote", "play", type);
    }

    //删除设备 清除设备在SP中的缓存
    private void deleteSPVideo(int dId) {
        // Emptied slots are set to null instead of removed, so every remaining entry keeps its
        // index. A channel entry (parentId > 0) matches through its parent device id, a device
        // entry through devId. Example: deleting device 3 clears a channel entry with parentId 3
        // and a device entry with parentId 0 and devId 3, but not an entry with devId 3 and
        // parentId 5.
        if (mLiveBean == null)
            getLiveSP();
        if (mLiveBean != null && mLiveBean.length > 0) {
            LivePlayBean b;
            for (int i = 0; i < mLiveBean.length; i++) {
                b = mLiveBean[i];
                if (b == null) continue;
                if (b.videoBean != null) {
                    TreePointBean t = b.videoBean;
                    if (t.parentId > 0) {//videochl
                        if (dId == t.parentId) {
                            mLiveBean[i] = null;
                        }
                    } else {//dev
                        if (dId == t.devId) {
                            mLiveBean[i] = null;
                        }
                    }
                }
            }
            // The whole array is written back even when no slot changed.
            SPUtil.put(mActivity, "playNote", "play", mLiveBean);
        }
    }

    //删除预案 清除预案在SP中的缓存
    private void deleteSPPoll(int pId) {
        // Clears the slots playing plan pId, matched by pollTabId, and saves the array.
        if (mLiveBean == null)
            getLiveSP();
        if (mLiveBean != null && mLiveBean.length > 0) {
            for (int i = 0; i < mLiveBean.length; i++) {
                LivePlayBean b = mLiveBean[i];
                if (b == null) continue;
                if (b.pollTabId == pId) {
                    mLiveBean[i] = null;
                }
            }
            SPUtil.put(mActivity, "playNote", "play", mLiveBean);
        }
    }

    //清空设备列表 清空缓存
    private void clearSPVideo(){
        // After a full device wipe, every slot with a video entry is emptied.
        if (mLiveBean == null)
            getLiveSP();
        if (mLiveBean != null && mLiveBean.length > 0) {
            for (int i = 0; i < mLiveBean.length; i++) {
                LivePlayBean b = mLiveBean[i];
                if (b == null) continue;
                if (b.videoBean!= null) {
                    mLiveBean[i] = null;
                }
            }
            SPUtil.put(mActivity, "playNote", "play", mLiveBean);
        }
    }
    //清空预案列表 清空缓存
    private void clearSPPoll(){
        // After a full plan wipe, any slot with a nonzero pollTabId is emptied.
        if (mLiveBean == null)
            getLiveSP();
        if (mLiveBean != null && mLiveBean.length > 0) {
            for (int i = 0; i < mLiveBean.length; i++) {
                LivePlayBean b = mLiveBean[i];
                if (b == null) continue;
                if (b.pollTabId!= 0) {
                    mLiveBean[i] = null;
                }
            }
            SPUtil.put(mActivity, "playNote", "play", mLiveBean);
        }
    }

    /**
     * 编辑轮询预案
     */
    private void showEditPollResDialog(PollResBean bean) {
        // Starts decoder logins, reloads the channel tree, and reads the plan's sequence key from
        // its stored text (0 when it is missing). chlInfoList is replaced with the plan's stored
        // channels and shared with the list adapter and the picker.
        int pollResId = bean.id;
        initTestDevLoginId();
        getVideoChlListData();
        PollResBean pollRes = DBHelper.getPollResById(pollResId);
        PollResource pollResource=DBHelper.getPollResListById(pollResId);//pollResId=id
        LogUtil.printDebug("pollResId "+pollResId+" pol is null? "+(pollResource==null));
        if(pollResource!=null)
            LogUtil.printDebug("getPollResListById id "+pollResource.id+" uid "+pollResource.getSequenceInfo());
        long UUID=0;
        if(pollResource!=null){
            if(!TextUtils.isEmpty(pollResource.getSequenceInfo())) {
                String uidstr = pollResource.getSequenceInfo();
                if(!TextUtils.isEmpty(uidstr)){
                    long muid = Long.parseLong(uidstr);
                    UUID = muid;
                }
            }
        }
        chlInfoList.clear();
        //查询轮询下视频源数据库
        chlInfoList = DBHelper.getVideoChlInfoByPollResId(pollResId);
        View layout = LayoutInflater.from(mActivity).inflate(R.layout.dialog_poll_edit, null);
        EditText pollNameV = layout.findViewById(R.id.poll_name);
        EditText pollTimeV = layout.findViewById(R.id.poll_time);
        ImageView downV = layout.findViewById(R.id.down);
        ImageView upV = layout.findViewById(R.id.up);
        ImageView delV = layout.findViewById(R.id.del);
        ListView listV = layout.findViewById(R.id.poll_res_list);
        pollNameV.setText(pollRes.pollName);
        pollTimeV.setText(pollRes.pollTime+"");
        mEditPollResAdapter = new PollResEditModelAdapter(mActivity, R.layout.item_res_auto_search, chlInfoList);
        listV.setAdapter(mEditPollResAdapter);
        downV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Move buttons act only when exactly one channel is selected: more than one shows
                // a toast, and none does nothing. Direction 0 moves down, 1 moves up, and the item
                // is found by its address.
                int i = listEach(chlInfoList);
                if (i > 1) {
                    ToastUtil.showToastOnTaskThread(mActivity, R.string.one_by_one_del);
                } else if (i > 0) {
                    if (mEditPollResAdapter.getSelectedItem() == null) return;
                    String ip = mEditPollResAdapter.getSelectedItem().chlIP;
                    moveItemInList(chlInfoList, ip, 0);
                    mEditPollResAdapter.refreshList();
                }
            }
        });
        upV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int i = listEach(chlInfoList);
                if (i > 1) {
                    ToastUtil.showToastOnTaskThread(mActivity, R.string.one_by_one_del);
                } else if (i > 0) {
                    if (mEditPollResAdapter.getSelectedItem() == null) return;
                    String ip = mEditPollResAdapter.getSelectedItem().chlIP;
                    moveItemInList(chlInfoList, ip, 1);
                    mEditPollResAdapter.refreshList();
                }
            }
        });
        delV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes every selected channel from the list through the iterator. mDelList is
                // emptied first, so it holds only this press's removals.
                Iterator<VideoChlBean> it = chlInfoList.iterator();
                mDelList.clear();
                while (it.hasNext()) {//遍历集合
                    VideoChlBean next = it.next();//获取集合中下个元素
                    if (next.isSelected) {
                        mDelList.add(next);
                        it.remove();//通过迭代器删除该元素
                    }
                }
                mEditPollResAdapter.refreshList();
            }
        });
        CommDialog dialog = new CommDialog(mActivity, layout);
        dialog.setTitleStr(getString(R.string.edit_seq_res)).setWindowSize(390, 600)
                .setBtnRightTextColor(mActivity.getColor(R.color.col32))
                .setDialogBottomVisibility(View.VISIBLE)
                .setSingle(true)
                .setTitleLeftImgVisibility(View.VISIBLE)
                .setTitleRightImgVisibility(View.VISIBLE)
                .setTitleLeftImgDraw(R.mipmap.back)
                .setTitleRightImgDraw(R.mipmap.save)
                .setTitleLineVisibility(View.VISIBLE)
                .setRightBtnText(getString(R.string.add_chl)).show();
        long finalUUID = UUID;
        dialog.setOnDialogClickListener(new CommDialog.OnDialogClickListener() {
            @Override
            public void onRightClick(int tag) {
                // tag 0 opens the picker in edit mode with this plan's id; any other tag saves.
                if (tag == 0) {//add video chl
                    addVideoChl(1, pollResId);
                } else {
                    String name = pollNameV.getText().toString().trim();
                    String time = pollTimeV.getText().toString().trim();
                    if (name.isEmpty()) {
                        ToastUtil.showToastOnTaskThread(mActivity, R.string.seq_name_not_empty);
                        return;
                    }
                    if (time.isEmpty()) {
                        ToastUtil.showToastOnTaskThread(mActivity, R.string.time_not_empty);
                        return;
                    }
                    if (Integer.parseInt(time) < 30) {
                        ToastUtil.showToastOnTaskThread(mActivity, getString(R.string.time_val_too_small));
                        return;
                    }
                    if (chlInfoList.size() < 1) {
                        ToastUtil.showToastOnTaskThread(mActivity, getString(R.string.video_chl_least_one));
                        return;
                    }
                    if(DialogUtil.isShowDeviceLoginProgressDialog()){
                        return;
                    }
                    // Updates the plan row by id and keeps the original sequence key as text, so
                    // the stored record stays reachable. Then every channel row of the plan is
                    // deleted and chlInfoList is written again, which also stores the new order.
                    PollResource pr = new PollResource();
                    pr.pollName = name;
                    pr.pollTime = Integer.parseInt(time);
                    pr.chlNum = chlInfoList.size();
                    pr.setSequenceInfo(finalUUID+"");
                    int update = pr.update(pollResId);//返回受影响的行
                    LogUtil.printDebug("showEditPollResDialog update rest "+update+" pollResId "
                            + pollResId + " chlInfoList size: " + chlInfoList.size());
                    if (update > 0) {
                        ToastUtil.showToastOnTaskThread(mActivity, R.string.modify_success);
                        LitePal.deleteAll(MidTable.class, "pollResId=?", pollResId + "");//先将对应的视频源信息删除
                        DBHelper.addOrUpdateMidTab(chlInfoList);//再更新视频源信息
                        // The waiting dialog stays up until the thread posts
                        // REFRESH_POLL_LIST_Edit.
                        if (chlInfoList.size() > 0) {
                            //开启线程
                            DialogUtil.showDeviceLoginProgressDialog(getActivity(), getString(R.string.waiting));
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // With no sequence uid or no stored record, the device sync
                                    // is skipped, but the refresh messages below are still sent so
                                    // the progress dialog closes.
                                    SequenceResDeTailInfo sequenceResDeTailInfo = finalUUID > 0 ? DBORMTool.getInstance(mActivity).getSequenceResDeTailInfoFromId(finalUUID) : null;
                                    if(sequenceResDeTailInfo != null){
                                        try {
                                            if (!isInitDeviceLogind)
                                                Thread.sleep(5000);
                                            else
                                                Thread.sleep(3000);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                        // After the login wait, rebuilds the sources from the
                                        // database: each channel's stream URL and digest, the
                                        // source count, and the first digest as description.
                                        sequenceResDeTailInfo.getVideoSourcesInfoListFromJson();
                                        int SequenceID = sequenceResDeTailInfo.getSequenceID();
                                        List<PollResPlayBean> pollResPlayBeans = new ArrayList<>();
                                        List<PollResPlayBean> pollResPlayBeanList = DBHelper.getVideoChlByPollResId(pollResId);//获取该预案下所有视频源
                                        List<VideoSourcesInfoBean> videoSourcesInfoBeanList = new ArrayList<>();
                                        if (pollResPlayBeanList != null && pollResPlayBeanList.size() > 0) {
                                            LogUtil.printDebug("pollResPlayBeanList.size() "+pollResPlayBeanList.size()+" chlInfoList.size() "+chlInfoList.size());
                                            for (int i = 0; i < pollResPlayBeanList.size(); i++) {
                                                //生成每一路的播放地址url
                                                MyTools.getPollRtspUrlFromDb(getActivity(), pollResPlayBeanList.get(i));
                                                pollResPlayBeanList.get(i).initMd5();
                                                pollResPlayBeans.add(pollResPlayBeanList.get(i));
                                            }
                                            sequenceResDeTailInfo.setUdwVideoSrcNum(pollResPlayBeans.size());
                                            sequenceResDeTailInfo.setUdwManageType(0);
                                            LogUtil.printDebug("showEditPollResDialog pollResPlayBeans.size() "+pollResPlayBeans.size()+" ");
                                            for (int i = 0; i < pollResPlayBeans.size(); i++) {
                                                if (i == 0) {
                                                    sequenceResDeTailInfo.setDescription(pollResPlayBeans.get(i).initMd5());
                                                }
                                                VideoSourcesInfoBean videoSourcesInfoBean = MyTools.PollResPlayBeanToVideoSourcesInfo(pollResPlayBeans.get(i));
                                                videoSourcesInfoBean.setMd5(pollResPlayBeans.get(i).initMd5());
                                                videoSourcesInfoBeanList.add(videoSourcesInfoBean);
                                            }
                                        }

                                        LogUtil.printDebug("showEditPollResDialog videoSourcesInfoBeanList.size() "+videoSourcesInfoBeanList.size()+" ");
                                        sequenceResDeTailInfo.setVideoSourcesInfoBeanList(videoSourcesInfoBeanList);
                                        //更新本地的VideoSourcesInfoJsonList
                                        sequenceResDeTailInfo.restvideoSourcesJsonList();
                                        sequenceResDeTailInfo.setName(pr.pollName);
                                        sequenceResDeTailInfo.setUdwIntervalTime(pr.pollTime);
                                        // If bound, each bound extension with a positive sequence
                                        // id and a device id gets a modify call, with the record's
                                        // SequenceID temporarily set to that extension's id. The
                                        // original id is put back afterwards so the local copy
                                        // keeps it; ret logs only the last call's result.
                                        if(sequenceResDeTailInfo.isBind()) {
                                            List<SequenceExt> sequenceExtList = sequenceResDeTailInfo.getSequenceExtListFromJson();
                                            int ret = -1;
                                            if (sequenceExtList != null && sequenceExtList.size() > 0) {
                                                for (int i = 0; i < sequenceExtList.size(); i++) {
                                                    if (sequenceExtList.get(i).isBind()) {
                                                        if (sequenceExtList.get(i).getSequenceID() > 0) {
                                                            if (!TextUtils.isEmpty(sequenceExtList.get(i).getDevid())) {
                                                                sequenceResDeTailInfo.setSequenceID(sequenceExtList.get(i).getSequenceID());
                                                                //获取已登录设备的登录id
                                                                long loginHandle = getDevLoginId(sequenceExtList.get(i).getDevid(), sequenceExtList.get(i).getDevip());
                                                                ret = playerWrapper.ModifySequenceResourceApp(loginHandle, sequenceResDeTailInfo);
                                                            }
                                                        }
                                                    }
                                                }
                                                sequenceResDeTailInfo.setSequenceID(SequenceID);
                                            }
                                            sequenceResDeTailInfo.setSequenceID(SequenceID);
                                            LogUtil.printDebug("ModifySequenceResource ret "+ret+" getSequenceID "+sequenceResDeTailInfo.getSequenceID());
                                        }
                                        // The local record is stored whether or not a decoder
                                        // accepted the change.
                                        DBORMTool.getInstance(mActivity).updateSequenceResDeTailInfoDb(sequenceResDeTailInfo);
                                        LogUtil.printDebug(" ModifySequenceResource2 sequenceResDeTailInfo \n" + new Gson().toJson(sequenceResDeTailInfo));
                                    }
                                    // Reads the field once, so a concurrent onDestroy cannot null
                                    // it between the check and the posts.
                                    Handler handler = MyHandler;
                                    if (handler != null) {
                                        handler.sendEmptyMessage(REFRESH_POLL_LIST_Edit);
                                        handler.sendEmptyMessage(REFRESH_POLL_LIST);
                                    }
                                }
                            }).start();
                            dialog.dismiss();
                        } else {
                            if (mDelList.size() > 0) DBHelper.deletePollResVideoChlData(mDelList);
                            MyHandler.sendEmptyMessage(REFRESH_POLL_LIST);
                            dialog.dismiss();
                        }
                    } else {
                        ToastUtil.showToastOnTaskThread(mActivity, R.string.modify_fail);
                    }
                }
            }

            @Override
            public void onLeftClick() {
                dialog.dismiss();
            }
        });
    }

    //计算list中被选中的条数
    private int listEach(List<VideoChlBean> chlInfoList) {
        // Counts the selected channels; the move buttons use it to require a single selection.
        int c = 0;
        for (VideoChlBean b : chlInfoList) {
            if (b.isSelected) c++;
        }
        return c;
    }

    /**
     * Finds the first channel with the given address, swaps its chlOrder with the neighbour below
     * (order 0) or above (order 1), then sorts by chlOrder ascending. The end checks stop a move
     * off either end, which would index past the list. Example: with orders 1, 2, 3, moving the
     * second up gives 2, 1, 3, and sorting puts it first. The list must not be empty.
     */
    private void moveItemInList(List<VideoChlBean> list, String ip, int order) {
        VideoChlBean first = list.get(0);
        VideoChlBean last = list.get(list.size() - 1);
        if (order == 1 && first.chlIP.equals(ip)) {
            Log.e("move item", "move up id=" + ip);
            return;//上移 上移并且当前为第一个id 则返回
        }
        if (order == 0 && last.chlIP.equals(ip)) {
            Log.e("move item", "move down ip=" + ip);
            return;//下移 下移并且当前为最后一个id 则返回
        }
        for (int i = 0; i < list.size(); i++) {
            VideoChlBean b = list.get(i);
            if (b.chlIP.equals(ip)) {
                int oldOrder = b.chlOrder;
                VideoChlBean other;
                if (order == 0) {//down
                    other = list.get(i + 1);
                } else {//up
                    other = list.get(i - 1);
                }
                int newOrder = other.chlOrder;
                b.chlOrder = newOrder;
                other.chlOrder = oldOrder;
                break;
            }
        }
        Collections.sort(list, new Comparator<VideoChlBean>() {
            @Override
            public int compare(VideoChlBean o1, VideoChlBean o2) {
                return o1.chlOrder - o2.chlOrder;
            }
        });
    }

    /**
     * 编辑设备
     */
    private void showEditDevDialog(int devId) {
        // Prefills the dialog from the stored row: NVR is shown for types 101 and up, IPC below.
        // Protocol and stream-protocol tags are set only for stored values 0 or 1, and the save
        // handler parses those tags.
        DeviceInfo device = DBHelper.getDeviceInfoById(devId);
        View layout = LayoutInflater.from(mActivity).inflate(R.layout.dialog_dev_edit, null);
        EditText devNameV = layout.findViewById(R.id.dev_name);
        EditText ipV = layout.findViewById(R.id.ip);
        EditText portV = layout.findViewById(R.id.port);
        EditText userNameV = layout.findViewById(R.id.user_name);
        EditText pwdV = layout.findViewById(R.id.pwd);
        TextView devTypeV = layout.findViewById(R.id.dev_type);
        TextView protocolV = layout.findViewById(R.id.protocol);
        TextView streamProV = layout.findViewById(R.id.stream_protocol);
        // Decoders hide type, both protocol rows and the channel button.
        if (dev_res_type == 1) {
            layout.findViewById(R.id.dev_type_layout).setVisibility(View.GONE);
            layout.findViewById(R.id.protocol_layout).setVisibility(View.GONE);
            layout.findViewById(R.id.stream_protocol_layout).setVisibility(View.GONE);
            layout.findViewById(R.id.channel_info_layout).setVisibility(View.GONE);
        }
        if (device != null) {
            devNameV.setText(device.devName);
            devNameV.setSelection(device.devName.length());
            userNameV.setText(device.userName);
            pwdV.setText(device.pwd);
            ipV.setText(device.ip);
            portV.setText(device.port+"");
            devTypeV.setTag(device.getDevType());//用于区分IPC NVR
            if (device.getDevType() >= 101) {
                devTypeV.setText("NVR");
            } else {
                devTypeV.setText("IPC");
            }
            if (device.protocol == 0) {
                protocolV.setTag(0);
                protocolV.setText(getString(R.string.private_protocol));
            } else if (device.protocol == 1) {
                protocolV.setTag(1);
                protocolV.setText("Onvif");
            }
            if (device.streamProtocol == 0) {
                streamProV.setTag(0);
                streamProV.setText("TCP");
            } else if (device.streamProtocol == 1) {
                streamProV.setTag(1);
                streamProV.setText("UDP");
            }
        }
        CommDialog dialog = new CommDialog(mActivity, layout);
        dialog.setTitleStr(getString(R.string.edit_dev)).setWindowSize(390, 0)
                .setDialogBottomVisibility(View.GONE)
                .setTitleLeftImgVisibility(View.VISIBLE)
                .setTitleRightImgVisibility(View.VISIBLE)
                .setTitleLineVisibility(View.VISIBLE).show();
        dialog.setOnDialogClickListener(new CommDialog.OnDialogClickListener() {
            @Override
            public void onRightClick(int tag) {
                String devName = ((EditText) layout.findViewById(R.id.dev_name)).getText().toString().trim();
                String ip = ((EditText) layout.findViewById(R.id.ip)).getText().toString().trim();
                String port = ((EditText) layout.findViewById(R.id.port)).getText().toString().trim();
                String userName = ((EditText) layout.findViewById(R.id.user_name)).getText().toString().trim();
                String pwd = ((EditText) layout.findViewById(R.id.pwd)).getText().toString().trim();
                TextView devTypeV = layout.findViewById(R.id.dev_type);
                TextView protocolV = layout.findViewById(R.id.protocol);
                TextView streamProV = layout.findViewById(R.id.stream_protocol);
                if (devName.isEmpty()) {
                    //设备名称不能为空
                    ToastUtil.showToastOnTaskThread(mActivity, R.string.dev_name_not_empty);
                    return;
                }
                if (!NetUtil.ipCheck(ip)) {
                    ToastUtil.showToastOnTaskThread(mActivity, R.string.ip_format_illegal);
                    return;
                }
                if (TextUtils.isEmpty(port)) {
                    ToastUtil.showToastOnTaskThread(mActivity, getString(R.string.please_enter_port));
                    return;
                }
                int p = Integer.parseInt(port);
                if (p > 65535) {
                    ToastUtil.showToastOnTaskThread(mActivity, R.string.port_out_range);
                    return;
                }
                if (userName.isEmpty()) {
                    //用户名不能为空
                    ToastUtil.showToastOnTaskThread(mActivity, R.string.user_name_not_empty);
                    return;
                }
                if (pwd.isEmpty()) {
                    //密码不能为空
                    ToastUtil.showToastOnTaskThread(mActivity, R.string.pwd_not_empty);
                    return;
                }
                // Duplicate-address check that also receives this device's id.
                boolean isExist = DBHelper.devIpIsExist(devId, ip);
                if (isExist) {
                    //IP地址已经存在
                    ToastUtil.showToastOnTaskThread(mActivity, R.string.ip_exists);
                    return;
                }
                int devTypeTag = Integer.parseInt(devTypeV.getTag().toString());
                int protocolTvTag = Integer.parseInt(protocolV.getTag().toString());
                int streamProTvTag = Integer.parseInt(streamProV.getTag().toString());
                ContentValues info = new ContentValues();
                info.put("devName",devName);
                info.put("ip",ip);
                info.put("port",p);
                info.put("userName",userName);
                info.put("pwd",pwd);
                info.put("orgName",devName+"_"+ip);
                // Encoders save type and both protocols from the tags. Decoders keep their stored
                // type, which the login below needs.
                if (dev_res_type == 0) {
                    info.put("devType",devTypeTag);
                    info.put("protocol",protocolTvTag);
                    info.put("streamProtocol",streamProTvTag);
                } else {
                    if (device == null) throw new AssertionError();
                    devTypeTag = device.getDevType();
                }
                // After a successful update, the device is logged in again with the new values,
                // which refreshes its status and channels.
                int update = DBHelper.updateDeviceInfo(info, devId);
                if (update > 0) {
                    ToastUtil.showToastOnTaskThread(mActivity, R.string.save_success);
                    devLoginCheck(ip, p, userName, pwd, devId, devName, devTypeTag);//开启线程
                    dialog.dismiss();
                } else {
                    ToastUtil.showToastOnTaskThread(mActivity, R.string.save_failed);
                }
            }

            @Override
            public void onLeftClick() {
                dialog.dismiss();
            }
        });
        //dev type
        layout.findViewById(R.id.dev_type_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDevTypePop(v);
            }
        });
        layout.findViewById(R.id.protocol_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProtocolPop(v);
            }
        });
        layout.findViewById(R.id.stream_protocol_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSTPPop(v);
            }
        });
        layout.findViewById(R.id.channel_info_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChlInfoListDialog(device);
            }
        });
    }

    private void showChlInfoListDialog(DeviceInfo device) {
        List<VideoChannel> chlList = new ArrayList<>();//通道信息
        // Types 101 and up show their stored channels. A lower type is shown as one channel built
        // from the device row itself.
        if (device.getDevType() >= 101) {//nvr
            chlList = DBHelper.getVideoChlInfoByDevId(device.id);
        } else {
            VideoChannel vc = new VideoChannel();
            vc.devId = device.id;
            vc.szChnName = device.devName;
            vc.szIPAddr = device.ip;
            vc.bPtzSupported = device.ptzSupported;
            vc.enStatus = device.devStatus;
            chlList.add(vc);
        }
        View layout = LayoutInflater.from(mActivity).inflate(R.layout.dialog_video_chl_lookover, null);
        VideoChlAdapter adapter = new VideoChlAdapter(mActivity, R.layout.item_res_channel_info, chlList);
        ListView listView = layout.findViewById(R.id.list_view);
        listView.setAdapter(adapter);
        CommDialog dialog = new CommDialog(mActivity, layout);
        dialog.setTitleStr("通道信息").setWindowSize(390, 400)
                .setDialogBottomVisibility(View.GONE)
                .setTitleLeftImgVisibility(View.VISIBLE)
                .setTitleRightImgVisibility(View.GONE)
                .setTitleLineVisibility(View.VISIBLE)
                .setTitleLeftImgDraw(R.mipmap.back)
                .setFillContentViewBgColor(getResources().getDrawable(R.color.col2, null))
                .show();
        // Read-only view: the right button does nothing and back only closes it.
        dialog.setOnDialogClickListener(new CommDialog.OnDialogClickListener() {
            @Override
            public void onRightClick(int tag) {
            }

            @Override
            public void onLeftClick() {
                dialog.dismiss();
            }
        });
    }

    /**
     * Shows at the fixed window position 50, 370 instead of under the row. The chosen TCP or UDP
     * entry's tag becomes the stream protocol saved by the edit dialog.
     */
    private void showSTPPop(View v) {
        TextView textView = v.findViewById(R.id.stream_protocol);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.pop_res_stream_protocol, null);
        CommPopupWindow popupWindow = new CommPopupWindow.Builder(mActivity)
                .setContentView(view).setWidthAndHeight(300, 0).setOutsideTouchable(true).create();
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, 50, 370);

        view.findViewById(R.id.tcp_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTextViewText(v, textView);
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.udp_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTextViewText(v, textView);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Same pattern for stream-quality choices, written into a live_stream TextView.
     */
    private void showStreamTypePop(View v) {
        TextView textView = v.findViewById(R.id.live_stream);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.pop_res_live_stream_type, null);
        CommPopupWindow popupWindow = new CommPopupWindow.Builder(mActivity)
                .setContentView(view).setWidthAndHeight(300, 0).setOutsideTouchable(true).create();
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, 50, 370);

        view.findViewById(R.id.smooth_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTextViewText(v, textView);
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.sd_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTextViewText(v, textView);
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.hd_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTextViewText(v, textView);
                popupWindow.dismiss();
            }
        });
    }

    private void setTextViewText(View v, TextView textView) {
        TextView tv = (TextView) v;
        String s = tv.getText().toString();
        // The chosen entry must carry a numeric tag, or parseInt throws.
        int tag = Integer.parseInt(tv.getTag().toString());
        textView.setText(s);
        textView.setTag(tag);
    }
    /**
     * Overload for a freshly saved DeviceInfo whose row id is passed separately.
     */
    private void devLoginCheck(DeviceInfo dev,int devId){
      devLoginCheck(dev.ip, dev.port, dev.userName, dev.pwd, devId, dev.devName, dev.getDevType());
    }

    /**
     * Runs on ThreadPoolUtil. It cancels pending list refreshes and logs in with NetDEVSDK. On
     * failure (handle 0) it marks the row offline with login id 0, and for types 101 to 199 marks
     * the channels offline too. On success it queries channels, stores handle, online status and
     * channel count, decides the type, refreshes the list after 300 ms and subscribes to alarms.
     */
    private void devLoginCheck(final String ip,final int port,
            final String userName,final String pwd, final int devId,
            final String devName, final int devType) {
        Callable<Integer> callable = new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                if (MyHandler!=null)MyHandler.removeMessages(REFRESH_DEV_LIST);
                try {
                    ArrayList<NETDEV_VIDEO_CHL_DETAIL_INFO_EX_S> mVideoChlList = new ArrayList<>();
                    NETDEV_DEVICE_INFO_S device_info_s = new NETDEV_DEVICE_INFO_S();
                    long IP2 = NetDEVSDK.NETDEV_JniLogin(ip, port, userName, pwd, device_info_s);

                    ContentValues val = new ContentValues();
                    if (IP2 == 0) {//登陆失败
                        val.put("userLoginId", 0);
                        val.put("devStatus", 0);
                        DBHelper.updateDeviceInfo(val, devId);
                        // Channel status rows are touched only for types 101 to 199.
                        if (devType >= 101&&devType<200) {//解码器不需要修改通道信息
                            DBHelper.updateVideoChlStatusByDevId(0, devId);
                        }
                        if (MyHandler!=null)MyHandler.sendEmptyMessageDelayed(REFRESH_DEV_LIST, 300);
                        return 0;
                    }
                    if (devType >= 101&&devType<200) {//解码器不需要修改通道信息
                        DBHelper.updateVideoChlStatusByDevId(1, devId);
                    }
                    MutableInteger iChn_Type = new MutableInteger(128);
                    //query video channel
                    NetDEVSDK.NETDEV_QueryVideoChlDetailListExJani(IP2, iChn_Type, mVideoChlList);
                    int dwDevType = device_info_s.dwDevType;
                    // Counts channels whose status is below 2.
                    int size = 0;
                    for (NETDEV_VIDEO_CHL_DETAIL_INFO_EX_S s : mVideoChlList) {
                        if (s.enStatus < 2)
                            size++;//0:通道关闭  1:通道开启  2:点不存在  3:未知 且对非私有协议的数字通道,状态只有0:通道关闭 1:通道开启两种
                    }
                    //note
                    val.put("userLoginId", IP2);
                    val.put("devStatus", 1);//登录成功
                    val.put("channelNum", size);
                    // Type decision: types below 101 become 101 when more than one channel counts;
                    // with exactly one, that channel's id, PTZ flag and stream count go into the
                    // device row. Examples: reported 0 with 3 channels becomes 101; reported 5
                    // with 2 becomes 101; reported 5 with 1 stays 5; reported 201 is kept with no
                    // channel detail.
                    if(dwDevType==0&&size>1){
                        dwDevType = 101;
                        val.put("devType", dwDevType);
                    }else {
                        val.put("devType", dwDevType);
                        if (dwDevType < 101 && size > 0) {
                            if (size > 1) {
                                dwDevType = 101;
                                val.put("devType", dwDevType);
                            } else {//size == 1:IPC
                                val.put("devDwChlId", mVideoChlList.get(0).dwChannelID);
                                val.put("ptzSupported", mVideoChlList.get(0).bPtzSupported);
                                //视频源多码流个数
                                val.put("streamNum", mVideoChlList.get(0).dwStreamNum);
                            }
                        }
                    }
                    LogUtil.print("devLoginCheck QueryVideoChl: " + ip + " type " + dwDevType + " size " + size
                           + " \ndevId " + devId + " devName " + devName +" lz "+mVideoChlList.size());
                    //update DEV_INFO
                    DBHelper.updateDeviceInfo(val, devId);
                    // Parsed as (type 101 to 199 and size > 0) or (type 0 and size > 1). After the
                    // promotion above a 0 with several channels is already 101, so the first part
                    // decides; the device's channel table is then replaced.
                    if ((dwDevType >= 101&&dwDevType<200) //多通道设备才更新通道  解码器单独处理
                            &&
                            (size > 0)
                            ||
                            (dwDevType == 0 && size > 1)) {
                        LogUtil.d(true, "devLoginCheckip: " + ip + ", size: " + size+" dwDevType "+dwDevType);
                        //delete user video chl info and add it
                        DBHelper.addOrUpdateVideoChlInfo(devId, devName, mVideoChlList);//update database videochl info
                    }
                    if (MyHandler!=null)MyHandler.sendEmptyMessageDelayed(REFRESH_DEV_LIST, 300);
                    // Alarm subscription uses the new login handle and happens only after a
                    // successful login.
                    SdkDevExceptionOrAlarmHandler.registerAlertSubscribe(IP2);//regist alarm
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.printDebug("devLoginCheck Exception getMessage " + e.getMessage());
                }
                return 1;
            }
        };
        ThreadPoolUtil.execute(new FutureTask<Integer>(callable));
    }

    @Override
    public void onCallback(int keyValue) {
        super.onCallback(keyValue);
        if (keyValue >= 7 && keyValue <= 18) {//数字键
            KbHandle.INSTANCE.handleKeyboardInput(keyValue);
        } else if (keyValue >= 29 && keyValue <= 109) {//摇杆
            JoystickHandle.INSTANCE.handleJoystickInput(keyValue);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMsg ev) {
        // Ignored unless this activity is on top. A network event re-filters the current list when
        // the link is down. The refresh events collapse repeated posts into one list reload 300 ms
        // after the last.
        if (!Utils.isActivityTop(mActivity, mActivity.getClass().getName())) return;
        switch (ev.getTag()) {
            case 3001://网络状态
                Log.e("MSG_TAG_NETWORK_STATUS", "" + NetUtil.network_link_status);
                if (!NetUtil.network_link_status)
                    fuzzyQuery();
                break;
            case 3005://刷新设备列表
            case 3009:
                MyHandler.removeMessages(REFRESH_DEV_LIST);
                MyHandler.sendEmptyMessageDelayed(REFRESH_DEV_LIST, 300);
                break;
            default:
                break;
        }
    }

    /**
     * Pull-to-refresh worker for one online device. It re-queries channels with the existing login
     * handle and stores the results: types 101 to 200 get a channel count and a rewritten channel
     * table, types below 101 with a channel put it in the device row, and types 201 and up store
     * nothing. Then it reports completion.
     */
    private  void  updateDevChlInfo(long userLoginId,String ip , int devId , String devName , int devType){
        Callable<Integer> callable = new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                if (MyHandler!=null)MyHandler.removeMessages(REFRESH_DEV_LIST);
                ArrayList<NETDEV_VIDEO_CHL_DETAIL_INFO_EX_S> mVideoChlList = new ArrayList<>();
                    MutableInteger iChn_Type = new MutableInteger(128);
                    //query video channel
                    NetDEVSDK.NETDEV_QueryVideoChlDetailListExJani(userLoginId, iChn_Type, mVideoChlList);

                    int size = 0;
                    for (NETDEV_VIDEO_CHL_DETAIL_INFO_EX_S s : mVideoChlList) {
                        if (s.enStatus < 2)
                            size++;//0:通道关闭  1:通道开启  2:点不存在  3:未知 且对非私有协议的数字通道,状态只有0:通道关闭 1:通道开启两种
                    }
                    ContentValues val = new ContentValues();
                    if(devType<201) {

                        if (devType >= 101) {//一个设备多个通道处理
                        Log.e("devLoginCheck", "ip: " + ip + ", size: " + size);
                        val.put("channelNum", size);
                        DBHelper.addOrUpdateVideoChlInfo(devId, devName, mVideoChlList);

                    } else {//IPC 单个通道
                        if(size > 0){
                            val.put("channelNum", 1);
                            val.put("devDwChlId", mVideoChlList.get(0).dwChannelID);
                            val.put("ptzSupported", mVideoChlList.get(0).bPtzSupported);
                            val.put("streamNum", mVideoChlList.get(0).dwStreamNum);
                        }
                    }
                }
                    DBHelper.updateDeviceInfo(val, devId);
                if (MyHandler!=null)MyHandler.sendEmptyMessageDelayed(REFRESH_DEV_LIST, 300);
                // The unlocked check avoids the lock once the spinner is off. Inside the
                // fragment's lock it is checked again before the counter is raised. Example: with
                // 3 online devices, the third finished query posts SWIPE_REFRESH_COMPLETE and
                // resets both counts.
                if (mBinding.swipeRl.isRefreshing()) {
                    synchronized (KbResManageFragment.this) {
                        if (mBinding.swipeRl.isRefreshing()) {
                            mRefreshCount++;
                            Log.e("----refresh-----", "----mStartCount:" + mRefreshCount);
                            if (mRefreshCount >= mListCount) {
                                mRefreshCount = 0;
                                mListCount = 0;
                                if (MyHandler!=null)MyHandler.sendEmptyMessageDelayed(SWIPE_REFRESH_COMPLETE, 300);
                            }
                        }
                    }
                }
                return 1;
            }
        };
        ThreadPoolUtil.execute(new FutureTask<Integer>(callable));
    }

    /**
     * Refresh data timeout
     */

    private void setTimeOutHandler() {
        // Starts a watchdog thread for the current pull-to-refresh.
        new MyThread(KbResManageFragment.this).start();
    }

    /**
     * Watchdog: while threads are allowed and the spinner is on, it sleeps one second per pass.
     * After 60 passes count reaches 0, and the 61st pass resets the counters and posts
     * SWIPE_REFRESH_COMPLETE, about 61 s after start. It ends early as soon as the spinner stops
     * or onDestroy clears mAllThreadSwitch. Exceptions, including one from a cleared reference,
     * end the loop with only a stack trace.
     */
    private static class MyThread extends Thread {

        private int count = 60;
        private final SoftReference<KbResManageFragment> weakRef;

        MyThread(KbResManageFragment framment) {
            weakRef = new SoftReference<>(framment);
        }

        @Override
        public void run() {
            try {
                while (weakRef.get().mAllThreadSwitch && weakRef.get().mBinding.swipeRl.isRefreshing()) {
                    MyThread.sleep(1000);
                    if (count > 0) {
                        count--;
                        Log.e("KbResManageFragment", "timing:" + count);
                        continue;
                   }
                   weakRef.get().mRefreshCount = 0;
                    weakRef.get().mListCount = 0;
                    if (weakRef.get().MyHandler!=null)weakRef.get().MyHandler.sendEmptyMessageDelayed(SWIPE_REFRESH_COMPLETE, 300);
                    break;
                }
                Log.e("KbResManageFragment", "MyThread===");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Callback handed to SdkDevExceptionOrAlarmHandler for pull-to-refresh: tag 2 ends the spinner
     * after 300 ms, and other tags are ignored.
     */
    private class Refreshlister implements RefreshCallback {

        @Override
        public void onRefreshcallback(int tag, String info) {
            if (tag == 2 && MyHandler!=null) {
                MyHandler.sendEmptyMessageDelayed(SWIPE_REFRESH_COMPLETE, 300);
            }
        }
    }
}
