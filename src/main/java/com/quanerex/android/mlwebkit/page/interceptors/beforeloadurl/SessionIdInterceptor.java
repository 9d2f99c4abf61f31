/*
 * Adds the current session's device profile id to each request as x-meli-session-id, and returns
 * the request unchanged when there is no session or no id.
 */
package com.quanerex.android.mlwebkit.page.interceptors.beforeloadurl;

import com.quanerex.android.authentication.Session;
import com.quanerex.android.mlwebkit.core.interceptors.RequestInterceptor;
import com.quanerex.android.mlwebkit.core.utils.WebKitRequest;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;

public final class SessionIdInterceptor implements RequestInterceptor {
    @Override
    public final Object intercept(WebKitRequest webKitRequest, Continuation continuation) {
        Session session = com.facebook.imagepipeline.nativecode.c.K();
        // A null session and a null id both lead to the unchanged request, so the header is never
        // sent with a null value.
        String deviceProfileId = session == null ? null : session.getDeviceProfileId();
        if (deviceProfileId == null) {
            return webKitRequest;
        }
        Pair pair = new Pair("x-meli-session-id", deviceProfileId);
        return webKitRequest.copy(webKitRequest.getUrl(), MapsKt.plus(webKitRequest.getHeaders(), pair));
    }
}
