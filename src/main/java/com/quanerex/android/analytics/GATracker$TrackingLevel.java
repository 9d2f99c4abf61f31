package com.quanerex.android.analytics;

/**
 * NONE stops every GATracker send. FULL is the default.
 */
public enum GATracker$TrackingLevel {
    NONE,
    FULL
}
