package com.quanerex.android.restclient.extension.header;

import android.content.Context;

/**
 * Computes one header value from an Android Context when a request is built.
 */
public interface NetworkingHeaders$Value {
    String execute(Context context);
}
