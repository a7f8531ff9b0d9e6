/*
 * Carries binary response data: sendSuccessMessage packs the status code and bytes into a message
 * with what value 0, and onSuccess does nothing unless overridden.
 */
package com.calmetia.univiewkeyboard.decoderapp.operation.util.http;

/**
 * @Description: 获取二进制数据.
 */
public class AbBinaryHttpResponseListener extends AbHttpResponseListener {

    private static final String TAG = "AbBinaryHttpResponseListener";

    /**
     * 成功时调用.
     */
    public void onSuccess(int statusCode, byte[] binaryData) {

    }

    public void sendSuccessMessage(int statusCode, byte[] responseBytes) {
        sendMessage(obtainMessage(0, new Object[]{statusCode, responseBytes}));
    }

}
