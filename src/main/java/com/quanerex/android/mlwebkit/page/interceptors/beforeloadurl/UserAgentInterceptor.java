package com.quanerex.android.mlwebkit.page.interceptors.beforeloadurl;

import com.quanerex.android.mlwebkit.core.interceptors.RequestInterceptor;
import com.quanerex.android.mlwebkit.core.utils.WebKitRequest;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;

/**
 * Adds x-webview-user-agent with the userAgent field to every request, replacing any value already
 * present.
 */
public final class UserAgentInterceptor implements RequestInterceptor {
    public final String userAgent;

    public UserAgentInterceptor() {
        userAgent = "";
    }

    @Override
    public final Object intercept(WebKitRequest webKitRequest, Continuation continuation) {
        return WebKitRequest.copy$default(
                webKitRequest,
                null,
                MapsKt.plus(
                        webKitRequest.headers,
                        new Pair("x-webview-user-agent", userAgent)),
                1
        );
    }
}
