package com.belretra.ietp;

/**
 * The id the server gave this client at registration and the key its payloads are masked with.
 */
public class IetpClientInfo {
    private final int clientId;
    private final byte[] key;

    public IetpClientInfo(int clientId, byte[] key) {
        this.clientId = clientId;
        this.key = key;
    }

    public int getClientId() {
        return clientId;
    }

    public byte[] getKey() {
        return key;
    }

    /**
     * 0 for no key, in which case payloads go unmasked.
     */
    public int getKeyLength() {
        return key == null ? 0 : key.length;
    }
}
