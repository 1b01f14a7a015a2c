package com.talvenor.locker.function.share.core;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the developer info (app key and the like) of each platform, for its share handler.
 */
public class SharePlatformConfig {

    private static final Map<SocializeMedia, Map<String, String>> sPlatformDevInfo = new HashMap<>();

    public static synchronized void addPlatformDevInfo(SocializeMedia media, String key, String value) {
        Map<String, String> info = sPlatformDevInfo.get(media);
        if (info == null) {
            info = new HashMap<>();
            sPlatformDevInfo.put(media, info);
        }
        info.put(key, value);
    }

    /** The info added for the platform, or null when none was. */
    public static synchronized Map<String, String> getPlatformDevInfo(SocializeMedia media) {
        return sPlatformDevInfo.get(media);
    }
}
