// Small working replacement for Audience Network internals (time formatting): seconds with millisecond precision.
package com.facebook.ads.internal.util;

import java.util.Locale;

public class g {

    public static String a(double seconds) {
        return String.format(Locale.US, "%.3f", seconds);
    }
}
