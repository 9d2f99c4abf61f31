package com.quanerex.android.networking;

/**
 * The kinds of failure a request can end in.
 */
public final class ErrorUtils {

    private ErrorUtils() {
    }

    /** No connection; the server answered 5xx; the server answered 4xx; the caller cancelled. */
    public enum ErrorType {
        NETWORK,
        SERVER,
        CLIENT,
        CANCELED
    }
}
