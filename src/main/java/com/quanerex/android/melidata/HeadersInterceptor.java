/*
 * OkHttp interceptor that copies each outgoing tracking request and adds headers before passing it
 * down the chain: site, SDK version, device time and, when a token is available, authorization.
 * TrackSenderClient installs it, and its gzip Content-Encoding header matches the compressed
 * bodies that client sends.
 */
package com.quanerex.android.melidata;

import android.text.TextUtils;

import com.quanerex.android.melidata.storage.AuthTokenManager;
import com.quanerex.android.melidata.storage.MelidataStorageManager;

import java.io.IOException;
import java.util.Date;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class HeadersInterceptor implements Interceptor {

    public final com.google.maps.android.clustering.algo.d siteProvider;

    public HeadersInterceptor(com.google.maps.android.clustering.algo.d siteProvider) {
        this.siteProvider = siteProvider;
    }

    @Override
    public final Response intercept(Chain chain) throws IOException {

        Request request = chain.request();
        Request.Builder builder = request.newBuilder();

        builder.addHeader("Content-Encoding", "gzip");
        // Falls back to the literal "UNKNOWN" when the provider returns null, so the site header
        // is always present.
        builder.addHeader("X-melidata-site", siteProvider.q() != null ? siteProvider.q() : "UNKNOWN");
        builder.addHeader("X-melidata-sdk-version", "0.1");

        // One clock read feeds both time headers, so the formatted and raw values describe the
        // same instant.
        long timestampMillis = System.currentTimeMillis();
        String formattedCurrentDate = TrackUtils.formatDate(new Date(timestampMillis));
        String timeTimestampMillis = Long.toString(timestampMillis);

        builder.addHeader("X-device-timestamp", formattedCurrentDate);
        builder.addHeader("X-device-time", timeTimestampMillis);

        AuthTokenManager authTokenStorage = AuthTokenManager.INSTANCE;
        // The token is loaded from storage only when the cached value is null or empty; this
        // relies on AuthTokenManager.context, which MelidataCore.init sets.
        if (TextUtils.isEmpty(authTokenStorage.authToken)) {
            authTokenStorage.authToken = MelidataStorageManager.getAuthToken(authTokenStorage.context);
        }
        String authToken = authTokenStorage.authToken;
        if (authToken != null && !authToken.isEmpty()) {
            builder.addHeader("X-Auth-Method", "melidata");
            builder.addHeader("Authorization", "Bearer " + authToken);
        }

        return chain.proceed(builder.build());
    }
}
