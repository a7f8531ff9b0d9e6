/*
 * Plays one channel's live stream onto a TextureView for a wall window, using the same
 * probe-then-swap flow as MPlayView. startplay, reached through RealPlay or resetUrlPlay, starts
 * MyPlayerClient at once when the channel's org ID is 1. For any other ID, a FastPlayerClient
 * built without a surface probes the URL. If the probe accepts, the UI thread stops it 1.5 seconds
 * later and starts MyPlayerClient on a new Surface, provided no error was flagged. isPlayed
 * records that MyPlayerClient was started, and StopPlay tears both clients down.
 */
package com.calmetia.univiewkeyboard.decoderapp.view.wall.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import com.calmetia.north.live555.Video.MyPlayerClient;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.ChannelInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.LogUtil;
import com.calmetia.univiewkeyboard.decoderapp.view.wall.inteface.OnPlayViewStateChangeListener;
import com.calmetia.univiewkeyboard.utils.UiThreadExecutor;

import java.util.Timer;

import javax.microedition.khronos.egl.EGL10;

import org.jalrinix.video.FastPlayerClient;

public class MWallPlayView implements MyPlayerClient.RebootPlay {
    private static final boolean DEBUG = false;
    private final boolean isEasyPlayer = true;
    public Timer decodeTimeoutTimer;
    public OnPlayViewStateChangeListener mOnPlayViewStateChangeListener;
    public Timer realPlayTimeoutTimer;

    private TextureView mSurfaceView;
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
    /**
     * Set true at each point where MyPlayerClient.start is called and never reset in this class,
     * so it still reads true after StopPlay.
     */
    private boolean isPlayed = false;
    private Context mContext;
    private ChannelInfoBean mChannelInfoBean;

    public boolean isCanDrawFrame() {
        return isCanDrawFrame;
    }

    public MWallPlayView(Context context, ChannelInfoBean channelInfoBean, TextureView surfaceview) {
        mContext = context;
        this.mChannelInfoBean = channelInfoBean;
        this.mSurfaceView = surfaceview;
        surfaceview.setVisibility(View.VISIBLE);
        // A Surface is made only if the TextureView's SurfaceTexture is already available.
        // Otherwise msurface stays null, and every startplay call logs and returns -1, because no
        // path in the class assigns msurface before that check.
        if (surfaceview.getSurfaceTexture() != null && surfaceview.isAvailable()) {
            msurface = new Surface(surfaceview.getSurfaceTexture());
        }
        init();
    }

    public MWallPlayView(Context context, ChannelInfoBean channelInfoBean, OnPlayViewStateChangeListener onPlayViewStateChangeListener, TextureView surfaceView) {
        mContext = context;
        this.mChannelInfoBean = channelInfoBean;
        mOnPlayViewStateChangeListener = onPlayViewStateChangeListener;
        this.mSurfaceView = surfaceView;
        surfaceView.setVisibility(View.VISIBLE);
        if (surfaceView.getSurfaceTexture() != null && surfaceView.isAvailable()) {
            msurface = new Surface(surfaceView.getSurfaceTexture());
        }
        init();
    }

    public ChannelInfoBean getmChannelInfoBean() {
        return mChannelInfoBean;
    }

    public boolean isPlayed() {
        return isPlayed;
    }

    //开始播放
    private int startplay() {
        mSurfaceView.setVisibility(View.VISIBLE);
        isCanDrawFrame = true;
        // The caller gets -1 for a missing surface, an empty URL or a rejected probe. On the probe
        // path, a returned 0 reflects only the probe and not the later MyPlayerClient start.
        int playrest = -1;
        if (msurface != null && !TextUtils.isEmpty(getmChannelInfoBean().getPlayurl())) {
            LogUtil.printDebug("rtsp plaly getOrgID " + getmChannelInfoBean().getOrgID());
            //默认使用easyplay
            if (getmChannelInfoBean().getOrgID() != 1) {
                // The probe gets no surface here. Its play result, 0 meaning accepted, decides
                // whether the deferred swap runs.
                fastPlayerClient = new FastPlayerClient(mContext, "EasyPlayer is free!");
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
                                        // wait makes this task return without starting anything.
                                        if (fastPlayerClient == null) {
                                            return;
                                        }
                                        fastPlayerClient.stopPlay();
                                        if (fastPlayerClient != null && !fastPlayerClient.isErro()) {
                                            // A new Surface is wrapped around the TextureView's
                                            // current SurfaceTexture and replaces msurface for the
                                            // real client. On this path isPlayed becomes true only
                                            // when isErro() was false.
                                            msurface = new Surface(mSurfaceView.getSurfaceTexture());
                                            mPlayerClient = new MyPlayerClient(MWallPlayView.this, msurface);
                                            mPlayerClient.start(getmChannelInfoBean().getPlayurl(), getmChannelInfoBean().getUserName(), getmChannelInfoBean().getPwd());
                                            isPlayed = true;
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
                // For org ID 1 there is no probe: the real client starts immediately, its start
                // result is returned, and isPlayed becomes true.
                mPlayerClient = new MyPlayerClient(this, msurface);
                playrest = mPlayerClient.start(getmChannelInfoBean().getPlayurl(), getmChannelInfoBean().getUserName(), getmChannelInfoBean().getPwd());
                isPlayed = true;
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
        // is returned. A restart happens only once mPlayerClient exists, which on the probe path
        // is after the 1.5 s swap.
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
        // This releases the class's own msurface rather than the view's, and keeps the field.
        // mPlayerClient is stopped but kept for resetUrlPlay, and the probe is nulled so a pending
        // swap aborts.
        isCanDrawFrame = false;
        if (mSurfaceView != null) {
            mSurfaceView.setVisibility(View.INVISIBLE);
            if (msurface != null)
                msurface.release();
            mSurfaceView.setVisibility(View.VISIBLE);
        }
        if (mPlayerClient != null) {
            mPlayerClient.stop();
        }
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
            // Only state 0 turns drawing off; every other value turns it on. The raw value is kept
            // for getStates().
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
