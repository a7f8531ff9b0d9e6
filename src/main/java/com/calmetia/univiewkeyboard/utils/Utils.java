/*
 * Groups static helpers of the keyboard screens that share no state. They cover screen sizes
 * through ScreenUtil, netmask octet checks, the depth of TreePointBean rows, a password score,
 * system language and activity queries, and the soft keyboard. isHideInput decides whether a touch
 * left the focused field, and hideKeyboard closes the keyboard of a view's window.
 */
package com.calmetia.univiewkeyboard.utils;

import android.app.ActivityManager;
import android.app.ActivityManagerNative;
import android.app.IActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.calmetia.univiewkeyboard.decoderapp.operation.util.ScreenUtil;
import com.calmetia.univiewkeyboard.entity.TreePointBean;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Small helpers of the keyboard screens.
 */
public class Utils {

    public static int dip2px(Context context, float dpValue) {
        return ScreenUtil.dip2px(context, dpValue);
    }

    public static int getScreenWidth(Context context) {
        return ScreenUtil.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return ScreenUtil.getScreenHeight(context);
    }

    /**
     * Number of 1 bits from the left of one netmask octet, e.g. 255 → 8, 248 → 5, 0 → 0; -1 when
     * the octet is not 0..255 or its 1 bits are not contiguous from the left (e.g. 253).
     */
    public static int bitCntInLeft(int octet) {
        if (octet < 0 || octet > 255) {
            return -1;
        }
        int count = 0;
        int mask = 0x80;
        // Leading 1 bits are counted from bit 7 downwards; for 248 (11111000) the loop stops at
        // bit 2 with count 5. For 253 (11111101) the count reaches 6, then the check below masks
        // with 0xFF >> 6 = 0x03, finds bit 0 set and returns -1.
        while (mask != 0 && (octet & mask) != 0) {
            count++;
            mask >>= 1;
        }
        // Any 1 bit after the first 0 makes the octet invalid
        return (octet & (0xFF >> count)) == 0 ? count : -1;
    }

    /**
     * Depth of a tree row: 0 for a root (parentId 0), 1 for a child of a root, and so on. The
     * parent is the non-leaf entry whose key equals the parentId (a linear scan with equals, as
     * the map may be an IdentityHashMap). Stops where no parent is found.
     */
    public static int getLevel(TreePointBean treePoint, Map<String, TreePointBean> treeMap) {
        int level = 0;
        TreePointBean point = treePoint;
        // The level < treeMap.size() bound ends the walk even when parentIds form a cycle, since a
        // real chain can't be longer than the map. Each step scans the whole map, so a depth of d
        // costs d full scans.
        while (point != null && point.parentId != 0 && level < treeMap.size()) {
            // Keys are the decimal text of ids, so parentId 5 is looked up as "5".
            String key = String.valueOf(point.parentId);
            TreePointBean parent = null;
            for (Map.Entry<String, TreePointBean> entry : treeMap.entrySet()) {
                // A leaf row with a matching key is skipped; only a non-leaf can be a parent.
                if (entry.getKey().equals(key) && !entry.getValue().isLeaf) {
                    parent = entry.getValue();
                    break;
                }
            }
            if (parent == null) {
                break;
            }
            // For example, a row with parentId 5 whose parent "5" has parentId 0 ends with level
            // 1.
            level++;
            point = parent;
        }
        return level;
    }

    /**
     * Password strength 0..100 (below 30 weak, 30..69 medium, 70 and up strong). Each kind of
     * character present (digit, lower case, upper case, other) counts: with fewer than 8
     * characters 10 points a kind, from 8 characters on 20 points a kind plus 20.
     */
    public static int passwordStrength(String password) {
        if (password == null || password.isEmpty()) {
            return 0;
        }
        boolean digit = false, lower = false, upper = false, other = false;
        for (int i = 0; i < password.length(); i++) {
            char c = password.charAt(i);
            // Only ASCII digits and letters have kinds of their own; accented letters, spaces and
            // symbols all count as other.
            if (c >= '0' && c <= '9') {
                digit = true;
            } else if (c >= 'a' && c <= 'z') {
                lower = true;
            } else if (c >= 'A' && c <= 'Z') {
                upper = true;
            } else {
                other = true;
            }
        }
        int kinds = (digit ? 1 : 0) + (lower ? 1 : 0) + (upper ? 1 : 0) + (other ? 1 : 0);
        // Short passwords score 10 per kind: "abc123" has 2 kinds and scores 20, which is weak.
        if (password.length() < 8) {
            return kinds * 10;
        }
        // From 8 characters on, "Abc12345" has 3 kinds and scores 3 * 20 + 20 = 80, which is
        // strong. All 4 kinds give exactly 100, so min only caps the sum. A single kind still
        // gives 40, which is medium.
        return Math.min(100, kinds * 20 + 20);
    }

    /**
     * Language code of the system locale, e.g. "zh", "en", "ko".
     */
    public static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * Switches the system language (needs CHANGE_CONFIGURATION, a system app's permission):
     * the activity manager's configuration gets the locale and is written back, which restarts
     * the activities in it.
     */
    public static void updateLanguage(Locale locale) {
        try {
            // Any failure, including a missing permission or a remote error, is caught and only
            // logged, so the language can stay unchanged without the caller knowing.
            IActivityManager am = ActivityManagerNative.getDefault();
            Configuration config = am.getConfiguration();
            config.setLocale(locale);
            am.updatePersistentConfiguration(config);
        } catch (Exception e) {
            Log.e("Utils", "updateLanguage failed: " + e);
        }
    }

    /**
     * True when the top activity of the task is className. Where the task list is not available,
     * an activity asking about itself is on top when it is resumed.
     */
    public static boolean isActivityTop(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // With no service or no task list, the code falls through to the lifecycle check below.
        List<ActivityManager.RunningTaskInfo> tasks = manager == null ? null : manager.getRunningTasks(1);
        // A null topActivity also falls through to the check below.
        if (tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null) {
            return className.equals(tasks.get(0).topActivity.getClassName());
        }
        // Only a LifecycleOwner context whose own class is className can answer this way; any
        // other context gives false.
        if (context instanceof LifecycleOwner && context.getClass().getName().equals(className)) {
            return ((LifecycleOwner) context).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
        }
        return false;
    }

    /**
     * True when the focused view is an EditText and the touch is outside it.
     */
    public static boolean isHideInput(View v, MotionEvent ev) {
        if (v instanceof EditText) {
            int[] location = {0, 0};
            // These bounds are relative to the window, so ev's x and y must be in window
            // coordinates for the comparison to hold.
            v.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int right = left + v.getWidth();
            int bottom = top + v.getHeight();
            // The comparisons are strict, so a touch exactly on the edge counts as outside.
            return !(ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom);
        }
        return false;
    }

    public static void hideKeyboard(Context context, View v) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A null view has no window token to close, so the call is skipped.
        if (imm != null && v != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}
