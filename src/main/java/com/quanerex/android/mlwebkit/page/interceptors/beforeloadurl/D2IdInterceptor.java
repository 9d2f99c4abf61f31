/*
 * Adds an x-d2id header holding the constructor's value to each request passed through, or returns
 * the request unchanged when that value is null.
 */
package com.quanerex.android.mlwebkit.page.interceptors.beforeloadurl;

import com.quanerex.android.mlwebkit.core.interceptors.RequestInterceptor;
import com.quanerex.android.mlwebkit.core.utils.WebKitRequest;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;

public final class D2IdInterceptor implements RequestInterceptor {
    public final String d2Id;

    public D2IdInterceptor(String d2Id) {
        this.d2Id = d2Id;
    }

    @Override
    public final Object intercept(WebKitRequest webKitRequest, Continuation continuation) {
        final String d2IdForPaymentMethods = d2Id;
        // Never suspends and ignores the continuation; if an x-d2id header already exists,
        // MapsKt.plus replaces its value.
        if (d2IdForPaymentMethods == null) {
            return webKitRequest;
        } else {
            return webKitRequest.copy(
                    webKitRequest.getUrl(),
                    MapsKt.plus(
                            webKitRequest.getHeaders(),
                            new Pair("x-d2id", d2IdForPaymentMethods))
            );
        }
    }
}
