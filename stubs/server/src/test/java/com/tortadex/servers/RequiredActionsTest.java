package com.tortadex.servers;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;

/** The signed-in user's required actions: a pending shield blocks until it is dismissed. */
public class RequiredActionsTest {

    private final Servers servers = new Servers().start();

    @After
    public void tearDown() {
        servers.close();
    }

    @Test
    public void aShieldBlocksUntilDismissedAndASessionIsRequired() {
        final Client api = new Client(servers, "api.example");
        assertEquals(401, api.call("GET", "v2/users/me/required_actions/redirect", null).status);
        api.token = Client.signIn(servers);
        assertEquals(false, api.call("GET", "v2/users/me/required_actions/redirect", null).json().get("has_blockers").getAsBoolean());
        api.token = Client.signIn(servers, "driver.pending");

        final JsonObject blocked = api.call("GET", "v2/users/me/required_actions/redirect", null).json();
        assertEquals(true, blocked.get("has_blockers").getAsBoolean());
        assertEquals("meli://user_blocker/shield?flow_id=driver_documents", blocked.get("deeplink").getAsString());
        assertEquals("Update your driver documents", api.call("GET", "v2/users/me/required_actions/shield?flow_id=driver_documents",
            null).json().get("title").getAsString());
        assertEquals(404, api.call("GET", "v2/users/me/required_actions/shield?flow_id=other", null).status);

        assertEquals(200, api.call("PUT", "v2/users/me/required_actions/shield?flow_id=driver_documents",
            Json.obj("status", "dismissed")).status);
        final JsonObject free = api.call("GET", "v2/users/me/required_actions/redirect", null).json();
        assertEquals(false, free.get("has_blockers").getAsBoolean());
        assertEquals("meli://user_blocker/finish", free.get("deeplink").getAsString());
        assertEquals(404, api.call("GET", "v2/users/me/required_actions/shield?flow_id=driver_documents", null).status);
    }
}
