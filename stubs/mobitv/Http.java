// Stands in for the HTTP plumbing of the app's backend (the server behind MobitvService): request
// parameters, the JSON envelope its answers come in, and the error codes the app reacts to.
package mobitv;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Req gathers a request's method, path, Authorization and msisdn headers, and its query and
 * url-encoded form fields into one map, with body fields put after query fields so a name in both
 * keeps the form's value. Handlers read fields through param, intParam, longParam and required,
 * which treat a blank value as absent and turn a bad number or a missing required field into an
 * ApiError. Replies wrap data in the responseCode/message/data envelope, and an ApiError becomes
 * that same envelope with its code, still sent with HTTP status 200 by Reply.json.
 */
final class Http {

    private Http() {
    }

    /**
     * One request: its method, path, the query and form fields merged (form wins) and the headers
     * the app sends.
     */
    static final class Req {
        final String method;
        final String path;
        final Map<String, String> params = new HashMap<>();
        final String authorization;
        final String msisdnHeader;
        final String baseUrl;

        Req(HttpExchange exchange, String baseUrl) throws IOException {
            this.method = exchange.getRequestMethod().toUpperCase();
            this.path = exchange.getRequestURI().getPath();
            this.authorization = exchange.getRequestHeaders().getFirst("Authorization");
            this.msisdnHeader = exchange.getRequestHeaders().getFirst("msisdn");
            this.baseUrl = baseUrl;
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(exchange.getRequestBody());
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
        }

        /**
         * The field's value, or null when it is absent or blank.
         */
        String param(String name) {
            String value = params.get(name);
            if (value == null || value.trim().isEmpty()) return null;
            return value;
        }

        int intParam(String name, int fallback) {
            String value = param(name);
            if (value == null) return fallback;
            try {
                return Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                throw new ApiError("400", "Invalid value for " + name);
            }
        }

        long longParam(String name, long fallback) {
            String value = param(name);
            if (value == null) return fallback;
            try {
                return Long.parseLong(value.trim());
            } catch (NumberFormatException e) {
                throw new ApiError("400", "Invalid value for " + name);
            }
        }

        String required(String name) {
            String value = param(name);
            if (value == null) throw new ApiError("400", "Missing " + name);
            return value;
        }
    }

    /**
     * A finished answer: status, content type and bytes.
     */
    static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Reply json(JsonObject object) {
            return new Reply(200, "application/json; charset=utf-8",
                    object.toString().getBytes(StandardCharsets.UTF_8));
        }

        static Reply text(int status, String contentType, String text) {
            return new Reply(status, contentType, text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * The envelope of ResponseDTO: {"responseCode", "message", "data"}; data is left out when null.
     */
    static JsonObject envelope(String code, String message, JsonElement data) {
        JsonObject object = new JsonObject();
        object.addProperty("responseCode", code);
        object.addProperty("message", message);
        if (data != null && !data.isJsonNull()) object.add("data", data);
        return object;
    }

    static Reply ok(String message, JsonElement data) {
        return Reply.json(envelope("200", message, data));
    }

    /**
     * A refusal answered in the envelope (HTTP 200), with the code the app switches on.
     */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;
        final boolean captcha;

        ApiError(String code, String message) {
            this(code, message, false);
        }

        ApiError(String code, String message, boolean captcha) {
            super(message);
            this.code = code;
            this.captcha = captcha;
        }

        Reply toReply() {
            JsonObject object = envelope(code, getMessage(), null);
            if (captcha) object.addProperty("captcha", 1);
            return Reply.json(object);
        }
    }

    interface Endpoint {
        Reply handle(Req req);
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(key), decode(value));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
