/*
 * Represents one enabled placement with its ad units sorted by priority, or a reference to another
 * placement by key. isInterPositionInfo judges the placement by the type of its first unit,
 * looking through the delegate when one is set.
 */
package com.minovex.library.ads.config;

import android.text.TextUtils;

import com.minovex.library.ads.bean.AbsAd;

import java.util.ArrayList;

public class AdPlacementInfo {
    public boolean placementEnable;
    public String placementKey;
    public String delegatePlacementKey;
    public ArrayList<AbsAd> optionAdUnit = new ArrayList<>();



    /**
     * If the delegate key names no loaded placement, this falls back to the placement's own list,
     * which AdsConfig.init leaves empty for delegating placements.
     */
    public boolean isInterPositionInfo() {
        // ad type 3 is interstitial
        if (!TextUtils.isEmpty(delegatePlacementKey)) {
            AdPlacementInfo delegatePi = getDelegatePlacementInfo();
            if (delegatePi != null) {
                return delegatePi.optionAdUnit.size() > 0 && delegatePi.optionAdUnit.get(0).getAdType() == 3;
            }
        }
        return optionAdUnit.size() > 0 && optionAdUnit.get(0).getAdType() == 3;
    }


    /**
     * Returns null when the delegate key is unknown. Delegation is followed one level only.
     */
    public AdPlacementInfo getDelegatePlacementInfo() {
        if (!TextUtils.isEmpty(delegatePlacementKey)) {
            return AdsConfig.getInstance().getAdPositionInfo(delegatePlacementKey);
        } else {
            return this;
        }
    }
}
