package com.tortadex.servers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Real-time tracking (RttApi on api.delivery.example): POST /shipping/rtt/devices registers a
 * device for an external entity (the same entity and equipment get the same id back), POST
 * /shipping/rtt/devices/{id}/start_tracking and /stop_tracking switch it, and POST
 * /shipping/rtt/adapters/normalized/locations stores the locations of a tracking device and adds
 * up the distance it covered; once stopped, a device takes only the locations recorded before the
 * stop (the app's last upload). Unknown devices answer 404, locations of a device that is not
 * tracking nor stopped 409, a missing token 401.
 */
final class RealTimeTracking {

    private static final class Device {
        final String id = "rtt-" + UUID.randomUUID();
        final String owner;
        final String key;
        boolean tracking;
        long stoppedAt;
        long lastTimestamp;
        Double lastLat;
        Double lastLng;
        double meters;
        int locations;

        Device(final String owner, final String key) {
            this.owner = owner;
            this.key = key;
        }
    }

    private final Accounts accounts;
    private final Map<String, Device> devices = new ConcurrentHashMap<>();

    RealTimeTracking(final Accounts accounts) {
        this.accounts = accounts;
    }

    void register(final Http http) {
        http.on("POST", "shipping/rtt/devices", this::registerDevice);
        http.on("POST", "shipping/rtt/devices/{device_id}/start_tracking", r -> switchTracking(r, true));
        http.on("POST", "shipping/rtt/devices/{device_id}/stop_tracking", r -> switchTracking(r, false));
        http.on("POST", "shipping/rtt/adapters/normalized/locations", this::locations);
    }

    private Object registerDevice(final Http.Request request) {
        final Accounts.Session session = accounts.require(request, 401);
        final JsonObject body = request.json();
        final JsonObject entity = Json.object(body, "external_entity");
        final JsonObject specs = Json.object(body, "device_specs");
        if (entity == null || Json.str(entity, "entity_id") == null || specs == null) {
            throw new Http.Failure(400, "invalid_registry", "external_entity and device_specs are required");
        }
        final String key = Json.str(entity, "entity_type") + ":" + Json.str(entity, "entity_id") + ":"
            + Json.str(specs, "brand") + ":" + Json.str(specs, "model") + ":" + Json.str(specs, "equipment_id");
        synchronized (devices) {
            for (final Device d : devices.values()) {
                if (d.key.equals(key) && d.owner.equals(session.userId())) {
                    return Json.obj("id", d.id);
                }
            }
            final Device d = new Device(session.userId(), key);
            devices.put(d.id, d);
            return Json.obj("id", d.id);
        }
    }

    private Object switchTracking(final Http.Request request, final boolean on) {
        final Device d = device(request, request.params.get("device_id"));
        d.tracking = on;
        d.stoppedAt = on ? 0 : accounts.now();
        return Json.obj("device_id", d.id, "tracking", on, "locations", d.locations, "meters", Math.round(d.meters));
    }

    private Object locations(final Http.Request request) {
        final JsonObject body = request.json();
        final Device d = device(request, Json.str(body, "device_id"));
        if (!d.tracking && d.stoppedAt == 0) {
            throw new Http.Failure(409, "tracking_stopped", "device " + d.id + " is not tracking");
        }
        final JsonArray list = Json.array(body, "locations") == null ? new JsonArray() : Json.array(body, "locations");
        int stored = 0;
        int skipped = 0;
        synchronized (d) {
            for (final JsonElement e : list) {
                final JsonObject l = e.getAsJsonObject();
                final long ts = (long) Json.num(l, "timestamp", 0);
                final String owner = Json.str(l, "device_id_owner");
                // Locations out of order, of another device or recorded after the device stopped are dropped.
                if (ts <= d.lastTimestamp || (!d.tracking && ts > d.stoppedAt) || (owner != null && !owner.equals(d.id))
                    || Json.get(l, "latitude") == null) {
                    skipped++;
                    continue;
                }
                final double lat = Json.num(l, "latitude", 0);
                final double lng = Json.num(l, "longitude", 0);
                if (d.lastLat != null) {
                    d.meters += meters(d.lastLat, d.lastLng, lat, lng);
                }
                d.lastLat = lat;
                d.lastLng = lng;
                d.lastTimestamp = ts;
                d.locations++;
                stored++;
            }
        }
        return Json.obj("status", 200, "message", stored + " locations stored, " + skipped + " skipped, "
            + Math.round(d.meters) + " m tracked");
    }

    private Device device(final Http.Request request, final String id) {
        final Accounts.Session session = accounts.require(request, 401);
        final Device d = id == null ? null : devices.get(id);
        if (d == null || !d.owner.equals(session.userId())) {
            throw new Http.Failure(404, "device_not_found", "unknown device " + id);
        }
        return d;
    }

    static double meters(final double lat1, final double lng1, final double lat2, final double lng2) {
        final double dLat = Math.toRadians(lat2 - lat1);
        final double dLng = Math.toRadians(lng2 - lng1);
        final double a = Math.pow(Math.sin(dLat / 2), 2)
            + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6_371_000 * Math.asin(Math.sqrt(a));
    }
}
