/*
 * Contract for an HTTP client: setters configure connect, read and write timeouts and a cookie
 * store, and call executes a Request into a Response or throws RequestException.
 */
package com.quanerex.android.networking.common;

import com.quanerex.android.networking.CookieStore;
import com.quanerex.android.networking.Request;
import com.quanerex.android.networking.Response;
import com.quanerex.android.networking.exception.RequestException;

/**
 * Defines the methods an HTTP client implementation must provide to execute requests.
 */
@Deprecated
public interface HttpClient {

    void setConnectTimeout(long timeout);

    void setCookieStore(CookieStore cookieStore);

    void setReadTimeout(long timeout);

    void setWriteTimeout(long timeout);

    Response call(Request request) throws RequestException;

    long getConnectTimeout();

    long getReadTimeout();

    long getWriteTimeout();
}
