/*
 * Builds a new mutable map each call, so callers can add event-specific keys without affecting
 * other events.
 */
package com.talvenor.locker.base.util;

import android.content.Context;
import android.os.Build;

import com.talvenor.locker.activity.HWApplication;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ReportUtils {

    /**
     * Parameters sent with every analytics event: app version, Android version, device model and
     * language.
     */
    public static Map<String, String> getBaseReportMap() {
        Context context = HWApplication.getAppContext();
        Map<String, String> map = new HashMap<>();
        // Empty when PackageUtils cannot read the version name.
        map.put("app_ver", PackageUtils.getPkgVer(context, context.getPackageName()));
        // API level as a number, such as 26, not the release name.
        map.put("os_ver", String.valueOf(Build.VERSION.SDK_INT));
        map.put("model", Build.MODEL);
        // Locale.toString form, such as en_US.
        map.put("lang", Locale.getDefault().toString());
        return map;
    }
}
