/*
 * Base class the host app extends to configure the ad library: config file names, build type,
 * placement lists, optional listeners, test device ids and the server reload interval. AdsManager
 * copies most of these values during init. The abstract methods have no default and must be
 * supplied, while the others return empty arrays, null, false or -1. getNewObject is a final
 * helper that a subclass can use to map a unit's platform and type to a concrete ad class.
 */
package com.minovex.library.ads;

import android.text.TextUtils;

import com.minovex.library.ads.bean.AbsAd;
import com.minovex.library.ads.bean.admob.AdmobBanner;
import com.minovex.library.ads.bean.admob.AdmobInter;
import com.minovex.library.ads.bean.admob.AdmobNative;
import com.minovex.library.ads.bean.facebook.FbBanner;
import com.minovex.library.ads.bean.facebook.FbInter;
import com.minovex.library.ads.bean.facebook.FbNativeInter;
import com.minovex.library.ads.config.JAdUnitConfig;
import com.minovex.library.ads.listener.AnalyzeListener;
import com.minovex.library.ads.listener.CrashReportListener;
import com.minovex.library.ads.listener.LTVListener;

public abstract class InitConfig {


    /**
     * Name of the cached config file in the app's private file storage, opened through
     * openFileInput.
     */
    public String getConfigFileName() {
        return "config.json";
    }

    /**
     * Path inside the app's assets of the bundled default config, used when the cached file has no
     * content.
     */
    public String getAssetConfigFileNameWithPath() {
        return "config/config.json";
    }

    public abstract boolean isRelease();

    /**
     * 设置不展示广告，但是展示这些位置
     */
    public String[] getTestNoAdsButShowThesePosition() {
        return new String[0];
    }

    // 返回开屏广告位置
    public abstract String getPositionSplashAd();

    public abstract String[] getWhiteListWithoutShowInterval();

    public abstract String[] getAdSupposePosition();


    public AnalyzeListener getAnalyzeListener() {
        return null;
    }


    /**
     * With a null listener, AdsManager.postException reports nothing and returns false; the LTV
     * listener below works the same way for sendLTVAdClick.
     */
    public CrashReportListener getCrashReportListener() {
        return null;
    }

    public LTVListener getLtvListener() {
        return null;
    }


    public String[] getNotAutoSendLtvShowEvent() {
        return new String[0];
    }

    public String getTestDevice() {
        return isRelease() ? null : null;
    }

    public String getFbTestDevice() {
        return isRelease() ? null : null;
    }

    public boolean isOnlyUseDefaultConfig() {
        return isRelease() ? false : false;
    }

    /**
     * The default of -1 makes every init pass the server reload interval check.
     */
    public long getLoadServerConfigInterval() {
        return -1;
    }


    public abstract AbsAd newAdObject(JAdUnitConfig unitConfig); // make sure will return null if creating fail

    public final AbsAd getNewObject(JAdUnitConfig unitConfig) {
        AbsAd absAd = null;
        // Returns null when either field is empty; unitConfig itself must not be null.
        if (TextUtils.isEmpty(unitConfig.adUnitPlatform) || TextUtils.isEmpty(unitConfig.adUnitType)) {
            return absAd;
        }

        // Matching is exact: platform "admob" with type "nativeLarge" gives an AdmobNative, while
        // "fb" with "native" matches no case and returns null; "rect" and "banner" both map to the
        // banner class.
        if (unitConfig.adUnitPlatform.equals("admob")) {
            switch (unitConfig.adUnitType) {
                case "rect":
                    absAd = new AdmobBanner();
                    break;
                case "banner":
                    absAd = new AdmobBanner();
                    break;
                case "native":
                case "nativeMedium":
                case "nativeLarge":
                    absAd = new AdmobNative();
                    break;
                case "interstitial":
                    absAd = new AdmobInter();
                    break;
            }
        } else if (unitConfig.adUnitPlatform.equals("fb")) {
            switch (unitConfig.adUnitType) {
                case "rect":
                    absAd = new FbBanner();
                    break;
                case "banner":
                    absAd = new FbBanner();
                    break;
                case "interstitial":
                    absAd = new FbInter();
                    break;
                case "native_inter":
                    absAd = new FbNativeInter();
            }
        }

        return absAd;
    }


}
