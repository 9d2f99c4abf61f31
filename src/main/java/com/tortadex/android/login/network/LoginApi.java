package com.tortadex.android.login.network;

import com.tortadex.android.login.network.model.LoginResponse;
import com.quanerex.android.restclient.adapter.bus.annotation.c;

import retrofit2.http.Path;
import retrofit2.http.f;
import retrofit2.http.t;

/**
 * Both calls fill the {site} path segment from site and send scope as a separate argument.
 */
public interface LoginApi {
    @c
    @f("shipping/user/{site}/login/tyc/mobile")
    LoginResponse fetchTyCScreen(@Path("site") String site, @t("scope") String scope);

    @c
    @f("shipping/user/{site}/login/welcome/mobile")
    LoginResponse fetchWelcomeScreen(@Path("site") String site, @t("scope") String scope);
}
