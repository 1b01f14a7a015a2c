/*
 * Wraps a Facebook AdView as a banner unit. destroy runs the base cleanup and detaches the view,
 * then hides it, drops its listener and destroys it, logging in every case.
 */
package com.minovex.library.ads.bean.facebook;

import android.view.View;

import com.facebook.ads.AdView;
import com.minovex.library.ads.bean.AbsBannerAd;
import com.socks.library.KLog;

public class FbBanner extends AbsBannerAd {
    private AdView mAdView;

    @Override
    public View getAdView() {
        return mAdView;
    }

    @Override
    public void destroy() {
        super.destroy();
        detach();
        if (mAdView != null) {
            mAdView.setVisibility(View.GONE);
            mAdView.setAdListener(null);
            mAdView.destroy();
            mAdView = null;
        }
        KLog.i("ads", "facebook banner ad destroy");

    }
}
