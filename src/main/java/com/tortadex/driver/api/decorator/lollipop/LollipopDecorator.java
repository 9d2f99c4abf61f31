package com.tortadex.driver.api.decorator.lollipop;

import android.content.Context;

import com.tortadex.driver.api.decorator.ClientDecorator;

import okhttp3.OkHttpClient;

public final class LollipopDecorator implements ClientDecorator {

    /**
     * Rebuilds the client from its own builder without further changes.
     *
     * @param context the application context.
     * @param okHttpClient the RestClient.
     * @return the rebuilt restClient.
     */
    @Override
    public final OkHttpClient decorate(final Context context, final OkHttpClient okHttpClient) {
        // No interceptor is added, so this step does not change the interceptor order set by the
        // other decorators.
        return okHttpClient.newBuilder().build();
    }
}
