package com.quanerex.android.pdfviewer.model;

import android.net.NetworkInfo;
import android.support.v4.media.c;

/**
 * Immutable event carrying the NetworkInfo passed in at construction.
 */
public final class ConnectivityChangeEvent {
    public final NetworkInfo networkInfo;

    public ConnectivityChangeEvent(NetworkInfo networkInfo) {
        this.networkInfo = networkInfo;
    }

    @Override
    public String toString() {
        return c.u("ConnectivityChangeEvent{networkInfo=").append(this.networkInfo).append('}').toString();
    }
}
