/*
 * Hands a text response on as a SUCCESS_MESSAGE built from the status code and body; onSuccess
 * does nothing here, so a subclass overrides it to act on the result.
 */
package com.calmetia.univiewkeyboard.decoderapp.operation.util.http;

/**
 * Listener that receives the response body as text.
 */
public class AbStringHttpResponseListener extends AbHttpResponseListener {

    /**
     * 成功时调用.
     */
    public void onSuccess(int statusCode, String content) {

    }

    public void sendSuccessMessage(int statusCode, String content) {
        // The payload array holds the status code at index 0 and the body at index 1.
        sendMessage(obtainMessage(SUCCESS_MESSAGE, new Object[]{statusCode, content}));
    }
}
