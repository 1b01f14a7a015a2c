/*
 * Supplies the ad library's InitConfig with this app's settings: release mode on, positions and
 * interval white list from AppAdsManager, "splash" as the splash position and no test devices. It
 * also provides a factory that turns an ad unit config into an ad object.
 */
package com.talvenor.locker.ads;

import android.text.TextUtils;

import com.talvenor.locker.ads.admob.AdvanceNative4Result;
import com.talvenor.locker.ads.facebook.FbNative4Result;
import com.minovex.library.ads.InitConfig;
import com.minovex.library.ads.bean.AbsAd;
import com.minovex.library.ads.config.JAdUnitConfig;

/**
 * 初始化广告配置实现类
 */
public class AppInitConfig extends InitConfig {

    @Override
    public boolean isRelease() {
        return true;
    }

    @Override
    public String[] getAdSupposePosition() {
        return AppAdsManager.SUPPORTED_POSITIONS;
    }

    @Override
    public String[] getWhiteListWithoutShowInterval() {
        return AppAdsManager.WHITE_LIST_WITHOUT_SHOW_INTERVAL;
    }

    @Override
    public String getPositionSplashAd() {
        return "splash";
    }

    @Override
    public boolean isOnlyUseDefaultConfig() {
        return false;
    }

    @Override
    public String getTestDevice() {
        return null;
    }

    @Override
    public String getFbTestDevice() {
        return null;
    }

    @Override
    public AbsAd newAdObject(JAdUnitConfig config) {
        String platform = config.adUnitPlatform;
        String type = config.adUnitType;
        AbsAd ad = null;
        // Unless both a platform and a type are present, no ad is built and null is returned.
        if (!TextUtils.isEmpty(platform) && !TextUtils.isEmpty(type)) {
            // The inherited getNewObject is tried first and wins whenever it returns non-null; the
            // switch below only handles configs it leaves unbuilt.
            ad = getNewObject(config);
            if (ad != null) {
                return ad;
            }
            // Only two pairs are recognised here, admob with admobAdvancedStudyDetail and fb with
            // fbNativeStudyDetail; any other combination returns null.
            switch (platform) {
                case "admob":
                    switch (type) {
                        case "admobAdvancedStudyDetail": {
                            ad = new AdvanceNative4Result();
                            break;
                        }
                    }
                    break;
                case "fb": {
                    switch (type) {
                        case "fbNativeStudyDetail": {
                            ad = new FbNative4Result();
                            break;
                        }
                    }
                    break;
                }
            }
        }
        return ad;
    }
}
