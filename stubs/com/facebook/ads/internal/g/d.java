// Plain stand-in for Audience Network internals (base of the ad events): holds an event's fields.
package com.facebook.ads.internal.g;

import java.util.Map;

public abstract class d {
    final String type;
    final double sessionTime;
    final String sessionId;
    final Map<String, String> data;

    d(String type, double sessionTime, String sessionId, Map<String, String> data) {
        this.type = type;
        this.sessionTime = sessionTime;
        this.sessionId = sessionId;
        this.data = data;
    }

    /**
     * Whether the event asks for an upload at once; these wait for the next scheduled upload.
     */
    public boolean i() {
        return false;
    }
}
