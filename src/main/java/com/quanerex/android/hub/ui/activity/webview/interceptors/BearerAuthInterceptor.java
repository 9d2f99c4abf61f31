/*
 * Adds an Authorization header holding the given token in Bearer form to each request it
 * intercepts, returning a new request with the same URL.
 */
package com.quanerex.android.hub.ui.activity.webview.interceptors;

import com.quanerex.android.mlwebkit.core.interceptors.RequestInterceptor;
import com.quanerex.android.mlwebkit.core.utils.WebKitRequest;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;

public final class BearerAuthInterceptor implements RequestInterceptor {
    public final String token;

    public BearerAuthInterceptor(String token) {
        this.token = token;
    }

    @Override // com.quanerex.android.mlwebkit.core.interceptors.RequestInterceptor
    public Object intercept(WebKitRequest webKitRequest, Continuation continuation) {
        String url = webKitRequest.getUrl();
        Map headers = webKitRequest.getHeaders();
        String authorization = "Bearer " + this.token;
        // MapsKt.plus builds a new map from the original headers, so an existing Authorization
        // entry is replaced rather than duplicated.
        return new WebKitRequest(url, MapsKt.plus(headers, new Pair("Authorization", authorization)));
    }
}
