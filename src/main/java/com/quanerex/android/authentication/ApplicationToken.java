/*
 * Serializable model for an application access token, plus a helper that builds the
 * client-credentials request body. createRequestBody writes grant_type "client_credentials",
 * client_id and client_secret into a Gson JsonObject and returns it as a JSON string.
 * getAccessToken returns the token field.
 */
package com.quanerex.android.authentication;

import com.google.gson.JsonObject;
import com.quanerex.android.commons.serialization.annotations.Model;

import java.io.Serializable;

@Model
class ApplicationToken implements Serializable {

    private static final long serialVersionUID = 1221770084283481939L;

    private static final transient String GRANT_TYPE_CLIENT_CREDENTIALS = "client_credentials";

    /**
     * The no-arg constructor leaves this null, so getAccessToken returns null until the field is
     * populated.
     */
    private String accessToken;

    /**
     * Static and stateless: properties are added in the order grant_type, client_id,
     * client_secret, and the JSON text keeps that order.
     */
    public static String createRequestBody(
        final String clientId,
        final String clientSecret) {

        final JsonObject body = new JsonObject();
        body.addProperty("grant_type", GRANT_TYPE_CLIENT_CREDENTIALS);
        body.addProperty("client_id", clientId);
        body.addProperty("client_secret", clientSecret);

        return body.toString();
    }

    public ApplicationToken() {
        // default
    }

    public String getAccessToken() {
        return accessToken;
    }
}
