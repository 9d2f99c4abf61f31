/*
 * Adds melidata identification and device-clock headers to each request that passes through it,
 * then hands the rebuilt request down the OkHttp chain. AuthTokenRetriever installs it on the
 * client for the token call.
 */
package com.quanerex.android.melidata.authtoken;

import com.google.maps.android.clustering.algo.d;
import com.quanerex.android.melidata.TrackUtils;

import java.io.IOException;
import java.util.Date;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class MelidataHeadersInterceptor implements Interceptor {
    public final d siteProvider;

    public MelidataHeadersInterceptor(d siteProvider) {
        this.siteProvider = siteProvider;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder newBuilder = chain.request().newBuilder();
        // A null site from siteProvider.q() is sent as "UNKNOWN", so the header is always present.
        newBuilder.addHeader("X-melidata-site", this.siteProvider.q() != null ? this.siteProvider.q() : "UNKNOWN");
        newBuilder.addHeader("X-melidata-sdk-version", "0.1");
        newBuilder.addHeader("X-public", "true");
        // One clock reading feeds both time headers, so the formatted date and the millisecond
        // value describe the same instant.
        long currentTimeMillis = System.currentTimeMillis();
        newBuilder.addHeader("X-device-timestamp", TrackUtils.formatDate(new Date(currentTimeMillis)));
        newBuilder.addHeader("X-device-time", Long.toString(currentTimeMillis));
        newBuilder.addHeader("Connection", "keep-alive");
        return chain.proceed(newBuilder.build());
    }
}
