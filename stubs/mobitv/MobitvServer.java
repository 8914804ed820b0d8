// Stands in for the app's backend server, the one MobitvService (Retrofit) and the splash screen's
// detection request talk to. It serves MobitvService's relative paths at its root, on loopback
// only, from the data file mobitv/data.json, and keeps what the app changes in memory. The public
// methods below are for tests and the start command.
package mobitv;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MobitvServer {

    public static final int DEFAULT_PORT = 18080;

    /**
     * A text message the server sent to a phone number.
     */
    public static final class Sms {
        public final String sender;
        public final String msisdn;
        public final String text;

        Sms(String sender, String msisdn, String text) {
            this.sender = sender;
            this.msisdn = msisdn;
            this.text = text;
        }
    }

    private final Backend backend;
    private final Billing billing;
    private final Map<String, Http.Endpoint> routes = new HashMap<>();
    private HttpServer server;
    private ExecutorService executor;
    private volatile String lastLanguage;

    /**
     * Loads mobitv/data.json from the class path.
     */
    public MobitvServer() {
        this(null);
    }

    /**
     * Loads the given data file, or mobitv/data.json from the class path when it is null.
     */
    public MobitvServer(String dataFile) {
        JsonObject data = load(dataFile);
        backend = new Backend(data);
        billing = new Billing(data);
        new StartHandlers(backend).register(routes);
        new AccountHandlers(backend).register(routes);
        new HomeHandlers(backend).register(routes);
        new DetailHandlers(backend, billing, data).register(routes);
        new SearchHandlers(backend).register(routes);
        new PackageHandlers(backend, billing).register(routes);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        MobitvServer server = new MobitvServer(args.length > 1 ? args[1] : null);
        server.start(port);
        System.out.println("Backend stand-in listening on " + server.baseUrl());
    }

    /**
     * Listens on 127.0.0.1 at the port (0 picks a free one).
     */
    public synchronized void start(int port) {
        if (server != null) throw new IllegalStateException("Already started");
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot listen on 127.0.0.1:" + port, e);
        }
        server.createContext("/", this::handle);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.start();
    }

    public synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        executor.shutdownNow();
        server = null;
        executor = null;
    }

    public synchronized int getPort() {
        if (server == null) throw new IllegalStateException("Not started");
        return server.getAddress().getPort();
    }

    /**
     * "http://127.0.0.1:port/", the base URL the app is pointed at.
     */
    public String baseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    // ---- test-side API

    /** Back to the data file's state. */
    public void reset() {
        synchronized (backend) {
            backend.reset();
            billing.reset();
        }
    }

    /** The last one-time code issued for the number, or null. */
    public String lastOtp(String msisdn) {
        synchronized (backend) {
            Backend.Otp otp = backend.otps.get(Backend.normalizeMsisdn(msisdn));
            return otp == null ? null : otp.code;
        }
    }

    /** The last SMS sent to the number, or null. */
    public Sms lastSms(String msisdn) {
        synchronized (backend) {
            List<Sms> list = backend.smsLog.get(Backend.normalizeMsisdn(msisdn));
            return list == null || list.isEmpty() ? null : list.get(list.size() - 1);
        }
    }

    /** The text of the captcha drawn last, for any session, or null. */
    public String lastCaptchaText() {
        synchronized (backend) {
            return backend.lastCaptcha;
        }
    }

    /** Whether the password is the one the account with the number now has. */
    public boolean passwordIs(String msisdn, String password) {
        synchronized (backend) {
            return password.equals(user(msisdn).password);
        }
    }

    /** The id of the user whose live access token this is, or 0. */
    public long tokenUser(String accessToken) {
        synchronized (backend) {
            Backend.Session session = backend.accessTokens.get(accessToken);
            return session == null || session.expiresAt <= System.currentTimeMillis() ? 0 : session.userId;
        }
    }

    /** Makes every access token of the user expire now, so the next call is answered "403". */
    public void expireAccessTokens(String msisdn) {
        synchronized (backend) {
            backend.expireSessions(user(msisdn).id);
        }
    }

    /** Announces a new app release in the sessions issued from now on; forced or not. */
    public void publishUpdate(boolean forced) {
        synchronized (backend) {
            backend.updateApp = 1;
            backend.forceUpdateApp = forced ? 1 : 0;
        }
    }

    /** The ids on the user's watch-later list, in the order they were added. */
    public List<String> watchLater(String msisdn) {
        synchronized (backend) {
            return new ArrayList<>(backend.watchLaterOf(user(msisdn)));
        }
    }

    /** Records that the user watched the video up to the second, as account/watch-time does. */
    public void recordWatchTime(String msisdn, String videoId, long seconds) {
        synchronized (backend) {
            Backend.User user = user(msisdn);
            backend.historyOf(user).remove(videoId);
            backend.historyOf(user).put(videoId, seconds);
        }
    }

    /** The second up to which the user watched the video, or null when not at all. */
    public Long watchedUpTo(String msisdn, String videoId) {
        synchronized (backend) {
            return backend.historyOf(user(msisdn)).get(videoId);
        }
    }

    /** The playback traces the server accepted, in order: the fields of each request. */
    public List<Map<String, String>> traces() {
        synchronized (backend) {
            List<Map<String, String>> list = new ArrayList<>();
            for (Map<String, String> trace : backend.traces) list.add(new HashMap<>(trace));
            return list;
        }
    }

    /** The push client ids registered for the user. */
    public List<String> pushClientIds(String msisdn) {
        synchronized (backend) {
            Backend.User user = user(msisdn);
            return backend.pushClientIds.containsKey(user.id)
                    ? new ArrayList<>(backend.pushClientIds.get(user.id)) : Collections.<String>emptyList();
        }
    }

    /** How many notifications the user is sent: those to everyone and those to the user. */
    public int notificationsFor(String msisdn) {
        synchronized (backend) {
            long id = user(msisdn).id;
            int count = 0;
            for (JsonObject entry : backend.notifications) {
                if (!entry.has("recipient") || entry.get("recipient").isJsonNull()
                        || entry.get("recipient").getAsLong() == id) {
                    count++;
                }
            }
            return count;
        }
    }

    /** The user's id, or 0 when no account has the number. */
    public long userId(String msisdn) {
        synchronized (backend) {
            Backend.User user = backend.userByMsisdn(msisdn);
            return user == null ? 0 : user.id;
        }
    }

    /**
     * Whether the operator may charge the user (false at first): while it may not, buying and
     * registering a package are refused as unpaid.
     */
    public void setPaid(String msisdn, boolean paid) {
        synchronized (backend) {
            if (paid) billing.paidUsers.add(user(msisdn).id);
            else billing.paidUsers.remove(user(msisdn).id);
        }
    }

    /** What the user bought: item id to the type it was bought as (VOD, FILM or PLAYLIST). */
    public Map<String, String> purchases(String msisdn) {
        synchronized (backend) {
            return new LinkedHashMap<>(billing.purchasesOf(user(msisdn)));
        }
    }

    /** The quality ("720p") of the media playlist a player fetched last, or null. */
    public String lastQuality() {
        synchronized (backend) {
            return backend.lastQuality;
        }
    }

    /** The language code of the last request that named one, or null. */
    public String lastLanguage() {
        return lastLanguage;
    }

    /** The ids of the packages the user is registered to. */
    public List<String> packages(String msisdn) {
        synchronized (backend) {
            return new ArrayList<>(billing.registrationsOf(user(msisdn)));
        }
    }

    private Backend.User user(String msisdn) {
        Backend.User user = backend.userByMsisdn(msisdn);
        if (user == null) throw new IllegalArgumentException("No account has " + msisdn);
        return user;
    }

    // ---- plumbing

    private void handle(HttpExchange exchange) throws IOException {
        Http.Reply reply;
        try {
            Http.Req req = new Http.Req(exchange, baseUrl());
            if (req.param("language") != null) lastLanguage = req.param("language");
            Http.Endpoint endpoint = routes.get(req.method + " " + req.path);
            // Else the route of the longest registered folder ("/media/vod/", "/media/") of the path
            for (int i = req.path.lastIndexOf('/'); endpoint == null && i > 0; i = req.path.lastIndexOf('/', i - 1)) {
                endpoint = routes.get(req.method + " " + req.path.substring(0, i + 1));
            }
            if (endpoint == null) {
                reply = Http.Reply.text(404, "text/plain", "No such endpoint: " + req.method + " " + req.path);
            } else {
                synchronized (backend) {
                    try {
                        reply = endpoint.handle(req);
                    } catch (Http.ApiError e) {
                        reply = e.toReply();
                    }
                }
            }
        } catch (RuntimeException e) {
            reply = Http.Reply.text(500, "text/plain", String.valueOf(e));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static JsonObject load(String dataFile) {
        try {
            InputStream in = dataFile != null ? new FileInputStream(dataFile)
                    : MobitvServer.class.getClassLoader().getResourceAsStream("mobitv/data.json");
            if (in == null) throw new IllegalStateException("mobitv/data.json is not on the class path");
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return new Gson().fromJson(reader, JsonObject.class);
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the data file " + dataFile, e);
        }
    }
}
