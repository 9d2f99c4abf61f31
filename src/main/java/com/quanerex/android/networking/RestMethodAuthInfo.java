package com.quanerex.android.networking;

import com.quanerex.android.networking.authentication.Authenticator;

/**
 * How the requests of an interface method authenticate: whether they are authenticated, whether
 * they should authenticate, and the authenticator that does it.
 */
public final class RestMethodAuthInfo {

    private final boolean requestAuthenticated;
    private final boolean shouldAuthenticate;
    private final Authenticator requestAuthenticator;

    public RestMethodAuthInfo(final boolean requestAuthenticated, final boolean shouldAuthenticate,
                              final Authenticator requestAuthenticator) {
        this.requestAuthenticated = requestAuthenticated;
        this.shouldAuthenticate = shouldAuthenticate;
        this.requestAuthenticator = requestAuthenticator;
    }

    public boolean isRequestAuthenticated() {
        return requestAuthenticated;
    }

    public boolean isShouldAuthenticate() {
        return shouldAuthenticate;
    }

    public Authenticator getRequestAuthenticator() {
        return requestAuthenticator;
    }
}
