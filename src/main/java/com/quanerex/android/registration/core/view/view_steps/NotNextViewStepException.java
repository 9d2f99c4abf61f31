package com.quanerex.android.registration.core.view.view_steps;

/**
 * Thrown when no step follows the current one for the requested button URL. Unchecked, so
 * callers are not forced to catch or declare it.
 */
public class NotNextViewStepException extends RuntimeException {

    private static final long serialVersionUID = 3546109814473095722L;

    public NotNextViewStepException() {
        super("No next view step for this connection");
    }
}
