/*
 * Logging helpers that default to one fixed tag: the one-argument d and w write straight to
 * Android's log, while i and e forward to tag-taking overloads whose bodies are empty, so those
 * calls print nothing.
 */
package com.talvenor.locker.base.log;

import android.util.Log;

/**
 * 日志调试工具类
 */
public class LogUtils {
    private static final String LOG_UNICALL = "GUANGGAO";

    public static void i(String message) {
        i(LOG_UNICALL, message);
    }

    public static void e(String message) {
        e(LOG_UNICALL, message);
    }

    public static void d(String message) {
        Log.d(LOG_UNICALL, message);
    }

    public static void i(String tag, String message) {
    }

    public static void e(String tag, String message) {
    }

    public static void d(String tag,String message){
    }


    public static void w(String message) {
        Log.w(LOG_UNICALL, message);
    }


}
