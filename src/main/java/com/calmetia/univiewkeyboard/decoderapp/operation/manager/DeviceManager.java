/*
 * Keeps one logged-in decoder device as shared state and runs every device call and resource query
 * for it through the SDK wrapper. A login is queued on a single-thread executor; on success the
 * login details are copied into the shared device bean, the device's capability and base info are
 * read, and the channels, TV walls, organisations, sequences and scenes are loaded into
 * DCResourceManager in a fixed order. Results are reported by posting numbered EventMsg events
 * rather than by return values. Later refreshes and window operations run on a ten-thread pool,
 * and each resource query is guarded by a lock that skips a call while another holds it. A
 * separate list of TV walls across all decode devices is kept per instance and merged by device
 * IP.
 */
package com.calmetia.univiewkeyboard.decoderapp.operation.manager;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.calmetia.univiewkeyboard.App;
import com.calmetia.univiewkeyboard.db.DBHelper;
import com.calmetia.univiewkeyboard.db.DBORMTool;
import com.calmetia.univiewkeyboard.db.TVWallDBHelper;
import com.calmetia.univiewkeyboard.db.table.DCDeviceBean;
import com.calmetia.univiewkeyboard.db.table.DeviceInfo;
import com.calmetia.univiewkeyboard.db.table.VideoChannel;
import com.calmetia.univiewkeyboard.decoderapp.elyt.bean.VideoSourcesInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.elyt.bean.query.PreviewInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.device.DeviceCapabilitySetBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.device.DeviceInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.login.DeviceLoginBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.mutable.MutableLongBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.BindWndSequenceBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.ChannelInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.DeviceListInforBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.OrgChannelIDBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.OrgInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.SceneDetailInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.SceneInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.SequenceInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.SequenceResDeTailInfo;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.TVWallInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.WindowInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.XWChannelInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.ZoomInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.LogUtil;
import com.calmetia.univiewkeyboard.decoderapp.operation.wrapper.PlayerWrapper;
import com.calmetia.univiewkeyboard.entity.PollResBean;
import com.calmetia.univiewkeyboard.tools.EventMsg;
import com.calmetia.univiewkeyboard.tools.MyTools;
import com.calmetia.univiewkeyboard.utils.AppMapTool;
import com.calmetia.univiewkeyboard.utils.BackstageThreadExecutor;
import com.calmetia.univiewkeyboard.utils.EventBusUtil;
import com.sdk.NetDEVSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton; all state that describes the logged-in device is static, so every caller sees the
 * same device, handle and current TV wall.
 */
public class DeviceManager {
    /**
     * Size of the pool used for refreshes and window or scene operations; login and logout never
     * use this pool.
     */
    private static final int MAX_NUM_OF_THREADS = 10;
    /**
     * Single SDK wrapper created in the constructor and shared by every method that talks to the
     * logged-in device.
     */
    private static PlayerWrapper mPlayerWrapper;
    /**
     * Monitor for updates of the shared device bean and for the getter and setter of the current
     * TV wall ID.
     */
    private static final byte[] deviceLock = new byte[0];
    private static final byte[] getInstancelock = new byte[0];

    /**
     * The logged-in device; its login handle is passed to every SDK call, and it is replaced by a
     * fresh bean on the no-argument logout.
     */
    private static DeviceInfoBean usingDevice;
    private static DeviceManager deviceManager;

    /**
     * Created once in initExecutorService; both executors stay null until the first getInstance
     * call.
     */
    private static ExecutorService deviceThreadExecutor = null;
    /**
     * Runs login and logout jobs one at a time in submission order, so a logout queued after a
     * login sees that login's result.
     */
    private static ExecutorService singleThreadExecutor = null;
    /**
     * -1 means no wall has been chosen yet; queryTVWall only fills it in while it is still -1, so
     * a chosen wall survives later queries.
     */
    private static int currentTVWallID = -1;

    /**
     * One clone per distinct login IP of each device whose capability set was read at login; it is
     * only added to, never cleared here.
     */
    public volatile static List<DeviceInfoBean> usingDeviceList = new ArrayList<>();

    /**
     * Runs once inside getInstance; it also rebuilds the static device bean, wrapper and
     * executors, which is why construction is limited to the singleton path.
     */
    private DeviceManager() {
        usingDevice = new DeviceInfoBean();
        mPlayerWrapper = new PlayerWrapper();
        initExecutorService();
    }

    public PlayerWrapper getmPlayerWrapper() {
        return mPlayerWrapper;
    }

    /**
     * Lazily builds the instance under a dedicated lock, so two threads calling at once still get
     * a single manager and a single pair of executors.
     */
    public static DeviceManager getInstance() {
        synchronized (getInstancelock) {
            if (deviceManager == null) {
                deviceManager = new DeviceManager();
            }
            return deviceManager;
        }
    }

    private void initExecutorService() {
        deviceThreadExecutor = Executors.newFixedThreadPool(MAX_NUM_OF_THREADS);
        singleThreadExecutor = Executors.newSingleThreadExecutor();
    }

    /**
     * Copies address, port and credentials from a stored device row into a login request;
     * multi-IPC rows use their related device type instead of their own.
     */
    public DeviceLoginBean createLoginBean(DeviceInfo deviceInfo) {
        DeviceLoginBean deviceLoginBean = new DeviceLoginBean();
        deviceLoginBean.setLoginIp(deviceInfo.ip);
        deviceLoginBean.setLoginPort(deviceInfo.port);
        deviceLoginBean.setLoginUserName(deviceInfo.userName);
        deviceLoginBean.setLoginPassword(deviceInfo.pwd);
        if (deviceInfo.isMultiIPC()) {
            deviceLoginBean.setLoginDeviceType(deviceInfo.getDevTypeRel());
        } else {
            deviceLoginBean.setLoginDeviceType(deviceInfo.getDevType());
        }
        // The login protocol is fixed at 1 for every request built here.
        deviceLoginBean.setLoginProtocol(1);
        return deviceLoginBean;
    }

    /**
     * Queues the login so it runs after any earlier login or logout job; type only selects which
     * success event is posted (1 gives 40964, anything else 40965).
     */
    public void loginDevice(final DeviceLoginBean deviceLoginBean, final int type) {
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The handle starts at -1 and is filled by the SDK only when loginLocal succeeds.
                MutableLongBean loginHandle = new MutableLongBean(-1);
                int ret = mPlayerWrapper.loginLocal(deviceLoginBean, loginHandle);
                LogUtil.w(true, "dcapp----SDK3LoginV30DC after, ret = " + ret);
                onLoginDeviceEnd(deviceLoginBean, loginHandle, ret, type);
            }
        });
    }

    /**
     * Logs out the given handle rather than the stored one, and on success posts the offline
     * event; the shared device bean is left as it is.
     */
    public void logoutDevice(final long loginHandle) {
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                int ret = mPlayerWrapper.logout(loginHandle);
                if (ret == 0) {
                    deviceOffline();
                    LogUtil.e(true, "dcapp == logout device: ");
                }
            }
        });
    }

    /**
     * Runs on the login thread after loginLocal; on success it stores the device, subscribes to
     * change events, reads capabilities and then loads every resource list before posting the
     * result, so all queries finish before the UI hears of the login.
     */
    private void onLoginDeviceEnd(DeviceLoginBean deviceLoginBean, MutableLongBean mutableLongBean, int ret, int type) {
        if (ret == 0) {
            boolean usingDevChange = false;
            // Read before the bean is overwritten: true only when the stored device had no login
            // IP, which later chooses between queryTVWall and refreshTVWall.
            if (TextUtils.isEmpty(usingDevice.getLoginIp())) {
                usingDevChange = true;
            }
            synchronized (deviceLock) {
                usingDevice.setLoginHandle(mutableLongBean.getValue());
                usingDevice.setLoginIp(deviceLoginBean.getLoginIp());
                usingDevice.setLoginPort(deviceLoginBean.getLoginPort());
                usingDevice.setLoginUserName(deviceLoginBean.getLoginUserName());
                usingDevice.setLoginPassword(deviceLoginBean.getLoginPassword());
                usingDevice.setLoginProtocol(deviceLoginBean.getLoginProtocol());
                usingDevice.setLoginDeviceType(deviceLoginBean.getLoginDeviceType());
                // The device ID is the login time in milliseconds as a decimal string, so each
                // successful login gets a new ID under which DCResourceManager files its data.
                usingDevice.setDeviceID(System.currentTimeMillis() + "");
                // The returned instance is discarded; only the call itself matters before the
                // static device ID is written.
                DCResourceManager.getInstance();
                DCResourceManager.usingDevcieID = usingDevice.getDeviceID();
                LogUtil.i(true, "dcapp----onLoginDeviceEnd, loginInfo：" + usingDevice.toString());
            }
            //数据订阅
            int retRes = mPlayerWrapper.SetResChangeEventCallBack(usingDevice.getLoginHandle());
            // A failed subscription undoes the login through the no-argument logout and reports
            // the SDK error code with event 40964, skipping every query below.
            if (retRes != 0) {
                logoutDevice();
                LogUtil.e(true, "资源订阅失败");
                EventBusUtil.post(new EventMsg(40964, retRes));
                return;
            }

            // The capability set is filled into the bean held by the stored device; only a zero
            // result lets the login continue.
            int retCap = mPlayerWrapper.GetDeviceCapabilitySet(usingDevice.getLoginHandle(), usingDevice.getDeviceCapabilitySetBean());
            if (retCap == 0) {
                // Base info supplies the hardware serial number used as a second key for the
                // capability and roaming entries below.
                mPlayerWrapper.GetDeviceBaseInfo(usingDevice.getLoginHandle(), usingDevice.getDeviceBaseInfo(), 0);
                LogUtil.e(true, "dcapp === onLoginDeviceEnd, baseInfo：" + usingDevice.getDeviceBaseInfo().toString());
                //如果当前状态有家可做备份
                if (usingDevice.getDeviceCapabilitySetBean() != null && !TextUtils.isEmpty(usingDevice.getLoginIp())) {
                    // A clone is serialised with its pane type cleared, so the stored capability
                    // copy never carries pane types while the live bean keeps them.
                    DeviceCapabilitySetBean deviceCapabilitySetBean = usingDevice.getDeviceCapabilitySetBean().clone();
                    deviceCapabilitySetBean.setPaneType(null);
                    if (null != App.application) {
                        String putjson = new Gson().toJson(deviceCapabilitySetBean);
                        // The same JSON is stored twice, once keyed by user name plus login IP and
                        // once by user name plus hardware serial, so it can be found by either.
                        AppMapTool.getInstance(App.application).putOutObject(App.mUser.userName + "CapabilitySetBeanIp" + usingDevice.getLoginIp(), putjson);
                        AppMapTool.getInstance(App.application).putOutObject(App.mUser.userName + "CapabilitySetBeanIp" + usingDevice.getDeviceBaseInfo().getHardwareSerialNum(), putjson);
                    }
                    // A device is added to usingDeviceList only if no entry has the same login IP;
                    // a second login to the same IP keeps the first clone.
                    boolean isAdd = true;
                    for (int i = 0; i < usingDeviceList.size(); i++) {
                        if (usingDeviceList.get(i).getLoginIp().equals(usingDevice.getLoginIp())) {
                            isAdd = false;
                            break;
                        }
                    }
                    if (isAdd)
                        usingDeviceList.add(usingDevice.clone());

                }
                // This runs whether or not the backup branch above was taken.
                LogUtil.i(true, "dcapp----onLoginDeviceEnd, capInfo：" + usingDevice.getDeviceCapabilitySetBean().toString());

                //漫游，sn = 0时，默认开启漫游
                try {
                    // DeviceCapMap is written only once the device has a login IP.
                    if (!TextUtils.isEmpty(usingDevice.getLoginIp())) {
                        // RoamingSN is reset to 0 on every login before the device's own roaming
                        // value is read.
                        DeviceCapMap.put("RoamingSN", 0);
                        int roamint = usingDevice.getDeviceCapabilitySetBean().getWndRoaming();
                        // Negative roaming values are not recorded; 0 or above is stored under
                        // both the IP and the serial number, so lookups by either key give the
                        // same value.
                        if (roamint >= 0) {
                            DeviceCapMap.put(usingDevice.getLoginIp(), roamint);
                            DeviceCapMap.put(usingDevice.getDeviceBaseInfo().getHardwareSerialNum(), roamint);
                            DBORMTool dbormTool = DBORMTool.getInstance(null);
                            if (null != dbormTool) {
                                LogUtil.printDebug("put Roaming SN= " + usingDevice.getDeviceBaseInfo().getHardwareSerialNum());
                                // The roaming value is also persisted through DBORMTool under the
                                // key Roaming_SN_ plus the serial, and the device row is rebuilt
                                // from the current bean and written back.
                                dbormTool.inputCrashVel("Roaming_SN_" + usingDevice.getDeviceBaseInfo().getHardwareSerialNum(), "" + usingDevice.getDeviceCapabilitySetBean().getWndRoaming(), 1);
                                DCDeviceBean dcDeviceBean = DCDeviceBean.DeviceInfoBeanTodev(usingDevice);
                                dcDeviceBean.resetInfoBeanTodev(usingDevice);
                                dbormTool.updateDCDeviceBeanDb(dcDeviceBean);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // JSONObject.put declares JSONException; on it the remaining roaming steps are
                    // skipped but the resource queries below still run.
                    e.printStackTrace();
                }

                // Order matters: walls must be loaded before the scene queries, which walk
                // DCResourceManager's wall list, and before the current-scene query, which needs
                // the current wall ID that queryTVWall may set.
                queryChannel();
                // A device that had no previous login IP gets queryTVWall, which can pick a
                // default wall; otherwise the current wall choice is kept and only the list is
                // refreshed.
                if (usingDevChange) {
                    queryTVWall();
                } else {
                    refreshTVWall();
                }
                getOrgsAndChannels(true);
                querySequence();
                queryAllScene();
                queryCurrentSceneDetailInfo(true);
                LogUtil.e(true, "NETDEV_E_SUCCES");
                // Success is only posted after every query above has returned on this thread.
                if (type == 1) {
                    EventBusUtil.post(new EventMsg(40964, ret));
                } else {
                    EventBusUtil.post(new EventMsg(40965, ret));
                }
            } else {
                // A capability failure logs out the new handle and posts 40964 with the capability
                // error code instead of the login code.
                logoutDevice();
                LogUtil.e(true, "登录失败, 设备能力集获取失败");
                EventBusUtil.post(new EventMsg(40964, retCap));
            }
        } else {
            // A failed login changes no state; only 40964 with the SDK return code is posted.
            LogUtil.e(true, "登录失败");
            EventBusUtil.post(new EventMsg(40964, ret));
        }
    }

    /**
     * Starts a fast real-time preview of one fixed channel ID on the current login handle with SDK
     * type 1.
     */
    @Deprecated
    private static void startPlay() {
        PreviewInfoBean previewInfoBean = new PreviewInfoBean();
        previewInfoBean.setChannelID(325899537);
        previewInfoBean.setbFastRealPlay(true);
        previewInfoBean.setSdkType(1);
        mPlayerWrapper.startPlay(previewInfoBean, usingDevice.getLoginHandle());
    }

    /**
     * Asks the NetDEV SDK for the stream URL of a channel and stream type on the current login
     * handle; the stored user name and password are read but not returned.
     */
    public static String getRtspFromChannelID(int dwChannelID, int dwStreamType){
        String username = usingDevice.getLoginUserName();
        String password = usingDevice.getLoginPassword();
        String rtspurl = NetDEVSDK.NETDEV_GetStreamUrl(usingDevice.getLoginHandle(), dwChannelID, dwStreamType);
        LogUtil.printDebug("getRtspFromChannelID loginid " + usingDevice.getLoginHandle() + " dwChannelID " + dwChannelID + " dwStreamType " + dwStreamType + " rtspurl " + rtspurl);
        return rtspurl;
    }
    /**
     * Same URL lookup, but returns a three-element array of URL, login user name and login
     * password, in that order, for callers that open the stream themselves.
     */
    public static String []   getRtspFromChannelIDLocal(int dwChannelID, int dwStreamType){

        String rtspurl = NetDEVSDK.NETDEV_GetStreamUrl(usingDevice.getLoginHandle(), dwChannelID, dwStreamType);
        LogUtil.printDebug("getRtspFromChannelID loginid " + usingDevice.getLoginHandle() + " dwChannelID " + dwChannelID + " dwStreamType " + dwStreamType + " rtspurl " + rtspurl);
        return new String[]{rtspurl,usingDevice.getLoginUserName(),usingDevice.getLoginPassword()};
    }


    /**
     * Reads under deviceLock; several methods below read the field directly without it.
     */
    public static int getCurrentTVWallID() {
        synchronized (deviceLock) {
            return currentTVWallID;
        }
    }

    public static void setCurrentTVWallID(int currentTVWallID) {
        synchronized (deviceLock) {
            DeviceManager.currentTVWallID = currentTVWallID;
        }
    }

    /**
     * Returns the login IP of the stored device, read under deviceLock so it is not seen halfway
     * through a login update.
     */
    public static String getCurrentDeviceIP() {
        synchronized (deviceLock) {
            return usingDevice.getLoginIp();
        }
    }

    /**
     * Runs synchronously on the caller's thread; the channel list reaches DCResourceManager only
     * when the SDK call returns 0, otherwise the old data stays.
     */
    public void queryChannel() {
        XWChannelInfoBean xwChannelInfoBean = new XWChannelInfoBean();
        int retChannel = mPlayerWrapper.GetXWChannelInfoList(usingDevice.getLoginHandle(), xwChannelInfoBean);
        if (retChannel == 0) {
            DCResourceManager.getInstance().updateXWChannelInfo(usingDevice.getDeviceID(), xwChannelInfoBean);
        }
    }

    /**
     * Decode devices handed in by setDecodeDeviceList; the copy is replaced as a whole on each
     * set.
     */
    private List<DeviceInfo> decodeDeviceList = new ArrayList<>();

    /**
     * Walls from all decode devices, each tagged with its decode IP by updateTVWallList; callers
     * get this same list object, not a copy.
     */
    private List<TVWallInfoBean> tvWallList = new ArrayList<>();

    /**
     * Loads the wall list and, when no wall is current yet, makes the first wall current before
     * publishing the list.
     */
    public void queryTVWall() {
        ArrayList<TVWallInfoBean> wallList = new ArrayList<>();
        int retWall = mPlayerWrapper.GetTVWallList(usingDevice.getLoginHandle(), wallList);
        if (retWall == 0) {
            // For example, walls with IDs 3 and 8 and a current ID of -1 make 3 current; if the
            // current ID is already 8, it is left alone even if wall 8 is gone.
            if (wallList.size() > 0 && -1 == currentTVWallID) {
                currentTVWallID = wallList.get(0).getTvWallID();
            }
            DCResourceManager.getInstance().updateTVWallList(usingDevice, wallList);
        }
    }

    /**
     * Same as queryTVWall but never changes the current wall ID, so a wall the user chose is kept
     * after a refresh.
     */
    public void refreshTVWall() {
        ArrayList<TVWallInfoBean> wallList = new ArrayList<>();
        int retWall = mPlayerWrapper.GetTVWallList(usingDevice.getLoginHandle(), wallList);
        if (retWall == 0) {
            DCResourceManager.getInstance().updateTVWallList(usingDevice, wallList);
        }
    }

    /**
     * Rebuilds the wall list for every decode device in the database by logging in to each one;
     * nothing happens when the database returns null or an empty list.
     */
    public void refreshTVWallAll() {
        final List<DeviceInfo> decodeDev = DBHelper.getDecodeDeviceInfoList();
        if (null == decodeDev) {
            return;
        }
        if (decodeDev.size() > 0) {

            Runnable needRunnable = new Runnable() {
                @Override
                public void run() {
                    // A private wrapper is used so these extra logins do not go through the shared
                    // wrapper used for the main device.
                    PlayerWrapper playerWrapper = new PlayerWrapper();
                    ArrayList<TVWallInfoBean> wallAllList = new ArrayList<>();
                    // The shared list is emptied first, so only devices that log in and report at
                    // least one wall appear in it after the run.
                    tvWallList.clear();
                    for (DeviceInfo di : decodeDev) {
                        MutableLongBean loginHandle = new MutableLongBean(-1);
                        ArrayList<TVWallInfoBean> wallList = new ArrayList<>();
                        DeviceLoginBean deviceLoginBean = DeviceManager.getInstance().createLoginBean(di);
                        // A device whose login fails is skipped and the loop goes on with the next
                        // one.
                        int retLogin = playerWrapper.loginLocal(deviceLoginBean, loginHandle);
                        if (retLogin == 0) {
                            playerWrapper.GetTVWallList(loginHandle.getValue(), wallList);
                            int ret = wallList.size();
                            if (ret > 0) {
                                // A device bean is built from the login request and the fresh
                                // handle so DCResourceManager can file the walls under that
                                // device.
                                DeviceInfoBean deviceInfoBean = MyTools.devLogToDevBean(deviceLoginBean, loginHandle.getValue());
                                DCResourceManager.getInstance().updateTVWallList(deviceInfoBean, wallList);
                                // Merges this device's walls into the shared list by login IP,
                                // replacing any entries already there for that IP.
                                updateTVWallList(deviceInfoBean.getLoginIp(), wallList);
                                for (int i1 = 0; i1 < ret; i1++) {
                                    wallAllList.add(wallList.get(i1));
                                }
                            }
                        }
                    }
                }
            };
            // The logins run off the caller's thread on BackstageThreadExecutor, so the method
            // returns before any wall is loaded.
            BackstageThreadExecutor.execute(needRunnable);
        }
    }

    /**
     * Queues querySequence on the pool so the caller does not wait for the database reads.
     */
    public void querySequenceEx() {
        deviceThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                querySequence();
            }
        });
    }

    /**
     * Loads polling sequences from the local database, not the device, and builds one detail
     * object per sequence before handing both lists to DCResourceManager.
     */
    public void querySequence() {
        // tryLock means a call made while another sequence query runs does nothing at all; it is
        // not queued or retried.
        if (sequenceLock.tryLock()) {
            try {
                ArrayList<SequenceInfoBean> sequenceList = new ArrayList<>();
                // The plain sequence list is published first, even when it is empty, so stale
                // sequences are replaced by an empty list.
                TVWallDBHelper.getPollRes(sequenceList);
                DCResourceManager.getInstance().updateSequenceInfoList(usingDevice.getDeviceID(), sequenceList);
                if (!sequenceList.isEmpty()) {
                    List<SequenceResDeTailInfo> sequenceResDeTailInfoList = new ArrayList<>();
                    List<PollResBean> prbean = DBHelper.getPollResList();
                    for (SequenceInfoBean sequenceInfoBean : sequenceList) {
                        int seqId = sequenceInfoBean.getSequenceID();
                        SequenceResDeTailInfo info = new SequenceResDeTailInfo(seqId);
                        // A positive _id replaces the default detail with the stored one; with _id
                        // 0 the detail only carries the sequence ID.
                        if (sequenceInfoBean.get_id() > 0) {
                            long uuid = sequenceInfoBean.get_id();
                            info = DBORMTool.getInstance(App.application).getSequenceResDeTailInfoFromId(uuid);
                        }
                        LogUtil.printDebug("getSequenceInfo sinfo " + sequenceInfoBean.get_id() + " info " + info.toString());
                        // Every poll resource with the same ID as the sequence overwrites interval
                        // and source count, so with duplicates the last match in the list wins.
                        for (PollResBean pollResBean : prbean) {
                            if (pollResBean.id == seqId) {
                                info.setUdwIntervalTime(pollResBean.pollTime);
                                info.setUdwVideoSrcNum(pollResBean.chlNum);
                            }
                        }
                        LogUtil.i(true, "keyonechen_321:" + info.getUdwVideoSrcNum());
                        // The extension list and video-source list are parsed from the detail's
                        // stored JSON before the detail is published.
                        info.getSequenceExtListFromJson();
                        info.getVideoSourcesInfoListFromJson();

                        sequenceResDeTailInfoList.add(info);
                    }

                    DCResourceManager.getInstance().updatesequenceResDeTailInfoList(usingDevice.getDeviceID(), sequenceResDeTailInfoList);
                }
                // Posted after a successful run whether or not any sequence was found; an
                // exception skips it.
                EventBusUtil.post(new EventMsg(40971));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    sequenceLock.unlock();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Queues the scene reload on the pool; if another scene query holds the scene lock at that
     * time, the job does nothing.
     */
    public void queryAllSceneEx() {
        deviceThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                queryAllScene();
            }
        });
    }

    /**
     * Reloads the scene list of every wall known to DCResourceManager, then posts 40972 once for
     * all walls.
     */
    private void queryAllScene() {
        if (scenelLock.tryLock()) {
            try {
                // Depends on walls already loaded; with an empty wall list no scene is fetched but
                // the event is still posted.
                List<TVWallInfoBean> tvWallList = DCResourceManager.getInstance().getTVWallInfoListAll();
                for (TVWallInfoBean tvWallInfoBean : tvWallList) {
                    refreshSceneByWallID(tvWallInfoBean.getTvWallID());
                }
                LogUtil.e(true, "SCENE_INFO_UPDATE");
                EventBusUtil.post(new EventMsg(40972));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    scenelLock.unlock();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Fetches scenes for one wall and publishes them under the current device ID; failures other
     * than the accepted codes leave the old scene list in place.
     */
    public void refreshSceneByWallID(int tvWallID) {
        ArrayList<SceneInfoBean> sceneInfoList = new ArrayList<>();
        int retScene = mPlayerWrapper.GetScenesList(usingDevice.getLoginHandle(), tvWallID, sceneInfoList);
        // Besides 0, a return of 11 is also accepted, and whatever list the SDK filled is
        // published.
        if (retScene == 0 || retScene == 11) {
            DCResourceManager.getInstance().updateSceneInfoMap(usingDevice.getDeviceID(), tvWallID, sceneInfoList);
        }
    }

    /**
     * Queues the current-scene query on the pool with the given event choice.
     */
    public void queryCurrentSceneDetailInfoEx(final boolean isIncludeWallBlock) {
        LogUtil.e(true, "更新当前场景");
        deviceThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                queryCurrentSceneDetailInfo(isIncludeWallBlock);
            }
        });
    }

    /**
     * Fetches the scene now shown on the current wall and publishes it; nothing is fetched when
     * the current wall ID is not in DCResourceManager's wall list.
     */
    public void queryCurrentSceneDetailInfo(boolean isIncludeWallBlock) {
        if (scenelLock.tryLock()) {
            try {
                List<TVWallInfoBean> tvWallList = DCResourceManager.getInstance().getTVWallInfoListAll();
                boolean hasWall = false;
                for (TVWallInfoBean tvWallInfoBean : tvWallList) {
                    // For example, a current ID of 5 with listed walls 2 and 7 finds no match, so
                    // no request is sent and no event is posted.
                    if (tvWallInfoBean.getTvWallID() == currentTVWallID) {
                        hasWall = true;
                        break;
                    }
                }
                if (hasWall) {
                    SceneDetailInfoBean sceneDetailInfoBean = new SceneDetailInfoBean();
                    int retSceneDetail = mPlayerWrapper.GetCurrentSceneInfo(usingDevice.getLoginHandle(), currentTVWallID, sceneDetailInfoBean);
                    if (retSceneDetail == 0) {
                        DCResourceManager.getInstance().updateCurrentSceneDetailInfo(usingDevice.getDeviceID(), sceneDetailInfoBean);
                        // The flag only chooses the event: true posts 40973, false posts 40978; no
                        // event is posted when the SDK call fails.
                        if (isIncludeWallBlock) {
                            LogUtil.e(true, "当前电视墙被删除,后面电视墙递补");
                            EventBusUtil.post(new EventMsg(40973));
                        } else {
                            LogUtil.e(true, "刷新电视墙除墙外的场景");
                            EventBusUtil.post(new EventMsg(40978));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    scenelLock.unlock();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Same fetch and publish as queryCurrentSceneDetailInfo but on the caller's thread, without
     * the scene lock, the wall check or any event.
     */
    public void saveBindVideoSource() {
        SceneDetailInfoBean sceneDetailInfoBean = new SceneDetailInfoBean();
        int retSceneDetail = mPlayerWrapper.GetCurrentSceneInfo(usingDevice.getLoginHandle(), currentTVWallID, sceneDetailInfoBean);
        if (retSceneDetail == 0) {
            DCResourceManager.getInstance().updateCurrentSceneDetailInfo(usingDevice.getDeviceID(), sceneDetailInfoBean);
        }
    }

    /**
     * Queues the logout behind any pending login so it clears the device that login produced.
     */
    public void logoutDeviceEx() {
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                logoutDevice();
            }
        });
    }

    /**
     * Logs out only when a handle is set; the bean is replaced even if the SDK logout fails, so
     * later calls see a device with no handle.
     */
    private void logoutDevice() {
        if (null != usingDevice && usingDevice.getLoginHandle() != -1) {
            mPlayerWrapper.logout(usingDevice.getLoginHandle());
            synchronized (deviceLock) {
                // A new bean instead of clearing fields, so references taken earlier through
                // getUsingDevice keep the old values.
                usingDevice = new DeviceInfoBean();
            }
        }
    }

    /**
     * Only posts event 40983; no device state is changed here.
     */
    public void deviceOffline() {
        EventBusUtil.post(new EventMsg(40983));
    }

    /**
     * Returns the live shared bean, so later logins and logouts change or replace what the caller
     * holds.
     */
    public DeviceInfoBean getUsingDevice() {
        return usingDevice;
    }


    /**
     * Time in milliseconds of the last refresh that was allowed by isExecuteRefresh; 0 lets the
     * first call through.
     */
    private long lastTimeEnd = 0;

    /**
     * Allows at most one refresh per second: with the last allowed call at 10000 ms, a call at
     * 10500 gives false and keeps 10000, while a call at 11200 gives true and stores 11200.
     */
    public boolean isExecuteRefresh() {
        long timeMillis = System.currentTimeMillis();
        if ((timeMillis - lastTimeEnd) < 1 * 1000) {
            return false;
        }
        lastTimeEnd = timeMillis;
        return true;
    }

    /**
     * Deletes the scenes one by one on the caller's thread and returns true only if every deletion
     * succeeded; an empty list returns true.
     */
    public boolean deleteScenes(int wallID, List<SceneInfoBean> scenesInfoBeans) {
        for (SceneInfoBean sceneInfoBean : scenesInfoBeans) {
            int ret = mPlayerWrapper.deleteScenes(usingDevice.getLoginHandle(), wallID, sceneInfoBean.getSceneID());
            if (ret == 0) {
                LogUtil.i(true, "dcapp === scene delete: 删除场景成功");
            } else {
                LogUtil.i(true, "dcapp === scene delete: 删除场景失败");
                // The first failure stops the loop, so scenes before it are already deleted and
                // the ones after it are not tried.
                return false;
            }
        }
        return true;
    }

    /**
     * Each lock guards one kind of query and is only taken with tryLock, so overlapping calls of
     * the same kind are dropped; the scene lock is shared by the all-scene, current-scene and
     * refreshCurrent paths.
     */
    private Lock channelLock = new ReentrantLock();
    private Lock deviceListLock = new ReentrantLock();
    private Lock sequenceLock = new ReentrantLock();
    private Lock scenelLock = new ReentrantLock();

    /**
     * Sends the scene change for the given wall synchronously and maps an SDK return of 0 to true.
     */
    public boolean ModifySceneInfo(int wallID, int ModifyType, final SceneInfoBean scenesInfoBean) {
        int ret = mPlayerWrapper.ModifyScene(usingDevice.getLoginHandle(), wallID, ModifyType, scenesInfoBean);
        if (ret == 0) {
            LogUtil.i(true, "dcapp === scene save: 保存场景成功");
            return true;
        } else {
            LogUtil.i(true, "dcapp === scene save: 保存场景失败");
            return false;
        }
    }

    /**
     * Creates a new scene on the given wall from the bean; true only when the SDK returns 0.
     */
    public boolean CreateScene(int wallID, final SceneInfoBean scenesInfoBean) {
        int ret = mPlayerWrapper.CreateScene(usingDevice.getLoginHandle(), wallID, scenesInfoBean);
        if (ret == 0) {
            LogUtil.i(true, "dcapp === scene create: 另存为场景成功");
            return true;
        } else {
            LogUtil.i(true, "dcapp === scene create: 另存为场景失败");
            return false;
        }
    }

    /**
     * Queues the organisation and channel load on the pool.
     */
    public void getOrgsAndChannelsEx() {
        deviceThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                getOrgsAndChannels(false);
            }
        });
    }

    /**
     * Builds the organisation tree from the device, the local IPC list and local NVR rows, then
     * the channel list and decode-device list, publishing each to DCResourceManager and posting
     * 40970 as it finishes or gives up.
     */
    public void getOrgsAndChannels(boolean islock) {
        LogUtil.printDebug("getOrgsAndChannels");
        if (channelLock.tryLock()) {
            try {
                ArrayList<OrgInfoBean> orgInfoList = new ArrayList<>();
                int retOrgInfoList = mPlayerWrapper.GetOrgInfoList(usingDevice.getLoginHandle(), orgInfoList);
                // A return of -1 clears every resource held by DCResourceManager and stops; other
                // non-zero codes carry on with whatever list was filled.
                if (retOrgInfoList == -1) {
                    channelLock.unlock();
                    DCResourceManager.getInstance().clearResource();
                    return;
                }

                for (OrgInfoBean orgInfoBean : orgInfoList) {
                    LogUtil.i(true, "dcapp--orgInfoBean: " + orgInfoBean.toString());
                    // Organisation 0 is skipped for filling but stays in the list, so it is still
                    // published; for example device organisations 0, 1 and 2 plus two NVR rows
                    // give five entries.
                    if (orgInfoBean.getOrgID() == 0) {
                        continue;
                    }
                    // Organisation 1 gets its channel IDs from the device; the list is attached
                    // even when the SDK call fails, in which case it is empty.
                    if (orgInfoBean.getOrgID() == 1) {
                        ArrayList<OrgChannelIDBean> OrgChannelIDList = new ArrayList<>();
                        int retDevice = mPlayerWrapper.GetOrgChannelIDList(usingDevice.getLoginHandle(),
                                orgInfoBean.getOrgID(), OrgChannelIDList);

                        if (retDevice == 0) {
                            for (OrgChannelIDBean a : OrgChannelIDList) {
                                LogUtil.i(true, "dcapp--OrgChannelIDBean: " + a.toString());
                            }
                        }
                        orgInfoBean.updateOrgChannelIDList(OrgChannelIDList);
                    }
                    // Organisation 2 is labelled IPC and gets its channels from the local database
                    // instead of the device.
                    if (orgInfoBean.getOrgID() == 2) {
                        ArrayList<OrgChannelIDBean> ipcList = new ArrayList<>();
                        int retIpc = TVWallDBHelper.getAllIPC(ipcList);
                        if (retIpc == 0) {
                            for (OrgChannelIDBean a : ipcList) {
                                LogUtil.i(true, "dcapp--Device IPC: " + a.toString());
                            }
                        }
                        orgInfoBean.setOrgDesc("IPC");
                        orgInfoBean.updateOrgChannelIDList(ipcList);
                    }
                }

                /*
                  此处，ORGID暂时用的是NVR 的ID
                * */
                ArrayList<DeviceInfo> nvrList = new ArrayList<>();
                // Each NVR row from the database is appended as a new organisation of type 2,
                // collapsed in the tree.
                int retNvr = TVWallDBHelper.getAllNvr(nvrList);
                if (retNvr == 0) {
                    for (DeviceInfo di : nvrList) {
                        LogUtil.printDebug("dcapp--Device NVR: " + di.toString());
                        // The row ID of the NVR is used as the organisation ID and as the
                        // organisation ID of each of its channel entries.
                        int orgId = di.id;
                        OrgInfoBean ob = new OrgInfoBean();
                        ob.setOrgID(orgId);
                        ob.setOrgType(2);
                        ob.setOrgName(di.orgName);
                        ob.setOrgDesc("NVR");
                        ob.setNodeExpand(false);

                        List<VideoChannel> chlList = new ArrayList<>();
                        // Channel entries are attached only when the database read returns 0;
                        // otherwise the NVR appears with no channels.
                        int retIpc = TVWallDBHelper.getNvrChlId(orgId, chlList);
                        if (retIpc == 0) {
                            ArrayList<OrgChannelIDBean> OrgChannelIDList = new ArrayList<>();
                            for (VideoChannel vc : chlList) {
                                OrgChannelIDBean bean = new OrgChannelIDBean();
                                bean.setOrgID(orgId);
                                bean.setOrgChannelID(vc.id);
                                OrgChannelIDList.add(bean);
                            }
                            ob.updateOrgChannelIDList(OrgChannelIDList);
                        }
                        orgInfoList.add(ob);
                    }
                }

                ArrayList<ChannelInfoBean> chlInfoList = new ArrayList<>();
                // Channels are requested with arguments 1 and 0, and -1 clears all resources the
                // same way as the organisation request.
                int retChannelInfoList = mPlayerWrapper.GetChannelsByOrgIDAndDevIDList(usingDevice.getLoginHandle(),
                        1, 0, chlInfoList);

                if (retChannelInfoList == -1) {
                    channelLock.unlock();
                    DCResourceManager.getInstance().clearResource();
                    return;
                }

                ArrayList<ChannelInfoBean> channelInfoList = new ArrayList<>();
                // Only channels of organisation 1 are kept from the device reply.
                for (ChannelInfoBean chl : chlInfoList) {
                    if (chl.getOrgID() == 1) {
                        channelInfoList.add(chl);

                    }
                }
                // The filtered list is passed to the database helper before it is counted, so
                // channels from the local database count too.
                TVWallDBHelper.getAllChlInfo(channelInfoList);


                LogUtil.printDebug("orgInfoList " + orgInfoList.size() + " channelInfoList " + channelInfoList.size());
                DCResourceManager.getInstance().updateOrgInfoList(usingDevice.getDeviceID(), orgInfoList);
                // With no channels at all, 40970 is posted and every resource is cleared, so the
                // organisation list just published is dropped again.
                if (channelInfoList.size() == 0) {
                    EventBusUtil.post(new EventMsg(40970));
                    channelLock.unlock();
                    DCResourceManager.getInstance().clearResource();
                    return;
                } else {
                    DCResourceManager.getInstance().updateChannelInfoList(usingDevice.getDeviceID(), channelInfoList);
                }

                ArrayList<DeviceListInforBean> deviceInforList = new ArrayList<>();

                // The decode-device list comes from the local database; on -1 the event is posted
                // but the resources are kept.
                int retDeviceList = TVWallDBHelper.getAllDecodeDevice(deviceInforList);

                if (retDeviceList == -1) {
                    EventBusUtil.post(new EventMsg(40970));
                    channelLock.unlock();
                    return;
                } else {
                    LogUtil.printDebug("orgInfoList " + orgInfoList.size() + " channelInfoList " + channelInfoList.size() + " deviceInforList " + deviceInforList.size());
                    DCResourceManager.getInstance().updateDeviceList(usingDevice.getDeviceID(), deviceInforList);
                }

                // Final event after organisations, channels and decode devices have all been
                // published.
                EventBusUtil.post(new EventMsg(40970));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    channelLock.unlock();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sends the window change for the current wall on the pool; on failure it posts 40985 with the
     * SDK code and reloads the current scene so the shown layout matches the device.
     */
    public void modifyWindowBlock(final WindowInfoBean windowInfoBean) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                LogUtil.e(true, windowInfoBean.toString());
                int ret = mPlayerWrapper.modifyWindow(usingDevice.getLoginHandle(), currentTVWallID, windowInfoBean);
                if (ret == 0) {
                    LogUtil.i(true, "keyonechen_漫游接口成功了");
                } else {
                    LogUtil.i(true, "keyonechen_漫游接口失败了");
                    EventBusUtil.post(new EventMsg(40985, ret));
                    // Passing false makes a successful reload post 40978 rather than 40973.
                    queryCurrentSceneDetailInfo(false);
                }
            }
        };
        deviceThreadExecutor.execute(runnable);
    }

    /**
     * Zooms a window or the screen on the current wall on the pool, with the same failure handling
     * as modifyWindowBlock.
     */
    public void ZoomWndOrScreen(final ZoomInfoBean zoomInfoBean) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                int ret = mPlayerWrapper.screenZoom(usingDevice.getLoginHandle(), currentTVWallID, zoomInfoBean);
                if (ret == 0) {
                    LogUtil.i(true, "keyonechen_缩放接口成功了");
                } else {
                    LogUtil.i(true, "keyonechen_缩放接口失败了");
                    EventBusUtil.post(new EventMsg(40985, ret));
                    queryCurrentSceneDetailInfo(false);
                }
            }
        };
        deviceThreadExecutor.execute(runnable);
    }


    /**
     * Switches the current wall to the given scene on the pool.
     */
    public void setCurrentScene(final int sceneID) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                int ret = mPlayerWrapper.setCurrentScenes(usingDevice.getLoginHandle(), currentTVWallID, sceneID);
                // The event is posted before the result is checked, so listeners are told for
                // success and failure alike.
                EventBusUtil.post(new EventMsg(40977));
                if (ret == 0) {
                    LogUtil.i(true, "keyonechen_场景下发成功");
                } else {
                    LogUtil.i(true, "keyonechen_场景下发失败");
                }
            }
        };
        deviceThreadExecutor.execute(runnable);
    }

    /**
     * Binds a sequence to a window on the current wall synchronously; true only when the SDK
     * returns 0.
     */
    public boolean setCurrentSequence(final BindWndSequenceBean bindWndSequenceBean) {
        int ret = mPlayerWrapper.bindSequenceResources(usingDevice.getLoginHandle(), currentTVWallID, bindWndSequenceBean);
        if (ret == 0) {
            LogUtil.i(true, "keyonechen_轮巡下发成功" + bindWndSequenceBean.toString());
            return true;
        } else {
            LogUtil.i(true, "keyonechen_轮巡下发失败");
            return false;
        }
    }

    /**
     * Changes an existing sequence binding on the current wall; true only when the SDK returns 0.
     */
    public boolean alterSequence(final BindWndSequenceBean bindWndSequenceBean) {
        int ret = mPlayerWrapper.alterbindSequenceResources(usingDevice.getLoginHandle(), currentTVWallID, bindWndSequenceBean);
        if (ret == 0) {
            LogUtil.i(true, "keyonechen_轮巡修改成功" + bindWndSequenceBean.toString());
            return true;
        } else {
            LogUtil.i(true, "keyonechen_轮巡修改失败");
            return false;
        }
    }

    /**
     * Removes the sequence binding with this ID from the current wall; true only when the SDK
     * returns 0.
     */
    public boolean unCurrentSequence(final int bindID) {
        int ret = mPlayerWrapper.unbindSequenceResources(usingDevice.getLoginHandle(), currentTVWallID, bindID);
        if (ret == 0) {
            LogUtil.printDebug("unCurrentSequence keyonechen_轮巡解绑成功");
            return true;
        } else {
            LogUtil.printDebug("unCurrentSequence keyonechen_轮巡解绑失败");
            return false;
        }
    }

    /**
     * Opens one window on the current wall as described by the bean; true only when the SDK
     * returns 0.
     */
    public boolean createWindow(final WindowInfoBean windowInfoBean) {
        int ret = mPlayerWrapper.createOneWindow(usingDevice.getLoginHandle(), currentTVWallID, windowInfoBean);
        if (ret == 0) {
            LogUtil.i(true, "keyonechen_开窗下发成功");
            return true;
        } else {
            LogUtil.i(true, "keyonechen_开窗下发失败");
            return false;
        }
    }

    /**
     * Binds a live source to a wall window; missing credentials are set to empty strings, a
     * missing URL returns false without any SDK call.
     */
    public boolean channelUpWall(VideoSourcesInfoBean videoSourcesInfoBean) {
        LogUtil.printDebug(videoSourcesInfoBean.toString());
        // TextUtils.isEmpty is true for null as well, so a null user name or password is turned
        // into an empty string before the SDK call.
        if (TextUtils.isEmpty(videoSourcesInfoBean.getPassword())) {
            String pwd = "";
            videoSourcesInfoBean.setPassword(pwd);
        }
        if (TextUtils.isEmpty(videoSourcesInfoBean.getUserName())) {
            String string = "";
            videoSourcesInfoBean.setUserName(string);
        }
        if (TextUtils.isEmpty(videoSourcesInfoBean.getRealPlayURL())) {
            LogUtil.printDebug("channelUpWall  url is null");
            return false;
        }

        int ret = mPlayerWrapper.bindSingleLiveApp(usingDevice.getLoginHandle(), videoSourcesInfoBean);
        if (ret == 0) {
            LogUtil.printDebug("keyonechen_通道上墙成功 " + videoSourcesInfoBean.toString());
            return true;
        } else {
            LogUtil.printDebug("keyonechen_通道上墙失败 " + videoSourcesInfoBean.toString());
            return false;
        }
    }

    /**
     * Sets the play state of a bound sequence on the current wall; true only when the SDK returns
     * 0.
     */
    @Deprecated
    private boolean setSequenceState(final int bindId, final int state) {
        LogUtil.printDebug("setSequenceState bindId " + bindId + " state " + state);
        int ret = mPlayerWrapper.setSequenceState(usingDevice.getLoginHandle(), currentTVWallID, bindId, state);
        if (ret == 0) {
            LogUtil.i(true, "keyonechen_轮巡播放成功");
            return true;
        } else {
            LogUtil.i(true, "keyonechen_轮巡播放失败");
            return false;
        }
    }

    /**
     * 删除通道绑定
     *
     * @param wndID   窗口ID
     * @param paneID  分割ID
     */
    public boolean deleteChannelBind(int wndID, int paneID) {
        VideoSourcesInfoBean videoSourcesInfoBean = new VideoSourcesInfoBean();
        // The wall is always the current wall ID, so this only unbinds panes on the wall currently
        // selected.
        videoSourcesInfoBean.setWallID(currentTVWallID);
        videoSourcesInfoBean.setWndID(wndID);
        videoSourcesInfoBean.setPanelID(paneID);
        int ret = mPlayerWrapper.deleteBindSingleLive(usingDevice.getLoginHandle(), videoSourcesInfoBean);
        if (ret == 0) {
            LogUtil.i(true, "keyonechen_通道下墙成功");
            return true;
        } else {
            LogUtil.i(true, "keyonechen_通道下墙失败");
            return false;
        }
    }

    /**
     * On the pool, refreshes the wall list and then the current scene, posting 40987 with whether
     * the current wall still exists.
     */
    public void refreshCurrent() {
        deviceThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Runs before the scene lock is tried, so the wall list is refreshed even when the
                // scene part is skipped.
                refreshTVWall();
                if (scenelLock.tryLock()) {
                    try {
                        List<TVWallInfoBean> tvWallList = DCResourceManager.getInstance().getTVWallInfoListAll();
                        boolean hasWall = false;
                        for (TVWallInfoBean tvWallInfoBean : tvWallList) {
                            if (tvWallInfoBean.getTvWallID() == currentTVWallID) {
                                hasWall = true;
                                break;
                            }
                        }
                        // A missing wall posts 40987 with false at once; an existing wall posts
                        // true only after its scene was fetched, so a failed fetch posts nothing.
                        if (hasWall) {
                            SceneDetailInfoBean sceneDetailInfoBean = new SceneDetailInfoBean();
                            int retSceneDetail = mPlayerWrapper.GetCurrentSceneInfo(usingDevice.getLoginHandle(), currentTVWallID, sceneDetailInfoBean);
                            if (retSceneDetail == 0) {
                                DCResourceManager.getInstance().updateCurrentSceneDetailInfo(usingDevice.getDeviceID(), sceneDetailInfoBean);
                                EventBusUtil.post(new EventMsg(40987, hasWall));
                            }
                        } else {
                            EventBusUtil.post(new EventMsg(40987, hasWall));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            scenelLock.unlock();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Copies the given devices into the field, so later changes to the caller's list do not reach
     * it.
     */
    public void setDecodeDeviceList(List<DeviceInfo> decodeDeviceList) {
        this.decodeDeviceList.clear();
        this.decodeDeviceList.addAll(decodeDeviceList);
    }

    /**
     * Returns the shared list itself; callers iterating it can see it change while
     * refreshTVWallAll or updateTVWallList runs.
     */
    public List<TVWallInfoBean> getTVWallInfoList() {
        return tvWallList;
    }

    public List<DeviceInfo> getDecodeDeviceList() {
        return decodeDeviceList;
    }

    /**
     * The input is copied first so passing the same list object as tvWallList does not empty it
     * when it is cleared.
     */
    public void resetTVWallList(List<TVWallInfoBean> tvWallInfoBeans) {
        List<TVWallInfoBean> tvWallListTmp = new ArrayList<>(tvWallInfoBeans);
        tvWallList.clear();
        tvWallList.addAll(tvWallListTmp);
    }

    /**
     * Removes the first wall with the same non-empty decode IP and the same wall ID; nothing
     * happens when either argument is null or no entry matches.
     */
    public static void removeFromBean(List<TVWallInfoBean> tvWallInfoBeanList, TVWallInfoBean tvWallInfoBean) {
        if (null == tvWallInfoBeanList || null == tvWallInfoBean) {
            return;
        }
        for (int i = 0; i < tvWallInfoBeanList.size(); i++) {
            if (!TextUtils.isEmpty(tvWallInfoBeanList.get(i).getDecodeIP())
                    && !TextUtils.isEmpty(tvWallInfoBean.getDecodeIP())
                    && tvWallInfoBeanList.get(i).getDecodeIP().equals(tvWallInfoBean.getDecodeIP())
                    && tvWallInfoBeanList.get(i).getTvWallID() == tvWallInfoBean.getTvWallID()) {

                LogUtil.print("removeFromBean name " + tvWallInfoBeanList.get(i).getTvWallName());
                tvWallInfoBeanList.remove(i);
                break;
            }
        }
    }

    /**
     * Deletes a wall from the device on the pool; on success it removes the wall's scene polls
     * from the database, drops it from the lists and republishes the shared list.
     */
    public void deleteTVWall(final Context context, final TVWallInfoBean bean, final List<TVWallInfoBean> mtvWallList) {
        deviceThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                int ret;
                boolean tag = false;
                ret = mPlayerWrapper.deleteTVWallCfg(usingDevice.getLoginHandle(), bean.getTvWallID());
                int currTVWallID = bean.getTvWallID();
                LogUtil.printDebug("deleteTVWallCfg " + ret);
                if (ret == 0) {
                    // Scene polls are removed by the current device serial number and the deleted
                    // wall's ID.
                    DBORMTool.getInstance(context).deleteScenePollFromSnWid(MyTools.getCurDevSnFromDeviceManager(), currTVWallID);
                    // When the caller passes its own list, the wall is removed there and that list
                    // then becomes the shared list; otherwise it is removed from the shared list
                    // directly.
                    if (null != mtvWallList) {
                        removeFromBean(mtvWallList, bean);
                        //刷新另一个列表
                        resetTVWallList(mtvWallList);
                    } else {
                        removeFromBean(tvWallList, bean);
                    }
                    // DCResourceManager always receives the shared list, which by now matches the
                    // caller's list when one was given.
                    DCResourceManager.getInstance().resetTVWallList(tvWallList);
                    tag = true;
                }
                if (!tag) {
                    return;
                }

                // 320 with 1 is posted while walls remain in the caller's list; a null or emptied
                // list posts 10002; a failed delete posts nothing.
                if (null != mtvWallList && mtvWallList.size() != 0) {
                    EventBusUtil.post(new EventMsg(320, 1));
                } else {
                    EventBusUtil.post(new EventMsg(10002));
                }
            }
        });
    }

    /**
     * Older variant of refreshTVWallAll that logs in to each stored decode device on the caller's
     * thread with the shared wrapper and merges their walls by IP.
     */
    @Deprecated
    private void getAllDecodeTvWall() {
        tvWallList.clear();

        for (DeviceInfo di : decodeDeviceList) {
            ArrayList<TVWallInfoBean> list = new ArrayList<>();
            MutableLongBean loginHandle = new MutableLongBean(-1);
            DeviceLoginBean loginBean = createLoginBean(di);
            int loginRet = mPlayerWrapper.loginLocal(loginBean, loginHandle);
            LogUtil.e(true, "dcapp----LoginLocal ret=" + loginRet + ", loginHandle=" + loginHandle.getValue() + ", ip=" + loginBean.getLoginIp());

            if (loginRet == 0) {
                int wallRet = mPlayerWrapper.GetTVWallList(loginHandle.getValue(), list);
                LogUtil.e(true, "dcapp----GetTVWallList wallRet=" + wallRet + ", ip=" + loginBean.getLoginIp() + ", walllist size:" + list.size());
                if (wallRet == 0 && list.size() > 0) {
                    updateTVWallList(loginBean.getLoginIp(), list);
                    LogUtil.e(true, "tvWallList size=" + tvWallList.size());
                }
            }
        }
    }

    /**
     * Replaces all walls of one device IP with the given walls, tagging each new wall with that IP
     * and keeping the position of that device's first old wall.
     */
    public void updateTVWallList(String deviceIp, List<TVWallInfoBean> tvWallInfoBeans) {
        List<TVWallInfoBean> tvWallListTmp = new ArrayList<>();
        boolean isFirst = true;
        // one extra pass past the end so the new walls are appended when the device is not yet listed
        for (int i = 0; i <= tvWallList.size(); i++) {
            // For example, walls A(ip1), B(ip2), C(ip1) with new X, Y for ip1 give X, Y, B: X and
            // Y go where A was and C is dropped; for a new ip3 they are appended after B; an empty
            // new list removes the device's walls.
            if (i < tvWallList.size() && !tvWallList.get(i).getDecodeIP().equals(deviceIp)) {
                tvWallListTmp.add(tvWallList.get(i));
            } else {
                if (isFirst) {
                    for (TVWallInfoBean b : tvWallInfoBeans) {
                        b.setDecodeIP(deviceIp);
                        tvWallListTmp.add(b);
                    }
                }
                isFirst = false;
            }

        }
        // The shared list is cleared and refilled rather than replaced, so references handed out
        // by getTVWallInfoList see the new walls.
        tvWallList.clear();
        tvWallList.addAll(tvWallListTmp);

        LogUtil.printDebug("updateTVWallList tvWallListTmp size " + tvWallListTmp.size());
    }

    /**
     * Stores a login into the shared bean the same way onLoginDeviceEnd does, including a fresh
     * time-based device ID published to DCResourceManager.
     */
    private void setUsingDevice(DeviceLoginBean loginBean, long loginHandle) {
        synchronized (deviceLock) {
            usingDevice.setLoginHandle(loginHandle);
            usingDevice.setLoginIp(loginBean.getLoginIp());
            usingDevice.setLoginPort(loginBean.getLoginPort());
            usingDevice.setLoginUserName(loginBean.getLoginUserName());
            usingDevice.setLoginPassword(loginBean.getLoginPassword());
            usingDevice.setLoginProtocol(loginBean.getLoginProtocol());
            usingDevice.setLoginDeviceType(loginBean.getLoginDeviceType());
            usingDevice.setDeviceID(System.currentTimeMillis() + "");
            DCResourceManager.usingDevcieID = usingDevice.getDeviceID();
            LogUtil.i(true, "dcapp----onLoginDeviceEnd, loginInfo：" + usingDevice.toString());
        }
    }

    /**
     * Roaming values keyed by login IP and by hardware serial, plus RoamingSN, written at each
     * successful login; it is a field of the single instance.
     */
    public volatile JSONObject DeviceCapMap = new JSONObject();
}
