package com.tortadex.servers;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The identity checks: a valid answer moves to the next challenge, a refused one stays with its errors. */
public class KycTest {

    private Servers servers;
    private Client remedies;

    @Before
    public void setUp() {
        servers = new Servers().start();
        remedies = new Client(servers, "api.payments.example");
        remedies.token = Client.signIn(servers);
    }

    @After
    public void tearDown() {
        servers.close();
    }

    private static String challenge(final JsonObject answer) {
        return answer.getAsJsonObject("challenge").get("id").getAsString();
    }

    @Test
    public void answeredChallengesMoveOnAndRefusedOnesStay() {
        final String path = "remedy-engine-middle-end/remedies/driver_documents/challenge";
        assertEquals("birthdate", challenge(remedies.call("GET", path, null).json()));

        final JsonObject refused = remedies.call("POST", path, Json.obj("id", "birthdate", "type", "manual_input_list",
            "values", Json.arr(Json.obj("id", "birthdate", "value", "1990-01-01")))).json();
        assertEquals("birthdate", challenge(refused));
        assertEquals("invalid_value", refused.getAsJsonArray("errors").get(0).getAsJsonObject().get("reason").getAsString());

        assertEquals(409, remedies.call("POST", path, Json.obj("id", "vehicle", "value", "car")).status);
        assertEquals("vehicle", challenge(remedies.call("POST", path, Json.obj("id", "birthdate", "type", "manual_input_list",
            "values", Json.arr(Json.obj("id", "birthdate", "value", "01/01/1990")))).json()));
        final JsonObject done = remedies.call("POST", path, Json.obj("id", "vehicle", "value", "motorbike", "type", "option")).json();
        assertEquals("done", challenge(done));
        assertEquals("success", done.get("flow_status").getAsString());

        remedies.token = null;
        assertEquals(401, remedies.call("GET", path, null).status);
    }

    @Test
    public void aRemoteValidationChecksOneInputAndStays() {
        final String path = "remedy-engine-middle-end/remedies/validations/driver_documents/birthdate";
        assertEquals(422, remedies.call("POST", path, Json.obj("id", "birthdate", "value", "1990-01-01")).status);
        final JsonObject valid = remedies.call("POST", path, Json.obj("id", "birthdate", "value", "01/01/1990")).json();
        assertEquals("01/01/1990", valid.getAsJsonObject("address").get("formatted").getAsString());
        assertEquals("birthdate", challenge(remedies.call("GET", "remedy-engine-middle-end/remedies/driver_documents/challenge", null).json()));
        assertEquals(404, remedies.call("POST", "remedy-engine-middle-end/remedies/validations/driver_documents/done", Json.obj("id", "x")).status);
    }
}
