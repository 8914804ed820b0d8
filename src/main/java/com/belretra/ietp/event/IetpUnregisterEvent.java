package com.belretra.ietp.event;

import com.belretra.ietp.IetpClientInfo;

import java.io.OutputStream;

/**
 * Unregisters a client: the input is what the server removes, the key the one its answer is
 * masked with.
 */
public class IetpUnregisterEvent extends IetpEvent {
    private static final byte UNREGISTER_TYPE = 6;

    private final byte[] input;
    public final byte[] key;

    public IetpUnregisterEvent(byte[] input, byte[] key) {
        this.input = input;
        this.key = key;
    }

    @Override
    public boolean sendRequestEvent(OutputStream out, IetpClientInfo clientInfo) {
        return sendKeyedRequest(out, UNREGISTER_TYPE, input, key);
    }
}
