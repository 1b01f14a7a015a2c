// Plain stand-in for Audience Network internals (ad event logger interface).
package com.facebook.ads.internal.g;

import java.util.Map;

public interface f {
    void a(String eventName, Map<String, String> parameters);

    void b(String eventName, Map<String, String> parameters);

    void c(String eventName, Map<String, String> parameters);

    void d(String eventName, Map<String, String> parameters);

    void e(String eventName, Map<String, String> parameters);
}
