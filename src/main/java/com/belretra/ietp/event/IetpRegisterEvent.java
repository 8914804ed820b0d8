package com.belretra.ietp.event;

import com.belretra.ietp.IetpClientInfo;

import java.io.OutputStream;

/**
 * Registers a client: the input is what the server registers, the key the one its answer is
 * masked with.
 */
public class IetpRegisterEvent extends IetpEvent {
    private static final byte REGISTER_TYPE = 5;

    private final byte[] input;
    public final byte[] key;

    public IetpRegisterEvent(byte[] input, byte[] key) {
        this.input = input;
        this.key = key;
    }

    @Override
    public boolean sendRequestEvent(OutputStream out, IetpClientInfo clientInfo) {
        return sendKeyedRequest(out, REGISTER_TYPE, input, key);
    }
}
