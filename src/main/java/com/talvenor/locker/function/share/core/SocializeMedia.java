package com.talvenor.locker.function.share.core;

/**
 * The platforms a share can go to.
 */
public enum SocializeMedia {
    SINA
}
