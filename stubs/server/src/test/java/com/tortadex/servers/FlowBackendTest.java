package com.tortadex.servers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The driver flow backend moves the route forward from what the app syncs, and refuses what the app must handle. */
public class FlowBackendTest {

    private Servers servers;
    private Client flow;

    @Before
    public void setUp() {
        servers = new Servers().start();
        flow = new Client(servers, "api.example");
        flow.token = Client.signIn(servers);
    }

    @After
    public void tearDown() {
        servers.close();
    }

    private JsonObject sync(final String session, final String nextStep, final JsonObject data) {
        final Client.Answer a = flow.call("PUT", "flex/driver/mobile?scope=prod", Json.obj("session_id", session,
            "next_step", nextStep, "navigation", Json.arr(), "data", data), "Zone-Id", "America/Argentina/Buenos_Aires");
        assertEquals(a.text, 200, a.status);
        return a.json();
    }

    @Test
    public void aRouteIsLoadedDeliveredAndClosed() {
        final JsonObject started = flow.call("POST", "flex/driver/mobile?scope=prod", Json.obj("data", Json.obj())).json();
        assertEquals("scan_packages", started.get("current_step").getAsString());
        final String session = started.get("session_id").getAsString();

        // Starting without a package loaded keeps the driver on the scanner.
        assertEquals("scan_packages", sync(session, "delivery_list", Json.obj()).get("current_step").getAsString());
        JsonObject list = sync(session, "delivery_list", Json.obj("scanned_packages",
            "[{\"id\":\"41000001\",\"hash_code\":\"HX7Q2\"}]", "route_km", 2.5));
        assertEquals("delivery_list", list.get("current_step").getAsString());
        assertEquals(1, list.getAsJsonArray("geofences").size());
        assertTrue(list.getAsJsonObject("steps").has("signature_41000001"));

        // A delivery without a signature is refused; with one it is delivered.
        final JsonObject deliver = Json.obj("shipment_id", "41000001", "status", "delivered");
        assertEquals(422, flow.call("PUT", "flex/driver/mobile", Json.obj("session_id", session, "next_step", "congrats_41000001",
            "data", Json.obj("submit_data", deliver))).status);
        final JsonObject done = sync(session, "congrats_41000001", Json.obj("submit_data", deliver,
            "signature", "M10,10 L20,20", "receiver_type", "holder"));
        assertEquals("congrats_41000001", done.get("current_step").getAsString());
        assertEquals("congrats_ok", done.getAsJsonObject("steps").getAsJsonObject("congrats_41000001")
            .getAsJsonObject("data").get("type").getAsString());

        list = sync(session, "final_congrats", Json.obj());
        assertEquals("final_congrats", list.get("current_step").getAsString());
        assertTrue(list.getAsJsonObject("steps").getAsJsonObject("history").toString().contains("Delivered to Ana Gomez"));

        assertEquals("logout", sync(session, "logout", Json.obj()).get("current_step").getAsString());
        // The logged-out session is stale: 419, which makes the app log out.
        assertEquals(419, flow.call("PUT", "flex/driver/mobile", Json.obj("session_id", session)).status);
    }

    @Test
    public void anotherReceiverIsAskedForItsNameAndReceives() {
        final String session = flow.call("POST", "flex/driver/mobile", Json.obj()).json().get("session_id").getAsString();
        sync(session, "delivery_list", Json.obj("scanned_packages", Json.arr("HX7Q2", "KP3M9")));
        // The option "another" without a name: the form comes before the signature.
        assertEquals("another_receiver_41000001", sync(session, "signature_41000001", Json.obj("receiver_type", "another"))
            .get("current_step").getAsString());
        assertEquals("signature_41000001", sync(session, "signature_41000001", Json.obj("receiver_type", "holder"))
            .get("current_step").getAsString());
        // A name typed in the form names the receiver, with or without the option.
        final JsonObject first = sync(session, "congrats_41000001", Json.obj("submit_data", Json.obj("shipment_id", "41000001",
            "status", "delivered"), "signature", "M1,1", "receiver_name", " Luis Perez ")).getAsJsonObject("steps");
        assertTrue(first.getAsJsonObject("congrats_41000001").toString().contains("Delivered to Luis Perez\""));
        final JsonObject second = sync(session, "congrats_41000002", Json.obj("submit_data", Json.obj("shipment_id", "41000002",
            "status", "delivered"), "signature", "M1,1", "receiver_type", "holder", "receiver_name", "Eva Diaz")).getAsJsonObject("steps");
        assertTrue(second.getAsJsonObject("congrats_41000002").toString().contains("Delivered to Eva Diaz\""));
    }

    @Test
    public void nearNotificationsNeedAPendingDeliveryAndTokensAreChecked() {
        final String session = flow.call("POST", "flex/driver/mobile", Json.obj()).json().get("session_id").getAsString();
        sync(session, "delivery_list", Json.obj("scanned_packages", Json.arr("KP3M9"),
            "current_position", Json.obj("latitude", -34.5958, "longitude", -58.4029)));
        final JsonObject near = flow.call("POST", "flex/driver/mobile/near", Json.obj("session_id", session,
            "data", Json.obj("shipment_id", "41000002"))).json();
        assertEquals(92, near.get("distance_meters").getAsInt());
        assertEquals(409, flow.call("POST", "flex/driver/mobile/near", Json.obj("session_id", session,
            "data", Json.obj("shipment_id", "41000003"))).status);

        flow.token = "APP_USR-revoked";
        assertEquals(403, flow.call("PUT", "flex/driver/mobile", Json.obj("session_id", session)).status);
        final JsonObject byLanguage = flow.call("GET", "flex/driver/mobile?scope=prod", null, "accept-language", "pt-BR").json();
        assertFalse(byLanguage.getAsJsonObject("steps").isEmpty());
        assertTrue(byLanguage.toString().contains("site_id=MLB"));
    }

    @Test
    public void aPlateOfAnotherFormIsRefusedAndShownModalsAreNotOfferedAgain() {
        final JsonObject started = flow.call("POST", "flex/driver/mobile", Json.obj("data", Json.obj())).json();
        final String session = started.get("session_id").getAsString();
        assertTrue(started.getAsJsonObject("steps").getAsJsonObject("vehicle").getAsJsonObject("data").has("modal"));
        assertEquals(422, flow.call("PUT", "flex/driver/mobile", Json.obj("session_id", session, "next_step", "profile",
            "data", Json.obj("vehicle_plate", "AC-45"))).status);
        final JsonObject saved = sync(session, "profile", Json.obj("vehicle_plate", "ac 456 fg",
            "modals_showed", Json.arr("vehicle_plate_rules"), "onboarding_showed", Json.arr("profile_vehicle")));
        final JsonObject steps = saved.getAsJsonObject("steps");
        assertTrue(steps.getAsJsonObject("profile").toString().contains("Van AC 456 FG"));
        assertFalse(steps.getAsJsonObject("vehicle").getAsJsonObject("data").has("modal"));
        assertFalse(steps.getAsJsonObject("profile").getAsJsonObject("data").has("onboarding"));
    }
}
