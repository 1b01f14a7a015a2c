// Plain stand-in for Audience Network internals (one kind of ad event).
package com.facebook.ads.internal.g;

import android.content.Context;

import java.util.Map;

public class o extends d {
    public o(Context context, String type, double sessionTime, String sessionId, Map<String, String> data) {
        super(type, sessionTime, sessionId, data);
    }
}
