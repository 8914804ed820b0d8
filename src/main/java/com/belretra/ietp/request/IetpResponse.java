package com.belretra.ietp.request;

/**
 * Receives the answer to a request: the data, or null and the error.
 */
public interface IetpResponse {
    void response(byte[] data, IetpError error);
}
