package com.quanerex.android.authentication.networking;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.c;
import retrofit2.http.o;
import retrofit2.http.p;
import retrofit2.http.y;

/**
 * Each call takes its full URL and its body from the caller.
 */
interface AuthApi {

    @o
    c<ResponseBody> postBody(@y String url, @retrofit2.http.a RequestBody body);

    @p
    c<ResponseBody> putBody(@y String url, @retrofit2.http.a RequestBody body);
}
