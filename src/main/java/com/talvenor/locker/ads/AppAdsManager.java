/*
 * Holds the ad position names the app supports, and the subset AppInitConfig returns from
 * getWhiteListWithoutShowInterval.
 */
package com.talvenor.locker.ads;

/**
 * 广告位配置
 */
public class AppAdsManager {

    static String[] SUPPORTED_POSITIONS = new String[]{
            "splash",
            "result",
            "studyDetail",
            "studyDetail1",
            "studyDetail2"
    };

    static String[] WHITE_LIST_WITHOUT_SHOW_INTERVAL = new String[]{
            "splash",
            "result"
    };
}
