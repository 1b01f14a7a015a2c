/*
 * Wraps a Facebook interstitial. destroy drops its listener and destroys it before the base reset
 * clears the flags and the library listener.
 */
package com.minovex.library.ads.bean.facebook;

import com.facebook.ads.InterstitialAd;
import com.minovex.library.ads.bean.AbsInterAd;
import com.socks.library.KLog;

public class FbInter extends AbsInterAd {
    private InterstitialAd mInterAd;

    @Override
    public void destroy() {
        if (mInterAd != null) {
            KLog.d("ads", "fb inter destroyed!");
            mInterAd.setAdListener(null);
            mInterAd.destroy();
            mInterAd = null;
        }
        super.destroy();
    }
}
