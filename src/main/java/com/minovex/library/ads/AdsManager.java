/*
 * Central static entry point for the ad library. init stores the Application, copies the settings
 * from an InitConfig into static fields and records whether this is the first launch. It then has
 * ConfigManager load the cached or bundled ad config and, unless only the default config is
 * wanted, runs the server reload interval check. The other methods read this shared static state
 * to report exceptions and LTV clicks, decide per device whether ads are off for testing, check
 * supported placements and destroy interstitials. init must run first, because getApplication
 * throws and the placement arrays stay null until then.
 */
package com.minovex.library.ads;

import android.app.Application;
import android.content.Context;

import com.minovex.library.ads.bean.AbsAd;
import com.minovex.library.ads.bean.AbsInterAd;
import com.minovex.library.ads.config.AdPlacementInfo;
import com.minovex.library.ads.config.AdsConfig;
import com.minovex.library.ads.config.JAdUnitConfig;
import com.minovex.library.ads.listener.AnalyzeListener;
import com.minovex.library.ads.listener.CrashReportListener;
import com.minovex.library.ads.listener.LTVListener;
import com.minovex.library.base.BaseManager;
import com.minovex.library.base.Preferences;
import com.socks.library.KLog;

import java.util.ArrayList;

public class AdsManager {
    private static AdsManager sAdsManager;
    private static Application sApplication;
    private static InitConfig sInitConfig;

    /**
     * True only in the process whose init found no stored first-time flag, that is, the first init
     * after the preferences were empty.
     */
    private static boolean sFirstTimeForNewUser = false;

    private static int sInterAdShownCount = 0;

    // 开屏广告位置，销毁插屏广告时会跳过它
    private static String POSITION_SPLASH_AD = "";

    private static String ADS_CONFIG_VERSION = "adsConfigVersion";

    private static String LAST_LOAD_SERVER_AD_CONFIG_TIME = "lastLoadServerAdTime";

    private static String[] SUPPORTED_POSITIONS;

    // 白名单设置，在白名单的广告位置，不要做那么多限制直接拿广告给用户看
    private static String[] WHITE_LIST;

    // 设置了这些位置，即使设备进行了 AD Test，依然展示广告
    private static String[] TEST_NO_ADS_BUT_SHOW_THESE_POSITION;

    /**
     * Placement keys whose clicks sendLTVAdClick does not forward to the LTV listener; null or
     * empty means every placement is forwarded.
     */
    private static String[] NOT_AUTO_SEND_LTV_SHOW_EVENT;

    private static AnalyzeListener sAnalyzeListener;
    private static CrashReportListener sCrashReportListener;
    private static LTVListener sLtvListener;

    /**
     * Set by disableAdForTestIfNeed; true means this device is in the no-ad test group.
     */
    private static boolean sTestNoAds = false;

    private static boolean isOnlyUseDefaultConfig;

    private static String sTestDevice;

    private static String sFbTestDevice;

    // 从服务器加载配置的最小间隔（毫秒），-1 表示每次都加载
    private static long sLoadServerConfigInterval;

    private AdsManager() {
    }

    /**
     * Lazily creates the single instance; the second null check inside the lock stops two threads
     * that both saw null from each creating one.
     */
    public static AdsManager getInstance() {
        if (sAdsManager == null) {
            synchronized (AdsManager.class) {
                if (sAdsManager == null) {
                    sAdsManager = new AdsManager();
                }
            }
        }
        return sAdsManager;
    }

    public AdsManager init(Application application, InitConfig initConfig) {
        if (application == null) {
            KLog.e("application is null");
            throw new RuntimeException("you must init AdsManager with application");
        }
        sApplication = application;
        BaseManager.init(application);

        // Must run before the config read below, because ConfigManager takes its file names from
        // sInitConfig and would otherwise get empty names.
        initConfigFromInitConfig(initConfig);

        String IS_FIRST_TIME_FOR_USER = "isFirstTimeForUser";
        // The flag defaults to true when absent and is cleared right after it is read, so only the
        // first init with fresh preferences sees true.
        sFirstTimeForNewUser = Preferences.getBoolean(IS_FIRST_TIME_FOR_USER, true);
        Preferences.setBoolean(IS_FIRST_TIME_FOR_USER, false);
        KLog.d("ads", "Ads Manager init success, and you may need to set listener.");

        ConfigManager.getInstance().readLocalConfigAndInitAdsConfig();

        // In release builds isOnlyUseDefaultConfig always reports false, so this check can only
        // skip the server step in debug builds.
        if (!isOnlyUseDefaultConfig()) {
            loadServerConfig();
        }

        return this;
    }


    public static Context getContext() {
        return getApplication();
    }

    public static Application getApplication() {
        if (sApplication == null) {
            throw new RuntimeException("");
        }
        return sApplication;
    }


    String getConfigFileName() {
        if (sInitConfig != null) {
            return sInitConfig.getConfigFileName();
        } else {
            KLog.d("ads", "sInitConfig is null, may be this is a but because you not init the adslibrary");
        }
        return "";
    }

    String getAssetConfigFileName() {
        if (sInitConfig != null) {
            return sInitConfig.getAssetConfigFileNameWithPath();
        } else {
            KLog.d("ads", "sInitConfig is null, may be this is a but because you not init the adslibrary");
        }
        return "";
    }


    /**
     * Returns true when a crash listener is set and received the throwable, and false when none is
     * set, so the caller knows the throwable was not reported.
     */
    public static boolean postException(Throwable throwable) {
        boolean success = false;
        if (sCrashReportListener != null) {
            sCrashReportListener.postException(throwable);
            success = true;
        }
        return success;
    }


    /**
     * Returns true only when a listener is set, the ad is non-null and its placementKey is not
     * listed in NOT_AUTO_SEND_LTV_SHOW_EVENT.
     */
    public static boolean sendLTVAdClick(AbsAd ad) {
        boolean success = false;
        if (sLtvListener != null && ad != null) {
            if (!notAutoSendLtvShowEvent(ad)) {
                sLtvListener.adClick(ad);
                success = true;
            }
        }
        return success;
    }


    public static void disableAdForTestIfNeed() {
        // A stored decision is reused, so a device stays in the same group across launches, unless
        // the config's testNoAdPercentage is -1, which clears the stored flag and turns the test
        // off.
        if (Preferences.contains("adTestNoAd")) {
            if (AdsConfig.getInstance().testNoAdPercentage == -1) {
                Preferences.remove("adTestNoAd");
                sTestNoAds = false;
            } else {
                sTestNoAds = Preferences.getBoolean("adTestNoAd", false);
            }
        } else {
            // The current time modulo 100 gives a bucket from 0 to 99; with testNoAdPercentage 30,
            // buckets 0 to 29 disable ads, so about 30% of first decisions do, and the result is
            // saved.
            long bucket = System.currentTimeMillis() % 100;
            sTestNoAds = bucket < AdsConfig.getInstance().testNoAdPercentage;
            Preferences.setBoolean("adTestNoAd", sTestNoAds);
        }
        if (sTestNoAds) {
            KLog.d("ads", "i am test no ad");
        }

    }

    /**
     * Requires a non-null position and a completed init that set SUPPORTED_POSITIONS; matching is
     * exact and case-sensitive.
     */
    public static boolean isSupportedPosition(String position) {
        boolean supported = false;
        for (String supportedPosition : SUPPORTED_POSITIONS) {
            if (position.equals(supportedPosition)) {
                supported = true;
                break;
            }
        }
        return supported;
    }


    /**
     * Collects enabled interstitial placements other than the splash one, replaces each with its
     * delegate placement and drops duplicates, so a delegate shared by several keys is destroyed
     * once; for example, keys A and B that both delegate to C give one entry, C.
     */
    public static void destroyInterAdsNotIncludeSplash() {
        ArrayList<AdPlacementInfo> placementInfos = new ArrayList<>();
        for (AdPlacementInfo info : AdsConfig.getInstance().adsInfo) {
            if (!info.placementEnable || !info.isInterPositionInfo()) {
                continue;
            }
            if (!info.placementKey.equals(POSITION_SPLASH_AD)) {
                KLog.d("ads", "========collect destroyInterAds key:" + info.placementKey + "========");
                info = info.getDelegatePlacementInfo();
                if (!placementInfos.contains(info)) {
                    placementInfos.add(info);
                }
            }
        }
        for (AdPlacementInfo info : placementInfos) {
            KLog.d("ads", "========do destroyInterAds key:" + info.placementKey + "========");
            // Every unit of these placements is cast to AbsInterAd, so their optionAdUnit lists
            // must hold only interstitial ads or the cast throws.
            for (AbsAd ad : info.optionAdUnit) {
                AbsInterAd interAd = (AbsInterAd) ad;
                interAd.destroy();
            }
        }
    }

    //=============== getter public start ===============//
    public static boolean isRelease() {
        // Before init there is no config, so the library treats itself as a release build.
        if (sInitConfig == null) {
            KLog.e("sInitConfig is null");
            return true;
        }
        return sInitConfig.isRelease();
    }


    boolean isOnlyUseDefaultConfig() {
        return isRelease() ? false : isOnlyUseDefaultConfig;
    }

    //=============== getter public end ===============//

    public AbsAd newAdObject(JAdUnitConfig unitConfig) {
        // Returns null for a null unit config or before init; otherwise the InitConfig subclass
        // creates the ad.
        AbsAd absAd = null;
        if (unitConfig == null) {
            return absAd;
        }
        if (sInitConfig != null) {
            absAd = sInitConfig.newAdObject(unitConfig);
        }
        return absAd;
    }



    //=============== private methods ===============//
    private static void loadServerConfig() {
        KLog.d("begin to load config");
        // The interval check also records the time of an allowed load.
        if (shouldLoadServerConfig()) {
            Preferences.getInt(ADS_CONFIG_VERSION, 0);
        }
    }


    /**
     * An interval of -1 always allows a load; otherwise a load is allowed once more than the
     * interval has passed since the stored time, which starts at 0, so the first check passes.
     */
    private static boolean shouldLoadServerConfig() {
        if (sLoadServerConfigInterval == -1) {
            KLog.d("ads", "load server ad every time, you can not load ad config every time by getLoadServerConfigInterval() in InitConfig");
            return true;
        }

        long lastLoadServerAdConfigTime = Preferences.getLong(LAST_LOAD_SERVER_AD_CONFIG_TIME, 0);
        long now = System.currentTimeMillis();
        if (now - lastLoadServerAdConfigTime > sLoadServerConfigInterval) {
            // The time is stored when the load is allowed, so the next allowed load is counted
            // from this check.
            Preferences.setLong(LAST_LOAD_SERVER_AD_CONFIG_TIME, now);
            KLog.d("ads", "load server ad config :-)");
            return true;
        }
        // Remaining wait in seconds: with an interval of 3600000 ms and 600000 ms elapsed, this
        // logs 3000s.
        KLog.e("ads", "Load server ad config too frequently, not load this time. Will load ad config in " + ((sLoadServerConfigInterval - (now - lastLoadServerAdConfigTime)) / 1000) + "s");
        return false;
    }

    private static boolean notAutoSendLtvShowEvent(AbsAd ad) {
        // A null or empty list means no placement is excluded; null entries in the list are
        // skipped.
        if (NOT_AUTO_SEND_LTV_SHOW_EVENT == null || NOT_AUTO_SEND_LTV_SHOW_EVENT.length == 0) {
            return false;
        }
        for (String s : NOT_AUTO_SEND_LTV_SHOW_EVENT) {
            if (s != null && s.equals(ad.placementKey)) {
                KLog.d("ads", "not auto send show event to this position");
                return true;
            }
        }
        return false;
    }


    /**
     * Throws on a null config; otherwise reads each getter once, so later changes in what the
     * InitConfig returns are not seen unless init runs again.
     */
    private void initConfigFromInitConfig(InitConfig initConfig) {
        if (initConfig == null) {
            KLog.e("initConfig is null");
            throw new RuntimeException("you must init InitConfig with InitConfig");
        }
        sInitConfig = initConfig;
        sAnalyzeListener = sInitConfig.getAnalyzeListener();
        sCrashReportListener = sInitConfig.getCrashReportListener();
        sLtvListener = sInitConfig.getLtvListener();

        SUPPORTED_POSITIONS = sInitConfig.getAdSupposePosition();
        WHITE_LIST = sInitConfig.getWhiteListWithoutShowInterval();

        TEST_NO_ADS_BUT_SHOW_THESE_POSITION = sInitConfig.getTestNoAdsButShowThesePosition();
        POSITION_SPLASH_AD = sInitConfig.getPositionSplashAd();
        NOT_AUTO_SEND_LTV_SHOW_EVENT = sInitConfig.getNotAutoSendLtvShowEvent();

        isOnlyUseDefaultConfig = sInitConfig.isOnlyUseDefaultConfig();

        sTestDevice = sInitConfig.getTestDevice();
        sFbTestDevice = sInitConfig.getFbTestDevice();

        sLoadServerConfigInterval = sInitConfig.getLoadServerConfigInterval();

        // Logging is enabled only for non-release builds.
        KLog.init(!isRelease());
        KLog.d("ads", "init initConfig success");
    }

}
