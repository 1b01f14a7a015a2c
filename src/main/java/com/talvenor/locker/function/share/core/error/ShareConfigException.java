/*
 * Share exception for a configuration problem, tagged with the fixed code -233.
 */
package com.talvenor.locker.function.share.core.error;

public class ShareConfigException extends ShareException {
    public ShareConfigException(String message) {
        super(message);
        setCode(-233);
    }
}
