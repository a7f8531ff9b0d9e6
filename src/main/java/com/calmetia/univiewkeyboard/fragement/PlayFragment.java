/*
 * Manages one video window in a grid of live views, identified by mWinIndex. startPlay opens the
 * URL with a FastPlayerClient. Once that client reports a stream with video, a main-thread Handler
 * stops it and starts a MyPlayerClient on a Surface built from the window's TextureView, keeping
 * the URL and credentials in mdeviceInfo. That stored device feeds the player's reconnection and
 * error callbacks (which retry once per 60 s window, or else show a failure status) and also
 * recording through RtspVideotape. Taps are reported to an OnLiveWindowListener with the window
 * index. Focus and surface availability post an EventBus event carrying that index. stopPlay tears
 * down the clients, the Surface and any recording, and runs from failures, surface destruction and
 * onDestroy.
 */
package com.calmetia.univiewkeyboard.fragement;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.calmetia.north.live555.Video.MyPlayerClient;
import com.calmetia.north.live555.Video.RtspVideotape;
import com.calmetia.univiewkeyboard.BaseFragment;
import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.databinding.FragmentPlayBinding;
import com.calmetia.univiewkeyboard.db.table.DeviceInfo;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.LogUtil;
import com.calmetia.univiewkeyboard.entity.PollResPlayBean;
import com.calmetia.univiewkeyboard.entity.TreePointBean;
import com.calmetia.univiewkeyboard.tools.EventMsg;
import com.calmetia.univiewkeyboard.utils.EventBusUtil;
import com.calmetia.univiewkeyboard.utils.UiThreadExecutor;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.jalrinix.rtsp.MyRtspClient;
import org.jalrinix.video.FastPlayerClient;

public class PlayFragment extends BaseFragment implements MyPlayerClient.RebootPlay, RtspVideotape.RebootPlay {

    /**
     * Always true, so startPlay always goes through the FastPlayerClient path.
     */
    private final boolean isEasyPlayer =true;
    /**用户交互事件接口**/
    private OnLiveWindowListener listener;
    /**视频播放框**/
    private TextureView surfaceTexture;
    /**
     * The Surface handed to the player clients. It is replaced on each start or reconnect and
     * released by stopPlay.
     */
    private Surface surface;
    @Deprecated
    private FastPlayerClient fastPlayerClient;
    /**窗口的索引**/
    public int mWinIndex=0;
    public int mClarity = 1;
    /**记录播放的设备登录ID**/
    public long mPlayDevLoginId = 0;
    /**记录播放的通道**/
    public int mPlayChlId = 0;
    public TreePointBean mTreePointBean = null;
    /**记录播放的抓拍列表的id**/
    public int mPlayPollId = 0;
    /**记录抓拍列表索引**/
    public int mPollIndex = 0;
    /**轮询间隔,默认30秒**/
    public int mIntervalTime = 30 * 1000;
    public List<PollResPlayBean> mPollResPlayBeans;
    /**
     * Set from the Handler's message 1 and reused by reconnection and setRecord. Its ip field
     * holds the full URL that was passed to startPlay, not a bare address.
     */
    private DeviceInfo mdeviceInfo;
    public Timer mTimer;
    public TimerTask mTimerTask;
    // Reconnection count resets after 60 seconds without a retry
    private int reconnectionTimes = 0;
    /**
     * The time of the last reconnection call, in ms. It starts at 0, so the first call always
     * finds more than 60 s elapsed.
     */
    private long WaitingCPUTime = 0;

    private boolean isStarted = false;
    /**
     * Runs on the main looper, so both the switch to MyPlayerClient and the stop requested from
     * onStreamStarted happen on the UI thread.
     */
    private Handler mPlayhandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:{
                    if(fastPlayerClient == null)
                        return;
                    // The first client is stopped before any checks, so it is shut down even when
                    // the switch below is abandoned.
                    fastPlayerClient.stopPlay();
                    if(getActivity() == null || getActivity().isDestroyed()){
                        break;
                    }

                    mdeviceInfo = (DeviceInfo) msg.obj;
                    if(fastPlayerClient == null || surfaceTexture == null)
                        break;
                    // The only message 1 posted in this class carries arg1 5, so the isErro check
                    // is skipped for it.
                    if (msg.arg1 != 5 && fastPlayerClient.isErro()) {
                        break;//再次判断还是否存在问题
                    }
                    surface = new Surface(surfaceTexture.getSurfaceTexture());
                    // Replaces the first client with MyPlayerClient, which receives this fragment
                    // for its reconnection and error callbacks.
                    mPlayerClient = new MyPlayerClient(PlayFragment.this, surface);
                    LogUtil.printDebug("mPlayerClient start url " + mdeviceInfo.ip);
                    mPlayerClient.start(mdeviceInfo.ip,mdeviceInfo.userName,mdeviceInfo.pwd);
                }
                    break;
                case 2:
                    stopPlay();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private MyPlayerClient mPlayerClient;


    public PlayFragment() {
        // Required empty public constructor
    }

    public void setOnLiveWindowListener(OnLiveWindowListener listener) {
        this.listener = listener;
    }

    private FragmentPlayBinding mBinding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_play, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Surface availability and destruction are handled by TextureListener, which announces the
        // window and stops playback.
        mBinding.playView.setSurfaceTextureListener(new TextureListener());
        mBinding.playView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    sendPlayMsg();
                }
            }
        });
        surfaceTexture = mBinding.playView;

        final GestureDetector gd = new GestureDetector(mActivity, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (listener == null)
                    return false;
                listener.onWindowClick(mWinIndex);
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (listener == null)
                    return false;
                listener.onWindowDoubleClick(mWinIndex);
                return false;
            }

            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }
        });

        mBinding.playFrameLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes ACTION_DOWN, so the layout receives the rest of the
                // gesture for the detector to classify.
                gd.onTouchEvent(event);
                return true;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only window 0 gets the focused background when it resumes.
        if(mWinIndex == 0)
            setWindowBackground(R.drawable.live_win_focus_bg);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The pending switch to MyPlayerClient is dropped before stopping, so it cannot start a
        // player after destruction.
        if (mPlayhandler != null)
            mPlayhandler.removeMessages(1);
        stopPlay();
        if(mTimerTask != null)
            mTimerTask.cancel();
        if(mTimer != null)
            mTimer.cancel();
        mTimerTask = null;
        mTimer = null;
        if(mTreePointBean != null){
            mTreePointBean = null;
        }
        if (listener != null) {
            listener = null;
        }
        if (mBinding != null) {
            mBinding.unbind();
        }
    }

    @Override
    public void reconnection() {
        com.calmetia.univiewkeyboard.utils.LogUtil.e(TAG,"~~Live reconnection~~~~");

        long subTime = System.currentTimeMillis() - WaitingCPUTime;
        if(subTime > 60000){
            reconnectionTimes = 0;
        }
        reconnectionTimes++;
        WaitingCPUTime = System.currentTimeMillis();
        if(reconnectionTimes <= 1 && mPlayerClient != null && mdeviceInfo != null){
            UiThreadExecutor.runTask(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (mPlayerClient != null) {
                            mPlayerClient.stop();
                        }
                        surfaceTexture.setVisibility(View.VISIBLE);
                        surface = new Surface(surfaceTexture.getSurfaceTexture());
                        mPlayerClient = new MyPlayerClient(PlayFragment.this, surface);
                        // A return value of 0 or more clears the status text. A negative value
                        // leaves the current status in place.
                        int ret = mPlayerClient.start(mdeviceInfo.ip, mdeviceInfo.userName, mdeviceInfo.pwd);
                        if (ret >= 0) {
                            setLiveIPCStatus("");
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }else {
            playFail(1);
        }
    }

    @Override
    public void errInfo(int i) {
        playFail(0);
    }

    /**
     * Stops playback on the UI thread. Status text is shown only when mTreePointBean is set: code
     * 0 shows play_fail and code 1 shows request_timeout, each under the device name. Other codes
     * show nothing.
     */
    private void playFail(int i){
        UiThreadExecutor.runTask(new Runnable() {
            @Override
            public void run() {
                stopPlay();
                if(mTreePointBean != null){
                    if(i == 0){
                        setLiveIPCName(mTreePointBean.devName);
                        setLiveIPCStatus(getResources().getString(R.string.play_fail));
                    }else if(i == 1) {
                        setLiveIPCName(mTreePointBean.devName);
                        setLiveIPCStatus(getResources().getString(R.string.request_timeout));
                    }
                }
            }
        });
    }

    /**
     * 通过事件发出当前窗口编号
     */
    private void sendPlayMsg() {

        // Event code 3006 carries this window's index to EventBus subscribers.
        EventMsg event = new EventMsg(3006);
        event.setI(mWinIndex);
        EventBusUtil.post(event);
    }

    /**
     * 根据url启动播放 返回值 -1 Activity 不可用  -2 未绑定视图 -3 无可用surface
     *
     * @return 0 已发起播放
     */
    public int startPlay(final String url, final String username,final String password) {
        // The checks run in a fixed order: no binding gives -2, no TextureView gives -3, and a
        // running playback is stopped before an unusable activity gives -1.
        if (mBinding == null) {
            return -2;
        }
        LogUtil.printDebug("startPlay url "+url+" username "+username+" password ***");
        if (surfaceTexture == null) {
            surfaceTexture = mBinding.playView;
        }
        if (surfaceTexture == null)
            return -3;

        if (isStarted) {
            LogUtil.printDebug("========startPlay isStarted "+isStarted);
            stopPlay();
        }
        if (getActivity() == null || getActivity().isDestroyed()) {
            return -1;
        }
        // The visibility change is posted to the UI thread, because this method does not itself
        // run on the UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                surfaceTexture.setVisibility(View.VISIBLE);
            }
        });

        // Set before the SurfaceTexture check. If that check then returns -3, the flag stays true
        // and the next startPlay stops first.
        isStarted = true;
        if (surfaceTexture != null && surfaceTexture.getSurfaceTexture() != null) {
            if (isEasyPlayer){
                fastPlayerClient = new FastPlayerClient(mActivity, "EasyPlayer is free!");
                fastPlayerClient.setStartCodec(false);
                fastPlayerClient.setOnStreamStartedListener(new MyRtspClient.onStreamStartedListener() {
                    @Override
                    public void onStreamStarted(MyRtspClient.SDPInfo sdpInfo) {

                        if (mPlayhandler != null) {
                            // A stream with video queues the switch to MyPlayerClient 200 ms
                            // later, with the credentials and arg1 5. A stream without video
                            // queues message 2, which stops playback.
                            if (sdpInfo.checkVideo()) {
                                DeviceInfo deviceInfo = new DeviceInfo();
                                deviceInfo.ip =url;
                                deviceInfo.userName =username;
                                deviceInfo.pwd = password;
                                Message msg = new Message();
                                msg.what = 1;
                                msg.obj = deviceInfo;
                                msg.arg1 = 5;
                                mPlayhandler.sendMessageDelayed(msg, 200);

                            } else {
                                mPlayhandler.sendEmptyMessage(2);
                            }
                        }
                    }

                });
                int rest = fastPlayerClient.play(url, username, password, 2);
                LogUtil.printDebug("fastPlayerClient REST "+rest);
                surface = new Surface(surfaceTexture.getSurfaceTexture());
                // 0 from play means the stream was opened. Any other value stops playback and is
                // returned.
                if (rest == 0) {

                    try {
                        // On success, the calling thread is blocked for 2 s before this method
                        // returns 0.
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    stopPlay();
                    return rest;
                }
            }
        } else {
            return -3;
        }
        return 0;
    }

    /**
     * 截取当前画面，不可用时返回null
     */
    public Bitmap takePhoto() {
        if (surfaceTexture != null) {
            if(getActivity() != null && !getActivity().isDestroyed() && surfaceTexture.isAvailable()){
                return surfaceTexture.getBitmap();
            }
        }
        return null;
    }

    /**
     * Starts or stops recording: a first call records the playing stream into destDir with
     * RtspVideotape, which names the file by time and picture size once the first key frame has
     * given the codec (it waits up to 5 s for it); a call while recording stops it. Returns the
     * directory recording starts in, or null.
     */
    public String setRecord(String destDir, String name) {
        // Acts as a toggle: while mVideotape is set, a call stops recording and returns null.
        // Starting needs mdeviceInfo, which exists only after the switch to MyPlayerClient has
        // run.
        if (surfaceTexture != null) {
            if(getActivity() != null && !getActivity().isDestroyed()){
                if (mVideotape != null) {
                    stopRecord();
                    return null;
                }
                if (mdeviceInfo != null) {
                    final RtspVideotape videotape = new RtspVideotape(this);
                    videotape.setMaxPollHours(1);
                    if (videotape.start(mdeviceInfo.ip, mdeviceInfo.userName, mdeviceInfo.pwd) != 0) {
                        videotape.stop();
                        return null;
                    }
                    mVideotape = videotape;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Up to 25 tries, 200 ms apart. The loop ends early once recording
                            // begins or mVideotape no longer points at this tape, so a stopped or
                            // replaced recording is not polled further. An interrupt also ends it.
                            for (int i = 0; i < 25 && mVideotape == videotape && !videotape.isRecording(); i++) {
                                if (TextUtils.isEmpty(videotape.startRecord(destDir))) {
                                    try {
                                        Thread.sleep(200);
                                    } catch (InterruptedException e) {
                                        return;
                                    }
                                }
                            }
                        }
                    }).start();
                    return destDir;
                }
            }
        }
        return null;
    }

    private RtspVideotape mVideotape;

    private void stopRecord() {
        // Clearing mVideotape also ends the polling loop started by setRecord.
        if (mVideotape != null) {
            mVideotape.stop();
            mVideotape = null;
        }
    }

    private boolean isRecording = false;

    /**
     * 停止播放
     */
    public void stopPlay() {
        // With a live activity, the surface release and FastPlayerClient stop run on the UI
        // thread. Otherwise they run inline. MyPlayerClient is always stopped synchronously and
        // cleared. The posted stop takes the client current now, not one a later startPlay sets.
        mPlayhandler.removeMessages(1);
        final FastPlayerClient client = fastPlayerClient;
        if (surfaceTexture != null) {
            if(getActivity() != null && !getActivity().isDestroyed()){
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (surface != null) {
                            surface.release();
                        }
                        surfaceTexture.setVisibility(View.INVISIBLE);
                        if (client != null)
                            client.stopPlay();
                        surfaceTexture.setVisibility(View.VISIBLE);
                    }
                });
            }else {
                if (surface != null) {
                    surface.release();
                }
                if (fastPlayerClient != null)
                    fastPlayerClient.stopPlay();
            }
        }
        // Recording is tied to playback and stops with it.
        stopRecord();
        if (mPlayerClient != null) {
            mPlayerClient.stop();
            mPlayerClient = null;
            com.calmetia.univiewkeyboard.utils.LogUtil.e(TAG,"~~stopPlay~~~~");
        }
        isStarted = false;
    }

    /**
     * 设置窗口背景
     **/
    public void setWindowBackground(int drawable) {
        if (mBinding == null) {
            Log.e(TAG,"~~~~~bind=null,,,");
        } else {
            mBinding.playFrameLayout.setBackgroundResource(drawable);
        }
    }

    /**
     * 窗口左上角显示ipc名字
     **/
    public void setLiveIPCName(String string) {
        if (mBinding != null) {
            mBinding.ipcName.setText(string);
        }
    }

    /**
     * 窗口显示ipc状态信息
     **/
    public void setLiveIPCStatus(String string) {
        if (mBinding != null) {
            mBinding.ipcStatus.setText(string);
        }
    }

    public interface OnLiveWindowListener {
        void onWindowClick(int index);

        void onWindowDoubleClick(int index);
    }

    public void setInputText(String text) {
        // Empty or null text hides the overlay layout, and any other text shows it.
        mBinding.inputText.setText(text);
        if (TextUtils.isEmpty(text)) {
            mBinding.inputTextLayout.setVisibility(View.GONE);
        } else {
            mBinding.inputTextLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setInputLayoutVisibility(int visibility) {
        // Accepts any View visibility constant and is ignored when no binding exists.
        if (mBinding != null)
            mBinding.inputTextLayout.setVisibility(visibility);
    }

    /**
     * 用内部类实现播放控件的监听
     */
    private class TextureListener implements TextureView.SurfaceTextureListener {

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            com.calmetia.univiewkeyboard.utils.LogUtil.e(TAG, "onSurfaceTextureAvailable:"+mWinIndex);
            // A newly available surface announces this window's index, the same as gaining focus.
            sendPlayMsg();
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            com.calmetia.univiewkeyboard.utils.LogUtil.e(TAG, "onSurfaceTextureDestroyed");
            // Returning true lets TextureView release the SurfaceTexture. Playback is stopped
            // first so no client keeps drawing into it.
            PlayFragment.this.stopPlay();
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {

        }
    }
}
