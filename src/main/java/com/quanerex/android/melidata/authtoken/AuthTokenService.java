/*
 * Declares the token call as a POST to melidata/authentication/get_token with a caller-built raw
 * body, asking for JSON that maps onto AuthTokenRetriever.Response.
 */
package com.quanerex.android.melidata.authtoken;

import com.quanerex.android.authentication.annotation.AuthenticationMarker;
import com.quanerex.android.restclient.adapter.bus.annotation.BusRequest;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

interface AuthTokenService {
    @AuthenticationMarker
    @BusRequest
    @Headers({"Accept: application/json"})
    @POST("melidata/authentication/get_token")
    AuthTokenRetriever.Response requestToken(@Body RequestBody requestBody);
}
