/*
 * Base for interstitial units that adds a show-once-loaded flag and an init flag; destroy resets
 * both along with the base state.
 */
package com.minovex.library.ads.bean;

public abstract class AbsInterAd extends AbsAd{
    protected boolean mShowWhenReady = false;//show immediately once loaded
    protected boolean mInited = false;
    private String KEY_LAST_INTERSTITIAL_AD_SHOWING = "last_interstitial_ad_showing";

    @Override
    public void destroy() {
        super.destroy();
        this.mShowWhenReady = false;
        this.mInited = false;
    }
}
