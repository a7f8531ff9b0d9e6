/*
 * Reads and writes SharedPreferences files in private mode, with file and key names kept as
 * constants here. put picks the typed setter from the value's runtime type and stores anything
 * else as Gson JSON. The get overloads either pick the typed getter from the default's type, or
 * parse stored JSON back into a class or generic type. The global PTZSPEED is also cached in a
 * static field and loaded from the yunTai file when first needed.
 */
package com.calmetia.univiewkeyboard.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class SPUtil {
    /**
     * 配置表名
     */
    public static final String SP_FILE_HARDWARE = "hardware";// 硬件采集
    public static final String SP_FILE_TV_WALL = "tvWall";
    public static final String SP_FILE_YUN_TAI = "yunTai";// 云台速度
    public static final String SP_FILE_NETWORK = "networkConfig";
    public static final String SP_FILE_DATE = "dateConfig";
    public static final String SP_FILE_LOGIN_USER = "loginUser";
    public static final String SP_FILE_PLAY_BEAN = "playNote";//记录播放状态
    /**
     * 配置表的key
     */
    public static final String SP_KEY_WALL_ID = "wallId";//当前电视墙放像wallid
    public static final String SP_KEY_WALL_AUTO_BIND_OUT_CHL = "autoBindOutChl";//是否自动绑定输出通道
    public static final String SP_KEY_USER_NAME = "userName";
    public static final String SP_KEY_PTZ_SPEED = "ptzSpeed";//全局云台速度
    public static final String SP_KEY_PLAY_SPLIT = "splitNumber";//记录播放状态
    public static final String SP_KEY_PLAY = "play";//记录播放状态
    public static final String SP_KEY_NET = "network";
    public static final String SP_KEY_DATE = "date";
    public static final String SP_KEY_TIME = "time";
    public static final String SP_KEY_TIME_IN_MILLIS = "millis";
    public static final String SP_KEY_HARDWARE = "hard";
    public static final String SP_KEY_TIME_ZONE = "timeZone";

    public static final String SP_KEY_REBOOT_ANCHOR = "rebootAnchor";
    public static final String SP_KEY_REBOOT_TIMER = "TimingReboot";//是否定时重启
    public static final String SP_KEY_REBOOT_SWITCH = "devReboot";
    public static final String SP_KEY_REBOOT_TIME = "rebootTime";

    /**
     * 清除（移除）保存的数据
     *
     * @param context
     * @param FileName (SPUtils.SP_FILE_TV_WALL)
     */
    public static void clear(Context context, String FileName) {
        SharedPreferences sp = context.getSharedPreferences(FileName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        // commit writes synchronously, and its result is ignored here, whereas put returns it.
        edit.clear();
        edit.commit();
    }

    public static boolean put(Context context, String FileName, String keyName, Object value) {
        SharedPreferences sp = context.getSharedPreferences(FileName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        // Double, Short and any other type fall to the Gson branch, so a Double is stored as a
        // JSON string, not a number.
        if (value instanceof String) {
            edit.putString(keyName, (String) value);
        } else if (value instanceof Integer) {
            edit.putInt(keyName, (Integer) value);
        } else if (value instanceof Float) {
            edit.putFloat(keyName, (Float) value);
        } else if (value instanceof Long) {
            edit.putLong(keyName, (Long) value);
        } else if (value instanceof Boolean) {
            edit.putBoolean(keyName, (Boolean) value);
        } else {
            Gson gson = new Gson();
            String s = gson.toJson(value);
            edit.putString(keyName, s);
        }
        return edit.commit();
    }

    public static Object get(Context context, String FileName, String keyName, Object defValue) {
        SharedPreferences sp = context.getSharedPreferences(FileName,
                Context.MODE_PRIVATE);
        // The default's runtime type picks the getter, so it must match how the key was stored;
        // SharedPreferences throws ClassCastException when the stored type differs. A null
        // default, or one of any other type, reads the key as a String with a null default.
        if (defValue instanceof String) {
            return sp.getString(keyName, (String) defValue);
        } else if (defValue instanceof Integer) {
            return sp.getInt(keyName, (Integer) defValue);
        } else if (defValue instanceof Float) {
            return sp.getFloat(keyName, (Float) defValue);
        } else if (defValue instanceof Long) {
            return sp.getLong(keyName, (Long) defValue);
        } else if (defValue instanceof Boolean) {
            return sp.getBoolean(keyName, (Boolean) defValue);
        }
        return sp.getString(keyName, null);
    }

    public static <T> T get(Context context, String FileName, String keyName, Class<T> classOfT) {
        // A missing key gives a null string, for which Gson returns null rather than throwing.
        String json = context.getSharedPreferences(FileName,
                Context.MODE_PRIVATE).getString(keyName, null);
        Gson gson = new Gson();
        T fromJson = gson.fromJson(json, classOfT);
        return fromJson;
    }


    public static <T> T get(Context context, String FileName, String keyName, Type typeOfT) {
        String json = context.getSharedPreferences(FileName,
                Context.MODE_PRIVATE).getString(keyName, null);
        Gson gson = new Gson();
        // Taking a Type lets generic values such as lists be restored, for instance with a Gson
        // TypeToken's getType().
        T fromJson = gson.fromJson(json, typeOfT);
        return fromJson;
    }

    /**
     * -1 means not yet loaded; once set or loaded, it holds the cached speed.
     */
    private static int PTZSPEED = -1;//1-10

    public static void setPTZSPEED(int PTZSPEED) {
        // The parameter shadows the static field, hence the SPUtil qualifier. Values outside 0..10
        // are ignored and 0 is raised to 1, so the cache then holds 1..10. Only memory changes;
        // nothing is written to the file.
        if (PTZSPEED < 0 || PTZSPEED > 10) {
            return;
        }
        SPUtil.PTZSPEED = PTZSPEED;
        if (PTZSPEED <= 1) {
            SPUtil.PTZSPEED = 1;
        }
    }

    //全局点击云台速度
    public static int getDefPTZSpeed(Context context) {
        if (PTZSPEED >= 0) {
            return PTZSPEED;//内存缓存
        }
        if (context != null) {
            // The first read loads the stored value, with default 5, and caches it. The cast
            // unboxes the Integer returned, because the default 5 is an Integer. With a null
            // context, 5 is returned without caching.
            return PTZSPEED = (int) get(context, SP_FILE_YUN_TAI, SP_KEY_PTZ_SPEED, 5);
        } else {
            return 5;//如果没初始化，默认为5
        }
    }

    //初始化设置
    public static void putDefPTZSpeed(Context context, int speed) {
        if (context == null) {
            return;
        }
        if (speed < 0 || speed > 10) {
            return;
        }
        if (speed <= 1) {
            speed = 1;
        }
        // Same rule as setPTZSPEED: 11 is ignored and 0 becomes 1. The value is written to the
        // file before the cache is updated.
        SPUtil.put(context, SPUtil.SP_FILE_YUN_TAI, SPUtil.SP_KEY_PTZ_SPEED, speed);
        PTZSPEED = speed;
    }


}
