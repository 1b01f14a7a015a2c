// Plain stand-in for Audience Network internals (SDK debug set-up): starts nothing.
package com.facebook.ads.internal.d;

import android.content.Context;

public class a {
    private static final a sInstance = new a();

    public static a a(Context context) {
        return sInstance;
    }

    public void a() {
    }
}
