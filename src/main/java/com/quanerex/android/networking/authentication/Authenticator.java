package com.quanerex.android.networking.authentication;

import com.quanerex.android.networking.Request;
import com.quanerex.android.networking.Response;

/**
 * Authenticates the requests that need it, and tells which responses mean the authentication
 * failed (the request is then authenticated again and retried).
 */
public interface Authenticator {

    void authenticateRequest(Request request);

    boolean isAuthenticationError(Response response);
}
