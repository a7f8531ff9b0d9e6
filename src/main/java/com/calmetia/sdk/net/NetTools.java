package com.calmetia.sdk.net;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.net.InetAddress;

/**
 * 网络工具: reachability check run before a device login, so an address that does not answer is
 * not left waiting on the SDK's long login timeout.
 */
public class NetTools {
    private static final String TAG = "NetTools";

    /**
     * True when the host answers within timeoutMs (ICMP echo where allowed, else a TCP probe of its
     * echo port, where a refused connection also proves the host is up).
     */
    public static boolean ipDetection(String ip, int timeoutMs) {
        if (TextUtils.isEmpty(ip)) {
            return false;
        }
        try {
            boolean reachable = InetAddress.getByName(ip.trim()).isReachable(timeoutMs);
            Log.d(TAG, "ipDetection " + ip + " reachable " + reachable);
            return reachable;
        } catch (IOException e) {
            Log.e(TAG, "ipDetection " + ip + " failed: " + e.getMessage());
            return false;
        }
    }
}
