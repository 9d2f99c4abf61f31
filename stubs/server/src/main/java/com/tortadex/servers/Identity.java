package com.tortadex.servers;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The identity check (IdentityApi, frontend.example auth/identity/...), from the "identity_check"
 * steps of registration.json: a check walks its steps in order, each answered as the model of the
 * screen that shows it (an APIResult: {"model": {...}}). GET step answers the current step of the
 * transaction's check (a new check for an unknown transaction); an uploaded document of the
 * current step's challenge type moves the check to the next step, whose model is the answer. A
 * missing or empty file, or a document of another type, is refused with an error message and
 * the check stays. A check opened with a callback (the flow that asked for it, e.g. the account
 * recovery's planner) ends with a button back to it carrying a code of the check
 * (iv_transaction_code), which that flow redeems once.
 */
final class Identity {

    /** A check: its id and the index of its current step. */
    static final class Check {
        final String id = UUID.randomUUID().toString();
        String transaction;
        String callback;
        String code;
        int current;
    }

    private final JsonObject flow;
    private final Map<String, Check> checks = new ConcurrentHashMap<>();

    Identity(final JsonObject registration) {
        this.flow = registration.getAsJsonObject("identity_check");
    }

    void register(final Http http) {
        http.on("GET", "auth/identity/step", this::step);
        http.on("POST", "auth/identity/{identity}/documentation/{type}", this::upload);
    }

    private Object step(final Http.Request request) {
        final String transaction = request.query.getOrDefault("transaction_id", request.header("x-transaction-id"));
        final Check check = transaction == null ? new Check() : checks.computeIfAbsent(transaction, t -> new Check());
        checks.putIfAbsent(check.id, check);
        check.transaction = transaction;
        if (request.query.get("callback") != null) {
            check.callback = request.query.get("callback");
        }
        return Json.obj("model", model(check));
    }

    private Object upload(final Http.Request request) {
        final Check check = checks.get(request.params.get("identity"));
        if (check == null) {
            throw new Http.Failure(404, "identity_not_found", "unknown identity " + request.params.get("identity"));
        }
        final JsonObject step = flow.getAsJsonArray("steps").get(check.current).getAsJsonObject();
        final String expected = Json.str(Json.object(step, "challenge"), "type");
        final String file = part(request, "file");
        if (!request.params.get("type").equals(expected)) {
            return Json.obj("error_message", "This step takes the document " + expected);
        }
        if (file == null || file.isEmpty()) {
            return Json.obj("error_message", "The picture of the document is missing");
        }
        check.current = Math.min(check.current + 1, flow.getAsJsonArray("steps").size() - 1);
        return Json.obj("model", model(check));
    }

    /** The current step's model with the check's identity and flow ids; the last step returns to the callback. */
    private JsonObject model(final Check check) {
        final JsonObject model = flow.getAsJsonArray("steps").get(check.current).getAsJsonObject().deepCopy();
        model.addProperty("identity_id", check.id);
        model.addProperty("flow_id", Json.str(flow, "flow_id"));
        if (check.current == flow.getAsJsonArray("steps").size() - 1 && check.callback != null) {
            if (check.code == null) {
                check.code = "iv-" + UUID.randomUUID();
            }
            model.add("actions", Json.arr(Json.obj("label", "Continue", "action", "redirect", "deeplink",
                check.callback + (check.callback.contains("?") ? "&" : "?") + "iv_transaction_code=" + check.code)));
        }
        return model;
    }

    /** The transaction of the finished check that gave this code, once; null for any other code. */
    String redeem(final String code) {
        for (final Check check : checks.values()) {
            if (code != null && code.equals(check.code)) {
                check.code = null;
                return check.transaction;
            }
        }
        return null;
    }

    /** The content of a multipart/form-data part of the body, or null when there is none. */
    private static String part(final Http.Request request, final String name) {
        final String type = request.header("Content-Type");
        if (type == null || !type.contains("boundary=") || request.body() == null) {
            return null;
        }
        final String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        for (final String part : request.body().split(java.util.regex.Pattern.quote(boundary))) {
            final int end = part.indexOf("\r\n\r\n");
            if (end > 0 && part.substring(0, end).contains("name=\"" + name + "\"")) {
                final String content = part.substring(end + 4);
                return content.endsWith("\r\n") ? content.substring(0, content.length() - 2) : content;
            }
        }
        return null;
    }
}
