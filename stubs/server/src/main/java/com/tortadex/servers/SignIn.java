package com.tortadex.servers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Plain stand-in for the in-house sign-in (not a rebuilt sign-in service): login transactions
 * (POST login/transactions, PUT login/transactions/{tx}) that identify a user of backends.json,
 * check the password and then grant a session token (a transactional login, of a re-auth's login
 * transaction named as its authentication_id, knows its user and grants a code with the re-auth's
 * token instead); application tokens (POST oauth/token, client credentials); logout (POST
 * auth/logout/mobile, DELETE mobile_authentications). A wrong user or password gets the error the
 * app's login screens show; nothing else is checked. The password challenge's support links lead to
 * the account recovery of the identified user.
 */
final class SignIn {

    private static final class Transaction {
        final String id = "tx-" + UUID.randomUUID();
        final String trackingId = UUID.randomUUID().toString();
        final JsonObject navigation;
        final JsonObject context;
        JsonObject user;
        int failedPasswords;

        Transaction(final JsonObject navigation, final JsonObject context) {
            this.navigation = navigation;
            this.context = context;
        }
    }

    private final Accounts accounts;
    private final Challenges challenges;
    private final Map<String, Transaction> transactions = new ConcurrentHashMap<>();

    SignIn(final Accounts accounts, final Challenges challenges) {
        this.accounts = accounts;
        this.challenges = challenges;
    }

    /** Routes of login-mobile.shop.example. */
    void registerLogin(final Http http) {
        http.on("POST", "login/transactions", this::createTransaction);
        http.on("PUT", "login/transactions/{tx}", this::updateTransaction);
        http.on("PUT", "login/transactions/{tx}/{step}", this::updateTransaction);
    }

    /** Routes of api.shop.example. */
    void registerOauth(final Http http) {
        http.on("POST", "oauth/token", this::token);
    }

    /** Routes of login-mobile.example and mobile.example. */
    void registerLogout(final Http http) {
        http.on("POST", "auth/logout/mobile", r -> {
            final boolean revoked = accounts.revoke(Json.str(r.json(), "access_token"));
            return Json.obj("status", revoked ? "logged_out" : "not_found");
        });
        http.on("DELETE", "mobile_authentications", r -> Json.obj("deleted", accounts.revoke(r.query.get("access_token"))));
    }

    /** The user a login transaction in progress has identified, or null. */
    JsonObject userOf(final String txId) {
        final Transaction tx = txId == null ? null : transactions.get(txId);
        return tx == null ? null : tx.user;
    }

    private Object createTransaction(final Http.Request request) {
        final JsonObject body = request.json();
        final JsonObject navigation = Json.object(body, "navigation") != null ? Json.object(body, "navigation") : new JsonObject();
        if (Json.get(navigation, "application_id") == null) {
            navigation.addProperty("application_id", Json.str(accounts.defaultClient(), "client_id"));
        }
        final Transaction tx = new Transaction(navigation, Json.object(body, "context"));
        transactions.put(tx.id, tx);
        // A user hint (a remembered nickname) or a re-auth's login transaction skips the identification challenge.
        tx.user = challenges.reauthLoginUser(Json.str(navigation, "authentication_id"));
        tx.user = tx.user != null ? tx.user : accounts.findUser(Json.str(navigation, "user_hint"));
        final JsonObject resource = login(tx);
        resource.add("_embedded", Json.obj("user", tx.user == null ? null : user(tx.user),
            "next", tx.user == null ? identification(tx, null) : credentials(tx, null)));
        return resource;
    }

    private Object updateTransaction(final Http.Request request) {
        final Transaction tx = transactions.get(request.params.get("tx"));
        if (tx == null) {
            throw new Http.Failure(404, "resource_not_found", "unknown transaction " + request.params.get("tx"));
        }
        final JsonObject body = request.json();
        final JsonArray responses = Json.array(body, "responses") != null ? Json.array(body, "responses") : new JsonArray();
        if (Json.object(body, "response") != null) {
            responses.add(Json.object(body, "response"));
        }
        for (final JsonElement e : responses) {
            final JsonObject response = e.getAsJsonObject();
            final String code = Json.str(response, "code");
            final JsonObject answer = Json.object(response, "answer") != null ? Json.object(response, "answer") : new JsonObject();
            // The answer is the transaction with the next challenge embedded, as on creation.
            if ("enter_password".equals(code)) {
                return Json.obj("_embedded", Json.obj("next", password(tx, Json.str(answer, "password"))));
            }
            if ("nickname".equals(code) || "email".equals(code) || "user".equals(code) || "identification".equals(code)) {
                return Json.obj("_embedded", Json.obj("next", identify(tx, code, firstString(answer))));
            }
        }
        throw new Http.Failure(400, "invalid_challenge_response", "no identification or password response");
    }

    private Object identify(final Transaction tx, final String code, final String name) {
        final JsonObject user = accounts.findUser(name);
        if (user == null) {
            final String field = "email".equals(code) || (name != null && name.contains("@")) ? "email" : "nickname";
            return identification(tx, Json.obj("code", field, "cause", field + "_not_found", "hints", Json.obj()));
        }
        tx.user = user;
        tx.failedPasswords = 0;
        return credentials(tx, null);
    }

    private Object password(final Transaction tx, final String password) {
        if (tx.user == null) {
            return identification(tx, Json.obj("code", "nickname", "cause", "identification_required", "hints", Json.obj()));
        }
        if (!accounts.passwordMatches(tx.user, password)) {
            tx.failedPasswords++;
            return credentials(tx, Json.obj("code", "enter_password", "cause", "password_invalid",
                "hints", Json.obj("attempts", String.valueOf(tx.failedPasswords))));
        }
        transactions.remove(tx.id);
        final String reauthToken = challenges.redeemReauthLogin(Json.str(tx.navigation, "authentication_id"));
        if (reauthToken != null) {
            return challenge(tx, "grant_code", Json.obj("code", "grant_code", "data", Json.obj("code", "gc-" + UUID.randomUUID(),
                "authorization", Json.obj("type", "reauth_token", "token", reauthToken))), null);
        }
        final Accounts.Session session = accounts.open(tx.user);
        final String appId = Json.str(tx.navigation, "application_id");
        final JsonObject client = accounts.findClient(appId, null) != null ? accounts.findClient(appId, null) : accounts.defaultClient();
        final JsonArray tokens = Json.arr(Json.obj("token", session.token, "application", Json.obj(
            "client_id", appId.matches("\\d+") ? (Object) Long.parseLong(appId) : client.get("client_id"), "package", Json.str(client, "package"),
            "signature", Json.str(client, "signature"))));
        // The session also holds a token of the user for each other client app of backends.json
        // (single sign-on hands it to that app).
        for (final JsonElement e : accountsData().getAsJsonArray("clients")) {
            final JsonObject other = e.getAsJsonObject();
            if (other != client) {
                tokens.add(Json.obj("token", accounts.open(tx.user).token, "application", Json.obj("client_id", other.get("client_id"),
                    "package", Json.str(other, "package"), "signature", Json.str(other, "signature"))));
            }
        }
        final JsonObject grant = Json.obj(
            "device_profile", Json.obj("id", session.deviceProfileId),
            "access_tokens", tokens,
            "scopes", Json.get(accountsData(), "scopes"),
            "expires_in", accounts.tokenMillis() / 1000);
        return challenge(tx, "grant_session", Json.obj("code", "grant_session", "data", grant), null);
    }

    private Object token(final Http.Request request) {
        final JsonObject body = request.json();
        final String grant = Json.str(body, "grant_type");
        if (!"client_credentials".equals(grant)) {
            throw new Http.Failure(400, "unsupported_grant_type", "grant_type " + grant);
        }
        if (accounts.findClient(Json.str(body, "client_id"), Json.str(body, "client_secret")) == null) {
            throw new Http.Failure(401, "invalid_client", "unknown client or wrong secret");
        }
        return Json.obj("access_token", accounts.openAppToken(), "token_type", "bearer",
            "expires_in", accounts.tokenMillis() / 1000, "scope", "application");
    }

    private JsonObject identification(final Transaction tx, final JsonObject error) {
        return challenge(tx, "email_or_nickname_or_phone", Json.obj("code", "nickname", "data", Json.obj("username_visibility", true)), error);
    }

    private JsonObject credentials(final Transaction tx, final JsonObject error) {
        // Its support offers the account recovery of the user this transaction identified ("can't access").
        final String recovery = Json.str(Json.object(accountsData(), "account_recovery"), "landing").replace("{login_transaction}", tx.id);
        return challenge(tx, "enter_password", Json.obj("code", "enter_password", "data", Json.obj("username_visibility", true,
            "user_identifier", Json.str(tx.user, "nickname"), "user_first_name", Json.str(tx.user, "first_name"),
            "support", Json.obj("codes", Json.arr("dto"), "deeplinks", Json.arr(Json.obj("code", "dto", "deeplink", recovery)),
                "access_deeplinks", new JsonArray()))), error);
    }

    private JsonObject challenge(final Transaction tx, final String type, final JsonObject challenge, final JsonObject error) {
        final JsonObject login = login(tx);
        login.add("_embedded", Json.obj("user", tx.user == null ? null : user(tx.user)));
        return Json.obj("type", type, "challenges", Json.arr(challenge), "errors", error == null ? null : Json.arr(error),
            "_links", Json.obj("self", Json.obj("href", "/transactions/" + tx.id)), "_embedded", Json.obj("login", login));
    }

    private JsonObject login(final Transaction tx) {
        return Json.obj("tx", tx.id, "tracking_id", tx.trackingId, "navigation", tx.navigation, "context", tx.context,
            "_links", Json.obj("self", Json.obj("href", "transactions/" + tx.id)));
    }

    private static JsonObject user(final JsonObject u) {
        return Json.obj("id", u.get("id"), "nickname", u.get("nickname"), "email", u.get("email"),
            "first_name", u.get("first_name"), "last_name", u.get("last_name"), "site_id", u.get("site_id"),
            "active", true, "identified_by", "nickname");
    }

    private JsonObject accountsData() {
        return accounts.data();
    }

    private static String firstString(final JsonObject answer) {
        for (final String key : new String[] {"user", "nickname", "email", "username", "value"}) {
            if (Json.str(answer, key) != null) {
                return Json.str(answer, key);
            }
        }
        return null;
    }
}
