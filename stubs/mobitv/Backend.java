// Stands in for the state of the app's backend (the server behind MobitvService): accounts and
// their tokens, one-time codes and the SMS that carry them, captchas, the film catalogue with its
// boxes, each user's watch-later list, watch history and push client ids, and playback traces.
package mobitv;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class Backend {

    static final int CAPTCHA_AFTER_FAILURES = 3;
    static final String SMS_SENDER = "8889";

    /** Keys whose values are image links; a value starting with "/" is served by this server. */
    private static final Set<String> URL_KEYS = new HashSet<>(Arrays.asList(
            "coverImage", "coverImageH", "coverImageHX", "coverImageHLarge", "avatarImage",
            "avatarImageH", "image", "imageH", "previewImage"));

    static final class User {
        long id;
        String msisdn;
        String password;
        String fullName;
        String email;
        String avatar;
        /** The package a free month of which is offered to the user, until it is taken. */
        String promotionPackage;
    }

    static final class Session {
        final long userId;
        long expiresAt;

        Session(long userId, long expiresAt) {
            this.userId = userId;
            this.expiresAt = expiresAt;
        }
    }

    static final class Otp {
        final String code;
        final long expiresAt;
        boolean usedForLogin;

        Otp(String code, long expiresAt) {
            this.code = code;
            this.expiresAt = expiresAt;
        }
    }

    /** A box of the catalogue: its Box fields, the menu it belongs to and its item ids. */
    static final class Collection {
        String menu;
        boolean seriesList;
        JsonObject box;
        List<String> items = new ArrayList<>();

        String id() {
            return box.get("id").getAsString();
        }

        String type() {
            return box.has("type") ? box.get("type").getAsString() : "";
        }
    }

    final SecureRandom random = new SecureRandom();
    private final JsonObject source;

    // Catalogue, from the data file
    final Map<String, JsonObject> contents = new LinkedHashMap<>();
    final Map<String, JsonObject> parts = new HashMap<>();
    final Map<String, String> partSeries = new HashMap<>();
    final List<Collection> collections = new ArrayList<>();
    final List<JsonObject> notifications = new ArrayList<>();
    JsonObject settings;

    // Accounts and sessions
    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<String, Session> accessTokens = new HashMap<>();
    final Map<String, Long> refreshTokens = new HashMap<>();
    final Map<String, Long> devices = new HashMap<>();
    final Map<String, String> mpsTokens = new HashMap<>();
    long accessTokenLifetimeSeconds = 3600;
    // The app release the server announces in each session: an update, and whether it is forced.
    int updateApp;
    int forceUpdateApp;

    // Codes
    final Map<String, Otp> otps = new HashMap<>();
    final Map<String, List<MobitvServer.Sms>> smsLog = new HashMap<>();
    long otpLifetimeSeconds = 300;
    final Map<String, String> captchas = new HashMap<>();
    String lastCaptcha;
    final Map<String, Integer> failureCounts = new HashMap<>();

    // Per user
    final Map<Long, LinkedHashSet<String>> watchLater = new HashMap<>();
    final Map<Long, LinkedHashMap<String, Long>> history = new HashMap<>();
    final Map<Long, LinkedHashSet<String>> pushClientIds = new HashMap<>();
    // The playback traces (video/trace-kpi) accepted, in order: each its request's fields
    final List<Map<String, String>> traces = new ArrayList<>();

    // Media: the quality ("720p") of the media playlist a player fetched last
    String lastQuality;

    Backend(JsonObject source) {
        this.source = source;
        reset();
    }

    /**
     * Back to the data file's state: every session, code, list and history is dropped.
     */
    void reset() {
        JsonObject data = source.deepCopy();
        contents.clear();
        parts.clear();
        partSeries.clear();
        collections.clear();
        notifications.clear();
        users.clear();
        accessTokens.clear();
        refreshTokens.clear();
        devices.clear();
        mpsTokens.clear();
        otps.clear();
        smsLog.clear();
        captchas.clear();
        lastCaptcha = null;
        failureCounts.clear();
        watchLater.clear();
        history.clear();
        pushClientIds.clear();
        lastQuality = null;
        traces.clear();
        accessTokenLifetimeSeconds = 3600;
        otpLifetimeSeconds = 300;
        JsonObject release = data.getAsJsonObject("app_update");
        updateApp = release.get("is_update_app").getAsInt();
        forceUpdateApp = release.get("is_force_update_app").getAsInt();

        for (JsonElement e : data.getAsJsonArray("films")) {
            JsonObject film = e.getAsJsonObject();
            contents.put(film.get("id").getAsString(), film);
        }
        for (JsonElement e : data.getAsJsonArray("series")) {
            JsonObject series = e.getAsJsonObject();
            JsonObject content = series.getAsJsonObject("content");
            String id = content.get("id").getAsString();
            contents.put(id, content);
            for (JsonElement p : series.getAsJsonArray("parts")) {
                JsonObject part = p.getAsJsonObject();
                parts.put(part.get("id").getAsString(), part);
                partSeries.put(part.get("id").getAsString(), id);
            }
        }
        for (JsonElement e : data.getAsJsonArray("collections")) {
            JsonObject entry = e.getAsJsonObject();
            Collection collection = new Collection();
            collection.menu = entry.get("menu").getAsString();
            collection.seriesList = entry.has("series_list") && entry.get("series_list").getAsBoolean();
            collection.box = entry.getAsJsonObject("box");
            for (JsonElement item : entry.getAsJsonArray("items")) {
                collection.items.add(item.getAsString());
            }
            collections.add(collection);
        }
        for (JsonElement e : data.getAsJsonArray("notifications")) {
            notifications.add(e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            User user = new User();
            user.id = u.get("user_id").getAsLong();
            user.msisdn = normalizeMsisdn(string(u, "msisdn"));
            user.password = string(u, "password");
            user.fullName = string(u, "full_name");
            user.email = string(u, "email");
            user.avatar = string(u, "avatarImage");
            user.promotionPackage = string(u, "promotion_package");
            users.put(user.id, user);
        }
        settings = data.getAsJsonObject("settings");
    }

    // ---- accounts

    /**
     * Digits only, with a leading country code 84 turned into the national 0; null when nothing
     * is left.
     */
    static String normalizeMsisdn(String raw) {
        if (raw == null) return null;
        String digits = raw.replaceAll("[^0-9]", "");
        if (digits.startsWith("84") && digits.length() >= 11) digits = "0" + digits.substring(2);
        return digits.isEmpty() ? null : digits;
    }

    /**
     * A phone number the server sends codes to: 10 or 11 digits starting with 0.
     */
    static String validMsisdn(String raw) {
        String msisdn = normalizeMsisdn(raw);
        if (msisdn == null || !msisdn.startsWith("0") || msisdn.length() < 10 || msisdn.length() > 11) {
            throw new Http.ApiError("400", "Invalid phone number");
        }
        return msisdn;
    }

    User userByMsisdn(String msisdn) {
        String normalized = normalizeMsisdn(msisdn);
        if (normalized == null) return null;
        for (User user : users.values()) {
            if (normalized.equals(user.msisdn)) return user;
        }
        return null;
    }

    User userByEmail(String email) {
        for (User user : users.values()) {
            if (user.email != null && user.email.equalsIgnoreCase(email)) return user;
        }
        return null;
    }

    User createUser(String msisdn) {
        User user = new User();
        long id = 1000;
        for (Long existing : users.keySet()) id = Math.max(id, existing);
        user.id = id + 1;
        user.msisdn = msisdn;
        user.fullName = msisdn;
        users.put(user.id, user);
        return user;
    }

    /**
     * The user of the bearer token, or null when the request carries none. An unknown or expired
     * token is refused with "403", the code on which the app refreshes its session.
     */
    User optionalUser(Http.Req req) {
        String token = bearer(req.authorization);
        if (token == null) return null;
        Session session = accessTokens.get(token);
        if (session == null || session.expiresAt <= System.currentTimeMillis()) {
            throw new Http.ApiError("403", "Access token is invalid or expired");
        }
        return users.get(session.userId);
    }

    User requireUser(Http.Req req) {
        User user = optionalUser(req);
        if (user == null) throw new Http.ApiError("401", "Please log in");
        return user;
    }

    static String bearer(String authorization) {
        if (authorization == null) return null;
        String value = authorization.trim();
        if (value.regionMatches(true, 0, "Bearer ", 0, 7)) value = value.substring(7).trim();
        return value.isEmpty() ? null : value;
    }

    String newAccessToken(User user) {
        String token = randomHex(24);
        accessTokens.put(token, new Session(user.id,
                System.currentTimeMillis() + accessTokenLifetimeSeconds * 1000L));
        return token;
    }

    String newRefreshToken(User user) {
        String token = randomHex(32);
        refreshTokens.put(token, user.id);
        return token;
    }

    /**
     * A new session in AuthenData's shape. The device id, when given, remembers the user for a
     * later auto_login from that device.
     */
    JsonObject newSession(User user, String deviceId) {
        if (deviceId != null) devices.put(deviceId, user.id);
        JsonObject data = new JsonObject();
        data.addProperty("access_token", newAccessToken(user));
        data.addProperty("refresh_token", newRefreshToken(user));
        data.addProperty("full_name", user.fullName);
        data.addProperty("user_id", user.id);
        data.addProperty("msisdn", user.msisdn);
        data.addProperty("expired_time", accessTokenLifetimeSeconds);
        data.addProperty("need_show_map_account", user.msisdn == null ? 1 : 0);
        data.addProperty("is_update_app", updateApp);
        data.addProperty("is_force_update_app", forceUpdateApp);
        data.addProperty("is_show_promotion_app", user.promotionPackage != null ? "1" : "0");
        return data;
    }

    void expireSessions(long userId) {
        for (Session session : accessTokens.values()) {
            if (session.userId == userId) session.expiresAt = System.currentTimeMillis() - 1;
        }
    }

    // ---- one-time codes, SMS and captchas

    /**
     * A fresh 6-digit code for the number, replacing any earlier one, and the SMS that carries it.
     * The app cuts the code out of the text after "+s" and before the first ".".
     */
    String issueOtp(String msisdn) {
        String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        otps.put(msisdn, new Otp(code, System.currentTimeMillis() + otpLifetimeSeconds * 1000L));
        String text = "Verification code for " + msisdn + " +s " + code + ". It is valid for "
                + (otpLifetimeSeconds / 60) + " minutes.";
        List<MobitvServer.Sms> list = smsLog.get(msisdn);
        if (list == null) {
            list = new ArrayList<>();
            smsLog.put(msisdn, list);
        }
        list.add(new MobitvServer.Sms(SMS_SENDER, msisdn, text));
        return code;
    }

    /**
     * The live code of the number, when it equals the one given; null otherwise.
     */
    Otp matchingOtp(String msisdn, String code) {
        Otp otp = msisdn == null ? null : otps.get(msisdn);
        if (otp == null || code == null || otp.expiresAt <= System.currentTimeMillis()) return null;
        return otp.code.equals(code.trim()) ? otp : null;
    }

    String newCaptcha(String session) {
        String alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 5; i++) text.append(alphabet.charAt(random.nextInt(alphabet.length())));
        captchas.put(sessionKey(session), text.toString());
        lastCaptcha = text.toString();
        return text.toString();
    }

    /**
     * Checks and uses up the captcha of the session: "800" when none is typed, "808" when it is
     * not the one last drawn for the session.
     */
    void checkCaptcha(String session, String typed) {
        if (typed == null || typed.trim().isEmpty()) {
            throw new Http.ApiError("800", "Please enter the captcha", true);
        }
        String expected = captchas.remove(sessionKey(session));
        if (expected == null || !expected.equalsIgnoreCase(typed.trim())) {
            throw new Http.ApiError("808", "The captcha is not correct", true);
        }
    }

    static String sessionKey(String authorization) {
        return authorization == null ? "" : authorization.trim();
    }

    // ---- catalogue

    /** A copy of the content of a film or series, marked for the user's watch-later list. */
    JsonObject content(String id, User user, String baseUrl) {
        JsonObject content = contents.get(id);
        if (content == null) return null;
        JsonObject copy = withUrls(content, baseUrl);
        copy.addProperty("isFavourite", user != null && watchLaterOf(user).contains(id) ? 1 : 0);
        return copy;
    }

    /** The film or series a video id plays: the content itself, or the series of an episode. */
    String parentOfVideo(String videoId) {
        if (contents.containsKey(videoId)) return videoId;
        return partSeries.get(videoId);
    }

    Collection collection(String id, String... menus) {
        for (Collection collection : collections) {
            if (!collection.id().equals(id)) continue;
            if (menus.length == 0) return collection;
            for (String menu : menus) {
                if (menu.equals(collection.menu)) return collection;
            }
        }
        return null;
    }

    /**
     * The box with the given contents, in Box's shape.
     */
    static JsonObject box(JsonObject fields, List<JsonObject> items) {
        JsonObject box = fields.deepCopy();
        JsonArray array = new JsonArray();
        for (JsonObject item : items) array.add(item);
        box.add("contents", array);
        return box;
    }

    /**
     * The items of a collection as contents for the user. Banners point at their film through
     * itemId; the CONTINUE box is the user's watch history.
     */
    List<JsonObject> items(Collection collection, User user, String baseUrl) {
        if ("CONTINUE".equals(collection.type())) return historyContents(user, baseUrl);
        List<JsonObject> items = new ArrayList<>();
        for (String id : collection.items) {
            JsonObject content = content(id, user, baseUrl);
            if (content == null) continue;
            if ("BANNER".equals(collection.type())) content.addProperty("itemId", id);
            items.add(content);
        }
        return items;
    }

    /**
     * The user's watch history, latest first: a film as itself, an episode as a VOD whose parent
     * is its series, its duration in minutes as a film's. durationPercent is the watched share
     * of the length (an episode's in seconds, a film's in minutes).
     */
    List<JsonObject> historyContents(User user, String baseUrl) {
        List<JsonObject> items = new ArrayList<>();
        if (user == null) return items;
        List<Map.Entry<String, Long>> entries = new ArrayList<>(historyOf(user).entrySet());
        Collections.reverse(entries);
        for (Map.Entry<String, Long> entry : entries) {
            String videoId = entry.getKey();
            String parentId = parentOfVideo(videoId);
            JsonObject item = content(parentId, user, baseUrl);
            if (item == null) continue;
            JsonObject part = parts.get(videoId);
            if (part != null) {
                JsonObject episode = withUrls(part, baseUrl);
                item.addProperty("id", videoId);
                item.addProperty("type", "VOD");
                item.addProperty("name", item.get("name").getAsString() + " - " + string(part, "name"));
                if (episode.has("coverImage")) item.add("coverImage", episode.get("coverImage"));
                if (part.has("duration")) item.addProperty("duration", String.valueOf(Math.round(number(string(part, "duration")) / 60)));
            }
            item.addProperty("parentId", parentId);
            item.addProperty("itemId", videoId);
            double seconds = part != null ? number(string(part, "duration")) : number(string(item, "duration")) * 60;
            double percent = seconds <= 0 ? 0 : Math.min(100.0, entry.getValue() * 100.0 / seconds);
            item.addProperty("durationPercent", Math.round(percent * 10) / 10.0);
            items.add(item);
        }
        return items;
    }

    LinkedHashSet<String> watchLaterOf(User user) {
        LinkedHashSet<String> list = watchLater.get(user.id);
        if (list == null) {
            list = new LinkedHashSet<>();
            watchLater.put(user.id, list);
        }
        return list;
    }

    LinkedHashMap<String, Long> historyOf(User user) {
        LinkedHashMap<String, Long> list = history.get(user.id);
        if (list == null) {
            list = new LinkedHashMap<>();
            history.put(user.id, list);
        }
        return list;
    }

    /**
     * A copy in which every image path starting with "/" becomes a link to this server.
     */
    JsonObject withUrls(JsonObject object, String baseUrl) {
        JsonObject copy = object.deepCopy();
        absolutize(copy, baseUrl);
        return copy;
    }

    private static void absolutize(JsonElement element, String baseUrl) {
        if (element.isJsonArray()) {
            for (JsonElement e : element.getAsJsonArray()) absolutize(e, baseUrl);
        } else if (element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();
            for (Iterator<Map.Entry<String, JsonElement>> it = object.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<String, JsonElement> entry = it.next();
                JsonElement value = entry.getValue();
                if (URL_KEYS.contains(entry.getKey()) && value.isJsonPrimitive()
                        && value.getAsString().startsWith("/")) {
                    entry.setValue(new JsonPrimitive(baseUrl + value.getAsString().substring(1)));
                } else {
                    absolutize(value, baseUrl);
                }
            }
        }
    }

    // ---- helpers

    String randomHex(int bytes) {
        byte[] buffer = new byte[bytes];
        random.nextBytes(buffer);
        StringBuilder hex = new StringBuilder();
        for (byte b : buffer) hex.append(String.format(Locale.US, "%02x", b));
        return hex.toString();
    }

    static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    static double number(String value) {
        if (value == null) return 0;
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A box's own fields: id, name and type. */
    static JsonObject fields(String id, String name, String type) {
        JsonObject box = new JsonObject();
        box.addProperty("id", id);
        box.addProperty("name", name);
        box.addProperty("type", type);
        return box;
    }

}
