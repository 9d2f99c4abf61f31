package com.tortadex.servers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The app configuration (GET shipping/application/configuration/mobile?site&scope on
 * api.marketplace.example: version policy, enabled sites, images to prefetch) and the login
 * welcome and terms screens (GET shipping/user/{site}/login/welcome|tyc/mobile on api.example),
 * built from backends.json for the requested site. An unknown site answers 404.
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
