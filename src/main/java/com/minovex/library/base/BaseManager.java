package com.minovex.library.base;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application context for the other base utilities (Preferences, ToastHelper...).
 * Calling init again keeps working with the same context.
 */
public class BaseManager {
    private static Context sContext;

    public static void init(Application application) {
        sContext = application.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
