package com.talvenor.locker.base.util;

import android.content.Context;
import android.content.Intent;

import com.talvenor.locker.base.log.LogUtils;

public class CommonUtils {

    /**
     * Starts the activity of the intent. Returns false when it can not be started (no matching
     * activity, or a context that refuses it), true otherwise.
     */
    public static boolean startActivity(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            LogUtils.w("startActivity failed: " + e);
            return false;
        }
    }
}
