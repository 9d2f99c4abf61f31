/*
 * Returns a copy of each request with the same URL and its headers plus mobilewebkit-engine set to
 * 2.0.0.
 */
package com.quanerex.android.mlwebkit.page.interceptors.beforeloadurl;

import com.quanerex.android.mlwebkit.core.interceptors.RequestInterceptor;
import com.quanerex.android.mlwebkit.core.utils.WebKitRequest;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;

public final class EngineVersionInterceptor implements RequestInterceptor {
    @Override
    public final Object intercept(WebKitRequest webKitRequest, Continuation continuation) {
        // MapsKt.plus replaces any existing header of that name; the continuation goes unused.
        return webKitRequest.copy(webKitRequest.getUrl(), MapsKt.plus(webKitRequest.getHeaders(), new Pair("mobilewebkit-engine", "2.0.0")));
    }
}
