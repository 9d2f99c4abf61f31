package com.tortadex.driver.api.decorator.header;

import android.content.Context;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

final class HeaderInterceptor implements Interceptor {

    public final Context context;

    public HeaderInterceptor(final Context context) {
        this.context = context;
    }

    /**
     * Creates an interceptor that adds the default headers to the requests.
     *
     * @param context the context used to build the headers.
     */
    public static Interceptor create(final Context context) {
        return new HeaderInterceptor(context);
    }

    /**
     * Implementation that will decorate all my requests with all the needed headers.
     *
     * @param chain an interceptor chain.
     * @return the response.
     * @throws IOException when intercepting the call fails.
     */
    @Override
    public final Response intercept(final Chain chain) throws IOException {
        // A new builder on every request, so no header state carries over between calls.
        final RequestHeaderBuilder builder = new RequestHeaderBuilder();
        // Headers are appended with addHeader. A header the request already has ends up sent
        // twice, not overwritten.
        return chain.proceed(builder.addDefaultHeaders(context, chain.request()));
    }
}
