/*
 * Runs organization queries for the device in use off the caller's thread and clears the loaded
 * resources when the query fails. The single instance holds a PlayerWrapper, the DeviceInfoBean
 * whose login handle is sent with each query, and a pool of four threads. getOrgsAndChannelsEx
 * only queues the work. The pool thread calls PlayerWrapper.GetOrgInfoList, and a result of -1
 * tells DCResourceManager to clear its resources.
 */
package com.calmetia.univiewkeyboard.decoderapp.operation.manager;

import com.calmetia.univiewkeyboard.decoderapp.model.bean.device.DeviceInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.OrgInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.operation.wrapper.PlayerWrapper;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DeviceHandler {

    /**
     * Static fields are set by the private constructor, so they are only valid after getInstance
     * has run once.
     */
    private static PlayerWrapper playerWrapper;                           //播放器封装

    private static DeviceHandler deviceHandler;
    private static final byte[] getInstanceLock = new byte[0];

    private static DeviceInfoBean usingDevice;
    private static ExecutorService deviceThreadExecutor = null;


    private DeviceHandler(){
        playerWrapper = new PlayerWrapper();
        usingDevice = new DeviceInfoBean();
        initExecutorService();
    }

    /**
     * Creates the instance lazily under getInstanceLock, so concurrent first callers share one
     * instance and one thread pool.
     */
    public static DeviceHandler getInstance(){
        synchronized (getInstanceLock) {
            if (null == deviceHandler) {
                deviceHandler = new DeviceHandler();
            }
        }
        return deviceHandler;
    }

    private void initExecutorService(){
        deviceThreadExecutor = Executors.newFixedThreadPool(4);
    }

    /**
     * Returns at once; the query runs on one of the four pool threads, so a caller never waits on
     * GetOrgInfoList.
     */
    public void getOrgsAndChannelsEx(){
        deviceThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                getOrgsAndChannels2();
            }
        });
    }

    private void getOrgsAndChannels2(){
        ArrayList<OrgInfoBean> orgInfoList = new ArrayList<>();
        // getOrgInfoList
        if (playerWrapper.GetOrgInfoList(usingDevice.getLoginHandle(), orgInfoList) == -1) {
            DCResourceManager.getInstance().clearResource();
            return;
        }
    }
}
