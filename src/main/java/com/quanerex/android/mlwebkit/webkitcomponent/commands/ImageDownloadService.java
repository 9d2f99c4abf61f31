/*
 * Retrofit call that GETs an image from a URL supplied for each call, adds the map entries as
 * query parameters, and returns the raw body unparsed.
 */
package com.quanerex.android.mlwebkit.webkitcomponent.commands;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Headers;
import retrofit2.http.Url;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface ImageDownloadService {
    @GET
    @Headers("Content-Type: image/png")
    Call<ResponseBody> downloadImage(@Url final String path, @QueryMap final Map<String, String> params);
}
