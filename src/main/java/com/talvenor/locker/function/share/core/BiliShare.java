/*
 * Holds one BiliShareAttach, created in the static initializer, and hands out its share
 * configuration through a static getter.
 */
package com.talvenor.locker.function.share.core;

/**
 * share topic utilities class
 *
 */
public class BiliShare {

    private static final BiliShareAttach sShareAttach;

    static {
        sShareAttach = new BiliShareAttach();
    }

    public static BiliShareConfiguration getShareConfiguration() {
        return sShareAttach.getShareConfiguration();
    }
}
