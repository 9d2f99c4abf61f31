/*
 * Keeps the ErrorTracker passed at construction in a public final field; no other state or
 * behavior is defined here.
 */
package com.quanerex.android.mlwebkit.page.interceptors.bridgeconnect;

import com.quanerex.android.mlwebkit.page.trackers.error.tracker.ErrorTracker;

public final class BridgeConnectInterceptor {
    public final ErrorTracker errorTracker;

    public BridgeConnectInterceptor(ErrorTracker errorTracker) {
        this.errorTracker = errorTracker;
    }
}
