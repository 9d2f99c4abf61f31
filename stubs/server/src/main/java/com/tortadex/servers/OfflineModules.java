package com.tortadex.servers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the offline modules' backend (a small working replacement, not the service itself;
 * the app's OfflineModuleApi on api.marketplace.example): GET
 * shipping/flex/offline/{module}/template answers the module's template configuration
 * (TemplateConfiguration) for the signed-in driver's route, its packages as the data, for the
 * request's params; POST shipping/flex/offline/{module}/sync takes the outputs a flow stored on the
 * phone (SyncDataRequest: per primary key, the outputs with the timestamp they were stored at) and
 * keeps them per driver and module, a primary key sent again replacing its entry; GET .../sync
 * lists them. Only the scan flow's module (SCAN) is known; another answers 404, an entry without
 * its timestamp 422, a missing token 401.
 */
final class OfflineModules {

    static final String SCAN = "SCAN";

    private final Accounts accounts;
    private final FlowBackend flow;
    private final Map<String, JsonObject> synced = new ConcurrentHashMap<>();

    OfflineModules(final Accounts accounts, final FlowBackend flow) {
        this.accounts = accounts;
        this.flow = flow;
    }

    void register(final Http http) {
        http.on("GET", "shipping/flex/offline/{module}/template", this::template);
        http.on("POST", "shipping/flex/offline/{module}/sync", this::sync);
        http.on("GET", "shipping/flex/offline/{module}/sync", r -> stored(accounts.require(r, 401), module(r)));
    }

    private static String module(final Http.Request request) {
        final String module = request.params.get("module");
        if (!SCAN.equals(module)) {
            throw new Http.Failure(404, "module_not_found", "no offline module " + module);
        }
        return module;
    }

    private Object template(final Http.Request request) {
        final Accounts.Session session = accounts.require(request, 401);
        module(request);
        final DriverRoute route = flow.openRoute(session);
        final JsonArray packages = new JsonArray();
        synchronized (flow.lock()) {
            for (final DriverRoute.Delivery d : route.deliveries.values()) {
                packages.add(Json.obj("id", d.id, "data", Json.obj("hash_code", d.hashCode, "receiver", d.text("receiver"),
                    "address", d.text("address"), "status", d.status.name().toLowerCase(java.util.Locale.ROOT))));
            }
        }
        final JsonObject general = Json.obj("route_id", Json.str(route.data, "route_id"));
        request.query.forEach(general::addProperty);
        return Json.obj("general_data", general, "data", packages, "params_for_data_id", Json.arr("shipment_id"),
            "params_for_template_id", Json.arr("template"),
            "templates", Json.arr(Json.obj("id", "package", "template", "{{shipment_id}}: {{receiver}}, {{address}}")),
            "placeholder_config", Json.obj("init_val", "{{", "end_val", "}}"));
    }

    private Object sync(final Http.Request request) {
        final Accounts.Session session = accounts.require(request, 401);
        final JsonObject stored = stored(session, module(request));
        final JsonObject outputs = Json.object(request.json(), "outputs");
        if (outputs == null) {
            throw new Http.Failure(400, "outputs_required", "the body holds no outputs");
        }
        for (final Map.Entry<String, JsonElement> e : outputs.entrySet()) {
            if (!e.getValue().isJsonObject() || Json.str(e.getValue().getAsJsonObject(), "timestamp") == null) {
                throw new Http.Failure(422, "timestamp_required", "the outputs of " + e.getKey() + " carry no timestamp");
            }
        }
        final JsonArray keys = new JsonArray();
        synchronized (stored) {
            outputs.entrySet().forEach(e -> {
                stored.add(e.getKey(), e.getValue());
                keys.add(e.getKey());
            });
        }
        return Json.obj("synced", keys, "total", stored.size());
    }

    private JsonObject stored(final Accounts.Session session, final String module) {
        return synced.computeIfAbsent(session.userId() + "/" + module, k -> new JsonObject());
    }
}
