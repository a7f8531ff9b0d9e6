/*
 * Asks the package manager which activities can handle a given intent.
 */
package com.calmetia.univiewkeyboard.decoderapp.operation.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

public class UpdateAppUtil {
    /**
     * 判斷系統中是否存在可以啓動的市場
     */
    private static boolean judge(Context context, Intent intent) {
        List<ResolveInfo> resolveInfoList = context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);
        // judge returns false when at least one activity matches, and true when the list is null
        // or empty.
        if (resolveInfoList != null && resolveInfoList.size() > 0) {
            return false;
        }

        return true;
    }
}
