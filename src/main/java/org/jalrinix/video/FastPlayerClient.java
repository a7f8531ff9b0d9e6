/*
 * Starts an RTSP session through MyRtspClient, waits for its SDPInfo and turns the answer into a
 * yes or no about video. play() replaces any running client. On the client's thread, the callback
 * sets isErro, sends a result code to the optional ResultReceiver and forwards the SDPInfo to the
 * optional listener. stopPlay() shuts the client down, and isErro() can be polled from any thread.
 */
package org.jalrinix.video;

import android.content.Context;
import android.os.ResultReceiver;
import android.util.Log;
import android.view.Surface;

import org.jalrinix.rtsp.MyRtspClient;

/**
 * Quick probe of an RTSP stream before it is played: MyRtspClient asks the server for the stream on
 * its own thread and reports the SDPInfo once it has an answer. Nothing is decoded here, so the
 * Surface and key of the constructors are not kept; playback is MyPlayerClient's.
 */
public class FastPlayerClient {
    /**
     * Result codes sent to the ResultReceiver when the probe ends.
     */
    private static final int RESULT_VIDEO = 0;
    /**
     * RESULT_VIDEO is sent when checkVideo() finds video and RESULT_NO_VIDEO otherwise; the Bundle
     * sent with it is always null.
     */
    private static final int RESULT_NO_VIDEO = -1;
    private static final String tag = "FastPlayerClient";
    private final ResultReceiver mReceiver;
    private MyRtspClient.onStreamStartedListener mListener;
    private MyRtspClient mRtspClient;
    /**
     * mStartCodec is only read for the log line in play().
     */
    private boolean mStartCodec = true;
    /**
     * Set when the probe ends without a usable video stream; cleared by play().
     */
    private volatile boolean isErro = false;

    /**
     * The short form leaves receiver and listener null, so the outcome can only be read through
     * isErro().
     */
    public FastPlayerClient(Context context, String key) {
        this(context, key, null, null, null);
    }

    public FastPlayerClient(Context context, String key, Surface surface, ResultReceiver receiver,
                            MyRtspClient.onStreamStartedListener listener) {
        this.mReceiver = receiver;
        this.mListener = listener;
    }

    /**
     * With false (as every caller sets) the stream is only checked. The probe starts no decoder
     * either way, because MyRtspClient carries no media.
     */
    public void setStartCodec(boolean startCodec) {
        this.mStartCodec = startCodec;
    }

    /**
     * The listener is read when the answer arrives, so one set after play() still hears it.
     */
    public void setOnStreamStartedListener(MyRtspClient.onStreamStartedListener listener) {
        this.mListener = listener;
    }

    /**
     * Starts the probe. transType is the callers' transport choice; MyRtspClient's public
     * constructor always asks for UDP.
     *
     * @return 0 when the probe was started, -1 when the url cannot be used
     */
    public int play(String url, String user, String pwd, int transType) {
        // Stopping first means this object never holds more than one client.
        stopPlay();
        this.isErro = false;
        Log.d(tag, "play transType " + transType + " startCodec " + this.mStartCodec);
        try {
            MyRtspClient client = new MyRtspClient(url, user, pwd);
            client.setOnStreamStarted(new MyRtspClient.onStreamStartedListener() {
                public void onStreamStarted(MyRtspClient.SDPInfo info) {
                    boolean video = info.checkVideo();
                    // This runs on the client's thread, which is why the field is volatile; it
                    // becomes true when the server's SDP has no video.
                    FastPlayerClient.this.isErro = !video;
                    if (FastPlayerClient.this.mReceiver != null) {
                        // With no handler, ResultReceiver.send calls onReceiveResult on this
                        // thread; with a handler, it posts the call there.
                        FastPlayerClient.this.mReceiver.send(video ? RESULT_VIDEO : RESULT_NO_VIDEO, null);
                    }
                    if (FastPlayerClient.this.mListener != null) {
                        FastPlayerClient.this.mListener.onStreamStarted(info);
                    }
                }
            });
            client.start();
            // The field is set only after start() returns, so a throwing start leaves it null from
            // stopPlay().
            this.mRtspClient = client;
            return 0;
        } catch (RuntimeException e) {
            // No "//" or no path in the url, or a host with more than one ':' (no client thread)
            Log.e(tag, "play " + e);
            // The error is set here at once, because no callback will follow.
            this.isErro = true;
            return -1;
        }
    }

    /**
     * Ends a probe still running. Its result stays readable through isErro().
     */
    public void stopPlay() {
        if (this.mRtspClient != null) {
            this.mRtspClient.shutdown();
            this.mRtspClient = null;
        }
    }

    public boolean isErro() {
        return this.isErro;
    }
}
