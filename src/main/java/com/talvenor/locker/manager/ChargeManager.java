/*
 * Lazily created singleton that reports charging state and battery level through PowerUtil, using
 * the application instance captured at construction.
 */
package com.talvenor.locker.manager;

import android.content.Context;

import com.talvenor.locker.activity.HWApplication;
import com.talvenor.locker.utils.PowerUtil;

public class ChargeManager {

    private Context mContext;

    private ChargeManager() {
        mContext = HWApplication.getInstance();
    }

    public static ChargeManager getInstance() {
        return SingletonHelper.INSTANCE;
    }

    /**
     * Holder idiom: the instance is built on the first getInstance call, and JVM class
     * initialization guarantees it is built only once.
     */
    private static class SingletonHelper {
        private static final ChargeManager INSTANCE = new ChargeManager();
    }


    public boolean isCharging() {
        return PowerUtil.isCharging(mContext);
    }

    public int getBatteryLevel() {
        return PowerUtil.getLevel(mContext);
    }

    public static boolean isChargeScreenEnabled() {
        return true;
    }



}
