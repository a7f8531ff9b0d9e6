/*
 * Turns asynchronous HTTP callbacks into EventBus messages for one API event. Each handler holds
 * an event id, an optional target Class or TypeToken, and an optional device id. onSuccess parses
 * the body as an HttpResponseBean, replaces its description with a message looked up from the
 * result code, and posts an APIMessageBean carrying either that code or the converted data.
 * onFailure, and any exception while parsing, post a failed message with the timeout string and a
 * null payload. The remaining callbacks only log.
 */
package com.calmetia.univiewkeyboard.decoderapp.operation.util.http;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calmetia.univiewkeyboard.App;
import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.cloud.HttpResponseBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.eventbus.APIMessageBean;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.ErrorCodeUtil;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.LogUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * -----Http 回调监听统一处理------
 */
public class HttpHandler extends AbStringHttpResponseListener {
    public static final String JSON_ENCODEING = "UTF-8";
    private static final boolean debug = true;
    /**
     * Copied into every posted APIMessageBean so subscribers can tell which request a message
     * answers.
     */
    public int _ApiEvent;
    /**
     * When set, this picks the conversion branch in handleResponseContent, and it is checked
     * before _ResultDataToken.
     */
    public Class<?> _ResultDataClass = null;
    /**
     * Used for generic targets such as lists, whose type arguments a plain Class cannot carry.
     */
    public TypeToken<?> _ResultDataToken = null;
    /**
     * Passed unchanged into each posted message, and stays null with the constructors that do not
     * take it.
     */
    public String deviceID;
    public Gson _Gson;

    public HttpHandler(int $ApiEvent) {
        _ApiEvent = $ApiEvent;
        _Gson = new Gson();
    }

    /**
     * 参数是泛型对象的情况 使用 TypeToken来进行对象的自动转换
     */
    public HttpHandler(int $ApiEvent, TypeToken<?> $Token) {
        _ApiEvent = $ApiEvent;
        _ResultDataToken = $Token;
        _Gson = new Gson();
    }

    public HttpHandler(int $ApiEvent, TypeToken<?> $Token, String deviceID) {
        _ApiEvent = $ApiEvent;
        _ResultDataToken = $Token;
        _Gson = new Gson();
        this.deviceID = deviceID;
    }

    public HttpHandler(int $ApiEvent, Class<?> $Resultdata) {
        _ApiEvent = $ApiEvent;
        _ResultDataClass = $Resultdata;
        _Gson = new Gson();
    }

    public HttpHandler(int $ApiEvent, Class<?> $Resultdata, String deviceID) {
        _ApiEvent = $ApiEvent;
        _ResultDataClass = $Resultdata;
        _Gson = new Gson();
        this.deviceID = deviceID;
    }

    private void handleResponseContent(String $content) {
        try {
            HttpResponseBean httpResponseBean = _Gson.fromJson($content, HttpResponseBean.class);
            // The description is overwritten for every result code, successful ones included, with
            // whatever ErrorCodeUtil maps the code to.
            String errorMessage = ErrorCodeUtil.matchingErrorCode(App.application, httpResponseBean.result);
            httpResponseBean.description = errorMessage;
            // Logging is skipped when the raw body contains "devpwd".
            if (debug && !$content.contains("devpwd")) {
                LogUtil.i(debug, LogUtil.wrapKeyValue("httpResponse", httpResponseBean));
            }

            // A nonzero result posts a failure whose payload is the result code itself, and data
            // is ignored.
            if (0 != httpResponseBean.result) {
                APIMessageBean eventBusContent = new APIMessageBean(_ApiEvent, false, httpResponseBean.description, httpResponseBean.result, deviceID);
                LogUtil.i(debug, LogUtil.wrapKeyValue("APIMessageBean", eventBusContent));

                EventBus.getDefault().post(eventBusContent);
                return;
            }

            // Re-serializing data gives one JSON text that every branch below can parse, whatever
            // the target type is. For example, a number 42 becomes "42", and Integer.parseInt then
            // yields 42.
            String json = _Gson.toJson(httpResponseBean.data);
            Object objcontent = null;

            if (null != _ResultDataClass && _ResultDataClass == Integer.class) {
                // If the text is not a valid number, the parse throws and the catch block posts a
                // failure instead.
                objcontent = Integer.parseInt(json);
            } else if (null != _ResultDataClass && _ResultDataClass == Double.class) {
                objcontent = Double.parseDouble(json);
            } else if (null != _ResultDataClass && _ResultDataClass == Float.class) {
                objcontent = Float.parseFloat(json);
            } else if (null != _ResultDataClass && _ResultDataClass == Byte.class) {
                objcontent = Byte.parseByte(json);
            } else if (null != _ResultDataClass && _ResultDataClass == Boolean.class) {
                // parseBoolean never throws, so any text other than "true" (ignoring case) gives
                // false.
                objcontent = Boolean.parseBoolean(json);
            } else if (null != _ResultDataClass && _ResultDataClass == String.class) {
                // A String from Gson would serialize with quotes, so "abc" would become "\"abc\"".
                // Returning data directly avoids those quotes.
                objcontent = httpResponseBean.data instanceof String ? httpResponseBean.data : json;
            } else if (null != _ResultDataClass && _ResultDataClass == JSONObject.class) {
                objcontent = new JSONObject(json);
            } else if (null != _ResultDataClass && _ResultDataClass == JSONArray.class) {
                objcontent = new JSONArray(json);
            } else if (null != _ResultDataClass) {
                objcontent = _Gson.fromJson(json, _ResultDataClass);
            } else if (null != _ResultDataToken) {
                objcontent = _Gson.fromJson(json, _ResultDataToken.getType());
            } else {
                // With no target type, subscribers receive the raw JSON text.
                objcontent = json;
            }
            APIMessageBean eventBusContent = new APIMessageBean(_ApiEvent, true, httpResponseBean.description, objcontent, deviceID);
            EventBus.getDefault().post(eventBusContent);
        } catch (Exception e) {
            e.printStackTrace();
            APIMessageBean eventBusContent = new APIMessageBean(_ApiEvent, false, App.application.getString(R.string.api_server_is_timeout), null, deviceID);
            EventBus.getDefault().post(eventBusContent);
            LogUtil.e(true, LogUtil.wrapKeyValue("e", e));
        } finally {
            // Runs after the success post, the early return, or the catch.
            LogUtil.i(debug, LogUtil.wrapKeyValue("_ApiEvent", _ApiEvent + "HTTP callback completed"));
        }
    }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
        super.onFailure(statusCode, content, error);
        LogUtil.i(debug, LogUtil.wrapKeyValue("_ApiEvent", _ApiEvent) + LogUtil.wrapKeyValue("statusCode", statusCode) + LogUtil.wrapKeyValue("content", content) + LogUtil.wrapKeyValue("Throwable", error));
        // Every HTTP failure is reported with the same timeout text and a null payload, whatever
        // the status code.
        APIMessageBean eventBusContent = new APIMessageBean(_ApiEvent, false, App.application.getString(R.string.api_server_is_timeout), null, deviceID);
        EventBus.getDefault().post(eventBusContent);
        LogUtil.e(true, App.application.getString(R.string.api_server_is_error));
    }

    @Override
    public void onFinish() {
        super.onFinish();
        LogUtil.i(debug, LogUtil.wrapKeyValue("_ApiEvent", _ApiEvent));
    }

    @Override
    public void onProgress(int bytesWritten, int totalSize) {
        super.onProgress(bytesWritten, totalSize);
        LogUtil.i(debug, LogUtil.wrapKeyValue("bytesWritten", bytesWritten) + LogUtil.wrapKeyValue("bytesWritten", bytesWritten));
    }

    @Override
    public void onRetry() {
        super.onRetry();
        LogUtil.i(debug, LogUtil.wrapKeyValue("info", "retry"));
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.i(debug, LogUtil.wrapKeyValue("_ApiEvent", _ApiEvent));
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);
        // Logging is skipped for null bodies or bodies containing "devpwd", but
        // handleResponseContent is still called with the content.
        if (content != null && !content.contains("devpwd"))
            LogUtil.i(debug, LogUtil.wrapKeyValue("_ApiEvent", _ApiEvent) + LogUtil.wrapKeyValue("statusCode", statusCode) + LogUtil.wrapKeyValue("response", content));
        handleResponseContent(content);
    }
}
