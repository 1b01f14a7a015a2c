/*
 * Base for Facebook native units that hold the ad, its container, and the title and action views.
 * destroy runs the base cleanup, releases the ad through clearAd, and then nulls every reference.
 * mNativeAd is package-private, so other classes in this package can set it.
 */
package com.minovex.library.ads.bean.facebook.nativa;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.minovex.library.ads.bean.AbsBannerAd;

public abstract class FbNativeBase extends AbsBannerAd {
    private ViewGroup mAdView;
    private TextView titleTv;
    private Button actionBtn;
    NativeAd mNativeAd;

    @Override
    public View getAdView() {
        return mAdView;
    }

    @Override
    public void destroy() {
        super.destroy();
        clearAd(mNativeAd);
        mNativeAd = null;
        mAdView = null;
        actionBtn = null;
        titleTv = null;
    }

    /**
     * Does nothing for null. The listener is removed first, so the ad stops reporting to this unit
     * before it is unregistered and destroyed.
     */
    private void clearAd(NativeAd ad) {
        if (ad != null) {
            ad.setAdListener(null);
            ad.unregisterView();
            ad.destroy();
        }
    }
}
