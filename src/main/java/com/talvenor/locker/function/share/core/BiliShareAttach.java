package com.talvenor.locker.function.share.core;

/**
 * Holds the share configuration that BiliShare hands out.
 */
public class BiliShareAttach {

    private final BiliShareConfiguration mShareConfiguration = new BiliShareConfiguration();

    public BiliShareConfiguration getShareConfiguration() {
        return mShareConfiguration;
    }
}
