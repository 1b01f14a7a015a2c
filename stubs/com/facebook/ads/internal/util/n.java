// Plain stand-in for Audience Network internals (debug log store): debug logging is off, so it holds nothing.
package com.facebook.ads.internal.util;

import android.content.Context;

import org.json.JSONArray;

public class n {

    public static JSONArray a(Context context) {
        return new JSONArray();
    }

    public static void b(Context context) {
    }
}
