package com.minovex.library.ads.listener;

/**
 * Receives the exceptions the ads library catches (AdsManager.postException).
 */
public interface CrashReportListener {
    void postException(Throwable throwable);
}
