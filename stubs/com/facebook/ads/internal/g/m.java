// Plain stand-in for Audience Network internals (one kind of ad event).
package com.facebook.ads.internal.g;

import java.util.Map;

public class m extends d {
    public m(String type, double sessionTime, String sessionId, Map<String, String> data) {
        super(type, sessionTime, sessionId, data);
    }
}
