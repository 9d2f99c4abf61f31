package com.quanerex.android.restclient.adapter.bus.entity;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Unchecked, so that a synchronous service call can throw it through the service proxy.
 * A request that failed: either the server answered with an error status (the answer is in
 * {@link #getResponse()}), or no answer came (the cause says why, and the response is null).
 */
public class RequestException extends RuntimeException {

    private final Request request;

    private final Response response;

    public RequestException(Response response) {
        super("Request to " + response.request().url() + " failed with status " + response.code());
        this.request = response.request();
        this.response = response;
    }

    public RequestException(Request request, Throwable cause) {
        super("Request to " + request.url() + " failed", cause);
        this.request = request;
        this.response = null;
    }

    public Request getRequest() {
        return request;
    }

    public Response getResponse() {
        return response;
    }
}
