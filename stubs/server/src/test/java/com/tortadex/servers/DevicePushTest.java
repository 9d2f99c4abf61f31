package com.tortadex.servers;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The push service: registered devices are listed, and a push goes once to the token a device registered with. */
public class DevicePushTest {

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
}
