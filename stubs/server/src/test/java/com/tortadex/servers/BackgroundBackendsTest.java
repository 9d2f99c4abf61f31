package com.tortadex.servers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Tracking, push registration, notification center, preferences, track intake and resources. */
public class BackgroundBackendsTest {

    private Servers servers;
    private String token;

    @Before
    public void setUp() {
        servers = new Servers().start();
        token = Client.signIn(servers);
    }

    @After
    public void tearDown() {
        servers.close();
    }

    private Client client(final String host) {
        final Client c = new Client(servers, host);
        c.token = token;
        return c;
    }

    @Test
    public void realTimeTrackingStoresLocationsOnlyWhileTracking() {
        final Client rtt = client("api.delivery.example");
        final JsonObject registry = Json.obj("external_entity", Json.obj("entity_type", "driver", "entity_id", "1001"),
            "device_specs", Json.obj("brand", "b", "model", "m"));
        final String id = rtt.call("POST", "shipping/rtt/devices", registry).json().get("id").getAsString();
        assertEquals(id, rtt.call("POST", "shipping/rtt/devices", registry).json().get("id").getAsString());
        final JsonObject locations = Json.obj("device_id", id, "locations", Json.arr(
            Json.obj("timestamp", 1, "latitude", -34.6, "longitude", -58.38, "device_id_owner", id),
            Json.obj("timestamp", 2, "latitude", -34.601, "longitude", -58.38, "device_id_owner", id)));
        assertEquals(409, rtt.call("POST", "shipping/rtt/adapters/normalized/locations", locations).status);
        rtt.call("POST", "shipping/rtt/devices/" + id + "/start_tracking", null);
        assertEquals("2 locations stored, 0 skipped, 111 m tracked",
            rtt.call("POST", "shipping/rtt/adapters/normalized/locations", locations).json().get("message").getAsString());
    }

    @Test
    public void devicesNewsAndPreferencesArePerUser() {
        final Client devices = client("mobile.shop.example");
        assertEquals("registered", devices.call("PUT", "devices/d-1", Json.obj("device_token", "push-1", "user_id", 1001))
            .json().get("status").getAsString());
        assertEquals(404, devices.call("DELETE", "devices/d-1?device_token=other&user_id=1001", null).status);
        assertEquals(200, devices.call("DELETE", "devices/d-1?device_token=push-1&user_id=1001", null).status);

        final Client news = client("api.example");
        news.call("DELETE", "users/me/newsgroups/n-2", null);
        final JsonObject page = news.call("GET", "users/me/newsgroups?offset=0&limit=10", null).json();
        assertEquals(2, page.getAsJsonObject("paging").get("total").getAsInt());
        assertEquals(404, news.call("GET", "users/me/newsgroups/n-2", null).status);
        // A push read mark shows in the notification center.
        client("api.marketplace.example").call("PUT", "users/me/news/n-3", Json.obj("read", true));
        assertTrue(news.call("GET", "users/me/newsgroups", null).text.contains("\"newsgroup_id\":\"n-3\",\"type\":\"standard\",\"deeplink\":\"flex://flow\",\"watched\":true"));
        assertEquals("{\"value\":\"New delivery zone\",\"lines\":1}", news.call("GET", "users/me/newsgroups?offset=0&limit=10", null).json()
            .getAsJsonArray("results").get(0).getAsJsonObject().getAsJsonObject("content_data").get("title").toString());
        assertFalse(client("api.marketplace.example").call("GET", "news/schedule/s-old-campaign", null).json().get("display").getAsBoolean());

        // A switched preference is kept for the device; an unknown type or value changes nothing.
        final Client prefs = client("mobile.marketplace.example");
        prefs.call("PUT", "users/me/notification_preferences/d-1?site_id=MLA", Json.obj("categories",
            Json.arr(Json.obj("category", "news", "type", "announcements", "value", "always"))));
        assertEquals(400, prefs.call("PUT", "users/me/notification_preferences/d-1", Json.obj("categories", Json.arr(
            Json.obj("category", "route", "type", "route_updates", "value", "none"), Json.obj("category", "news", "type", "unknown", "value", "none")))).status);
        assertEquals(400, prefs.call("PUT", "users/me/notification_preferences/d-1", Json.obj("categories",
            Json.arr(Json.obj("category", "news", "type", "announcements", "value", "sometimes")))).status);
        final String kept = prefs.call("GET", "users/me/notification_preferences/d-1?site_id=MLA", null).json().getAsJsonObject("preferences").toString();
        assertTrue(kept, kept.contains("\"name\":\"announcements\",\"title\":\"Announcements\",\"value\":\"always\""));
        assertTrue(kept, kept.contains("\"name\":\"route_updates\",\"title\":\"Changes to my route\",\"value\":\"always\""));
        assertTrue(prefs.call("GET", "users/me/notification_preferences/d-2", null).text.contains("\"value\":\"none\""));
    }

    @Test
    public void tracksAreCheckedAttestationsIssuedAndResourcesPaged() throws IOException, InterruptedException {
        final ByteArrayOutputStream gz = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(gz)) {
            out.write("[{\"path\":\"rtt/change-state\",\"type\":\"event\"},{\"type\":\"view\"},{\"path\":\" \",\"type\":\"view\"}]"
                .getBytes(StandardCharsets.UTF_8));
        }
        final HttpResponse<String> tracks = HttpClient.newHttpClient().send(HttpRequest.newBuilder(
                URI.create(servers.url("api.tracking.example") + "tracks/mobile"))
            .POST(HttpRequest.BodyPublishers.ofByteArray(gz.toByteArray())).build(), HttpResponse.BodyHandlers.ofString());
        assertTrue(tracks.body().contains("\"failed_record_count\":2"));
        assertTrue(new Client(servers, "api.tracking.example").call("GET", "tracks?path=rtt/", null).text.contains("rtt/change-state"));
        // The tracks' key: a public one before a sign-in, the user's after it.
        assertTrue(new Client(servers, "api.quanerex.com").call("POST", "melidata/authentication/get_token", "{}").json().get("key").getAsString().startsWith("md-public-"));
        assertFalse(client("api.quanerex.com").call("POST", "melidata/authentication/get_token", "{}").json().get("key").getAsString().startsWith("md-public-"));

        // Each request gets a new attest token, valid for attestation_minutes, with no integrity verdict asked.
        final Client attest = new Client(servers, "mobile.shop.example");
        final JsonObject device = Json.obj("device_profile_session", Json.obj("os", "android", "vendor_ids", Json.arr()), "source", "unknown");
        final JsonObject issued = attest.call("POST", "device_attestation/v2/android/attest_token", device).json();
        assertFalse(issued.getAsJsonObject("pi_token").get("generate").getAsBoolean());
        final long exp = issued.getAsJsonObject("attest_token").get("exp").getAsLong() - System.currentTimeMillis();
        assertTrue(exp > 9 * 60_000L && exp <= 10 * 60_000L);
        device.addProperty("current_attest_token", issued.getAsJsonObject("attest_token").get("token").getAsString());
        assertFalse(attest.call("POST", "device_attestation/v2/android/attest_token", device).text.contains(device.get("current_attest_token").getAsString()));
        assertEquals(400, attest.call("POST", "device_attestation/v2/android/attest_token", Json.obj("source", "unknown")).status);

        final Client resources = new Client(servers, "api.example");
        final JsonObject first = resources.call("GET", "remote_resources/search?updated_at=2026-11-15&page=1", null).json();
        assertEquals(2, first.getAsJsonArray("data").size());
        assertTrue(first.getAsJsonObject("links").get("last").getAsString().endsWith("page=1"));
        // An image is served as a PNG drawn from its shape (the welcome's yellow rectangle).
        final java.awt.image.BufferedImage truck = javax.imageio.ImageIO.read(URI.create(servers.url("api.example")
            + "remote_resources/image/welcome_truck").toURL());
        assertEquals(240, truck.getWidth());
        assertEquals(0xFFE600, truck.getRGB(120, 80) & 0xFFFFFF);
        assertEquals(404, resources.call("GET", "remote_resources/image/missing", null).status);
    }
}
