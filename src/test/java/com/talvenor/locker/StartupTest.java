/*
 * Checks what HWApplication.onCreate leaves behind by reading it after the fact rather than
 * calling it again: the startup order from ShadowLog tags, the started services from the shadow
 * application, and the ads placements from the AdsConfig singleton. readConfigFile writes
 * files/config.json and runs AdsManager init again, so a test can compare the asset config with
 * the file config. forgetReadConfig runs after each test so that the next app start reads its
 * config again instead of reusing cached text.
 */
package com.talvenor.locker;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.minovex.library.ads.AdsManager;
import com.minovex.library.ads.bean.AbsAd;
import com.minovex.library.ads.bean.admob.AdmobInter;
import com.minovex.library.ads.bean.facebook.FbInter;
import com.minovex.library.ads.config.AdPlacementInfo;
import com.minovex.library.ads.config.AdsConfig;
import com.minovex.library.base.DateUtil;
import com.minovex.library.base.Preferences;
import com.talvenor.locker.activity.HWApplication;
import com.talvenor.locker.ads.AppInitConfig;
import com.talvenor.locker.ads.admob.AdvanceNative4Result;
import com.talvenor.locker.ads.facebook.FbNative4Result;
import com.talvenor.locker.analyze.Analyze;
import com.talvenor.locker.base.service.CoreService;
import com.talvenor.locker.base.service.NotificationService;
import com.talvenor.locker.manager.LockerManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app start (HWApplication.onCreate, run by Robolectric before each test) and what it sets up:
 * ads config, analytics, study time and entry days.
 */
@RunWith(PhoneTestRunner.class)
public class StartupTest {
    // Enabled and disabled, supported and unsupported placements, unit types the app can't build.
    private static final String FILE_CONFIG = "{\"adConfig\":{\"globalAdsConfig\":{\"splashAdWaitTime\":2000},"
            + "\"placementAdsConfig\":["
            + "{\"placementKey\":\"splash\",\"placementEnable\":\"true\",\"optionAdUnits\":["
            + unit("admob", "interstitial", "f-splash", 1) + "]},"
            + "{\"placementKey\":\"result\",\"placementEnable\":true,\"optionAdUnits\":["
            + unit("fb", "interstitial", "f-result-fb", 1) + "," + unit("admob", "interstitial", "f-result", 5) + "]},"
            + "{\"placementKey\":\"studyDetail\",\"placementEnable\":\"true\",\"optionAdUnits\":["
            + unit("fb", "fbNativeStudyDetail", "f-fb", 1) + "," + unit("admob", "video", "f-video", 9) + ","
            + unit("admob", "admobAdvancedStudyDetail", "f-native", 2) + "]},"
            + "{\"placementKey\":\"studyDetail1\",\"placementEnable\":\"false\",\"delegatePlacementKey\":\"studyDetail\"},"
            + "{\"placementKey\":\"other\",\"placementEnable\":\"true\",\"optionAdUnits\":[]}]}}";

    /**
     * The application Robolectric built and started before this test instance ran, so onCreate has
     * already finished when any test body begins.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds the JSON of one ad unit. The priority is written as a bare number and the other
     * fields as strings; for example, unit("admob", "interstitial", "f-splash", 1) gives
     * {"adUnitPlatform":"admob","adUnitType":"interstitial","adUnitId":"f-splash","adUnitPriority":1}.
     */
    private static String unit(String platform, String type, String id, int priority) {
        return "{\"adUnitPlatform\":\"" + platform + "\",\"adUnitType\":\"" + type + "\",\"adUnitId\":\"" + id
                + "\",\"adUnitPriority\":" + priority + "}";
    }

    @After
    public void forgetReadConfig() throws Exception {
        // ConfigManager keeps the config text it has read for the life of the process.
        Field field = Class.forName("com.minovex.library.ads.ConfigManager").getDeclaredField("sConfigManager");
        // setAccessible lets the reflective write go through whatever the field's access modifier
        // is.
        field.setAccessible(true);
        // The target is null because the field is static. Without this, the text a test wrote to
        // config.json would still be served on the next start.
        field.set(null, null);
    }

    @Test
    public void appStartRunsEveryStepInOrder() {
        // Each tag is kept once, at its first log, so steps gives the order in which the four SDKs
        // first logged. For example, a second MobileAds line does not move MobileAds or add it
        // again.
        List<String> steps = new ArrayList<>();
        List<String> hosts = Arrays.asList("MobileAds", "FacebookSdk", "CrashReport", "MobclickAgent");
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (hosts.contains(item.tag) && !steps.contains(item.tag)) {
                steps.add(item.tag);
            }
        }
        // Equality with hosts proves both that all four logged and that they did so in exactly
        // this order.
        assertEquals(hosts, steps);
        assertTrue(logged("MobclickAgent", "process_start_one"));

        HashSet<String> services = new HashSet<>();
        ShadowApplication shadowApp = shadowOf(app);
        // Drains the queue of started services; getNextStartedService returns null once the queue
        // is empty, which ends the loop.
        for (Intent intent = shadowApp.getNextStartedService(); intent != null; intent = shadowApp.getNextStartedService()) {
            services.add(intent.getComponent().getClassName());
        }
        assertTrue(services.contains(NotificationService.class.getName()));
        assertTrue(services.contains(CoreService.class.getName()));
        assertNotNull(((HWApplication) app).getDaoSession());
        assertSame(app, AdsManager.getApplication());
        // Preferences writes to the default shared preferences file, whose name is the package
        // name plus "_preferences" and which is opened here with mode 0 (private), so the value
        // read back must be the 7 just set.
        Preferences.setLong("startup", 7L);
        assertEquals(7L, app.getSharedPreferences(app.getPackageName() + "_preferences", 0).getLong("startup", 0));
    }

    @Test
    public void adsConfigComesFromTheFilesFolderBeforeTheAsset() throws Exception {
        // At the start there is no files/config.json: the asset's placements are loaded.
        assertEquals(Arrays.asList("splash", "result", "studyDetail", "studyDetail1", "studyDetail2"), placementKeys());
        // The splash placement of the asset has the unit id "splash-admob-inter".
        assertEquals("splash-admob-inter", AdsConfig.getInstance().getAdPositionInfo("splash").optionAdUnit.get(0).adUnitId);

        readConfigFile();
        // studyDetail1 (placementEnable "false") and other (an empty unit list) are absent. The
        // splash placement stays even though its enable flag is the string "true" while result
        // uses the JSON boolean true.
        assertEquals(Arrays.asList("splash", "result", "studyDetail"), placementKeys());
        assertEquals(2000, AdsConfig.getInstance().splashAdWaitTime);
        List<AbsAd> result = AdsConfig.getInstance().getAdPositionInfo("result").optionAdUnit;
        // In result, admob has priority 5 and fb has priority 1; admob comes first, so units are
        // ordered by higher priority first.
        assertEquals(2, result.size());
        assertTrue(result.get(0) instanceof AdmobInter);
        assertEquals("f-result", result.get(0).adUnitId);
        assertTrue(result.get(1) instanceof FbInter);
        List<AbsAd> study = AdsConfig.getInstance().getAdPositionInfo("studyDetail").optionAdUnit;
        // studyDetail lists three units but only two are built: the "video" unit, even with the
        // top priority 9, is dropped. The native unit (priority 2) precedes fb (priority 1).
        assertEquals(2, study.size());
        assertTrue(study.get(0) instanceof AdvanceNative4Result);
        assertTrue(study.get(1) instanceof FbNative4Result);
        // An ad built for a placement carries that placement's key.
        assertEquals("studyDetail", study.get(1).placementKey);
    }

    @Test
    public void leavingMainScreenDestroysInterstitialsButSplash() throws Exception {
        com.minovex.library.ads.listener.AdListener listener = new com.minovex.library.ads.listener.AdListener() {
            public void onAdLoaded(AbsAd ad) { }
            public void onAdLoadFailed(AbsAd ad) { }
            public void onAdDisplayed(AbsAd ad) { }
            public void onAdClicked(AbsAd ad) { }
            public void onAdClosed(AbsAd ad) { }
        };
        // The same listener goes on every ad of every placement loaded at start, so afterwards a
        // null field shows which ads were destroyed.
        for (AdPlacementInfo info : AdsConfig.getInstance().adsInfo) {
            for (AbsAd ad : info.optionAdUnit) {
                ad.setAdListener(listener);
            }
        }
        AdsManager.destroyInterAdsNotIncludeSplash();

        // The listener field is read reflectively since the test has no getter for it.
        Field field = AbsAd.class.getDeclaredField("mAdListener");
        field.setAccessible(true);
        AdsConfig config = AdsConfig.getInstance();
        // The splash interstitial keeps its listener, the result interstitials lose theirs, and
        // the studyDetail native ad, not an interstitial, keeps its own.
        assertSame(listener, field.get(config.getAdPositionInfo("splash").optionAdUnit.get(0)));
        for (AbsAd ad : config.getAdPositionInfo("result").optionAdUnit) {
            assertNull(field.get(ad));
        }
        assertSame(listener, field.get(config.getAdPositionInfo("studyDetail").optionAdUnit.get(0)));
    }

    @Test
    public void trackUiReachesTheAnalytics() {
        // One event without parameters and one with a key/value pair; each of the three analytics
        // tags must log the event name, and for the second event also the value "next_mouth".
        Analyze.trackUI("home_main_show");
        Analyze.trackUI("home_calendar_click", "target", "next_mouth");
        for (String tag : new String[]{"FirebaseAnalytics", "AppEventsLogger", "GATracker"}) {
            assertTrue(tag, logged(tag, "home_main_show"));
            assertTrue(tag, logged(tag, "home_calendar_click") && logged(tag, "next_mouth"));
        }
    }

    @Test
    @Config(instrumentedPackages = "com.talvenor.locker.activity") // its clock is then the test's
    public void studyTimeAddsUpWhenTheAppGoesToTheBackground() {
        // Reads the total first, so the check holds whatever total earlier starts left behind.
        long before = LockerManager.getInstance().getStudyTotalMins();
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        // The clock moves 3 minutes between resume and pause; with a total of 10 before, the total
        // afterwards must be 13.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(3));
        // pause and stop take the only activity to the background, which is when the time is
        // added.
        controller.pause().stop();
        assertEquals(before + 3, LockerManager.getInstance().getStudyTotalMins());
    }

    @Test
    public void entryDaysAreKeptAsASet() {
        LockerManager manager = LockerManager.getInstance();
        // null, not an empty set, before any day was saved.
        assertNull(manager.getAllEnterAppDays());
        String today = DateUtil.getTodayString();
        manager.saveAllEnterAppDays(today);
        manager.saveAllEnterAppDays("2020-01-02");
        // Saving today a second time adds nothing, so the set holds two days, not three.
        manager.saveAllEnterAppDays(today);
        assertEquals(new HashSet<>(Arrays.asList(today, "2020-01-02")), manager.getAllEnterAppDays());

        // The calendar marks each day by parsing it back.
        Calendar day = DateUtil.getDefaultFormatCalendar(today);
        // Only year and day of year are compared, so the time of day of now plays no part.
        Calendar now = Calendar.getInstance();
        assertEquals(now.get(Calendar.YEAR), day.get(Calendar.YEAR));
        assertEquals(now.get(Calendar.DAY_OF_YEAR), day.get(Calendar.DAY_OF_YEAR));
    }

    private void readConfigFile() throws Exception {
        // Mode 0 is private; openFileOutput writes into the app's files folder, where init looks
        // before the asset.
        try (FileOutputStream out = app.openFileOutput("config.json", 0)) {
            out.write(FILE_CONFIG.getBytes(StandardCharsets.UTF_8));
        }
        // A fresh AppInitConfig runs the whole ads init again, now finding the file.
        AdsManager.getInstance().init(app, new AppInitConfig());
    }

    private static List<String> placementKeys() {
        // The keys keep the order of AdsConfig.adsInfo, so the list equality checks order as well
        // as content.
        List<String> keys = new ArrayList<>();
        for (AdPlacementInfo info : AdsConfig.getInstance().adsInfo) {
            keys.add(info.placementKey);
        }
        return keys;
    }

    private static boolean logged(String tag, String text) {
        // True on the first message under the tag that contains the text anywhere; false if no
        // message has it or the tag never logged.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
