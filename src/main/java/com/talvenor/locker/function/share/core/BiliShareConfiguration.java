package com.talvenor.locker.function.share.core;

import android.content.Context;

import java.io.File;

/**
 * Global share settings: where images fetched for a share are kept.
 */
public class BiliShareConfiguration {

    public String getImageCachePath(Context context) {
        return new File(context.getCacheDir(), "share_image").getAbsolutePath();
    }
}
