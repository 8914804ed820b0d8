/*
 * Exercises the static IetpRequester calls with a connection that the caller supplies through
 * IetpConnection. SocketConnection opens a loopback socket in connect() and hands back its
 * streams. When there is no socket or stream it returns null instead of throwing, and disconnect()
 * closes the socket. Each request gets a new SocketConnection. The tests compare the raw answer
 * bytes from the synchronous and asynchronous calls. They also check that a refused connection and
 * an answer of unknown type both leave error code 1 in the IetpError passed in.
 */
package com.belretra.ietp.request;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.belretra.ietp.IetpClientInfo;
import com.belretra.ietp.event.IetpRegisterEvent;
import com.belretra.ietp.event.IetpUnregisterEvent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import ietp.IetpPeer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * IetpRequester over connections the caller hands in, against the device stand-in
 * (stubs/ietp/IetpPeer), which sends every answer in two segments.
 */
public class IetpRequesterTest {
    static final byte[] KEY = "k3y!".getBytes(UTF_8);
    /**
     * NAME and KEY are used together in every register and unregister event, so the unregister
     * calls match the earlier registration.
     */
    static final byte[] NAME = "living-room-remote".getBytes(UTF_8);
    private final IetpPeer peer = new IetpPeer();

    /** The caller's part: a connection of its own to the device, over a socket. */
    static class SocketConnection implements IetpConnection {
        private final int port;
        /**
         * Null before connect() and after a failed connect(); the stream getters and disconnect()
         * all test for that.
         */
        private Socket socket;

        SocketConnection(int port) {
            this.port = port;
        }

        @Override
        public void connect() {
            try {
                socket = new Socket("127.0.0.1", port);
            } catch (IOException e) {
                // The failure is swallowed here; the closed-port test relies on this path and on
                // the null streams that follow to produce error code 1.
                socket = null;
            }
        }

        @Override
        public OutputStream getOutputStream() {
            try {
                // A missing socket or a stream failure yields null instead of an exception.
                return socket == null ? null : socket.getOutputStream();
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        public InputStream getInputStream() {
            try {
                return socket == null ? null : socket.getInputStream();
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        public void disconnect() {
            try {
                // Calling this before connect(), or after a failed connect(), does nothing.
                if (socket != null) socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    @Before
    public void setUp() throws Exception {
        peer.start(0);
        peer.setPause(50);
    }

    @After
    public void tearDown() throws Exception {
        peer.stop();
    }

    @Test
    public void registersSynchronouslyAndUnregistersAsynchronously() throws Exception {
        IetpClientInfo info = new IetpClientInfo(7, KEY);
        IetpError error = new IetpError();
        // The IetpError is passed in so the call can report failures, but on success only the
        // returned bytes are checked.
        byte[] registered = IetpRequester.sendSynchronousRequest(new SocketConnection(peer.getPort()),
                new IetpRequest(info, new IetpRegisterEvent(NAME, KEY)), error);
        // result 0 (success), error code 0, version 1 unmasked
        assertArrayEquals(new byte[] {0, 0, 0, 0, 0, 1}, registered);

        BlockingQueue<byte[]> answers = new LinkedBlockingQueue<>();
        // The callback gets both data and an error object; only the data is queued, and poll waits
        // up to five seconds for it.
        IetpRequester.sendAsynchronousRequest(new SocketConnection(peer.getPort()),
                new IetpRequest(info, new IetpUnregisterEvent(NAME, KEY)), (data, e) -> answers.add(data));
        assertArrayEquals(new byte[] {0, 0, 0, 0, 0, 1}, answers.poll(5, TimeUnit.SECONDS));

        // Unregistered already: result 1 and the device's error code.
        byte[] again = IetpRequester.sendSynchronousRequest(new SocketConnection(peer.getPort()),
                new IetpRequest(info, new IetpUnregisterEvent(NAME, KEY)), error);
        // Only the first two bytes differ from the successful answer; the last four still carry
        // version 1.
        assertArrayEquals(new byte[] {1, 2, 0, 0, 0, 1}, again);
    }

    @Test
    public void aConnectionThatFailsOrAnAnswerOfUnknownTypeGivesErrorCodeOneBeforeTheTimeout() throws Exception {
        // The port is read before stop(), so the connection targets a port with nothing listening
        // and connect() fails.
        int closedPort = peer.getPort();
        peer.stop();
        IetpError error = new IetpError();
        assertNull(IetpRequester.sendSynchronousRequest(new SocketConnection(closedPort),
                new IetpRequest(new IetpClientInfo(7, KEY), new IetpRegisterEvent(NAME, KEY)), error, 2000));
        assertEquals(1, error.getErrorCode());

        // A device that answers with type 99, which no branch reads.
        InputStream answer = new ByteArrayInputStream(new byte[] {0, 2, 99, 0});
        // The subclass serves its answer from memory: connect() does nothing, the port goes
        // unused, and no socket is ever opened.
        IetpConnection unknownType = new SocketConnection(closedPort) {
            @Override public void connect() {}
            // Whatever the requester writes is collected in a memory buffer and never read.
            @Override public OutputStream getOutputStream() { return new ByteArrayOutputStream(); }
            @Override public InputStream getInputStream() { return answer; }
        };
        // A fresh IetpError ensures the code checked next comes from this call and not from the
        // refused connection.
        error = new IetpError();
        assertNull(IetpRequester.sendSynchronousRequest(unknownType,
                new IetpRequest(new IetpClientInfo(7, KEY), new IetpRegisterEvent(NAME, KEY)), error, 2000));
        assertEquals(1, error.getErrorCode());
    }
}
