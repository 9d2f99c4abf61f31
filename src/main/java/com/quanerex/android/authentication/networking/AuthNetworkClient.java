/*
 * Sends JSON byte payloads by POST or PUT and returns the status code together with the response
 * bytes. Each call builds a fresh API from the URL's scheme and host, sends to the full URL, and
 * reads either the success body or the error body. Any exception raised along the way is rethrown
 * as NetworkingException.
 */
package com.quanerex.android.authentication.networking;

import com.datadog.android.core.internal.persistence.file.batch.AuthHttpResponse;
import com.quanerex.android.authentication.NetworkingException;
import com.quanerex.android.restclient.RestClient;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;

public final class AuthNetworkClient {

    public final AuthApi createApi(final String baseUrl) {
        // HttpUrl.get throws IllegalArgumentException on a malformed URL; postJson and putJson
        // turn that into NetworkingException.
        HttpUrl parsed = HttpUrl.get(baseUrl);
        String baseUrlScheme = parsed.scheme() + "://" + parsed.host();
        return RestClient.newBuilder(baseUrlScheme).create(AuthApi.class);
    }

    /**
     * Reads the bytes of one of two bodies, chosen by auth.isSuccessful(); either read can throw IOException.
     */
    public final byte[] readBody(final Response<ResponseBody> auth) throws IOException {
        byte[] byteString = null;
        if (auth.isSuccessful()) {
            byteString = auth.body().bytes();
        } else {
            byteString = auth.errorBody().bytes();
        }
        return byteString;
    }

    public final AuthHttpResponse postJson(final String baseUrl, final byte[] body) {
        try {
            RequestBody b = RequestBody.create(MediaType.parse("application/json"), body);
            Response<ResponseBody> auth = createApi(baseUrl).postBody(baseUrl, b).execute();
            // Responses outside 2xx come back here with their error body rather than being thrown,
            // so callers must check the code.
            return new AuthHttpResponse(auth.code(), readBody(auth));
        } catch (Exception e) {
            // Catching Exception also wraps runtime failures, such as a bad URL or a null body,
            // not just IOException.
            throw new NetworkingException(e);
        }
    }

    public final AuthHttpResponse putJson(final String baseUrl, final byte[] body) {
        try {
            RequestBody b = RequestBody.create(MediaType.parse("application/json"), body);
            Response<ResponseBody> auth = createApi(baseUrl).putBody(baseUrl, b).execute();
            return new AuthHttpResponse(auth.code(), readBody(auth));
        } catch (Exception e) {
            throw new NetworkingException(e);
        }
    }
}
