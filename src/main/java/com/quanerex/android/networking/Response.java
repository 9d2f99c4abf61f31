/*
 * Carries the result a client returns for a Request: optional body text, the HTTP status code and
 * the response headers, all fixed at construction and serializable. Request.call checks the status
 * code against the expected response type before passing the response on.
 */
package com.quanerex.android.networking;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.List;

/**
 * The response of a request. Those are the result given by a client.
 *
 * See {@link Request}.
 */
@Deprecated
public final class Response implements Serializable {

    private static final long serialVersionUID = -7424393669290417040L;

    private final String content;
    private final int statusCode;
    private final List<Header> headers;

    public Response(@Nullable final String content,
                    @IntRange(from = 0, to = Integer.MAX_VALUE) final int statusCode,
                    @NonNull final List<Header> headers) {
        this.content = content;
        this.statusCode = statusCode;
        // The headers list is stored as given, without a copy or an unmodifiable wrapper, unlike
        // Request's headers.
        this.headers = headers;
    }

    @Override
    public String toString() {
        return "Response{" +
                "content='" + content + '\'' +
                ", statusCode=" + statusCode +
                ", headers=" + headers +
                '}';
    }

    @Nullable
    public String getContent() {
        return content;
    }

    public List<Header> getHeaders() {
        return headers;
    }

    @IntRange(from = 0, to = Integer.MAX_VALUE)
    public int getStatusCode() {
        return statusCode;
    }

}
