/*
 * Pairs a Response with an absolute expiry time fixed once at construction, so callers can test
 * expiry, order entries by expiry and measure size by content length.
 */
package com.quanerex.android.networking.cachedresponse;

import com.quanerex.android.networking.Response;

import java.util.Calendar;
import java.util.Date;

@Deprecated
public class RetryAfterResponse {

    private final Response response;
    private final Date expireTime;

    public RetryAfterResponse(Response response, Integer expiresInSeconds) {

        Calendar calendar = Calendar.getInstance();
        // Expiry is now plus the given seconds, so 30 gives a time 30 seconds after construction;
        // a null expiresInSeconds throws NullPointerException on unboxing.
        calendar.add(Calendar.SECOND, expiresInSeconds);
        this.expireTime = calendar.getTime();
        this.response = response;
    }

    @Override
    public String toString() {
        return "RetryAfterResponse{"
                + "response=" + response
                + ", expireTime=" + expireTime
                + '}';
    }

    public Response getResponse() {
        return response;
    }

    public int getResponseSize() {
        return response.getContent().length();
    }

    public boolean isExpired() {
        return expireTime.before(new Date());
    }

    /**
     * Negative when this entry expires before the other one.
     */
    public int compareByDateTo(RetryAfterResponse another) {
        return this.expireTime.compareTo(another.expireTime);
    }
}
