/*
 * Snapshot of an OkHttp response kept for a Retry-After window. The constructor reads the whole
 * body into memory, closes it and stamps an absolute expiry time, so toResponse can be called any
 * number of times.
 */
package com.quanerex.android.restclient.interceptor.retry;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

public final class CachedResponse {
    public final Buffer body;
    public final long contentLength;
    public final MediaType contentType;
    public final long expiresAt;
    public final Response response;

    public CachedResponse(Response response, int i) throws IOException {
        // Converts the delay in seconds to an absolute millisecond deadline; for i = 30 the entry
        // expires 30000 ms after construction.
        this.expiresAt = (i * 1000L) + System.currentTimeMillis();
        try (ResponseBody body = response.body()) {
            if (body == null) {
                this.body = new Buffer();
                this.contentLength = 0L;
                this.contentType = null;
            } else {
                Buffer buffer = new Buffer();
                buffer.write(body.source().readByteString());
                this.body = buffer;
                // This is the length the body reports, which OkHttp gives as -1 when unknown, not
                // the number of bytes buffered.
                this.contentLength = body.contentLength();
                this.contentType = body.contentType();
            }
            this.response = response;
        }
    }

    // Rebuilds the response with a fresh copy of the buffered body
    public final Response toResponse() {
        // Cloning leaves the stored buffer unread, so the next call still sees the full body.
        return this.response.newBuilder().body(ResponseBody.create(this.contentType, this.contentLength, this.body.clone())).build();
    }
}
