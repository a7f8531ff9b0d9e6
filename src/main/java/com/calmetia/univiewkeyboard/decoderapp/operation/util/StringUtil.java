/*
 * Static string checks that delegate to TextUtil, so callers of either class get identical
 * results.
 */
package com.calmetia.univiewkeyboard.decoderapp.operation.util;

/**
 * String checks; the same rules as TextUtil, which does the work.
 */
public class StringUtil {

    /**
     * Null and "" are empty; a string of spaces is not.
     */
    public static boolean isEmpty(String str) {
        return TextUtil.checkEmpty(str);
    }

    /**
     * 0 for null or non-numeric text.
     */
    public static int stringToInt(String str) {
        return TextUtil.stringToInt(str);
    }
}
