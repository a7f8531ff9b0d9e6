/*
 * Stores small values as JSON strings in the private SharedPreferences file "RokeData", using one
 * static Gson instance for both directions. Typed getters and setters for the user id, the phone
 * id and the first-login-wall flag all go through getObject or one of the two put methods, which
 * serialize to JSON before writing and parse back on read.
 */
package com.calmetia.univiewkeyboard.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Wraps SharedPreferences reads and writes so that values of any type pass through Gson and are
 * stored as JSON text.
 */
public class AppMapTool {
    /**
     * Holds the instance built by the most recent getInstance call.
     */
    private static AppMapTool ourInstance = null;
    // 数据库文件名
    private static final String DBName_SPXML = "RokeData";
    /**
     * Set by initContext; every read and write goes through this handle.
     */
    private SharedPreferences sharedPreferences;
    private static Gson mgson = new Gson();
    private Context context;

    /**
     * Each call builds a new instance bound to the given context and stores it in ourInstance, so
     * callers get a tool for that context's preferences.
     */
    public static AppMapTool getInstance(Context context) {
        ourInstance = new AppMapTool(context);
        ourInstance.initContext(context);
        return ourInstance;
    }

    private AppMapTool(Context context) {
        initContext(context);
    }

    private void initContext(Context context) {
        this.context = context;
        sharedPreferences = context.getSharedPreferences(DBName_SPXML, Context.MODE_PRIVATE);
        // mgson is assigned at class load, so this only rebuilds it if something later set it to
        // null.
        if (mgson == null) {
            mgson = new Gson();
        }
    }

    public synchronized String getUserId() {
        return (String) getObject("userid", String.class);
    }

    /**
     * The flag is written as the JSON text of the string "true" or "false", and getObject parses
     * it back to that string; a missing or unparsable key gives null, which reads as false.
     */
    public synchronized boolean isFirstLoginWall() {
        return "true".equals(getObject("isFirstLoginWall", String.class));
    }

    public synchronized void putFirstLoginWall(boolean isFirst) {
        putOutObject("isFirstLoginWall", "" + isFirst);
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so a
     * read right after sees the new value.
     */
    public synchronized void putOutObject(String putkey, Object object) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(putkey, mgson.toJson(object));
        editor.apply();
    }

    private synchronized void putObject(String putkey, Object object) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(putkey, mgson.toJson(object));
        editor.apply();
    }

    /**
     * A missing key yields the default passed here; any Gson parse failure is printed and null is
     * returned instead of throwing.
     */
    public synchronized <T> Object getObject(String getKey, Class<T> type) {
        String objstr = sharedPreferences.getString(getKey, "");
        T mrest = null;
        try {
            mrest = (T) mgson.fromJson(objstr, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mrest;
    }

    public String getPhoneUUID() {
        return (String) getObject("userphoneid", String.class);
    }

    /**
     * Goes through the private putObject, so the value is stored as JSON just like values written
     * through putOutObject.
     */
    public void putPhoneUUID(String Phoneid) {
        putObject("userphoneid", Phoneid);
    }
}
