package com.tortadex.servers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tracking intake (TrackService, POST tracks and tracks/mobile on api.tracking.example: a
 * gzipped JSON list of tracks, each answered with a record, 200 or 400 when it lacks a path or
 * type; GET tracks?path= lists the stored ones under a path; POST melidata/authentication/get_token on
 * api.quanerex.com gives the key the tracks then carry: the signed-in user's, else a public one, as
 * the tracking library marks its request X-public) and on-demand resources (ResourceApi on api.example/remote_resources/: GET search pages
 * the resources of backends.json updated after updated_at, GET {type}/{name} serves one, an image as a PNG drawn from its shape) and web pages (GET pages/{name}, the pages of backends.json).
 */
final class TracksAndResources {

    private final JsonObject data;
    private final Accounts accounts;
    private final List<JsonObject> tracks = new CopyOnWriteArrayList<>();

    TracksAndResources(final JsonObject backends, final Accounts accounts) {
        this.data = backends;
        this.accounts = accounts;
    }

    void registerKeys(final Http http) {
        http.on("POST", "melidata/authentication/get_token", r -> {
            final Accounts.Session session = accounts.session(r.token());
            return Json.obj("key", "md-" + (session == null ? "public" : session.userId()) + "-" + java.util.UUID.randomUUID());
        });
    }

    void registerTracks(final Http http) {
        http.on("POST", "tracks", this::tracks);
        http.on("POST", "tracks/mobile", this::tracks);
        // The stored tracks whose path starts with the query's path (all without one).
        http.on("GET", "tracks", r -> {
            final JsonArray found = new JsonArray();
            tracks.stream().filter(t -> Json.str(t, "path").startsWith(r.query.getOrDefault("path", ""))).forEach(found::add);
            return found;
        });
    }

    void registerResources(final Http http) {
        http.on("GET", "remote_resources/search", this::search);
        http.on("GET", "remote_resources/{type}/{name}", this::resource);
        // The web pages the app opens in its in-app browser (help and the like).
        http.on("GET", "pages/{name}", r -> {
            final JsonElement page = data.getAsJsonObject("pages").get(r.params.get("name"));
            if (page == null) {
                throw new Http.Failure(404, "page_not_found", r.params.get("name"));
            }
            return new Http.Raw(page.getAsString(), "text/html");
        });
    }

    int trackCount() {
        return tracks.size();
    }

    private Object tracks(final Http.Request request) {
        final JsonElement body;
        try {
            body = Json.unwrap(JsonParser.parseString(request.body()));
        } catch (RuntimeException e) {
            throw new Http.Failure(400, "bad_request", "tracks body is not JSON");
        }
        final JsonArray list = body.isJsonArray() ? body.getAsJsonArray()
            : Json.array(body.getAsJsonObject(), "tracks") != null ? Json.array(body.getAsJsonObject(), "tracks") : Json.arr(body);
        final JsonArray records = new JsonArray();
        int failed = 0;
        for (final JsonElement e : list) {
            final JsonObject t = e.isJsonObject() ? e.getAsJsonObject() : null;
            final String path = t == null ? null : Json.str(t, "path");
            final String type = t == null ? null : Json.str(t, "type");
            if (path == null || path.isBlank() || type == null) {
                failed++;
                records.add(Json.obj("status", 400, "error_code", "invalid_track", "error_message", "a track needs a path and a type"));
            } else {
                tracks.add(t);
                records.add(Json.obj("status", 200));
            }
        }
        return Json.obj("records", records, "failed_record_count", failed, "configuration", Json.obj("batch_size", "20"));
    }

    private Object search(final Http.Request request) {
        final String since = request.query.getOrDefault("updated_at", "");
        final int size = (int) Json.num(data, "resources_page_size", 10);
        final int page;
        try {
            page = Integer.parseInt(request.query.getOrDefault("page", "1"));
        } catch (NumberFormatException e) {
            throw new Http.Failure(400, "invalid_page", "page is not a number");
        }
        final JsonArray matching = new JsonArray();
        for (final JsonElement e : data.getAsJsonArray("remote_resources")) {
            // ISO dates compare as text.
            if (Json.str(e.getAsJsonObject(), "updated_at").compareTo(since) > 0) {
                final JsonObject r = e.getAsJsonObject();
                matching.add(Json.obj("name", r.get("name"), "type", r.get("type"), "density", r.get("density"),
                    "updated_at", r.get("updated_at"), "url", Json.str(r, "type") + "/" + Json.str(r, "name")));
            }
        }
        final int last = Math.max(1, (matching.size() + size - 1) / size);
        final JsonArray pageData = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < Math.min(matching.size(), page * size); i++) {
            pageData.add(matching.get(i));
        }
        // The app reads the page count from the last link with HttpUrl.parse, so links are absolute.
        final String base = "http://" + request.header("Host") + "/remote_resources/search?updated_at=" + since + "&page=";
        return Json.obj("data", pageData, "links", Json.obj("self", base + page, "last", base + last,
            "next", page < last ? base + (page + 1) : null));
    }

    private Object resource(final Http.Request request) {
        for (final JsonElement e : data.getAsJsonArray("remote_resources")) {
            final JsonObject r = e.getAsJsonObject();
            if (Json.str(r, "type").equals(request.params.get("type")) && Json.str(r, "name").equals(request.params.get("name"))) {
                return r.has("shape") ? new Http.Raw(png(r.getAsJsonObject("shape")), Json.str(r, "media_type"))
                    : new Http.Raw(Json.str(r, "content"), Json.str(r, "media_type"));
            }
        }
        throw new Http.Failure(404, "resource_not_found", request.params.get("type") + "/" + request.params.get("name"));
    }

    /** A placeholder image drawn now: one shape (a circle or a rectangle) of one colour on a clear ground, as PNG. */
    static byte[] png(final JsonObject shape) {
        final int w = (int) Json.num(shape, "width", 48);
        final int h = (int) Json.num(shape, "height", 48);
        final java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_ARGB);
        final java.awt.Graphics2D g = image.createGraphics();
        g.setColor(java.awt.Color.decode(Json.str(shape, "fill")));
        if ("circle".equals(Json.str(shape, "type"))) {
            g.fillOval(0, 0, w, h);
        } else {
            g.fillRect(0, 0, w, h);
        }
        g.dispose();
        final java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
