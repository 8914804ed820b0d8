// Stands in for the film-detail and playback side of the app's backend (MobitvService's
// playlist/get-detail, get-playlist-stream, get-list-season, get-film-detail, account/buy and
// video/trace-kpi) and for the media host of its streams: a film or series with its episodes,
// seasons, related films and trailer, and a stream link only for a signed-in user who may watch
// the video (free, bought, or covered by a registered package). Stream links have the form
// http://127.0.0.1:<port>/stream/vod/<token>/playlist.m3u8, whose first 30 characters the
// players cut off (with a 5-digit port) to fetch the same quality playlist under /media/.
package mobitv;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class DetailHandlers {

    static final int RELATED_SIZE = 10;

    private static final Pattern STREAM_PATH =
            Pattern.compile("/(?:media|stream)/vod/([0-9a-f]+)/(?:playlist|(\\d+)p)\\.m3u8");

    private final Backend backend;
    private final Billing billing;
    /** The episode ids of each series, in the data file's order. */
    private final Map<String, List<String>> episodes = new LinkedHashMap<>();

    DetailHandlers(Backend backend, Billing billing, JsonObject data) {
        this.backend = backend;
        this.billing = billing;
        for (JsonElement e : data.getAsJsonArray("series")) {
            List<String> ids = new ArrayList<>();
            for (JsonElement part : e.getAsJsonObject().getAsJsonArray("parts")) {
                ids.add(part.getAsJsonObject().get("id").getAsString());
            }
            episodes.put(e.getAsJsonObject().getAsJsonObject("content").get("id").getAsString(), ids);
        }
    }

    void register(Map<String, Http.Endpoint> routes) {
        routes.put("GET /playlist/get-detail", this::detail);
        routes.put("GET /playlist/get-playlist-stream", this::playlistStream);
        routes.put("GET /playlist/get-list-season", this::season);
        routes.put("GET /playlist/get-film-detail", this::seasonParts);
        routes.put("POST /account/buy", this::buy);
        routes.put("POST /video/trace-kpi", this::traceKpi);
        routes.put("GET /media/vod/", this::media);
        routes.put("GET /stream/vod/", this::media);
    }

    /**
     * The detail of a film or series (id may also name an episode). The video shown is video_id,
     * else for a series the episode the user watched last, else its currentVideoId.
     */
    private Http.Reply detail(Http.Req req) {
        Backend.User user = backend.optionalUser(req);
        String id = req.required("id");
        String contentId = backend.parentOfVideo(id);
        if (contentId == null) throw new Http.ApiError("404", "Content " + id + " does not exist");
        String requested = req.param("video_id") != null ? req.param("video_id") : id.equals(contentId) ? null : id;
        String videoId = videoOf(contentId, requested, user);
        JsonObject source = backend.contents.get(contentId);

        JsonObject content = backend.content(contentId, user, req.baseUrl);
        content.addProperty("currentVideoId", videoId);
        JsonObject detail = new JsonObject();
        detail.add("content", content);
        detail.add("streams", stream(req, user, contentId, videoId));
        detail.add("video_detail", videoDetail(source, videoId));
        Long watched = user == null ? null : backend.historyOf(user).get(videoId);
        detail.addProperty("current_time", watched == null ? 0 : watched);
        if (source.has("trailer") && !source.get("trailer").isJsonNull()) {
            JsonObject trailer = new JsonObject();
            trailer.addProperty("id", source.get("trailer").getAsString());
            trailer.addProperty("name", Backend.string(source, "name"));
            trailer.add("coverImage", content.has("coverImageH") ? content.get("coverImageH") : content.get("coverImage"));
            detail.add("trailer", trailer);
        }
        JsonObject related = new JsonObject();
        related.add("contents", related(contentId, user, req.baseUrl));
        detail.add("content_related", related);
        if (episodes.containsKey(contentId)) addSeasons(detail, contentId, videoId, req.baseUrl);
        return Http.ok("", detail);
    }

    private String videoOf(String contentId, String requested, Backend.User user) {
        List<String> parts = episodes.get(contentId);
        if (parts == null || parts.isEmpty()) {
            if (requested != null && !requested.equals(contentId)) {
                throw new Http.ApiError("404", "Video " + requested + " is not part of " + contentId);
            }
            return contentId;
        }
        if (requested != null && !requested.equals(contentId)) {
            if (!parts.contains(requested)) throw new Http.ApiError("404", "Video " + requested + " is not part of " + contentId);
            return requested;
        }
        if (user != null) {
            String last = null;
            for (String watched : backend.historyOf(user).keySet()) {
                if (parts.contains(watched)) last = watched;
            }
            if (last != null) return last;
        }
        String current = Backend.string(backend.contents.get(contentId), "currentVideoId");
        return parts.contains(current) ? current : parts.get(0);
    }

    /**
     * The episodes of the video's season, the seasons of the series and the neighbouring seasons
     * with their nearest episodes.
     */
    private void addSeasons(JsonObject detail, String seriesId, String videoId, String baseUrl) {
        List<String> seasons = seasonsOf(seriesId);
        String selected = Backend.string(backend.parts.get(videoId), "season_id");
        int index = seasons.indexOf(selected);
        detail.add("parts", partsOf(seriesId, selected, baseUrl));
        JsonArray list = new JsonArray();
        for (String season : seasons) list.add(season(seriesId, season));
        detail.add("list_season", list);
        detail.addProperty("season_selected", selected);
        if (index > 0) {
            String previous = seasons.get(index - 1);
            List<String> ids = episodeIds(seriesId, previous);
            detail.addProperty("id_pre_season", previous);
            detail.addProperty("pre_video_id", ids.get(ids.size() - 1));
        }
        if (index >= 0 && index < seasons.size() - 1) {
            String next = seasons.get(index + 1);
            detail.addProperty("id_next_season", next);
            detail.addProperty("next_video_id", episodeIds(seriesId, next).get(0));
        }
    }

    private List<String> seasonsOf(String seriesId) {
        List<String> seasons = new ArrayList<>();
        for (String id : episodes.get(seriesId)) {
            String season = Backend.string(backend.parts.get(id), "season_id");
            if (!seasons.contains(season)) seasons.add(season);
        }
        return seasons;
    }

    private List<String> episodeIds(String seriesId, String seasonId) {
        List<String> ids = new ArrayList<>();
        for (String id : episodes.get(seriesId)) {
            if (seasonId.equals(Backend.string(backend.parts.get(id), "season_id"))) ids.add(id);
        }
        return ids;
    }

    private JsonArray partsOf(String seriesId, String seasonId, String baseUrl) {
        JsonArray parts = new JsonArray();
        for (String id : episodeIds(seriesId, seasonId)) parts.add(backend.withUrls(backend.parts.get(id), baseUrl));
        return parts;
    }

    /** A season in Season's shape; index counts from 1 in the series' order. */
    private JsonObject season(String seriesId, String seasonId) {
        String first = episodeIds(seriesId, seasonId).get(0);
        JsonObject season = new JsonObject();
        season.addProperty("id", seasonId);
        season.addProperty("name", Backend.string(backend.parts.get(first), "season_name"));
        season.addProperty("parent_id", seriesId);
        season.addProperty("index", seasonsOf(seriesId).indexOf(seasonId) + 1);
        return season;
    }

    /** The series holding a season id, or null. */
    private String seriesOfSeason(String seasonId) {
        for (String seriesId : episodes.keySet()) {
            if (seasonsOf(seriesId).contains(seasonId)) return seriesId;
        }
        return null;
    }

    /**
     * The playback answer in DetailStreams' shape: 401 for a signed-out user, 404 for a video not
     * out yet, 402 with the purchase popup while the user may not watch, else 200 with a link
     * (and the popup, when it lets the user watch).
     */
    private JsonObject stream(Http.Req req, Backend.User user, String contentId, String videoId) {
        JsonObject content = backend.contents.get(contentId);
        JsonObject video = backend.withUrls(episodes.containsKey(contentId) ? backend.parts.get(videoId) : content, req.baseUrl);
        JsonObject stream = new JsonObject();
        stream.addProperty("videoId", videoId);
        stream.add("previewImage", video.has("coverImageH") ? video.get("coverImageH") : video.get("coverImage"));
        JsonObject popup = user == null ? null : popup(user, content, videoId);
        if (user == null) {
            stream.addProperty("errorCode", 401);
            stream.addProperty("message", "Please log in to watch");
        } else if (Backend.number(Backend.string(video, "duration")) <= 0) {
            stream.addProperty("errorCode", 404);
            stream.addProperty("message", Backend.string(content, "name") + " is not out yet");
        } else if (popup != null && !popup.get("canView").getAsBoolean()) {
            stream.addProperty("errorCode", 402);
            stream.addProperty("message", Backend.string(popup, "confirm"));
            stream.add("popup", popup);
        } else {
            if (popup != null) stream.add("popup", popup);
            String token = backend.randomHex(12);
            billing.streams.put(token, new Billing.Stream(user.id, contentId, videoId));
            stream.addProperty("errorCode", 200);
            stream.addProperty("message", "");
            stream.addProperty("urlStreaming", req.baseUrl + "stream/vod/" + token + "/playlist.m3u8");
            stream.addProperty("traceKey", token);
        }
        return stream;
    }

    /**
     * What the user lacks to watch the video, in DetailPopup's shape, or null when nothing: a
     * registered package for content of subscription_type 1 (the popup takes the package's SMS
     * flags, and its canView when the package lets its films be watched before registering), a
     * purchase of the content or the video for priced content.
     */
    private JsonObject popup(Backend.User user, JsonObject content, String videoId) {
        String name = Backend.string(content, "name");
        JsonObject popup = new JsonObject();
        popup.addProperty("canView", false);
        if (Billing.needsPackage(content) && billing.registrationsOf(user).isEmpty() && !billing.packages.isEmpty()) {
            JsonObject offer = billing.packages.get(0);
            for (String flag : new String[]{"is_confirm_sms", "is_register_fast", "canView"}) {
                if (offer.has(flag)) popup.add(flag, offer.get(flag));
            }
            String confirm = "Subscribe to " + Backend.string(offer, "name") + " ("
                    + Backend.string(offer, "short_description") + ") to watch " + name + ".";
            popup.addProperty("is_register_sub", 1);
            popup.addProperty("package_id", Backend.string(offer, "id"));
            popup.addProperty("package_name", Backend.string(offer, "name"));
            popup.addProperty("confirm", confirm);
            popup.addProperty("confirm_register_sub", confirm);
            return popup;
        }
        String contentId = Backend.string(content, "id");
        Map<String, String> bought = billing.purchasesOf(user);
        if (Billing.price(content) > 0 && !bought.containsKey(contentId) && !bought.containsKey(videoId)) {
            boolean series = episodes.containsKey(contentId);
            String confirm = "Rent " + name + " for " + Billing.price(content) + " to watch it.";
            popup.addProperty("is_buy_video", 1);
            popup.addProperty("is_buy_playlist", series ? 1 : 0);
            popup.addProperty("isEverBuyPlaylist", !bought.isEmpty());
            popup.addProperty("confirm", confirm);
            popup.addProperty("confirm_buy_video", confirm);
            if (series) {
                popup.addProperty("playlist_id", contentId);
                popup.addProperty("confirm_buy_playlist", confirm);
            }
            return popup;
        }
        return null;
    }

    /** The video in VideoDetail's shape: the film itself, or the episode with its series' price. */
    private JsonObject videoDetail(JsonObject content, String videoId) {
        JsonObject part = backend.parts.get(videoId);
        JsonObject video = part != null ? part : content;
        JsonObject detail = new JsonObject();
        detail.addProperty("id", videoId);
        detail.addProperty("name", Backend.string(video, "name"));
        detail.addProperty("description", Backend.string(video, "description"));
        detail.addProperty("duration", Backend.string(video, "duration"));
        detail.addProperty("type", part != null ? "VOD" : Backend.string(content, "type"));
        detail.addProperty("attributes", Backend.string(content, "attributes"));
        detail.addProperty("price_play", Backend.string(content, "price_play"));
        detail.addProperty("drm_content_id", Backend.string(content, "drm_content_id"));
        detail.addProperty("published_time", Backend.string(content, "publishedTime"));
        return detail;
    }

    /**
     * Other films and series sharing a genre with the content, most shared genres first, then
     * latest published first.
     */
    private JsonArray related(String contentId, Backend.User user, String baseUrl) {
        final List<String> genres = genres(backend.contents.get(contentId));
        final Map<String, Integer> shared = new LinkedHashMap<>();
        for (JsonObject other : backend.contents.values()) {
            String id = Backend.string(other, "id");
            int count = 0;
            for (String genre : genres(other)) {
                if (genres.contains(genre)) count++;
            }
            if (!id.equals(contentId) && count > 0) shared.put(id, count);
        }
        List<String> ids = new ArrayList<>(shared.keySet());
        Collections.sort(ids, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                if (!shared.get(a).equals(shared.get(b))) return shared.get(b) - shared.get(a);
                return String.valueOf(Backend.string(backend.contents.get(b), "publishedTime"))
                        .compareTo(String.valueOf(Backend.string(backend.contents.get(a), "publishedTime")));
            }
        });
        JsonArray related = new JsonArray();
        for (String id : ids.subList(0, Math.min(RELATED_SIZE, ids.size()))) related.add(backend.content(id, user, baseUrl));
        return related;
    }

    private static List<String> genres(JsonObject content) {
        List<String> names = new ArrayList<>();
        JsonArray categories = content.getAsJsonArray("categories");
        if (categories == null) return names;
        for (JsonElement e : categories) names.add(Backend.string(e.getAsJsonObject(), "name"));
        return names;
    }

    /**
     * DataStream: the stream of a video (id) of a film or series (playlist_id, else the one the
     * video belongs to).
     */
    private Http.Reply playlistStream(Http.Req req) {
        Backend.User user = backend.optionalUser(req);
        String id = req.required("id");
        String contentId = req.param("playlist_id") != null ? req.param("playlist_id") : backend.parentOfVideo(id);
        if (contentId == null || !backend.contents.containsKey(contentId)) {
            throw new Http.ApiError("404", "Content " + (contentId == null ? id : contentId) + " does not exist");
        }
        String videoId = videoOf(contentId, id, user);
        JsonObject data = new JsonObject();
        data.add("streams", stream(req, user, contentId, videoId));
        return Http.ok("", data);
    }

    /**
     * A Season by itself (no envelope): the season of that id, or of the episode, or the first
     * of the series; HTTP 404 when there is none.
     */
    private Http.Reply season(Http.Req req) {
        String id = req.required("id");
        String seriesId = seriesOfSeason(id);
        String seasonId = id;
        if (seriesId == null && backend.parts.containsKey(id)) {
            seriesId = backend.partSeries.get(id);
            seasonId = Backend.string(backend.parts.get(id), "season_id");
        } else if (seriesId == null && episodes.containsKey(id) && !episodes.get(id).isEmpty()) {
            seriesId = id;
            seasonId = seasonsOf(id).get(0);
        }
        if (seriesId == null) return Http.Reply.text(404, "text/plain", "No season " + id);
        return Http.Reply.json(season(seriesId, seasonId));
    }

    /**
     * ListSeason: the episodes of a season with the series' name and description.
     */
    private Http.Reply seasonParts(Http.Req req) {
        String seasonId = req.required("id");
        String seriesId = seriesOfSeason(seasonId);
        if (seriesId == null) throw new Http.ApiError("404", "Season " + seasonId + " does not exist");
        JsonObject series = backend.contents.get(seriesId);
        JsonObject description = new JsonObject();
        description.addProperty("name", Backend.string(series, "name"));
        description.addProperty("description", Backend.string(series, "description"));
        JsonObject data = new JsonObject();
        data.add("parts", partsOf(seriesId, seasonId, req.baseUrl));
        data.add("description", description);
        return Http.ok("", data);
    }

    /**
     * Buys a priced film or episode (type VOD or FILM) or a whole series (PLAYLIST) at the price
     * of its content; the operator refuses the charge ("402") unless the user is marked paid.
     */
    private Http.Reply buy(Http.Req req) {
        Backend.User user = backend.requireUser(req);
        String itemId = req.required("item_id");
        String type = req.required("type").toUpperCase(Locale.ROOT);
        String contentId = backend.parentOfVideo(itemId);
        if (contentId == null) throw new Http.ApiError("404", "Content " + itemId + " does not exist");
        boolean series = episodes.containsKey(contentId);
        boolean fits = "PLAYLIST".equals(type) ? series && itemId.equals(contentId)
                : ("VOD".equals(type) || "FILM".equals(type)) && (!series || !itemId.equals(contentId));
        if (!fits) throw new Http.ApiError("400", itemId + " cannot be bought as " + type);
        JsonObject content = backend.contents.get(contentId);
        long price = Billing.price(content);
        String name = Backend.string(content, "name");
        if (price <= 0) throw new Http.ApiError("400", name + " is free");
        Map<String, String> bought = billing.purchasesOf(user);
        if (bought.containsKey(itemId) || bought.containsKey(contentId)) {
            throw new Http.ApiError("409", "You have already bought " + name);
        }
        billing.charge(user, "Your account could not be charged " + price + " for " + name);
        bought.put(itemId, type);
        return Http.ok("You bought " + name, null);
    }

    /**
     * Keeps the playback figures of a video: whole non-negative numbers; a trace key must be one
     * handed out with a stream of that video.
     */
    private Http.Reply traceKpi(Http.Req req) {
        backend.optionalUser(req);
        String videoId = req.required("video_id");
        if (backend.parentOfVideo(videoId) == null) throw new Http.ApiError("404", "Video " + videoId + " does not exist");
        for (String name : new String[]{"duration_buffer", "duration_waiting", "duration_watch",
                "wait_times", "pause_times", "seek_times"}) {
            if (req.intParam(name, 0) < 0) throw new Http.ApiError("400", "Invalid value for " + name);
        }
        String key = req.param("trace_key");
        Billing.Stream stream = key == null ? null : billing.streams.get(key);
        if (key != null && (stream == null || !stream.videoId.equals(videoId))) {
            throw new Http.ApiError("400", "Unknown trace key for video " + videoId);
        }
        backend.traces.add(new HashMap<>(req.params));
        return Http.ok("", null);
    }

    /**
     * The HLS playlists of a stream token: a master playlist naming one variant per quality of
     * the settings ("480p" becomes 854x480), and each variant as a one-segment media playlist of
     * the video's length.
     */
    private Http.Reply media(Http.Req req) {
        Matcher m = STREAM_PATH.matcher(req.path);
        Billing.Stream stream = m.matches() ? billing.streams.get(m.group(1)) : null;
        if (stream == null) return Http.Reply.text(404, "text/plain", "Not found");
        List<Integer> heights = new ArrayList<>();
        for (JsonElement e : backend.settings.getAsJsonArray("quality")) {
            heights.add((int) Backend.number(Backend.string(e.getAsJsonObject(), "name").replaceAll("[^0-9]", "")));
        }
        StringBuilder playlist = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n");
        if (m.group(2) == null) {
            for (int height : heights) {
                int width = (height * 16 / 9 + 1) / 2 * 2;
                playlist.append(String.format(Locale.US, "#EXT-X-STREAM-INF:BANDWIDTH=%d,RESOLUTION=%dx%d\n%dp.m3u8\n",
                        width * height * 2, width, height, height));
            }
        } else {
            if (!heights.contains(Integer.parseInt(m.group(2)))) return Http.Reply.text(404, "text/plain", "Not found");
            backend.lastQuality = m.group(2) + "p";
            JsonObject video = backend.parts.containsKey(stream.videoId) ? backend.parts.get(stream.videoId)
                    : backend.contents.get(stream.contentId);
            // An episode's length is in seconds, a film's in minutes.
            long seconds = Math.round(Backend.number(Backend.string(video, "duration"))
                    * (backend.parts.containsKey(stream.videoId) ? 1 : 60));
            playlist.append("#EXT-X-TARGETDURATION:").append(seconds).append("\n#EXT-X-PLAYLIST-TYPE:VOD\n")
                    .append("#EXTINF:").append(seconds).append(".0,\n").append(m.group(2)).append("p-0.ts\n#EXT-X-ENDLIST\n");
        }
        return Http.Reply.text(200, "application/vnd.apple.mpegurl", playlist.toString());
    }
}
