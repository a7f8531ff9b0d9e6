/*
 * Runs logins on one thread for a given list of devices, one after another, through
 * App.callThreadFun. Each device's exception is caught and printed, so the rest still run.
 */
package com.calmetia.univiewkeyboard;

import com.calmetia.univiewkeyboard.db.table.DeviceInfo;

import java.util.List;

class DeviceLoginTask implements Runnable {
    final List deviceInfoList;
    final App outer;

    DeviceLoginTask (App outer,List list) {
        this.outer=outer;
        deviceInfoList=list;
    }

    @Override
    public void run() {

        for (Object device:deviceInfoList) {
            DeviceInfo dev= (DeviceInfo) device;
            try {
                outer.callThreadFun(dev);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
