// Plain stand-in for the Facebook SDK core: no network; it logs what it is given.
package com.facebook;

import android.content.Context;
import android.util.Log;

public class FacebookSdk {
    private static String sApplicationId;

    public static void setApplicationId(String applicationId) {
        sApplicationId = applicationId;
    }

    public static void sdkInitialize(Context context) {
        Log.i("FacebookSdk", "sdkInitialize " + sApplicationId);
    }
}
