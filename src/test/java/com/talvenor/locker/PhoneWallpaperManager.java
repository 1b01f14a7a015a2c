package com.talvenor.locker;

import android.app.WallpaperManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The phone's wallpaper service, in place of Robolectric's own shadow of WallpaperManager: that one
 * names android.app.wallpaper.WallpaperDescription, an SDK 36 class, so on SDK 35 every use of the
 * service fails with NoClassDefFoundError. Registered for every test and the start in
 * robolectric.properties. The phone's wallpaper is the system's default one.
 */
@Implements(WallpaperManager.class)
public class PhoneWallpaperManager {

    @Implementation
    protected Drawable getFastDrawable() {
        return Resources.getSystem().getDrawable(com.android.internal.R.drawable.default_wallpaper, null);
    }
}
