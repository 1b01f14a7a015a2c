/*
 * Logging switch for the HTTP layer; e prints a throwable's stack trace only while isLogEnable is
 * true.
 */
package com.talvenor.locker.base.http.okgo.utils;

public class OkLogger {
    public static String tag = "OkGo";
    private static boolean isLogEnable = true;
    public static void e(Throwable throwable) {
        if (isLogEnable) {
            throwable.printStackTrace();
        }
    }
}
