package com.tortadex.servers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Account recovery (mobile.marketplace.example): a recovery attempt for the user a login
 * transaction identified (POST account_recovery), the challenges of backends.json it plans in
 * order, each passed by a PUT account_recovery/{id} naming it (one that asks for a validation code
 * is refused without the code the identity check gave for this attempt), and the hours left
 * before the recovered account can sign in (GET account_recovery/on_hold/{id}). Each challenge's
 * link names the login transaction or the attempt it is for.
 */
final class AccountRecovery {

    private static final class Attempt {
        final String id = "ar-" + UUID.randomUUID();
        final String login;
        final JsonObject user;
        final List<JsonObject> pending = new ArrayList<>();
        final long createdAt;

        Attempt(final String login, final JsonObject user, final long createdAt) {
            this.login = login;
            this.user = user;
            this.createdAt = createdAt;
        }
    }

    private final Accounts accounts;
    private final SignIn signIn;
    private final Identity identity;
    private final JsonObject plan;
    private final Map<String, Attempt> attempts = new ConcurrentHashMap<>();

    AccountRecovery(final Accounts accounts, final SignIn signIn, final Identity identity) {
        this.accounts = accounts;
        this.signIn = signIn;
        this.identity = identity;
        this.plan = Json.object(accounts.data(), "account_recovery");
    }

    void register(final Http http) {
        http.on("POST", "account_recovery", this::create);
        http.on("PUT", "account_recovery/{id}", this::update);
        http.on("GET", "account_recovery/on_hold/{id}", r -> {
            final Attempt attempt = attempt(r.params.get("id"));
            final long hours = (long) Json.num(plan, "execution_delay", 24);
            final long passed = (accounts.now() - attempt.createdAt) / 3_600_000L;
            return Json.obj("manual_review_required", manualReview(attempt.user), "remaining_hours", Math.max(0, hours - passed));
        });
    }

    private Object create(final Http.Request request) {
        final JsonObject body = request.json();
        final JsonObject user = signIn.userOf(Json.str(body, "transaction_id"));
        if (user == null) {
            throw new Http.Failure(404, "transaction_not_found", "no identified user for transaction " + Json.str(body, "transaction_id"));
        }
        final Attempt attempt = new Attempt(Json.str(body, "transaction_id"), user, accounts.now());
        for (final JsonElement e : Json.array(plan, "challenges")) {
            attempt.pending.add(e.getAsJsonObject());
        }
        attempts.put(attempt.id, attempt);
        return status(attempt);
    }

    private Object update(final Http.Request request) {
        final Attempt attempt = attempt(request.params.get("id"));
        final JsonObject body = request.json();
        final String challengeId = Json.str(body, "challenge_id");
        if (attempt.pending.isEmpty() || !Json.str(attempt.pending.get(0), "type").equals(challengeId)) {
            throw new Http.Failure(400, "unexpected_challenge", "the next challenge is not " + challengeId);
        }
        final JsonObject data = Json.object(body, "data");
        final JsonElement needsCode = attempt.pending.get(0).get("needs_code");
        if (needsCode != null && needsCode.getAsBoolean() && !attempt.id.equals(identity.redeem(data == null ? null : Json.str(data, "validation_code")))) {
            throw new Http.Failure(400, "validation_code_required", challengeId + " needs the validation code of its check");
        }
        attempt.pending.remove(0);
        return status(attempt);
    }

    private Attempt attempt(final String id) {
        final Attempt attempt = attempts.get(id);
        if (attempt == null) {
            throw new Http.Failure(404, "recovery_not_found", "no recovery attempt " + id);
        }
        return attempt;
    }

    private boolean manualReview(final JsonObject user) {
        final JsonArray review = Json.array(plan, "manual_review_users");
        return review != null && review.contains(user.get("id"));
    }

    private JsonObject status(final Attempt attempt) {
        final JsonArray pending = new JsonArray();
        for (final JsonObject c : attempt.pending) {
            pending.add(Json.obj("type", Json.str(c, "type"), "info", Json.obj("deeplink",
                Json.str(c, "deeplink").replace("{login_transaction}", attempt.login).replace("{recovery}", attempt.id))));
        }
        return Json.obj("id", attempt.id, "user", Json.obj("id", Json.str(attempt.user, "id"),
            "requires_manual_review", manualReview(attempt.user)), "pending_challenges", pending,
            "execution_delay", (long) Json.num(plan, "execution_delay", 24));
    }
}
