/*
 * Reacts to device and channel exception codes from the network SDK by updating device and channel
 * rows through DBHelper, posting EventMsg notifications on the event bus, and logging devices in
 * again on background threads. Device codes and the bulk devLogin entry points lead to
 * disconnectionRecover or refreshlist, which log in, count usable channels, store them and post
 * events. Devices dropped by code 32768 go into offLineQueue, which the timer from
 * startDevOfflineRecoverHandler retries one at a time while recoverCtrl is true.
 */
package com.calmetia.univiewkeyboard.tools;

import android.content.ContentValues;
import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.calmetia.sdk.net.NetTools;
import com.calmetia.univiewkeyboard.db.DBHelper;
import com.calmetia.univiewkeyboard.db.table.DeviceInfo;
import com.calmetia.univiewkeyboard.decoderapp.operation.interfaces.RefreshCallback;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.LogUtil;
import com.calmetia.univiewkeyboard.utils.EventBusUtil;
import com.calmetia.univiewkeyboard.utils.ThreadPoolUtil;
import com.sdk.AlarmMessCallBackV30;
import com.sdk.MutableInteger;
import com.sdk.NETDEV_DEVICE_INFO_S;
import com.sdk.NETDEV_VIDEO_CHL_DETAIL_INFO_EX_S;
import com.sdk.NetDEVSDK;
import com.sdk.VMSError;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public class SdkDevExceptionOrAlarmHandler {
    /**
     * Sentinel alarm type for deviceExceptionHandler; it disables queue recovery and empties
     * offLineQueue.
     */
    public static final int CLEAR_OFFLINE_QUEUE = 1000000001;

    /**
     * Devices waiting for reconnection, kept to one entry per IP by checkExists; it is a Vector,
     * so single add, get and remove calls are synchronized across the handler, timer and pool
     * threads that reach it.
     */
    public static final Vector<DeviceInfo> offLineQueue = new Vector<>();
    public static final Vector<Integer> rePreviewQueue = new Vector<>();
    /**
     * Position of the next offLineQueue entry that offlineRecover tries; it wraps back to 0 when
     * it reaches the queue size.
     */
    private static int queueIndex = 0;
    /**
     * Gate for offlineRecover: set true when offLineHandler queues a device, false on
     * CLEAR_OFFLINE_QUEUE.
     */
    private static boolean recoverCtrl = true;
    private static boolean rePreviewCtrl = true;
    private static String TAG = "channelExceptionHandler";
    private static String TAG_Dev = "deviceExceptionHandler";

    /**
     * Number of devices still to be reported in the current refresh pass; refreshlist decrements
     * it and sends callback code 2 once it reaches 0.
     */
    private static int RefreshlistSize = 0;
    /**
     * True while a refresh thread runs, so a devLogin(2 or 3) call made meanwhile returns without
     * starting a second pass.
     */
    private static boolean isRunRefreshing = false;
    /**
     * Dispatches device-level SDK codes: 201 and 202 both log the matching device in again, and
     * 32768 logs it out and queues it for offline recovery.
     */
    public static void deviceExceptionHandler(int alarmType, long userLoginId) {
        switch (alarmType) {
            case CLEAR_OFFLINE_QUEUE:
                Log.e(TAG_Dev, "CLEAR_OFFLINE_QUEUE");
                recoverCtrl = false;
                offLineQueue.clear();
            // There is no break above, so CLEAR_OFFLINE_QUEUE also reaches this log line.
            default:
                Log.e(TAG_Dev, "Exception code: " + alarmType + ", devLoginId: " + userLoginId);
                break;

            // Logout runs first; offLineHandler then finds the device by this same id and zeroes
            // its stored userLoginId.
            case 32768:
                Log.e(TAG_Dev, "Exception Type 32768 :" + userLoginId);
                // 释放注册信息
                NetDEVSDK.NETDEV_Logout(userLoginId);
                // 异常处理
                offLineHandler(userLoginId);
                break;

            case 201://设备在线
                Log.e(TAG_Dev, " dev online");
                devLogin(userLoginId);
                break;

            case 202://设备掉线
                Log.e(TAG_Dev, " dev offline");
                devLogin(userLoginId);
                break;

            case 203://设备重启
                Log.e(TAG_Dev, " dev reboot");
                break;

            case 204://设备升级后的重启
                break;


        }

    }

    /**
     * 处理通道异常
     *
     * @param alarmType
     * @param userLoginId
     * @param chlDBId
     */
    public static void channelExceptionHandler(int alarmType, long userLoginId, int chlDBId) {
        // Channel codes: 205 re-fetches channels on the pool, 206 marks the channel row offline,
        // 207 removes the channel and decrements channelNum, and 3 and 4 post 3010 or 3011 with
        // the channel id and login id.
        switch (alarmType) {

            default:
                Log.e(TAG, "Exception code: " + alarmType + ", devLoginId: " + userLoginId + ",chlId: " + chlDBId);
                break;

            case 32768:
                Log.e(TAG, "alarm Type 32768 :" + userLoginId);
                break;

            case 205://通道在线
                Log.e(TAG, "chl online, devLoginId,chlId: " + userLoginId + ", " + chlDBId);
                // 重新获取通道，并重连该通道
                chlLogin(userLoginId, chlDBId);
                break;

            case 206://通道掉线
                Log.e(TAG, "chl offline, devLoginId,chlId: " + userLoginId + ", " + chlDBId);
                DBHelper.updateVideoChlStatusById(userLoginId, chlDBId, 0);
                break;

            case 207://通道删除
                Log.e(TAG, "chl delete, devLoginId,chlId: " + userLoginId + ", " + chlDBId);
                // The device is looked up by its current login id; if none matches, nothing is
                // changed and no event is posted.
                List<DeviceInfo> list = DBHelper.getDeviceInfoByUserLoginId(userLoginId);
                if (list.size() > 0) {
                    int devId = list.get(0).id;
                    ContentValues val = new ContentValues();
                    // The stored count drops by one, e.g. 8 becomes 7; the device is not queried
                    // again for the real number.
                    val.put("channelNum", list.get(0).channelNum - 1);
                    DBHelper.updateDeviceInfo(val, devId);
                    DBHelper.deleteMidTabByDevIdAndChlId(devId, chlDBId);
                    DBHelper.deleteDevChlByChlId(devId, chlDBId);
                    sendEventMsg(3005);
                }
                break;

            case 3:
                //视频丢失
                Log.e(TAG, "video loss:  devLoginId,chlId: " + userLoginId + ", " + chlDBId);
                sendEventMsg(3010, chlDBId, userLoginId);
                break;

            case 4:
                //视频丢失恢复
                Log.e(TAG, "video loss recover:  devLoginId,chlId: " + userLoginId + ", " + chlDBId);
                sendEventMsg(3011, chlDBId, userLoginId);
                break;

        }

    }


    /**
     * 通道在线，则按原先的通道id，重新把所有通道取回来
     *
     * @param userLoginId
     * @param chlDBId
     */
    private static void chlLogin(long userLoginId, int chlDBId) {
        // 提交任务并获取 Callable 实例
        Callable<Integer> callable = new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                ArrayList<NETDEV_VIDEO_CHL_DETAIL_INFO_EX_S> mVideoChlList = new ArrayList<>();
                // The SDK query gets a capacity of 128 channels and fills mVideoChlList.
                MutableInteger queryNum = new MutableInteger(128);
                NetDEVSDK.NETDEV_QueryVideoChlDetailListExJani(userLoginId, queryNum, mVideoChlList);
                List<DeviceInfo> deviceInfoList = DBHelper.getDeviceInfoByUserLoginId(userLoginId);
                if (deviceInfoList.size() > 0) {
                    int devId = deviceInfoList.get(0).id;
                    int size = 0;
                    for (NETDEV_VIDEO_CHL_DETAIL_INFO_EX_S ch : mVideoChlList) {
                        // Only channels with enStatus below 2 count; e.g. statuses 0, 1 and 2 give
                        // size 2.
                        if (ch.enStatus < 2) {
                            ++size;
                        }
                    }
                    ContentValues val = new ContentValues();
                    val.put("channelNum", size);
                    DBHelper.updateDeviceInfo(val, devId);//更新通道数量
                    // With no usable channel only the count 0 is stored and no events are posted.
                    if (size > 0) {
                        //部分通道可重新在线
                        DBHelper.addOrUpdateVideoChlInfoByChlId(devId, deviceInfoList.get(0).devName, chlDBId, mVideoChlList);
                        // 重连通道
                        sendEventMsg(3007, chlDBId);
                        sendEventMsg(3005);
                    }
                    return 1;
                }
                return 0;
            }
        };

        // The FutureTask's result is never read here; it only runs the Callable on the pool.
        FutureTask<Integer> futureTask = new FutureTask<>(callable);

        // 使用 ThreadPoolUtil.execute() 执行任务
        ThreadPoolUtil.execute(futureTask);
    }



    /**
     * Marks the device for this login id offline (channels too for devType 101 and above), queues
     * it once per IP and re-enables recovery; 3009 is posted with the login id even when no device
     * matched.
     */
    private static void offLineHandler(long userLoginId) {
        List<DeviceInfo> deviceInfoList = DBHelper.getDeviceInfoByUserLoginId(userLoginId);
        if (deviceInfoList.size() > 0) {
            DeviceInfo deviceInfo = deviceInfoList.get(0);
            ContentValues val = new ContentValues();
            val.put("userLoginId", 0);
            val.put("devStatus", 0);
            DBHelper.updateDeviceInfo(val, deviceInfo.id);//更新设备状态
            if (deviceInfo.getDevType() >= 101) {
                DBHelper.updateVideoChlStatusByDevId(0, deviceInfo.id);
            }
            if (!checkExists(deviceInfo.ip)) {
                offLineQueue.add(deviceInfo);
            }
            recoverCtrl = true;
        }
        sendEventMsg(3009, userLoginId);
    }

    /**
     * 检查设备是否重复
     *
     * @param ip
     * @return
     */
    private static boolean checkExists(String ip) {
        // Matches on IP only, so two rows sharing an IP are queued once.
        for (DeviceInfo deviceInfo : offLineQueue) {
            if (ip.equals(deviceInfo.ip)) {
                return true;
            }
        }
        return false;


    }

    /**
     * Reconnects the first stored device whose userLoginId equals the given id in mode 1, so a
     * successful login posts 3008; no match means nothing happens.
     */
    private static void devLogin(long userLoginId) {
        List<DeviceInfo> deviceInfoList = DBHelper.getDeviceInfoList();
        for (DeviceInfo deviceInfo : deviceInfoList) {
            if (deviceInfo.userLoginId == userLoginId) {
                disconnectionRecover(deviceInfo.ip, deviceInfo.port, deviceInfo.userName, deviceInfo.pwd, deviceInfo.id, deviceInfo.devName, deviceInfo.getDevType(), 1);
                break;
            }
        }
    }

    /**
     * Reconnects every stored device on the pool in mode 0, so no 3008 events are posted.
     */
    public static void devLogin() {
        devLogin(0);
    }

    public static void devLoginRefresh() {
        devLogin(2);
    }
    public static void devLoginDecRefresh() {
        devLogin(3);
    }

    /**
     * Synchronized on the class; flags 2 and 3 run refreshlist serially on one new thread, flag 3
     * using the decoder device list, while any other flag submits one disconnectionRecover task
     * per device.
     */
    private static  synchronized void  devLogin(int flag) {
        RefreshlistSize = 0;
        List<DeviceInfo> deviceInfoList;
        if(flag==3){
            deviceInfoList = DBHelper.getDecodeDeviceInfoList();
        }else{
            deviceInfoList = DBHelper.getDeviceInfoList();
        }
        if(deviceInfoList != null){
            RefreshlistSize = deviceInfoList.size();
        }
        if(flag==2 || flag==3){
            LogUtil.printDebug("devLogin 2 RefreshlistSize "+ RefreshlistSize);
            if(isRunRefreshing) return;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    isRunRefreshing = true;
                    try {
                        for (DeviceInfo refreshlist : deviceInfoList) {
                            refreshlist(refreshlist.ip, refreshlist.port, refreshlist.userName, refreshlist.pwd, refreshlist.id, refreshlist.devName, refreshlist.getDevType(), 0);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    isRunRefreshing = false;
                }
            }).start();
        }else {
            for (DeviceInfo refreshlist : deviceInfoList) {
                disconnectionRecover(refreshlist.ip, refreshlist.port, refreshlist.userName, refreshlist.pwd, refreshlist.id, refreshlist.devName, refreshlist.getDevType(), 0);
            }
        }


    }

    /**
     * Receives code 1 with each device's IP as refreshlist starts it, and code 2 once the last
     * device is done.
     */
    private static RefreshCallback refreshCallback;

    public static void setRefreshCallback(RefreshCallback refreshCallback) {
        SdkDevExceptionOrAlarmHandler.refreshCallback = refreshCallback;
    }


    /**
     * 断线重连，帐号密码要取登录最新的
     *
     * @param ip
     * @param port
     * @param userName
     * @param pwd
     * @param devId
     * @param devName
     * @param devType
     */
    private static void disconnectionRecover(String ip, int port, String userName, String pwd, int devId, String devName, int devType, int mode) {
        // 提交任务并获取 Callable 实例
        Callable<Integer> callable = createCallable(ip, port, userName, pwd, devId, devName, devType, mode);
        // The Integer result is discarded here, unlike in offlineRecover, which waits on it.
        FutureTask<Integer> futureTask = new FutureTask<>(callable);

        // 使用 ThreadPoolUtil.execute() 执行任务
        ThreadPoolUtil.execute(futureTask);
    }

    /**
     * Builds the reconnection task shared by disconnectionRecover and offlineRecover; it returns 1
     * after a successful login and channel refresh, 0 when the login fails.
     */
    private static Callable<Integer> createCallable(String ip, int port, String userName, String pwd, int devId, String devName, int devType, int mode) {
        return () -> {
            ArrayList<NETDEV_VIDEO_CHL_DETAIL_INFO_EX_S> mVideoChlList = new ArrayList<>();
            NETDEV_DEVICE_INFO_S device_info_s = new NETDEV_DEVICE_INFO_S();
            // A return of 0 means the SDK login failed.
            long userLoginId22 = NetDEVSDK.NETDEV_JniLogin(ip, port, userName, pwd, device_info_s);
            LogUtil.printDebug("createCallable recall start ip " + ip);
            ContentValues val = new ContentValues();
            if (userLoginId22 == 0) {
                val.put("userLoginId", 0);
                val.put("devStatus", 0);
                DBHelper.updateDeviceInfo(val, devId);//更新设备状态
                if (devType >= 101) {
                    DBHelper.updateVideoChlStatusByDevId(0, devId);
                }
                return 0;
            } else {
                // Channel rows are set online before the channel query; they are rewritten below
                // only if the count test passes.
                if (devType >= 101) {
                    DBHelper.updateVideoChlStatusByDevId(1, devId);
                }
            }

            MutableInteger queryNum = new MutableInteger(128);
            NetDEVSDK.NETDEV_QueryVideoChlDetailListExJani(userLoginId22, queryNum, mVideoChlList);
            // The type here comes from the login response, while the channel status updates above
            // use the stored devType.
            int type = device_info_s.dwDevType;//获取设备的型号
            int size = 0;
            for (NETDEV_VIDEO_CHL_DETAIL_INFO_EX_S ch : mVideoChlList) {//获取有关设备的数量的信息
                //根据返回的状态信息更新
                if (ch.enStatus < 2) size++;
            }
            val.put("userLoginId", userLoginId22);
            val.put("devStatus", 1);//状态在线
            val.put("channelNum", size);
            DBHelper.updateDeviceInfo(val, devId);
            // Channels are stored for types 101 and above with at least one usable channel, or
            // type 0 with more than one; e.g. type 0 with size 1 only updates the device row.
            if (type >= 101 && size > 0
                    || type == 0 && size > 1) {
                //重新登录，该设备所有通道可重新在线
                DBHelper.addOrUpdateVideoChlInfo(devId, devName, mVideoChlList);
            }
            // Mode 1 (devLogin by id and offlineRecover) posts 3008 with devId; mode 0 bulk logins
            // do not.
            if (mode >= 1) {
                sendEventMsg(3008, devId);
            }
            sendEventMsg(3005);
            return 1;
        };
    }


    /**
     * Refreshes one device: reports progress, tests reachability with NetTools.ipDetection and
     * timeout 3000, logs in, stores the count and channels, posts events and registers the alarm
     * callback; returns 1 when online, 0 otherwise.
     */
    private static int refreshlist(String ip, int port, String userName, String pwd, int devId, String devName, int devType, int mode){
        // The count drops before the work, so e.g. with 3 devices the third call brings it to 0
        // and that device's end sends code 2.
        if(RefreshlistSize>0){
            RefreshlistSize--;
            refreshCallback.onRefreshcallback(1,ip);
        }
        ContentValues val = new ContentValues();
        boolean isLinked = NetTools.ipDetection(ip,3000);
        if(!isLinked){
            val.put("userLoginId", 0);
            val.put("devStatus", 0);
            DBHelper.updateDeviceInfo(val, devId);//更新设备状态
            if (devType >= 101) {
                DBHelper.updateVideoChlStatusByDevId(0, devId);
            }
            // Code 2 is sent only once the counter is 0, so an unreachable last device still ends
            // the pass.
            if(RefreshlistSize<=0 && refreshCallback != null)refreshCallback.onRefreshcallback(2,ip);
            LogUtils.d("refreshlist offline isLinked "+isLinked + " ip " + ip);
            return 0;
        }
        if (devType >= 101) {
            DBHelper.updateVideoChlStatusByDevId(1, devId);
        }
        ArrayList<NETDEV_VIDEO_CHL_DETAIL_INFO_EX_S> mVideoChlList = new ArrayList<>();
        NETDEV_DEVICE_INFO_S device_info_s = new NETDEV_DEVICE_INFO_S();
        long userLoginId22 = NetDEVSDK.NETDEV_JniLogin(ip, port, userName, pwd, device_info_s);
        if(userLoginId22==0){
            int errocode = NetDEVSDK.NETDEV_GetLastError();
            // Wrong-password and unknown-user errors are not retried; any other error gets one
            // more login attempt.
            if(errocode != VMSError.NETDEV_E_USER_WRONG_PASSWD.getErrorCode() && errocode != VMSError.NETDEV_E_USER_NO_SUCH_USER.getErrorCode()){
                userLoginId22 = NetDEVSDK.NETDEV_JniLogin(ip, port, userName, pwd, device_info_s);
                if(userLoginId22==0){
                    errocode = NetDEVSDK.NETDEV_GetLastError();
                }
            }
            if(userLoginId22==0) {
                // errocode holds the error of the last attempt made.
                String erroinfo = VMSError.parseCode(errocode);
                val.put("userLoginId", 0);
                val.put("devStatus", 0);
                DBHelper.updateDeviceInfo(val, devId);//更新设备状态
                if (devType >= 101) {
                    DBHelper.updateVideoChlStatusByDevId(0, devId);
                }
                if(RefreshlistSize<=0 && refreshCallback != null)refreshCallback.onRefreshcallback(2,ip);
                LogUtils.d("refreshlist recall Login fail offline ip " + ip,"errocode "+errocode+" - "+erroinfo);
                return 0;
            }
        }
        LogUtils.d("refreshlist recall Login online ip " + ip);

        MutableInteger queryNum = new MutableInteger(128);
        NetDEVSDK.NETDEV_QueryVideoChlDetailListExJani(userLoginId22, queryNum, mVideoChlList);
        int type = device_info_s.dwDevType;//获取设备的型号
        int size = 0;
        for (NETDEV_VIDEO_CHL_DETAIL_INFO_EX_S ch : mVideoChlList) {//获取有关设备的数量的信息
            //根据返回的状态信息更新
            if (ch.enStatus < 2) size++;
        }
        val.put("userLoginId", userLoginId22);
        val.put("devStatus", 1);//状态在线
        val.put("channelNum", size);
        // A single-channel encoder keeps its channel on the device row, as KBActivity.refreshDevList
        // writes it.
        if (type < 101 && size == 1) {
            // size is 1 here, so the list is not empty and index 0 can be read.
            val.put("devDwChlId", mVideoChlList.get(0).dwChannelID);
            val.put("ptzSupported", mVideoChlList.get(0).bPtzSupported);
            val.put("streamNum", mVideoChlList.get(0).dwStreamNum);
        }
        DBHelper.updateDeviceInfo(val, devId);
        if (type >= 101 && size > 0
                || type == 0 && size > 1) {
            //重新登录，该设备所有通道可重新在线
            DBHelper.addOrUpdateVideoChlInfo(devId, devName, mVideoChlList);
        }
        if (mode >= 1) {
            sendEventMsg(3008, devId);
        }
        sendEventMsg(3005);
        // The alarm callback is registered on this refresh path only, not in createCallable.
        registerAlertSubscribe(userLoginId22);
        if(RefreshlistSize<=0 && refreshCallback != null)refreshCallback.onRefreshcallback(2,ip);
        LogUtil.printDebug("refreshlist recall end ip " + ip);
        return 1;
    }
    /**
     * The overloads fill the unused payload fields with 0.
     */
    private static void sendEventMsg(int what) {
        sendEventMsg(what, 0, 0);
    }

    private static void sendEventMsg(int what, int i) {
        sendEventMsg(what, i, 0);
    }

    private static void sendEventMsg(int what, long l) {
        sendEventMsg(what, 0, l);
    }

    /**
     * Wraps the code and both payloads in an EventMsg and posts it through EventBusUtil, so
     * listeners get it from the bus, not from a direct call.
     */
    private static void sendEventMsg(int what, int i, long l) {
        EventMsg eventMsg = new EventMsg(what);
        eventMsg.setI(i);
        eventMsg.setL(l);
        EventBusUtil.post(eventMsg);
    }

    private static final boolean isNotUseNoti = false;

    /**
     * Runs on the pool and passes a new AlarmMessCallBackV30 instance for each registration, with
     * 0 as the last argument.
     */
    public static void registerAlertSubscribe(long userLoginId){
        ThreadPoolUtil.execute(new Runnable() {
            @Override
            public void run() {
                // 注册报警回调
                AlarmMessCallBackV30 pfAlarmCallBackV30 = new AlarmMessCallBackV30();
                NetDEVSDK.NETDEV_Android_SetAlarmCallBack_V30(userLoginId, pfAlarmCallBackV30, 0);
            }
        });
    }

    /**
     * Each call creates a new Timer that runs offlineRecover every 15000 ms after a 200 ms delay;
     * each tick tries one queued device.
     */
    @Deprecated
    public static void startDevOfflineRecoverHandler() {

        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                offlineRecover();
            }
        }, 200, 15000);
    }


    /**
     * Tries one queued device per call: drops it if its row no longer exists, else runs the
     * reconnect task and blocks the timer thread on its result, removing the device on 1.
     */
    private static void offlineRecover() {
        if (!recoverCtrl || offLineQueue.isEmpty()) {
            // The next pass starts again at the head of the queue.
            queueIndex = 0;
            return;
        }

        DeviceInfo tmp = offLineQueue.get(queueIndex);
        if (DBHelper.getDeviceInfoById(tmp.id) == null) {
            offLineQueue.remove(queueIndex);
        } else {
            // 提交任务并获取 Callable 实例
            Callable<Integer> callable = createCallable(tmp.ip, tmp.port, tmp.userName, tmp.pwd, tmp.id, tmp.devName, tmp.getDevType(), 1);
            Future<Integer> submit = ThreadPoolUtil.submit(callable);
            try {
                // recoverCtrl is checked again, so a CLEAR_OFFLINE_QUEUE after submission skips
                // the wait; the task itself still runs.
                if (recoverCtrl) {
                    int i = submit.get();
                    Log.e("offlineRecover", "dev ip: " + tmp.ip + ", submit: " + i);
                    if (i == 1) {
                        offLineQueue.remove(queueIndex);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The index advances after a removal too; e.g. with [A, B, C] at index 0, removing A and
        // moving to 1 points at C, so B waits for the next round.
        if (++queueIndex >= offLineQueue.size()) {
            queueIndex = 0;
        }
    }

}
