/*
 * Immutable event holding the NetworkInfo of a connectivity change; toString prints "null" when
 * none was given.
 */
package com.quanerex.android.pdfviewer.model;

import android.net.NetworkInfo;

public final class ConnectivityChangeEvent {
    public final NetworkInfo networkInfo;

    public ConnectivityChangeEvent(NetworkInfo networkInfo) {
        this.networkInfo = networkInfo;
    }

    @Override
    public String toString() {
        return "ConnectivityChangeEvent{networkInfo=" + this.networkInfo + "}";
    }
}
