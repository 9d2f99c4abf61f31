/*
 * Couples a fixed tracker with a mutable base path that starts as "/collaborators".
 */
package com.quanerex.android.collaborators.tracking;

public final class TrackingConfig {
    public final TrackerRepository tracker;
    public String basePath;

    public TrackingConfig(TrackerRepository tracker) {
        this.tracker = tracker;
        this.basePath = "/collaborators";
    }
}
