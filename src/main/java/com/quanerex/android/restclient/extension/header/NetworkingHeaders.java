package com.quanerex.android.restclient.extension.header;

import android.content.Context;

/**
 * The headers the rest client adds to its requests.
 */
public final class NetworkingHeaders {

    private NetworkingHeaders() {
    }

    /** Computes the value of a header for the app. */
    public interface Value {
        String execute(Context context);
    }
}
