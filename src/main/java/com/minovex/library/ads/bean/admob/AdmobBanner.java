/*
 * Wraps an AdMob AdView as a banner unit. destroy first runs the base cleanup and detaches the
 * view from its parent. It then hides the view, drops its listener and destroys it, logging only
 * when a view existed.
 */
package com.minovex.library.ads.bean.admob;

import android.view.View;

import com.google.android.gms.ads.AdView;
import com.minovex.library.ads.bean.AbsBannerAd;
import com.socks.library.KLog;

public class AdmobBanner extends AbsBannerAd {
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
            KLog.i("ads", "admob banner clear" + getAdLog());

        }
    }
}
