// Plain stand-in for Audience Network internals (ad event carrying event data).
package com.facebook.ads.internal.g;

import com.facebook.ads.internal.util.k;

public class a extends d {
    final k eventData;

    public a(String eventId, double sessionTime, String sessionId, k eventData) {
        super(eventId, sessionTime, sessionId, null);
        this.eventData = eventData;
    }
}
