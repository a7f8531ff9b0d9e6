/*
 * Returns null unless the saveRemember preference is true, else a new DeviceLoginBean that reads
 * nothing else from the preferences.
 */
package com.calmetia.univiewkeyboard.decoderapp.imos.data;

import android.content.SharedPreferences;

import com.calmetia.univiewkeyboard.decoderapp.model.bean.login.DeviceLoginBean;

public class GetLoginInfor {
    /**
     * Shared static, overwritten on every call.
     */
    private static boolean checkRemenber;

    public static DeviceLoginBean getLoginInfor(SharedPreferences sp){
        DeviceLoginBean deviceLoginBean = new DeviceLoginBean();
        checkRemenber = sp.getBoolean("saveRemember",false);
        if(!checkRemenber){
            return null;
        }
        return deviceLoginBean;
    }
}
