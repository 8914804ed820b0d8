package com.belretra.ietp.request;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * A connection to the IETP server that IetpRequester opens for one request and closes after it.
 * The streams are null when the connection could not be made.
 */
public interface IetpConnection {
    void connect();

    OutputStream getOutputStream();

    InputStream getInputStream();

    void disconnect();
}
