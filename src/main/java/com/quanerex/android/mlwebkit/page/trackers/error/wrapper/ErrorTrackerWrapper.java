package com.quanerex.android.mlwebkit.page.trackers.error.wrapper;

/**
 * Interface with no methods; ErrorTracker holds an implementation of it.
 */
public interface ErrorTrackerWrapper {
}
