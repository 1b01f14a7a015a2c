/*
 * Shared base for ad units shown as a view. Subclasses supply the view through getAdView, and
 * detach removes it from whatever parent currently holds it. destroy hides and empties the stored
 * parent container before releasing it.
 */
package com.minovex.library.ads.bean;

import android.view.View;
import android.view.ViewGroup;

import com.socks.library.KLog;

public abstract class AbsBannerAd extends AbsAd{
    private ViewGroup mParent;

    private boolean mAdsLoaded = false;

    abstract protected View getAdView();
    @Override
    public void destroy() {
        super.destroy();

        if (mParent != null) {
            mParent.setVisibility(View.GONE);
            mParent.removeAllViews();
            mParent = null;
        }

        mAdsLoaded = false;
    }

    /**
     * Does nothing when there is no view or the view has no parent.
     */
    protected void detach() {
        KLog.a("ads", "try to detach " + adUnitType + " " + adUnitPlatform);
        View view = getAdView();
        if (view != null && view.getParent() != null) {
            KLog.a("ads", "detach " + adUnitType + " " + adUnitPlatform);
            ViewGroup vg = (ViewGroup) view.getParent();
            vg.removeView(view);
        }
    }
}
