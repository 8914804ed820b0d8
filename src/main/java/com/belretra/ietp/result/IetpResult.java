package com.belretra.ietp.result;

/**
 * Outcome of a request the server answers: success, or the error code it gave.
 */
public class IetpResult {
    private final boolean success;
    private final byte errorCode;

    public IetpResult(boolean success, byte errorCode) {
        this.success = success;
        this.errorCode = errorCode;
    }

    public boolean isSuccess() {
        return success;
    }

    public byte getErrorCode() {
        return errorCode;
    }
}
