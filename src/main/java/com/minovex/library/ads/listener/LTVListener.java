package com.minovex.library.ads.listener;

import com.minovex.library.ads.bean.AbsAd;

/**
 * Receives ad clicks for lifetime-value tracking (AdsManager.sendLTVAdClick).
 */
public interface LTVListener {
    void adClick(AbsAd ad);
}
