package com.quanerex.android.remedies.frameprocessor.objectdetection.modeldownloader;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.c;
import retrofit2.http.f;
import retrofit2.http.j;
import retrofit2.http.w;
import retrofit2.http.y;

import com.quanerex.android.authentication.annotation.AuthenticationMarker;

/**
 * Takes the full model address on each call instead of a fixed path, with headers supplied by the
 * caller.
 */
public interface ModelDownloadApi {
    @AuthenticationMarker
    @w
    @f
    c<ResponseBody> downloadModel(@y String url, @j Map<String, String> headers);
}
