/*
 * Reads the device's Android ID from system settings, giving the empty-string default instead of
 * an exception when the lookup throws.
 */
package com.talvenor.locker.base.util;

import android.content.Context;
import android.provider.Settings;

public class SystemUtils {

    // 读取失败时返回空字符串
    public static String getAndroidID(Context context) {
        String s = "";
        try {
            s = Settings.System.getString(context.getContentResolver(), Settings.System.ANDROID_ID);

        } catch (Exception e) {

        }
        return s;
    }
}
