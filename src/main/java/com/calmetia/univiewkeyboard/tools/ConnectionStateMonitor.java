/*
 * Watches device connectivity for cellular, Wi-Fi, Ethernet and VPN networks and reports changes
 * to one listener. register must be called before any callback or unregister, since it stores the
 * listener and ConnectivityManager that later calls use. The class keeps a set of networks
 * currently reported as available. It calls netAvailable on every newly available network, but
 * calls netLost only when the last tracked network disappears, so one network dropping while
 * another stays up reports nothing. Capability changes are only logged.
 */
package com.calmetia.univiewkeyboard.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import com.calmetia.univiewkeyboard.decoderapp.operation.util.LogUtil;

import java.util.HashSet;
import java.util.Set;

public class ConnectionStateMonitor extends ConnectivityManager.NetworkCallback {
    private static final String TAG = "ConnectionStateMonitor";
    private NetConnectListener netConnectListener;
    private ConnectivityManager connectivityManager;
    private final Set<Network> availableNetworks = new HashSet<>();
    /**
     * Several transport types in one request match a network that has any of them, so any of these
     * four link kinds triggers the callbacks.
     */
    final NetworkRequest networkRequest = new NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR) // 蜂窝网络
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI) // WIFI网络
            .addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET) // 以太网
            .addTransportType(NetworkCapabilities.TRANSPORT_VPN) // VPN网络
            .build();
    public interface NetConnectListener {
        void netAvailable();
        void netLost();
    }

    /**
     * The listener must be non-null, because the callbacks call it without a check. Registering
     * the same instance twice is not guarded here.
     */
    public void register(Context context, NetConnectListener netConnectListener) {
        this.netConnectListener = netConnectListener;
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        connectivityManager.registerNetworkCallback(networkRequest, this);
    }

    /**
     * Valid only after register, since connectivityManager is null until then.
     */
    public void unregister() {
        connectivityManager.unregisterNetworkCallback(this);
    }


    @Override
    public void onAvailable(Network network) {
        super.onAvailable(network);
        LogUtil.printDebug("onAvailable: 网络已连接");
        availableNetworks.add(network);
        // Fires for each network that becomes available, so with Wi-Fi and cellular both up the
        // listener hears netAvailable twice.
        netConnectListener.netAvailable();
    }

    @Override
    public void onLost(Network network) {
        super.onLost(network);
        LogUtil.printDebug("onLost: 网络已断开");
        availableNetworks.remove(network);
        // Example: Wi-Fi and cellular are tracked and Wi-Fi is lost. One network remains, so
        // nothing is reported. When cellular is lost as well the set is empty and netLost fires.
        if (availableNetworks.isEmpty()) {
            netConnectListener.netLost();
        }
    }

    @Override
    public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
        super.onLinkPropertiesChanged(network, linkProperties);
        LogUtil.e(TAG, "onLinkPropertiesChanged");
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        super.onCapabilitiesChanged(network, networkCapabilities);
        LogUtil.e(TAG, "onCapabilitiesChanged===" + networkCapabilities.hashCode());
        // Only validated networks are logged by transport type. The else-if order means a network
        // with several transports is logged under the first match, with Wi-Fi checked first.
        if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
            LogUtil.e(TAG, "onCapabilitiesChanged 11111111111");
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                LogUtil.d(TAG, "onCapabilitiesChanged: WIFI网络");
            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                LogUtil.d(TAG, "onCapabilitiesChanged: 蜂窝网络");
            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                LogUtil.d(TAG, "onCapabilitiesChanged: 以太网络");
            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                LogUtil.d(TAG, "onCapabilitiesChanged: VPN网络");
            } else {
                LogUtil.d(TAG, "onCapabilitiesChanged: 其他网络");
            }
        }
    }
}
