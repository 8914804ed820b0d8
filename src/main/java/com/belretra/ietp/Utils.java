package com.belretra.ietp;

/**
 * Byte helpers of the IETP protocol: big-endian numbers, packet headers and the key masking of
 * payloads. All numbers are written big-endian.
 */
public class Utils {

    /**
     * Unsigned value of length bytes from offset, e.g. {0x01, 0x02} gives 258.
     */
    public static int convertToInt(byte[] buffer, int offset, int length) {
        int value = 0;
        for (int i = 0; i < length; i++) {
            value = (value << 8) | (buffer[offset + i] & 0xff);
        }
        return value;
    }

    /**
     * Masks length bytes from start with the key, repeated over the bytes. A null or empty key
     * leaves the bytes as they are.
     */
    public static void encryptData(byte[] buffer, byte[] key, int start, int length) {
        if (key == null || key.length == 0) {
            return;
        }
        for (int i = 0; i < length; i++) {
            buffer[start + i] ^= key[i % key.length];
        }
    }

    /**
     * Undoes encryptData with the same key over the same bytes.
     */
    public static void decryptData(byte[] buffer, byte[] key, int start, int length) {
        encryptData(buffer, key, start, length);
    }

    /**
     * Writes the 8-byte request header at offset: protocol version (2 bytes), client id (4 bytes)
     * and the length of what follows the header (2 bytes). Client id -1 is sent before
     * registration.
     */
    public static void setRequestHeader(int clientId, short version, byte[] buffer, int offset, int payloadLength) {
        writeNumber(version, buffer, offset, 2);
        writeNumber(clientId, buffer, offset + 2, 4);
        writeNumber(payloadLength, buffer, offset + 6, 2);
    }

    /**
     * Writes the 7-byte data header at offset: packet type (1 byte), client id (4 bytes) and the
     * packet counter (2 bytes). Returns the counter for the next packet, which wraps after 0xffff.
     */
    public static int setDataHeader(int clientId, int headerState, byte[] buffer, int offset, byte type) {
        buffer[offset] = type;
        writeNumber(clientId, buffer, offset + 1, 4);
        writeNumber(headerState, buffer, offset + 5, 2);
        return (headerState + 1) & 0xffff;
    }

    private static void writeNumber(int value, byte[] buffer, int offset, int length) {
        for (int i = length - 1; i >= 0; i--) {
            buffer[offset + i] = (byte) (value & 0xff);
            value >>= 8;
        }
    }
}
