package com.calmetia.sdk.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.util.Log;

/**
 * 网络状态监听: follows the networks with internet capability and tells the listener given to
 * setNetStateLister, when it is a NetStateChangeObserver, that a network connected or was lost.
 */
public class Networker {
    private static final String TAG = "Networker";

    private ConnectivityManager.NetworkCallback mCallback;

    /**
     * Starts listening; a second call replaces the first listener.
     */
    public void setNetStateLister(Context context) {
        final ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return;
        }
        if (mCallback != null) {
            manager.unregisterNetworkCallback(mCallback);
        }
        final NetStateChangeObserver observer = context instanceof NetStateChangeObserver
                ? (NetStateChangeObserver) context : null;
        mCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                Log.d(TAG, "network connected");
                if (observer != null) {
                    observer.onNetConnected();
                }
            }

            @Override
            public void onLost(Network network) {
                Log.d(TAG, "network disconnected");
                if (observer != null) {
                    observer.onNetDisconnected();
                }
            }
        };
        manager.registerNetworkCallback(new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(), mCallback);
    }
}
