// Stands in for the mobile operator's billing behind the app's backend and for what it grants:
// the service packages of the data file and the users registered to them, retail purchases of
// films and series, and the playback sessions (stream tokens) handed
// out for videos a user may watch. The operator charges nobody: every charge is refused as
// unpaid unless a test marks the user as paid through MobitvServer.setPaid.
package mobitv;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Billing {

    /**
     * The flags of the package list's envelope, which the app stores to pick its subscribe
     * dialogs: confirm by SMS, no fast register. A purchase popup has those of its package.
     */
    static final int CONFIRM_SMS = 1;
    static final int REGISTER_FAST = 0;

    /** One playback session: who may fetch the stream and which video it plays. */
    static final class Stream {
        final long userId;
        final String contentId;
        final String videoId;

        Stream(long userId, String contentId, String videoId) {
            this.userId = userId;
            this.contentId = contentId;
            this.videoId = videoId;
        }
    }

    /** The packages of the data file, in its order. */
    final List<JsonObject> packages = new ArrayList<>();

    final Set<Long> paidUsers = new HashSet<>();
    final Map<Long, LinkedHashSet<String>> registrations = new HashMap<>();
    final Map<Long, LinkedHashMap<String, String>> purchases = new HashMap<>();
    final Map<String, Stream> streams = new HashMap<>();

    Billing(JsonObject data) {
        JsonArray list = data.getAsJsonArray("packages");
        if (list != null) {
            for (JsonElement e : list) packages.add(e.getAsJsonObject());
        }
    }

    void reset() {
        paidUsers.clear();
        registrations.clear();
        purchases.clear();
        streams.clear();
    }

    JsonObject packageById(String id) {
        for (JsonObject p : packages) {
            if (p.get("id").getAsString().equals(id)) return p;
        }
        return null;
    }

    /** The ids of the packages the user is registered to, in the order of registration. */
    LinkedHashSet<String> registrationsOf(Backend.User user) {
        LinkedHashSet<String> set = registrations.get(user.id);
        if (set == null) {
            set = new LinkedHashSet<>();
            registrations.put(user.id, set);
        }
        return set;
    }

    /** The user's purchases: item id to the type it was bought as (VOD, FILM or PLAYLIST). */
    LinkedHashMap<String, String> purchasesOf(Backend.User user) {
        LinkedHashMap<String, String> map = purchases.get(user.id);
        if (map == null) {
            map = new LinkedHashMap<>();
            purchases.put(user.id, map);
        }
        return map;
    }

    /**
     * Charges the user, or refuses with "402" and the given text when the operator may not.
     */
    void charge(Backend.User user, String refusal) {
        if (!paidUsers.contains(user.id)) throw new Http.ApiError("402", refusal);
    }

    /** The price of a content in its data ("price_play"), 0 when it is free. */
    static long price(JsonObject content) {
        return (long) Backend.number(Backend.string(content, "price_play"));
    }

    static boolean needsPackage(JsonObject content) {
        return content.has("subscription_type") && content.get("subscription_type").getAsInt() == 1;
    }
}
