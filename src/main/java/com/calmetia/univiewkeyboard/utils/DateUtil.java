/*
 * Turns epoch milliseconds into calendar fields and formatted text in the device's default time
 * zone, parses date text back into milliseconds, and sets the system clock. Each field read builds
 * a fresh Calendar. Every format and parse goes through TimeFormatUtil with one of the fixed
 * patterns here.
 */
package com.calmetia.univiewkeyboard.utils;

import android.os.SystemClock;
import android.util.Log;

import com.calmetia.univiewkeyboard.decoderapp.operation.util.TimeFormatUtil;

import java.util.Calendar;

/**
 * Date and time of the home clock and the system date settings, in the default time zone.
 */
public class DateUtil {
    private static final String DATE_PATTERN = "yyyy-MM-dd";
    private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm";

    /**
     * The hour runs 0..23 because it comes from HOUR_OF_DAY, so 21:05 gives 21 and not 9.
     */
    public static int reckonHour(long millis) {
        return getCalendar(millis).get(Calendar.HOUR_OF_DAY);
    }

    public static int reckonMinute(long millis) {
        return getCalendar(millis).get(Calendar.MINUTE);
    }

    public static int reckonSecond(long millis) {
        return getCalendar(millis).get(Calendar.SECOND);
    }

    /**
     * A new instance is made on each call, so callers may change the returned Calendar without
     * affecting others.
     */
    public static Calendar getCalendar(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    // "2026-12-14"
    public static String getFormatDate(long millis) {
        return format(millis, DATE_PATTERN);
    }

    // Day of the week in the current language, e.g. "Monday"
    public static String getFormatWeek(long millis) {
        return format(millis, "EEEE");
    }

    // "21:05"
    public static String getFormatTimeToHM(long millis) {
        return format(millis, "HH:mm");
    }

    // "21:05:09"
    public static String getFormatTimeToHMS(long millis) {
        return format(millis, "HH:mm:ss");
    }

    /**
     * "yyyy-MM-dd" text, or with withTime "yyyy-MM-dd HH:mm" (a date alone is then read as its
     * midnight), to milliseconds; parsed by TimeFormatUtil.
     */
    public static long str2Long(String dateStr, boolean withTime) {
        // The time pattern is chosen only when the text is longer than the 10 characters of
        // DATE_PATTERN; a 16-character "yyyy-MM-dd HH:mm" text takes this branch. dateStr must not
        // be null when withTime is set, because its length is read.
        if (withTime && dateStr.length() > DATE_PATTERN.length()) {
            return TimeFormatUtil.getStringTimeToLongTimeDay(dateStr, DATE_TIME_PATTERN);
        }
        return TimeFormatUtil.getStringTimeToLongTimeDay(dateStr, DATE_PATTERN);
    }

    /**
     * Sets the system clock (SET_TIME, granted to the system keyboard app).
     */
    public static void setSysDate(long millis) {
        // A refused change is only logged; the caller is not told and the clock keeps its old
        // time.
        if (!SystemClock.setCurrentTimeMillis(millis)) {
            Log.e("DateUtil", "setSysDate failed: " + millis);
        }
    }

    private static String format(long millis, String pattern) {
        return TimeFormatUtil.formateTimeDayToString(millis, pattern);
    }
}
