package com.tortadex.servers;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the addresses middle end (a small working replacement, not the service itself;
 * api.quanerex.com/addresses/), answering the addresses library's flox flows with the events
 * their screens are built from. The addresses saved so far are kept per application (the app id
 * the flow starts with):
 * - POST middle_end/mobile/list/start: the list screen (register_and_render_list), one row per
 *   address (a tap finishes the list flow with it) and "Add an address", which starts the form flow
 *   and, once the form is saved, asks for the list again;
 * - POST middle_end/mobile/start: the form screen (register_and_render_content) with the values the
 *   request gives (the body's fields, the zip_code and city of the query); a zip code of
 *   backends.json's zip_codes fills its city, and "I don't know my zip code" opens the zip code
 *   finder, whose zip code comes back here with the form's values;
 * - POST v2/address: the form's values; without a street, number or known zip code of the
 *   country, the fields in error are updated (update_bricks), else the address is saved and the
 *   form flow finishes with it.
 */
final class Addresses {

    private static final String[] FIELDS = {"street_name", "Street", "street_number", "Number", "zip_code", "Zip code", "city", "City"};

    private final JsonObject zipCodes;
    private final Map<String, List<JsonObject>> saved = new ConcurrentHashMap<>();
    /** The screens answered so far: each screen's bricks take the next number in their ids. */
    private final AtomicInteger screens = new AtomicInteger();

    Addresses(final JsonObject backends) {
        this.zipCodes = Json.object(backends, "zip_codes");
    }

    void register(final Http http) {
        http.on("POST", "addresses/middle_end/mobile/list/start", this::list);
        http.on("POST", "addresses/middle_end/mobile/start", this::form);
        http.on("POST", "addresses/v2/address", this::save);
    }

    private List<JsonObject> addresses(final Http.Request request) {
        return saved.computeIfAbsent(String.valueOf(request.query.get("application")), k -> new CopyOnWriteArrayList<>());
    }

    /** The place of a zip code in the country, or null when it is unknown. */
    private JsonObject place(final String country, final String zipCode) {
        final JsonObject places = zipCodes == null || country == null ? null : Json.object(zipCodes, country);
        return places == null || zipCode == null ? null : Json.object(places, zipCode);
    }

    private Object list(final Http.Request request) {
        final int n = screens.incrementAndGet();
        final JsonArray rows = new JsonArray();
        for (final JsonObject address : addresses(request)) {
            rows.add(brick("address_" + Json.str(address, "id") + "_" + n, "text", Json.obj("text", Json.str(address, "address_line"),
                "on_clicked", Json.arr(event("finish_addresses_list_flow", Json.obj("origin", "list", "address", address))))));
        }
        final JsonArray content = Json.arr(rows.isEmpty() ? brick("addresses_empty_" + n, "text", Json.obj("text", "You have no addresses yet"))
            : brick("addresses_" + n, "addresses_list", new JsonObject(), rows));
        final JsonObject again = event("request", Json.obj("method", "post", "path", "/addresses/middle_end/mobile/list/start",
            "query_params", params(request, "site", "country", "application")));
        content.add(brick("add_address_" + n, "button", Json.obj("text", "Add an address",
            "on_click", Json.arr(event("start_form_flow", Json.obj("on_success", Json.arr(again)))))));
        return event("register_and_render_list", Json.obj("addresses_count", rows.size(),
            "brick", screen("addresses_list_" + n, "My addresses", content)));
    }

    /** The form of a new address with the values the request gives (its body's fields, its query's zip_code and city). */
    private Object form(final Http.Request request) {
        final JsonObject values = request.json();
        for (final String key : new String[] {"zip_code", "city"}) {
            if (request.query.get(key) != null && !request.query.get(key).isBlank()) {
                values.addProperty(key, request.query.get(key));
            }
        }
        final JsonObject place = place(request.query.get("country"), Json.str(values, "zip_code"));
        if (place != null && (Json.str(values, "city") == null || Json.str(values, "city").isBlank())) {
            values.add("city", place.get("city"));
        }
        return formScreen(request, values, new JsonObject());
    }

    /**
     * The form screen, its fields holding the values and errors; each screen's bricks have their own
     * ids, and the first form screen of the flow (query "form") is the one the flow finishes back to.
     */
    private JsonObject formScreen(final Http.Request request, final JsonObject values, final JsonObject errors) {
        final int n = screens.incrementAndGet();
        final String id = "address_form_" + n;
        final String fieldsId = "address_fields_" + n;
        final JsonArray fields = new JsonArray();
        for (int i = 0; i < FIELDS.length; i += 2) {
            fields.add(brick(FIELDS[i] + "_" + n, "input_text", Json.obj("label", FIELDS[i + 1], "name", FIELDS[i],
                "value", Json.str(values, FIELDS[i]), "error", Json.str(errors, FIELDS[i]))));
        }
        final JsonArray query = params(request, "country", "application");
        query.add(Json.obj("key", "form", "value", request.query.getOrDefault("form", id)));
        final JsonArray withZipCode = query.deepCopy();
        withZipCode.add(Json.obj("key", "zip_code", "storage_key", "zip_code"));
        final JsonObject withFinder = event("request_with_arguments", Json.obj("method", "post", "path", "/addresses/middle_end/mobile/start",
            "params", Json.obj("query_params", withZipCode, "body_params", Json.arr(Json.obj("brick_id", fieldsId)))));
        final JsonObject submit = event("request_with_arguments", Json.obj("method", "post", "path", "/addresses/v2/address",
            "params", Json.obj("query_params", query, "body_params", Json.arr(Json.obj("brick_id", fieldsId)))));
        return event("register_and_render_content", Json.obj("brick", screen(id, "New address", Json.arr(
            brick(fieldsId, "form", Json.obj("key", "address"), fields),
            brick("zip_code_finder_" + n, "text", Json.obj("text", "I don't know my zip code", "on_clicked", Json.arr(event("deep_link_for_result",
                Json.obj("url", "meli://addresses/zip_code_finder", "on_success", Json.arr(withFinder)))))),
            brick("save_address_" + n, "button", Json.obj("text", "Save address",
                "on_click", Json.arr(event("submit_form", Json.obj("form_id", fieldsId, "on_success", Json.arr(submit))))))))));
    }

    /** A new address: saved when its street, number and a zip code known in the country are given, else the form with the errors. */
    private Object save(final Http.Request request) {
        final JsonObject values = request.json();
        final String country = request.query.get("country");
        final JsonObject place = place(country, Json.str(values, "zip_code"));
        final JsonObject errors = new JsonObject();
        for (final String field : new String[] {"street_name", "street_number", "zip_code"}) {
            if (Json.str(values, field) == null || Json.str(values, field).isBlank()) {
                errors.addProperty(field, "Fill in this field");
            }
        }
        if (errors.size() == 0 && place == null) {
            errors.addProperty("zip_code", "We don't know this zip code");
        }
        if (errors.size() > 0) {
            return formScreen(request, values, errors);
        }
        final List<JsonObject> addresses = addresses(request);
        final String street = Json.str(values, "street_name") + " " + Json.str(values, "street_number");
        final JsonObject address = Json.obj("id", String.valueOf(addresses.size() + 1), "street_name", Json.str(values, "street_name"),
            "street_number", Json.str(values, "street_number"), "zip_code", Json.str(values, "zip_code"),
            "address_line", street + ", " + Json.str(place, "city") + " (" + Json.str(values, "zip_code") + ")",
            "city", Json.obj("name", place.get("city")), "state", Json.obj("name", place.get("state")), "country", Json.obj("id", country));
        addresses.add(address);
        return event("finish_addresses_form_flow", Json.obj("address", address, "initial_brick_id", request.query.get("form")));
    }

    /** A screen: its header with the title over a body of the bricks. */
    private static JsonObject screen(final String id, final String title, final JsonArray content) {
        return brick(id, "container", null, Json.arr(brick(id + "_header", "header", Json.obj("standard_header", Json.obj("title", title))),
            brick(id + "_body", "body", new JsonObject(), content)));
    }

    private static JsonObject brick(final String id, final String type, final JsonObject data) {
        return Json.obj("id", id, "ui_type", type, "data", data);
    }

    private static JsonObject brick(final String id, final String type, final JsonObject data, final JsonArray bricks) {
        final JsonObject brick = brick(id, type, data);
        brick.add("bricks", bricks);
        return brick;
    }

    private static JsonObject event(final String type, final JsonObject data) {
        return Json.obj("type", type, "data", data);
    }

    /** The request's query parameters of these names, as flox request parameters. */
    private static JsonArray params(final Http.Request request, final String... names) {
        final JsonArray params = new JsonArray();
        for (final String name : names) {
            params.add(Json.obj("key", name, "value", request.query.getOrDefault(name, "")));
        }
        return params;
    }
}
