// Stands in for the catalogue side of the app's backend (MobitvService's film/*, collection/*,
// default/get-more-content, playlist/toggle-like-playlist, playlist/get-link-trailer and
// account/watch-time / delete-history) and for the media host behind its links: the home boxes of
// each menu, paged collections, the watch-later list, the watch history behind the CONTINUE box,
// and trailer playlists and plain images served from this server.
package mobitv;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class HomeHandlers {

    /** Items a film box shows on a home menu; the app pages in the rest. */
    static final int HOME_BOX_SIZE = 6;

    private static final Pattern TRAILER_PATH = Pattern.compile("/media/trailer/(\\d+)\\.m3u8");
    private static final Pattern IMAGE_PATH = Pattern.compile("/media/image/([A-Za-z0-9_-]+)\\.png");

    private final Backend backend;

    HomeHandlers(Backend backend) {
        this.backend = backend;
    }

    void register(Map<String, Http.Endpoint> routes) {
        routes.put("GET /film/get-home-film-v2", req -> menu(req, "HOME"));
        routes.put("GET /film/odd-film", req -> menu(req, "ODD"));
        routes.put("GET /film/series-film", this::seriesMenu);
        routes.put("GET /collection/get-detail", req -> collection(req));
        routes.put("GET /collection/get-series-detail", req -> collection(req, "SERIES"));
        routes.put("GET /collection/get-odd-film-detail", req -> collection(req, "ODD"));
        routes.put("GET /default/get-more-content", this::moreContent);
        routes.put("POST /playlist/toggle-like-playlist", this::toggleLike);
        routes.put("GET /playlist/get-link-trailer", this::trailerLink);
        routes.put("POST /account/watch-time", this::watchTime);
        routes.put("POST /account/delete-history", this::deleteHistory);
        routes.put("GET /media/", this::media);
    }

    /**
     * The boxes of a menu, in HomeBox's shape (the envelope itself, with the boxes as data).
     */
    private Http.Reply menu(Http.Req req, String menu) {
        Backend.User user = backend.optionalUser(req);
        return Http.Reply.json(Http.envelope("200", "", boxes(menu, false, user, req.baseUrl)));
    }

    /**
     * HomeBoxSeries: the menu's own boxes as data and its series boxes as data_series.
     */
    private Http.Reply seriesMenu(Http.Req req) {
        Backend.User user = backend.optionalUser(req);
        JsonObject answer = Http.envelope("200", "", boxes("SERIES", false, user, req.baseUrl));
        answer.add("data_series", boxes("SERIES", true, user, req.baseUrl));
        return Http.Reply.json(answer);
    }

    private JsonArray boxes(String menu, boolean seriesList, Backend.User user, String baseUrl) {
        JsonArray boxes = new JsonArray();
        for (Backend.Collection collection : backend.collections) {
            if (!collection.menu.equals(menu) || collection.seriesList != seriesList) continue;
            List<JsonObject> items = backend.items(collection, user, baseUrl);
            String type = collection.type();
            if ((type.isEmpty() || "FILM".equals(type)) && items.size() > HOME_BOX_SIZE) {
                items = items.subList(0, HOME_BOX_SIZE);
            }
            boxes.add(Backend.box(collection.box, items));
        }
        return boxes;
    }

    /**
     * One page (offset, limit) of a box of the given menus (of any menu when none is given: the
     * home pages the rows of every menu through collection/get-detail); the watch history box
     * needs a user.
     */
    private Http.Reply collection(Http.Req req, String... menus) {
        Backend.User user = backend.optionalUser(req);
        String id = req.required("id");
        // The list of films for rent pages here as well (the new-films screen asks so).
        if (menus.length == 0 && "film_retail".equals(id)) return moreContent(req);
        Backend.Collection collection = backend.collection(id, menus);
        if (collection == null) throw new Http.ApiError("404", "Collection " + id + " does not exist");
        if ("CONTINUE".equals(collection.type()) && user == null) throw new Http.ApiError("401", "Please log in");
        return page(req, collection.box, backend.items(collection, user, req.baseUrl));
    }

    /**
     * A page of any list the app opens by id: a box, the watch-later list (MYLIST), the watch
     * history, the films for rent (film_retail) or a category (its getMoreContentId).
     */
    private Http.Reply moreContent(Http.Req req) {
        Backend.User user = backend.optionalUser(req);
        String id = req.required("id");
        if ("MYLIST".equals(id)) {
            if (user == null) throw new Http.ApiError("401", "Please log in");
            List<JsonObject> items = new ArrayList<>();
            for (String contentId : backend.watchLaterOf(user)) items.add(backend.content(contentId, user, req.baseUrl));
            return page(req, Backend.fields(id, "Xem sau", "FILM"), items);
        }
        if ("film_retail".equals(id)) {
            List<JsonObject> items = new ArrayList<>();
            for (String contentId : backend.contents.keySet()) {
                String price = Backend.string(backend.contents.get(contentId), "price_play");
                if (price != null && !price.isEmpty() && !"0".equals(price)) {
                    items.add(backend.content(contentId, user, req.baseUrl));
                }
            }
            return page(req, Backend.fields(id, "Phim thuê", "FILM"), items);
        }
        JsonObject category = category(id);
        if (category != null) {
            String name = Backend.string(category, "name");
            List<JsonObject> items = new ArrayList<>();
            for (String contentId : backend.contents.keySet()) {
                if (inCategory(backend.contents.get(contentId), name)) items.add(backend.content(contentId, user, req.baseUrl));
            }
            String type = Backend.string(category, "type");
            return page(req, Backend.fields(id, name, type == null ? "FILM" : type), items);
        }
        Backend.Collection collection = backend.collection(id);
        if (collection == null) throw new Http.ApiError("404", "Content " + id + " does not exist");
        if ("CONTINUE".equals(collection.type()) && user == null) throw new Http.ApiError("401", "Please log in");
        return page(req, collection.box, backend.items(collection, user, req.baseUrl));
    }

    private JsonObject category(String id) {
        JsonArray categories = backend.settings.getAsJsonArray("categories");
        if (categories == null) return null;
        for (JsonElement e : categories) {
            JsonObject category = e.getAsJsonObject();
            if (id.equals(Backend.string(category, "getMoreContentId"))
                    || id.equals("category_group_" + Backend.string(category, "id"))) {
                return category;
            }
        }
        return null;
    }

    private static boolean inCategory(JsonObject content, String name) {
        JsonArray categories = content.getAsJsonArray("categories");
        if (categories == null || name == null) return false;
        for (JsonElement e : categories) {
            if (name.equals(Backend.string(e.getAsJsonObject(), "name"))) return true;
        }
        return false;
    }

    /**
     * Items offset to offset + limit - 1 of the list, as a Box in the envelope; an offset past the
     * end gives an empty page, and a limit of 0 or less means the rest of the list.
     */
    private static Http.Reply page(Http.Req req, JsonObject fields, List<JsonObject> items) {
        int offset = Math.max(0, req.intParam("offset", 0));
        int limit = req.intParam("limit", 0);
        int from = Math.min(offset, items.size());
        int to = limit <= 0 ? items.size() : Math.min(items.size(), from + limit);
        return Http.ok("", Backend.box(fields, items.subList(from, to)));
    }

    /**
     * Adds the film or series to the user's watch-later list, or takes it off when it is there.
     */
    private Http.Reply toggleLike(Http.Req req) {
        Backend.User user = backend.requireUser(req);
        String id = req.required("id");
        if (!backend.contents.containsKey(id)) throw new Http.ApiError("404", "Content " + id + " does not exist");
        boolean like = backend.watchLaterOf(user).add(id);
        if (!like) backend.watchLaterOf(user).remove(id);
        JsonObject data = new JsonObject();
        data.addProperty("isLike", like);
        return Http.ok(like ? "Added to watch later" : "Removed from watch later", data);
    }

    /**
     * The link of a trailer id (the "trailer" of a content): a playlist served by this server.
     */
    private Http.Reply trailerLink(Http.Req req) {
        String id = req.required("id");
        JsonObject content = contentOfTrailer(id);
        if (content == null) throw new Http.ApiError("404", "Trailer " + id + " does not exist");
        JsonObject withUrls = backend.withUrls(content, req.baseUrl);
        JsonObject stream = new JsonObject();
        stream.addProperty("errorCode", "0");
        stream.addProperty("message", "");
        stream.addProperty("videoId", id);
        stream.addProperty("urlStreaming", req.baseUrl + "media/trailer/" + id + ".m3u8");
        String preview = Backend.string(withUrls, "coverImageH");
        stream.addProperty("previewImage", preview != null ? preview : Backend.string(withUrls, "coverImage"));
        JsonObject data = new JsonObject();
        data.add("streams", stream);
        return Http.ok("", data);
    }

    private JsonObject contentOfTrailer(String id) {
        for (JsonObject content : backend.contents.values()) {
            JsonElement trailer = content.get("trailer");
            if (trailer != null && !trailer.isJsonNull() && trailer.getAsString().equals(id)) return content;
        }
        return null;
    }

    /**
     * Remembers where the user stopped (time, in seconds) in a film or an episode.
     */
    private Http.Reply watchTime(Http.Req req) {
        Backend.User user = backend.requireUser(req);
        String id = req.required("id");
        long time = req.longParam("time", 0);
        if (backend.parentOfVideo(id) == null) throw new Http.ApiError("404", "Video " + id + " does not exist");
        if (time < 0) throw new Http.ApiError("400", "Invalid value for time");
        backend.historyOf(user).remove(id);
        backend.historyOf(user).put(id, time);
        return Http.ok("", null);
    }

    private Http.Reply deleteHistory(Http.Req req) {
        Backend.User user = backend.requireUser(req);
        String id = req.required("id");
        if (backend.historyOf(user).remove(id) == null) {
            throw new Http.ApiError("404", "Video " + id + " is not in the history");
        }
        return Http.ok("Removed from history", null);
    }

    /**
     * Trailer playlists (a short HLS playlist naming the film) and plain placeholder images.
     */
    private Http.Reply media(Http.Req req) {
        Matcher trailer = TRAILER_PATH.matcher(req.path);
        if (trailer.matches()) {
            JsonObject content = contentOfTrailer(trailer.group(1));
            if (content == null) return Http.Reply.text(404, "text/plain", "Not found");
            String playlist = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-PLAYLIST-TYPE:VOD\n"
                    + "# Trailer " + trailer.group(1) + ": " + Backend.string(content, "name") + "\n"
                    + "#EXT-X-ENDLIST\n";
            return Http.Reply.text(200, "application/vnd.apple.mpegurl", playlist);
        }
        Matcher image = IMAGE_PATH.matcher(req.path);
        if (image.matches()) {
            return new Http.Reply(200, "image/png", Images.placeholder(image.group(1)));
        }
        return Http.Reply.text(404, "text/plain", "Not found");
    }
}
