/*
 * Singleton that starts and stops live video in PlayerWrapper windows on background threads.
 * asyncRealPlay submits a play task and records its Future per wrapper. asyncStopRealPlay removes
 * that Future and, on a second pool, waits for it before stopping and destroying the player, so a
 * stop cannot overtake the play recorded for that wrapper. Both paths report through the wrapper's
 * decode listener and move the shared playNumber counter, which less() reads to tell whether
 * nothing is playing.
 */
package com.calmetia.univiewkeyboard.decoderapp.operation.manager;

import com.calmetia.univiewkeyboard.decoderapp.elyt.bean.query.PreviewInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.mutable.PlayHandleBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.ChannelInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.LogUtil;
import com.calmetia.univiewkeyboard.decoderapp.operation.wrapper.PlayerWrapper;
import com.sdk.NETDEV_DEVICE_INFO_S;
import com.sdk.NetDEVSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 实时画面管理类
 */
public class AsyncPlayManager {

    /**
     * Core and maximum size of both pools. With equal sizes and an unbounded queue, extra tasks
     * wait in the queue rather than adding threads.
     */
    private static final int MAX_NUM_LOGIN_OF_THREADS = 16;

    private static AsyncPlayManager INSTANCE = null;
    /**
     * Empty arrays used only as monitors. getInstanceLock guards creation, and
     * realPlayHandleListLock guards both the handle list and playNumber.
     */
    private static final byte[] getInstanceLock = new byte[0];
    private static final byte[] realPlayHandleListLock = new byte[0];

    private PlayerWrapper mPlayerWrapper = new PlayerWrapper();
    private ArrayList<PlayHandleBean> realPlayHandleList = new ArrayList<PlayHandleBean>();

    // 播放任务线程池
    private ThreadPoolExecutor mPlayExecutor = new ThreadPoolExecutor(MAX_NUM_LOGIN_OF_THREADS,
            MAX_NUM_LOGIN_OF_THREADS, 0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue());

    /**
     * Stops get their own pool because each may block on a play Future. Sharing mPlayExecutor
     * could fill every thread with waiting stops while the plays they wait on sit in the queue.
     */
    private ThreadPoolExecutor mStopExecutor = new ThreadPoolExecutor(MAX_NUM_LOGIN_OF_THREADS,
            MAX_NUM_LOGIN_OF_THREADS, 0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue());

    // 每个窗口最近一次提交的播放任务
    private final Map<PlayerWrapper, Future<?>> mPendingPlays = new HashMap<PlayerWrapper, Future<?>>();

    /**
     * Incremented on each successful play and decremented on each stop. Changes happen under
     * realPlayHandleListLock, and volatile lets reads outside the lock see the latest value.
     */
    public static volatile int playNumber = 0;


    /**
     * The lock makes concurrent first calls share one lazily created instance.
     */
    public static AsyncPlayManager getInstance() {
        synchronized (getInstanceLock) {
            if (INSTANCE == null) {
                INSTANCE = new AsyncPlayManager();
            }
            return INSTANCE;
        }
    }

    private AsyncPlayManager() {

    }

    private void addPlayHandle(PlayHandleBean playHandleBean) {
        synchronized (realPlayHandleListLock) {
            realPlayHandleList.add(playHandleBean);
        }
    }

    /**
     * Linear search for the first entry whose key equals DevSN ignoring case and whose stream
     * index equals iChannelIdx. Returns null when nothing matches; DevSN must be non-null.
     */
    public PlayHandleBean getPlayHandle(String DevSN, int iChannelIdx) {
        synchronized (realPlayHandleListLock) {
            PlayHandleBean playHandleBean = null;
            for (int i = 0; i < realPlayHandleList.size(); i++) {
                if (DevSN.equalsIgnoreCase(realPlayHandleList.get(i).getKey())
                        && iChannelIdx == realPlayHandleList.get(i).getStreamIndex()) {
                    playHandleBean = realPlayHandleList.get(i);
                    break;
                }
            }
            return playHandleBean;
        }
    }

    /**
     * 异步开始播放
     */
    public void asyncRealPlay(final PlayerWrapper playerWrapper, final ChannelInfoBean channelInfoBean) {
        // Tasks run in parallel on 16 threads; a stop for the same wrapper waits for the last
        // play submitted here before it runs.
        Future<?> future = mPlayExecutor.submit(new Runnable() {
            @Override
            public void run() {
                syncRealPlay(playerWrapper, channelInfoBean, false);
            }
        });
        // The Future is stored after submit, so a later stop for this wrapper waits on this play.
        // A newer play for the same wrapper replaces the entry.
        synchronized (mPendingPlays) {
            mPendingPlays.put(playerWrapper, future);
        }
    }

    /**
     * 异步停止播放
     *
     * @param playerWrapper
     */
    public void asyncStopRealPlay(final PlayerWrapper playerWrapper) {
        final Future<?> pending;
        synchronized (mPendingPlays) {
            // Removing the entry means a later stop will not wait on the same play again. It is
            // null when no play was recorded.
            pending = mPendingPlays.remove(playerWrapper);
        }
        mStopExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (pending != null) {
                    try {
                        pending.get();
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag, then still stops the player.
                        Thread.currentThread().interrupt();
                    } catch (ExecutionException e) {
                        // A failed play is still followed by a stop.
                        LogUtil.e(true, "play task failed");
                    }
                }
                syncStopLive(playerWrapper);
            }
        });
    }

    /**
     * 异步设置播放状态
     * @param playerWrapper
     * @param iPlayState
     */
    public void setPlayState(final PlayerWrapper playerWrapper, final int iPlayState) {
        // Runs on the play pool, so it may execute before or after a play queued earlier for the
        // same wrapper.
        mPlayExecutor.execute(new Runnable() {
            @Override
            public void run() {
                playerWrapper.setPlayState(iPlayState);
            }
        });
    }

    /**
     * The release flag is not read; the call goes straight to syncRealPlayUnLock.
     */
    private void syncRealPlay(PlayerWrapper playerWrapper, ChannelInfoBean channelInfoBean, boolean release) {
        syncRealPlayUnLock(playerWrapper, channelInfoBean);
    }

    private void syncStopLive(PlayerWrapper playerWrapper) {
        // Stops using the login handle of the device DeviceManager reports as in use, not the
        // channel's handle.
        playerWrapper.stopPlay(DeviceManager.getInstance().getUsingDevice().getLoginHandle());
        playerWrapper.destroyEx();
        PlayerWrapper.OnNotifyDecodeVideoDataSuccessListener onNotifyDecodeVideoDataSuccessListener = playerWrapper.getmOnNotifyDecodeVideoDataSuccessListener();
        onNotifyDecodeVideoDataSuccessListener.onStopSuccess(new PlayHandleBean("0"));
        // Decrements on every stop, whether or not the play succeeded.
        controlNumber(false);
    }


    // region -- 实时接口
    private void syncRealPlayUnLock(PlayerWrapper playerWrapper, ChannelInfoBean channelInfoBean) {
        PlayerWrapper.OnNotifyDecodeVideoDataSuccessListener onNotifyDecodeVideoDataSuccessListener = playerWrapper.getmOnNotifyDecodeVideoDataSuccessListener();
        PreviewInfoBean previewInfoBean = getRealPlayParameter(channelInfoBean);
        // Zero means success; any other value is treated as a failure code.
        int result = playerWrapper.startPlay(previewInfoBean, channelInfoBean.getLoginHandle());


        // The same PlayHandleBean built from "0" goes to both the success and the failure
        // callbacks.
        PlayHandleBean playHandleBean = new PlayHandleBean("0");
        if (onNotifyDecodeVideoDataSuccessListener != null) {
            // 播放失败时重新登录设备后再试一次
            if (result != 0) {
                // Logs in again with the channel's stored credentials and saves the new handle on
                // the channel for later calls. This retry runs only when a listener is set.
                NETDEV_DEVICE_INFO_S device_info_s = new NETDEV_DEVICE_INFO_S();
                long loginHandle = NetDEVSDK.NETDEV_JniLogin(channelInfoBean.getIp(), channelInfoBean.getPort(), channelInfoBean.getUserName(), channelInfoBean.getPwd(), device_info_s);
                channelInfoBean.setLoginHandle(loginHandle);
                result  =  playerWrapper.startPlay(previewInfoBean, loginHandle);
            }
            // On failure, the listener receives the result code of the last attempt.
            if (result==0) {
                onNotifyDecodeVideoDataSuccessListener.onPlaySuccess(playHandleBean);
                controlNumber(true);
            } else {
                onNotifyDecodeVideoDataSuccessListener.onPlayFail(playHandleBean, result);
            }
        } else {
            LogUtil.e(true, "listener is null");
        }
    }

    private PreviewInfoBean getRealPlayParameter(ChannelInfoBean channelInfoBean) {
        PreviewInfoBean previewInfoBean = new PreviewInfoBean();
        previewInfoBean.setChannelID(channelInfoBean.getChannelID());
        // A channel with one stream gets type 0 (main). Any other count, for example 2, requests
        // type 1 (sub).
        if (channelInfoBean.getMaxStreamNum() == 1) {
            previewInfoBean.setSreamType(0); // 0 表示主码流 1 表示子码流
        } else {
            previewInfoBean.setSreamType(1);
        }
        return previewInfoBean;
    }

    /**
     * Shares realPlayHandleListLock so concurrent updates from pool threads are not lost.
     */
    private void controlNumber(boolean isAdd) {
        synchronized (realPlayHandleListLock) {
            if (isAdd) {
                playNumber++;
            } else {
                playNumber--;
            }
        }
    }

    /**
     * True only when playNumber is exactly zero; a negative count returns false.
     */
    public boolean less() {
        synchronized (realPlayHandleListLock) {
            if (playNumber == 0) {
                return true;
            }
            return false;
        }
    }

}
