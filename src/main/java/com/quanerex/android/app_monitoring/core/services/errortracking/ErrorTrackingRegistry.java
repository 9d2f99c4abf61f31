package com.quanerex.android.app_monitoring.core.services.errortracking;

import java.util.ArrayList;
import java.util.List;

/**
 * Composite implementation of [ErrorTracker] that holds a collection of error trackers.
 */
public final class ErrorTrackingRegistry implements ErrorTracker {
    /**
     * Starts empty and can be changed; this class adds no locking around it.
     */
    public final List<ErrorTracker> trackers;

    public ErrorTrackingRegistry() {
        trackers = new ArrayList<>();
    }
}
