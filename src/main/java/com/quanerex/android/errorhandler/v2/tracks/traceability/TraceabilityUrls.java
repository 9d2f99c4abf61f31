/*
 * Holds static traceability data that is created once when the class loads: a singleton instance,
 * a fixed list of address entries and a shared list of pending responses.
 */
package com.quanerex.android.errorhandler.v2.tracks.traceability;

import java.util.ArrayList;
import java.util.List;

public final class TraceabilityUrls {
    public static final TraceabilityUrls INSTANCE;
    /**
     * Eleven entries: nine full https addresses with paths, one bare host, and one path fragment.
     * Arrays.asList returns a fixed-size list, so adding or removing entries throws
     * UnsupportedOperationException.
     */
    public static final List allowedUrls;
    /**
     * Starts empty and is shared by every user of the class. ArrayList is not synchronized, so
     * callers on different threads must coordinate their access.
     */
    public static final ArrayList<okhttp3.Response> pendingTracks;

    static {
        TraceabilityUrls traceabilityUrls = new TraceabilityUrls();
        INSTANCE = traceabilityUrls;
        pendingTracks = new ArrayList<>();
        allowedUrls = java.util.Arrays.asList(
            new String[]{"https://api.marketplace.example/trackdata/catalog/validate", "https://api.marketplace.example/v1/behavioral/opmode/predictions", "https://api.marketplace.example/inspector/track", "https://api.marketplace.example/tracks", "https://api.marketplace.example/merch/middle-end",
                    "https://mobile.payments.example/ignite", "https://mobile.payments.example/platforms/android/versions", "https://mobile.payments.example/beta/users/configurations/locale",
                    "https://frontend.marketplace.example/loyal_middleend/apps/setup", "https://http2.static.example", "/devices/"});
    }
}
