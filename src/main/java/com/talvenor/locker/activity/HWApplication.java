/*
 * Sets up process-wide services when the app starts and measures how long its activities stay in
 * the foreground. onCreate runs its steps in a fixed order: task pool, notification and core
 * services with the database, SDK and analytics setup, ad setup, lifecycle callbacks, then
 * MobclickAgent reporting. Static fields expose the instance and a context to code that has no
 * Context of its own. The DaoSession opened at startup is shared through getDaoSession. The
 * lifecycle callbacks add up resumed time; when the last started activity stops, they clear the
 * image cache, pass the total to LockerManager and then zero it.
 */
package com.talvenor.locker.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.multidex.MultiDexApplication;

import com.google.android.gms.ads.MobileAds;
import com.talvenor.locker.ads.AppInitConfig;
import com.talvenor.locker.analyze.Analyze;
import com.talvenor.locker.base.bean.ExecuteTaskManager;
import com.talvenor.locker.base.memory.ImageManager;
import com.talvenor.locker.base.service.CoreService;
import com.talvenor.locker.base.service.NotificationService;
import com.talvenor.locker.base.util.ReportUtils;
import com.talvenor.locker.base.util.SystemUtils;
import com.talvenor.locker.bean.dao.DaoMaster;
import com.talvenor.locker.bean.dao.DaoSession;
import com.talvenor.locker.manager.LockerManager;
import com.minovex.library.ads.AdsManager;
import com.minovex.library.base.BaseManager;
import com.minovex.library.base.DevicesUtil;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;

public class HWApplication extends MultiDexApplication {
    private static HWApplication theApp = null;
    private static Context mAppContext = null;
    private static Application mAppInfo = null;
    private Handler mHandler = null;
    /**
     * Counts activities started but not yet stopped across the whole app; dropping to zero or
     * below is treated as going to the background.
     */
    private int activityCount = 0;
    /**
     * Milliseconds spent resumed since the last background transition; zeroed after each hand-off
     * to LockerManager.
     */
    private long totalTime = 0;
    /**
     * Wall-clock millis of the latest resume, set back to 0 on each pause.
     */
    private long startTime = 0;
    private DaoSession daoSession;
    private DaoMaster.DevOpenHelper helper;
    private DaoMaster daoMaster;
    private SQLiteDatabase db;


    public HWApplication() {
        super();
        // Assigned here so getInstance is usable before onCreate runs.
        theApp = this;
    }

    public static Context getAppContext() {
        return mAppContext;
    }

    public void setAppBaseContext(Context cxt) {
        mAppContext = cxt;
    }

    public static HWApplication getInstance() {
        return theApp;
    }

    /**
     * Replaces the base context stored by attachBaseContext with the application context, so
     * static callers see that one from onCreate on.
     */
    public void setApplicationInfo(Application info) {
        mAppInfo = info;
        mAppContext = mAppInfo.getApplicationContext();
    }

    @Override
    protected void attachBaseContext(
            Context base
    ) {
        super.attachBaseContext(base);
        // Stores the base context early so getAppContext is non-null before onCreate.
        setAppBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setApplicationInfo(this);
        theApp = this;
        initForThread();
        initForService();
        BaseManager.init(this);
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        initAnalyze();
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        AdsManager.getInstance().init(this, new AppInitConfig());
        // Needs mAppInfo, which setApplicationInfo filled in at the top of onCreate.
        rergistActivityCallback();
        initForUmeng();
    }

    private void initForUmeng() {
        // The Android ID becomes the MobclickAgent profile account, so sessions are keyed per
        // device.
        String aid = SystemUtils.getAndroidID(mAppContext);
        MobclickAgent.onProfileSignIn("android_id", aid);
        MobclickAgent.setScenarioType(mAppContext,  MobclickAgent.EScenarioType.E_UM_GAME);
        MobclickAgent.enableEncrypt(true);
        MobclickAgent.setCatchUncaughtExceptions(true);
        MobclickAgent.onEvent(mAppContext, "process_start_one", ReportUtils.getBaseReportMap());
    }

    private void initForService() {
        NotificationService.startService(mAppContext);
        CoreService.start_ACTION_ACT_BG(mAppContext);
        initForDatabase();
    }

    private void initForThread() {
        ExecuteTaskManager.getInstance().init(5);
    }

    private void initForDatabase() {
        // Runs on the main thread during onCreate; any failure is printed and swallowed, leaving
        // daoSession null.
        try {
            helper = new DaoMaster.DevOpenHelper(mAppContext, "meixiu.db", null);
            db = helper.getWritableDatabase();
            daoMaster = new DaoMaster(db);
            daoSession = daoMaster.newSession();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null if opening the database failed in initForDatabase.
     */
    public DaoSession getDaoSession() {
        return daoSession;
    }

    private void rergistActivityCallback() {
        mAppInfo.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                activityCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                startTime = System.currentTimeMillis();
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Adds the span since the matching resume: resumed at 10,000 ms and paused at
                // 25,000 ms adds 15,000 ms.
                totalTime += System.currentTimeMillis() - startTime;
                startTime = 0;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                activityCount--;
                // Saving happens only on the stop that brings the count to zero, so each value
                // sent to LockerManager covers one foreground stretch.
                if(activityCount <= 0) {
                    onAppEnterBackground();
                    LockerManager.getInstance().saveStudyTotalTime(totalTime);
                    totalTime = 0;
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    public long getTotalTime() {
        // Floors the reported time at one minute: 45,000 ms returns 60,000, while 90,000 returns
        // 90,000.
        return totalTime >= 60 * 1000 ? totalTime : 60 * 1000;
    }

    private void onAppEnterBackground() {
        ImageManager.getInstance().clearCache();
    }

    private void initAnalyze() {
        Analyze.Builder builder = new Analyze.Builder();
        builder.setGAId4UI("00");
        builder.setGaId4Service("00");
        builder.setFacebookId("00");
        builder.enableFirebase();
        builder.enableAppsFlyer(DevicesUtil.getDeviceId(getApplicationContext()));
        builder.build(this);
    }

    public Handler getHandler(

    ) {
        // Lazily builds one Handler bound to the main looper on the first call and reuses it
        // afterwards.
        if (mHandler == null) {
            synchronized (HWApplication.class) {
                Looper looper = mAppContext.getMainLooper();
                mHandler = new Handler(looper);
            }
        }
        return mHandler;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Elapsed millis since the latest resume; while paused, startTime is 0, so this then returns
     * the current epoch time itself.
     */
    public long getHasStartTime() {
        return System.currentTimeMillis() - startTime;
    }
}
