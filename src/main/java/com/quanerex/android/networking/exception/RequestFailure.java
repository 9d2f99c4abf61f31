package com.quanerex.android.networking.exception;

import com.quanerex.android.networking.Response;

/**
 * A request whose response came with a status outside 2xx; the response is kept.
 */
public class RequestFailure extends RuntimeException {

    private final Response response;

    public RequestFailure(final Response response) {
        super("Request failed with status " + response.getStatusCode());
        this.response = response;
    }

    public Response getResponse() {
        return response;
    }
}
