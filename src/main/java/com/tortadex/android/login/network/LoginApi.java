/*
 * Declares two Retrofit GET calls that fetch the tyc and welcome login screens for a site. Each
 * returns a LoginResponse directly rather than a Call. The site fills the {site} path segment and
 * scope is sent as the scope query parameter.
 */
package com.tortadex.android.login.network;

import com.tortadex.android.login.network.model.LoginResponse;
import com.quanerex.android.restclient.adapter.bus.annotation.SyncCall;

import retrofit2.http.Path;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface LoginApi {
    @SyncCall
    @GET("shipping/user/{site}/login/tyc/mobile")
    LoginResponse fetchTyCScreen(@Path("site") String site, @Query("scope") String scope);

    @SyncCall
    @GET("shipping/user/{site}/login/welcome/mobile")
    LoginResponse fetchWelcomeScreen(@Path("site") String site, @Query("scope") String scope);
}
