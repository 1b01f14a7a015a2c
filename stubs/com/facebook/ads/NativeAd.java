// Plain stand-in for Facebook Audience Network (NativeAd): no network, ads never load.
package com.facebook.ads;

public class NativeAd {
    private AdListener mAdListener;

    public void setAdListener(AdListener listener) {
        mAdListener = listener;
    }

    public void unregisterView() {
    }

    public void destroy() {
        mAdListener = null;
    }
}
