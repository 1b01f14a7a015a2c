/*
 * Reads two device facts: the ANDROID_ID string from the secure settings provider, and the display
 * width in pixels from the context's resources.
 */
package com.minovex.library.base;

import android.content.Context;
import android.provider.Settings;

public class DevicesUtil {

    /**
     * The device's ANDROID_ID.
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
