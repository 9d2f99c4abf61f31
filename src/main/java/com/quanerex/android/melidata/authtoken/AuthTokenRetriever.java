/*
 * Obtains a melidata auth token by posting an empty JSON object to a REST endpoint and returning
 * the parsed reply. initService must run before retrieveToken, because it is the only place
 * tokenService is set; until then retrieveToken would dereference a null service. The client built
 * in initService routes every request through MelidataHeadersInterceptor, so the token call
 * carries the site and device-time headers.
 */
package com.quanerex.android.melidata.authtoken;

import com.quanerex.android.commons.serialization.annotations.Model;
import com.google.gson.annotations.SerializedName;
import com.google.maps.android.clustering.algo.d;
import com.quanerex.android.restclient.RestClient;
import com.quanerex.android.restclient.RestClientBuilder;
import com.quanerex.android.restclient.adapter.bus.BusAdapterFactory;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public final class AuthTokenRetriever {
    public AuthTokenService tokenService;

    public AuthTokenRetriever() {
    }

    public final AuthTokenRetriever.Response retrieveToken() {
        AuthTokenRetriever.Response authTokenRetriever$Response = null;
        byte[] bytes = "{}".getBytes();
        if (bytes != null) {
            // The body is the two-byte JSON object {} sent as application/json, so the endpoint
            // receives no fields from the caller.
            authTokenRetriever$Response = this.tokenService.requestToken(RequestBody.create(MediaType.parse("application/json"), bytes));
        }
        return authTokenRetriever$Response;
    }

    public final void initService(d siteProvider) {
        MelidataHeadersInterceptor melidataHeadersInterceptor = new MelidataHeadersInterceptor(siteProvider);
        // Paths declared in AuthTokenService resolve against this base URL.
        RestClientBuilder builder = RestClient.newBuilder("https://api.quanerex.com/");
        builder.addAdapterFactory(new BusAdapterFactory());
        builder.addInterceptor(melidataHeadersInterceptor);
        this.tokenService = builder.create(AuthTokenService.class);
    }

    @Model
    public static class Response {
        /**
         * The JSON property "key" of the reply is stored in authToken.
         */
        @SerializedName("key")
        public String authToken;
    }
}
