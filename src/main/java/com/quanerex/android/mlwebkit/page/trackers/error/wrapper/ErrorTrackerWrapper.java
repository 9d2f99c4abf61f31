package com.quanerex.android.mlwebkit.page.trackers.error.wrapper;

/**
 * Adds a value that every error event of the page then carries; ErrorTracker holds an
 * implementation of it.
 */
public interface ErrorTrackerWrapper {
    void addExtra(String key, String value);
}
