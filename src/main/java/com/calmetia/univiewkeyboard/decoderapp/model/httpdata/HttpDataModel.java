/*
 * Process-wide singleton that sends HTTP requests through HttpUtil using the Context given on
 * first creation; later getInstance calls return the same object and ignore their argument.
 * checkUpdateVersion sends a GET for an update description and passes the response to an
 * HttpHandler built with an event code and UpdateBean as target type.
 */
package com.calmetia.univiewkeyboard.decoderapp.model.httpdata;

import android.content.Context;

import com.calmetia.univiewkeyboard.decoderapp.model.bean.cloud.UpdateBean;
import com.calmetia.univiewkeyboard.decoderapp.operation.constant.EventConstant;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.HttpUtil;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.http.HttpHandler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpDataModel implements EventConstant {
    private static HttpDataModel mHttpDataController;
    private static byte[] lock = new byte[0];
    private static ExecutorService httpThreadExecutor = null;

    private Context mContext;

    private HttpDataModel(Context context) {
        mContext = context;
        httpThreadExecutor = Executors.newFixedThreadPool(10);
    }

    public static HttpDataModel getInstance(Context context) {
        // Locking on the shared array lets only one concurrent first call create the instance; a
        // null Context on that first call returns null and creates nothing.
        synchronized (lock) {
            if (null == mHttpDataController) {
                if (null == context) {
                    return null;
                }

                mHttpDataController = new HttpDataModel(context);
            }

            return mHttpDataController;
        }

    }

    public void checkUpdateVersion() {
        String url = "http://update.example/DC_APP.json";
        HttpUtil.get(mContext, url, new HttpHandler(40967, UpdateBean.class));
    }


}
