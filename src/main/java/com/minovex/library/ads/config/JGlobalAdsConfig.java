/*
 * Global settings parsed from config. AdsConfig.init copies the show duration, splash wait and
 * test percentage, and does not read notShowAdFirstInstall.
 */
package com.minovex.library.ads.config;

public class JGlobalAdsConfig {
    public boolean notShowAdFirstInstall;
    public int interAdShowDuration;
    public int splashAdWaitTime;
    public int testNoAdPercentage;

    @Override
    public String toString() {
        return "JGlobalAdsConfig{" +
                "notShowAdFirstInstall=" + notShowAdFirstInstall +
                ", interAdShowDuration=" + interAdShowDuration +
                ", splashAdWaitTime=" + splashAdWaitTime +
                ", testNoAdPercentage=" + testNoAdPercentage +
                '}';
    }
}
