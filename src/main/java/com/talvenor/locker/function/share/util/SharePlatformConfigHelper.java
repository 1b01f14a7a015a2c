/*
 * Holds one static helper that registers the given app key as the "appKey" developer entry for
 * SocializeMedia.SINA in SharePlatformConfig.
 */
package com.talvenor.locker.function.share.util;

import com.talvenor.locker.function.share.core.SharePlatformConfig;
import com.talvenor.locker.function.share.core.SocializeMedia;

/**
 * SharePlatformConfigHelper: 社交平台配置帮助类
 */
public class SharePlatformConfigHelper {

    public static void configSina(String appKey) {
        // 新浪微博参数
        SharePlatformConfig.addPlatformDevInfo(SocializeMedia.SINA, "appKey", appKey);
    }

}
