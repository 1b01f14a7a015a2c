// Plain stand-in for a Google Analytics tracker: no network; each hit is logged under the tag "GATracker".
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    private final String mTrackingId;
    private double mSampleRate = 100;

    Tracker(String trackingId) {
        mTrackingId = trackingId;
    }

    public void setSampleRate(double sampleRate) {
        mSampleRate = sampleRate;
    }

    public void send(Map<String, String> hit) {
        Log.i("GATracker", mTrackingId + " (" + mSampleRate + "%) " + hit);
    }
}
