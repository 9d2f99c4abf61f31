/*
 * Holds one HTTP call's method, URL, body, multipart parts, headers and authentication settings,
 * and runs the call when invoked as a Callable. call() authenticates the request when required,
 * takes a response from RetryAfterHandler if it has one, and otherwise sends the request through
 * the HttpClient, repeating the whole attempt when the authenticator reports an authentication
 * error. A response is then checked against the expected response type and handed to the listener.
 * Any failure is wrapped in RequestException, reported to the listener and rethrown. The nested
 * PerRequestConfiguration carries optional connection and read timeouts for this one request.
 */
package com.quanerex.android.networking;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanerex.android.networking.authentication.Authenticator;
import com.quanerex.android.networking.cachedresponse.RetryAfterHandler;
import com.quanerex.android.networking.common.HttpClient;
import com.quanerex.android.networking.exception.RequestException;
import com.quanerex.android.networking.exception.RequestFailure;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Class that encapsulates a HTTP request.
 *
 * See {@link HttpClient}.
 */
@Deprecated
public final class Request implements Callable<Response> {

    public static final String NETWORKING_TAG = "NETWORKING_TAG";
    /**
     * The callback type.
     */
    private Callback callback;
    /**
     * Response type.
     */
    private final Class responseType;
    /**
     * The type of HTTP request, i.e. GET, POST, etc.
     */
    private final HttpMethod method;
    /**
     * The target of the request.
     */
    private URL url;
    /**
     * Carried unchanged from construction and exposed only through getProxyKey; may be null.
     */
    private final String proxyKey;
    /**
     * The request body.
     */
    private final String body;
    /**
     * The request body's encoding.
     */
    private final String bodyEncoding;
    /**
     * Multipart parts as given by the builder; the list is kept by reference and not copied,
     * unlike headers.
     */
    private final List<MultipartBody> parts;
    /**
     * Additional headers for the request.
     */
    private List<Header> headers;
    /**
     * The HTTPClient that would fire the request.
     */
    private final HttpClient client;
    /**
     * Listener that is notified on success or failure of the request.
     */
    private RequestListener listener;
    /**
     * The flag for canceling the request.
     */
    private volatile boolean cancelled;

    /**
     * The identifier for the request.
     */
    private final int identifier;

    /**
     * When true, call() runs the authenticator before every attempt and retries when the
     * authenticator flags the response as an authentication error, so authenticator must be
     * non-null in that case.
     */
    private final boolean isAuthenticated;
    /**
     * Stored only to be reported through shouldAuthenticate(); call() does not read it.
     */
    private final boolean shouldAuthenticate;
    private final Authenticator authenticator;
    /**
     * Null until setPerRequestConfiguration is called; RequestBuilder sets it only when at least
     * one custom timeout was given.
     */
    private PerRequestConfiguration perRequestConfiguration;

    public Request(@NonNull final HttpMethod method,
            @NonNull final URL url,
            final int identifier,
            @NonNull final Class responseType,
            final String body,
            final String bodyEncoding,
            @NonNull final List<MultipartBody> parts,
            final List<Header> headers,
            final boolean isAuthenticated,
            final boolean shouldAuthenticate,
            @Nullable final Authenticator authenticator,
            @NonNull final HttpClient client,
            @Nullable final String proxyKey) {
        this.method = method;
        this.url = url;
        this.identifier = identifier;
        this.responseType = responseType;
        this.body = body;
        this.bodyEncoding = bodyEncoding;
        this.parts = parts;
        this.client = client;
        this.authenticator = authenticator;
        this.isAuthenticated = isAuthenticated;
        this.shouldAuthenticate = shouldAuthenticate;
        this.proxyKey = proxyKey;
        // A null header list becomes an empty immutable list, and a given list is copied and
        // wrapped, so later changes to the caller's list do not reach this request and callers of
        // getHeaders cannot modify it.
        if (headers == null) {
            this.headers = Collections.emptyList();
        } else {
            this.headers = Collections.unmodifiableList(new ArrayList<Header>(headers));
        }
    }

    /**
     * Uses isInterrupted rather than Thread.interrupted, so the thread's interrupt flag stays set
     * for code further up the stack; the request is also marked cancelled before
     * InterruptedException is thrown.
     */
    private void checkInterrupted() throws InterruptedException {
        if (Thread.currentThread().isInterrupted()) {
            cancelled = true;
            throw new InterruptedException();
        }
    }

    private void manageResponse(@NonNull final Response response) {
        // Only a typed result gets status checking: with responseType Response.class every status
        // reaches the listener, otherwise anything outside 200..299 fails, e.g. 204 passes while
        // 302 or 404 throws RequestFailure, which call() then wraps in RequestException.
        if (!Response.class.equals(responseType)) {
            final int code = response.getStatusCode();
            if (code < HttpURLConnection.HTTP_OK || code >= HttpURLConnection.HTTP_MULT_CHOICE) {
                throw new RequestFailure(response);
            }
        }

        if (listener != null) {
            listener.onSuccess(response, this);
        }
    }

    @SuppressFBWarnings(value = "EXS_EXCEPTION_SOFTENING_NO_CONSTRAINTS",
            justification = "impl")
    public byte[] getBodyBytes() {
        try {
            // Encodes with the same charset name the builder used to decode byte[] bodies; an
            // unknown charset name surfaces as an unchecked RequestException.
            return body.getBytes(bodyEncoding);
        } catch (final UnsupportedEncodingException e) {
            throw new RequestException(e);
        }
    }

    @Override
    public String toString() {
        return "Request{" +
                "isAuthenticated=" + isAuthenticated +
                ", shouldAuthenticate=" + shouldAuthenticate +
                ", authenticator=" + authenticator +
                ", method=" + method +
                ", body='" + body + '\'' +
                ", identifier=" + identifier +
                ", proxyKey='" + proxyKey + '\'' +
                ", responseType=" + responseType +
                ", client=" + client +
                ", parts=" + parts +
                ", url=" + url +
                ", listener=" + listener +
                ", headers=" + headers +
                ", callback=" + callback +
                ", cancelled=" + cancelled +
                ", bodyEncoding=" + bodyEncoding +
                ", perRequestConfiguration=" + perRequestConfiguration +
                '}';
    }

    @Override
    @SuppressFBWarnings(value = {"EXS_EXCEPTION_SOFTENING_NO_CONSTRAINTS",
            "RCN_REDUNDANT_NULLCHECK_OF_NONNULL_VALUE"},
            justification = "We want that exception in particular")
    public Response call() throws Exception {
        try {
            // Each pass is one full attempt; the loop ends only by returning a response or through
            // an exception, and repeats for as long as the authenticator flags each fresh
            // response.
            while (true) {
                Response response;
                if (isAuthenticated) {
                    // Authentication runs again on every pass, including after an authentication
                    // error, before either the cached or the network path is taken.
                    authenticator.authenticateRequest(this);
                }

                // A response supplied here skips the interruption checks, the logging and the
                // network call, and goes straight to manageResponse.
                response = RetryAfterHandler.getCachedRequest(this);
                if(response == null) {
                    // Interruption is checked before and after the blocking client call, so an
                    // interrupted thread neither starts a new call nor delivers a result from one
                    // that finished after the interrupt.
                    checkInterrupted();
                    Logger.logRequest(this);
                    response = client.call(this);
                    Logger.logResponse(response, this);
                    checkInterrupted();
                    // Discarding the response sends control back to the top of the loop, where the
                    // request is authenticated and sent again.
                    if (isAuthenticated && authenticator.isAuthenticationError(response)) {
                        response = null;
                    }
                }

                if (response != null) {
                    manageResponse(response);
                    return response;
                }

            }
        } catch (final Exception exception) {
            // Every exception leaves as a RequestException after the listener's onFailure sees it.
            // This covers RequestFailure from manageResponse, InterruptedException, and exceptions
            // thrown by the listener's onSuccess.
            final RequestException requestException = new RequestException(exception);

            if (listener != null) {
                listener.onFailure(requestException, this);
            }

            throw requestException;
        }
    }

    /**
     * Marks the request as cancelled.
     */
    public void cancel() {
        // Only sets the flag; call() itself does not read it, so cancellation is observed through
        // isCancelled.
        cancelled = true;
    }

    @NonNull
    public String getBody() {
        return body;
    }

    @Nullable
    public Callback getCallback() {
        return callback;
    }

    @NonNull
    public List<Header> getHeaders() {
        return headers;
    }

    @IntRange(from = 0, to = Integer.MAX_VALUE)
    public int getIdentifier() {
        return identifier;
    }

    @NonNull
    public HttpMethod getMethod() {
        return method;
    }

    public List<MultipartBody> getParts() {
        return parts;
    }

    /**
     * Gets the configuration for this request specifically.
     *
     * @return the per request configuration or null if the configuration hasn't been set.
     */
    @Nullable
    public PerRequestConfiguration getPerRequestConfiguration() {
        return perRequestConfiguration;
    }

    @Nullable
    public String getProxyKey() {
        return proxyKey;
    }

    @NonNull
    public Class getResponseType() {
        return responseType;
    }

    @NonNull
    public URL getUrl() {
        return url;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCallback(@NonNull final Callback callback) {
        this.callback = callback;
    }

    public void setPerRequestConfiguration(@NonNull final PerRequestConfiguration perRequestConfiguration) {
        this.perRequestConfiguration = perRequestConfiguration;
    }

    public void setRequestListener(@NonNull final RequestListener requestListener) {
        listener = requestListener;
    }

    public void setUrl(@NonNull final URL url) {
        this.url = url;
    }

    public boolean shouldAuthenticate() {
        return shouldAuthenticate;
    }

    /**
     * Configuration representation on a per request basis
     */
    public static class PerRequestConfiguration {
        /**
         * Integer.MIN_VALUE in either timeout means no custom value; the has methods test for it,
         * while the getters return the raw value, so check with the has methods first.
         */
        private final int connectionTimeout;
        private final int readTimeout;

        public PerRequestConfiguration(int connectionTimeout, int readTimeout) {
            this.connectionTimeout = connectionTimeout;
            this.readTimeout = readTimeout;
        }

        @Override
        public String toString() {
            return "PerRequestConfiguration{" +
                    "connectionTimeout=" + connectionTimeout +
                    ", readTimeout=" + readTimeout +
                    '}';
        }

        @IntRange(from = Integer.MIN_VALUE + 1, to = Integer.MAX_VALUE)
        public int getCustomConnectionTimeout() {
            return connectionTimeout;
        }

        @IntRange(from = Integer.MIN_VALUE + 1, to = Integer.MAX_VALUE)
        public int getCustomReadTimeout() {
            return readTimeout;
        }

        public boolean hasCustomConnectionTimeout() {
            return connectionTimeout != Integer.MIN_VALUE;
        }

        public boolean hasCustomReadTimeout() {
            return readTimeout != Integer.MIN_VALUE;
        }
    }

}
