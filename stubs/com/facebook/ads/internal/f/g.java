// Small working replacement for Audience Network internals (session): start time and id of the current session.
package com.facebook.ads.internal.f;

import java.util.UUID;

public class g {
    private static double sStartTime;
    private static String sSessionId;

    /**
     * Starts a new session.
     */
    public static synchronized void a() {
        sStartTime = System.currentTimeMillis() / 1000.0;
        sSessionId = UUID.randomUUID().toString();
    }

    /**
     * Session start, in seconds.
     */
    public static synchronized double b() {
        return sStartTime;
    }

    public static synchronized String c() {
        return sSessionId;
    }
}
