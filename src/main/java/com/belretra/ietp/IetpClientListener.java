package com.belretra.ietp;

/**
 * Receives what the server sends to an IetpClient, on the client's dispatcher thread.
 */
public interface IetpClientListener {
    /**
     * A status or error code, e.g. IetpClient.ERROR_SOCKET, or MOUSE_STATUS_CONNECT when the
     * connection ended.
     */
    void onReceivedError(byte errorCode);

    /**
     * The answer to sendData; key is the callback object given with that data.
     */
    void onReceivedData(Object key, byte[] data);
}
