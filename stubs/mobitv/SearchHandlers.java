// Stands in for the search side of the app's backend (MobitvService's default/search and
// default/search-suggestion): films and series whose name or cast contains the query, compared
// without case or Vietnamese accents, with the films of the settings' hot keywords recommended
// when nothing matches.
package mobitv;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class SearchHandlers {

    static final int SUGGESTION_SIZE = 10;

    private final Backend backend;

    SearchHandlers(Backend backend) {
        this.backend = backend;
    }

    void register(Map<String, Http.Endpoint> routes) {
        routes.put("GET /default/search", this::search);
        routes.put("GET /default/search-suggestion", this::suggestions);
    }

    /**
     * NewResponseDTO: the matches as a Box in data, and in extraData a RecommendMovies with the
     * query and the recommended films as a Box.
     */
    private Http.Reply search(Http.Req req) {
        Backend.User user = backend.optionalUser(req);
        String query = req.required("query").trim();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject content : backend.contents.values()) {
            if (matches(content, query, true)) found.add(backend.content(Backend.string(content, "id"), user, req.baseUrl));
        }
        List<JsonObject> recommended = new ArrayList<>();
        JsonArray keywords = backend.settings.getAsJsonArray("hotKeywords");
        for (JsonElement keyword : keywords == null ? new JsonArray() : keywords) {
            for (JsonObject content : backend.contents.values()) {
                if (fold(Backend.string(content, "name")).equals(fold(keyword.getAsString()))) {
                    recommended.add(backend.content(Backend.string(content, "id"), user, req.baseUrl));
                }
            }
        }
        JsonObject extra = new JsonObject();
        extra.addProperty("query", query);
        extra.add("recommendData", Backend.box(Backend.fields("search_recommend", query, "FILM"), recommended));
        JsonObject answer = Http.envelope("200", "", Backend.box(Backend.fields("search", query, "FILM"), found));
        answer.add("extraData", extra);
        return Http.Reply.json(answer);
    }

    /**
     * The names of the films and of the series that contain the query, one group each. Each
     * group is read two ways by the app: as a Suggestion (name, type and its names under
     * "content") and as a Box (id, name, type and the contents themselves under "contents").
     */
    private Http.Reply suggestions(Http.Req req) {
        Backend.User user = backend.optionalUser(req);
        String query = req.required("query").trim();
        JsonArray groups = new JsonArray();
        for (String type : new String[]{"FILM", "PLAYLIST"}) {
            JsonArray names = new JsonArray();
            List<JsonObject> contents = new ArrayList<>();
            for (JsonObject content : backend.contents.values()) {
                if (contents.size() < SUGGESTION_SIZE && type.equals(Backend.string(content, "type"))
                        && matches(content, query, false)) {
                    JsonObject name = new JsonObject();
                    name.addProperty("name", Backend.string(content, "name"));
                    names.add(name);
                    contents.add(backend.content(Backend.string(content, "id"), user, req.baseUrl));
                }
            }
            if (contents.isEmpty()) continue;
            JsonObject group = Backend.box(Backend.fields("suggestion_" + type.toLowerCase(Locale.ROOT),
                    "FILM".equals(type) ? "Films" : "Series", "FILM"), contents);
            group.add("content", names);
            groups.add(group);
        }
        return Http.ok("", groups);
    }

    private static boolean matches(JsonObject content, String query, boolean withCast) {
        String q = fold(query);
        if (fold(Backend.string(content, "name")).contains(q)) return true;
        JsonArray infos = content.getAsJsonArray("infos");
        if (!withCast || infos == null) return false;
        for (JsonElement info : infos) {
            if (fold(Backend.string(info.getAsJsonObject(), "name")).contains(q)) return true;
        }
        return false;
    }

    /** Lower case without accents: "Mùa Hè Đẹp" becomes "mua he dep". */
    static String fold(String text) {
        if (text == null) return "";
        String plain = Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
        return plain.replace('đ', 'd').replace('Đ', 'D').toLowerCase(Locale.ROOT);
    }
}
