/*
 * Base ad unit holding the placement key, platform, unit id, type string and priority that
 * AdsConfig.init assigns, plus a listener and a requesting flag that subclasses update. getAdType
 * maps the type string to a numeric code that placement logic compares against. compareTo orders
 * units so that higher priority comes first. destroy resets the shared state, and subclasses call
 * it from their own destroy before or after releasing platform objects.
 */
package com.minovex.library.ads.bean;

import com.minovex.library.ads.listener.AdListener;

public abstract class AbsAd implements Comparable<AbsAd> {
    protected AdListener mAdListener;
    protected boolean mRequesting = false;
    public String placementKey;
    public int adUnitPriority;
    public String adUnitPlatform;
    public String adUnitId;
    public String adUnitType;

    /**
     * A string not matched here returns -1. A null adUnitType throws NullPointerException, since a
     * String switch calls hashCode on it.
     */
    public int getAdType() {
        int adType = -1;
        switch (adUnitType) {
            case "banner":
                adType = 4;
                break;
            case "rect":
                adType = 1;
                break;
            case "native":
                adType = 2;
                break;
            case "interstitial":
                adType = 3;
                break;

            case "native_inter":
                adType = 5;
                break;
        }
        return adType;
    }

    public void setAdListener(AdListener adListener) {
        this.mAdListener = adListener;
    }

    /**
     * Clears the requesting flag and drops the listener, so later callbacks find no listener to
     * notify.
     */
    public void destroy() {
        mRequesting = false;
        setAdListener(null);
    }


    /**
     * Suffix appended to subclass log messages; it starts with a colon so it follows the message
     * text directly.
     */
    public String getAdLog() {
        return ": placementKey:" + placementKey
                + ", adUnitType:" + adUnitType
                + ", adUnitId:" + adUnitId;
    }

    @Override
    public int compareTo(AbsAd another) {
        // Gives a descending order: comparing a priority 2 unit to a priority 5 unit gives 5 - 2 =
        // 3, so the 5 unit sorts first.
        return another.adUnitPriority - adUnitPriority;
    }

    @Override
    public String toString() {
        return "\n" +
                "                obj:" + super.toString() + "\n" +
                "                placementKey:" + placementKey + "\n" +
                "                unitType:" + adUnitType + "\n" +
                "                platform:" + adUnitPlatform + "\n" +
                "                priority:" + adUnitPriority + "\n" +
                "                unitId:" + adUnitId;
    }
}
