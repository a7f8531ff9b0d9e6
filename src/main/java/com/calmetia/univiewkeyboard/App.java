/*
 * Starts the app process and brings up its device connections. onCreate reads two system-property
 * flags, sets up the LitePal database and logging, then registers activity lifecycle callbacks.
 * The first time HomePageActivity starts, initSDK creates the serial keyboard handle and
 * initialises the NetDEV SDK, and devLogin then submits one pool task per stored device. Each task
 * goes through callThreadFun: it pings the device, logs in, writes the result back to the
 * DeviceInfo row, and reports progress through refreshCallback using the shared listsize
 * countdown. The static keyboard-handle accessors do nothing until initSDK has run.
 */
package com.calmetia.univiewkeyboard;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemProperties;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.LogUtils;
import com.calmetia.north.serial.KeyboardHandle;
import com.calmetia.sdk.net.NetTools;
import com.calmetia.sdk.net.Networker;
import com.calmetia.univiewkeyboard.activity.DisplayControlActivity;
import com.calmetia.univiewkeyboard.activity.HomePageActivity;
import com.calmetia.univiewkeyboard.db.DBHelper;
import com.calmetia.univiewkeyboard.db.table.AccountNumber;
import com.calmetia.univiewkeyboard.db.table.DeviceInfo;
import com.calmetia.univiewkeyboard.decoderapp.operation.interfaces.RefreshCallback;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.LogUtil;
import com.calmetia.univiewkeyboard.tools.SdkDevExceptionOrAlarmHandler;
import com.calmetia.univiewkeyboard.utils.FileUtil;
import com.calmetia.univiewkeyboard.utils.SPUtil;
import com.calmetia.univiewkeyboard.utils.ThreadPoolUtil;
import com.sdk.ExceptionCallBack_PF;
import com.sdk.NETDEV_DEVICE_INFO_S;
import com.sdk.NetDEVSDK;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.FutureTask;

import org.jalrinix.util.RonyLog;
import org.jalrinix.video.Client;
import org.litepal.LitePal;
import org.litepal.LitePalApplication;
import org.litepal.tablemanager.Connector;
import org.litepal.tablemanager.callback.DatabaseListener;

public class App extends LitePalApplication {


    private static final String TAG = "App";
    /**
     * Set in onCreate. The PTZ speed callback in initSDK reads preferences through this static
     * field rather than through an activity.
     */
    public static Application application;

    public static AccountNumber mUser;
    /**
     * Stays null until initSDK runs, so startkeyboardHandle and setkeyboardHandleCallback are
     * silent no-ops if called earlier.
     */
    private static KeyboardHandle keyboardHandle = null;

    public static void startkeyboardHandle() {
        if (keyboardHandle != null) {
            keyboardHandle.start();
        }
    }

    public void initAllDB() {
        // The listener is registered before initialize and getDatabase so it is already in place
        // when getDatabase opens, or on first run creates, the database.
        registerDBListener();
        LitePal.initialize(this);
        Connector.getDatabase();

        File mfile = FileUtil.getCrashFile(this);
        // Debug logging is turned on with the file returned by FileUtil.getCrashFile as its
        // target.
        RonyLog.setLogUtilsDebug(true, mfile);

        LogUtil.print("initAllDB2");
        LogUtils.e("Logcat -e init ");
    }

    public static boolean isKorea = false;
    @Override
    public void onCreate() {
        super.onCreate();
        String device = Build.DEVICE;
        String uiyun_3568 = "rk3568_r";
        if (device.equals(uiyun_3568)) {

        } else {

        }

        application = this;

        Client.getActiveDays(this, "EasyPlayer is free!");

        // Both flags fall back to false when the property is absent. abroadVersion is declared at
        // the bottom of the class.
        abroadVersion = SystemProperties.getBoolean("persist.sys.ver_abroad", false);
        isKorea = SystemProperties.getBoolean("persist.sys.ver_korea", false);
        Log.e(TAG, "abroad version: " + abroadVersion + " isKorea " + isKorea);
        if (isKorea) {

        } else {

        }
        // The database is ready before any activity can start and trigger devLogin, which reads
        // device rows from it.
        initAllDB();
        listerLifecycleCallbacks();

    }

    /**
     * Holds the fully qualified class name of the activity most recently created or started.
     */
    public static String ActivityName = "";
    /**
     * Ensures SDK init and device login run once per process, on the first start of
     * HomePageActivity.
     */
    private boolean isFirstInit = true;

    public void initSDK() {
        // The speed callback asks SPUtil each time the handle requests a speed, instead of
        // capturing a value once here.
        keyboardHandle = KeyboardHandle.getInstance(new KeyboardHandle.PTZSpeed() {
            @Override
            public int getPTZSpeed() {
                return SPUtil.getDefPTZSpeed(application);
            }
        });

        NetDEVSDK mNetDEVSDK = new NetDEVSDK();
        mNetDEVSDK.NETDEV_Init();
        NetDEVSDK.NETDEV_Android_SetExceptionCallBack(new ExceptionCallBack_PF(), 0);
        Networker networker = new Networker();
        networker.setNetStateLister(this);


    }

    public static void setkeyboardHandleCallback(KeyboardHandle.SerialPortCallback callback) {
        if (keyboardHandle != null) {
            keyboardHandle.setCallback(callback);
        }
    }

    public static KeyboardHandle getkeyboardHandle() {
        return keyboardHandle;
    }

    private void listerLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
                ActivityName = activity.getClass().getName();

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                ActivityName = activity.getClass().getName();
                RonyLog.print("listerLifecycleCallbacks onActivityStarted ActivityName " + ActivityName + " DisplayControlActivity Name " + DisplayControlActivity.class.getName());
                // Only HomePageActivity counts. isFirstInit is cleared even when initSDK or
                // devLogin throws, so a failed start is not retried in this process.
                if (isFirstInit && ActivityName.equals(HomePageActivity.class.getName())) {
                    LogUtil.print("onActivityStarted initSDK devLogin ");
                    try {
                        initSDK();//Every time app startup need re-initialized sdk
                        devLogin();
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.print("initSDK devLogin erro " + e.getMessage());
                    }
                    isFirstInit = false;
                }
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
            }

        });
    }


    /**
     * Database listening, only listen the first create and version number changes
     */
    private void registerDBListener() {
        // LitePal calls onCreate only when the database file is first created, so the default
        // account is seeded once. onUpgrade only logs the versions.
        LitePal.registerDatabaseListener(new DatabaseListener() {
            @Override
            public void onCreate() {
                Log.e(TAG, "db init start");
                //add a default username and password
                com.calmetia.univiewkeyboard.db.DBHelper.addAccountNumberAsync("admin", "123456", 1);
            }

            @Override
            public void onUpgrade(int oldVersion, int newVersion) {
                Log.e(TAG, "db old ver: " + oldVersion + ", new ver: " + newVersion);
            }
        });
    }

    /**
     * Counts devices whose login result has not yet been reported. devLogin sets it and
     * callThreadFun decrements it.
     */
    private int listsize = 0;
    private RefreshCallback refreshCallback;
    private final boolean isOldThreadModle = true;
    private ExecutorService executorService;

    /**
     * listsize starts at 0 and this runs once, so a null or empty device list returns without
     * submitting any task.
     */
    private void devLogin() {
        List<DeviceInfo> deviceInfoList = DBHelper.getDeviceInfoList();
        if (deviceInfoList != null) {
            listsize = deviceInfoList.size();
        }
        LogUtil.printDebug("devLogin2 listsize " + listsize);
        if (listsize <= 0) {
            LogUtil.printDebug(" listsize is null return");
            return;
        }

        // Each device gets its own pool task, so logins run concurrently and finish in no fixed
        // order.
        for (final DeviceInfo dev : deviceInfoList) {
            callThread(dev);

        }
    }


    public void setRefreshCallback(RefreshCallback refreshCallback) {
        this.refreshCallback = refreshCallback;
    }

    /**
     * The FutureTask is not kept, so its return value and any exception thrown by callThreadFun
     * are never seen here.
     */
    @Deprecated
    private void
    callThread(final DeviceInfo dev) {
        Callable<Long> callable = new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                return callThreadFun(dev);
            }
        };
        FutureTask<Long> futureTask = new FutureTask<>(callable);
        ThreadPoolUtil.execute(futureTask);
    }

    /**
     * Returns -1 for an empty IP or an unreachable device, otherwise the SDK login id, where 0
     * means the login failed. It is package-private so DeviceLoginTask can call it.
     */
    final long callThreadFun(DeviceInfo dev) {
        NETDEV_DEVICE_INFO_S device_info_s = new NETDEV_DEVICE_INFO_S();
        if (TextUtils.isEmpty(dev.ip)) {
            return -1L;
        }
        //Here is just an initialization and ping operation，in case login to the invalid IP，it will stay there very long time
        boolean ret = NetTools.ipDetection(dev.ip, 3000);
        if (ret) {
            Log.e(TAG, "netdev_login ip:" + dev.ip);
            long userLoginId = NetDEVSDK.NETDEV_JniLogin(dev.ip, dev.port, dev.userName, dev.pwd, device_info_s);
            Log.e(TAG, "netdev_login ip:" + dev.ip + ", userLoginId:" + userLoginId);
            ContentValues values = new ContentValues();
            // A login id of 0 marks the device offline, both in the database row and in the
            // in-memory object, before it is queued.
            if (userLoginId == 0) {
                values.put("userLoginId", 0);
                values.put("devStatus", 0);
                dev.devStatus = 0;
                //if check device login randomly failed as offline，then we will add to the device reconnect handler system
                SdkDevExceptionOrAlarmHandler.offLineQueue.add(dev);
            } else {
                values.put("userLoginId", userLoginId);
                values.put("devStatus", 1);
                // Only a successful login registers an alert subscription for that session id.
                SdkDevExceptionOrAlarmHandler.registerAlertSubscribe(userLoginId);
            }

            // Writes userLoginId and devStatus to the row matching dev.id.
            LitePal.update(DeviceInfo.class, values, dev.id);


            // Example with 3 reachable devices: listsize goes 2, 1, 0, and each step sends code 1.
            // The last device sends code 1 and then code 2. Unreachable devices return earlier and
            // never decrement, so code 2 is not sent while any device failed the ping.
            if (listsize > 0) {
                --listsize;
                if (refreshCallback != null) {
                    refreshCallback.onRefreshcallback(1, dev.toString());
                }
            }
            if (listsize <= 0) {
                if (refreshCallback != null) {
                    refreshCallback.onRefreshcallback(2, dev.toString());
                }
            }
            return userLoginId;
        } else {
            return -1L;
        }
    }

    /**
     * Set from a system property in onCreate.
     */
    public static boolean abroadVersion = false;


}
