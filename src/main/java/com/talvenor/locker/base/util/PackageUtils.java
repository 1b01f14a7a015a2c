package com.talvenor.locker.base.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtils {

    /**
     * Version name of an installed package, "" when it is not installed or has none.
     */
    public static String getPkgVer(Context context, String packageName) {
        try {
            String name = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
