// Plain stand-in for Facebook Audience Network (InterstitialAd): no network, ads never load.
package com.facebook.ads;

public class InterstitialAd {
    private AdListener mAdListener;

    public void setAdListener(AdListener listener) {
        mAdListener = listener;
    }

    public void destroy() {
        mAdListener = null;
    }
}
