/*
 * Sends framed input events, text, data and register/unregister requests to an output stream, and
 * runs a receiver thread that reads length-prefixed frames from the matching input stream. Replies
 * to register, unregister and mouse-status requests go through a shared ResponseBox: the calling
 * thread blocks on it until the receiver stores the reply and notifies it. Data replies and error
 * events go to the listener through an EventDispatcher thread, and data is matched to the callback
 * key that sendData stored under its sequence number. attachStream must have run before any
 * blocking request, and the constructor does this; replacing the stream tears down the old
 * receiver and creates a new pending map and response box. The client info supplies the client id
 * for headers and the key for encrypting and decrypting payloads.
 */
package com.belretra.ietp;

import com.belretra.ietp.exception.IetpTimeoutException;
import com.belretra.ietp.result.IetpRegisterResult;
import com.belretra.ietp.result.IetpResult;
import com.belretra.ietp.result.IetpUnregisterResult;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * IETP Client.
 * <ul>
 * <li>Sends key event</li>
 * <li>Sends mouse event</li>
 * <li>Register and unregister client information</li>
 * <li>Send data</li>
 * <li>Send text</li>
 * </ul>
 *
 */
public class IetpClient
{
    /**
     * Runs listener callbacks on their own thread in FIFO order, so a slow listener does not stall
     * the receiver loop that enqueues them; each ReceiverThread creates and starts one.
     */
    private class EventDispatcher extends Thread
    {
        /**
         * The list is also the monitor: enqueue, shutdown and the run loop all synchronize, wait
         * and notify on it.
         */
        private final ArrayList queue = new ArrayList();
        private boolean running = true;

        /**
         * Clears the flag and drops every queued event under the lock, then wakes the run loop, so
         * events still queued at shutdown are never delivered.
         */
        public void shutdown()
        {
            synchronized (queue) {
                running = false;
                queue.clear();
                queue.notifyAll();
            }
        }

        public void enqueue(ListenerEvent event)
        {
            if (event == null) return;
            synchronized (queue) {
                // After shutdown, new events are discarded without error.
                if (running) {
                    queue.add(event);
                    queue.notifyAll();
                }
            }
        }

        @Override
        public void run()
        {
            while (running) {
                ListenerEvent event = null;
                synchronized (queue) {
                    try {
                        // It waits only when the queue is empty, and the second isEmpty check is
                        // needed because a wake from shutdown leaves the queue empty.
                        if (queue.isEmpty()) {
                            queue.wait();
                        }
                        if (!queue.isEmpty()) {
                            // Taking from index 0 delivers events in the order they were enqueued.
                            event = (ListenerEvent) queue.remove(0);
                        }
                    } catch (Exception ex) {
                        // An interrupt during wait lands here; the loop goes on with a null event
                        // and ends once shutdown has cleared running.
                        ex.printStackTrace();
                    }
                }
                if (event != null) {
                    // The callback runs outside the queue lock, so producers can keep enqueuing
                    // while a listener is busy.
                    event.dispatch();
                }
                if (isInterrupted()) running = false;
            }
        }
    }

    /**
     * One pending callback, either an error code or a data payload with its callback key; the
     * constructor used to build it sets the kind.
     */
    private class ListenerEvent
    {
        private static final int TYPE_ERROR = 0;
        private static final int TYPE_DATA = 1;

        private IetpClientListener listener = null;
        private byte errorCode;
        private int kind;

        private Object payloadKey;
        private byte[] payload;

        protected ListenerEvent(IetpClientListener listener, byte errorCode)
        {
            this.listener = listener;
            this.errorCode = errorCode;
            this.kind = TYPE_ERROR;
        }

        protected ListenerEvent(IetpClientListener listener, Object payloadKey, byte[] payload)
        {
            this.listener = listener;
            this.payloadKey = payloadKey;
            this.payload = payload;
            this.kind = TYPE_DATA;
        }

        public void dispatch()
        {
            // With a null listener, dispatch does nothing.
            if (listener != null) {
                switch (kind) {
                    case TYPE_ERROR:
                        this.listener.onReceivedError(errorCode);
                        break;
                    case TYPE_DATA:
                        this.listener.onReceivedData(payloadKey, payload);
                        break;
                }
            }
        }
    }

    /**
     * Holds the input and output streams of one connection; closeStream nulls its fields once they
     * are closed.
     */
    protected final class StreamPair
    {
        private InputStream input;
        private OutputStream output;

        StreamPair(InputStream input, OutputStream output)
        {
            this.input = input;
            this.output = output;
        }

        InputStream getInput()
        {
            return input;
        }

        OutputStream getOutput()
        {
            return output;
        }

        /**
         * Delegates to the outer closeStream, which acts on the client's current streamPair field
         * rather than on this object, so it closes this pair only while it is still attached.
         */
        void close()
        {
            closeStream();
        }
    }

    /**
     * Reads frames from the attached input until a read fails or terminate is called, decrypts
     * them, and routes each one by its type byte to the response box or to the dispatcher.
     */
    private class ReceiverThread extends Thread
    {
        private final StreamPair streamPair;
        private IetpClientInfo clientInfo;
        /**
         * Shared with sendData: the key is the sequence number as a decimal string, and the value
         * is the caller's callback object.
         */
        private HashMap pending;
        /**
         * Shared with the blocking request methods, which wait on it for register, unregister and
         * mouse-status replies.
         */
        private ResponseBox responseBox;
        private IetpClientListener listener;
        private InputStream input;
        private EventDispatcher dispatcher;

        private boolean running;

        public ReceiverThread(StreamPair streamPair, IetpClientInfo clientInfo, HashMap pending, ResponseBox responseBox, IetpClientListener listener)
        {
            this.streamPair = streamPair;
            this.clientInfo = clientInfo;
            this.pending = pending;
            this.responseBox = responseBox;
            this.listener = listener;

            if (streamPair != null) input = streamPair.getInput();
            this.dispatcher = new EventDispatcher();
            // The receiver owns this dispatcher, and terminate shuts it down.
            dispatcher.start();

            running = true;
        }

        private void dispatchStatus(byte status)
        {
            // Status 1 wakes any thread blocked in request or sendMouseStatusEvent. That value is
            // also STATUS_CONNECT and ERROR_SOCKET. No response was stored, so that caller gets
            // null instead of waiting for its timeout.
            if (status == IetpClient.MOUSE_STATUS_CONNECT) {
                synchronized (responseBox) {
                    responseBox.notifyAll();
                }
            }
            synchronized (this) {
                // Once terminate has cleared the listener and the dispatcher, statuses are no
                // longer reported.
                if (listener != null && dispatcher != null) {
                    ListenerEvent event = new ListenerEvent(listener, status);
                    dispatcher.enqueue(event);
                }
            }
        }

        private void dispatchData(short sequenceNumber, byte[] buffer)
        {
            synchronized (this) {
                if (listener != null && dispatcher != null) {
                    Object key;
                    synchronized (pending) {
                        // Removing the entry hands out each sequence number's callback key only
                        // once; an unknown number yields a null key, but the data is still
                        // delivered.
                        key = pending.remove(String.valueOf(sequenceNumber));
                    }
                    ListenerEvent event = new ListenerEvent(listener, key, buffer);
                    dispatcher.enqueue(event);
                }
            }
        }

        /**
         * Loops until the buffer is full. A read returning 0 or -1, or an IOException, stops it
         * with false and leaves the buffer partly filled. For example, a 2-byte header arriving as
         * 1 byte and then 1 byte still succeeds.
         */
        private boolean readFully(byte[] buffer)
        {
            boolean ok = true;
            int length = -1;
            try {
                for (int offset = 0; ok && offset < buffer.length; offset += length) {
                    length = input.read(buffer, offset, buffer.length - offset);
                    ok = (length > 0);
                }
            } catch (IOException ex) {
                ok = false;
            }
            return ok;
        }

        /**
         * Only the first call has an effect, because of the running flag. It clears the listener
         * so nothing more is queued, stops the dispatcher, and wakes callers blocked on
         * responseBox so they return null. It then interrupts this thread. run also calls it on
         * exit.
         */
        public synchronized void terminate()
        {
            if (!running) return;

            running = false;
            listener = null;
            if (dispatcher != null) {
                dispatcher.shutdown();
                dispatcher.interrupt();
                dispatcher = null;
            }
            synchronized (responseBox)
            {
                responseBox.notifyAll();
            }
            interrupt();
        }

        /**
         * Changes the key used to decrypt incoming frames; the receiver made in the constructor
         * starts with no client info until IetpClient.setClientInfo passes it here.
         */
        public void setClientInfo2(IetpClientInfo clientInfo) {
            this.clientInfo = clientInfo;
        }

        public synchronized void setListener(IetpClientListener listener) {
            // After terminate the listener stays null, so a late setter cannot revive event
            // delivery.
            if (running) this.listener = listener;
        }

        @Override
        public void run()
        {
            // Each frame is a 2-byte length followed by that many payload bytes, and the first
            // payload byte is the message type.
            while (running) {
                byte[] headerBuffer = new byte[SHORT_BYTES];
                boolean receivedLength = readFully(headerBuffer);
                if (!receivedLength) {
                    // A failed read ends the loop: status 1 wakes blocked requests and reports
                    // error code 1, the value of ERROR_SOCKET, to the listener.
                    dispatchStatus(STATUS_CONNECT);
                    running = false;
                    break;
                }
                int length = Utils.convertToInt(headerBuffer, 0, SHORT_BYTES);
                // A frame with a non-positive length has no payload and is skipped without reading
                // further.
                if (length <= 0) {
                    continue;
                }
                byte[] payloadBuffer = new byte[length];
                boolean receivedPayload = readFully(payloadBuffer);
                if (!receivedPayload) {
                    dispatchStatus(STATUS_CONNECT);
                    running = false;
                    break;
                }
                // Do not decrypt below types payload.
                // 0x3f: Event Prefix
                //     0x01
                //     0x02
                // 0x05: Register
                // 0x06: Unregister
                final boolean decrypt;
                // Event frames carrying a socket or client-id error, and register/unregister
                // replies, stay plain; everything else is decrypted from byte 1, so the type byte
                // is always readable. For example, payload 0x3f,0x01 is left plain, while a
                // version-error event is decrypted before its code byte is read.
                if (payloadBuffer[0] == EVENT_PREFIX) {
                    decrypt = payloadBuffer.length > 1 && !(payloadBuffer[1] == ERROR_SOCKET || payloadBuffer[1] == ERROR_CLIENT_ID);
                }
                else {
                    decrypt = !(payloadBuffer[0] == REGISTER_TYPE || payloadBuffer[0] == UNREGISTER_TYPE);
                }

                // Without client info, the receiver handles frames as they arrived.
                if (decrypt && (clientInfo != null)) {
                    Utils.decryptData(payloadBuffer, clientInfo.getKey(), 1, payloadBuffer.length - 1);
                }

                switch (payloadBuffer[0]) {
                    case EVENT_PREFIX:
                        // Status/Error event handling
                        if (payloadBuffer.length < 2) {
                            break;
                        }
                        // Only these four codes reach the listener; other event codes are dropped.
                        switch (payloadBuffer[1]) {
                            case ERROR_SOCKET:
                            case ERROR_CLIENT_ID:
                            case ERROR_VERSION:
                            case ERROR_MOUSE_DEVICE:
                                dispatchStatus(payloadBuffer[1]);
                                break;
                            default:
                                break;
                        }
                        break;
                    case TEXT_TYPE:
                    case KEY_EVENT_TYPE:
                    case MOUSE_EVENT_TYPE:
                        // Ignored.
                        break;
                    case DATA_TYPE:
                        // A data frame is laid out as the type byte, a 2-byte sequence number, a
                        // 2-byte data length, then the data. The length must equal the frame
                        // length minus 5. For example, a 9-byte frame declaring 4 yields bytes 5
                        // to 8.
                        if (payloadBuffer.length < 5) {
                            break;
                        }
                        // The value is cast back to short so its string form matches the key
                        // sendData built from its short counter.
                        short sequenceNumber = (short) Utils.convertToInt(payloadBuffer, 1, 2);
                        int dataLength = Utils.convertToInt(payloadBuffer, 3, 2);

                        boolean sane = dataLength > 0 && dataLength == length - 5;
                        if (!sane) {
                            break;
                        }

                        byte[] buffer = new byte[dataLength];
                        System.arraycopy(payloadBuffer, 5, buffer, 0, dataLength);
                        dispatchData(sequenceNumber, buffer);
                        break;
                    case REGISTER_TYPE:
                    case UNREGISTER_TYPE: {
                            // The 6 reply bytes after the type are stored and the waiter woken
                            // under the box's lock. A shorter frame is dropped, which leaves the
                            // caller waiting for a timeout or a disconnect.
                            byte[] response = new byte[6];
                            if (payloadBuffer.length < 1 + response.length) {
                                break;
                            }
                            System.arraycopy(payloadBuffer, 1, response, 0, response.length);
                            synchronized (responseBox) {
                                responseBox.setResponse(response);
                                responseBox.notifyAll();
                            }
                        }
                        break;
                    case MOUSE_STATUS_TYPE: {
                            // A mouse-status reply carries 2 bytes after the type, and
                            // sendMouseStatusEvent checks that length.
                            byte[] response = new byte[2];
                            if (payloadBuffer.length < 1 + response.length) {
                                break;
                            }
                            System.arraycopy(payloadBuffer, 1, response, 0, response.length);
                            synchronized (responseBox) {
                                responseBox.setResponse(response);
                                responseBox.notifyAll();
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
            // The receiver tears down whether the loop ended by read failure or by terminate.
            terminate();
        }
    }

    /**
     * A one-slot mailbox that is also the monitor for request waits and receiver notifies; the
     * reply is written and read only while its lock is held.
     */
    private final class ResponseBox
    {
        private byte[] response;

        private void setResponse(byte[] response)
        {
            this.response = response;
        }

        private byte[] getResponse()
        {
            return response;
        }
    }

    /**
     * Status values for sendMouseStatusEvent; STATUS_CONNECT reuses 1, which the receiver also
     * reports when the connection drops.
     */
    public static final byte MOUSE_STATUS_DISCONNECT = 0;
    public static final byte MOUSE_STATUS_CONNECT = 1;

    public static final byte MOUSE_ACTION_CLICKED = 3;
    public static final byte MOUSE_ACTION_MOVED = 2;
    public static final byte MOUSE_ACTION_SCROLL_UP = 4;
    public static final byte MOUSE_ACTION_SCROLL_DOWN = 5;
    public static final byte MOUSE_ACTION_SCROLL_LEFT = 6;
    public static final byte MOUSE_ACTION_SCROLL_RIGHT = 7;

    public static final byte MOUSE_CODE_NO_BUTTON = 0;
    public static final byte MOUSE_CODE_LEFT_BUTTON = 1;
    public static final byte MOUSE_CODE_RIGHT_BUTTON = 2;
    public static final byte MOUSE_CODE_MIDDLE_BUTTON = 3;

    /**
     * Codes passed to onReceivedError. ERROR_OUT_OF_RESOURCE appears only as the IetpResult code
     * of a refused mouse connect.
     */
    public static final byte ERROR_VERSION = 3;
    public static final byte ERROR_CLIENT_ID = 2;
    public static final byte ERROR_SOCKET = 1;
    public static final byte ERROR_OUT_OF_RESOURCE = 127;
    public static final byte ERROR_MOUSE_DEVICE = 5;

    private static final short PROTOCOL_VERSION = 1;

    /**
     * The first reply byte holds the result code; the type values below mark the first byte of
     * each frame payload.
     */
    private static final byte RESULT_SUCCESS = 0;
    private static final byte RESULT_FAILURE = 1;
    private static final byte RESULT_CLIENT_ID_ERROR = 2;
    private static final byte KEY_EVENT_TYPE = 3;
    private static final byte MOUSE_EVENT_TYPE = 4;
    private static final byte REGISTER_TYPE = 5;
    private static final byte UNREGISTER_TYPE = 6;
    private static final byte MOUSE_STATUS_TYPE = 7;
    private static final byte TEXT_TYPE = 64;
    private static final byte DATA_TYPE = 65;
    private static final byte EVENT_PREFIX = 63;

    private static final byte LENGTH_FIELD_SIZE = 4;
    /**
     * Every outgoing frame starts with this request header, and a 7-byte data header follows it,
     * so message fields begin at offset 15.
     */
    private static final int HEADER_SIZE = 8;
    private static final int CLIENT_ID_LENGTH = 7;
    /**
     * The width of the incoming length prefix and of every 16-bit field written big-endian.
     */
    private static final int SHORT_BYTES = 2;

    private static final byte STATUS_DISCONNECT = MOUSE_STATUS_DISCONNECT;
    private static final byte STATUS_CONNECT = MOUSE_STATUS_CONNECT;

    private static final Log LOG = Log.createLog("IetpClient");

    /**
     * Each Utils.setDataHeader call takes this value and returns the next one, so header output
     * depends on the order of sends.
     */
    private int headerState = 0;
    private IetpClientInfo clientInfo;
    private OutputStream outputStream;
    /**
     * The last number used by sendData; see sendData for its range and wrap.
     */
    private short sequenceNumber = 0;
    private ReceiverThread receiver;
    /**
     * A new map comes with each attachStream, so callback keys from an earlier connection are
     * dropped.
     */
    private HashMap pendingCallbacks;
    private IetpClientListener listener;
    private ResponseBox responseBox;
    /**
     * In milliseconds; zero or a negative value makes blocking calls wait without limit.
     */
    private long responseTimeout = 0;
    private StreamPair streamPair;

    /**
     * Constructs an IETP client with stream pair and client information.
     *
     * @param inputStream input stream
     * @param outputStream output stream
     * @param clientInfo client information
     */
    public IetpClient(InputStream inputStream, OutputStream outputStream, IetpClientInfo clientInfo)
    {
        StreamPair streamPair = new StreamPair(inputStream, outputStream);
        attachStream(streamPair);
        // The client info is set after the receiver exists, and setClientInfo passes it on through
        // setClientInfo2.
        setClientInfo(clientInfo);
    }

    private void writeDataHeader(int clientId, byte[] buffer, int offset, byte type)
    {
        headerState = Utils.setDataHeader(clientId, headerState, buffer, offset, type);
    }

    private void writeRequestHeader(int clientId, byte[] buffer, int offset, int payloadLength) {
        // The request header carries PROTOCOL_VERSION and the number of bytes after the header.
        Utils.setRequestHeader(clientId, PROTOCOL_VERSION, buffer, offset, payloadLength);
    }

    private void writeDataHeaderFor(byte[] buffer, int offset, byte type) {
        // Throws NullPointerException if no client info is set.
        writeDataHeader(clientInfo.getClientId(), buffer, offset, type);
    }

    private void writeRequestHeaderFor(byte[] buffer, int offset, int payloadLength) {
        writeRequestHeader(clientInfo.getClientId(), buffer, offset, payloadLength);
    }

    private void encrypt(byte[] buffer, byte[] key, int start, int length) {
        if (buffer != null && key != null) {
            Utils.encryptData(buffer, key, start, length);
        }
    }

    /**
     * Encrypts in place from HEADER_SIZE on, so the request header stays plain and the caller's
     * buffer is changed. It returns false, rather than throwing, when no stream is attached or the
     * write or flush fails.
     */
    private boolean send(byte[] sendBuffer, boolean encrypt) {
        if (outputStream == null) {
            return false;
        }

        if (encrypt) {
            encryptIfKeyed(sendBuffer, HEADER_SIZE, sendBuffer.length - HEADER_SIZE);
        }

        try {
            outputStream.write(sendBuffer);
            outputStream.flush();
        }
        catch (IOException ex) {
            return false;
        }
        return true;
    }

    /**
     * Builds one frame holding both the plain input and a copy encrypted with the given key. Empty
     * or null arguments, or a missing response box, return null without sending.
     */
    private byte[] request(byte[] buffer, byte[] key, byte packetType) throws IetpTimeoutException
    {
        byte[] response = null;
        if (buffer == null || buffer.length == 0 || key == null || key.length == 0) return response;
        if (responseBox == null) {
            return response;
        }

        // The plain data and the encrypted data are both sent, each preceded by its length
        int dataLength = buffer.length;
        // For example, 4 bytes of input make 8+9+4+2+4 = 27 bytes: the length at 15-16, plain data
        // at 17-20, the length again at 21-22, and encrypted data at 23-26.
        int size = HEADER_SIZE + 9 + dataLength + SHORT_BYTES + dataLength;
        byte[] sendBuffer = new byte[size];

        // Both headers use client id -1 rather than the client info's id, so this path works even
        // when no client info is set.
        writeRequestHeader(-1, sendBuffer, 0, sendBuffer.length - HEADER_SIZE);
        writeDataHeader(-1, sendBuffer, HEADER_SIZE, packetType);
        int offset = HEADER_SIZE + 7;
        // Only the low 16 bits of the length are written.
        sendBuffer[offset] = (byte) ((0xff00 & dataLength) >> 8);
        sendBuffer[offset + 1] = (byte) (0xff & dataLength);
        System.arraycopy(buffer, 0, sendBuffer, offset + SHORT_BYTES, buffer.length);
        offset += (SHORT_BYTES + dataLength);
        sendBuffer[offset] = (byte) ((0xff00 & dataLength) >> 8);
        sendBuffer[offset + 1] = (byte) (0xff & dataLength);
        offset += SHORT_BYTES;

        // The encryption works on a clone, so the caller's array is left unchanged.
        byte[] encrypted = buffer.clone();
        encrypt(encrypted, key, 0, encrypted.length);

        System.arraycopy(encrypted, 0, sendBuffer, offset, encrypted.length);

        // The box is cleared and the frame sent while the lock is held. The receiver needs that
        // lock to store a reply, so it cannot notify before this thread waits, and a stale reply
        // cannot be returned.
        synchronized (responseBox) {
            responseBox.setResponse(null);
            // Passing false keeps the frame out of client-key encryption; only the copy made above
            // is encrypted.
            boolean sent = send(sendBuffer, false);
            if (sent) {
                try {
                    long timeout = responseTimeout;
                    if (timeout > 0) {
                    	// Check if time out in case that notification comes from other thread
                    	long st = System.nanoTime();
                        responseBox.wait(timeout);
                        // The elapsed time decides the timeout, not the wake itself. For example,
                        // with a 500 ms timeout it throws only after more than 500,000,000 ns; an
                        // earlier wake by a disconnect returns null.
                        if (System.nanoTime() - st > 1000000L * timeout) throw new IetpTimeoutException("Response time out (" + timeout + ")");
                    }
                    else responseBox.wait();
                    response = responseBox.getResponse();
                }
                catch (InterruptedException e) {
                    e.printStackTrace();
                    // Restores the interrupt flag and returns null.
                    Thread.currentThread().interrupt();
                }
            }
        }

        return response;
    }

    private void releaseStream(StreamPair streamPair)
    {
        synchronized (this) {
            // Calls for a pair that is no longer attached do nothing.
            if (this.streamPair != streamPair) {
                return;
            }
            if (receiver != null) {
                // The receiver is terminated before the streams close, so blocked callers are
                // woken first.
                receiver.terminate();
                receiver = null;
            }

            if (outputStream != null) {
                outputStream = null;
            }

            if (this.streamPair != null) {
                // close runs before the field is nulled, because closeStream reads streamPair to
                // find what to close.
                this.streamPair.close();
                this.streamPair = null;
            }
        }
    }

    private void encryptIfKeyed(byte[] buffer, int start, int length) {
        // The payload is sent plain when there is no client info or its key length is zero.
        if (clientInfo == null) return;
        if (clientInfo.getKeyLength() == 0) return;
        encrypt(buffer, clientInfo.getKey(), start, length);
    }

    private void decrypt(byte[] buffer, byte[] key, int start, int length) {
        if (buffer != null && key != null) {
            Utils.decryptData(buffer, key, start, length);
        }
    }

    private void decryptIfKeyed(byte[] buffer, int start, int length) {
        if (clientInfo == null) return;
        if (clientInfo.getKeyLength() == 0) return;
        decrypt(buffer, clientInfo.getKey(), start, length);
    }

    /**
     * Closes InputStream and OutputStream.
     * Override this method if your own InputStream or OutputStream implementation.
     */
    protected void closeStream() {
        // Each stream is nulled after closing, so a second call does nothing; close errors are
        // printed and otherwise ignored.
        if (streamPair != null) {
            if (streamPair.input != null) {
                try {
                    streamPair.input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                streamPair.input = null;
            }
            if (streamPair.output != null) {
                try {
                    streamPair.output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                streamPair.output = null;
            }
        }
    }

    /**
     * Changes stream pair dynamically.
     *
     * @param streamPair
     */
    protected void attachStream(StreamPair streamPair)
    {
        synchronized (this) {
            // The old connection is released first. Its receiver's terminate wakes anyone still
            // blocked on the old response box.
            releaseStream(this.streamPair);

            // With a null pair the client stays detached: outputStream remains null, so sends
            // return false.
            if (streamPair != null) {
                outputStream = streamPair.getOutput();

                pendingCallbacks = new HashMap();
                responseBox = new ResponseBox();
                // The new receiver takes the current client info and listener, so values set
                // earlier carry over to the new connection.
                receiver = new ReceiverThread(streamPair, clientInfo, pendingCallbacks, responseBox, listener);
                receiver.start();
            }
            this.streamPair = streamPair;
        }
    }

    @Override
    protected void finalize() throws Throwable
    {
        // Releases the current connection when the client is garbage-collected.
        releaseStream(streamPair);
        super.finalize();
    }

    /**
     * Registers client. The response is blocked until it received.
     *
     * @param input the input data what will register to server
     * @param encKey the encryption key
     * @return Result of registration
     */
    public IetpRegisterResult register(byte[] input, byte[] encKey) throws IetpTimeoutException
    {
        // On success, reply bytes 2-5 are decrypted with encKey and read big-endian as the
        // version; for example, 00 00 00 01 gives 1. It returns null if no 6-byte reply arrived,
        // and throws when the timeout elapses.
        byte[] response = request(input, encKey, REGISTER_TYPE);

        IetpRegisterResult result = null;
        if (response != null && response.length == 6) {
            boolean bResult = (response[0] == RESULT_SUCCESS);
            if (bResult) decrypt(response, encKey, 2, 4);
            byte errorCode = response[1];
            int version = (((response[2] & 0xff) << 24) | ((response[3] & 0xff) << 16)) | (((response[4] & 0xff) << 8) | (response[5] & 0xff));
            result = new IetpRegisterResult(bResult, errorCode, version);
        }
        return result;
    }

    /**
     * Sends data.
     *
     * @param buffer data payload for sending
     * @param callback the Object what will be used for key of callback
     */
    public void sendData(byte[] buffer, Object callback)
    {
        // Empty input is ignored, and input longer than 32767 bytes is ignored so its length fits
        // the 2-byte field.
        if (buffer == null || buffer.length == 0) return;
        if (buffer.length > Short.MAX_VALUE) return;

        // Numbers run from 1 to 32766 and wrap back to 1, so 0 and 32767 are never used; the first
        // call gives 1.
        sequenceNumber++;
        if (sequenceNumber == Short.MAX_VALUE) {
            sequenceNumber = 1;
        }
        int dataLength = buffer.length;
        // The frame is 8 header bytes, 7 data-header bytes, a 2-byte sequence number at 15-16, a
        // 2-byte length at 17-18, then the data from 19.
        int size = HEADER_SIZE + 11 + dataLength;
        byte[] sendBuffer = new byte[size];

        writeRequestHeaderFor(sendBuffer, 0, sendBuffer.length - HEADER_SIZE);
        writeDataHeaderFor(sendBuffer, HEADER_SIZE, DATA_TYPE);

        sendBuffer[15] = (byte) ((0xff00 & sequenceNumber) >> 8);
        sendBuffer[16] = (byte) (0xff & sequenceNumber);
        sendBuffer[17] = (byte) ((0xff00 & dataLength) >> 8);
        sendBuffer[18] = (byte) (0xff & dataLength);
        System.arraycopy(buffer, 0, sendBuffer, 19, buffer.length);

        HashMap pending = pendingCallbacks;
        String pendingKey = String.valueOf(sequenceNumber);
        synchronized (pending) {
            // The key is stored before sending so that a fast reply finds it, and it is removed if
            // the send fails. After a wrap, a reused number replaces the older entry.
            pending.put(pendingKey, callback);
        }
        boolean sent = send(sendBuffer, true);
        if (!sent) {
            synchronized (pending) {
                pending.remove(pendingKey);
            }
        }
    }

    /**
     * Sends keyboard event.
     *
     * @param key
     */
    public void sendKeyEvent(int key)
    {
        if(clientInfo == null)
            throw new NullPointerException("client information must be set");

        // A 19-byte frame whose header declares 11 bytes, with the key big-endian at 15-18; for
        // example, key 0x41 is written as 00 00 00 41.
        byte[] sendBuffer = new byte[HEADER_SIZE + 4 + 7];
        writeRequestHeaderFor(sendBuffer, 0, 11);
        writeDataHeaderFor(sendBuffer, HEADER_SIZE, KEY_EVENT_TYPE);

        sendBuffer[HEADER_SIZE + 7] = (byte) ((key & 0xff000000) >> 24);
        sendBuffer[HEADER_SIZE + 8] = (byte) ((key & 0xff0000) >> 16);
        sendBuffer[HEADER_SIZE + 9] = (byte) ((key & 0xff00) >> 8);
        sendBuffer[HEADER_SIZE + 10] = (byte) (key & 0xff);

        send(sendBuffer, true);
    }

    /**
     * Sends mouse event. There is no response from server.
     *
     *
     * @param action mouse event.
     *               Possible value is MOUSE_ACTION_CLICKED, MOUSE_ACTION_MOVED,
     *               MOUSE_ACTION_SCROLL_UP, MOUSE_ACTION_SCROLL_DOWN, MOUSE_ACTION_SCROLL_LEFT or MOUSE_ACTION_SCROLL_RIGHT
     * @param code mouse button code.
     *               Possible value is MOUSE_CODE_NO_BUTTON or MOUSE_CODE_LEFT_BUTTON
     * @param x x-coordinate
     * @param y y-coordinate
     */
    public void sendMouseEvent(byte action, byte code, short x, short y)
    {
        if(clientInfo == null)
            throw new NullPointerException("client information must be set");

        // A 21-byte frame: the action at 15, the code at 16, then x at 17-18 and y at 19-20, both
        // big-endian.
        byte[] sendBuffer = new byte[HEADER_SIZE + 6 + 7];
        writeRequestHeaderFor(sendBuffer, 0, 13);
        writeDataHeaderFor(sendBuffer, HEADER_SIZE, MOUSE_EVENT_TYPE);

        sendBuffer[HEADER_SIZE + 7] = action;
        sendBuffer[HEADER_SIZE + 8] = code;
        sendBuffer[HEADER_SIZE + 9] = (byte) ((0xff00 & x) >> 8);
        sendBuffer[HEADER_SIZE + 10] = (byte) (0xff & x);
        sendBuffer[HEADER_SIZE + 11] = (byte) ((0xff00 & y) >> 8);
        sendBuffer[HEADER_SIZE + 12] = (byte) (0xff & y);

        send(sendBuffer, true);
    }

    /**
     * Sends mouse status event. The response is blocked until it received.
     *
     * @param status status of mouse. Possible value is MOUSE_STATUS_DISCONNECT or MOUSE_STATUS_CONNECT
     * @return result result of mouse status change. null if no valid response is received.
     */
    public IetpResult sendMouseStatusEvent(byte status) throws IetpTimeoutException
    {
        if (clientInfo == null) throw new NullPointerException("client information must be set");

        // A 16-byte frame with the status at 15. Locking and timeout work as in request, but this
        // frame is encrypted with the client key.
        byte[] sendBuffer = new byte[HEADER_SIZE + 1 + 7];
        writeRequestHeaderFor(sendBuffer, 0, 8);
        writeDataHeaderFor(sendBuffer, HEADER_SIZE, MOUSE_STATUS_TYPE);

        sendBuffer[HEADER_SIZE + 7] = status;

        IetpResult result = null;
        synchronized (responseBox) {
            responseBox.setResponse(null);
            boolean sent = send(sendBuffer, true);
            if (sent) {
                try {
                    long timeout = responseTimeout;
                    if (timeout > 0) {
                    	// Check if time out in case that notification comes from other thread
                    	long st = System.nanoTime();
                        responseBox.wait(timeout);
                        if (System.nanoTime() - st > 1000000L * timeout) throw new IetpTimeoutException("Response time out (" + timeout + ")");
                     }
                     else responseBox.wait();

                    byte[] response = responseBox.getResponse();
                    // Only the first reply byte is checked. On failure the code depends on the
                    // status sent: ERROR_OUT_OF_RESOURCE for a connect, 0 otherwise.
                    if (response != null && response.length == 2) {
                        {
                            if (response[0] == RESULT_SUCCESS) result = new IetpResult(true, RESULT_SUCCESS);
                            else {
                                if (status == MOUSE_STATUS_CONNECT) result = new IetpResult(false, ERROR_OUT_OF_RESOURCE);
                                else result = new IetpResult(false, (byte) 0);
                            }
                        }
                    }
                }
                catch (InterruptedException e) {
                    e.printStackTrace();
                    Thread.currentThread().interrupt();
                }
            }
        }
        return result;
    }

    /**
     * Sends text.
     *
     * @param text The text that will be sent to server
     */
    public void sendText(String text)
    {
        // Null text sends nothing; an empty string sends a 17-byte frame with length 0.
        if (text == null) return;

        int textLength = 0;
        try {
            textLength = text.getBytes("UTF-8").length;
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        byte[] sendBuffer = new byte[HEADER_SIZE + 9 + textLength];
        writeRequestHeaderFor(sendBuffer, 0, sendBuffer.length - HEADER_SIZE);
        writeDataHeaderFor(sendBuffer, HEADER_SIZE, TEXT_TYPE);

        // Only the low 16 bits of the encoded byte length are written.
        sendBuffer[HEADER_SIZE + 7] = (byte) ((0xff00 & textLength) >> 8);
        sendBuffer[HEADER_SIZE + 8] = (byte) (0xff & textLength);

        byte[] buffer = null;
        try {
            buffer = text.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        System.arraycopy(buffer, 0, sendBuffer, HEADER_SIZE + 9, textLength);

        send(sendBuffer, true);
    }

    /**
     * Sets the client information.
     *
     * @param clientInfo
     */
    public void setClientInfo(IetpClientInfo clientInfo)
    {
        this.clientInfo = clientInfo;
        // The running receiver is updated too, so incoming frames are decrypted with the new key.
        if (receiver != null) receiver.setClientInfo2(clientInfo);
    }

    /**
     * Sets the event listener.
     *
     * @param listener The event listener that will receive data from server
     */
    public void setIetpClientListener(IetpClientListener listener)
    {
        this.listener = listener;
        // The field is kept so the next attachStream's receiver also gets the listener.
        if (receiver != null) receiver.setListener(listener);
    }

    /**
     * Sets timeout for response waiting.
     *
     * @param responseTimeout Millisecond unit
     */
    public void setResponseTimeout(long responseTimeout)
    {
        // The blocking methods read this value on each call.
        this.responseTimeout = responseTimeout;
    }

    /**
     * Sets stream pair
     *
     * @param inputStream
     * @param outputStream
     */
    public void setStream(InputStream inputStream, OutputStream outputStream)
    {
        StreamPair streamPair = new StreamPair(inputStream, outputStream);
        attachStream(streamPair);
    }

    /**
     * Unregisters client. The response is blocked until it received.
     *
     * @param input the input data what will be unregistered from server
     * @param encKey the encryption key
     * @return Result of unregistration
     */
    public IetpUnregisterResult unregister(byte[] input, byte[] encKey) throws IetpTimeoutException
    {
        // The reply is handled the same way as in register.
        byte[] response = request(input, encKey, UNREGISTER_TYPE);
        IetpUnregisterResult result = null;
        if (response != null && response.length == 6) {
            boolean bResult = (response[0] == RESULT_SUCCESS);
            if (bResult) decrypt(response, encKey, 2, 4);
            byte errorCode = response[1];
            int version = (((((response[2] & 0xff) << 24) | ((response[3] & 0xff) << 16)) | ((response[4] & 0xff) << 8)) | (response[5] & 0xff));
            result = new IetpUnregisterResult(bResult, errorCode, version);
        }
        return result;
    }
}
