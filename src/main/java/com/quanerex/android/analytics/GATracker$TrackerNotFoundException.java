package com.quanerex.android.analytics;

/**
 * Thrown when a tracker key is empty or has no configured tracking ID.
 */
public class GATracker$TrackerNotFoundException extends Exception {

    public GATracker$TrackerNotFoundException(String exception) {
        super(exception);
    }
}
