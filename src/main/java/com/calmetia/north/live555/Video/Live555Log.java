/*
 * Sends debug-level Logcat messages only while the static isDebug flag is true, using the tag
 * Live555Debug unless a tag is given.
 */
package com.calmetia.north.live555.Video;

import android.util.Log;

class Live555Log {
    static boolean isDebug = true;

    static void print(String info) {
        if (isDebug) {
            Log.d("Live555Debug", info);
        }
    }

    static void print(String tag, String info) {
        if (isDebug) {
            Log.d(tag, info);
        }
    }


}
