/*
 * Drives IetpSocketClient end to end against an IetpPeer on a loopback socket, which sends each
 * answer in two segments. Every test starts the peer on a free port and connects through
 * connect(), which sets a 5000 ms response timeout. connect() also routes the asynchronous
 * listener callbacks into one shared queue as strings. Calls that return results, such as register
 * and sendMouseStatusEvent, are checked directly. Replies to sendData and reported errors are read
 * back in order through next().
 */
package com.belretra.ietp;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.belretra.ietp.exception.IetpTimeoutException;
import com.belretra.ietp.result.IetpRegisterResult;
import com.belretra.ietp.result.IetpResult;

import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import ietp.IetpPeer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * IetpSocketClient as a caller uses it, against the device stand-in (stubs/ietp/IetpPeer), which
 * sends every answer in two segments.
 */
public class IetpClientTest {
    static final byte[] KEY = "k3y!".getBytes(UTF_8);
    private final IetpPeer peer = new IetpPeer();
    private final BlockingQueue<String> received = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, which connect() reads back with getPort().
        peer.start(0);
        // The timeout test raises this to 300 so that answers arrive after a 100 ms limit; at 50
        // they stay well inside the 5000 ms set in connect().
        peer.setPause(50);
    }

    @After
    public void tearDown() throws Exception {
        peer.stop();
    }

    /**
     * Each call opens its own socket, so two clients in one test are separate connections that
     * both write into the shared received queue.
     */
    private IetpSocketClient connect(int clientId, byte[] key) throws Exception {
        IetpSocketClient client = new IetpSocketClient(new Socket("127.0.0.1", peer.getPort()), new IetpClientInfo(clientId, key));
        client.setResponseTimeout(5000);
        client.setIetpClientListener(new IetpClientListener() {
            @Override
            public void onReceivedError(byte errorCode) {
                // Errors are queued as "error " followed by the code, so tests compare them with
                // the IetpClient error constants.
                received.add("error " + errorCode);
            }

            @Override
            public void onReceivedData(Object key, byte[] data) {
                // Data is queued as "key: text", for example "first: keys=19,66" for the request
                // tagged "first".
                received.add(key + ": " + new String(data, UTF_8));
            }
        });
        return client;
    }

    private String next() throws InterruptedException {
        // Returns null after five seconds, so a missing answer fails the assertEquals instead of
        // blocking the test forever.
        return received.poll(5, TimeUnit.SECONDS);
    }

    @Test
    public void aClientRegistersSendsEventsReadsAnswersAndUnregisters() throws Exception {
        IetpSocketClient client = connect(7, KEY);
        byte[] name = "living-room-remote".getBytes(UTF_8);
        IetpRegisterResult registered = client.register(name, KEY);
        assertTrue(registered.isSuccess());
        assertEquals(1, registered.getVersion());

        // Key events and text produce no direct result here; their effect is seen only through the
        // later sendData queries.
        client.sendKeyEvent(19);
        client.sendKeyEvent(66);
        client.sendText("xin chào");
        client.sendData("keys".getBytes(UTF_8), "first");
        client.sendData("text".getBytes(UTF_8), "second");
        // Answers come back in send order, and the keys reply lists the codes in the order they
        // were sent, 19 then 66.
        assertEquals("first: keys=19,66", next());
        assertEquals("second: text=xin chào", next());

        assertTrue(client.unregister(name, KEY).isSuccess());
        client.sendData("text".getBytes(UTF_8), "third");
        // After unregistering, the request tagged "third" gets no data reply; the listener instead
        // hears ERROR_CLIENT_ID.
        assertEquals("error " + IetpClient.ERROR_CLIENT_ID, next());
    }

    @Test
    public void onlyTheClientThatConnectedTheMouseMovesThePointer() throws Exception {
        IetpSocketClient remote = connect(7, KEY);
        remote.register("living-room-remote".getBytes(UTF_8), KEY);
        byte[] phoneKey = "ph0n3".getBytes(UTF_8);
        IetpSocketClient phone = connect(8, phoneKey);
        phone.register("kitchen-phone-app".getBytes(UTF_8), phoneKey);

        assertTrue(remote.sendMouseStatusEvent(IetpClient.MOUSE_STATUS_CONNECT).isSuccess());
        // Only one client may hold the mouse: the remote connected first, so the phone's CONNECT
        // fails with ERROR_OUT_OF_RESOURCE.
        IetpResult refused = phone.sendMouseStatusEvent(IetpClient.MOUSE_STATUS_CONNECT);
        assertFalse(refused.isSuccess());
        assertEquals(IetpClient.ERROR_OUT_OF_RESOURCE, refused.getErrorCode());

        phone.sendMouseEvent(IetpClient.MOUSE_ACTION_MOVED, IetpClient.MOUSE_CODE_NO_BUTTON, (short) 1, (short) 1);
        // The refused phone's move arrives as an asynchronous ERROR_MOUSE_DEVICE, and it leaves
        // the pointer where the remote later puts it.
        assertEquals("error " + IetpClient.ERROR_MOUSE_DEVICE, next());
        remote.sendMouseEvent(IetpClient.MOUSE_ACTION_MOVED, IetpClient.MOUSE_CODE_NO_BUTTON, (short) 120, (short) 45);
        remote.sendData("pointer".getBytes(UTF_8), "where");
        assertEquals("where: pointer=120,45", next());
    }

    @Test
    public void anAnswerLaterThanTheResponseTimeoutThrows() throws Exception {
        peer.setPause(300);
        IetpSocketClient client = connect(7, KEY);
        // Set after connect(), this replaces the 5000 ms limit; the 300 ms pause then exceeds 100
        // ms.
        client.setResponseTimeout(100);
        // Only IetpTimeoutException passes; a normal return reaches fail, and any other exception
        // propagates and fails the test.
        try {
            client.register("living-room-remote".getBytes(UTF_8), KEY);
            fail("no timeout");
        } catch (IetpTimeoutException expected) {
        }
    }
}
