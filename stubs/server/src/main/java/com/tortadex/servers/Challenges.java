package com.tortadex.servers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The login challenges' servers, ruled by challenges.json: phone validation (a code the server
 * makes, sends to the phone and checks, with a limit of wrong codes), re-authentication of an
 * operation (a login, the screen lock, or a block, by the operation's window since the last screen
 * unlock and the user's re-auth logins left unfinished; a login's transaction is the sign-in's
 * transactional login, which redeems it for the re-auth's token), the screen-lock challenge of a
 * transaction, and face authentication (a transaction whose liveness session takes a face scan;
 * the scan decides the verdict, and a validated transaction gives the code the login redeems), and
 * the in-app one-time codes (an enrollment's secret, and QR challenges of web operations answered
 * with a code of the enrolled device's secret). The SMS gateway's outbox (GET messages?to=) is what
 * the phone receives.
 */
final class Challenges {

    private static final SecureRandom RANDOM = new SecureRandom();

    /** A phone validation: the phone, the code last sent and the wrong codes so far. */
    private static final class PhoneValidation {
        final String id = "pv-" + UUID.randomUUID();
        final String country;
        final String number;
        String code;
        int failures;
        boolean closed;

        PhoneValidation(final String country, final String number) {
            this.country = country;
            this.number = number;
        }
    }

    /**
     * A challenge transaction (screen lock, face, re-auth login, code enrollment) of a user (for
     * face and enrollment, of a sign-in transaction).
     */
    private static final class Transaction {
        final String id = "ctx-" + UUID.randomUUID();
        final String kind;
        final String userId;
        String sessionId;
        String callback;
        String code;
        String groupId;
        byte[] secret;
        /** A re-auth login's operation and re-auth id. */
        String operation;
        String reauthId;

        Transaction(final String kind, final String userId) {
            this.kind = kind;
            this.userId = userId;
        }
    }

    private final Accounts accounts;
    private final JsonObject data;
    private final Map<String, PhoneValidation> validations = new ConcurrentHashMap<>();
    private final Map<String, Transaction> transactions = new ConcurrentHashMap<>();
    private final Map<String, List<JsonObject>> outbox = new ConcurrentHashMap<>();
    /** The one-time code secret of each enrolled device group. */
    private final Map<String, byte[]> enrolled = new ConcurrentHashMap<>();
    /** When each session last passed the phone's screen lock. */
    private final Map<String, Long> screenLocks = new ConcurrentHashMap<>();
    /** The QR challenges the web shows, by id. */
    private final Map<String, JsonObject> qrChallenges = new ConcurrentHashMap<>();

    Challenges(final Accounts accounts, final JsonObject data) {
        this.accounts = accounts;
        this.data = data;
    }

    /** Routes of api.example: phone validation, the SMS outbox, the screen-lock challenge. */
    void registerPhoneAndScreenLock(final Http http) {
        http.on("POST", "authenticators/phone_validation", this::createValidation);
        http.on("POST", "authenticators/phone_validation/{id}/code", this::sendCode);
        http.on("POST", "authenticators/phone_validation/{id}/code/validation", this::validateCode);
        http.on("GET", "messages", r -> outbox.getOrDefault(r.query.get("to"), List.of()));
        http.on("POST", "screenlock/challenge", r -> open("screenlock", r));
        http.on("POST", "screenlock/challenge/finish", this::finishScreenLock);
        http.on("PUT", "login_sessions/reauthentication_screenlock", r -> {
            screenLocks.put(accounts.require(r, 401).token, accounts.now());
            return null;
        });
    }

    /** Routes of api.marketplace.example: re-auth, face authentication. */
    void registerReauthAndFace(final Http http) {
        http.on("POST", "mobile_reauth/operation/{operation_id}/verify", this::verifyOperation);
        http.on("POST", "authenticators/face/transaction", this::createFace);
        http.on("POST", "authenticators/face/validation", this::validateFace);
    }

    /** Routes of frontend.shop.example: the liveness session of a face transaction. */
    void registerLiveness(final Http http) {
        http.on("GET", "liveness/initialization", r -> Json.obj("model", Json.obj("model_id", "initialization",
            "device_key_identifier", "local-device-key", "public_face_scan_encryption_key", "local-public-key",
            "license_key", "local-license-key", "production", false)));
        http.on("GET", "liveness/customization", this::livenessSession);
        http.on("POST", "liveness/validation", this::livenessValidation);
    }

    /**
     * Routes of the in-app one-time codes: enrollment on api.shop.example (a secret for the device's
     * group, confirmed by a code made from it), the time on www.shop.example (its Date header).
     */
    void registerTotp(final Http api, final Http web) {
        api.on("POST", "authenticators/totp_in_app/enrollment", this::createEnrollment);
        api.on("PUT", "authenticators/totp_in_app/enrollment/{id}", this::confirmEnrollment);
        api.on("POST", "authenticators/totp_in_app/enrollment/abort", this::abortEnrollment);
        web.on("GET", "", r -> new Http.Raw("ok", "text/plain"));
    }

    // ---- phone validation

    private JsonObject pv() {
        return data.getAsJsonObject("phone_validation");
    }

    private Object createValidation(final Http.Request request) {
        final JsonObject phone = Json.object(request.json(), "phone");
        final String number = phone == null ? null : Json.str(phone, "number");
        if (number == null || !number.replaceAll("[ -]", "").matches("\\d{8,15}")) {
            return error(400, "invalid_phone_number", "the phone number is not valid");
        }
        final PhoneValidation pv = new PhoneValidation(Json.str(phone, "country_code"), number.replaceAll("[ -]", ""));
        validations.put(pv.id, pv);
        final String preference = Json.str(request.json(), "contact_preference");
        final String channel = preference != null && channels().contains(preference.toLowerCase()) ? preference.toLowerCase() : "sms";
        send(pv, channel);
        return Json.obj("id", pv.id, "status", "pending", "available_channels", channels(), "suggestedChannel", channel,
            "phone", Json.obj("country_code", pv.country, "number", pv.number,
                "formatting", Json.obj("international", "+" + pv.country + " " + pv.number, "national", pv.number)),
            "messages", Json.arr(Json.obj("channel", channel, "code_length", codeLength())));
    }

    private Object sendCode(final Http.Request request) {
        final PhoneValidation pv = validations.get(request.params.get("id"));
        if (pv == null) {
            return error(404, "not_found", "no such phone validation");
        }
        if (pv.closed) {
            return error(400, "validation_already_closed", "the phone is already validated");
        }
        final String channel = String.valueOf(Json.str(request.json(), "channel")).toLowerCase();
        if (!channels().contains(channel)) {
            return error(400, "channel_not_available", "no channel " + channel);
        }
        send(pv, channel);
        return Json.obj("channel", channel, "availables_channels", channels(), "code_length", codeLength());
    }

    private Object validateCode(final Http.Request request) {
        final PhoneValidation pv = validations.get(request.params.get("id"));
        if (pv == null) {
            return error(404, "not_found", "no such phone validation");
        }
        if (pv.closed) {
            return error(400, "validation_already_closed", "the phone is already validated");
        }
        if (pv.failures >= pv().get("max_attempts").getAsInt()) {
            return error(400, "attempts_exceeded", "too many wrong codes");
        }
        if (pv.code == null || !pv.code.equals(Json.str(request.json(), "code"))) {
            pv.failures++;
            return Json.obj("status", "failure");
        }
        pv.closed = true;
        return Json.obj("status", "success", "transaction_code", newCode(pv.id));
    }

    private List<String> channels() {
        final List<String> list = new ArrayList<>();
        pv().getAsJsonArray("channels").forEach(e -> list.add(e.getAsString()));
        return list;
    }

    private int codeLength() {
        return pv().get("code_length").getAsInt();
    }

    /** Makes a new code and sends it to the phone by the channel (the gateway's outbox). */
    private void send(final PhoneValidation pv, final String channel) {
        final StringBuilder code = new StringBuilder();
        for (int i = 0; i < codeLength(); i++) {
            code.append(RANDOM.nextInt(10));
        }
        pv.code = code.toString();
        outbox.computeIfAbsent(pv.number, k -> new ArrayList<>())
            .add(Json.obj("channel", channel, "code", pv.code, "text", "Your validation code is " + pv.code));
    }

    // ---- challenge transactions

    private Object open(final String kind, final Http.Request request) {
        final Transaction t = new Transaction(kind, accounts.require(request, 401).userId());
        transactions.put(t.id, t);
        return Json.obj("transaction_id", t.id);
    }

    private Transaction transaction(final String id, final String kind, final String userId) {
        final Transaction t = id == null ? null : transactions.get(id);
        if (t == null || !t.kind.equals(kind) || (userId != null && !userId.equals(t.userId))) {
            throw new Http.Failure(404, "not_found", "no " + kind + " transaction " + id);
        }
        return t;
    }

    /** A code that redeems the transaction, once. */
    private String newCode(final String id) {
        return "tc-" + Base64.getUrlEncoder().withoutPadding().encodeToString((id + ":" + RANDOM.nextLong()).getBytes(StandardCharsets.UTF_8));
    }

    private Object finishScreenLock(final Http.Request request) {
        final Accounts.Session session = accounts.require(request, 401);
        final JsonObject body = request.json();
        final Transaction t = transaction(Json.str(body, "transaction_id"), "screenlock", session.userId());
        if (t.code != null) {
            return error(409, "already_finished", "the challenge is already finished");
        }
        if (Json.str(body, "screenlock_method_used") == null) {
            return error(400, "bad_request", "no screen lock method");
        }
        t.code = newCode(t.id);
        return Json.obj("transaction_id", t.id, "transaction_code", t.code);
    }

    // ---- re-authentication

    private Object verifyOperation(final Http.Request request) {
        final Accounts.Session session = accounts.require(request, 401);
        final String operation = request.params.get("operation_id");
        final JsonObject rules = Json.object(data.getAsJsonObject("reauth").getAsJsonObject("operations"), operation);
        if (rules == null) {
            return error(404, "not_found", "unknown operation " + operation);
        }
        final JsonObject body = request.json();
        final String reauthId = "reauth-" + UUID.randomUUID();
        // Too many logins of the operation left unfinished block it.
        final long unfinished = transactions.values().stream().filter(t -> t.kind.equals("reauth_login")
            && t.userId.equals(session.userId()) && operation.equals(t.operation)).count();
        if (unfinished >= Json.num(rules, "max_unfinished_logins", Double.MAX_VALUE)) {
            return new Http.Reply(403, Map.of("X-REAUTH-ID", reauthId), Json.obj("code", "blocked", "message", "too many unfinished re-authentications"));
        }
        final JsonObject status = Json.object(body, "security_status");
        double elapsed = Json.num(status, "last_screenlock_elapsed_milliseconds", -1);
        final Long passed = screenLocks.get(session.token);
        if (passed != null && (elapsed < 0 || accounts.now() - passed < elapsed)) {
            elapsed = accounts.now() - passed;
        }
        if (elapsed < 0 || elapsed > Json.num(rules, "screenlock_window_ms", 0)) {
            final Transaction t = new Transaction("reauth_login", session.userId());
            t.operation = operation;
            t.reauthId = reauthId;
            transactions.put(t.id, t);
            return new Http.Reply(201, Map.of("X-REAUTH-ID", reauthId),
                Json.obj("transaction_id", t.id, "operation_id", operation, "flow_type", "reauth", "risk", "login"));
        }
        return new Http.Reply(204, Map.of("X-REAUTH-ID", reauthId, "X-REAUTH-TOKEN", newCode(reauthId)), null);
    }

    /** The user of an open re-auth login transaction, or null. */
    JsonObject reauthLoginUser(final String id) {
        final Transaction t = id == null ? null : transactions.get(id);
        if (t != null && t.kind.equals("reauth_login")) {
            for (final JsonElement e : accounts.data().getAsJsonArray("users")) {
                if (t.userId.equals(Json.str(e.getAsJsonObject(), "id"))) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** Closes the re-auth login transaction its user signed in to again: the re-auth's token, or null. */
    String redeemReauthLogin(final String id) {
        final Transaction t = reauthLoginUser(id) == null ? null : transactions.remove(id);
        return t == null ? null : newCode(t.reauthId);
    }

    // ---- face authentication

    private Object createFace(final Http.Request request) {
        final String login = Json.str(request.json(), "transaction_id");
        if (login == null) {
            return error(400, "bad_request", "no transaction_id");
        }
        final Transaction t = new Transaction("face", login);
        t.sessionId = "fs-" + UUID.randomUUID();
        transactions.put(t.id, t);
        return Json.obj("pol_transaction_id", t.id, "link",
            data.getAsJsonObject("face").get("liveness_link").getAsString() + "?session_id=" + t.sessionId);
    }

    private Transaction faceBySession(final String sessionId) {
        for (final Transaction t : transactions.values()) {
            if (t.kind.equals("face") && sessionId != null && sessionId.equals(t.sessionId)) {
                return t;
            }
        }
        throw new Http.Failure(404, "not_found", "no liveness session " + sessionId);
    }

    /** The session's setup: its id and a landing step whose button starts the scan; keeps where the flow returns. */
    private Object livenessSession(final Http.Request request) {
        final Transaction t = faceBySession(request.query.get("session_id"));
        t.callback = request.query.get("callback_url");
        return Json.obj("model", Json.obj("model_id", "customization", "session_id", t.sessionId,
            "data", Json.obj("session_id", t.sessionId, "params", Json.obj("transaction_id", t.id)),
            "landing", Json.obj("button_actions", Json.arr(Json.obj("id", 1, "text", "Start", "action", "start_liveness")))));
    }

    /**
     * The verdict: the scan must be of this session (the scanner makes it from the session id). A
     * pass returns to the flow with a code for the transaction; a refusal returns without one.
     */
    private Object livenessValidation(final Http.Request request) {
        final JsonObject body = request.json();
        final Transaction t = faceBySession(Json.str(body, "session_id"));
        final String scan = Json.str(body, "face_map");
        boolean live = false;
        try {
            live = scan != null && ("scan:" + t.sessionId).equals(new String(Base64.getDecoder().decode(scan), StandardCharsets.UTF_8));
        } catch (IllegalArgumentException ignored) {
            // not a scan: refused below
        }
        if (!live) {
            return Json.obj("model", Json.obj("model_id", "result", "code", 1, "proceed", false, "deeplink", t.callback));
        }
        t.code = newCode(t.id);
        final String deeplink = t.callback == null ? null
            : t.callback + (t.callback.contains("?") ? "&" : "?") + "transaction_code=" + t.code;
        return Json.obj("model", Json.obj("model_id", "result", "code", 0, "proceed", true,
            "scan_result_blob", "verified:" + t.sessionId, "success_message", "Face verified", "deeplink", deeplink));
    }

    /** The face transaction's code from its liveness verdict, once, for a code of the login's transaction. */
    private Object validateFace(final Http.Request request) {
        final JsonObject body = request.json();
        final Transaction t = transaction(Json.str(body, "transaction_id"), "face", null);
        if (t.code == null || !t.code.equals(Json.str(body, "transaction_code"))) {
            return error(400, "invalid_transaction_code", "the face scan was not validated");
        }
        transactions.remove(t.id);
        return Json.obj("transaction_code", newCode(t.userId));
    }

    // ---- one-time codes

    private Object createEnrollment(final Http.Request request) {
        final JsonObject body = request.json();
        final JsonObject device = Json.object(body, "device");
        final String login = Json.str(body, "transaction_id");
        if (login == null || device == null || Json.str(device, "group_id") == null) {
            return error(400, "bad_request", "no transaction or device group");
        }
        final Transaction t = new Transaction("totp_enrollment", login);
        t.groupId = Json.str(device, "group_id");
        t.secret = new byte[32];
        RANDOM.nextBytes(t.secret);
        transactions.put(t.id, t);
        return Json.obj("enrollment_id", t.id, "secret", Base64.getEncoder().encodeToString(t.secret));
    }

    /** The enrollment holds once the code is the one its secret gives now (one 30 s step either side). */
    private Object confirmEnrollment(final Http.Request request) {
        final Transaction t = transaction(request.params.get("id"), "totp_enrollment", null);
        final String code = request.header("X-Verification-Code");
        final long step = accounts.now() / 1000 / 30;
        for (long s = step - 1; s <= step + 1; s++) {
            if (totp(t.secret, s, t.id, t.groupId, "1").equals(code)) {
                t.code = newCode(t.id);
                enrolled.put(t.groupId, t.secret);
                return Json.obj("transaction_code", t.code);
            }
        }
        return error(400, "invalid_verification_code", "the code is not the enrollment's");
    }

    /**
     * Routes of the QR validation: on api.service.example a challenge the web page shows as a QR
     * (opened for the signed-in user), its context for the phone that scans it, its answer with a
     * code of the phone's enrolled secret, and its state the web page polls; www.service.example
     * gives the time.
     */
    void registerQr(final Http api, final Http web) {
        api.on("POST", "authenticators/totp_in_app/validation/challenge", this::createQrChallenge);
        api.on("GET", "authenticators/totp_in_app/validation/challenge/{id}", r -> qrChallenge(r, false));
        api.on("GET", "authenticators/totp_in_app/validation/challenge/{id}/context", this::qrContext);
        api.on("PUT", "authenticators/totp_in_app/validation/challenge/{id}", this::answerQrChallenge);
        web.on("GET", "", r -> new Http.Raw("ok", "text/plain"));
    }

    private Object createQrChallenge(final Http.Request request) {
        final Accounts.Session session = accounts.require(request, 401);
        final JsonObject body = request.json();
        final String id = UUID.randomUUID().toString();
        final JsonObject c = Json.obj("challenge_id", id, "user_id", session.userId(), "status", "pending",
            "creation_date", java.time.Instant.ofEpochMilli(accounts.now()).toString(),
            "browser", Json.str(body, "browser"), "location", Json.str(body, "location"),
            "operation", Json.str(body, "operation"), "flow", "qr", "platform_id", "mp", "site_id", Json.str(session.user, "site_id"));
        qrChallenges.put(id, c);
        return c;
    }

    private JsonObject qrChallenge(final Http.Request request, final boolean fromPhone) {
        final Accounts.Session session = accounts.require(request, 401);
        final JsonObject c = qrChallenges.get(request.params.get("id"));
        if (c == null || !session.userId().equals(Json.str(c, "user_id"))) {
            throw new Http.Failure(404, "not_found", "no such challenge");
        }
        if (fromPhone && !"pending".equals(Json.str(c, "status"))) {
            throw new Http.Failure(409, "already_answered", "the challenge is answered");
        }
        return c;
    }

    private Object qrContext(final Http.Request request) {
        final JsonObject c = qrChallenge(request, true);
        c.addProperty("group_id", request.query.get("group_id"));
        return c;
    }

    /** The answer holds once its code is the one the scanning device's enrolled secret gives for the challenge. */
    private Object answerQrChallenge(final Http.Request request) {
        final JsonObject c = qrChallenge(request, true);
        final String group = Json.str(c, "group_id");
        final byte[] secret = group == null ? null : enrolled.get(group);
        final String code = request.header("X-Verification-Code");
        final long step = accounts.now() / 1000 / 30;
        for (long s = step - 1; secret != null && s <= step + 1; s++) {
            if (totp(secret, s, group, "0", Json.str(c, "challenge_id")).equals(code)) {
                final JsonElement approved = Json.get(request.json(), "approved");
                c.addProperty("status", approved != null && approved.getAsBoolean() ? "approved" : "rejected");
                return null;
            }
        }
        return error(400, "invalid_verification_code", "the code is not the device's");
    }

    /** Drops the sign-in transaction's open enrollments; the sign-in goes on without the factor. */
    private Object abortEnrollment(final Http.Request request) {
        final String login = request.query.get("transaction_id");
        if (login == null) {
            return error(400, "bad_request", "no transaction_id");
        }
        transactions.values().removeIf(t -> t.kind.equals("totp_enrollment") && t.userId.equals(login) && t.code == null);
        return Json.obj("transaction_code", newCode(login));
    }

    /** A six-digit one-time code: HMAC-SHA256 of the time step and the code's data, truncated. */
    private static String totp(final byte[] secret, final long step, final String... data) {
        try {
            final javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA256");
            mac.init(new javax.crypto.spec.SecretKeySpec(secret, "HmacSHA256"));
            mac.update(java.nio.ByteBuffer.allocate(8).putLong(step).array());
            for (final String d : data) {
                mac.update(d.getBytes(StandardCharsets.UTF_8));
            }
            final byte[] hash = mac.doFinal();
            final int offset = hash[hash.length - 1] & 0x0f;
            final int binary = ((hash[offset] & 0x7f) << 24) | ((hash[offset + 1] & 0xff) << 16)
                | ((hash[offset + 2] & 0xff) << 8) | (hash[offset + 3] & 0xff);
            return String.format("%06d", binary % 1_000_000);
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Http.Reply error(final int status, final String code, final String message) {
        return new Http.Reply(status, Map.of(), Json.obj("code", code, "message", message, "status", status));
    }
}
