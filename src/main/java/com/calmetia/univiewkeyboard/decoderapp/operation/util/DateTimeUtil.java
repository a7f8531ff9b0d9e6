/*
 * Static date helper whose one method forwards parsing to TimeFormatUtil, so pattern handling and
 * the fallback live there.
 */
package com.calmetia.univiewkeyboard.decoderapp.operation.util;

public class DateTimeUtil {

    /**
     * Text in the given pattern to milliseconds since 1970; parsed by TimeFormatUtil (the current
     * time when the text does not parse).
     */
    public static long str2ts(String str, String pattern) {
        return TimeFormatUtil.getStringTimeToLongTimeDay(str, pattern);
    }
}
