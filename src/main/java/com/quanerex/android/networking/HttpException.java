package com.quanerex.android.networking;

/**
 * A request that cannot be built from its method, such as one with a malformed URL or a
 * protocol other than http or https.
 */
public class HttpException extends Exception {

    public HttpException(final String message) {
        super(message);
    }

    public HttpException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
