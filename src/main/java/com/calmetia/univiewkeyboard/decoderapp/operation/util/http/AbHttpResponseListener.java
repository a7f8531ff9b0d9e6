/*
 * Carries the results of a background request to the main thread. The request thread calls the
 * send methods, each of which wraps its arguments in a Message for a Handler bound to the main
 * looper. handleResponseMessage then unpacks each message there and calls the matching hook. The
 * hooks do nothing here; subclasses override the ones they need. Messages sent from one thread
 * arrive in the order sent, so start, progress, the result and finish reach the hooks in that
 * order.
 */
package com.calmetia.univiewkeyboard.decoderapp.operation.util.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Base listener of AbHttpUtil requests. The request thread sends messages; they are handled on
 * the main thread, where they call onStart, onSuccess, onFailure, onProgress, onRetry and
 * onFinish.
 */
public class AbHttpResponseListener {
    protected static final int SUCCESS_MESSAGE = 0;   // obj: Object[]{statusCode, content}
    protected static final int FAILURE_MESSAGE = 1;   // obj: Object[]{statusCode, content, error}
    protected static final int START_MESSAGE = 2;
    protected static final int FINISH_MESSAGE = 3;
    protected static final int PROGRESS_MESSAGE = 4;  // obj: Object[]{bytesWritten, totalSize}
    protected static final int RETRY_MESSAGE = 5;

    /**
     * Bound to the main looper rather than the current thread's, so a listener may be built on any
     * thread and its hooks still run on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            handleResponseMessage(msg);
        }
    };

    public void onStart() {
    }

    public void onFinish() {
    }

    public void onRetry() {
    }

    public void onProgress(int bytesWritten, int totalSize) {
    }

    public void onFailure(int statusCode, String content, Throwable error) {
    }

    public void sendStartMessage() {
        sendMessage(obtainMessage(START_MESSAGE, null));
    }

    public void sendFinishMessage() {
        sendMessage(obtainMessage(FINISH_MESSAGE, null));
    }

    public void sendProgressMessage(int bytesWritten, int totalSize) {
        sendMessage(obtainMessage(PROGRESS_MESSAGE, new Object[]{bytesWritten, totalSize}));
    }

    public void sendFailureMessage(int statusCode, String content, Throwable error) {
        sendMessage(obtainMessage(FAILURE_MESSAGE, new Object[]{statusCode, content, error}));
    }

    public void sendMessage(Message msg) {
        mHandler.sendMessage(msg);
    }

    public Message obtainMessage(int what, Object obj) {
        // Takes a Message from the handler's pool, already targeted at this handler.
        return mHandler.obtainMessage(what, obj);
    }

    private void handleResponseMessage(Message msg) {
        Object[] values;
        switch (msg.what) {
            // The payload packs status and body. The success hook is chosen by the listener's
            // subclass, so a listener of neither subclass gets no success call.
            case SUCCESS_MESSAGE:
                // The content type follows the listener: text or bytes
                values = (Object[]) msg.obj;
                if (this instanceof AbStringHttpResponseListener) {
                    ((AbStringHttpResponseListener) this).onSuccess((Integer) values[0], (String) values[1]);
                } else if (this instanceof AbBinaryHttpResponseListener) {
                    ((AbBinaryHttpResponseListener) this).onSuccess((Integer) values[0], (byte[]) values[1]);
                }
                break;
            case FAILURE_MESSAGE:
                values = (Object[]) msg.obj;
                // Status and error are unboxed from the array; content may be null when an I/O
                // error had no message.
                onFailure((Integer) values[0], (String) values[1], (Throwable) values[2]);
                break;
            case START_MESSAGE:
                onStart();
                break;
            case FINISH_MESSAGE:
                onFinish();
                break;
            case PROGRESS_MESSAGE:
                values = (Object[]) msg.obj;
                // Both sizes were boxed when the message was built; totalSize is -1 when the body
                // length is unknown.
                onProgress((Integer) values[0], (Integer) values[1]);
                break;
            case RETRY_MESSAGE:
                onRetry();
                break;
            default:
                break;
        }
    }
}
