/*
 * Broadcast receiver that, on each broadcast, checks every network known to ConnectivityManager
 * and reports connectivity to the listener it was built with: true for each network in CONNECTED
 * state, or a single false when none is connected or the service is missing.
 */
package com.calmetia.univiewkeyboard.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

/**
 * The listener must be non-null, because every path of onReceive calls it.
 */
public class NetReceiver extends BroadcastReceiver {

    public interface NetConnectedListener{
        void netContent( boolean isConnected );
    }

    private final NetConnectedListener netConnectedListener;

    public NetReceiver(NetConnectedListener netConnectedListener) {
        this.netConnectedListener = netConnectedListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager netService = (ConnectivityManager)context.getSystemService( Context.CONNECTIVITY_SERVICE );
        if( netService == null ){
            netConnectedListener.netContent( false );
            return;
        }

        Network[] allNetworks = netService.getAllNetworks( );
        if( allNetworks != null && allNetworks.length  > 0 ){
            boolean anyConnected = false;
            // The loop does not stop at the first match, so one broadcast can call
            // netContent(true) several times.
            for( Network network:allNetworks ){
                NetworkInfo networkInfo = netService.getNetworkInfo( network );
                if( networkInfo != null && NetworkInfo.State.CONNECTED.equals( networkInfo.getState( ) ) ){
                    netConnectedListener.netContent( true );
                    anyConnected = true;
                }
            }
            if( !anyConnected ){
                netConnectedListener.netContent( false );
            }
        } else {
            netConnectedListener.netContent( false );
        }
    }

}
