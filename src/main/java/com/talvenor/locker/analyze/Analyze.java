/*
 * Sends app events to Facebook, to Firebase and AppsFlyer when enabled, and to Google Analytics,
 * through one static facade. Callers fill a Builder with ids and flags, then call build, which
 * checks the required ids and runs init to set up each SDK and keep its logger or tracker in
 * static fields. After that, trackUI sends each event to Firebase when enabled, to the Facebook
 * logger and to the UI tracker. The trackUI methods need build to have run first, since they use
 * the Facebook logger and UI tracker without null checks.
 */
package com.talvenor.locker.analyze;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerLib;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.socks.library.KLog;

import java.util.Map;

/**
 * Manager all analyses.
 * such as Firebase, Appsflyer, GA
 *
 */

public final class Analyze {

    private static Application sContext;

    private static boolean sIsAppsFlyerNeed = false;

    private static FirebaseAnalytics sFirebaseAnalytics;

    private static AppEventsLogger sFBLogger;
    private static Tracker sGATracker4UI;
    private static Tracker sGATracker4Service;
    private static Tracker sGATracker10;


    /**
     * Runs only from Builder.build, after the UI tracker id and Facebook id were checked
     * non-empty; the service and sampled trackers are created only when their ids are set.
     */
    private static void init(Application context, Builder builder) {
        sContext = context;

        //---------Facebook
        FacebookSdk.setApplicationId(builder.facebookId);
        FacebookSdk.sdkInitialize(context);
        sFBLogger = AppEventsLogger.newLogger(context);

        //---------Firebase
        if (builder.isFirebaseNeed) {
            sFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        }

        //---------AppsFlyer
        sIsAppsFlyerNeed = builder.isAppsFlyerNeed;
        if (sIsAppsFlyerNeed) {
            AppsFlyerLib.getInstance().setAndroidIdData(builder.deviceId);
            AppsFlyerLib.getInstance().startTracking(context, "app key");
            AppsFlyerLib.getInstance().setDebugLog(false);
        }

        //---------Google Analytics
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
        sGATracker4UI = analytics.newTracker(builder.gaId4UI);
        if (!TextUtils.isEmpty(builder.gaId4Service)) {
            sGATracker4Service = analytics.newTracker(builder.gaId4Service);
        }
        if (!TextUtils.isEmpty(builder.gaId10)) {
            sGATracker10 = analytics.newTracker(builder.gaId10);
            // The sample rate is a percentage, so this tracker keeps about one hit in ten.
            sGATracker10.setSampleRate(10);
        }
    }

    public static void trackUI(String eventName) {
        KLog.e("Analyze", "\t\t" + eventName);
        // A null or empty name is logged and dropped, so no SDK receives the event.
        if (TextUtils.isEmpty(eventName)) {
            KLog.e("Analyze", "Event name can't be empty !");
            return;
        }

        if (sFirebaseAnalytics != null) {
            sFirebaseAnalytics.logEvent(eventName, null);
        }

        sFBLogger.logEvent(eventName);

        sGATracker4UI.send(getEventBuilder(eventName));
    }

    public static void trackUI(String eventName, String key, String value) {
        KLog.e("Analyze", eventName + "\t\t"+ key + "\t\t" + value);
        if (TextUtils.isEmpty(eventName)) {
            KLog.e("Analyze", "Event name can't be empty !");
            return;
        }

        // The single key/value pair becomes the event parameters for both Firebase and Facebook.
        Bundle bundle = getBundle(key, value);

        if (sFirebaseAnalytics != null) {
            sFirebaseAnalytics.logEvent(eventName, bundle);
        }

        sFBLogger.logEvent(eventName, bundle);

        sGATracker4UI.send(getEventBuilder(eventName, key, value));
    }

    private static Bundle getBundle(String key, String value) {
        Bundle b = new Bundle();
        b.putString(key, value);
        return b;
    }

    private static Map<String, String> getEventBuilder(String eventName) {
        return new HitBuilders.EventBuilder().setCategory(eventName).build();
    }

    /**
     * Maps the pair onto GA fields: for example trackUI("open", "from", "menu") sends category
     * open, action from, label menu.
     */
    private static Map<String, String> getEventBuilder(String eventName, String key, String value) {
        return new HitBuilders.EventBuilder()
                .setCategory(eventName)
                .setAction(key)
                .setLabel(value)
                .build();
    }

    /**
     * Collects ids and feature flags; Firebase and AppsFlyer stay off unless their enable methods
     * are called before build.
     */
    public static class Builder {

        private String facebookId;
        private String gaId4UI;
        private String gaId4Service;
        private String gaId10;
        private boolean isFirebaseNeed = false;
        private boolean isAppsFlyerNeed = false;
        private String deviceId;

        public void setGAId4UI(String gaId4UI) {
            this.gaId4UI = gaId4UI;
        }

        public void setGaId4Service(String gaId4Service) {
            this.gaId4Service = gaId4Service;
        }

        public void setFacebookId(String facebookId) {
            this.facebookId = facebookId;
        }

        public void enableFirebase() {
            isFirebaseNeed = true;
        }

        /**
         * The given id is handed to AppsFlyer as its Android id data during init.
         */
        public void enableAppsFlyer(String id) {
            isAppsFlyerNeed = true;
            deviceId = id;
        }

        /**
         * Throws IllegalArgumentException when the UI tracker id or Facebook id is null or empty,
         * leaving Analyze uninitialised.
         */
        public void build(Application context) {
            if (TextUtils.isEmpty(gaId4UI)) {
                throw new IllegalArgumentException("gaId4UI is necessary !");
            }
            if (TextUtils.isEmpty(facebookId)) {
                throw new IllegalArgumentException("facebook Id is necessary !");
            }
            Analyze.init(context, this);
        }

    }

}
