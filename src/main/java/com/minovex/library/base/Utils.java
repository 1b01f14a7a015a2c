/*
 * Reads the app's version name from the package manager and builds a bracketed device description
 * from Build fields.
 */
package com.minovex.library.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class Utils {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Gives an empty string, not null, when the package is not found, so the result can be
            // concatenated directly.
            return "";
        }
    }

    /**
     * Device and system, such as " (Google Pixel; Android 15)".
     */
    public static String getDeviceInformation(Context context) {
        return " (" + Build.MANUFACTURER + " " + Build.MODEL + "; Android " + Build.VERSION.RELEASE + ")";
    }
}
