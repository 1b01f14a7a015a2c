package com.talvenor.locker.function.share.core.error;

/**
 * A share error: a message and a numeric code.
 */
public class ShareException extends Exception {

    private int mCode;

    public ShareException(String message) {
        super(message);
    }

    public int getCode() {
        return mCode;
    }

    public void setCode(int code) {
        mCode = code;
    }
}
