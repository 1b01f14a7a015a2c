/*
 * Facebook native ad shown inside a container view and handled through the banner base. destroy
 * detaches the container, then unregisters the ad from its views, drops its listener and destroys
 * it. The container reference is cleared even when no ad exists.
 */
package com.minovex.library.ads.bean.facebook;

import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.NativeAd;
import com.minovex.library.ads.bean.AbsBannerAd;

public class FbNativeInter extends AbsBannerAd {
    private NativeAd mNativeAd;
    private ViewGroup nativeAdContainer;

    @Override
    public View getAdView() {
        return nativeAdContainer;
    }

    @Override
    public void destroy() {
        super.destroy();
        detach();
        if (mNativeAd != null) {
            mNativeAd.unregisterView();
            mNativeAd.setAdListener(null);
            mNativeAd.destroy();
            mNativeAd = null;
        }
        nativeAdContainer = null;
    }

}
