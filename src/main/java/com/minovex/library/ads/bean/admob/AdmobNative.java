/*
 * Wraps an AdMob NativeExpressAdView as a view-based unit, which getAdView exposes to the banner
 * base.
 */
package com.minovex.library.ads.bean.admob;

import android.view.View;

import com.google.android.gms.ads.NativeExpressAdView;
import com.minovex.library.ads.bean.AbsBannerAd;
import com.socks.library.KLog;

public class AdmobNative extends AbsBannerAd {
    private NativeExpressAdView nativeExpressAdView;

    @Override
    public View getAdView() {
        return nativeExpressAdView;
    }

    @Override
    public void destroy() {
        KLog.i("ads", "admob inter ad destroy" + getAdLog());
        super.destroy();
        // Detaching, removing the listener and destroying the view happen only when a view exists,
        // and only after the base destroy has already run.
        if (nativeExpressAdView != null) {
            detach();
            nativeExpressAdView.setAdListener(null);
            nativeExpressAdView.destroy();
            nativeExpressAdView = null;
        }
    }

}
