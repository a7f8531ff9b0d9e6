/*
 * Posts tasks to a Handler bound to the main looper, so they run on the UI thread in the order
 * they were posted. They always run after the call returns, even when the caller is already on the
 * UI thread.
 */
package com.calmetia.univiewkeyboard.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks on the main (UI) thread, from any thread.
 */
public class UiThreadExecutor {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void runTask(Runnable task) {
        HANDLER.post(task);
    }

    public static void runTask(Runnable task, long delayMillis) {
        HANDLER.postDelayed(task, delayMillis);
    }
}
