package com.belretra.ietp.result;

/**
 * Outcome of an unregistration, with the protocol version the server speaks.
 */
public class IetpUnregisterResult extends IetpResult {
    private final int version;

    public IetpUnregisterResult(boolean success, byte errorCode, int version) {
        super(success, errorCode);
        this.version = version;
    }

    public int getVersion() {
        return version;
    }
}
