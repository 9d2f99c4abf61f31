/*
 * Pairs a URI with a flag telling whether it is allowed. Both fields are fixed at construction,
 * whichever constructor is used.
 */
package com.quanerex.android.mlwebkit.webkitcomponent;

import android.net.Uri;

public final class UriOptions {

    public final Uri uri;
    public final boolean allowed;

    public UriOptions(Uri uri, boolean allowed) {
        this.uri = uri;
        this.allowed = allowed;
    }

    // The third flag is accepted but not stored.
    public UriOptions(Uri uri, boolean allowed, boolean ignoredFlag) {
        this.uri = uri;
        this.allowed = allowed;
    }
}
