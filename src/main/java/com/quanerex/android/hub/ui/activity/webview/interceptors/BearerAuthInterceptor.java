package com.quanerex.android.hub.ui.activity.webview.interceptors;

import android.support.v4.media.c;

import com.quanerex.android.mlwebkit.core.interceptors.RequestInterceptor;
import com.quanerex.android.mlwebkit.core.utils.WebKitRequest;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.w;
import kotlin.coroutines.Continuation;

/**
 * Adds an Authorization header built from the token to every intercepted request and keeps the
 * original URL.
 */
public final class BearerAuthInterceptor implements RequestInterceptor {
    public final String token;

    public BearerAuthInterceptor(String token) {
        this.token = token;
    }

    @Override // com.quanerex.android.mlwebkit.core.interceptors.RequestInterceptor
    public Object intercept(WebKitRequest webKitRequest, Continuation continuation) {
        String url = webKitRequest.getUrl();
        Map headers = webKitRequest.getHeaders();
        String authorization = c.j("Bearer ", this.token);
        // Builds a new WebKitRequest with the same URL instead of modifying the incoming one.
        return new WebKitRequest(url, w.a1(headers, new Pair("Authorization", authorization)));
    }
}
