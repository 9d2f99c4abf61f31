/*
 * OkHttp interceptor that puts the token given at construction on every outgoing request as the
 * access_token query parameter. With a null or empty token, the request is rebuilt with its URL
 * unchanged.
 */
package com.quanerex.android.flox.engine.performers.request;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class AccessTokenInterceptor implements Interceptor {

    public final String accessToken;

    public AccessTokenInterceptor(String accessToken) {
        this.accessToken = accessToken;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        String tempToken = accessToken;
        Request request = chain.request();
        HttpUrl.Builder changedUrl = request.url().newBuilder();
        // Removing before adding leaves exactly one value, placed last; for example
        // ?access_token=old&x=1 becomes ?x=1&access_token=new.
        if (!TextUtils.isEmpty(tempToken)) {
            changedUrl
                    .removeAllQueryParameters("access_token")
                    .addQueryParameter("access_token", tempToken);
        }
        HttpUrl url = changedUrl.build();
        return chain.proceed(request.newBuilder().url(url).build());
    }
}
