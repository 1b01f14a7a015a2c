/*
 * Top-level parsed ad config holding global settings, per-placement unit lists and an app section;
 * AdsConfig.init reads the first two.
 */
package com.minovex.library.ads.config;

import java.util.ArrayList;

public class JAdConfig {

    public JGlobalAdsConfig globalAdsConfig;
    public ArrayList<JPlacementAdsConfig> placementAdsConfig;
    public JAppConfig appConfig;

    @Override
    public String toString() {
        return "JAdConfig{" +
                "globalAdsConfig=" + globalAdsConfig +
                ", placementAdsConfig=" + placementAdsConfig +
                ", appConfig=" + appConfig +
                '}';
    }
}
