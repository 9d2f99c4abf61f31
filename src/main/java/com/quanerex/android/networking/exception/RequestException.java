package com.quanerex.android.networking.exception;

/**
 * A request that failed; the cause says why.
 */
public class RequestException extends RuntimeException {

    public RequestException(final Throwable cause) {
        super(cause);
    }
}
