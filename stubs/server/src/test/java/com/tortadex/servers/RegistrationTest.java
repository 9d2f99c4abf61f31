package com.tortadex.servers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Registration: the form steps' constraints and order, and the hub's steps and completion. */
public class RegistrationTest {

    private Servers servers;
    private Client api;

    @Before
    public void setUp() {
        servers = new Servers().start();
        api = new Client(servers, "api.marketplace.example");
    }

    @After
    public void tearDown() {
        servers.close();
    }

    private static JsonObject submit(final String session, final Object data) {
        return Json.obj("session_id", session, "main_goal", "user_registration", "data", data);
    }

    private static String error(final JsonObject flow, final String step, final String field) {
        final JsonObject instance = flow.getAsJsonObject("steps").getAsJsonObject(step).getAsJsonObject("components")
            .getAsJsonObject(field).getAsJsonArray("instances").get(0).getAsJsonObject();
        return instance.has("validation_error") ? instance.get("validation_error").getAsString() : null;
    }

    @Test
    public void aFormStepRefusesValuesOutsideItsConstraintsAndKeepsWhatWasTyped() {
        final String session = api.call("POST", "registration-me/driver", Json.obj("site_id", "MLA")).json().get("session_id").getAsString();
        final Client.Answer refused = api.call("PUT", "registration-me/driver/personal",
            submit(session, Json.obj("first_name", "Ana", "last_name", "", "document", "30A11222")));
        assertEquals(409, refused.status);
        assertEquals("personal", refused.json().get("current_step_id").getAsString());
        assertEquals("Enter your last name", error(refused.json(), "personal", "last_name"));
        assertEquals("Enter 7 to 9 digits", error(refused.json(), "personal", "document"));
        assertEquals(null, error(refused.json(), "personal", "first_name"));
        final JsonObject kept = refused.json().getAsJsonObject("steps").getAsJsonObject("personal").getAsJsonObject("components")
            .getAsJsonObject("document").getAsJsonArray("instances").get(0).getAsJsonObject();
        assertEquals("30A11222", kept.get("value").getAsString());
    }

    @Test
    public void stepsGoInOrderAndTheLastLeadsBackToTheHub() {
        final String session = api.call("POST", "registration-me/driver", Json.obj("site_id", "MLA")).json().get("session_id").getAsString();
        final Client.Answer early = api.call("PUT", "registration-me/driver/vehicle", submit(session, Json.obj("plate", "AB 123 CD")));
        assertEquals(409, early.status);
        assertEquals("personal", early.json().get("current_step_id").getAsString());
        assertEquals("vehicle", api.call("PUT", "registration-me/driver/personal",
            submit(session, Json.obj("first_name", "Ana", "last_name", "Gómez", "document", "30111222"))).json().get("current_step_id").getAsString());
        final JsonObject end = api.call("PUT", "registration-me/driver/save", submit(session, Json.obj("plate", "AB 123 CD"))).json();
        assertEquals("end", end.get("current_step_id").getAsString());
        assertEquals("meli://hub/complete_step?step_id=driver_data&transaction_code=" + session,
            end.getAsJsonObject("steps").getAsJsonObject("end").getAsJsonObject("data").get("target").getAsString());
        assertEquals(409, api.call("PUT", "registration-me/driver/save", submit(session, Json.obj("plate", "AB 123 CD"))).status);
    }

    @Test
    public void theHubCompletesOnlyWithEveryStepDoneByAFinishedForm() {
        final JsonObject created = api.call("POST", "hub/registration", Json.obj("navigation", Json.obj("contextual", "driver"))).json();
        final String id = created.get("registration_id").getAsString();
        assertEquals("meli://registration-legacy/?flow=driver", created.getAsJsonObject("links").getAsJsonObject("first").get("uri").getAsString());
        assertEquals(409, api.call("POST", "hub/registration/" + id + "/completion", Json.obj()).status);

        final String session = api.call("POST", "registration-me/driver", Json.obj()).json().get("session_id").getAsString();
        final Client.Answer unfinished = api.call("PATCH", "hub/registration/" + id + "/steps/driver_data", Json.obj("transaction_code", session));
        assertEquals(422, unfinished.status);
        api.call("PUT", "registration-me/driver/personal", submit(session, Json.obj("first_name", "Ana", "last_name", "Gómez", "document", "30111222")));
        api.call("PUT", "registration-me/driver/save", submit(session, Json.obj("plate", "AB 123 CD")));
        final JsonObject done = api.call("PATCH", "hub/registration/" + id + "/steps/driver_data", Json.obj("transaction_code", session)).json();
        assertEquals("meli://hub/finish", done.getAsJsonObject("links").getAsJsonObject("last").get("uri").getAsString());

        final JsonObject completion = api.call("POST", "hub/registration/" + id + "/completion", Json.obj()).json();
        assertEquals("Gómez", completion.getAsJsonObject("user").get("last_name").getAsString());
        assertEquals("meli://hub/close?contextual=driver", completion.getAsJsonObject("links").getAsJsonObject("next").get("uri").getAsString());
        final String token = completion.getAsJsonObject("session").getAsJsonObject("session").getAsJsonArray("access_tokens").get(0)
            .getAsJsonObject().get("token").getAsString();
        assertTrue(token.startsWith("APP_USR-"));
        assertEquals("meli://hub/start_registration?contextual=driver", api.call("POST", "hub/registration/valve",
            Json.obj("navigation", Json.obj("contextual", "driver"))).json().getAsJsonObject("first").get("uri").getAsString());
    }
}
