/*
 * Event carrying the cache size limit that was reached; it only stores the value given at
 * construction and returns it through a getter.
 */
package com.quanerex.android.networking.cachedresponse;

@Deprecated
public class RetryAfterCacheLimitReachedEvent {

    private final int cacheSizeLimit;

    public RetryAfterCacheLimitReachedEvent(int cacheSizeLimit) {
        this.cacheSizeLimit = cacheSizeLimit;
    }

    @Override
    public String toString() {
        return "RetryAfterCacheLimitReachedEvent{"
                + "cacheSizeLimit=" + cacheSizeLimit
                + '}';
    }

    public int getCacheSizeLimit() {
        return cacheSizeLimit;
    }
}
