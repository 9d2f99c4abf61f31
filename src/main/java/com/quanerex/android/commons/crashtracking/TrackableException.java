/*
 * Checked exception with a message and optional cause; every Bugsnag.notify call in these tasks
 * sends one.
 */
package com.quanerex.android.commons.crashtracking;

/**
 * Wrapper para pasar excepciones a BugSnag
 */
public class TrackableException extends Exception {

    private static final long serialVersionUID = -8340561757787248085L;

    public TrackableException(String message) {
        super(message);
    }

    public TrackableException(String message, Throwable cause) {
        super(message, cause);
    }
}
