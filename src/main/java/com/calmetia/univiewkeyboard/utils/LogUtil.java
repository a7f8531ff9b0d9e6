/*
 * Forwards error logs and their tag to the decoder app's LogUtil.e without adding anything.
 */
package com.calmetia.univiewkeyboard.utils;

/**
 * Tagged logging for the keyboard screens; writes through the decoder app's LogUtil.
 */
public class LogUtil {

    public static void e(String tag, String msg) {
        com.calmetia.univiewkeyboard.decoderapp.operation.util.LogUtil.e(tag, msg);
    }
}
