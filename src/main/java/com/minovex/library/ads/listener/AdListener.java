package com.minovex.library.ads.listener;

import com.minovex.library.ads.bean.AbsAd;

/**
 * Events of one ad unit, relayed from the ad SDK.
 */
public interface AdListener {
    void onAdLoaded(AbsAd ad);

    void onAdLoadFailed(AbsAd ad);

    void onAdDisplayed(AbsAd ad);

    void onAdClicked(AbsAd ad);

    void onAdClosed(AbsAd ad);
}
