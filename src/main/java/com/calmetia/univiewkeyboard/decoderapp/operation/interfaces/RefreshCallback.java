/*
 * Callback reporting a refresh with an int type and a new item string.
 */
package com.calmetia.univiewkeyboard.decoderapp.operation.interfaces;

public interface RefreshCallback {
    void onRefreshcallback(int type, String newItem);
}
