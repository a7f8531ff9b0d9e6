/*
 * Turns a result code into display text: 0 gives the success string, any other code the failure
 * string.
 */
package com.calmetia.univiewkeyboard.decoderapp.operation.util;

import android.content.Context;

import com.calmetia.univiewkeyboard.R;

public class ErrorCodeUtil
{
	private static final boolean debug = true;

	public static String matchingErrorCode(Context mContext,int errCode)
	{
		String errCodeString=null;
		switch (errCode)
		{
		case 0:
			errCodeString = mContext.getString(R.string.err_code_success);
			break;
		case -1:
			LogUtil.e(debug,"这里出错了！！！！");
			errCodeString = mContext.getString(R.string.err_code_false);
			break;
		default:
			// e.g. 404 yields the failure text plus "(404)"; -1 is logged and shows no number.
			errCodeString = mContext.getString(R.string.err_code_false)+"("+errCode+")";
			break;
		}
		return errCodeString;
	}
}
