package com.tortadex.servers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;

/**
 * Codes scanned in the scan flow load the driver's route; an unknown scan session, or a site not
 * the driver's, is refused; the photo of the load is kept.
 */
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

    @Test
    public void theScanIsOfTheDriversSiteAndKeepsThePhotoOfTheLoad() {
        final Client scan = new Client(servers, "api.marketplace.example");
        scan.token = Client.signIn(servers);
        assertEquals(404, scan.call("POST", "shipping/null/flex/scan/mobile", Json.obj()).status);
        assertEquals(404, scan.call("POST", "shipping/MLB/flex/scan/mobile", Json.obj()).status);
        final String session = scan.call("POST", "shipping/mla/flex/scan/mobile", Json.obj()).json().get("session_id").getAsString();
        final String photo = java.util.Base64.getEncoder().encodeToString("the load".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        final JsonObject summary = scan.call("PUT", "shipping/MLA/flex/scan/mobile", Json.obj("session_id", session,
            "next_step", "scan_summary", "outputs", Json.obj("load_photo", photo))).json();
        assertTrue(summary.toString().contains("Photo of the load received"));
        assertEquals("the load", scan.call("GET", "shipping/MLA/flex/scan/mobile/photo?session_id=" + session, null).text);
        assertEquals(422, scan.call("PUT", "shipping/MLA/flex/scan/mobile", Json.obj("session_id", session,
            "outputs", Json.obj("load_photo", "not base64!"))).status);
    }
}
