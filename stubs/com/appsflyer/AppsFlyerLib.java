// Plain stand-in for the AppsFlyer SDK: no network; it logs what it is given.
package com.appsflyer;

import android.app.Application;
import android.util.Log;

public class AppsFlyerLib {
    private static final AppsFlyerLib sInstance = new AppsFlyerLib();
    private String mAndroidId;

    public static AppsFlyerLib getInstance() {
        return sInstance;
    }

    public void setAndroidIdData(String androidId) {
        mAndroidId = androidId;
    }

    public void startTracking(Application application, String devKey) {
        Log.i("AppsFlyerLib", "startTracking " + devKey + " android id " + mAndroidId);
    }

    public void setDebugLog(boolean debug) {
        Log.i("AppsFlyerLib", "setDebugLog " + debug);
    }
}
