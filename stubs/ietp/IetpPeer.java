// Stands in for the device that com.belretra.ietp's clients talk to (IetpClient, IetpSocketClient,
// IetpRequester): a receiver that registers named clients with their keys, takes their key, mouse
// and text events, and answers their data and mouse status requests from what it has received.
// Written from the client's framing in IetpClient, IetpRequester and Utils; loopback only.
//
// A client registers a name, sent plain and masked with its key: the peer takes the key as the
// shortest repeat of the two XORed (so a name at least twice the key's length tells it whole) and
// knows the client's later packets by that key, which must be its IetpClientInfo key. A data
// request's body names what it asks for ("text": the text sent, "keys": the key codes, "pointer":
// where the mouse events put the pointer); the answer is "name=value", the value empty when the
// peer holds nothing under that name. One client at a time has the mouse connected; mouse events of
// another are refused with ERROR_MOUSE_DEVICE. The public methods below are for tests and the README.
package ietp;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

public class IetpPeer {

    public static final int DEFAULT_PORT = 18090;

    private static final int VERSION = 1;
    private static final byte KEY_EVENT = 3;
    private static final byte MOUSE_EVENT = 4;
    private static final byte REGISTER = 5;
    private static final byte UNREGISTER = 6;
    private static final byte MOUSE_STATUS = 7;
    private static final byte TEXT = 64;
    private static final byte DATA = 65;
    private static final byte ERROR = 63;
    private static final byte ERROR_CLIENT_ID = 2;
    private static final byte ERROR_MOUSE_DEVICE = 5;

    /** A registered client and what it has sent. */
    private static final class Client {
        final byte[] key;
        final StringBuilder text = new StringBuilder();
        final StringJoiner keys = new StringJoiner(",");

        Client(byte[] key) {
            this.key = key;
        }
    }

    private final Map<String, Client> clients = new HashMap<>();
    private final List<Socket> sockets = new ArrayList<>();
    private Client mouseHolder;
    private String pointer;
    private volatile long pause;
    private ServerSocket server;

    public static void main(String[] args) throws IOException {
        IetpPeer peer = new IetpPeer();
        peer.start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("IETP peer listening on 127.0.0.1:" + peer.getPort());
    }

    /**
     * Listens on 127.0.0.1 at the port (0 picks a free one), a thread for each connection.
     */
    public synchronized void start(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread acceptor = new Thread(() -> {
            try {
                while (true) {
                    Socket socket = server.accept();
                    synchronized (sockets) {
                        sockets.add(socket);
                    }
                    new Thread(() -> serve(socket), "ietp-peer-connection").start();
                }
            } catch (IOException closed) {
                // stopped
            }
        }, "ietp-peer");
        acceptor.start();
    }

    public synchronized void stop() throws IOException {
        server.close();
        synchronized (sockets) {
            for (Socket socket : sockets) socket.close();
        }
    }

    public synchronized int getPort() {
        return server.getLocalPort();
    }

    /**
     * Waits this long before each of the two segments every answer is sent in (0: no wait).
     */
    public void setPause(long millis) {
        pause = millis;
    }

    private void serve(Socket socket) {
        try {
            socket.setTcpNoDelay(true);
            DataInputStream in = new DataInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            while (true) {
                // Request header: version (2 bytes), client id (4), length of the packet (2).
                byte[] header = new byte[8];
                in.readFully(header);
                byte[] packet = new byte[number(header, 6, 2)];
                in.readFully(packet);
                byte[] answer = receive(number(header, 2, 4), packet);
                if (answer != null) send(out, answer);
            }
        } catch (IOException | InterruptedException closed) {
            // the client went away
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * The answer to a packet (its first byte the type), or null for none.
     */
    private synchronized byte[] receive(int clientId, byte[] packet) {
        if (clientId == -1) return keyed(packet);
        Client client = clientOf(clientId, packet);
        if (client == null) return new byte[] {ERROR, ERROR_CLIENT_ID};
        mask(packet, client.key, 0);
        byte[] answer = event(client, packet);
        if (answer != null) mask(answer, client.key, 1);
        return answer;
    }

    /**
     * Register or unregister: after the 7-byte data header, the name plain and masked, each after
     * its length. The answer is the type, the result (0 or 1), the error code, and the version,
     * masked with the key when it succeeded.
     */
    private byte[] keyed(byte[] packet) {
        int length = number(packet, 7, 2);
        byte[] name = Arrays.copyOfRange(packet, 9, 9 + length);
        byte[] key = Arrays.copyOfRange(packet, 11 + length, 11 + 2 * length);
        for (int i = 0; i < length; i++) key[i] ^= name[i];
        key = shortestRepeat(key);
        String clientName = new String(name, StandardCharsets.UTF_8);
        Client known = clients.get(clientName);
        boolean ok = known == null ? packet[0] == REGISTER : Arrays.equals(known.key, key);
        if (ok && packet[0] == REGISTER && known == null) {
            clients.put(clientName, new Client(key));
        } else if (ok && packet[0] == UNREGISTER) {
            clients.remove(clientName);
            if (mouseHolder == known) mouseHolder = null;
        }
        byte[] answer = {packet[0], (byte) (ok ? 0 : 1), ok ? 0 : ERROR_CLIENT_ID, 0, 0, 0, VERSION};
        if (ok) mask(answer, key, 3);
        return answer;
    }

    /**
     * The registered client whose key unmasks the packet's data header to the request header's id.
     */
    private Client clientOf(int clientId, byte[] packet) {
        for (Client client : clients.values()) {
            byte[] id = Arrays.copyOfRange(packet, 0, 5);
            mask(id, client.key, 0);
            if (number(id, 1, 4) == clientId) return client;
        }
        return null;
    }

    private byte[] event(Client client, byte[] packet) {
        switch (packet[0]) {
            case KEY_EVENT:
                client.keys.add(String.valueOf(number(packet, 7, 4)));
                return null;
            case TEXT:
                client.text.append(new String(packet, 9, number(packet, 7, 2), StandardCharsets.UTF_8));
                return null;
            case MOUSE_EVENT:
                if (mouseHolder != client) return new byte[] {ERROR, ERROR_MOUSE_DEVICE};
                pointer = (short) number(packet, 9, 2) + "," + (short) number(packet, 11, 2);
                return null;
            case MOUSE_STATUS:
                boolean connect = packet[7] == 1;
                boolean ok = connect ? mouseHolder == null || mouseHolder == client : mouseHolder == client;
                if (ok) mouseHolder = connect ? client : null;
                return new byte[] {MOUSE_STATUS, (byte) (ok ? 0 : 1), (byte) (mouseHolder == client ? 1 : 0)};
            case DATA:
                String query = new String(packet, 11, number(packet, 9, 2), StandardCharsets.UTF_8);
                String value = "";
                if (query.equals("text")) value = client.text.toString();
                if (query.equals("keys")) value = client.keys.toString();
                if (query.equals("pointer") && pointer != null) value = pointer;
                byte[] body = (query + "=" + value).getBytes(StandardCharsets.UTF_8);
                byte[] answer = new byte[5 + body.length];
                answer[0] = DATA;
                answer[1] = packet[7];
                answer[2] = packet[8];
                answer[3] = (byte) (body.length >> 8);
                answer[4] = (byte) body.length;
                System.arraycopy(body, 0, answer, 5, body.length);
                return answer;
            default:
                return null;
        }
    }

    /**
     * Sends the answer after its 2-byte length, in two segments.
     */
    private void send(OutputStream out, byte[] answer) throws IOException, InterruptedException {
        byte[] frame = new byte[2 + answer.length];
        frame[0] = (byte) (answer.length >> 8);
        frame[1] = (byte) answer.length;
        System.arraycopy(answer, 0, frame, 2, answer.length);
        int half = frame.length / 2;
        Thread.sleep(pause);
        out.write(frame, 0, half);
        out.flush();
        Thread.sleep(pause);
        out.write(frame, half, frame.length - half);
        out.flush();
    }

    /** XORs the bytes from start with the key, repeated from its first byte. */
    private static void mask(byte[] buffer, byte[] key, int start) {
        for (int i = start; i < buffer.length; i++) buffer[i] ^= key[(i - start) % key.length];
    }

    private static byte[] shortestRepeat(byte[] bytes) {
        for (int period = 1; ; period++) {
            int i = period;
            while (i < bytes.length && bytes[i] == bytes[i - period]) i++;
            if (i >= bytes.length) return Arrays.copyOf(bytes, period);
        }
    }

    private static int number(byte[] buffer, int offset, int length) {
        int value = 0;
        for (int i = 0; i < length; i++) value = (value << 8) | (buffer[offset + i] & 0xff);
        return value;
    }
}
