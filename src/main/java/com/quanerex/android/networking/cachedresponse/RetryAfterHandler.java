package com.quanerex.android.networking.cachedresponse;

import com.quanerex.android.networking.Request;
import com.quanerex.android.networking.Response;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The responses a server asked to be reused until a Retry-After delay passes, by request method
 * and URL: while one is kept and not expired, a {@link Request} uses it instead of calling the
 * server again.
 */
@Deprecated
public final class RetryAfterHandler {

    private static final Map<String, RetryAfterResponse> CACHE = new ConcurrentHashMap<>();

    private RetryAfterHandler() {
    }

    private static String keyOf(final Request request) {
        return request.getMethod() + " " + request.getUrl();
    }

    /**
     * Keeps the response of the request for the given seconds (the server's Retry-After).
     */
    public static void cacheResponse(final Request request, final Response response, final int retryAfterSeconds) {
        CACHE.put(keyOf(request), new RetryAfterResponse(response, retryAfterSeconds));
    }

    /**
     * The kept response of the request, or null when none is kept; an expired one is dropped.
     */
    public static Response getCachedRequest(final Request request) {
        final String key = keyOf(request);
        final RetryAfterResponse cached = CACHE.get(key);
        if (cached == null) {
            return null;
        }
        if (cached.isExpired()) {
            CACHE.remove(key, cached);
            return null;
        }
        return cached.getResponse();
    }
}
