/*
 * Share exception for an invalid parameter, tagged with the fixed code -235.
 */
package com.talvenor.locker.function.share.core.error;

public class InvalidParamException extends ShareException {
    public InvalidParamException(String message) {
        super(message);
        setCode(-235);
    }
}
