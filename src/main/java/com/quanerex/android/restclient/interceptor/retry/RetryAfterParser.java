/*
 * Parses Retry-After delays and owns the static cache that the retry interceptor fills.
 * parseRetryAfter reads the header as whole seconds, so "120" gives 120; a 504 always uses
 * RestClient.defaultValue instead of the header.
 */
package com.quanerex.android.restclient.interceptor.retry;

import com.quanerex.android.commons.crashtracking.CrashTrackerWrapper;
import com.quanerex.android.commons.crashtracking.TrackableException;
import com.quanerex.android.restclient.RestClient;

import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Response;

public final class RetryAfterParser {
    public static final ConcurrentHashMap<String, CachedResponse> cache = new ConcurrentHashMap<>();

    public final int parseRetryAfter(Response response) {
        String header = response.header("Retry-After");
        if (504 == response.code()) {
            header = RestClient.defaultValue;
        }
        // -1 tells callers there is no delay to honour.
        if (header == null) {
            return -1;
        }
        try {
            return Integer.parseInt(header);
        } catch (NumberFormatException e) {
            // A non-integer value, including the HTTP-date form of Retry-After, is reported to the
            // crash tracker and treated as no delay.
            CrashTrackerWrapper.trackExceptionWithContext("headerValue", header, new TrackableException("Could not parse retry-after configuration, the request will not be retried"));
            return -1;
        }
    }
}
