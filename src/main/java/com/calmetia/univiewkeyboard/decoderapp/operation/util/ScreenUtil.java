/*
 * Static display helpers. Width and height read the current display metrics in pixels, dip2px
 * scales by density and rounds, and getFormat maps a wall output format code to width, height and
 * frame rate. Each getFormat call builds a new array, so the caller may change it freely.
 */
package com.calmetia.univiewkeyboard.decoderapp.operation.util;

import android.content.Context;

/**
 * Screen size, dp conversion and the TV wall output formats.
 */
public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds a positive value to the nearest pixel: 3 dp at density
        // 1.5 gives 4.5 + 0.5 = 5 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * {width, height, frame rate} of a wall output format code, in the order of
     * OutVideoIntegerBean.ResolutionList: 2-6 = 1280x720@24/25/30/50/60, 10-14 = 1920x1080@24/25/30/50/60,
     * 15 = 1024x768@60, 16 = 1280x1024@60, 17 = 1600x1200@60, 19 = 1366x768@60, 20 = 1440x900@60,
     * 21/22 = 3840x2160@30/60, 23 = 1920x1200@60. {0, 0, 0} for an unknown code.
     */
    public static int[] getFormat(int format) {
        final int[] rates = {24, 25, 30, 50, 60};
        if (format >= 2 && format <= 6) {
            // Codes 2 to 6 index the shared rate list: 4 gives rates[2] = 30, so 1280x720 at 30.
            return new int[]{1280, 720, rates[format - 2]};
        }
        if (format >= 10 && format <= 14) {
            return new int[]{1920, 1080, rates[format - 10]};
        }
        switch (format) {
            case 15:
                return new int[]{1024, 768, 60};
            case 16:
                return new int[]{1280, 1024, 60};
            case 17:
                return new int[]{1600, 1200, 60};
            case 19:
                return new int[]{1366, 768, 60};
            case 20:
                return new int[]{1440, 900, 60};
            case 21:
                return new int[]{3840, 2160, 30};
            case 22:
                return new int[]{3840, 2160, 60};
            case 23:
                return new int[]{1920, 1200, 60};
            // Codes between the ranges, such as 7 to 9 and 18, land here too.
            default:
                return new int[]{0, 0, 0};
        }
    }
}
