package com.belretra.ietp.event;

import com.belretra.ietp.IetpClientInfo;
import com.belretra.ietp.Utils;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A request that IetpRequester sends over a connection of its own.
 */
public abstract class IetpEvent {

    private static final short PROTOCOL_VERSION = 1;
    private static final int HEADER_SIZE = 8;
    private static final int DATA_HEADER_SIZE = 7;

    /**
     * Writes this request to out; false when it could not be written.
     */
    public abstract boolean sendRequestEvent(OutputStream out, IetpClientInfo clientInfo);

    /**
     * Writes a request of a client without id: the headers, then the input twice, first plain and
     * then masked with the key, each after its 2-byte length.
     */
    protected static boolean sendKeyedRequest(OutputStream out, byte type, byte[] input, byte[] key) {
        if (input == null || input.length == 0 || key == null || key.length == 0) {
            return false;
        }
        int length = input.length;
        byte[] buffer = new byte[HEADER_SIZE + DATA_HEADER_SIZE + 2 + length + 2 + length];
        Utils.setRequestHeader(-1, PROTOCOL_VERSION, buffer, 0, buffer.length - HEADER_SIZE);
        Utils.setDataHeader(-1, 0, buffer, HEADER_SIZE, type);
        int offset = HEADER_SIZE + DATA_HEADER_SIZE;
        for (int copy = 0; copy < 2; copy++) {
            buffer[offset] = (byte) ((length >> 8) & 0xff);
            buffer[offset + 1] = (byte) (length & 0xff);
            System.arraycopy(input, 0, buffer, offset + 2, length);
            if (copy == 1) {
                Utils.encryptData(buffer, key, offset + 2, length);
            }
            offset += 2 + length;
        }
        try {
            out.write(buffer);
            out.flush();
        } catch (IOException e) {
            return false;
        }
        return true;
    }
}
