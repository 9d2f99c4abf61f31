package com.tortadex.servers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;

/** Codes scanned in the scan flow load the driver's route; an unknown scan session is refused. */
public class ScanFlowTest {

    private final Servers servers = new Servers().start();

    @After
    public void tearDown() {
        servers.close();
    }

    @Test
    public void scannedCodesLoadTheRoute() {
        final Client scan = new Client(servers, "api.marketplace.example");
        scan.token = Client.signIn(servers);
        final String session = scan.call("POST", "shipping/MLA/flex/scan/mobile?scope=prod",
            Json.obj("data", Json.obj("scan_pending_to_sync", "{\"41000003\":\"41000003\"}")), "X-Module-Version", "1").json()
            .get("session_id").getAsString();
        final JsonObject after = scan.call("PUT", "shipping/MLA/flex/scan/mobile", Json.obj("session_id", session,
            "next_step", "scanner_step", "outputs", Json.obj("hash_code", "mw5r1", "scan_value", "99999999"))).json();
        assertTrue(after.toString().contains("2 of 4 packages loaded"));
        assertTrue(after.toString().contains("Not in this route: 99999999"));

        final Client flow = new Client(servers, "api.example");
        flow.token = scan.token;
        final JsonObject route = flow.call("POST", "flex/driver/mobile", Json.obj()).json();
        assertTrue(route.toString().contains("2 of 4 packages loaded"));
        assertEquals(404, scan.call("PUT", "shipping/MLA/flex/scan/mobile", Json.obj("session_id", "other")).status);
    }
}
