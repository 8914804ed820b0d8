package com.belretra.ietp.exception;

/**
 * No response arrived within the response timeout.
 */
public class IetpTimeoutException extends Exception {
    public IetpTimeoutException(String message) {
        super(message);
    }
}
