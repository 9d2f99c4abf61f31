/*
 * Retrofit interface that fetches a model from a URL given on each call, adding the supplied
 * headers. @Streaming leaves the body unbuffered, so the caller must read and close the
 * ResponseBody.
 */
package com.quanerex.android.remedies.frameprocessor.objectdetection.modeldownloader;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import com.quanerex.android.authentication.annotation.AuthenticationMarker;

public interface ModelDownloadApi {
    @AuthenticationMarker
    @Streaming
    @GET
    Call<ResponseBody> downloadModel(@Url String url, @HeaderMap Map<String, String> headers);
}
