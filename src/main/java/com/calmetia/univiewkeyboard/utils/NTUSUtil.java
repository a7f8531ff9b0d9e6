/*
 * Wraps the platform class android.util.NtpTrustedTime, which it reaches only through reflection.
 * The static initializer runs once, when the class is first used. It resolves the class, gets its
 * instance from getInstance(Context) with App.application, and looks up the two instance methods.
 * forceFresh and getCachedNtpTime then invoke those cached Method objects on that instance. A
 * reflection failure leaves the fields null, and both methods then return false or -1 instead of
 * throwing.
 */
package com.calmetia.univiewkeyboard.utils;

import android.content.Context;
import android.util.Log;

import com.calmetia.univiewkeyboard.App;
import com.calmetia.univiewkeyboard.BuildConfig;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class NTUSUtil {

    private static final String TAG = "NTUSUtils";
    private static final String NTP_TRUSTED_TIME = "android.util.NtpTrustedTime";
    private static final String GET_CACHED_NTP_TIME = "getCachedNtpTime";
    private static final String FORCE_REFRESH = "forceRefresh";
    private static final String GET_INSTANCE = "getInstance";
    private static Class sNTPTrustedTimeClz;
    private static Method sGetNtpTimeMethod;
    private static Method sForceRefreshMethod;
    private static Object sNtpTrustedTimeInstance;

    static {

        // App.application must already be set when this class is first touched, because the
        // instance is fetched with it here. The instance is fetched before the method lookups, so
        // if getInstance fails, neither Method is assigned.
        try {
            sNTPTrustedTimeClz = Class.forName(NTP_TRUSTED_TIME);
            Method getInstance = sNTPTrustedTimeClz.getDeclaredMethod(GET_INSTANCE, Context.class);
            getInstance.setAccessible(true);
            sNtpTrustedTimeInstance = getInstance.invoke(null, App.application);
            sGetNtpTimeMethod = sNTPTrustedTimeClz.getDeclaredMethod(GET_CACHED_NTP_TIME);
            sForceRefreshMethod = sNTPTrustedTimeClz.getDeclaredMethod(FORCE_REFRESH);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public static boolean forceFresh() {
        if (BuildConfig.DEBUG)
            Log.d(TAG, "forceFresh() called with: ");
        if (sForceRefreshMethod != null) {
            try {
                // Reflection returns an Object, which the cast unboxes to boolean.
                return (boolean) sForceRefreshMethod.invoke(sNtpTrustedTimeInstance);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static long getCachedNtpTime() {

        if (BuildConfig.DEBUG)
            Log.d(TAG, "getCachedNtpTime() called with: ");

        if (sGetNtpTimeMethod != null) {
            try {
                return (long) sGetNtpTimeMethod.invoke(sNtpTrustedTimeInstance);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        // -1 is returned when the method was not found or the call threw.
        return -1;
    }
}
