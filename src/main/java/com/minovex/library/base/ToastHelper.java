package com.minovex.library.base;

import android.widget.Toast;

/**
 * Toasts with BaseManager's context, so no activity is needed.
 */
public class ToastHelper {

    public static void showLong(String msg) {
        Toast.makeText(BaseManager.getContext(), msg, Toast.LENGTH_LONG).show();
    }

    public static void showShort(String msg) {
        Toast.makeText(BaseManager.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
