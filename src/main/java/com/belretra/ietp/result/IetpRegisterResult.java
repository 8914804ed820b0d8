package com.belretra.ietp.result;

/**
 * Outcome of a registration, with the protocol version the server speaks.
 */
public class IetpRegisterResult extends IetpResult {
    private final int version;

    public IetpRegisterResult(boolean success, byte errorCode, int version) {
        super(success, errorCode);
        this.version = version;
    }

    public int getVersion() {
        return version;
    }
}
