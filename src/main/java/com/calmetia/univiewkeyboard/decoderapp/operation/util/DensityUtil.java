/*
 * Static dp-to-pixel helper; it forwards to ScreenUtil, so both round the same way.
 */
package com.calmetia.univiewkeyboard.decoderapp.operation.util;

import android.content.Context;

/**
 * dp → px; the same conversion as ScreenUtil.dip2px.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        return ScreenUtil.dip2px(context, dpValue);
    }
}
