package com.quanerex.android.mlwebkit.webkitcomponent.commands;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.c;
import retrofit2.http.Headers;
import retrofit2.http.Url;
import retrofit2.http.f;
import retrofit2.http.u;

public interface ImageDownloadService {
    @f
    @Headers("Content-Type: image/png")
    c<ResponseBody> downloadImage(@Url final String path, @u final Map<String, String> params);
}
