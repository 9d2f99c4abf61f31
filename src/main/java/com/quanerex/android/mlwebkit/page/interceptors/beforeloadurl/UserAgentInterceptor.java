/*
 * Sets an x-webview-user-agent header on a copy of each request, using the userAgent field as its
 * value.
 */
package com.quanerex.android.mlwebkit.page.interceptors.beforeloadurl;

import com.quanerex.android.mlwebkit.core.interceptors.RequestInterceptor;
import com.quanerex.android.mlwebkit.core.utils.WebKitRequest;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;

public final class UserAgentInterceptor implements RequestInterceptor {
    public final String userAgent;

    /**
     * The only constructor sets userAgent and the field is final, so each request through one
     * instance gets the same header value.
     */
    public UserAgentInterceptor() {
        userAgent = "";
    }

    @Override
    public final Object intercept(WebKitRequest webKitRequest, Continuation continuation) {
        return webKitRequest.copy(
                webKitRequest.getUrl(),
                MapsKt.plus(
                        webKitRequest.getHeaders(),
                        new Pair("x-webview-user-agent", userAgent))
        );
    }
}
