/*
 * One configured ad unit as parsed; AdsConfig.init copies its fields onto the ad object it
 * creates.
 */
package com.minovex.library.ads.config;

import java.io.Serializable;

public class JAdUnitConfig implements Serializable, Comparable<JAdUnitConfig> {
    public int adUnitPriority;
    public String adUnitPlatform;
    public String adUnitId;

    public String adUnitType;

    @Override
    public int compareTo(JAdUnitConfig another) {
        // Uses the same descending order as AbsAd: priority 7 sorts before priority 2.
        return another.adUnitPriority - this.adUnitPriority;
    }

    @Override
    public String toString() {
        return "JAdUnitConfig{" +
                "adUnitPriority=" + adUnitPriority +
                ", adUnitPlatform='" + adUnitPlatform + '\'' +
                ", adUnitId='" + adUnitId + '\'' +
                ", adUnitType='" + adUnitType + '\'' +
                '}';
    }
}
