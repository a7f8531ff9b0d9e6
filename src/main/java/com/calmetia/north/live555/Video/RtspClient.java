/*
 * Drives a native RTSP client through a channel handle held in mContext. The constructor creates
 * the handle only when the app's package name passes the whitelist, and the stream methods pass
 * that handle to their native counterparts. A caller registers a callback, opens a stream with URL
 * and credentials, may set stream parameters, and later closes it; closing also deinitializes and
 * zeroes the handle. The class also offers a device fingerprint check and a static native file
 * copy.
 */
package com.calmetia.north.live555.Video;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.locks.ReentrantLock;

public class RtspClient {
    public final static String TAG = "RtspClient";

    // open rtsp stream error
    // 没检测，配合openstream 判断
    private int OpenStreamCode = -102;

    /**
     * Codes are grouped by base: 0x3xx message kinds, 0x4xx video frame kinds, 0x2xx audio codecs
     * and 0x1xx video stream types, each counting up from its base.
     */
    public static final int RTSP_MY_SDK_VIDEO_FRAME_FLAG = 0x00000300;
    public static final int RTSP_MY_SDK_AUDIO_FRAME_FLAG = 0x00000301;
    public static final int RTSP_MY_SDK_EVENT_FLAG = 0x00000302;

    public static final int RTSP_MY_SDK_VIDEO_FRAME_I = 0x00000400;
    public static final int RTSP_MY_SDK_VIDEO_FRAME_P = 0x00000401;
    public static final int RTSP_MY_SDK_VIDEO_FRAME_B = 0x00000402;

    public static final int MY_AUDIO_CODEC_AAC = 0x00000200;
    public static final int MY_AUDIO_CODEC_G711U = 0x00000201;
    public static final int MY_AUDIO_CODEC_G711A = 0x00000202;
    public static final int MY_AUDIO_CODEC_ADPCM = 0x00000203;
    public static final int STREAM_TYPE_H264 = 0x00000100;
    public static final int STREAM_TYPE_H265 = 0x00000101;

    private RtspClientCallback rtspClientCallback;

    /**
     * Native channel handle; it stays 0 when the package check fails, and closeStream resets it to
     * 0 after deinit.
     */
    private long mContext;


    // 白名单
    private final String[] whiteList = {
            "com.calmetia.",
            "com.tiandy.",
            "com.digimarine.diginav",
    };

    static {
        // A load failure is only printed, so the class still loads but the first native call
        // throws UnsatisfiedLinkError.
        try {
            System.loadLibrary("calmetiaRtspClient");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private native long init(Context context);

    private native int getLastError(long channel);

    private native int setCallback(long channel, RtspClientCallback callback, long userdata);

    private native int openStream(long channel, String url, String username, String password);

    private native int setStreamParameter(long channel, int parameter, int stream);

    private native int closeStream(long channel);

    private native int deinit(long channel);

    // 多设备
    private static final String DEVMD5S = "" +
            "xWhuopi_aVYcGiOyLUcrJQ==" +
            "r0L1I22oJqvG6OhNN0WyIA==" +
            "xjgvth3VeQDneHHvcqZQMQ==";

    private static native int copyFiles(String SourceFile, String TargetFile);

    /**
     * Hashes the UTF-8 bytes with MD5 and Base64-encodes the 16-byte digest, giving 24 characters
     * that end in "=="; returns null if MD5 is unavailable.
     */
    private String EncoderByMd5(String str) {
        String newstr = null;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            newstr = Base64encodeToStringNopad(md5.digest(str.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return newstr;
    }

    /**
     * Builds a string such as "manufacturer:B_model:M_hardware:H_device:D" from the Build fields,
     * then fingerprints it.
     */
    private String getDevTypeInfo() {
        String devtype = "manufacturer:" + Build.BRAND + "_"
                + "model:" + Build.MODEL + "_"
                + "hardware:" + Build.HARDWARE + "_"
                + "device:" + Build.DEVICE;

        return EncoderByMd5(devtype);
    }

    private String Base64encodeToStringNopad(byte[] base64input) {
        // URL_SAFE swaps '+' and '/' for '-' and '_' but keeps padding and line wrapping, so the
        // result ends with a newline, which isCheckedDevType trims before matching.
        String str = Base64.encodeToString(base64input, Base64.URL_SAFE);
        return str;
    }

    @Deprecated
    public boolean isCheckedDevType() {
        //Get local device code MD5 information
        String mycode = getDevTypeInfo().trim().toString();
        boolean result = false;
        if (DEVMD5S.contains(mycode)) {
            result = true;
        }
        return result;
    }

    /**
     * Without a whitelisted package, init is skipped and mContext stays 0, so the logged channel
     * is 0.
     */
    public RtspClient(Context context) {
        if (isInit(context)) {
            mContext = init(context);
        } else {
            Live555Log.print(TAG, "rtsp client isInit fail ");
        }
        Live555Log.print(TAG, "rtsp client channel: " + mContext);
    }

    /**
     * 是否是白名单上面的
     */
    public boolean isWitePackage(Context context) {
        int index = 0;
        String packName = context.getPackageName();
        for (; index < whiteList.length; index++) {
            // startsWith already covers equality; the entries ending in '.' match only names below
            // that prefix, while the last entry matches any name that begins with its characters.
            if (packName.startsWith(whiteList[index]) || packName.equals(whiteList[index])) {
                return true;
            }
        }
        return false;
    }


    private boolean isInit(Context context) {

        //只开放给白名单包名
        if (isWitePackage(context)) {
            Live555Log.print( "isInit true ");
            return true;
        }
        return false;
    }

    public int setStreamParameter(int parameter, int stream) {
        return setStreamParameter(mContext, parameter, stream);
    }


    public int setCallback(RtspClientCallback callback, long userdata) {
        return setCallback(mContext, callback, userdata);
    }

    public int openStream(String url, String username, String password) {
        OpenStreamCode = openStream(mContext, url, username, password);
        return OpenStreamCode;
    }

    public int closeStream() {
        if (OpenStreamCode == -102) {
            return -1;
        }
        // 代码多次进入会崩，加锁
        lock.lock();
        // Checked under the lock, so a repeated or concurrent close sees 0 once the first has
        // deinitialized and returns -1 instead of closing again.
        if (mContext != 0) {
            int ret = closeStream(mContext);
            Log.e(TAG, "closeStream:" + mContext + ", ret:" + ret);
            // On a nonzero close result, deinit is skipped and the handle is kept, so the method
            // returns -1 and the channel is not released.
            if (ret == 0) {
                int result = deinit(mContext);
                mContext = 0;
                lock.unlock();
                return result;
            }
        }
        lock.unlock();
        return -1;
    }

    public int getLastError() {
        return getLastError(mContext);
    }

    /**
     * Returns false for null or empty paths without reaching native code.
     */
    public static boolean copyfileNative(String SourceFile, String TargetFile) {
        if (TextUtils.isEmpty(SourceFile) || TextUtils.isEmpty(TargetFile)) {
            return false;
        }
        if (SourceFile.startsWith("/storage/emulated/0")) {
            // replace rewrites every occurrence, not just the prefix:
            // "/storage/emulated/0/v/a.mp4" becomes "/sdcard/v/a.mp4".
            SourceFile = SourceFile.replace("/storage/emulated/0", "/sdcard");
        }
        int result = copyFiles(SourceFile, TargetFile);
        // Only a native 1 counts as success; every other code maps to false.
        if (result == 1) {
            return true;
        } else {
            return false;
        }
    }

    private ReentrantLock lock = new ReentrantLock();

    public interface RtspClientCallback {
        void onRtspClientCallback(int arg0, RtspFrameInfo arg1, long arg2);
    }

}
