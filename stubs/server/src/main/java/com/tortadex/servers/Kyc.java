package com.tortadex.servers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The identity checks (KycService on api.shop.example/kyc-middle-end/, RemedyService on
 * api.payments.example/remedy-engine-middle-end/), from kyc.json: each initiative has a landing,
 * its challenges in order, the challenge that ends it and a congrats page (an initiative without a
 * landing answers 404 there, and the app goes straight to its challenges). The signed-in user's
 * place in each initiative is kept: GET .../challenge answers the current challenge; POST answers
 * it (a single {id, value, type} or {id, type, values: [...]}), each value checked against the
 * challenge's answer pattern: all valid moves to the next challenge (after the last, the end
 * challenge with flow_status "success"), else the same challenge with its errors. POST
 * .../validations/{initiative}/{challenge} checks one input's value the same way, without moving on. A missing token answers 401, an unknown initiative 404, an answer to another challenge
 * than the current 409.
 */
final class Kyc {

    private final Accounts accounts;
    private final JsonObject initiatives;
    /** The index of the current challenge, per user and initiative. */
    private final Map<String, Integer> progress = new ConcurrentHashMap<>();

    Kyc(final Accounts accounts, final JsonObject kyc) {
        this.accounts = accounts;
        this.initiatives = kyc.getAsJsonObject("initiatives");
    }

    void registerKyc(final Http http) {
        http.on("GET", "kyc-middle-end/initiatives/{initiative}/landing", r -> page(r, "landing"));
        http.on("GET", "kyc-middle-end/initiatives/{initiative}/congrats", r -> page(r, "congrats"));
        http.on("GET", "kyc-middle-end/initiatives/{initiative}/challenge", this::current);
        http.on("POST", "kyc-middle-end/initiatives/{initiative}/challenge", this::answer);
        http.on("POST", "kyc-middle-end/validations/{initiative}/{id}", this::validate);
    }

    void registerRemedies(final Http http) {
        http.on("GET", "remedy-engine-middle-end/remedies/{initiative}/challenge", this::current);
        http.on("POST", "remedy-engine-middle-end/remedies/{initiative}/challenge", this::answer);
        http.on("POST", "remedy-engine-middle-end/remedies/validations/{initiative}/{id}", this::validate);
    }

    /**
     * The remote validation of one input of challenge {id} ({id, value, type}): the value is checked
     * against the answer pattern named by its type, else by its id; a match answers the value as
     * recognised (address.formatted), a mismatch 422 with a business message.
     */
    private Object validate(final Http.Request request) {
        accounts.require(request, 401);
        final JsonObject body = request.json();
        JsonObject answers = null;
        for (final JsonElement c : initiative(request).getAsJsonArray("challenges")) {
            if (request.params.get("id").equals(Json.str(c.getAsJsonObject().getAsJsonObject("challenge"), "id"))) {
                answers = c.getAsJsonObject().getAsJsonObject("answers");
            }
        }
        if (answers == null) {
            throw new Http.Failure(404, "challenge_not_found", request.params.get("id"));
        }
        final String input = answers.has(String.valueOf(Json.str(body, "type"))) ? Json.str(body, "type") : Json.str(body, "id");
        final String value = Json.str(body, "value");
        if (input == null || !answers.has(input) || value == null || !value.matches(answers.get(input).getAsString())) {
            throw new Http.Failure(422, "invalid_value", input).withBody(Json.obj("type", "invalid_value", "status", 422,
                "business_message", "Check the " + input + " you entered"));
        }
        return Json.obj("address", Json.obj("formatted", value));
    }

    /** The initiative's landing or congrats; one it has none of answers 404. */
    private JsonElement page(final Http.Request request, final String name) {
        final JsonElement page = initiative(request).get(name);
        if (page == null) {
            throw new Http.Failure(404, name + "_not_found", request.params.get("initiative"));
        }
        return page;
    }

    private JsonObject initiative(final Http.Request request) {
        final JsonObject found = Json.object(initiatives, request.params.get("initiative"));
        if (found == null) {
            throw new Http.Failure(404, "initiative_not_found", request.params.get("initiative"));
        }
        return found;
    }

    private String key(final Http.Request request) {
        return accounts.require(request, 401).userId() + "/" + request.params.get("initiative");
    }

    private Object current(final Http.Request request) {
        return response(initiative(request), progress.getOrDefault(key(request), 0), null);
    }

    private Object answer(final Http.Request request) {
        final JsonObject initiative = initiative(request);
        final String key = key(request);
        final int index = progress.getOrDefault(key, 0);
        final JsonArray challenges = initiative.getAsJsonArray("challenges");
        if (index >= challenges.size()) {
            throw new Http.Failure(409, "flow_finished", "the initiative has no challenge left");
        }
        final JsonObject body = request.json();
        final JsonObject challenge = challenges.get(index).getAsJsonObject();
        if (!Json.str(challenge.getAsJsonObject("challenge"), "id").equals(Json.str(body, "id"))) {
            throw new Http.Failure(409, "not_current_challenge", "the current challenge is " + Json.str(challenge.getAsJsonObject("challenge"), "id"));
        }
        final JsonArray values = Json.array(body, "values") != null ? Json.array(body, "values") : Json.arr(body);
        final JsonArray errors = new JsonArray();
        for (final Map.Entry<String, JsonElement> rule : challenge.getAsJsonObject("answers").entrySet()) {
            String value = null;
            for (final JsonElement v : values) {
                if (rule.getKey().equals(Json.str(v.getAsJsonObject(), "id"))) {
                    value = Json.str(v.getAsJsonObject(), "value");
                }
            }
            if (value == null || !value.matches(rule.getValue().getAsString())) {
                errors.add(Json.obj("reason", value == null ? "missing_value" : "invalid_value", "to_component_id", rule.getKey()));
            }
        }
        if (errors.isEmpty()) {
            progress.put(key, index + 1);
        }
        return response(initiative, errors.isEmpty() ? index + 1 : index, errors.isEmpty() ? null : errors);
    }

    private static JsonObject response(final JsonObject initiative, final int index, final JsonArray errors) {
        final JsonArray challenges = initiative.getAsJsonArray("challenges");
        final boolean done = index >= challenges.size();
        return Json.obj("challenge", done ? initiative.get("done") : challenges.get(index).getAsJsonObject().get("challenge"),
            "errors", errors, "user", Json.obj("has_challenges", !done), "flow_status", done ? "success" : "pending");
    }
}
