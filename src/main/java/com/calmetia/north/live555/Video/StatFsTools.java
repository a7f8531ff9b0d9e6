package com.calmetia.north.live555.Video;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import com.calmetia.sdk.net.NetTools;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * Checks made before and while recording a stream: this device's address, the camera host of a
 * URL and whether it answers, and the free space of the storage.
 */
public class StatFsTools {
	private final static String TAG = "StatFsTools";

	/**
	 * First IPv4 address of this device that is not a loopback one, or null when there is none.
	 */
	public static String getHostIP() {
		try {
			Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
			while (interfaces != null && interfaces.hasMoreElements()) {
				Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
				while (addresses.hasMoreElements()) {
					InetAddress address = addresses.nextElement();
					if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
						return address.getHostAddress();
					}
				}
			}
		} catch (SocketException e) {
			Log.e(TAG, "getHostIP " + e.getMessage());
		}
		return null;
	}

	/**
	 * Host of a URL such as rtsp://user:pwd@192.168.1.10:554/path, with ":port" kept when withPort
	 * is true and the URL names one. Null for an empty URL.
	 */
	public static String getIPFromUrl(String url, boolean withPort) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		String host = url;
		int scheme = host.indexOf("://");
		if (scheme >= 0) {
			host = host.substring(scheme + 3);
		}
		int slash = host.indexOf('/');
		if (slash >= 0) {
			host = host.substring(0, slash);
		}
		int at = host.lastIndexOf('@');
		if (at >= 0) {
			host = host.substring(at + 1);
		}
		if (!withPort) {
			int colon = host.indexOf(':');
			if (colon >= 0) {
				host = host.substring(0, colon);
			}
		}
		return host;
	}

	public static boolean ipDetection(String ip, int timeoutMs) {
		return NetTools.ipDetection(ip, timeoutMs);
	}

	/**
	 * Free space of the external storage in MB.
	 */
	public static long readSystem() {
		StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
		return statFs.getAvailableBytes() / (1024 * 1024);
	}
}
