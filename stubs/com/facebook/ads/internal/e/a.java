// Plain stand-in for Audience Network internals (callback of an event-store request).
package com.facebook.ads.internal.e;

public class a<T> {

    public void a(T result) {
    }

    public void a(int errorCode, String errorMessage) {
    }
}
