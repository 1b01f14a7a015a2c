// Small working replacement for the KLog logging library: logs through android.util.Log.
package com.socks.library;

import android.util.Log;

public class KLog {
    private static final String DEFAULT_TAG = "KLog";
    private static boolean sShowLog = true;

    /**
     * Turns all logging on or off.
     */
    public static void init(boolean showLog) {
        sShowLog = showLog;
    }

    public static void d(Object msg) {
        log(Log.DEBUG, DEFAULT_TAG, msg);
    }

    public static void d(String tag, String msg) {
        log(Log.DEBUG, tag, msg);
    }

    public static void e(Object msg) {
        log(Log.ERROR, DEFAULT_TAG, msg);
    }

    public static void e(String tag, String msg) {
        log(Log.ERROR, tag, msg);
    }

    public static void i(String tag, String msg) {
        log(Log.INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        log(Log.WARN, tag, msg);
    }

    public static void a(String tag, String msg) {
        log(Log.ASSERT, tag, msg);
    }

    /**
     * The message is logged alone, without the caller's class, method and line that the KLog
     * library puts in front.
     */
    private static void log(int priority, String tag, Object msg) {
        if (sShowLog) {
            Log.println(priority, tag == null ? DEFAULT_TAG : tag, String.valueOf(msg));
        }
    }
}
