/*
 * Supplies the User-Agent entry of DefaultHeaders; execute reads the shared header map and then
 * always throws IllegalStateException, so it never yields a value.
 */
package com.quanerex.android.restclient.extension.header;

import android.content.Context;

import java.util.HashMap;

class ApplicationNameHeaderValue implements NetworkingHeaders.Value {
    public ApplicationNameHeaderValue() {
    }

    @Override // com.quanerex.android.restclient.extension.header.NetworkingHeaders.Value
    public String execute(Context context) {
        HashMap headers = DefaultHeaders.headers;
        throw new IllegalStateException("No application name associated, maybe you forgot to call #setApplicationName()");
    }
}
