/*
 * Immutable pairing of a tracker key with the Google Analytics Tracker that GATracker created for
 * it. GATracker caches one pairing per key and reads both fields directly.
 */
package com.quanerex.android.analytics;

import com.google.android.gms.analytics.Tracker;

public final class UniversalTracker {
    public final Tracker tracker;
    public final String trackerKey;

    public UniversalTracker(String trackerKey, Tracker tracker) {
        this.trackerKey = trackerKey;
        this.tracker = tracker;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("UniversalTracker{tracker=");
        sb.append(this.tracker);
        sb.append(", trackerKey='");
        sb.append(this.trackerKey);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }
}
