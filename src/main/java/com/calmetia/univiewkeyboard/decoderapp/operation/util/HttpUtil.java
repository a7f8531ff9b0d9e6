/*
 * Sends GET and POST requests through one shared AbHttpUtil client, built from App.application and
 * configured once in the static block. Every method logs the URL and parameter string first. The
 * base methods hand any AbHttpResponseListener straight to the client. get and post take an
 * HttpHandler and first check NetworkUtil.isConnect. When offline, they post a failed
 * APIMessageBean on the default EventBus, carrying the handler's _ApiEvent and deviceID, and make
 * no request.
 */
package com.calmetia.univiewkeyboard.decoderapp.operation.util;

import android.content.Context;

import com.calmetia.univiewkeyboard.App;
import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.eventbus.APIMessageBean;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.http.AbHttpResponseListener;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.http.AbHttpUtil;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.http.AbRequestParams;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.http.HttpHandler;

import org.greenrobot.eventbus.EventBus;

public class HttpUtil
{
	private static final boolean debug = true;
	private static AbHttpUtil andbaseHttpUtil = AbHttpUtil.getInstance(App.application); 
	
	/**
	 * Set once on the shared client, so every request from this class uses 20*1000 = 20000.
	 */
	private static final int MAX_TIMEOUT=20*1000;
	
	static
	{
		andbaseHttpUtil.setDebug(debug);
		andbaseHttpUtil.setTimeout(MAX_TIMEOUT);
	}
	
	/**
	 * No connectivity check here; params must be non-null because the log line calls
	 * getParamString on it.
	 */
	public static void baseGET(Context context,String url,AbRequestParams params,AbHttpResponseListener abHttpResponseListener)
	{
		LogUtil.i(debug,LogUtil.wrapKeyValue("url",url)+LogUtil.wrapKeyValue("params",params)+LogUtil.wrapKeyValue("urlparams",params.getParamString()));
		
		
		andbaseHttpUtil.get(url,params, abHttpResponseListener);
	}
	
	public static void basePost(Context context,String url,AbRequestParams params,AbHttpResponseListener abHttpResponseListener)
	{
		LogUtil.i(debug,LogUtil.wrapKeyValue("url",url)+LogUtil.wrapKeyValue("params",params)+LogUtil.wrapKeyValue("urlparams",params.getParamString()));
		
		andbaseHttpUtil.post(url,params, abHttpResponseListener);
	}
	
	public static void get(Context context,String url,final HttpHandler mHttpHandler)
	{
		// An empty parameter set gives the logging and the client call a non-null params.
		AbRequestParams params = new AbRequestParams();
		
		LogUtil.i(debug,LogUtil.wrapKeyValue("url",url)+LogUtil.wrapKeyValue("urlparams",params.getParamString()));
		
		if(!NetworkUtil.isConnect(context))
		{
			// Offline: report failure with the network-error text, then return so no request is
			// sent.
			APIMessageBean mApiMessageBean = new APIMessageBean(mHttpHandler._ApiEvent,false,context.getString(R.string.networkerror_text),null,mHttpHandler.deviceID);
			EventBus.getDefault().post(mApiMessageBean);
			return;
		}
		
		andbaseHttpUtil.get(url,params, mHttpHandler);
	}
	
	public static void get(Context context,String url,AbRequestParams params,final HttpHandler mHttpHandler)
	{
		LogUtil.i(debug,LogUtil.wrapKeyValue("url",url)+LogUtil.wrapKeyValue("urlparams",params.getParamString()));
		
		if(!NetworkUtil.isConnect(context))
		{
			APIMessageBean mApiMessageBean = new APIMessageBean(mHttpHandler._ApiEvent,false,context.getString(R.string.networkerror_text),null,mHttpHandler.deviceID);
			EventBus.getDefault().post(mApiMessageBean);
			return;
		}
		
		andbaseHttpUtil.get(url,params, mHttpHandler);
	}

	public static void post(Context context,String url,AbRequestParams params,final HttpHandler mHttpHandler)
	{
		LogUtil.i(debug,LogUtil.wrapKeyValue("url",url)+LogUtil.wrapKeyValue("params",params)+LogUtil.wrapKeyValue("urlparams",params.getParamString()));
		
		if(!NetworkUtil.isConnect(context))
		{
			APIMessageBean mApiMessageBean = new APIMessageBean(mHttpHandler._ApiEvent,false,context.getString(R.string.networkerror_text),null,mHttpHandler.deviceID);
			EventBus.getDefault().post(mApiMessageBean);
			return ;
		}
		
		andbaseHttpUtil.post(url,params, mHttpHandler);
	}
}
