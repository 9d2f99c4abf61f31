package com.tortadex.servers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;

/**
 * Builds the steps of a {@link DriverRoute} in the app's step JSON (StepDTO: id, ui_type,
 * components, component_order, connections, data; components as ComponentDTO with their
 * ui_type and data). Each step's ui_type is one LayoutActivityRegistry maps to a screen. A
 * connection with force_sync makes the app sync with next_step set to the connection's target,
 * the others move between the steps already sent.
 */
final class FlowSteps {

    private static final JsonArray STOP_TRACKING = Json.arr(Json.obj("event_type", "rtt_events",
        "event_data", Json.obj("id", "rtt_stop", "event_name", "rtt_stop_tracking")));

    private final DriverRoute route;
    private final JsonObject user;
    private final JsonObject steps = new JsonObject();

    FlowSteps(final DriverRoute route, final JsonObject user) {
        this.route = route;
        this.user = user;
    }

    /** Every step the route's state can reach, keyed by step id. */
    JsonObject build() {
        switch (route.state) {
            case LOADING:
                scanPackages("scan_packages", "qr_scanner_layout", "scanner_component");
                // The same step on the ML Kit scanner (the app's qr_ml_scanner_layout screen).
                scanPackages("scan_packages_ml", "qr_ml_scanner_layout", "ml_scanner_component");
                break;
            case IN_ROUTE:
                deliveryList();
                for (final DriverRoute.Delivery d : route.withStatus(DriverRoute.Status.PENDING)) {
                    detail(d);
                    receiverOptions(d);
                    anotherReceiver(d);
                    signature(d);
                    notDelivered(d);
                    waitBuyer(d);
                }
                for (final DriverRoute.Delivery d : route.withStatus(DriverRoute.Status.DELIVERED, DriverRoute.Status.NOT_DELIVERED)) {
                    congrats(d);
                }
                break;
            case FINISHED:
                finalCongrats();
                break;
            default:
                logout();
                return steps;
        }
        profile();
        vehicle();
        vehicleSaving();
        personalData();
        routeInfo();
        help();
        history();
        return steps;
    }

    /** The step a state shows when the driver asked for nothing else. */
    static String home(final DriverRoute route) {
        switch (route.state) {
            case LOADING:
                return "scan_packages";
            case IN_ROUTE:
                return "delivery_list";
            case FINISHED:
                return "final_congrats";
            default:
                return "logout";
        }
    }

    private void scanPackages(final String id, final String layout, final String scanner) {
        final int total = route.deliveries.size();
        final int loaded = total - route.withStatus(DriverRoute.Status.TO_LOAD).size();
        final Step s = new Step(id, layout, Json.obj("title", "Load your vehicle"));
        s.component("title", "title_header_component", Json.obj("title", "Scan every package of route " + Json.str(route.data, "route_id"),
            "subtitle", loaded + " of " + total + " packages loaded"));
        if (!route.rejectedLabels.isEmpty()) {
            s.component("rejected", "warning_component", Json.obj("text",
                route.rejectedLabels.size() + " scanned labels are not in this route: " + String.join(", ", route.rejectedLabels)));
        }
        // Each scanned label posts on_label_scanned, which shows the start action; emptying the list hides it.
        s.component("scanner", scanner, Json.obj("output", "scanned_packages",
            "decode_formats", Json.arr("QR_CODE", "CODE_128"), "event", Json.obj("type", "on_scan", "value", "on_label_scanned")));
        final JsonObject start = action("Start route", "start_route", "primary", null);
        start.add("on_event", Json.arr(visibility("on_label_scanned", "visible"), visibility("on_empty_list", "gone")));
        s.component("start", "action_component", start);
        s.connection("start_route", "delivery_list", true);
        s.connection("profile", "profile", false);
        s.put();
    }

    private void deliveryList() {
        final List<DriverRoute.Delivery> pending = route.withStatus(DriverRoute.Status.PENDING);
        final List<DriverRoute.Delivery> visited = route.withStatus(DriverRoute.Status.DELIVERED, DriverRoute.Status.NOT_DELIVERED);
        // Showing the list starts real-time tracking of the driver (the app's rtt_events handler).
        final Step s = new Step("delivery_list", "delivery_list_layout", Json.obj("title", "Today's route", "refresh_enable", true,
            "custom_events", Json.arr(Json.obj("event_type", "rtt_events", "event_data", Json.obj("id", "real_time_tracking_create",
                "event_name", "rtt_start_tracking",
                "device_to_register", Json.obj("external_entity", Json.obj("entity_type", "driver", "entity_id", route.userId),
                    "metadata", Json.obj("route_id", Json.str(route.data, "route_id"))),
                "configurations", Json.obj("min_time_between_updates", 10000, "min_distance_between_updates", 10,
                    "location_priority", "HIGH_ACCURACY", "time_to_sync", 60000, "notify_start_and_stop_event", true))))));
        final int size = pending.size() + visited.size();
        s.component("header", "header_component", Json.obj("title", "Route " + Json.str(route.data, "route_id"),
            "progress_bar", Json.obj("size", size, "completed", visited.size(), "text", visited.size() + " of " + size + " visited"),
            "action", action("Profile", "profile", "link", null)));
        final JsonArray rows = new JsonArray();
        for (final DriverRoute.Delivery d : pending) {
            rows.add(component("row_" + d.id, "delivery_row_component", Json.obj("title", d.text("address"),
                "subtitle", d.text("receiver"), "description", d.source.get("packages").getAsInt() + " package(s)",
                "tappable", true, "latitude", d.latitude(), "longitude", d.longitude(), "image_id", "delivery_marker",
                "connection", "open_" + d.id, "submit_data", Json.obj("shipment_id", d.id))));
            s.connection("open_" + d.id, "detail_" + d.id, false);
        }
        for (final DriverRoute.Delivery d : visited) {
            rows.add(component("row_" + d.id, "delivery_row_visited_component", Json.obj("title", d.text("address"),
                "tappable", false, "latitude", d.latitude(), "longitude", d.longitude(),
                "image_id", d.status == DriverRoute.Status.DELIVERED ? "delivered" : "not_delivered")));
        }
        if (pending.isEmpty()) {
            rows.add(component("end_route", "delivery_row_end_action_component",
                Json.obj("action", action("Finish route", "end_route", "primary", null))));
            s.connection("end_route", "final_congrats", true);
        }
        s.component("list", "table_component", Json.obj("values", rows, "focused_row", 0));
        // Pull to refresh asks the backend for the route as it stands now.
        s.connection("refresh_connection", "delivery_list", true);
        s.connection("profile", "profile", false);
        s.put();
    }

    private void detail(final DriverRoute.Delivery d) {
        final Step s = new Step("detail_" + d.id, "delivery_detail_layout", Json.obj("title", "Delivery " + d.id, "show_back", true));
        s.component("header", "delivery_detail_header_component", Json.obj("title", d.text("receiver"),
            "subtitle", d.text("address"), "description", d.text("city")));
        s.component("phone", "delivery_detail_row_component", Json.obj("title", "Receiver's phone", "subtitle", d.text("phone"),
            "image_id", "phone", "delivery_status", d.status.name().toLowerCase()));
        s.component("packages", "delivery_detail_row_component", Json.obj("title", "Packages",
            "subtitle", d.source.get("packages").getAsInt() + " package(s), label " + d.hashCode, "image_id", "package"));
        // The receiver's phone as a call action (CallActionDTO: id "call", the number as data);
        // without a connection the app handles the action itself (it opens the dialer).
        final JsonObject call = action("Call " + d.text("receiver"), null, "secondary_button", null);
        call.addProperty("id", "call");
        call.addProperty("data", d.text("phone"));
        s.component("call", "action_component", call);
        // Tapping the map navigates there: a geo link to the delivery's position and address.
        s.component("map", "map_component", Json.obj("latitude", d.latitude(), "longitude", d.longitude(),
            "url", "geo:" + d.latitude() + "," + d.longitude() + "?q=" + java.net.URLEncoder.encode(d.text("address"),
                java.nio.charset.StandardCharsets.UTF_8)));
        s.component("deliver", "action_component", action("Deliver", "deliver", "primary", null));
        s.component("not_delivered", "action_component", action("Could not deliver", "not_delivered", "secondary_button", null));
        s.connection("deliver", "receiver_options_" + d.id, false);
        s.connection("not_delivered", "not_delivered_" + d.id, false);
        s.put();
    }

    private void receiverOptions(final DriverRoute.Delivery d) {
        final Step s = new Step("receiver_options_" + d.id, "receives_options_layout", Json.obj("title", "Who receives?", "show_back", true));
        s.component("title", "title_header_component", Json.obj("title", "Who receives the package?", "subtitle", d.text("address")));
        s.component("options", "table_radio_component", Json.obj("output", "receiver_type", "values", radioRows(route.data.getAsJsonArray("receiver_options")),
            "event", Json.obj("type", "on_option_selected", "value", "receiver_selected")));
        s.component("continue", "action_component", action("Continue", "continue", "primary", null));
        s.component("another", "action_component", action("Someone else receives it", "another", "secondary_button", null));
        // Continue syncs the chosen option: the server answers the signature, or the another-receiver
        // form while another receiver has no name yet.
        s.connection("continue", "signature_" + d.id, true);
        s.connection("another", "another_receiver_" + d.id, false);
        s.put();
    }

    private void anotherReceiver(final DriverRoute.Delivery d) {
        final Step s = new Step("another_receiver_" + d.id, "receives_another_layout", Json.obj("title", "Another receiver", "show_back", true));
        // The fields' constraints (ComponentConstraint: required, min_length, regex), read by the app as raw_constraints.
        s.component("name", "text_field_input_component", Json.obj("title", "Receiver's name", "placeholder", "Full name",
            "output", "receiver_name", "keyboard_type", "text", "raw_constraints", Json.arr(
                Json.obj("type", "required", "value", true, "error_message", "Enter the receiver's name"),
                Json.obj("type", "min_length", "value", 3, "error_message", "The name is too short"))));
        s.component("document", "text_field_input_component", Json.obj("title", "Receiver's document", "placeholder", "Document number",
            "output", "receiver_document", "keyboard_type", "number", "raw_constraints", Json.arr(
                Json.obj("type", "regex", "value", "[0-9]{7,9}", "error_message", "A document has 7 to 9 digits"))));
        s.component("continue", "action_component", action("Continue", "continue", "primary", null));
        s.connection("continue", "signature_" + d.id, false);
        s.put();
    }

    private void signature(final DriverRoute.Delivery d) {
        final Step s = new Step("signature_" + d.id, "signature_layout", Json.obj("title", "Receiver's signature", "show_back", true));
        s.component("header", "signature_header_component", Json.obj("title", d.text("receiver"), "subtitle", d.text("address")));
        // The pad's first touch posts signature_started, which enables the confirm action.
        s.component("signature", "signature_input_component", Json.obj("placeholder", "Sign here", "output", "signature",
            "event", Json.obj("type", "on_touch", "value", "signature_started")));
        final JsonObject confirm = action("Confirm delivery", "confirm", "primary", Json.obj("shipment_id", d.id, "status", "delivered"));
        confirm.addProperty("enabled", false);
        confirm.add("on_event", Json.arr(Json.obj("id", "signature_started",
            "action", Json.obj("id", "change_enable_status", "value", Json.obj("enable", true)))));
        s.component("confirm", "action_component", confirm);
        s.connection("confirm", "congrats_" + d.id, true);
        s.put();
    }

    private void notDelivered(final DriverRoute.Delivery d) {
        final Step s = new Step("not_delivered_" + d.id, "not_delivered_layout", Json.obj("title", "Why could it not be delivered?", "show_back", true));
        s.component("title", "title_header_component", Json.obj("title", "Choose the reason", "subtitle", d.text("address")));
        // A selection list (NotDeliveredFlow reads the reason from the step's list component for the confirm's track).
        final JsonArray reasons = new JsonArray();
        for (final JsonElement e : route.data.getAsJsonArray("not_delivered_reasons")) {
            reasons.add(component(Json.str(e.getAsJsonObject(), "id"), "table_selection_row", Json.obj("title", e.getAsJsonObject().get("title"))));
        }
        s.component("reasons", "table_component", Json.obj("output", "reason_type", "values", reasons));
        s.component("confirm", "action_component", action("Confirm", "confirm", "primary", Json.obj("shipment_id", d.id, "status", "not_delivered")));
        s.component("wait", "action_component", action("Wait for the buyer", "wait", "secondary_button", null));
        s.connection("confirm", "congrats_" + d.id, true);
        s.connection("wait", "wait_buyer_" + d.id, false);
        s.put();
    }

    /**
     * The wait for the buyer's answer (not_deliver_timer_layout): the answer comes as a push
     * (flex_not_deliver_buyer_action) naming one of these connections for this shipment.
     */
    private void waitBuyer(final DriverRoute.Delivery d) {
        final Step s = new Step("wait_buyer_" + d.id, "not_deliver_timer_layout", Json.obj("title", "Waiting for the buyer",
            "shipment_id", Long.parseLong(d.id)));
        // The app writes the time left (mm:ss) into the title's %s; at the end the timer posts
        // wait_over, which shows the way to register the visit.
        s.component("timer", "timer_title_header_component", Json.obj("id", "wait_" + d.id,
            "title", "We asked " + d.text("receiver").replace("%", "%%") + " to come out: %s left",
            "subtitle", d.text("address"), "countdown_millis", (long) (Json.num(route.data, "buyer_wait_minutes", 5) * 60_000L),
            "event", Json.obj("type", "on_finish", "value", "wait_over")));
        final JsonObject absent = action("The buyer did not come", "buyer_absent", "secondary_button", null);
        absent.add("on_event", Json.arr(visibility("on_view_created", "gone"), visibility("wait_over", "visible")));
        s.component("absent", "action_component", absent);
        s.connection("buyer_coming", "detail_" + d.id, false);
        s.connection("buyer_absent", "not_delivered_" + d.id, false);
        s.put();
    }

    private void congrats(final DriverRoute.Delivery d) {
        final boolean ok = d.status == DriverRoute.Status.DELIVERED;
        final Step s = new Step("congrats_" + d.id, "congrats_layout", Json.obj("type", ok ? "congrats_ok" : "congrats_not_delivered",
            "title", ok ? "Delivered" : "Visit registered", "connection", "continue", "next_step", "delivery_list"));
        s.component("title", "title_header_component", Json.obj(
            "title", ok ? "Delivered to " + d.receiverName : "Not delivered: " + route.reasonTitle(d.reason),
            "subtitle", d.text("address")));
        s.connection("continue", "delivery_list", true);
        s.put();
    }

    private void finalCongrats() {
        final int delivered = route.withStatus(DriverRoute.Status.DELIVERED).size();
        final int notDelivered = route.withStatus(DriverRoute.Status.NOT_DELIVERED).size();
        final Step s = new Step("final_congrats", "congrats_layout", Json.obj("type", "final_congrats", "title", "Route finished",
            "custom_events", STOP_TRACKING));
        s.component("title", "title_header_component", Json.obj("title", "Route " + Json.str(route.data, "route_id") + " finished",
            "subtitle", delivered + " delivered, " + notDelivered + " not delivered"));
        s.component("summary", "paragraph_component", Json.obj("text",
            String.format(Locale.ROOT, "You drove %.1f km today.", route.routeKm)));
        s.component("profile", "action_component", action("Profile", "profile", "secondary_button", null));
        s.connection("profile", "profile", false);
        s.put();
    }

    private void profile() {
        final JsonObject vehicle = route.data.getAsJsonObject("vehicle");
        final int visited = route.withStatus(DriverRoute.Status.DELIVERED, DriverRoute.Status.NOT_DELIVERED).size();
        final JsonObject data = Json.obj("title", "Profile", "show_back", true);
        // Shown once when the profile opens (on_view_created makes it visible), until the app reports it.
        if (!route.onboardingShowed.contains("profile_vehicle")) {
            data.add("onboarding", Json.obj("id", "profile_vehicle", "title", "Your vehicle",
                "subtitle", "Tap Vehicle to correct your plate", "action_label", "Got it",
                "on_event", Json.arr(Json.obj("id", "on_view_created", "action", Json.obj("id", "change_visibility",
                    "value", Json.obj("visibility", "visible"))))));
        }
        final Step s = new Step("profile", "profile_layout", data);
        s.component("header", "profile_header_component", Json.obj("title", Json.str(user, "first_name") + " " + Json.str(user, "last_name"),
            "image", "http://" + route.host + "/remote_resources/image/driver_avatar", "background_color", "#FFE600"));
        s.component("rows", "profile_table_component", Json.obj("values", Json.arr(
            component("vehicle", "profile_row_component", Json.obj("title", "Vehicle",
                "hint", Json.str(vehicle, "type") + " " + route.vehiclePlate, "tappable", true, "connection", "vehicle")),
            component("history", "profile_row_component", Json.obj("title", "Delivery history",
                "hint", visited + " visits today", "badge_title", visited > 0 ? String.valueOf(visited) : null,
                "tappable", true, "connection", "history")),
            component("personal_data", "profile_row_component", Json.obj("title", "Personal data", "tappable", true, "connection", "personal_data")),
            component("route_info", "profile_row_component", Json.obj("title", "Route information", "tappable", true, "connection", "route_info")),
            component("help", "profile_row_component", Json.obj("title", "Help", "tappable", true, "connection", "help")),
            component("logout", "profile_row_component", Json.obj("title", "Log out", "tappable", true, "connection", "logout")))));
        s.connection("history", "history", false);
        s.connection("vehicle", "vehicle", false);
        s.connection("personal_data", "personal_data", false);
        s.connection("route_info", "route_info", false);
        s.connection("help", "help", false);
        s.connection("logout", "logout", true);
        s.put();
    }

    /** The vehicle form: the plate, checked on the phone by the route's pattern; saving goes through a loading step. */
    private void vehicle() {
        final JsonObject vehicle = route.data.getAsJsonObject("vehicle");
        final JsonObject data = Json.obj("title", "Your vehicle", "show_back", true);
        // How to write the plate, once, until the app reports it in modals_showed.
        if (!route.modalsShowed.contains("vehicle_plate_rules")) {
            data.add("modal", Json.obj("id", "vehicle_plate_rules", "show_one_time", true, "component_order", Json.arr("title", "text"),
                "components", Json.obj(
                    "title", component("title", "modal_title_component", Json.obj("title", "Your plate")),
                    "text", component("text", "paragraph_component", Json.obj("text", Json.str(vehicle, "plate_error"))))));
        }
        final Step s = new Step("vehicle", "form_layout", data);
        s.component("title", "title_header_component", Json.obj("title", Json.str(vehicle, "type"), "subtitle", "Plate " + route.vehiclePlate));
        s.component("plate", "form_text_input_component", Json.obj("title", "Plate", "output", "vehicle_plate", "keyboard_type", "text",
            "value", route.vehiclePlate, "constraints", Json.arr(
                Json.obj("type", "required", "value", true, "error_message", "Enter the plate"),
                Json.obj("type", "regex", "value", Json.str(vehicle, "plate_pattern"), "error_message", Json.str(vehicle, "plate_error")))));
        s.component("save", "action_component", action("Save", "save", "primary", null));
        s.connection("save", "vehicle_saving", false);
        s.put();
    }

    /** The signed-in driver's personal data, as the sign-in service holds it. */
    private void personalData() {
        final JsonArray rows = new JsonArray();
        for (final String[] field : new String[][] {{"Name", Json.str(user, "first_name") + " " + Json.str(user, "last_name")},
            {"User", Json.str(user, "nickname")}, {"Email", Json.str(user, "email")}, {"Site", Json.str(user, "site_id")}}) {
            rows.add(component("field_" + field[0].toLowerCase(Locale.ROOT), "info_row_component", Json.obj("title", field[0], "status_text", field[1])));
        }
        // A tooltip on the fields says how the data is changed; its confirm action posts its event,
        // whose value (the tooltip's id) the app keeps as read, and it is not shown again.
        final Step s = new Step("personal_data", "profile_personal_data_layout", Json.obj("title", "Personal data", "show_back", true,
            "tooltips", Json.arr(Json.obj("id", "personal_data_support", "component_id", "fields", "title", "Your data",
                "message", "Write to support to change your data",
                "action", component("read", "action_component", Json.obj("id", "confirm_tooltip_action", "label", "Got it",
                    "type", "tooltip_button", "enabled", true)),
                "event", Json.obj("type", "tooltip_read", "value", "personal_data_support")))));
        s.component("title", "title_header_component", Json.obj("title", "Personal data", "subtitle", Json.str(user, "nickname")));
        s.component("fields", "historical_table_component", Json.obj("values", rows));
        s.put();
    }

    /**
     * The route's figures on a screen of a type this app version has no screen for (route_info_layout),
     * which the app shows on its generic screen.
     */
    private void routeInfo() {
        final int loaded = route.deliveries.size() - route.withStatus(DriverRoute.Status.TO_LOAD).size();
        final Step s = new Step("route_info", "route_info_layout", Json.obj("title", "Route information", "show_back", true));
        s.component("title", "title_header_component", Json.obj("title", "Route " + Json.str(route.data, "route_id"),
            "subtitle", loaded + " of " + route.deliveries.size() + " packages loaded"));
        s.component("distance", "paragraph_component", Json.obj("text", String.format(Locale.ROOT, "%.1f km driven", route.routeKm)));
        s.put();
    }

    /** Help: a deep-link step to the help page, opened in the app's web view. */
    private void help() {
        final Step s = new Step("help", "deeplink_layout", Json.obj("url", "meli://webview/?url="
            + java.net.URLEncoder.encode("https://api.example/pages/driver_help", java.nio.charset.StandardCharsets.UTF_8), "clear_session", false));
        s.put();
    }

    /** A loading step: its progress bar's connection syncs what the form stored and goes back to the profile. */
    private void vehicleSaving() {
        final Step s = new Step("vehicle_saving", "loading_layout", Json.obj("title", "Saving your vehicle"));
        s.component("progress_bar", "centered_loading_screen_component", Json.obj("title", "Saving your vehicle", "connection", "saved"));
        s.connection("saved", "profile", true);
        s.put();
    }

    private void history() {
        final List<DriverRoute.Delivery> visited = route.withStatus(DriverRoute.Status.DELIVERED, DriverRoute.Status.NOT_DELIVERED);
        visited.sort((a, b) -> Long.compare(a.finishedAt, b.finishedAt));
        final DateTimeFormatter time = DateTimeFormatter.ofPattern("HH:mm").withZone(zone());
        final JsonArray rows = new JsonArray();
        for (final DriverRoute.Delivery d : visited) {
            final String at = time.format(Instant.ofEpochMilli(d.finishedAt));
            rows.add(component("visit_" + d.id, "info_row_component", Json.obj("title", d.text("address"),
                "status_text", d.status == DriverRoute.Status.DELIVERED ? "Delivered to " + d.receiverName + " at " + at
                    : "Not delivered at " + at + ": " + route.reasonTitle(d.reason))));
        }
        final Step s = new Step("history", "deliveries_record_summary_layout", Json.obj("title", "Delivery history", "show_back", true));
        s.component("title", "title_header_component", Json.obj("title", "Delivery history", "subtitle", visited.size() + " visits"));
        s.component("visits", "historical_table_component", Json.obj("values", rows));
        s.put();
    }

    private void logout() {
        final Step s = new Step("logout", "logout_loading_layout", Json.obj("soft", false, "custom_events", STOP_TRACKING));
        s.component("loading", "centered_loading_screen_component", Json.obj());
        s.put();
    }

    private ZoneId zone() {
        try {
            return ZoneId.of(route.zoneId);
        } catch (RuntimeException e) {
            return ZoneId.of("UTC");
        }
    }

    private static JsonArray radioRows(final JsonArray options) {
        final JsonArray rows = new JsonArray();
        for (final JsonElement e : options) {
            final JsonObject o = e.getAsJsonObject();
            rows.add(Json.obj("id", o.get("id"), "ui_type", "simple_row_radio", "data", Json.obj("title", o.get("title"))));
        }
        return rows;
    }

    /** Action data (ActionComponentDataDTO); changeStatus also goes as submit_data. */
    private static JsonObject action(final String label, final String connection, final String type, final JsonObject changeStatus) {
        return Json.obj("label", label, "type", type, "connection", connection, "enabled", true,
            "change_status", changeStatus, "submit_data", changeStatus);
    }

    private static JsonObject visibility(final String event, final String visibility) {
        return Json.obj("id", event, "action", Json.obj("id", "change_visibility", "value", Json.obj("visibility", visibility)));
    }

    private static JsonObject component(final String id, final String uiType, final JsonObject data) {
        return Json.obj("id", id, "ui_type", uiType, "data", data);
    }

    /**
     * A melidata track (TrackDTO: melidata.view or melidata.event) under /driver/, with the
     * delivery's shipment id as its data when the step is a delivery's.
     */
    private static JsonObject track(final String kind, final String path, final String shipmentId) {
        return Json.obj("melidata", Json.obj(kind, Json.obj("path", "/driver/" + path,
            "event_data", shipmentId == null ? null : Json.arr(Json.obj("name", "shipment_id", "value", shipmentId)))));
    }

    /**
     * A step under construction; put() adds it to the step map. The step's page view and each
     * action's event carry a track of the step's page (its id less a delivery's shipment id).
     */
    private final class Step {
        private final JsonObject json;
        private final JsonObject components = new JsonObject();
        private final JsonArray order = new JsonArray();
        private final JsonObject connections = new JsonObject();
        private final String page;
        private final String shipmentId;

        Step(final String id, final String uiType, final JsonObject data) {
            json = Json.obj("id", id, "ui_type", uiType, "data", data);
            page = id.replaceAll("_[0-9]+$", "");
            shipmentId = page.equals(id) ? null : id.substring(page.length() + 1);
            data.add("tracks", track("view", page, shipmentId));
        }

        void component(final String id, final String uiType, final JsonObject data) {
            if ("action_component".equals(uiType)) {
                data.add("tracks", track("event", page + "/" + id, shipmentId));
            }
            components.add(id, FlowSteps.component(id, uiType, data));
            order.add(id);
        }

        void connection(final String id, final String nextStep, final boolean forceSync) {
            connections.add(id, Json.obj("id", id, "next_step", nextStep, "force_sync", forceSync));
        }

        void put() {
            json.add("components", components);
            json.add("component_order", order);
            json.add("connections", connections);
            steps.add(json.get("id").getAsString(), json);
        }
    }
}
