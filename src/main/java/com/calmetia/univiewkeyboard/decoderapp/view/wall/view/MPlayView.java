/*
 * Plays one channel's live stream onto a SurfaceView's surface. RealPlay and resetUrlPlay both go
 * through startplay, which picks a client by the channel's org ID: ID 1 starts MyPlayerClient at
 * once, and any other ID first runs a FastPlayerClient as a probe. If the probe's play call
 * returns 0, the UI thread swaps to MyPlayerClient 1.5 seconds later, provided the probe flagged
 * no error. StopPlay tears down both clients and cancels a pending swap by nulling the probe. The
 * class also serves as the RebootPlay callback that MyPlayerClient receives.
 */
package com.calmetia.univiewkeyboard.decoderapp.view.wall.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;

import com.calmetia.north.live555.Video.MyPlayerClient;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.ChannelInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.LogUtil;
import com.calmetia.univiewkeyboard.decoderapp.view.wall.inteface.OnPlayViewStateChangeListener;
import com.calmetia.univiewkeyboard.utils.UiThreadExecutor;

import java.util.Timer;

import javax.microedition.khronos.egl.EGL10;

import org.jalrinix.video.FastPlayerClient;

@Deprecated
public class MPlayView implements MyPlayerClient.RebootPlay {
    private static final boolean DEBUG = false;
    public Timer decodeTimeoutTimer;
    public OnPlayViewStateChangeListener mOnPlayViewStateChangeListener;
    public Timer realPlayTimeoutTimer;
    private final boolean isEasyPlayer = true;
    private SurfaceView mSurfaceView;
    private int States;
    @Deprecated
    private FastPlayerClient fastPlayerClient;
    private Surface msurface;
    /**
     * Volatile so that isCanDrawFrame() called from another thread sees the latest value.
     * startplay and any nonzero setPlayState set it true; StopPlay and setPlayState(0) set it
     * false.
     */
    private volatile boolean isCanDrawFrame = true;
    private boolean isRenderInited = false;
    private MyPlayerClient mPlayerClient;
    private Context mContext;
    private ChannelInfoBean mChannelInfoBean;

    public boolean isCanDrawFrame() {
        return isCanDrawFrame;
    }

    public MPlayView(Context context, ChannelInfoBean channelInfoBean, SurfaceView surfaceview) {
        mContext = context;
        this.mChannelInfoBean = channelInfoBean;
        this.mSurfaceView = surfaceview;
        // The surface is captured once here. startplay's direct path uses this copy, while the
        // deferred swap re-reads the surface from the holder.
        msurface = surfaceview.getHolder().getSurface();
        mSurfaceView.setVisibility(View.VISIBLE);
        init();
    }

    public MPlayView(Context context, ChannelInfoBean channelInfoBean, OnPlayViewStateChangeListener onPlayViewStateChangeListener, SurfaceView surfaceView) {
        mContext = context;
        this.mChannelInfoBean = channelInfoBean;
        mOnPlayViewStateChangeListener = onPlayViewStateChangeListener;
        this.mSurfaceView = surfaceView;
        msurface = surfaceView.getHolder().getSurface();
        mSurfaceView.setVisibility(View.VISIBLE);
        init();
    }

    public ChannelInfoBean getmChannelInfoBean() {
        return mChannelInfoBean;
    }

    //开始播放
    private int startplay() {
        mSurfaceView.setVisibility(View.VISIBLE);
        isCanDrawFrame = true;
        // The caller gets -1 when the surface is null or the URL is empty, and also when the probe
        // is rejected. When the probe is accepted, its 0 is returned, not the result of the later
        // MyPlayerClient start.
        int playrest = -1;
        if (msurface != null && !TextUtils.isEmpty(getmChannelInfoBean().getPlayurl())) {
            //默认使用easyplay
            if (getmChannelInfoBean().getOrgID() != 1) {
                // The probe renders to the same surface with setStartCodec(false). Its play result
                // decides whether the deferred swap is scheduled.
                fastPlayerClient = new FastPlayerClient(mContext, "EasyPlayer is free!", msurface, null, null);
                fastPlayerClient.setStartCodec(false);
                playrest = fastPlayerClient.play(getmChannelInfoBean().getPlayurl(), getmChannelInfoBean().getUserName(), getmChannelInfoBean().getPwd(), 2);

                //easyplayer 判断是否播放成功，只要判断有无视频数据回调
                if (playrest == 0) {
                    // A plain thread waits 1500 ms to give the probe time to get video data, then
                    // posts the swap to the UI thread through UiThreadExecutor.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(1500);
                                UiThreadExecutor.runTask(new Runnable() {
                                    @Override
                                    public void run() {
                                        // StopPlay nulls fastPlayerClient, so a stop during the
                                        // 1500 ms wait makes this task return without starting
                                        // anything.
                                        if (fastPlayerClient == null) {
                                            return;
                                        }
                                        // The probe is stopped before the real client takes the
                                        // surface, and isErro() then decides whether
                                        // MyPlayerClient starts.
                                        fastPlayerClient.stopPlay();
                                        if (fastPlayerClient != null && !fastPlayerClient.isErro()) {
                                            // The surface is read from the holder again, so the
                                            // client gets the holder's current surface rather than
                                            // the constructor's copy.
                                            msurface = mSurfaceView.getHolder().getSurface();
                                            mPlayerClient = new MyPlayerClient(MPlayView.this, msurface);
                                            mPlayerClient.start(getmChannelInfoBean().getPlayurl(), getmChannelInfoBean().getUserName(), getmChannelInfoBean().getPwd());
                                        }
                                    }
                                });
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                } else {
                    // A nonzero probe result tears everything down at once, and that result is
                    // returned to the caller.
                    StopPlay();
                }
            } else {
                // For org ID 1 there is no probe: the real client starts immediately and its start
                // result is returned.
                mPlayerClient = new MyPlayerClient(this, msurface);
                playrest = mPlayerClient.start(getmChannelInfoBean().getPlayurl(), getmChannelInfoBean().getUserName(), getmChannelInfoBean().getPwd());
            }
        } else {
            LogUtil.printDebug("startplay video address empty " + getmChannelInfoBean().getPlayurl());
        }

        return playrest;
    }

    /**
     * Empty hook that both constructors call last, after every field is set; subclasses may
     * override it.
     */
    protected void init() {
    }

    private static void checkEglError(String prompt, EGL10 egl) {
        int error;
        while ((error = egl.eglGetError()) != EGL10.EGL_SUCCESS) {
            LogUtil.e(true, String.format("%s: EGL error: 0x%x", prompt, error));
        }
    }

    public int RealPlay() {
        return startplay();
    }

    public int resetUrlPlay(String url) {
        // The new URL is written into the shared ChannelInfoBean first, so it stays even when -1
        // is returned. A restart happens only once mPlayerClient exists. On the probe path that is
        // after the 1.5 s swap, so an earlier call returns -1 without playing.
        getmChannelInfoBean().setPlayurl(url);
        if (mPlayerClient != null) {
            mPlayerClient.stop();
            return startplay();
        } else {
            return -1;
        }
    }

    //停止播放
    public void StopPlay() {
        // The drawing flag drops first, and the holder's surface is released while the view is
        // briefly hidden. mPlayerClient is stopped but kept, so resetUrlPlay can restart it later.
        // The probe is nulled so any pending swap aborts.
        isCanDrawFrame = false;
        if (mSurfaceView != null) {
            mSurfaceView.setVisibility(View.INVISIBLE);
            mSurfaceView.getHolder().getSurface().release();
            mSurfaceView.setVisibility(View.VISIBLE);
        }
        if (mPlayerClient != null)
            mPlayerClient.stop();
        if (fastPlayerClient != null) {
            fastPlayerClient.stopPlay();
            fastPlayerClient = null;
        }

    }

    public void clearView() {
    }

    /**
     * MyPlayerClient receives this object as its RebootPlay. getContext returns the context given
     * at construction, and reconnection and errInfo do nothing.
     */
    @Override
    public void reconnection() {

    }

    @Override
    public void errInfo(int errno) {
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    public void setRealPlayStream(int playStream) {
    }

    //清除不需要的状态，是否能够绘制
    public void setPlayState(int state) {
        //0 停止更新查看阴视频源
        if (state == 0) {
            // Only state 0 turns drawing off; every other value, negatives included, turns it on.
            // The raw value is kept for getStates().
            isCanDrawFrame = false;
        } else {
            isCanDrawFrame = true;
        }
        States = state;
    }

    public int getStates() {
        return States;
    }

    interface StopCallBack {
        void setStopCallBack();
    }
}
