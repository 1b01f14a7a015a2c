/*
 * Share exception for an unsupported operation, tagged with the fixed code -241.
 */
package com.talvenor.locker.function.share.core.error;

public class UnSupportedException extends ShareException {
    public UnSupportedException(String message) {
        super(message);
        setCode(-241);
    }
}
