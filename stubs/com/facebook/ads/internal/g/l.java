// Plain stand-in for Audience Network internals (ad event with an action URL and a listener).
package com.facebook.ads.internal.g;

import android.content.Context;

import java.util.Map;

public class l extends d {
    final String actionUrl;
    final h listener;

    public l(Context context, String type, double sessionTime, String sessionId, Map<String, String> data,
             String actionUrl, h listener) {
        super(type, sessionTime, sessionId, data);
        this.actionUrl = actionUrl;
        this.listener = listener;
    }
}
