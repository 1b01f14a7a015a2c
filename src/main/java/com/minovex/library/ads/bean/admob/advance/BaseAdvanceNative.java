/*
 * Base for AdMob native advanced units that relays SDK callbacks to the library listener and
 * releases the native ad and its bound views on destroy. The inner SDK listener clears the
 * requesting flag on both load outcomes and forwards each event to mAdListener when one is set. It
 * also reports clicks to AdsManager. getAdView returns the NativeAdView that displays the ad.
 */
package com.minovex.library.ads.bean.admob.advance;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdView;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.minovex.library.ads.AdsManager;
import com.minovex.library.ads.bean.AbsBannerAd;
import com.socks.library.KLog;

public abstract class BaseAdvanceNative extends AbsBannerAd {

    /**
     * Each callback checks mAdListener at call time, so events that arrive after destroy has
     * cleared it are only logged.
     */
    private AdListener mListener = new AdListener() {
        @Override
        public void onAdClosed() {
            KLog.i("ads", "admob ad native close" + getAdLog());
            if (mAdListener != null) {
                mAdListener.onAdClosed(BaseAdvanceNative.this);
            }
        }

        @Override
        public void onAdFailedToLoad(int i) {
            KLog.w("ads", "admob ad native load failed" + getAdLog());
            mRequesting = false;
            if (mAdListener != null) {
                mAdListener.onAdLoadFailed(BaseAdvanceNative.this);
            }
        }

        // Leaving the app is treated as the click event, and the LTV report is sent whether or not
        // a listener is set.
        @Override
        public void onAdLeftApplication() {
            KLog.i("ads", "admob ad native click" + getAdLog());
            if (mAdListener != null) {
                mAdListener.onAdClicked(BaseAdvanceNative.this);
            }
            AdsManager.sendLTVAdClick(BaseAdvanceNative.this);
        }

        @Override
        public void onAdOpened() {
            KLog.i("ads", "admob ad native show" + getAdLog());
            if (mAdListener != null) {
                mAdListener.onAdDisplayed(BaseAdvanceNative.this);
            }
        }

        // mRequesting is cleared here and on failure, so the flag is true only while a request is
        // in flight.
        @Override
        public void onAdLoaded() {
            KLog.i("ads", "admob ad native load" + getAdLog());
            mRequesting = false;
            if (mAdListener != null) {
                mAdListener.onAdLoaded(BaseAdvanceNative.this);
            }
        }
    };

    private TextView mAdBrand;
    private NativeAdView mNativeAdView;

    private TextView mTitleTv;
    private Button actionBtn;
    private NativeAd mNativeAd;


    @Override
    public void destroy() {
        KLog.i("ads", "destroy admob ad" + getAdLog());
        super.destroy();
        if (mNativeAd != null) {
            // Each of the two native formats has its own destroy; a NativeAd of any other type is
            // only dereferenced.
            if (mNativeAd instanceof NativeAppInstallAd) {
                ((NativeAppInstallAd) mNativeAd).destroy();
            } else if (mNativeAd instanceof NativeContentAd){
                ((NativeContentAd) mNativeAd).destroy();
            }
            // The view references are cleared only when a native ad was present.
            mNativeAd = null;
            mNativeAdView = null;
            mTitleTv = null;
            actionBtn = null;
            mAdBrand = null;
        }
    }

    @Override
    public View getAdView() {
        return mNativeAdView;
    }
}
