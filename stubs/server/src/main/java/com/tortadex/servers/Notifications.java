package com.tortadex.servers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Push and notification backends: device registration (DeviceRegisterApi, PUT and DELETE
 * devices/{deviceId} on mobile.example and mobile.shop.example), the notification center
 * (NewsApi, GET users/me/newsgroups, GET and DELETE users/me/newsgroups/{id} on api.example),
 * push news read marks, arrivals and schedules (PUT /users/me/news/{id}, POST /news/{id}/arrived,
 * GET /news/schedule/{id} on api.marketplace.example) and notification preferences
 * (NotificationSettingsApi, GET and PUT
 * /users/me/notification_preferences/{deviceId} on mobile.marketplace.example). News and the
 * preference types come from backends.json; what a user read, deleted or switched is kept per
 * user or device. A missing token answers 401. The push service: GET devices lists the user's
 * registered devices, POST devices/{deviceId}/pushes sends a push (its data) to the token the
 * device registered, and GET pushes?to={token} is what the phone holding that token receives
 * (each push once).
 */
final class Notifications {

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("d MMM", java.util.Locale.ENGLISH).withZone(ZoneOffset.UTC);

    private final Accounts accounts;
    private final JsonObject data;
    private final Map<String, JsonObject> devices = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> deletedNews = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> watchedNews = new ConcurrentHashMap<>();
    private final Map<String, JsonArray> preferences = new ConcurrentHashMap<>();
    private final Map<String, Integer> arrivals = new ConcurrentHashMap<>();
    private final Map<String, JsonArray> pushes = new ConcurrentHashMap<>();

    Notifications(final Accounts accounts, final JsonObject backends) {
        this.accounts = accounts;
        this.data = backends;
    }

    void registerDevices(final Http http) {
        http.on("PUT", "devices/{device_id}", this::registerDevice);
        http.on("DELETE", "devices/{device_id}", this::unregisterDevice);
        http.on("GET", "devices", r -> {
            final Accounts.Session session = accounts.require(r, 401);
            final JsonArray mine = new JsonArray();
            devices.values().stream().filter(d -> session.userId().equals(Json.str(d, "user_id"))).forEach(mine::add);
            return mine;
        });
        http.on("POST", "devices/{device_id}/pushes", this::sendPush);
        http.on("GET", "pushes", r -> {
            final JsonArray received = pushes.remove(String.valueOf(r.query.get("to")));
            return received == null ? new JsonArray() : received;
        });
    }

    /** A push of the request's data to the token the user's device registered with. */
    private Object sendPush(final Http.Request request) {
        final Accounts.Session session = accounts.require(request, 401);
        final JsonObject device = devices.get(request.params.get("device_id"));
        final JsonObject data = Json.object(request.json(), "data");
        if (device == null || !session.userId().equals(Json.str(device, "user_id"))) {
            throw new Http.Failure(404, "device_not_found", "no registration of device " + request.params.get("device_id"));
        }
        if (data == null) {
            throw new Http.Failure(400, "data_required", "a push carries data");
        }
        final JsonObject push = Json.obj("message_id", "m-" + UUID.randomUUID(), "data", data);
        pushes.computeIfAbsent(Json.str(device, "device_token"), t -> new JsonArray()).add(push);
        return push;
    }

    void registerNews(final Http http) {
        http.on("GET", "users/me/newsgroups", this::news);
        http.on("GET", "users/me/newsgroups/{news_id}", this::newsDetail);
        http.on("DELETE", "users/me/newsgroups/{news_id}", this::deleteNews);
    }

    /** Push news acknowledgements and schedules (NotificationsAPI, ScheduleAPI on api.marketplace.example). */
    void registerPushNews(final Http http) {
        http.on("PUT", "users/me/news/{news_id}", r -> {
            final Accounts.Session session = accounts.require(r, 401);
            find(session, r.params.get("news_id"));
            set(watchedNews, session.userId()).add(r.params.get("news_id"));
            return Json.obj("id", r.params.get("news_id"), "watched", true);
        });
        http.on("POST", "news/{news_id}/arrived", r -> {
            final Accounts.Session session = accounts.require(r, 401);
            find(session, r.params.get("news_id"));
            return Json.obj("id", r.params.get("news_id"), "arrived", true,
                "times", arrivals.merge(session.userId() + "/" + r.params.get("news_id"), 1, Integer::sum));
        });
        http.on("GET", "news/schedule/{schedule_id}", r -> {
            for (final JsonElement e : data.getAsJsonArray("news_schedules")) {
                final JsonObject s = e.getAsJsonObject();
                if (Json.str(s, "id").equals(r.params.get("schedule_id"))) {
                    final long now = accounts.now();
                    return Json.obj("id", s.get("id"), "display", Instant.parse(Json.str(s, "display_from")).toEpochMilli() <= now
                        && now < Instant.parse(Json.str(s, "display_until")).toEpochMilli());
                }
            }
            throw new Http.Failure(404, "schedule_not_found", "no schedule " + r.params.get("schedule_id"));
        });
    }

    void registerPreferences(final Http http) {
        http.on("GET", "users/me/notification_preferences/{device_id}", this::getPreferences);
        http.on("PUT", "users/me/notification_preferences/{device_id}", this::putPreferences);
    }

    private Object registerDevice(final Http.Request request) {
        final Accounts.Session session = accounts.require(request, 401);
        final JsonObject body = request.json();
        final String pushToken = Json.str(body, "device_token");
        if (pushToken == null || pushToken.isBlank()) {
            throw new Http.Failure(400, "device_token_required", "device_token is missing");
        }
        final String userId = Json.str(body, "user_id");
        if (userId != null && !userId.equals(session.userId())) {
            throw new Http.Failure(403, "user_mismatch", "user_id is not the signed-in user");
        }
        final String id = request.params.get("device_id");
        final JsonObject device = Json.obj("id", id, "device_token", pushToken, "user_id", session.userId(),
            "site_id", Json.str(body, "site_id"), "app_version", Json.str(body, "app_version"),
            "platform", Json.str(body, "platform"), "registered_at", accounts.now());
        final boolean updated = devices.put(id, device) != null;
        device.addProperty("status", updated ? "updated" : "registered");
        return device;
    }

    private Object unregisterDevice(final Http.Request request) {
        final Accounts.Session session = accounts.require(request, 401);
        final String id = request.params.get("device_id");
        final JsonObject device = devices.get(id);
        if (device == null || !Json.str(device, "device_token").equals(request.query.get("device_token"))
            || !session.userId().equals(Json.str(device, "user_id"))) {
            throw new Http.Failure(404, "device_not_found", "no registration of device " + id + " with that token");
        }
        devices.remove(id);
        return Json.obj("id", id, "deleted", true);
    }

    private Object news(final Http.Request request) {
        final Accounts.Session session = accounts.require(request, 401);
        final int offset = intParam(request, "offset", 0);
        final int limit = intParam(request, "limit", 20);
        final JsonArray all = new JsonArray();
        for (final JsonElement e : data.getAsJsonArray("news")) {
            if (!set(deletedNews, session.userId()).contains(Json.str(e.getAsJsonObject(), "id"))) {
                all.add(notification(session, e.getAsJsonObject()));
            }
        }
        final JsonArray page = new JsonArray();
        for (int i = offset; i < Math.min(all.size(), offset + limit); i++) {
            page.add(all.get(i));
        }
        return Json.obj("results", page, "paging", Json.obj("offset", offset, "limit", limit, "total", all.size()));
    }

    private Object newsDetail(final Http.Request request) {
        final Accounts.Session session = accounts.require(request, 401);
        final JsonObject item = find(session, request.params.get("news_id"));
        set(watchedNews, session.userId()).add(request.params.get("news_id"));
        return notification(session, item);
    }

    private Object deleteNews(final Http.Request request) {
        final Accounts.Session session = accounts.require(request, 401);
        find(session, request.params.get("news_id"));
        set(deletedNews, session.userId()).add(request.params.get("news_id"));
        return Json.obj("id", request.params.get("news_id"), "deleted", true);
    }

    private JsonObject find(final Accounts.Session session, final String id) {
        for (final JsonElement e : data.getAsJsonArray("news")) {
            if (Json.str(e.getAsJsonObject(), "id").equals(id) && !set(deletedNews, session.userId()).contains(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new Http.Failure(404, "news_not_found", "no news " + id);
    }

    /**
     * A NotifDto of a news item, watched once the user opened it: its content as the standard
     * content data (title and text as labels with their line counts, the date it was created).
     */
    private JsonObject notification(final Accounts.Session session, final JsonObject item) {
        final String id = Json.str(item, "id");
        return Json.obj("newsgroup_id", id, "type", item.get("type"), "deeplink", item.get("deeplink"),
            "watched", set(watchedNews, session.userId()).contains(id), "dirty", false, "is_final", false,
            "content_data", Json.obj("title", Json.obj("value", item.get("title"), "lines", 1),
                "text", Json.obj("value", item.get("text"), "lines", 3),
                "date_detail", DATE.format(Instant.parse(Json.str(item, "created")))),
            "track", Json.obj("newsgroup_id", id));
    }

    /** The device's preferences (Preferences: categories, each with its types), the defaults of backends.json until changed. */
    private Object getPreferences(final Http.Request request) {
        accounts.require(request, 401);
        return Json.obj("device_id", request.params.get("device_id"), "site_id", request.query.get("site_id"),
            "preferences", Json.obj("categories", preferences(request.params.get("device_id"))));
    }

    /**
     * Stores the values of a PUT's categories ({category, type, value} entries): a switch takes
     * always or none, a type with options one of theirs; an unknown category or type, or another
     * value, answers 400 and changes nothing.
     */
    private Object putPreferences(final Http.Request request) {
        accounts.require(request, 401);
        final JsonArray current = preferences(request.params.get("device_id"));
        final JsonArray sent = Json.array(request.json(), "categories");
        if (sent == null) {
            throw new Http.Failure(400, "categories_required", "the body holds no categories");
        }
        synchronized (current) {
            final Map<JsonObject, String> changes = new java.util.HashMap<>();
            for (final JsonElement e : sent) {
                final String category = Json.str(e.getAsJsonObject(), "category");
                final String name = Json.str(e.getAsJsonObject(), "type");
                final String value = Json.str(e.getAsJsonObject(), "value");
                final JsonObject type = type(current, category, name);
                if (type == null || value == null || !allowed(type).contains(value)) {
                    throw new Http.Failure(400, "unknown_preference", "no preference " + category + "/" + name + " takes " + value);
                }
                changes.put(type, value);
            }
            changes.forEach((type, value) -> type.addProperty("value", value));
        }
        return Json.obj("device_id", request.params.get("device_id"), "site_id", request.query.get("site_id"),
            "preferences", Json.obj("categories", current));
    }

    private JsonArray preferences(final String device) {
        return preferences.computeIfAbsent(device, d -> data.getAsJsonArray("notification_preferences").deepCopy());
    }

    private static JsonObject type(final JsonArray categories, final String category, final String name) {
        for (final JsonElement c : categories) {
            if (Json.str(c.getAsJsonObject(), "name").equals(category)) {
                for (final JsonElement t : c.getAsJsonObject().getAsJsonArray("types")) {
                    if (Json.str(t.getAsJsonObject(), "name").equals(name)) {
                        return t.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    private static Set<String> allowed(final JsonObject type) {
        final JsonArray options = Json.array(type, "options");
        if (options == null) {
            return Set.of("always", "none");
        }
        final Set<String> values = new java.util.HashSet<>();
        options.forEach(o -> values.add(Json.str(o.getAsJsonObject(), "value")));
        return values;
    }

    private static Set<String> set(final Map<String, Set<String>> map, final String key) {
        return map.computeIfAbsent(key, k -> ConcurrentHashMap.newKeySet());
    }

    private static int intParam(final Http.Request request, final String name, final int fallback) {
        try {
            return request.query.containsKey(name) ? Integer.parseInt(request.query.get(name)) : fallback;
        } catch (NumberFormatException e) {
            throw new Http.Failure(400, "invalid_" + name, name + " is not a number");
        }
    }
}
