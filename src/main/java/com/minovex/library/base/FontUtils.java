/*
 * Caches one medium-weight sans-serif Typeface, created on first request and reused after that.
 */
package com.minovex.library.base;

import android.graphics.Typeface;

public class FontUtils {
    private static Typeface sRobotoMedium;

    public static Typeface getRobotoMedium() {
        if (sRobotoMedium == null) {
            sRobotoMedium = Typeface.create("sans-serif-medium", Typeface.NORMAL);
        }
        return sRobotoMedium;
    }
}
