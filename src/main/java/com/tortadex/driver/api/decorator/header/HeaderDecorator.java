package com.tortadex.driver.api.decorator.header;

import android.content.Context;

import okhttp3.OkHttpClient;

public final class HeaderDecorator
    implements com.tortadex.driver.api.decorator.ClientDecorator {

    /**
     * Adds an interceptor with the responsibilities of adding the needed header to the requests.
     *
     * @param context the application context.
     * @param okHttpClient the RestClient.
     * @return the decorated restClient.
     */
    @Override
    public final OkHttpClient decorate(final Context context, final OkHttpClient okHttpClient) {
        // The interceptor keeps this context for the client's lifetime and reads device, site and
        // resource values from it on every request.
        return okHttpClient.newBuilder().addInterceptor(HeaderInterceptor.create(context)).build();
    }
}
