/*
 * Reads battery state from the sticky ACTION_BATTERY_CHANGED broadcast and returns a caller-chosen
 * default when no broadcast is available.
 */
package com.talvenor.locker.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

public class PowerUtil {

    public static boolean isCharging(Context context) {
        int status = getBatteryStatus(context, BatteryManager.EXTRA_STATUS, -1);
        // A full battery still counts as charging.
        if (status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL) {
            return true;
        }
        return false;
    }

    public static int getLevel(Context context) {
        // Raw EXTRA_LEVEL value, not scaled by EXTRA_SCALE; 0 when unavailable.
        return getBatteryStatus(context, BatteryManager.EXTRA_LEVEL, 0);
    }

    private static int getBatteryStatus(Context context, String key, int defaultValue) {
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Passing a null receiver registers nothing and only returns the last sticky intent, or
        // null.
        Intent batteryStatus = context.registerReceiver(null, ifilter);
        int status = defaultValue;
        if (batteryStatus != null) {
            status = batteryStatus.getIntExtra(key, defaultValue);
        }
        return status;
    }


}
