/*
 * Shows toasts through a single shared Toast that later calls reuse, so a new message replaces the
 * one on screen instead of queueing behind it. The task-thread variants show directly on the main
 * thread and otherwise post the work to the given Activity's UI thread; cancel clears the shared
 * instance so the next call builds a fresh one.
 */
package com.calmetia.univiewkeyboard.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {

    /**
     * Shared by every call; created on first use and cleared by cancel.
     */
    private static Toast mToast = null;

    /**
     * 复用同一个Toast对象显示
     */
    private static void showToast(Context context, String msg, int timeLength) {
        // The context is needed only to create the Toast; a null context with no Toast yet shows
        // nothing.
        if (mToast == null) {
            if (context == null) return;
            mToast = Toast.makeText(context, msg, timeLength);
        } else {
            // Later calls ignore the context and change the text and duration of the existing
            // Toast.
            mToast.setText(msg);
            mToast.setDuration(timeLength);
        }
        mToast.show();
    }


    private static void showToastOnTaskThread(final Activity activity, final String msg, final int timeLength) {
        // Comparing loopers tells whether the caller is already on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) { // UI线程
            showToast(activity, msg, timeLength);
        } else { // 非UI线程
            // Off the main thread a null activity drops the message, since there is no UI thread
            // to post to.
            if (activity == null) return;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast(activity, msg, timeLength);
                }
            });
        }
    }

    public static void showToast(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_SHORT);
    }

    /**
     * The int is a string resource ID resolved through the context.
     */
    public static void showToast(Context context, int value) {
        showToast(context, context.getString(value), Toast.LENGTH_SHORT);
    }

    public static void showLongToast(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_LONG);
    }

    public static void showLongToast(Context context, int value) {
        showToast(context, context.getString(value), Toast.LENGTH_LONG);
    }

    public static void showToastOnTaskThread(Activity context, String msg) {
        showToastOnTaskThread(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showToastOnTaskThread(Activity context, int value) {
        showToastOnTaskThread(context, context.getString(value), Toast.LENGTH_SHORT);
    }

    public static void showLongToastOnTaskThread(Activity context, String msg) {
        showToastOnTaskThread(context, msg, Toast.LENGTH_LONG);
    }

    public static void showLongToastOnTaskThread(Activity context, int value) {
        showToastOnTaskThread(context, context.getString(value), Toast.LENGTH_LONG);
    }

    public static void cancel() {
        if (mToast == null) return;
        mToast.cancel();
        // Nulling the field makes the next call build a new Toast from its own context.
        mToast = null;
    }

    /**
     * The int is treated as a string resource ID and shown as a short toast.
     */
    public static void shortShow(Context mContext, int channel_status_offline) {
        showToast(mContext,channel_status_offline);
    }
}
