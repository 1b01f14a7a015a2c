// Plain stand-in for Audience Network internals (ad settings): no settings are fetched, debug logging is off and uploads have no batch limit.
package com.facebook.ads.internal;

import android.content.Context;

public class h_2 {

    public static boolean e(Context context) {
        return false;
    }

    public static int h(Context context) {
        return 0;
    }
}
