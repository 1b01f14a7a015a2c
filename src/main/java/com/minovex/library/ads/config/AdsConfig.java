/*
 * Holds the process-wide ad configuration built from the parsed server config. init wipes the
 * previous placements and copies the global timing and test values. It keeps only placements that
 * AdsManager supports and that are enabled. For non-delegating placements it creates ad objects
 * and sorts them highest priority first. getAdPositionInfo looks placements up by key, which
 * AdPlacementInfo uses to resolve delegates.
 */
package com.minovex.library.ads.config;

import android.text.TextUtils;

import com.minovex.library.ads.AdsManager;
import com.minovex.library.ads.bean.AbsAd;

import java.util.ArrayList;
import java.util.Collections;

public class AdsConfig {


    public int interAdShowDuration;
    /**
     * Keeps this default until init overwrites it with the global config value.
     */
    public int splashAdWaitTime = 3000;
    public int testNoAdPercentage = 0;
    public ArrayList<AdPlacementInfo> adsInfo = new ArrayList<>();

    private static AdsConfig gInstance = null;
    private static boolean sInited = false;
    private String actionButtonBackground = null;

    private AdsConfig() {
    }

    /**
     * Created lazily on the first call.
     */
    public static AdsConfig getInstance() {
        if (gInstance == null) {
            gInstance = new AdsConfig();
        }
        return gInstance;
    }


    /**
     * Scans the list and returns the first placement with a matching key, or null. A null position
     * throws, because equals is called on it.
     */
    public AdPlacementInfo getAdPositionInfo(String position) {
        for (AdPlacementInfo adInfo : adsInfo) {
            if (position.equals(adInfo.placementKey)) {
                return adInfo;
            }
        }
        return null;
    }


    /**
     * The getInstance call must come before updateGlobalConfig, which writes through gInstance
     * directly and would hit null on a first init.
     */
    public static void init(JAdConfig adsConfig) {
        clear();
        getInstance();
        updateGlobalConfig(adsConfig);
        for (JPlacementAdsConfig placementAdsConfig : adsConfig.placementAdsConfig) {
            if (AdsManager.isSupportedPosition(placementAdsConfig.placementKey)) {
                AdPlacementInfo placementInfo = new AdPlacementInfo();
                // Only the exact string "true" enables a placement. Null, empty or any other value
                // skips the placement, so it is never added.
                placementInfo.placementEnable = !TextUtils.isEmpty(placementAdsConfig.placementEnable) && placementAdsConfig.placementEnable.equals("true");
                if (!placementInfo.placementEnable) {
                    continue;
                }
                placementInfo.placementKey = placementAdsConfig.placementKey;
                placementInfo.delegatePlacementKey = placementAdsConfig.delegatePlacementKey;
                // The entry is added before its units are built; the list object is the same, so
                // units appended below appear in the stored entry.
                getInstance().adsInfo.add(placementInfo);
                // delegating placements take their ad units from the delegate
                if (!TextUtils.isEmpty(placementInfo.delegatePlacementKey)) continue;

                // Units for which newAdObject returns null are skipped.
                for (JAdUnitConfig adUnitConfig : placementAdsConfig.optionAdUnits) {
                    AbsAd adObject = AdsManager.getInstance().newAdObject(adUnitConfig);
                    if (adObject != null) {
                        // An empty configured id leaves the id the new object already has.
                        if (!TextUtils.isEmpty(adUnitConfig.adUnitId)) {
                            adObject.adUnitId = adUnitConfig.adUnitId;
                        }
                        adObject.adUnitPlatform = adUnitConfig.adUnitPlatform;
                        adObject.placementKey = placementInfo.placementKey;
                        adObject.adUnitPriority = adUnitConfig.adUnitPriority;
                        adObject.adUnitType = adUnitConfig.adUnitType;
                        placementInfo.optionAdUnit.add(adObject);
                    }
                }
                // Sorts with AbsAd.compareTo, so priorities 1, 5, 3 become 5, 3, 1.
                Collections.sort(placementInfo.optionAdUnit, (a, b) -> a.compareTo(b));
            }
        }
        sInited = true;
    }

    private static void updateGlobalConfig(JAdConfig adsConfig) {
        gInstance.interAdShowDuration = adsConfig.globalAdsConfig.interAdShowDuration;
        gInstance.splashAdWaitTime = adsConfig.globalAdsConfig.splashAdWaitTime;
        gInstance.testNoAdPercentage = adsConfig.globalAdsConfig.testNoAdPercentage;
        AdsManager.disableAdForTestIfNeed();
    }


    /**
     * Returns early when no placements are loaded, leaving interAdShowDuration untouched; init
     * overwrites the global fields afterwards in either case.
     */
    private static void clear() {
        if (gInstance == null || gInstance.adsInfo.size()==0) {
            return;
        }
        gInstance.interAdShowDuration = 0;
        gInstance.adsInfo.clear();
    }


}
