// Stands in for the account side of the app's backend (MobitvService's auth/*, account/* and the
// OTP endpoints under default/*): sign-in with the login, auto_login and refresh_token grants,
// sign-up, one-time codes sent by SMS, phone linking, password change, the user profile and the
// push client id. Repeated failed logins or sign-ups call for a captcha.
package mobitv;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;

final class AccountHandlers {

    private final Backend backend;

    AccountHandlers(Backend backend) {
        this.backend = backend;
    }

    void register(Map<String, Http.Endpoint> routes) {
        routes.put("POST /auth/authorize", this::authorize);
        routes.put("GET /auth/get-captcha", this::captcha);
        routes.put("POST /auth/sign-up-by-msisdn", this::signUp);
        routes.put("POST /auth/push-otp", this::pushOtp);
        routes.put("GET /default/get-otp", this::getOtp);
        routes.put("POST /default/verify-otp", this::verifyOtp);
        routes.put("POST /default/check-new-user", this::checkNewUser);
        routes.put("GET /account/map-account", this::mapAccount);
        routes.put("POST /auth/change-password", this::changePassword);
        routes.put("GET /account/get-user-profile", this::userProfile);
        routes.put("POST /account/register-client-id", this::registerClientId);
    }

    /**
     * The device is named by os_version_code, which every caller fills with the device id.
     */
    private Http.Reply authorize(Http.Req req) {
        String grant = req.required("grant_type");
        String deviceId = req.param("os_version_code");
        switch (grant) {
            case "login":
                return Http.ok("Login successful", backend.newSession(login(req), deviceId));
            case "refresh_token": {
                String token = req.param("refresh_token");
                Long userId = token == null ? null : backend.refreshTokens.remove(token);
                if (userId == null || !backend.users.containsKey(userId)) {
                    throw new Http.ApiError("403", "Refresh token is invalid");
                }
                return Http.ok("Session renewed", backend.newSession(backend.users.get(userId), deviceId));
            }
            case "auto_login": {
                Backend.User user = null;
                String detected = req.param("data");
                if (detected != null && backend.mpsTokens.containsKey(detected)) {
                    user = backend.userByMsisdn(backend.mpsTokens.get(detected));
                } else if (deviceId != null && backend.devices.containsKey(deviceId)) {
                    user = backend.users.get(backend.devices.get(deviceId));
                }
                if (user == null) throw new Http.ApiError("401", "This device is not signed in");
                return Http.ok("Login successful", backend.newSession(user, deviceId));
            }
            default:
                throw new Http.ApiError("400", "Unsupported grant_type " + grant);
        }
    }

    /**
     * Phone number and password, guarded by a captcha after repeated failures. An account without
     * a phone number gives its email as the username.
     */
    private Backend.User login(Http.Req req) {
        String username = req.param("username") != null ? req.param("username") : req.param("msisdn");
        boolean byEmail = username != null && username.contains("@");
        String name = byEmail ? username.trim().toLowerCase(Locale.ROOT) : Backend.normalizeMsisdn(username);
        String password = req.params.get("password");
        if (name == null || password == null || password.isEmpty()) {
            throw new Http.ApiError("400", "Phone number and password are required");
        }
        checkCaptchaAfterFailures(req, "login", name);
        Backend.User user = byEmail ? backend.userByEmail(name) : backend.userByMsisdn(name);
        if (user == null || user.password == null || !user.password.equals(password)) {
            throw failure(req, "login", name, "401", "Wrong phone number or password");
        }
        clearFailures(req, "login", name);
        return user;
    }

    /**
     * After three failures of the action for the number or for the session (the Authorization
     * value), the captcha last drawn for the session must come with the request.
     */
    private void checkCaptchaAfterFailures(Http.Req req, String action, String msisdn) {
        if (failures(action + ":msisdn:" + msisdn) >= Backend.CAPTCHA_AFTER_FAILURES
                || failures(action + ":session:" + Backend.sessionKey(req.authorization)) >= Backend.CAPTCHA_AFTER_FAILURES) {
            backend.checkCaptcha(req.authorization, req.param("captcha"));
        }
    }

    /**
     * Counts a failure; the one that reaches the limit is answered "800" so the app shows a
     * captcha.
     */
    private Http.ApiError failure(Http.Req req, String action, String msisdn, String code, String message) {
        String msisdnKey = action + ":msisdn:" + msisdn;
        String sessionKey = action + ":session:" + Backend.sessionKey(req.authorization);
        backend.failureCounts.put(msisdnKey, failures(msisdnKey) + 1);
        backend.failureCounts.put(sessionKey, failures(sessionKey) + 1);
        if (failures(msisdnKey) >= Backend.CAPTCHA_AFTER_FAILURES
                || failures(sessionKey) >= Backend.CAPTCHA_AFTER_FAILURES) {
            return new Http.ApiError("800", message + ". Please enter the captcha", true);
        }
        return new Http.ApiError(code, message);
    }

    private void clearFailures(Http.Req req, String action, String msisdn) {
        backend.failureCounts.remove(action + ":msisdn:" + msisdn);
        backend.failureCounts.remove(action + ":session:" + Backend.sessionKey(req.authorization));
    }

    private int failures(String key) {
        Integer count = backend.failureCounts.get(key);
        return count == null ? 0 : count;
    }

    /**
     * A new captcha for the session named by the Authorization value, as a PNG.
     */
    private Http.Reply captcha(Http.Req req) {
        String text = backend.newCaptcha(req.authorization);
        return new Http.Reply(200, "image/png", Images.captcha(text, backend.random));
    }

    private Http.Reply signUp(Http.Req req) {
        String msisdn = Backend.validMsisdn(req.param("msisdn"));
        String password = req.required("password");
        if (password.length() < 6) throw new Http.ApiError("400", "The password needs at least 6 characters");
        checkCaptchaAfterFailures(req, "sign-up", msisdn);
        if (backend.matchingOtp(msisdn, req.param("otp")) == null) {
            throw failure(req, "sign-up", msisdn, "400", "The OTP is wrong or has expired");
        }
        Backend.User user = backend.userByMsisdn(msisdn);
        if (user != null && user.password != null) {
            throw new Http.ApiError("409", "This phone number is already registered");
        }
        if (user == null) user = backend.createUser(msisdn);
        user.password = password;
        backend.otps.remove(msisdn);
        clearFailures(req, "sign-up", msisdn);
        return Http.ok("Registration successful", null);
    }

    private Http.Reply pushOtp(Http.Req req) {
        String msisdn = Backend.validMsisdn(req.param("msisdn"));
        backend.issueOtp(msisdn);
        return Http.ok("The OTP has been sent to " + msisdn, null);
    }

    private Http.Reply getOtp(Http.Req req) {
        String msisdn = Backend.validMsisdn(req.param("msisdn"));
        backend.issueOtp(msisdn);
        return Http.ok("The OTP has been sent to " + msisdn, new JsonArray());
    }

    /**
     * A right code logs the number in: an unknown number gets a new account without a password.
     * The answer is a refresh token, for the app to exchange for a session.
     */
    private Http.Reply verifyOtp(Http.Req req) {
        String msisdn = Backend.validMsisdn(req.param("msisdn"));
        Backend.Otp otp = backend.matchingOtp(msisdn, req.param("code"));
        if (otp == null || otp.usedForLogin) throw new Http.ApiError("400", "The OTP is wrong or has expired");
        otp.usedForLogin = true;
        Backend.User user = backend.userByMsisdn(msisdn);
        if (user == null) user = backend.createUser(msisdn);
        JsonObject data = new JsonObject();
        data.addProperty("refresh_token", backend.newRefreshToken(user));
        return Http.ok("OTP verified", data);
    }

    private Http.Reply checkNewUser(Http.Req req) {
        String msisdn = Backend.validMsisdn(req.param("phoneNumber"));
        JsonObject data = new JsonObject();
        data.addProperty("isNewUser", backend.userByMsisdn(msisdn) == null ? 1 : 0);
        return Http.ok("", data);
    }

    /**
     * Links the phone number, proven by its code, to the signed-in account. The old access token
     * is replaced by the new one in the answer.
     */
    private Http.Reply mapAccount(Http.Req req) {
        Backend.User user = backend.requireUser(req);
        String msisdn = Backend.validMsisdn(req.param("msisdn"));
        if (backend.matchingOtp(msisdn, req.param("otp")) == null) {
            throw new Http.ApiError("400", "The OTP is wrong or has expired");
        }
        Backend.User owner = backend.userByMsisdn(msisdn);
        if (owner != null && owner != user) {
            throw new Http.ApiError("409", "This phone number belongs to another account");
        }
        user.msisdn = msisdn;
        backend.otps.remove(msisdn);
        backend.accessTokens.remove(Backend.bearer(req.authorization));
        JsonObject data = new JsonObject();
        data.addProperty("newAccessToken", backend.newAccessToken(user));
        return Http.ok("The phone number is linked", data);
    }

    /**
     * Needs the captcha of the session, and either the current password or the last code sent to
     * the user's number (the temporary password of an OTP login).
     */
    private Http.Reply changePassword(Http.Req req) {
        Backend.User user = backend.requireUser(req);
        backend.checkCaptcha(req.authorization, req.param("captcha"));
        String newPassword = req.required("new_password");
        if (!newPassword.equals(req.params.get("repeat_password"))) {
            throw new Http.ApiError("400", "The new passwords do not match");
        }
        if (newPassword.length() < 6) throw new Http.ApiError("400", "The password needs at least 6 characters");
        if (req.param("password") != null) {
            if (user.password == null || !user.password.equals(req.params.get("password"))) {
                throw new Http.ApiError("401", "The current password is wrong");
            }
        } else if (req.param("otp") != null) {
            if (backend.matchingOtp(user.msisdn, req.param("otp")) == null) {
                throw new Http.ApiError("400", "The OTP is wrong or has expired");
            }
            backend.otps.remove(user.msisdn);
        } else {
            throw new Http.ApiError("400", "Missing password");
        }
        user.password = newPassword;
        return Http.ok("The password has been changed", null);
    }

    private Http.Reply userProfile(Http.Req req) {
        Backend.User user = backend.requireUser(req);
        JsonObject detail = new JsonObject();
        detail.addProperty("id", String.valueOf(user.id));
        detail.addProperty("avatarImage", user.avatar == null ? null
                : user.avatar.startsWith("/") ? req.baseUrl + user.avatar.substring(1) : user.avatar);
        detail.addProperty("email", user.email);
        detail.addProperty("msisdn", user.msisdn);
        detail.addProperty("name", user.fullName);
        detail.add("packages", new JsonArray());
        JsonObject data = new JsonObject();
        data.add("user_detail", detail);
        return Http.ok("", data);
    }

    private Http.Reply registerClientId(Http.Req req) {
        Backend.User user = backend.requireUser(req);
        String clientId = req.required("client_id");
        req.intParam("type", 0);
        LinkedHashSet<String> ids = backend.pushClientIds.get(user.id);
        if (ids == null) {
            ids = new LinkedHashSet<>();
            backend.pushClientIds.put(user.id, ids);
        }
        ids.add(clientId);
        return Http.ok("Client id registered", null);
    }
}
