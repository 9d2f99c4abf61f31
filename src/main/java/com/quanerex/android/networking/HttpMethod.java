package com.quanerex.android.networking;

/**
 * The HTTP method of a {@link Request}.
 */
public enum HttpMethod {
    GET,
    POST,
    PUT,
    DELETE,
    PATCH,
    HEAD
}
