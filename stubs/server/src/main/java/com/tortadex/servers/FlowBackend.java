package com.tortadex.servers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The driver flow backend (FlowApi): GET flex/driver/mobile answers, by the accept-language
 * header, the site to sign in to; POST starts (or resumes) the signed-in driver's route and PUT
 * syncs it, both with a FlowSyncDTO body and a FlowDTO answer; POST flex/driver/mobile/near
 * records that the driver is near a delivery. The sync applies what the driver did (scanned
 * labels, status updates with the receiver, signature or not-delivered reason) and moves to
 * next_step. A missing or revoked token answers 403 and a stale or expired flow session 419,
 * the two codes that make the app log out.
 */
final class FlowBackend {

    /** FlowSyncDTO data keys that are not a component's output. */
    private static final Set<String> RESERVED = Set.of("updates_buffer", "submit_data", "current_position", "route_km", "current_step",
        "modals_showed", "onboarding_showed");

    private final Accounts accounts;
    private final Data data;
    private final Map<String, DriverRoute> routes = new ConcurrentHashMap<>();

    FlowBackend(final Accounts accounts, final Data data) {
        this.accounts = accounts;
        this.data = data;
    }

    void register(final Http http) {
        http.on("GET", "flex/driver/mobile", this::byLanguage);
        http.on("POST", "flex/driver/mobile", this::start);
        http.on("PUT", "flex/driver/mobile", this::sync);
        http.on("POST", "flex/driver/mobile/near", this::near);
    }

    private Object byLanguage(final Http.Request request) {
        final String tag = request.header("accept-language") == null ? "" : request.header("accept-language").split(",")[0].trim();
        final String[] parts = tag.split("[-_]");
        final String site = SiteRules.siteFor(data.backends, parts[0], parts.length > 1 ? parts[1] : "");
        if (site == null) {
            throw new Http.Failure(404, "site_not_found", "no site serves " + tag);
        }
        final JsonObject step = Json.obj("id", "select_site", "ui_type", "deeplink_layout",
            "data", Json.obj("url", "flex://login?site_id=" + site, "clear_session", false),
            "components", Json.obj(), "component_order", Json.arr(), "connections", Json.obj());
        return Json.obj("current_step", "select_site", "steps", Json.obj("select_site", step));
    }

    private Object start(final Http.Request request) {
        final JsonObject sync = request.json();
        final Accounts.Session session = session(request, sync);
        synchronized (routes) {
            return apply(openRoute(session), sync, request, session);
        }
    }

    /** The user's open route of the day; a missing, closed or expired one is replaced by a new one. */
    DriverRoute openRoute(final Accounts.Session session) {
        synchronized (routes) {
            DriverRoute route = routes.get(session.userId());
            if (route == null || route.state == DriverRoute.State.CLOSED || route.expiresAt <= accounts.now()) {
                route = new DriverRoute(data.route, session.userId(), accounts.now());
                routes.put(session.userId(), route);
            }
            return route;
        }
    }

    /** The lock every change of a route is made under. */
    Object lock() {
        return routes;
    }

    private Object sync(final Http.Request request) {
        final JsonObject sync = request.json();
        final Accounts.Session session = session(request, sync);
        final DriverRoute route = routes.get(session.userId());
        synchronized (routes) {
            check(route, Json.str(sync, "session_id"));
            return apply(route, sync, request, session);
        }
    }

    private Object near(final Http.Request request) {
        final JsonObject body = request.json();
        final Accounts.Session session = session(request, body);
        final DriverRoute route = routes.get(session.userId());
        final String shipmentId = Json.str(Json.object(body, "data"), "shipment_id");
        synchronized (routes) {
            check(route, Json.str(body, "session_id"));
            final DriverRoute.Delivery d = route.deliveries.get(shipmentId);
            if (d == null) {
                throw new Http.Failure(404, "unknown_shipment", "shipment " + shipmentId + " is not in this route");
            }
            if (d.status != DriverRoute.Status.PENDING) {
                throw new Http.Failure(409, "not_pending", "shipment " + shipmentId + " is " + d.status.name().toLowerCase());
            }
            d.nearNotifications++;
            final double distance = route.distanceTo(d);
            return Json.obj("shipment_id", d.id, "status", "receiver_notified", "notifications", d.nearNotifications,
                "distance_meters", distance < 0 ? null : Math.round(distance));
        }
    }

    /** The user session of the Authorization header or of the body's access_token; else 403. */
    private Accounts.Session session(final Http.Request request, final JsonObject body) {
        Accounts.Session s = accounts.session(request.token());
        if (s == null) {
            s = accounts.session(Json.str(body, "access_token"));
        }
        if (s == null) {
            throw new Http.Failure(403, "forbidden", "missing, expired or revoked access token");
        }
        return s;
    }

    private void check(final DriverRoute route, final String sessionId) {
        if (route == null || route.state == DriverRoute.State.CLOSED || !route.sessionId.equals(sessionId)) {
            throw new Http.Failure(419, "session_expired", "no open flow session " + sessionId);
        }
        if (route.expiresAt <= accounts.now()) {
            throw new Http.Failure(419, "session_expired", "the flow session expired");
        }
    }

    private JsonObject apply(final DriverRoute route, final JsonObject sync, final Http.Request request, final Accounts.Session session) {
        if (request.header("Zone-Id") != null) {
            route.zoneId = request.header("Zone-Id");
        }
        route.host = request.header("Host");
        final JsonObject data = Json.object(sync, "data") != null ? Json.object(sync, "data") : new JsonObject();
        final Map<String, String> outputs = new HashMap<>();
        for (final Map.Entry<String, JsonElement> e : data.entrySet()) {
            if (!RESERVED.contains(e.getKey()) && e.getValue().isJsonPrimitive()) {
                outputs.put(e.getKey(), e.getValue().getAsString());
            }
        }
        // The one-time modals and onboardings the app showed are not offered again.
        Json.strings(Json.get(data, "modals_showed"), route.modalsShowed);
        Json.strings(Json.get(data, "onboarding_showed"), route.onboardingShowed);
        if (outputs.containsKey("vehicle_plate")) {
            route.changePlate(outputs.get("vehicle_plate"));
        }
        final JsonElement km = Json.get(data, "route_km");
        if (km != null && km.isJsonPrimitive() && km.getAsJsonPrimitive().isNumber()) {
            route.routeKm = km.getAsDouble();
        }
        final JsonObject position = Json.object(data, "current_position");
        if (position != null && Json.get(position, "latitude") != null) {
            route.latitude = Json.num(position, "latitude", 0);
            route.longitude = Json.num(position, "longitude", 0);
        }
        if (route.state == DriverRoute.State.LOADING && Json.get(data, "scanned_packages") != null) {
            final Set<String> labels = new LinkedHashSet<>();
            Json.strings(Json.get(data, "scanned_packages"), labels);
            route.load(labels);
        }
        // Status updates come buffered (updates_buffer entries: value = the action's
        // change_status, data = extras) and as the tapped action's submit_data.
        final JsonElement buffer = Json.unwrap(Json.get(data, "updates_buffer"));
        if (buffer != null && buffer.isJsonArray()) {
            for (final JsonElement e : buffer.getAsJsonArray()) {
                final JsonObject entry = e.getAsJsonObject();
                change(route, Json.object(entry, "value"), Json.object(entry, "data"), outputs);
            }
        }
        change(route, Json.object(data, "submit_data"), null, outputs);
        // A start may name the step to open (data.current_step: a notification's or deep link's step).
        String next = Json.str(sync, "next_step") != null ? Json.str(sync, "next_step") : Json.str(data, "current_step");
        // Another receiver chosen without a name: the form that asks it comes before the signature.
        if (next != null && next.startsWith("signature_") && "another".equals(outputs.get("receiver_type"))
            && outputs.getOrDefault("receiver_name", "").isBlank()) {
            next = "another_receiver_" + next.substring("signature_".length());
        }
        return flow(route, session, move(route, next, session.user));
    }

    private void change(final DriverRoute route, final JsonObject value, final JsonObject extras, final Map<String, String> outputs) {
        if (value == null || Json.str(value, "shipment_id") == null || Json.str(value, "status") == null) {
            return;
        }
        final Map<String, String> fields = new HashMap<>(outputs);
        for (final JsonObject source : new JsonObject[] {extras, value}) {
            if (source != null) {
                for (final Map.Entry<String, JsonElement> e : source.entrySet()) {
                    if (e.getValue().isJsonPrimitive()) {
                        fields.put(e.getKey(), e.getValue().getAsString());
                    }
                }
            }
        }
        if (route.state != DriverRoute.State.IN_ROUTE) {
            throw new Http.Failure(409, "route_not_in_progress", "the route is " + route.state.name().toLowerCase());
        }
        route.change(Json.str(value, "shipment_id"), Json.str(value, "status"), fields, accounts.now());
    }

    /** Applies a requested next step and answers the step to show. */
    private String move(final DriverRoute route, final String nextStep, final JsonObject user) {
        if ("delivery_list".equals(nextStep) && route.state == DriverRoute.State.LOADING) {
            // The route starts once at least one package is in the vehicle.
            if (route.withStatus(DriverRoute.Status.PENDING).isEmpty()) {
                return "scan_packages";
            }
            route.state = DriverRoute.State.IN_ROUTE;
        } else if ("final_congrats".equals(nextStep) && route.state == DriverRoute.State.IN_ROUTE) {
            // Packages not visited stay out of the finished route; the driver must visit the loaded ones first.
            if (!route.withStatus(DriverRoute.Status.PENDING).isEmpty()) {
                return "delivery_list";
            }
            route.state = DriverRoute.State.FINISHED;
        } else if ("logout".equals(nextStep)) {
            route.state = DriverRoute.State.CLOSED;
        }
        final JsonObject steps = new FlowSteps(route, user).build();
        return nextStep != null && steps.has(nextStep) ? nextStep : FlowSteps.home(route);
    }

    private JsonObject flow(final DriverRoute route, final Accounts.Session session, final String current) {
        final JsonArray geofences = new JsonArray();
        if (route.state == DriverRoute.State.IN_ROUTE) {
            for (final DriverRoute.Delivery d : route.withStatus(DriverRoute.Status.PENDING)) {
                geofences.add(Json.obj("id", d.id, "latitude", d.latitude(), "longitude", d.longitude(),
                    "radius_in_meters", route.data.get("geofence_radius_m"), "expiration_in_hours", route.data.get("geofence_hours"),
                    "near_notification", Json.obj("title", "You are near " + d.text("receiver"), "description", d.text("address"),
                        "image_id", "delivery_marker", "current_step", "detail_" + d.id,
                        "data", Json.obj("submit_data", Json.obj("shipment_id", d.id)))));
            }
        }
        return Json.obj("session_id", route.sessionId, "access_token", session.token, "user_id", session.userId(),
            "current_step", current, "steps", new FlowSteps(route, session.user).build(), "geofences", geofences,
            "session_config", Json.obj("expiration_date", route.expiresAt),
            "application_config", Json.obj("images_cache_version", route.data.get("images_cache_version"),
                "images_to_preload", route.data.get("images_to_preload")));
    }
}
