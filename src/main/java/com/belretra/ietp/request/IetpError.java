package com.belretra.ietp.request;

/**
 * Error code of a failed request; 0 when the server named none, 1 when the connection failed or
 * the answer could not be read.
 */
public class IetpError {
    private byte errorCode;

    public IetpError() {
    }

    public IetpError(byte errorCode) {
        this.errorCode = errorCode;
    }

    public byte getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(byte errorCode) {
        this.errorCode = errorCode;
    }
}
