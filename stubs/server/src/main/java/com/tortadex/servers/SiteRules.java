package com.tortadex.servers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app configuration (GET shipping/application/configuration/mobile?site&scope on
 * api.marketplace.example: version policy, enabled sites, images to prefetch) and the login
 * welcome and terms screens (GET shipping/user/{site}/login/welcome|tyc/mobile on api.example),
 * built from backends.json for the requested site. An unknown site answers 404. Also the signed-in
 * user's required actions (user_blocker: GET v2/users/me/required_actions/redirect, GET and PUT
 * .../shield?flow_id=), from backends.json's required_actions by user id; a PUT dismisses a shield.
 */
final class SiteRules {

    private final JsonObject data;
    private final Accounts accounts;

    SiteRules(final JsonObject backends, final Accounts accounts) {
        this.data = backends;
        this.accounts = accounts;
    }

    void registerConfiguration(final Http http) {
        http.on("GET", "shipping/application/configuration/mobile", this::configuration);
    }

    void registerLogin(final Http http) {
        http.on("GET", "shipping/user/{site}/login/welcome/mobile", this::welcome);
        http.on("GET", "shipping/user/{site}/login/tyc/mobile", this::terms);
        http.on("GET", "v2/users/me/required_actions/redirect", this::redirect);
        http.on("GET", "v2/users/me/required_actions/shield", r -> shield(r, accounts.require(r, 401)));
        http.on("PUT", "v2/users/me/required_actions/shield", r -> {
            shield(r, accounts.require(r, 401));
            dismissed.computeIfAbsent(accounts.require(r, 401).userId(), k -> ConcurrentHashMap.newKeySet())
                .add(r.query.getOrDefault("flow_id", ""));
            return Json.obj("flow_id", r.query.get("flow_id"), "dismissed", true);
        });
    }

    /** The zip code finder (ZipCodeApi on mobile.marketplace.example): a zip code's place in a country. */
    void registerZipCodes(final Http http) {
        http.on("GET", "countries/{country}/zip_codes/{zip_code}", r -> {
            final JsonObject country = Json.object(Json.object(data, "zip_codes"), r.params.get("country"));
            final JsonObject place = country == null ? null : Json.object(country, r.params.get("zip_code"));
            if (place == null) {
                throw new Http.Failure(404, "zip_code_not_found", r.params.get("country") + "/" + r.params.get("zip_code"));
            }
            return Json.obj("zip_code", r.params.get("zip_code"), "city", place.get("city"), "state", place.get("state"),
                "country", r.params.get("country"));
        });
    }

    /** The shields each user dismissed, by flow id. */
    private final Map<String, Set<String>> dismissed = new ConcurrentHashMap<>();

    /** The signed-in user's required actions of backends.json (none: an empty object). */
    private JsonObject required(final Accounts.Session session) {
        final JsonObject all = Json.object(data, "required_actions");
        final JsonObject mine = all == null ? null : Json.object(all, session.userId());
        return mine != null ? mine : new JsonObject();
    }

    /**
     * Where the user goes (user_blocker's redirect): the first shield not yet dismissed blocks
     * and leads to it, else the blocker's finish, which returns to the screen that was opening.
     */
    private Object redirect(final Http.Request request) {
        final Accounts.Session session = accounts.require(request, 401);
        final JsonObject shields = Json.object(required(session), "shields");
        final Set<String> done = dismissed.getOrDefault(session.userId(), Set.of());
        if (shields != null) {
            for (final String flow : shields.keySet()) {
                if (!done.contains(flow)) {
                    return Json.obj("deeplink", "meli://user_blocker/shield?flow_id=" + flow, "has_blockers", true,
                        "force_blocker", Json.object(shields, flow).has("force") && Json.object(shields, flow).get("force").getAsBoolean(),
                        "save_state", false, "expiration_delay", 0);
                }
            }
        }
        return Json.obj("deeplink", "meli://user_blocker/finish", "has_blockers", false,
            "force_blocker", false, "save_state", true, "expiration_delay", 300);
    }

    /** The shield of a flow the user has (404 when none, or dismissed). */
    private Object shield(final Http.Request request, final Accounts.Session session) {
        final String flow = request.query.getOrDefault("flow_id", "");
        final JsonObject shields = Json.object(required(session), "shields");
        final JsonObject shield = shields == null ? null : Json.object(shields, flow);
        if (shield == null || dismissed.getOrDefault(session.userId(), Set.of()).contains(flow)) {
            throw new Http.Failure(404, "shield_not_found", flow);
        }
        return shield;
    }

    /** The site whose country is given, else the first site speaking the language, or null. */
    static String siteFor(final JsonObject backends, final String language, final String country) {
        String byLanguage = null;
        for (final JsonElement e : backends.getAsJsonArray("sites")) {
            final JsonObject site = e.getAsJsonObject();
            if (Json.str(site, "country").equalsIgnoreCase(country)) {
                return Json.str(site, "id");
            }
            if (byLanguage == null && Json.str(site, "language").equalsIgnoreCase(language)) {
                byLanguage = Json.str(site, "id");
            }
        }
        return byLanguage;
    }

    private String knownSite(final String site) {
        return knownSite(data, site);
    }

    /** The id of the site of backends.json named (any case); 400 without one, 404 for an unknown one. */
    static String knownSite(final JsonObject data, final String site) {
        if (site == null || site.isBlank()) {
            throw new Http.Failure(400, "site_required", "the site parameter is missing");
        }
        for (final JsonElement e : data.getAsJsonArray("sites")) {
            if (Json.str(e.getAsJsonObject(), "id").equalsIgnoreCase(site)) {
                return Json.str(e.getAsJsonObject(), "id");
            }
        }
        throw new Http.Failure(404, "site_not_found", "unknown site " + site);
    }

    private Object configuration(final Http.Request request) {
        knownSite(request.query.get("site"));
        final JsonObject prefetch = data.getAsJsonObject("prefetch");
        final var sites = new com.google.gson.JsonArray();
        for (final JsonElement e : data.getAsJsonArray("sites")) {
            sites.add(Json.str(e.getAsJsonObject(), "id"));
        }
        return Json.obj("resource_prefetch", Json.obj("resources", prefetch.get("resources"), "cache_version", prefetch.get("cache_version")),
            "version_polity", data.get("version_policy"), "enable_sites", sites);
    }

    private Object welcome(final Http.Request request) {
        final String site = knownSite(request.params.get("site"));
        final JsonObject w = data.getAsJsonObject("welcome");
        final JsonObject screen = screen(site, Json.str(w, "title"), Json.str(w, "text"), Json.str(w, "image"), Json.str(w, "button"), "start_login",
            Json.arr(Json.obj("event_type", "DEEPLINK_EVENT", "url", Json.str(w, "login_deeplink") + "?site_id=" + site,
                "is_internal", true, "clear_navigation", false)));
        // Once signed in, the screen posts LOGIN_SUCCESS: it opens the terms.
        screen.getAsJsonObject("postable_events").addProperty("LOGIN_SUCCESS", "login_success");
        screen.getAsJsonObject("observer_events").add("login_success", Json.arr(Json.obj("event_type", "DEEPLINK_EVENT",
            "url", Json.str(w, "terms_deeplink") + "?site_id=" + site, "is_internal", true, "clear_navigation", true)));
        return screen;
    }

    private Object terms(final Http.Request request) {
        final String site = knownSite(request.params.get("site"));
        final JsonObject t = data.getAsJsonObject("tyc");
        // The acceptance the app stores (TYC_ACCEPTED) holds for the terms' validity, which the app adds to its clock.
        final long expires = (long) Json.num(t, "valid_days", 30) * 86_400_000L;
        return screen(site, Json.str(t, "title"), Json.str(t, "text") + " (version " + Json.str(t, "version") + ")", null,
            Json.str(t, "accept"), "accept_terms", Json.arr(Json.obj("event_type", "ACCEPT_TERM_AND_CONDITION_EVENT",
                "deeplink", Json.str(t, "next_deeplink") + "?site_id=" + site, "expired_timestamp_in_millis", expires)));
    }

    /** A LoginResponse: components in order, the button posting an event the screen observes. */
    private static JsonObject screen(final String site, final String title, final String text, final String image,
                                     final String button, final String event, final Object commands) {
        final JsonObject components = new JsonObject();
        final var order = new com.google.gson.JsonArray();
        if (image != null) {
            components.add("image", Json.obj("id", "image", "ui_type", "image_component", "data", Json.obj("image_id", image)));
            order.add("image");
        }
        components.add("title", Json.obj("id", "title", "ui_type", "paragraph_component", "data", Json.obj("text", title)));
        components.add("text", Json.obj("id", "text", "ui_type", "paragraph_component", "data", Json.obj("text", text)));
        components.add("button", Json.obj("id", "button", "ui_type", "action_component",
            "data", Json.obj("text", button, "enable", true, "postable_events", Json.obj("ON_CLICK", event))));
        order.add("title");
        order.add("text");
        order.add("button");
        return Json.obj("component_order", order, "components", components, "observer_events", Json.obj(event, commands),
            "postable_events", Json.obj(), "background_color", "#FFFFFF", "site_id", site);
    }
}
