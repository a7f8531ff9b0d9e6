package com.calmetia.sdk.net;

/**
 * 网络状态变化观察者
 */
public interface NetStateChangeObserver {

    /**
     * 网络连接
     */
    void onNetConnected();

    /**
     * 网络断开
     */
    void onNetDisconnected();
}
