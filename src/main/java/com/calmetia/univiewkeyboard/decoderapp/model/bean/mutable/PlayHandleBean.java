/*
 * Ties a key to a play handle, an SDK type, a stream index and a lock.
 */
package com.calmetia.univiewkeyboard.decoderapp.model.bean.mutable;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class PlayHandleBean {
    private String key;
    private Lock playLock;
    private int sdkType;
    private long playHandle;
    private int streamIndex;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getSdkType() {
        return sdkType;
    }

    public void setSdkType(int sdkType) {
        this.sdkType = sdkType;
    }

    public long getPlayHandle() {
        return playHandle;
    }

    public void setPlayHandle(long playHandle) {
        this.playHandle = playHandle;
    }

    public Lock getPlayLock() {
        return playLock;
    }

    /**
     * After the lock is replaced, threads holding or waiting on the old lock do not exclude code
     * that locks the new one.
     */
    public void setPlayLock(Lock playLock) {
        this.playLock = playLock;
    }

    public int getStreamIndex() {
        return streamIndex;
    }

    public void setStreamIndex(int streamIndex) {
        this.streamIndex = streamIndex;
    }

    public PlayHandleBean(String key)
    {
        this.key = key;
        playLock = new ReentrantLock();
        playHandle = -1;
    }
}
