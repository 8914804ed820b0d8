// Stands in for what the app's backend answers at start-up (MobitvService's default/get-setting
// and default/get-list-notify) and for the mobile operator's number detection that the splash
// screen posts to (mps/detect): on loopback no operator adds the number header, so the detection
// finds nothing unless the request itself carries an "msisdn" header.
package mobitv;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class StartHandlers {

    private final Backend backend;

    StartHandlers(Backend backend) {
        this.backend = backend;
    }

    void register(Map<String, Http.Endpoint> routes) {
        routes.put("GET /default/get-setting", this::settings);
        routes.put("POST /mps/detect", this::detect);
        routes.put("GET /default/get-list-notify", this::notifications);
    }

    /**
     * The settings of the data file, with the detection link pointing at this server.
     */
    private Http.Reply settings(Http.Req req) {
        JsonObject settings = backend.settings.deepCopy();
        settings.addProperty("mpsDetectLink", req.baseUrl + "mps/detect");
        return Http.ok("", settings);
    }

    /**
     * An opaque token standing for the detected number, which auth/authorize's auto_login takes
     * back in its data field; an empty body when no number is detected.
     */
    private Http.Reply detect(Http.Req req) {
        String msisdn = Backend.normalizeMsisdn(req.msisdnHeader);
        if (msisdn == null) return Http.Reply.text(200, "text/plain; charset=utf-8", "");
        String token = backend.randomHex(16);
        backend.mpsTokens.put(token, msisdn);
        return Http.Reply.text(200, "text/plain; charset=utf-8", token);
    }

    /**
     * Notifications sent to everyone, plus those sent to the user of the bearer token, latest
     * first.
     */
    private Http.Reply notifications(Http.Req req) {
        Backend.User user = backend.optionalUser(req);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject entry : backend.notifications) {
            Long recipient = entry.has("recipient") && !entry.get("recipient").isJsonNull()
                    ? entry.get("recipient").getAsLong() : null;
            if (recipient == null || (user != null && recipient == user.id)) {
                list.add(backend.withUrls(entry.getAsJsonObject("notification"), req.baseUrl));
            }
        }
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return String.valueOf(Backend.string(b, "sent_time")).compareTo(String.valueOf(Backend.string(a, "sent_time")));
            }
        });
        JsonArray data = new JsonArray();
        for (JsonObject item : list) data.add(item);
        return Http.ok("", data);
    }
}
