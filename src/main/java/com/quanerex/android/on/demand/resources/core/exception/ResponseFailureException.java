/*
 * Unchecked exception that keeps a failed Retrofit response. Its message includes the HTTP status
 * code, for example "Response failed with status code: 404".
 */
package com.quanerex.android.on.demand.resources.core.exception;


import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Thrown when a response fails
 */
public final class ResponseFailureException extends IllegalStateException {

    private static final long serialVersionUID = 147674852924141458L;
    private final Response<ResponseBody> response;

    public ResponseFailureException(Response<ResponseBody> response) {
        // response.code() runs before the field is assigned, so a null response makes the
        // constructor throw NullPointerException.
        super(new StringBuilder("Response failed with status code: ").append(response.code())
                .toString());
        this.response = response;
    }

}
