package com.tortadex.driver.api.decorator.authentication;

import android.content.Context;

import com.tortadex.driver.api.decorator.ClientDecorator;

import okhttp3.OkHttpClient;

public final class AuthenticationDecorator implements ClientDecorator {

    /**
     * Adds the authentication interceptor to the RestClient.
     *
     * @param context the application context.
     * @param okHttpClient the RestClient.
     * @return the decorated restClient.
     */
    @Override
    public final OkHttpClient decorate(final Context context, final OkHttpClient okHttpClient) {
        // Appends to the interceptors of earlier decorators, so those run before this one. The
        // input client itself is unchanged.
        return okHttpClient.newBuilder().addInterceptor(new AuthenticationInterceptor()).build();
    }
}
