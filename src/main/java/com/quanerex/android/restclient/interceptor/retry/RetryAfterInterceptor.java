/*
 * OkHttp interceptor that stops GET requests from reaching the server again while a Retry-After
 * delay is pending. Before proceeding, it looks up the request URL in the static cache owned by
 * RetryAfterParser, which every instance shares, and answers from an unexpired entry. After
 * proceeding, a GET answered with 429, 503 or 504 that has a usable delay is cached under its URL.
 * The cache is then checked against a 50-entry limit and a 51200-byte limit, and any breach is
 * reported to the crash tracker and triggers eviction.
 */
package com.quanerex.android.restclient.interceptor.retry;

import com.quanerex.android.commons.crashtracking.CrashTrackerWrapper;
import com.quanerex.android.commons.crashtracking.TrackableException;
import com.quanerex.android.devices_sdk.devices.features.SortComparator;

import java.util.concurrent.ConcurrentHashMap;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Objects;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class RetryAfterInterceptor implements Interceptor {
    public final RetryAfterParser retryAfterParser = new RetryAfterParser();

    @Override // okhttp3.Interceptor
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Objects.requireNonNull(this.retryAfterParser);
        // Serve the cached response while its Retry-After window is still open
        if ("GET".equals(request.method())) {
            String httpUrl = request.url().toString();
            ConcurrentHashMap<String, CachedResponse> concurrentHashMap = RetryAfterParser.cache;
            CachedResponse cachedResponse = concurrentHashMap.get(httpUrl);
            CachedResponse cachedResponse2 = null;
            if (cachedResponse != null) {
                // An entry counts as stale only once the clock passes expiresAt, and stale entries
                // are removed lazily here on lookup.
                if (cachedResponse.expiresAt < System.currentTimeMillis()) {
                    concurrentHashMap.remove(httpUrl);
                } else {
                    cachedResponse2 = cachedResponse;
                }
            }
            if (cachedResponse2 != null) {
                return cachedResponse2.toResponse();
            }
        }
        Response proceed = chain.proceed(request);
        Objects.requireNonNull(this.retryAfterParser);
        // parseRetryAfter returns -1 when there is no usable delay, so only responses with a delay
        // are cached; for 504 the delay comes from RestClient.defaultValue rather than the header.
        if ("GET".equals(request.method()) && (429 == proceed.code() || 504 == proceed.code() || 503 == proceed.code()) && this.retryAfterParser.parseRetryAfter(proceed) != -1) {
            int parseRetryAfter = this.retryAfterParser.parseRetryAfter(proceed);
            String httpUrl2 = request.url().toString();
            // Reads and closes the network body, so from here on the response can only be returned
            // through cachedResponse3.
            CachedResponse cachedResponse3 = new CachedResponse(proceed, parseRetryAfter);
            ConcurrentHashMap<String, CachedResponse> concurrentHashMap2 = RetryAfterParser.cache;
            concurrentHashMap2.put(httpUrl2, cachedResponse3);
            boolean z = false;
            // Checked after the put, so the 51st distinct URL trips the entry limit.
            if (concurrentHashMap2.size() > 50) {
                TrackableException trackableException = new TrackableException("Retry-After cache entries limit was reached");
                CrashTrackerWrapper.trackExceptionWithContext("cacheEntriesLimit", String.valueOf(50), trackableException);
                z = true;
            } else {
                Iterator<CachedResponse> it = concurrentHashMap2.values().iterator();
                int i = 0;
                while (it.hasNext()) {
                    // Sums the reported lengths as an int; three 20000-byte entries give 20000,
                    // 40000 and then 60000, which exceeds 51200 and ends the scan. An unknown
                    // length of -1 lowers the sum.
                    i = (int) (i + it.next().contentLength);
                    if (i > 51200) {
                        TrackableException trackableException2 = new TrackableException("Retry-After cache size limit was reached");
                        CrashTrackerWrapper.trackExceptionWithContext("cacheSizeLimit", String.valueOf(51200), trackableException2);
                        z = true;
                        break;
                    }
                }
            }
            // Evict entries in comparator order until the cache is back within its entry limit
            if (z) {
                // size starts at the full entry count and drops by one per removal; with 53
                // entries three are removed to reach 50, while with 10 entries over the byte limit
                // the first removal leaves size at 9 and the loop stops.
                LinkedList list = new LinkedList<>(RetryAfterParser.cache.entrySet());
                int size = list.size();
                Collections.sort(list, SortComparator.retryEntryComparator);
                Iterator it2 = list.iterator();
                while (true) {
                    if (!it2.hasNext()) {
                        break;
                    }
                    RetryAfterParser.cache.remove(((Map.Entry) it2.next()).getKey());
                    size--;
                    if (size <= 50) {
                        break;
                    }
                }
            }
            // The caller gets a copy rebuilt from the buffer because the original body was
            // consumed above.
            proceed = cachedResponse3.toResponse();
        }
        return proceed;
    }
}
