// Stands in for the package side of the app's backend (MobitvService's default/list-package,
// account/register-service and unregister-service, the packages of account/get-user-profile),
// the free-month promotion (account/register-promotion-app) and the mini game link
// (default/get-game). Registering needs the operator to charge the user: while it may not, the
// answer is the SMS the user can send instead (short code "number", text "content").
package mobitv;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;

final class PackageHandlers {

    private final Backend backend;
    private final Billing billing;

    PackageHandlers(Backend backend, Billing billing) {
        this.backend = backend;
        this.billing = billing;
    }

    /**
     * Registers after AccountHandlers: the user profile it answers gets the user's packages.
     */
    void register(Map<String, Http.Endpoint> routes) {
        routes.put("GET /default/list-package", this::listPackages);
        routes.put("POST /account/register-service", this::registerService);
        routes.put("POST /account/unregister-service", this::unregisterService);
        routes.put("POST /account/register-promotion-app", this::registerPromotion);
        routes.put("GET /default/get-game", this::game);
        routes.put("GET /game/", this::gamePage);
        final Http.Endpoint profile = routes.get("GET /account/get-user-profile");
        routes.put("GET /account/get-user-profile", req -> withPackages(req, profile.handle(req)));
    }

    /**
     * ResponseDTOFull: every package, status 1 for those the user registered, each with the text
     * of the dialog that registers or cancels it.
     */
    private Http.Reply listPackages(Http.Req req) {
        Backend.User user = backend.optionalUser(req);
        JsonArray list = new JsonArray();
        for (JsonObject p : billing.packages) {
            list.add(describe(p, user != null && billing.registrationsOf(user).contains(Backend.string(p, "id"))));
        }
        return Http.Reply.json(full("200", "", list));
    }

    /**
     * A package in Package's shape. The popup of the data file is kept when it has any text;
     * otherwise it is made from the package's name, price and cycle.
     */
    private JsonObject describe(JsonObject p, boolean registered) {
        JsonObject copy = p.deepCopy();
        copy.addProperty("status", registered ? 1 : 0);
        JsonArray popup = p.getAsJsonArray("popup");
        if (popup == null || popup.size() == 0) {
            popup = new JsonArray();
            popup.add(registered
                    ? "Cancel " + Backend.string(p, "name") + "? You will no longer watch its films."
                    : "Subscribe to " + Backend.string(p, "name") + " (" + Backend.string(p, "short_description")
                    + ", " + Backend.string(p, "cycle") + ")?");
            copy.add("popup", popup);
        }
        return copy;
    }

    /**
     * "402" with the registration SMS while the operator may not charge the user, "200" once it
     * charged and registered the package.
     */
    private Http.Reply registerService(Http.Req req) {
        Backend.User user = backend.requireUser(req);
        String id = req.required("package_id");
        JsonObject p = billing.packageById(id);
        if (p == null) throw new Http.ApiError("404", "Package " + id + " does not exist");
        String name = Backend.string(p, "name");
        if (billing.registrationsOf(user).contains(id)) throw new Http.ApiError("409", "You are already registered to " + name);
        if (!billing.paidUsers.contains(user.id)) {
            JsonObject answer = full("402", "Your account could not be charged for " + name + " ("
                    + Backend.string(p, "short_description") + "). Send the SMS to register.", null);
            answer.addProperty("number", Backend.SMS_SENDER);
            answer.addProperty("content", "DK " + id);
            return Http.Reply.json(answer);
        }
        billing.registrationsOf(user).add(id);
        return Http.Reply.json(full("200", "You are registered to " + name, null));
    }

    private Http.Reply unregisterService(Http.Req req) {
        Backend.User user = backend.requireUser(req);
        String id = req.required("package_id");
        JsonObject p = billing.packageById(id);
        if (p == null) throw new Http.ApiError("404", "Package " + id + " does not exist");
        if (!billing.registrationsOf(user).remove(id)) {
            throw new Http.ApiError("400", "You are not registered to " + Backend.string(p, "name"));
        }
        return Http.ok("You are no longer registered to " + Backend.string(p, "name"), null);
    }

    /** ResponseDTO's envelope with the SMS flags of ResponseDTOFull beside it. */
    private static JsonObject full(String code, String message, JsonArray data) {
        JsonObject answer = Http.envelope(code, message, data);
        answer.addProperty("is_confirm_sms", Billing.CONFIRM_SMS);
        answer.addProperty("is_register_fast", Billing.REGISTER_FAST);
        return answer;
    }

    private Http.Reply withPackages(Http.Req req, Http.Reply reply) {
        JsonObject answer = new Gson().fromJson(new String(reply.body, StandardCharsets.UTF_8), JsonObject.class);
        JsonObject data = answer.getAsJsonObject("data");
        if (data == null || !data.has("user_detail")) return reply;
        Backend.User user = backend.requireUser(req);
        JsonArray list = new JsonArray();
        for (String id : billing.registrationsOf(user)) list.add(describe(billing.packageById(id), true));
        data.getAsJsonObject("user_detail").add("packages", list);
        return Http.Reply.json(answer);
    }

    /** The free month the user is offered, once: the user is registered to its package. */
    private Http.Reply registerPromotion(Http.Req req) {
        Backend.User user = backend.requireUser(req);
        if (user.promotionPackage == null) throw new Http.ApiError("409", "No free month is offered to you");
        billing.registrationsOf(user).add(user.promotionPackage);
        String name = Backend.string(billing.packageById(user.promotionPackage), "name");
        user.promotionPackage = null;
        return Http.ok("Your free month of " + name + " has started", null);
    }

    /** GameInfo: the game page of the user, while the settings turn the game on ("game": 1). */
    private Http.Reply game(Http.Req req) {
        Backend.User user = backend.requireUser(req);
        if (!backend.settings.has("game") || backend.settings.get("game").getAsInt() != 1) {
            throw new Http.ApiError("404", "No game is running");
        }
        JsonObject data = new JsonObject();
        data.addProperty("urlGame", req.baseUrl + "game/" + user.id);
        return Http.ok("", data);
    }

    private Http.Reply gamePage(Http.Req req) {
        Backend.User user = backend.users.get((long) Backend.number(req.path.substring("/game/".length())));
        if (user == null) return Http.Reply.text(404, "text/plain", "Not found");
        return Http.Reply.text(200, "text/html; charset=utf-8",
                "<!DOCTYPE html><html><body><h1>Game</h1><p>Player: " + user.fullName + "</p></body></html>");
    }
}
