/*
 * Gates debug output to Logcat behind one static switch that every logging method checks before
 * writing. setLogUtilsDebug sets that switch and also configures the LogUtils library's global
 * tag, file output and retention. The logging methods here call android.util.Log directly, so the
 * LogUtils settings only affect code that logs through LogUtils.
 */
package org.jalrinix.util;

import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.LogUtils;

import java.io.File;

public class RonyLog {
    public static final String TAG = "RonyDebug";
    /**
     * Starts as true, so messages are written until setLogUtilsDebug or setIsDebug turns it off.
     */
    private static boolean isDebug = true;

    public static void setLogUtilsDebug(boolean isbug, File file) {
        isDebug = isbug;
        LogUtils.getConfig().setLogSwitch(isbug);
        LogUtils.getConfig().setGlobalTag(TAG);
        // Limits what LogUtils writes to file to error level.
        LogUtils.getConfig().setFileFilter(Log.ERROR);
        LogUtils.getConfig().setSaveDays(7);
        // With a null directory, file output is switched off explicitly, so a previous call that
        // enabled it does not leave it on.
        if (file != null) {
            LogUtils.getConfig().setDir(file.getAbsolutePath());
            LogUtils.getConfig().setLog2FileSwitch(true);
        } else {
            LogUtils.getConfig().setLog2FileSwitch(false);
        }

    }

    public static boolean isIsDebug() {
        return isDebug;
    }

    public static void setIsDebug(boolean isDebug) {
        RonyLog.isDebug = isDebug;
    }

    public static void info(String object) {
        if (isDebug) {
            // Null or empty messages are dropped without output.
            if (!TextUtils.isEmpty(object)) {
                Log.d(TAG, object);
            }
        }
    }

    public static void print(String object) {
        if (isDebug) {
            if (!TextUtils.isEmpty(object)) {
                Log.d(TAG, object);
            }
        }
    }

    public static void e(String object) {
        if (isDebug) {
            if (!TextUtils.isEmpty(object)) {
                Log.e(TAG, object);
            }
        }
    }

    public static void e(String tag, String msg) {
        if (isDebug) {
            Log.e(tag, msg);
        }
    }

    public static void i(String object) {
        if (isDebug) {
            if (!TextUtils.isEmpty(object)) {
                Log.i(TAG, object);
            }
        }
    }

    /**
     * Unlike the one-argument forms, this uses the caller's tag in place of TAG.
     */
    public static void i(String tag, String msg) {
        if (isDebug) {
            if (!TextUtils.isEmpty(msg)) {
                Log.i(tag, msg);
            }
        }
    }

    public static void d(String object) {
        if (isDebug) {
            if (!TextUtils.isEmpty(object)) {
                Log.d(TAG, object);
            }
        }
    }

    public static void d(String tag, String msg) {
        if (isDebug) {
            if (!TextUtils.isEmpty(msg)) {
                Log.e(tag, msg);
            }

        }
    }
}
