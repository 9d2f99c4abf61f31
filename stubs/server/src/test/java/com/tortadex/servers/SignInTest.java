package com.tortadex.servers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;

/**
 * The sign-in stand-in grants a session only for the configured user and password; its password
 * challenge offers the account recovery, whose identity challenge needs its check's code.
 */
public class SignInTest {

    private final Servers servers = new Servers().start();

    @After
    public void tearDown() {
        servers.close();
    }

    @Test
    public void wrongUserOrPasswordIsRefusedAndTheRightOneGrantsASession() {
        final Client login = new Client(servers, "login-mobile.shop.example");
        final String tx = login.call("POST", "login/transactions", Json.obj("navigation", Json.obj("site_id", "MLA"))).json()
            .get("tx").getAsString();
        final JsonObject unknown = login.call("PUT", "login/transactions/" + tx, Json.obj("responses", Json.arr(
            Json.obj("code", "nickname", "answer", Json.obj("user", "nobody"))))).json()
            .getAsJsonObject("_embedded").getAsJsonObject("next");
        assertEquals("nickname_not_found", unknown.getAsJsonArray("errors").get(0).getAsJsonObject().get("cause").getAsString());
        login.call("PUT", "login/transactions/" + tx, Json.obj("responses", Json.arr(
            Json.obj("code", "nickname", "answer", Json.obj("user", "DRIVER.test")))));
        final JsonObject wrong = login.call("PUT", "login/transactions/" + tx, Json.obj("responses", Json.arr(
            Json.obj("code", "enter_password", "answer", Json.obj("password", "guess"))))).json()
            .getAsJsonObject("_embedded").getAsJsonObject("next");
        assertEquals("enter_password", wrong.get("type").getAsString());
        assertEquals("enter_password", wrong.getAsJsonArray("errors").get(0).getAsJsonObject().get("code").getAsString());

        final String token = Client.signIn(servers);
        final Client news = new Client(servers, "api.example");
        news.token = token;
        assertEquals(200, news.call("GET", "users/me/newsgroups", null).status);
        // Logging out revokes the token.
        assertEquals("logged_out", new Client(servers, "login-mobile.example").call("POST", "auth/logout/mobile",
            Json.obj("access_token", token)).json().get("status").getAsString());
        assertEquals(401, news.call("GET", "users/me/newsgroups", null).status);

        final Client oauth = new Client(servers, "api.shop.example");
        assertNotNull(oauth.call("POST", "oauth/token", Json.obj("grant_type", "client_credentials", "client_id", "4242",
            "client_secret", "local-client-secret")).json().get("access_token"));
        assertEquals(401, oauth.call("POST", "oauth/token", Json.obj("grant_type", "client_credentials", "client_id", "4242",
            "client_secret", "wrong")).status);
    }

    @Test
    public void theRecoveryOfferedAtThePasswordEndsWithTheCodeOfItsIdentityCheck() {
        final Client login = new Client(servers, "login-mobile.shop.example");
        final String tx = login.call("POST", "login/transactions", Json.obj("navigation", Json.obj("site_id", "MLA"))).json()
            .get("tx").getAsString();
        final String offered = login.call("PUT", "login/transactions/" + tx, Json.obj("responses", Json.arr(
            Json.obj("code", "nickname", "answer", Json.obj("user", "driver.test"))))).json().toString();
        assertTrue(offered, offered.contains("meli://accountrecovery/landing?transaction_id=" + tx));

        final Client recovery = new Client(servers, "mobile.marketplace.example");
        final JsonObject planned = recovery.call("POST", "account_recovery", Json.obj("transaction_id", tx)).json();
        final String id = planned.get("id").getAsString();
        assertTrue(planned.toString().contains("face-auth/create?transaction_id=" + tx));
        final JsonObject faced = recovery.call("PUT", "account_recovery/" + id, Json.obj("challenge_id", "FACE_VALIDATION")).json();
        assertTrue(faced.toString().contains("identity_validation/?transaction_id=" + id));
        assertEquals(400, recovery.call("PUT", "account_recovery/" + id, Json.obj("challenge_id", "IDENTITY_VALIDATION",
            "data", Json.obj("validation_code", "iv-made-up"))).status);

        // The identity check opened for the attempt, with the planner as its callback, ends with its code.
        final Client identity = new Client(servers, "frontend.shop.example");
        final String check = identity.call("GET", "auth/identity/step?transaction_id=" + id + "&callback=meli%3A%2F%2Fplanner", null)
            .json().getAsJsonObject("model").get("identity_id").getAsString();
        final String back = identity.call("POST", "auth/identity/" + check + "/documentation/documentation_front",
            "--b\r\nContent-Disposition: form-data; name=\"file\"; filename=\"id.jpg\"\r\n\r\npicture\r\n--b--\r\n",
            "Content-Type", "multipart/form-data; boundary=b").json().getAsJsonObject("model").getAsJsonArray("actions")
            .get(0).getAsJsonObject().get("deeplink").getAsString();
        assertTrue(back, back.startsWith("meli://planner?iv_transaction_code="));
        final String code = back.substring(back.indexOf('=') + 1);
        assertEquals(0, recovery.call("PUT", "account_recovery/" + id, Json.obj("challenge_id", "IDENTITY_VALIDATION",
            "data", Json.obj("validation_code", code))).json().getAsJsonArray("pending_challenges").size());
    }
}
