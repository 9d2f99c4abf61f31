package com.tortadex.servers;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The phone's backends: registered devices are listed and a push goes once to the token a device
 * registered with; a stopped tracking device takes the locations recorded before its stop.
 */
public class DeviceBackendsTest {

    private Servers servers;
    private Client devices;

    @Before
    public void setUp() {
        servers = new Servers().start();
        devices = new Client(servers, "mobile.example");
        devices.token = Client.signIn(servers);
    }

    @After
    public void tearDown() {
        servers.close();
    }

    private JsonArray array(final String path) {
        return JsonParser.parseString(devices.call("GET", path, null).text).getAsJsonArray();
    }

    @Test
    public void aPushReachesTheRegisteredTokenOnce() {
        devices.call("PUT", "devices/d-1", Json.obj("device_token", "push-1"));
        assertEquals("push-1", array("devices").get(0).getAsJsonObject().get("device_token").getAsString());
        assertEquals(404, devices.call("POST", "devices/d-2/pushes", Json.obj("data", Json.obj("title", "t"))).status);
        assertEquals(400, devices.call("POST", "devices/d-1/pushes", Json.obj()).status);

        devices.call("POST", "devices/d-1/pushes", Json.obj("data", Json.obj("title", "Route updated")));
        assertEquals(0, array("pushes?to=push-2").size());
        assertEquals("Route updated", array("pushes?to=push-1").get(0).getAsJsonObject().getAsJsonObject("data").get("title").getAsString());
        assertEquals(0, array("pushes?to=push-1").size());
    }

    @Test
    public void aStoppedDeviceTakesOnlyTheLocationsRecordedBeforeItsStop() {
        final Client rtt = new Client(servers, "api.delivery.example");
        rtt.token = devices.token;
        final String id = rtt.call("POST", "shipping/rtt/devices", Json.obj("external_entity", Json.obj("entity_type", "driver",
            "entity_id", "1001"), "device_specs", Json.obj("brand", "b", "model", "m"))).json().get("id").getAsString();
        rtt.call("POST", "shipping/rtt/devices/" + id + "/start_tracking", null);
        rtt.call("POST", "shipping/rtt/devices/" + id + "/stop_tracking", null);
        final long now = System.currentTimeMillis();
        assertEquals("1 locations stored, 1 skipped, 0 m tracked", rtt.call("POST", "shipping/rtt/adapters/normalized/locations",
            Json.obj("device_id", id, "locations", Json.arr(Json.obj("timestamp", now - 60_000, "latitude", -34.6, "longitude", -58.38),
                Json.obj("timestamp", now + 60_000, "latitude", -34.7, "longitude", -58.38)))).json().get("message").getAsString());
    }
}
