package com.tortadex.servers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;

/** Configuration and login screens are answered per site; an unknown site is refused. */
public class SiteRulesTest {

    private final Servers servers = new Servers().start();

    @After
    public void tearDown() {
        servers.close();
    }

    @Test
    public void configurationAndTermsFollowTheSite() {
        final Client market = new Client(servers, "api.marketplace.example");
        final JsonObject config = market.call("GET", "shipping/application/configuration/mobile?site=MLA&scope=prod", null).json();
        assertEquals("8.1.0", config.getAsJsonObject("version_polity").get("suggested_minimum").getAsString());
        assertEquals(3, config.getAsJsonArray("enable_sites").size());
        assertEquals(404, market.call("GET", "shipping/application/configuration/mobile?site=XXX", null).status);

        final Client api = new Client(servers, "api.example");
        final JsonObject tyc = api.call("GET", "shipping/user/MLB/login/tyc/mobile?scope=prod", null).json();
        final JsonObject accept = tyc.getAsJsonObject("observer_events").getAsJsonArray("accept_terms").get(0).getAsJsonObject();
        assertTrue(accept.get("deeplink").getAsString().endsWith("site_id=MLB"));
        assertEquals(30L * 86_400_000L, accept.get("expired_timestamp_in_millis").getAsLong());
        assertEquals(404, api.call("GET", "shipping/user/ZZZ/login/welcome/mobile", null).status);
    }
}
