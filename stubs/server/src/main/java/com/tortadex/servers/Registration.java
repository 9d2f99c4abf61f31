package com.tortadex.servers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

/**
 * Registration as a driver, on api.marketplace.example, from the steps of registration.json:
 * <ul>
 * <li>the hub (hub/registration...): the valve answers where a device starts (a new registration,
 * or the hub landing while one is open); a registration walks its hub steps in order, each a
 * screen of the app, and a step counts as done only with the transaction code of a finished form
 * flow of that step; the completion hands on the user a finished form flow registered from what
 * the driver entered (a new one when there is none) and its session;</li>
 * <li>the form flows (registration-me/{flow}): each holds form steps of fields with constraints;
 * a sync or save submits the current step, whose values must meet every constraint (else 409
 * with the flow, each refused field carrying its error), and moves the flow to the next step,
 * after the last to a successful "end" step that leads back to the hub's complete_step link and
 * carries the session of the user it registered.</li>
 * </ul>
 * A step submitted out of order is refused with 409 and the flow as it stands.
 */
final class Registration {

    /** A form flow session: its values and the index of its current step (steps.size() = ended). */
    static final class FormSession {
        final String id = UUID.randomUUID().toString();
        final String flow;
        final String siteId;
        final Map<String, String> values = new LinkedHashMap<>();
        int current;
        /** The user the finished flow registered, and its session. */
        JsonObject user;
        Accounts.Session session;

        FormSession(final String flow, final String siteId) {
            this.flow = flow;
            this.siteId = siteId;
        }
    }

    /** A hub registration: the transaction code of each done hub step, by step id. */
    static final class Attempt {
        final String id = UUID.randomUUID().toString();
        final String contextual;
        final String ftid;
        final Map<String, String> done = new LinkedHashMap<>();
        boolean completed;

        Attempt(final String contextual, final String ftid) {
            this.contextual = contextual;
            this.ftid = ftid;
        }
    }

    private final Accounts accounts;
    private final JsonObject hub;
    private final JsonObject flows;
    private final Map<String, FormSession> forms = new ConcurrentHashMap<>();
    private final Map<String, Attempt> attempts = new ConcurrentHashMap<>();

    Registration(final Accounts accounts, final JsonObject data) {
        this.accounts = accounts;
        this.hub = data.getAsJsonObject("hub");
        this.flows = data.getAsJsonObject("flows");
    }

    void register(final Http http) {
        http.on("POST", "hub/registration/valve", this::valve);
        http.on("POST", "hub/registration", this::create);
        http.on("PATCH", "hub/registration/{registration}/steps/{step}", this::completeStep);
        http.on("POST", "hub/registration/{registration}/resume", this::resume);
        http.on("POST", "hub/registration/{registration}/completion", this::completion);
        http.on("POST", "registration-me/{flow}", this::startForm);
        http.on("PUT", "registration-me/{flow}/update", this::submitCurrent);
        http.on("PUT", "registration-me/{flow}/save", this::submitCurrent);
        http.on("PUT", "registration-me/{flow}/{step}", this::submitStep);
    }

    // ---- hub ----

    private Object valve(final Http.Request request) {
        final String ftid = ftid(request.json());
        final String contextual = contextual(request.json());
        final boolean open = attempts.values().stream().anyMatch(a -> !a.completed && !ftid.isEmpty() && ftid.equals(a.ftid));
        final String target = Json.str(hub, open ? "resume" : "start") + "?contextual=" + contextual;
        return Json.obj("first", Json.obj("uri", target));
    }

    private Object create(final Http.Request request) {
        final Attempt attempt = new Attempt(contextual(request.json()), ftid(request.json()));
        attempts.put(attempt.id, attempt);
        return Json.obj("registration_id", attempt.id, "status", "in_progress", "steps", steps(attempt),
            "links", Json.obj("first", Json.obj("uri", nextUri(attempt))), "cookies", cookies(attempt));
    }

    private Object resume(final Http.Request request) {
        final Attempt attempt = attempt(request);
        return Json.obj("registration_id", attempt.id, "links", Json.obj("first", Json.obj("uri", nextUri(attempt))),
            "cookies", cookies(attempt));
    }

    /** The hub step must be the next pending one, and its code a form flow of that step that ended. */
    private Object completeStep(final Http.Request request) {
        final Attempt attempt = attempt(request);
        final String stepId = request.params.get("step");
        final JsonObject step = pendingStep(attempt);
        if (step == null || !stepId.equals(Json.str(step, "id"))) {
            throw new Http.Failure(409, "step_out_of_order", "the next step of this registration is " + (step == null ? "none" : Json.str(step, "id")));
        }
        final String code = Json.str(request.json(), "transaction_code");
        final FormSession form = code == null ? null : forms.get(code);
        if (form == null || !form.flow.equals(Json.str(step, "flow")) || form.current < formSteps(form.flow).size()) {
            throw new Http.Failure(422, "invalid_transaction_code", "no finished " + Json.str(step, "flow") + " form for " + code);
        }
        attempt.done.put(stepId, code);
        return Json.obj("links", Json.obj("last", Json.obj("uri", nextUri(attempt))));
    }

    /** Every hub step must be done; the user is made from the values the driver entered. */
    private Object completion(final Http.Request request) {
        final Attempt attempt = attempt(request);
        if (pendingStep(attempt) != null) {
            throw new Http.Failure(409, "registration_incomplete", "step " + Json.str(pendingStep(attempt), "id") + " is pending");
        }
        final Map<String, String> values = new LinkedHashMap<>();
        String siteId = "MLA";
        for (final String code : attempt.done.values()) {
            values.putAll(forms.get(code).values);
            siteId = forms.get(code).siteId != null ? forms.get(code).siteId : siteId;
        }
        FormSession last = null;
        for (final String code : attempt.done.values()) {
            last = forms.get(code);
        }
        final JsonObject user = last != null && last.user != null ? last.user : user(values, siteId);
        attempt.completed = true;
        final Accounts.Session session = last != null && last.session != null ? last.session : accounts.open(user);
        final JsonObject client = accounts.defaultClient();
        return Json.obj("user", user,
            "session", Json.obj("app_access_token", accounts.openAppToken(), "session", Json.obj(
                "access_tokens", Json.arr(Json.obj("token", session.token, "application", Json.obj("client_id", client.get("client_id"),
                    "package", Json.str(client, "package"), "signature", Json.str(client, "signature")))),
                "scopes", accounts.data().get("scopes"), "device_profile", Json.obj("id", session.deviceProfileId))),
            "links", Json.obj("next", Json.obj("uri", Json.str(hub, "close") + "?contextual=" + attempt.contextual)));
    }

    /** Creates the user of the values the driver entered. */
    private JsonObject user(final Map<String, String> values, final String siteId) {
        synchronized (accounts) {
            final JsonArray users = accounts.data().getAsJsonArray("users");
            final long id = 1001 + users.size();
            final String nickname = (values.getOrDefault("first_name", "driver") + "." + values.getOrDefault("last_name", String.valueOf(id))).toLowerCase().replace(' ', '_');
            final JsonObject user = Json.obj("id", id, "nickname", nickname, "email", nickname + "@local.test", "first_name", values.get("first_name"),
                "last_name", values.get("last_name"), "site_id", siteId, "document", values.get("document"), "plate", values.get("plate"));
            users.add(user);
            return user;
        }
    }

    private Attempt attempt(final Http.Request request) {
        final Attempt attempt = attempts.get(request.params.get("registration"));
        if (attempt == null) {
            throw new Http.Failure(404, "registration_not_found", "unknown registration " + request.params.get("registration"));
        }
        return attempt;
    }

    private JsonObject pendingStep(final Attempt attempt) {
        for (final JsonElement e : hub.getAsJsonArray("steps")) {
            if (!attempt.done.containsKey(Json.str(e.getAsJsonObject(), "id"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private String nextUri(final Attempt attempt) {
        final JsonObject step = pendingStep(attempt);
        return step == null ? Json.str(hub, "finish") : Json.str(step, "uri");
    }

    private JsonArray steps(final Attempt attempt) {
        final JsonArray steps = new JsonArray();
        for (final JsonElement e : hub.getAsJsonArray("steps")) {
            final String id = Json.str(e.getAsJsonObject(), "id");
            steps.add(Json.obj("id", id, "status", attempt.done.containsKey(id) ? "completed" : "pending"));
        }
        return steps;
    }

    private JsonArray cookies(final Attempt attempt) {
        return Json.arr(Json.obj("domain", Json.str(hub, "cookie_domain"), "name", "registration_id", "value", attempt.id));
    }

    private static String ftid(final JsonObject body) {
        final String ftid = Json.str(Json.object(Json.object(body, "context"), "client_state"), "ftid");
        return ftid == null ? "" : ftid;
    }

    private static String contextual(final JsonObject body) {
        final String contextual = Json.str(Json.object(body, "navigation"), "contextual");
        return contextual == null || contextual.isEmpty() ? "normal" : contextual;
    }

    // ---- form flows ----

    private List<JsonObject> formSteps(final String flow) {
        final JsonObject definition = flows.getAsJsonObject(flow);
        if (definition == null) {
            throw new Http.Failure(404, "flow_not_found", "unknown registration flow " + flow);
        }
        final List<JsonObject> steps = new ArrayList<>();
        definition.getAsJsonArray("steps").forEach(e -> steps.add(e.getAsJsonObject()));
        return steps;
    }

    private Object startForm(final Http.Request request) {
        formSteps(request.params.get("flow"));
        final String site = Json.str(request.json(), "site_id");
        final FormSession form = new FormSession(request.params.get("flow"), site == null ? "MLA" : site);
        forms.put(form.id, form);
        return flow(form, Map.of());
    }

    /** A sync names the step it submits (the path after the flow). */
    private Object submitStep(final Http.Request request) {
        return submit(request, request.params.get("step"));
    }

    /** A save or update submits the step the flow stands at. */
    private Object submitCurrent(final Http.Request request) {
        return submit(request, null);
    }

    private Object submit(final Http.Request request, final String stepId) {
        final JsonObject body = request.json();
        final FormSession form = forms.get(Json.str(body, "session_id"));
        if (form == null || !form.flow.equals(request.params.get("flow"))) {
            throw new Http.Failure(404, "session_not_found", "unknown registration session " + Json.str(body, "session_id"));
        }
        synchronized (form) {
            final List<JsonObject> steps = formSteps(form.flow);
            if (form.current >= steps.size() || stepId != null && !stepId.equals(Json.str(steps.get(form.current), "id"))) {
                throw new Http.Failure(409, "step_out_of_order", "the flow stands at another step").withBody(flow(form, Map.of()));
            }
            final JsonObject data = Json.object(body, "data");
            final Map<String, String> entered = new LinkedHashMap<>();
            final Map<String, String> errors = new LinkedHashMap<>();
            for (final JsonElement f : steps.get(form.current).getAsJsonArray("fields")) {
                final String id = Json.str(f.getAsJsonObject(), "id");
                final String value = data == null ? null : Json.str(data, id);
                entered.put(id, value);
                final String error = refusal(f.getAsJsonObject(), value);
                if (error != null) {
                    errors.put(id, error);
                }
            }
            if (!errors.isEmpty()) {
                final Map<String, String> kept = new LinkedHashMap<>(form.values);
                kept.putAll(entered);
                throw new Http.Failure(409, "validation_error", "refused: " + errors.keySet()).withBody(flow(form, errors, kept));
            }
            form.values.putAll(entered);
            form.current++;
            return flow(form, Map.of());
        }
    }

    /** The error message of the first constraint the value fails, or null. */
    static String refusal(final JsonObject field, final String value) {
        for (final JsonElement c : field.getAsJsonArray("constraints")) {
            final JsonObject constraint = c.getAsJsonObject();
            final boolean ok;
            switch (String.valueOf(Json.str(constraint, "type"))) {
                case "required":
                    ok = value != null && !value.trim().isEmpty();
                    break;
                case "regex":
                    ok = value == null || value.isEmpty() || Pattern.matches(Json.str(constraint, "value"), value);
                    break;
                default:
                    ok = true;
            }
            if (!ok) {
                return Json.str(constraint, "error_message");
            }
        }
        return null;
    }

    private JsonObject flow(final FormSession form, final Map<String, String> errors) {
        return flow(form, errors, form.values);
    }

    /** The flow as the app's RegistrationFlow reads it (snake_case keys). */
    private JsonObject flow(final FormSession form, final Map<String, String> errors, final Map<String, String> values) {
        final List<JsonObject> definitions = formSteps(form.flow);
        final JsonObject steps = new JsonObject();
        final String current;
        if (form.current < definitions.size()) {
            for (int i = 0; i < definitions.size(); i++) {
                final JsonObject step = formStep(definitions.get(i), i + 1 < definitions.size() ? Json.str(definitions.get(i + 1), "id") : null,
                    errors, values, i == form.current);
                steps.add(Json.str(step, "id"), step);
            }
            current = Json.str(definitions.get(form.current), "id");
        } else {
            current = "end";
            String hubStep = null;
            for (final JsonElement e : hub.getAsJsonArray("steps")) {
                hubStep = form.flow.equals(Json.str(e.getAsJsonObject(), "flow")) ? Json.str(e.getAsJsonObject(), "id") : hubStep;
            }
            steps.add("end", Json.obj("id", "end", "ui_type", "end", "components", Json.obj(), "data", Json.obj("success", true,
                "forward_result", true, "target", "meli://hub/complete_step?step_id=" + hubStep + "&transaction_code=" + form.id)));
            if (form.user == null) {
                form.user = user(form.values, form.siteId != null ? form.siteId : "MLA");
                form.session = accounts.open(form.user);
            }
        }
        final JsonObject client = accounts.defaultClient();
        return Json.obj("session_id", form.id, "site_id", form.siteId, "current_step_id", current, "steps", steps,
            "session_data", form.user == null ? Json.obj("last_navigated_version_id", form.flow + "-" + form.current) : Json.obj(
                "last_navigated_version_id", form.flow + "-" + form.current, "user_id", Json.str(form.user, "id"), "nickname",
                Json.str(form.user, "nickname"), "first_name", Json.str(form.user, "first_name"), "last_name", Json.str(form.user, "last_name"),
                "email", Json.str(form.user, "email"), "authentication_data", Json.obj("scopes", accounts.data().get("scopes"),
                    "device_profile", Json.obj("id", form.session.deviceProfileId), "access_tokens", Json.arr(Json.obj("token",
                        form.session.token, "application", Json.obj("client_id", client.get("client_id"), "package", Json.str(client, "package"),
                            "signature", Json.str(client, "signature")))))));
    }

    private static JsonObject formStep(final JsonObject definition, final String nextId, final Map<String, String> errors,
                                       final Map<String, String> values, final boolean focused) {
        final String id = Json.str(definition, "id");
        final JsonObject components = new JsonObject();
        final JsonArray order = new JsonArray();
        components.add("header", Json.obj("id", "header", "ui_type", "header", "data", Json.obj(),
            "instances", Json.arr(Json.obj("id", "header", "data", Json.obj("message", Json.str(definition, "title"))))));
        boolean first = focused;
        for (final JsonElement e : definition.getAsJsonArray("fields")) {
            final JsonObject field = e.getAsJsonObject();
            final String fieldId = Json.str(field, "id");
            components.add(fieldId, Json.obj("id", fieldId, "ui_type", Json.str(field, "ui_type"),
                "data", Json.obj("constraints", field.get("constraints"), "messages", Json.obj("caption", Json.str(field, "label"))),
                "instances", Json.arr(Json.obj("id", fieldId, "output", fieldId, "value", values.get(fieldId), "validation_error", errors.get(fieldId),
                    "data", Json.obj("value", values.getOrDefault(fieldId, ""), "focus", first)))));
            first = false;
            order.add(fieldId);
        }
        // The button takes the step's action: a sync of this step, or, on the last one, the goal's
        // completion (the save).
        final boolean last = nextId == null;
        final String action = Json.str(definition, "action");
        components.add("continue", Json.obj("id", "continue", "ui_type", "primary_action",
            "data", Json.obj("behaviour", Json.obj("action", action, "uri", "sync".equals(action) ? "/" + id : null)),
            "instances", Json.arr(Json.obj("id", "continue", "data", Json.obj("message", last ? "Finish" : "Continue")))));
        order.add("continue");
        final JsonObject connections = "sync".equals(action) ? Json.obj("/" + id, "sync") : Json.obj("completeGoal", "completeGoal");
        final JsonArray all = Json.arr("header");
        all.addAll(order);
        return Json.obj("id", id, "ui_type", "form", "data", Json.obj("component_order", all), "components", components,
            "next_steps_connections", connections);
    }
}
