package com.tortadex.servers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;

/** The sign-in stand-in grants a session only for the configured user and password. */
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
}
