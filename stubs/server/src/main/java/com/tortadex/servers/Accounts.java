package com.tortadex.servers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Clock;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The accounts every server shares: the users and client applications of backends.json and the
 * tokens the sign-in stand-in has issued. A token is valid until it expires or is revoked.
 */
final class Accounts {

    /** A signed-in user's session. */
    static final class Session {
        final JsonObject user;
        final String token;
        final String deviceProfileId;
        final long expiresAt;

        Session(final JsonObject user, final String token, final String deviceProfileId, final long expiresAt) {
            this.user = user;
            this.token = token;
            this.deviceProfileId = deviceProfileId;
            this.expiresAt = expiresAt;
        }

        String userId() {
            return user.get("id").getAsString();
        }
    }

    private final JsonObject data;
    private final Clock clock;
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, Long> appTokens = new ConcurrentHashMap<>();

    Accounts(final JsonObject backends, final Clock clock) {
        this.data = backends;
        this.clock = clock;
    }

    JsonObject data() {
        return data;
    }

    long now() {
        return clock.millis();
    }

    long tokenMillis() {
        return (long) (Json.num(data, "token_hours", 6) * 3_600_000L);
    }

    /** The user whose nickname or e-mail is the given name, ignoring case, or null. */
    JsonObject findUser(final String name) {
        if (name == null) {
            return null;
        }
        for (final JsonElement e : data.getAsJsonArray("users")) {
            final JsonObject u = e.getAsJsonObject();
            if (name.trim().equalsIgnoreCase(Json.str(u, "nickname")) || name.trim().equalsIgnoreCase(Json.str(u, "email"))) {
                return u;
            }
        }
        return null;
    }

    boolean passwordMatches(final JsonObject user, final String password) {
        return password != null && password.equals(Json.str(user, "password"));
    }

    /** The client application with this id (and secret, when one is given), or null. */
    JsonObject findClient(final String clientId, final String secret) {
        for (final JsonElement e : data.getAsJsonArray("clients")) {
            final JsonObject c = e.getAsJsonObject();
            if (Json.str(c, "client_id").equals(clientId) && (secret == null || secret.equals(Json.str(c, "client_secret")))) {
                return c;
            }
        }
        return null;
    }

    JsonObject defaultClient() {
        return data.getAsJsonArray("clients").get(0).getAsJsonObject();
    }

    Session open(final JsonObject user) {
        final Session s = new Session(user, "APP_USR-" + UUID.randomUUID(), "dp-" + UUID.randomUUID(), now() + tokenMillis());
        sessions.put(s.token, s);
        return s;
    }

    String openAppToken() {
        final String token = "APP-" + UUID.randomUUID();
        appTokens.put(token, now() + tokenMillis());
        return token;
    }

    /** The live session of a user token, or null when the token is unknown, expired or revoked. */
    Session session(final String token) {
        final Session s = token == null ? null : sessions.get(token);
        if (s != null && s.expiresAt <= now()) {
            sessions.remove(token);
            return null;
        }
        return s;
    }

    /** The live session of a request, or the given failure (the status each backend answers). */
    Session require(final Http.Request request, final int status) {
        final Session s = session(request.token());
        if (s == null) {
            throw new Http.Failure(status, "invalid_token", "missing, expired or revoked access token");
        }
        return s;
    }

    boolean revoke(final String token) {
        return token != null && sessions.remove(token) != null;
    }
}
