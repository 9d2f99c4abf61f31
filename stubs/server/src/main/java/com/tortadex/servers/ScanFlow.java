package com.tortadex.servers;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The scan flow (FluxApi: POST and PUT shipping/{site}/flex/scan/mobile on
 * api.marketplace.example, FluxBodyCreateSessionRequest / FluxBodyRequest in, FluxBodyResponse
 * out). Every scanned value or typed hash code is matched against the signed-in driver's route
 * (the same route the flow backend serves), so loading the vehicle here shows in the flow. The
 * site is the path's: a site that backends.json does not list, or that is not the driver's,
 * answers 404. A missing token answers 401, an unknown scan session 404. The photo of the load
 * (the camera component's output, a Base64 image) is kept per scan session
 * (GET shipping/{site}/flex/scan/mobile/photo?session_id= answers it).
 */
final class ScanFlow {

    private final Accounts accounts;
    private final FlowBackend flow;
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final Map<String, byte[]> photos = new ConcurrentHashMap<>();

    ScanFlow(final Accounts accounts, final FlowBackend flow) {
        this.accounts = accounts;
        this.flow = flow;
    }

    void register(final Http http) {
        http.on("POST", "shipping/{site}/flex/scan/mobile", this::create);
        http.on("PUT", "shipping/{site}/flex/scan/mobile", this::update);
        http.on("GET", "shipping/{site}/flex/scan/mobile/photo", r -> {
            final Accounts.Session session = driver(r);
            final String id = r.query.get("session_id");
            final byte[] photo = id == null || !session.userId().equals(sessions.get(id)) ? null : photos.get(id);
            if (photo == null) {
                throw new Http.Failure(404, "photo_not_found", "no photo of the load for scan session " + id);
            }
            return new Http.Raw(photo, "image/png");
        });
    }

    /** The signed-in driver, once the path's site is a known site and the driver's own. */
    private Accounts.Session driver(final Http.Request request) {
        final Accounts.Session session = accounts.require(request, 401);
        final String site = SiteRules.knownSite(accounts.data(), request.params.get("site"));
        if (!site.equals(Json.str(session.user, "site_id"))) {
            throw new Http.Failure(404, "site_not_found", "the driver has no route in site " + site);
        }
        return session;
    }

    private Object create(final Http.Request request) {
        final Accounts.Session session = driver(request);
        final JsonObject body = request.json();
        final String id = UUID.randomUUID().toString();
        sessions.put(id, session.userId());
        final DriverRoute route = flow.openRoute(session);
        // Values scanned offline earlier arrive as data.scan_pending_to_sync.
        final Set<String> values = new LinkedHashSet<>();
        Json.strings(Json.get(Json.object(body, "data"), "scan_pending_to_sync"), values);
        synchronized (flow.lock()) {
            route.load(values);
            return answer(id, route, "scanner_step", null);
        }
    }

    private Object update(final Http.Request request) {
        final Accounts.Session session = driver(request);
        final JsonObject body = request.json();
        final String id = Json.str(body, "session_id");
        if (id == null || !session.userId().equals(sessions.get(id))) {
            throw new Http.Failure(404, "scan_session_not_found", "unknown scan session " + id);
        }
        final DriverRoute route = flow.openRoute(session);
        final JsonObject outputs = Json.object(body, "outputs");
        final String photo = outputs == null ? null : Json.str(outputs, "load_photo");
        if (photo != null) {
            try {
                photos.put(id, java.util.Base64.getMimeDecoder().decode(photo));
            } catch (IllegalArgumentException e) {
                throw new Http.Failure(422, "invalid_photo", "the photo of the load is not Base64");
            }
            outputs.remove("load_photo");
        }
        final Set<String> values = new LinkedHashSet<>();
        Json.strings(outputs, values);
        Json.strings(Json.get(Json.object(body, "data"), "scan_pending_to_sync"), values);
        synchronized (flow.lock()) {
            route.load(values);
            final String next = Json.str(body, "next_step");
            return answer(id, route, next == null ? "scanner_step" : next, photos.get(id));
        }
    }

    private static JsonObject answer(final String sessionId, final DriverRoute route, final String requested, final byte[] photo) {
        final int total = route.deliveries.size();
        final int toLoad = route.withStatus(DriverRoute.Status.TO_LOAD).size();
        final JsonArray loaded = new JsonArray();
        for (final DriverRoute.Delivery d : route.deliveries.values()) {
            if (d.status != DriverRoute.Status.TO_LOAD) {
                loaded.add(d.id);
            }
        }
        final String routeId = Json.str(route.data, "route_id");
        final String loadedOfTotal = (total - toLoad) + " of " + total;
        final JsonObject steps = new JsonObject();
        // A label read by the camera posts "scanned": the app keeps it in its scanned list (keyed by
        // the label's id) and the list shows it; the labels go out with the "finish" sync. A read
        // that is no label (the keys id and hash_code) posts "invalid_label", which the list shows.
        final JsonObject scannerComponents = Json.obj(
            "count", component("count", "paragraph_component", "top", Json.obj("text", loadedOfTotal + " packages loaded")),
            "scanner", component("scanner", "camera_scanner_component", "center_top_spread", Json.obj("output", "scan_value",
                "validate_scan", Json.arr(Json.obj("type", "QR_TYPE", "necessary_qr_keys", Json.arr(Json.arr("id", "hash_code")))),
                "postable_events", Json.obj("ON_SCAN", "scanned", "ON_SCAN_QR_INVALID", "invalid_label"))),
            "list", component("list", "scanned_bottom_list_component", null, Json.obj("output", "scanned_list", "header_label", "Scanned",
                "header", Json.obj("singular_title", "{n} package scanned", "plural_title", "{n} packages scanned", "place_holder", "{n}"),
                "values", new JsonArray(), "dynamic_item_data", Json.obj("text", ""),
                "observed_events", Json.obj(
                    "duplicate", Json.obj("event_type", "SHOW_ERROR_MESSAGE", "message", "Already scanned"),
                    "invalid_label", Json.obj("event_type", "SHOW_ERROR_MESSAGE", "message", "Not a package label")))),
            "manual", button("manual", "bottom", "Type the code"),
            "finish", button("finish", "bottom", "Done"));
        final JsonArray order = Json.arr("count", "scanner", "list", "manual", "finish");
        if (!route.rejectedLabels.isEmpty()) {
            scannerComponents.add("rejected", component("rejected", "message_component", "top", Json.obj("title", "Not in this route",
                "body", "No package of this route has " + String.join(", ", route.rejectedLabels) + " on its label.",
                "style", Json.obj("type", "ERROR"))));
            order.add("rejected");
        }
        steps.add("scanner_step", step("scanner_step", "scanner_step", scannerComponents, order,
            Json.obj("manual", connection("manual", "hash_code_input", false), "finish", connection("finish", "scan_summary", true)),
            Json.obj("loaded_shipments", loaded,
                // The scanner posts DENY_PERMISSION while the camera is not granted: the flow asks for it.
                "postable_events", Json.obj("SHOW_STEP", "show", "ON_DUPLICATE_SCAN", "duplicate", "DENY_PERMISSION", "ask_camera"),
                "observer_events", Json.obj(
                    // The scanner's start also loads the scan flow's offline module for the route.
                    "show", Json.arr(Json.obj("event_type", "REFRESH_BOTTOM_SHEET"),
                        Json.obj("event_type", "PRE_LOAD_OFFLINE_MODULE", "force_reload", false,
                            "modules", Json.arr(Json.obj("name", OfflineModules.SCAN, "params", Json.obj("route_id", routeId))))),
                    "ask_camera", Json.arr(Json.obj("event_type", "REQUEST_PERMISSIONS")),
                    "scanned", Json.arr(Json.obj("event_type", "TRY_SAVE_SCAN_VALUE", "value_type", "BOTH", "primary_key", "id")),
                    "manual", Json.arr(Json.obj("event_type", "CONNECTION_EVENT", "connection_id", "manual")),
                    "finish", Json.arr(Json.obj("event_type", "CONNECTION_EVENT", "connection_id", "finish"))))));
        steps.add("hash_code_input", step("hash_code_input", "hash_code_input_layout",
            Json.obj("code", component("code", "input_component", "top", Json.obj("output", "hash_code", "label", "Code on the label")),
                "save", button("save", "bottom", "Save")),
            Json.arr("code", "save"), Json.obj("save", connection("save", "scanner_step", true)),
            Json.obj("observer_events", Json.obj("save", Json.arr(Json.obj("event_type", "CONNECTION_EVENT", "connection_id", "save"))))));
        steps.add("scan_summary", step("scan_summary", "scan_summary_layout",
            Json.obj("summary", component("summary", "paragraph_component", "top", Json.obj("text", (toLoad == 0
                ? "All " + total + " packages are in the vehicle." : toLoad + " packages are still missing.")
                + (photo == null ? "" : " Photo of the load received (" + photo.length / 1024 + " KB)."))),
                "photo", button("photo", "bottom", "Photo of the load"),
                "confirm", button("confirm", "bottom", "Confirm load"),
                "share", button("share", "bottom", "Share"),
                "rate", button("rate", "bottom", "Rate the app")),
            Json.arr("summary", "photo", "confirm", "share", "rate"), Json.obj("photo", connection("photo", "load_photo", false)),
            Json.obj("complete", toLoad == 0, "observer_events", Json.obj("photo", connectionEvent("photo"),
                // "Confirm load" keeps the flow's outputs on the phone, keyed by the scan session, for
                // the offline module to sync; "Share" shares the route's load; "Rate the app" asks for a review.
                "confirm", Json.arr(Json.obj("event_type", "SAVE_AND_SYNC_OFFLINE_FLOW", "primary_key", "load-" + sessionId,
                    "extra", Json.obj("route_id", routeId, "loaded", loadedOfTotal), "encrypt_type", "NONE")),
                "share", Json.arr(Json.obj("event_type", "SHARE_TEXT_EVENT", "share_type", "TEXT_PLAIN",
                    "body_to_share", "Route " + routeId + ": " + loadedOfTotal + " packages loaded.")),
                "rate", Json.arr(Json.obj("event_type", "APP_RATER_EVENT"))))));
        // The photo of the load is kept on the phone (the camera component's private storage); once
        // saved, its connection syncs the camera's output (the photo) and goes back to the summary.
        steps.add("load_photo", step("load_photo", "load_photo_layout",
            Json.obj("camera", component("camera", "camera_component", "center_top_spread", Json.obj("output", "load_photo",
                    "file_name", "load-" + sessionId + ".jpg", "storage_location", "PRIVATE",
                    "postable_events", Json.obj("PHOTO_TAKEN_EVENT", "photo_taken", "PHOTO_SAVED_EVENT", "photo_saved"),
                    "observed_events", Json.obj("take", Json.obj("event_type", "TAKE_PHOTO_EVENT"),
                        "keep", Json.obj("event_type", "SAVE_PHOTO_EVENT")))),
                "take", button("take", "bottom", "Take photo"),
                "keep", button("keep", "bottom", "Keep photo")),
            Json.arr("camera", "take", "keep"), Json.obj("photo_saved", connection("photo_saved", "scan_summary", true)),
            Json.obj("observer_events", Json.obj("photo_saved", connectionEvent("photo_saved")))));
        return Json.obj("session_id", sessionId, "current_step", steps.has(requested) ? requested : "scanner_step", "steps", steps);
    }

    private static JsonObject step(final String id, final String uiType, final JsonObject components, final JsonArray order,
                                   final JsonObject connections, final JsonObject data) {
        return Json.obj("id", id, "ui_type", uiType, "component_order", order, "components", components,
            "connections", connections, "data", data);
    }

    private static JsonArray connectionEvent(final String connectionId) {
        return Json.arr(Json.obj("event_type", "CONNECTION_EVENT", "connection_id", connectionId));
    }

    /** A component at its position in the step's container (top, center_top_spread, center, bottom: ConstraintContainer). */
    private static JsonObject component(final String id, final String uiType, final String position, final JsonObject data) {
        return Json.obj("id", id, "ui_type", uiType, "position", position, "data", data);
    }

    /** An enabled button that posts its id when tapped. */
    private static JsonObject button(final String id, final String position, final String text) {
        return component(id, "action_component", position, Json.obj("text", text, "enable", true, "postable_events", Json.obj("ON_CLICK", id)));
    }

    private static JsonObject connection(final String id, final String next, final boolean forceSync) {
        return Json.obj("id", id, "force_sync", forceSync, "next_step", next);
    }
}
