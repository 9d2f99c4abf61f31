package com.quanerex.android.networking;

import com.quanerex.android.commons.logging.Log2;

/**
 * Logs each request a {@link Request} sends and the response it gets, under
 * {@link Request#NETWORKING_TAG}, at debug level.
 */
final class Logger {

    private Logger() {
    }

    static void logRequest(final Request request) {
        Log2.d(Request.NETWORKING_TAG, "--> %s %s", request.getMethod(), request.getUrl());
    }

    static void logResponse(final Response response, final Request request) {
        Log2.d(Request.NETWORKING_TAG, "<-- %s %s %s", response.getStatusCode(), request.getMethod(), request.getUrl());
    }
}
