package com.tortadex.servers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

/** Test helper: JSON calls to one local host, with an optional bearer token. */
final class Client {

    /** An answer: status and body (JSON when it parses). */
    static final class Answer {
        final int status;
        final String text;

        Answer(final int status, final String text) {
            this.status = status;
            this.text = text;
        }

        JsonObject json() {
            return JsonParser.parseString(text).getAsJsonObject();
        }
    }

    private static final HttpClient HTTP = HttpClient.newHttpClient();
    private final String base;
    String token;

    Client(final Servers servers, final String host) {
        this.base = servers.url(host);
    }

    Answer call(final String method, final String path, final Object body, final String... headers) {
        final HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(base + path))
            .method(method, body == null ? HttpRequest.BodyPublishers.noBody()
                : HttpRequest.BodyPublishers.ofString(body instanceof JsonElement ? body.toString() : String.valueOf(body)));
        if (token != null) {
            b.header("Authorization", "Bearer " + token);
        }
        for (int i = 0; i + 1 < headers.length; i += 2) {
            b.header(headers[i], headers[i + 1]);
        }
        try {
            final HttpResponse<String> r = HTTP.send(b.build(), HttpResponse.BodyHandlers.ofString());
            return new Answer(r.statusCode(), r.body());
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Signs the configured test user in through the sign-in stand-in and returns the token. */
    static String signIn(final Servers servers) {
        return signIn(servers, "driver.test");
    }

    /** Signs the given user of backends.json in (their password is the test user's). */
    static String signIn(final Servers servers, final String user) {
        final Client login = new Client(servers, "login-mobile.shop.example");
        final String tx = login.call("POST", "login/transactions", Json.obj("navigation", Json.obj("site_id", "MLA"))).json()
            .get("tx").getAsString();
        login.call("PUT", "login/transactions/" + tx, Json.obj("responses", Json.arr(Json.obj("code", "nickname",
            "answer", Json.obj("user", user)))));
        final JsonObject grant = login.call("PUT", "login/transactions/" + tx, Json.obj("responses", Json.arr(
            Json.obj("code", "enter_password", "answer", Json.obj("password", "flex-local-1"))))).json()
            .getAsJsonObject("_embedded").getAsJsonObject("next");
        return grant.getAsJsonArray("challenges").get(0).getAsJsonObject().getAsJsonObject("data")
            .getAsJsonArray("access_tokens").get(0).getAsJsonObject().get("token").getAsString();
    }
}
