/*
 * Wraps an AdMob interstitial. destroy drops the interstitial's listener and reference, then runs
 * the base reset that clears the flags and this unit's own listener.
 */
package com.minovex.library.ads.bean.admob;

import com.google.android.gms.ads.InterstitialAd;
import com.minovex.library.ads.bean.AbsInterAd;
import com.socks.library.KLog;

public class AdmobInter extends AbsInterAd {
    private InterstitialAd mInterAd = null;

    @Override
    public void destroy() {
        if (mInterAd != null) {
            KLog.i("ads", "admob inter destroyed!  " + placementKey);
            mInterAd.setAdListener(null);
            mInterAd = null;
        }
        super.destroy();
    }
}
