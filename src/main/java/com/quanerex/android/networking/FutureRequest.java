package com.quanerex.android.networking;

import java.util.concurrent.FutureTask;

/**
 * A {@link Request} running as a task; {@link #getRequest()} gives the request back.
 */
public class FutureRequest extends FutureTask<Response> {

    private final Request request;

    public FutureRequest(final Request request) {
        super(request);
        this.request = request;
    }

    public Request getRequest() {
        return request;
    }
}
