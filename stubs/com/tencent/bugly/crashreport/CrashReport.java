// Plain stand-in for Tencent Bugly crash reporting: no network; it only logs that it was started.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        Log.i("CrashReport", "initCrashReport " + appId + " debug " + isDebug);
    }
}
