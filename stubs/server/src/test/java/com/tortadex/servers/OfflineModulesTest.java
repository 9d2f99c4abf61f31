package com.tortadex.servers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The scan flow's offline module, share and review: what the flow offers, the module's template and its synced outputs. */
public class OfflineModulesTest {

    private Servers servers;
    private Client marketplace;

    @Before
    public void setUp() {
        servers = new Servers().start();
        marketplace = new Client(servers, "api.marketplace.example");
        marketplace.token = Client.signIn(servers);
    }

    @After
    public void tearDown() {
        servers.close();
    }

    @Test
    public void theScanFlowLoadsTheModuleAndItsSummaryOffersConfirmShareAndReview() {
        final JsonObject flow = marketplace.call("POST", "shipping/MLA/flex/scan/mobile", Json.obj("data", Json.obj())).json();
        final JsonObject steps = flow.getAsJsonObject("steps");
        assertTrue(steps.getAsJsonObject("scanner_step").toString().contains(
            "{\"event_type\":\"PRE_LOAD_OFFLINE_MODULE\",\"force_reload\":false,\"modules\":[{\"name\":\"SCAN\",\"params\":{\"route_id\":\"R-1001\"}}]}"));
        final JsonObject events = steps.getAsJsonObject("scan_summary").getAsJsonObject("data").getAsJsonObject("observer_events");
        assertEquals("load-" + flow.get("session_id").getAsString(),
            events.getAsJsonArray("confirm").get(0).getAsJsonObject().get("primary_key").getAsString());
        assertEquals("Route R-1001: 0 of 4 packages loaded.", events.getAsJsonArray("share").get(0).getAsJsonObject().get("body_to_share").getAsString());
        assertEquals("APP_RATER_EVENT", events.getAsJsonArray("rate").get(0).getAsJsonObject().get("event_type").getAsString());
    }

    @Test
    public void theTemplateHoldsTheRoutesPackagesAndSyncedOutputsAreKeptByKey() {
        final JsonObject template = marketplace.call("GET", "shipping/flex/offline/SCAN/template?route_id=R-1001", null).json();
        assertEquals(4, template.getAsJsonArray("data").size());
        assertEquals("R-1001", template.getAsJsonObject("general_data").get("route_id").getAsString());
        assertEquals(404, marketplace.call("GET", "shipping/flex/offline/NFC/template", null).status);

        assertEquals(422, marketplace.call("POST", "shipping/flex/offline/SCAN/sync", Json.obj("outputs", Json.obj("load-1", Json.obj("loaded", "1 of 4")))).status);
        marketplace.call("POST", "shipping/flex/offline/SCAN/sync", Json.obj("outputs", Json.obj("load-1", Json.obj("loaded", "1 of 4", "timestamp", "1"))));
        assertEquals(1, marketplace.call("POST", "shipping/flex/offline/SCAN/sync",
            Json.obj("outputs", Json.obj("load-1", Json.obj("loaded", "2 of 4", "timestamp", "2")))).json().get("total").getAsInt());
        assertEquals("2 of 4", marketplace.call("GET", "shipping/flex/offline/SCAN/sync", null).json().getAsJsonObject("load-1").get("loaded").getAsString());
    }
}
