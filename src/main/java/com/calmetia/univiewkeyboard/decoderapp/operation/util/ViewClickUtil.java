/*
 * One process-wide timestamp is shared by every caller, so an accepted tap on any guarded button
 * blocks taps on all the others for 500 ms.
 */
package com.calmetia.univiewkeyboard.decoderapp.operation.util;

import android.os.SystemClock;

/**
 * Guard against double taps on buttons that open dialogs or send commands.
 */
public class ViewClickUtil {
    private static final long MIN_CLICK_INTERVAL = 500;
    private static long lastClickTime = 0;

    /**
     * True when the previous accepted click was less than 500 ms ago; the click is then to be
     * ignored. Otherwise the click is recorded and false is returned.
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        // The != 0 test accepts the very first tap. Rejected taps do not move the time, so taps at
        // 0, 300 and 600 ms are accepted, rejected and accepted.
        if (lastClickTime != 0 && now - lastClickTime < MIN_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
