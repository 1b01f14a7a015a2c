/*
 * One placement as parsed. AdsConfig.init accepts placementEnable only when it equals "true", and
 * a non-empty delegate key makes it ignore optionAdUnits.
 */
package com.minovex.library.ads.config;

import java.util.ArrayList;

public class JPlacementAdsConfig {

    public String placementEnable;
    public String placementKey;
    public String delegatePlacementKey;
    public ArrayList<JAdUnitConfig> optionAdUnits;

    @Override
    public String toString() {
        return "AdInfo{" +
                "placementEnable='" + placementEnable + '\'' +
                ", placementKey='" + placementKey + '\'' +
                ", delegatePlacementKey='" + delegatePlacementKey + '\'' +
                ", optionAdUnits=" + optionAdUnits +
                '}';
    }
}
