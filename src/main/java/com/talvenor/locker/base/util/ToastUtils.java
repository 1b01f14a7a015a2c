/*
 * Shows short toasts, with a given context or the application context, both gated by one static
 * switch.
 */
package com.talvenor.locker.base.util;

import android.content.Context;
import android.widget.Toast;

import com.talvenor.locker.activity.HWApplication;

public class ToastUtils {
    /**
     * When false, both toast methods return without showing anything.
     */
    private static boolean TOAST_SWITCH = true;

    public static void toast(String msg) {
        toast(HWApplication.getAppContext(), msg);
    }

    public static void toast(Context context, String msg) {
        if (TOAST_SWITCH) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
