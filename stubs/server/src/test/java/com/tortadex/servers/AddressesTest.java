package com.tortadex.servers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The addresses middle end: the form takes a known zip code's city, refuses an unknown one, and a
 * saved address joins its application's list.
 */
public class AddressesTest {

    private Servers servers;
    private Client addresses;

    @Before
    public void setUp() {
        servers = new Servers().start();
        addresses = new Client(servers, "api.quanerex.com");
    }

    @After
    public void tearDown() {
        servers.close();
    }

    private JsonObject post(final String path, final JsonObject body) {
        final Client.Answer answer = addresses.call("POST", path, body);
        assertEquals(answer.text, 200, answer.status);
        return answer.json();
    }

    @Test
    public void aSavedAddressJoinsTheListOfItsApplication() {
        final String app = "?country=AR&application=driver";
        final JsonObject form = post("addresses/middle_end/mobile/start" + app + "&zip_code=1414", new JsonObject());
        assertEquals("register_and_render_content", form.get("type").getAsString());
        assertTrue(form.toString(), form.toString().contains("\"value\":\"Buenos Aires\""));

        final JsonObject address = Json.obj("street_name", "Av. Cabildo", "street_number", "1234", "zip_code", "9999");
        final JsonObject refused = post("addresses/v2/address" + app + "&form=address_form_1", address);
        assertTrue(refused.toString(), refused.toString().contains("\"error\":\"We don't know this zip code\""));

        address.addProperty("zip_code", "1414");
        final JsonObject saved = post("addresses/v2/address" + app + "&form=address_form_1", address).getAsJsonObject("data");
        assertEquals("address_form_1", saved.get("initial_brick_id").getAsString());
        assertEquals("Av. Cabildo 1234, Buenos Aires (1414)", saved.getAsJsonObject("address").get("address_line").getAsString());

        final JsonObject list = post("addresses/middle_end/mobile/list/start" + app, new JsonObject());
        assertEquals(1, list.getAsJsonObject("data").get("addresses_count").getAsInt());
        assertTrue(list.toString(), list.toString().contains("Av. Cabildo 1234, Buenos Aires (1414)"));
        assertEquals(0, post("addresses/middle_end/mobile/list/start?country=AR&application=other", new JsonObject())
            .getAsJsonObject("data").get("addresses_count").getAsInt());
    }
}
