/*
 * Retrofit interface that sends a request body by POST or PUT to an absolute URL supplied on each
 * call and returns the raw response body.
 */
package com.quanerex.android.authentication.networking;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Url;

interface AuthApi {

    @POST
    Call<ResponseBody> postBody(@Url String url, @Body RequestBody body);

    @PUT
    Call<ResponseBody> putBody(@Url String url, @Body RequestBody body);
}
