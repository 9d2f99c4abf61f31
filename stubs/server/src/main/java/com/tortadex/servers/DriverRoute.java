package com.tortadex.servers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * One driver's working day: the deliveries of route.json and how far each has got. The route is
 * LOADING until packages are scanned into the vehicle, IN_ROUTE while deliveries are visited,
 * FINISHED once the driver closes it, and CLOSED after logout. A delivery goes from TO_LOAD to
 * PENDING when its label is scanned, then to DELIVERED (with a receiver and a signature) or
 * NOT_DELIVERED (with one of the route's reasons); a visited delivery does not change again.
 */
final class DriverRoute {

    enum State { LOADING, IN_ROUTE, FINISHED, CLOSED }

    enum Status { TO_LOAD, PENDING, DELIVERED, NOT_DELIVERED }

    static final class Delivery {
        final JsonObject source;
        final String id;
        final String hashCode;
        Status status = Status.TO_LOAD;
        String receiverType;
        String receiverName;
        String receiverDocument;
        String signature;
        String reason;
        long finishedAt;
        int nearNotifications;

        Delivery(final JsonObject source) {
            this.source = source;
            this.id = Json.str(source, "shipment_id");
            this.hashCode = Json.str(source, "hash_code");
        }

        String text(final String key) {
            return Json.str(source, key);
        }

        double latitude() {
            return Json.num(source, "latitude", 0);
        }

        double longitude() {
            return Json.num(source, "longitude", 0);
        }

        boolean visited() {
            return status == Status.DELIVERED || status == Status.NOT_DELIVERED;
        }
    }

    final String sessionId = UUID.randomUUID().toString();
    final String userId;
    final JsonObject data;
    final long expiresAt;
    final Map<String, Delivery> deliveries = new LinkedHashMap<>();
    final List<String> rejectedLabels = new ArrayList<>();
    State state = State.LOADING;
    /** The plate of the driver's vehicle (the route's, until the driver corrects it). */
    String vehiclePlate;
    /** The ids of the one-time modals and onboardings the app reported as shown. */
    final Set<String> modalsShowed = new java.util.HashSet<>();
    final Set<String> onboardingShowed = new java.util.HashSet<>();
    String zoneId = "UTC";
    /** The address the app reached this server at (its Host), where the route's images (remote_resources/) are served. */
    String host;
    double routeKm;
    Double latitude;
    Double longitude;

    DriverRoute(final JsonObject route, final String userId, final long now) {
        this.data = route;
        this.userId = userId;
        this.expiresAt = now + (long) (Json.num(route, "session_hours", 12) * 3_600_000L);
        this.vehiclePlate = Json.str(route.getAsJsonObject("vehicle"), "plate");
        for (final JsonElement e : route.getAsJsonArray("deliveries")) {
            final Delivery d = new Delivery(e.getAsJsonObject());
            deliveries.put(d.id, d);
        }
    }

    /** Marks as loaded each delivery whose shipment id or hash code is among the labels. */
    int load(final Set<String> labels) {
        int loaded = 0;
        for (final String label : labels) {
            Delivery match = null;
            for (final Delivery d : deliveries.values()) {
                if (label.equals(d.id) || label.equalsIgnoreCase(d.hashCode)) {
                    match = d;
                }
            }
            if (match != null && match.status == Status.TO_LOAD) {
                match.status = Status.PENDING;
                loaded++;
            } else if (match == null && looksLikeLabel(label) && !rejectedLabels.contains(label)) {
                rejectedLabels.add(label);
            }
        }
        return loaded;
    }

    /** Label values are the digits or short codes printed on a label, not JSON keys. */
    private static boolean looksLikeLabel(final String s) {
        return s.matches("[0-9]{6,}|[A-Z0-9]{5}");
    }

    /**
     * Applies a status change for one delivery. The fields hold what the driver entered (the
     * outputs receiver_type, receiver_name, receiver_document, signature, reason_type).
     */
    void change(final String shipmentId, final String status, final Map<String, String> fields, final long now) {
        final Delivery d = deliveries.get(shipmentId);
        if (d == null) {
            throw new Http.Failure(422, "unknown_shipment", "shipment " + shipmentId + " is not in this route");
        }
        final Status target;
        try {
            target = Status.valueOf(status.toUpperCase());
        } catch (IllegalArgumentException e) {
            throw new Http.Failure(422, "invalid_status", "status " + status);
        }
        if (d.status == target) {
            return;
        }
        if (d.visited()) {
            throw new Http.Failure(409, "already_visited", "shipment " + shipmentId + " is already " + d.status.name().toLowerCase());
        }
        if (d.status != Status.PENDING) {
            throw new Http.Failure(422, "not_loaded", "shipment " + shipmentId + " was not scanned into the vehicle");
        }
        if (target == Status.DELIVERED) {
            final String signature = fields.get("signature");
            if (signature == null || signature.isBlank()) {
                throw new Http.Failure(422, "signature_required", "a delivery needs the receiver's signature");
            }
            // A name typed in the another-receiver form makes it another receiver, whatever the option.
            final String name = fields.getOrDefault("receiver_name", "").trim();
            final String type = name.isEmpty() ? fields.getOrDefault("receiver_type", "holder") : "another";
            if ("another".equals(type) && name.isEmpty()) {
                throw new Http.Failure(422, "receiver_required", "another receiver needs a name");
            }
            d.receiverType = type;
            d.receiverName = "another".equals(type) ? name : d.text("receiver");
            d.receiverDocument = fields.get("receiver_document");
            d.signature = signature;
        } else if (target == Status.NOT_DELIVERED) {
            final String reason = fields.get("reason_type");
            if (reasonTitle(reason) == null) {
                throw new Http.Failure(422, "invalid_reason", "Choose the reason the package was not delivered");
            }
            d.reason = reason;
        } else {
            throw new Http.Failure(422, "invalid_status", "status " + status);
        }
        d.status = target;
        d.finishedAt = now;
    }

    /** Sets the vehicle's plate, in capitals, if it has the form of the route's plate_pattern; else 422. */
    void changePlate(final String plate) {
        final String p = plate.trim().toUpperCase(java.util.Locale.ROOT);
        if (!p.matches(Json.str(data.getAsJsonObject("vehicle"), "plate_pattern"))) {
            throw new Http.Failure(422, "invalid_plate", "plate " + plate);
        }
        vehiclePlate = p;
    }

    String reasonTitle(final String reason) {
        for (final JsonElement e : data.getAsJsonArray("not_delivered_reasons")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(reason)) {
                return e.getAsJsonObject().get("title").getAsString();
            }
        }
        return null;
    }

    List<Delivery> withStatus(final Status... statuses) {
        final List<Delivery> list = new ArrayList<>();
        for (final Delivery d : deliveries.values()) {
            for (final Status s : statuses) {
                if (d.status == s) {
                    list.add(d);
                }
            }
        }
        return list;
    }

    /** Distance in metres from the last reported position to a delivery, or -1 when unknown. */
    double distanceTo(final Delivery d) {
        if (latitude == null || longitude == null) {
            return -1;
        }
        final double r = 6_371_000;
        final double dLat = Math.toRadians(d.latitude() - latitude);
        final double dLng = Math.toRadians(d.longitude() - longitude);
        final double a = Math.pow(Math.sin(dLat / 2), 2)
            + Math.cos(Math.toRadians(latitude)) * Math.cos(Math.toRadians(d.latitude())) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }
}
