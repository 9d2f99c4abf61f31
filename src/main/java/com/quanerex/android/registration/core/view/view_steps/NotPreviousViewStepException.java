/*
 * Unchecked exception that only carries the message passed to its constructor.
 */
package com.quanerex.android.registration.core.view.view_steps;

public class NotPreviousViewStepException extends RuntimeException {

    private static final long serialVersionUID = -6810219316189267158L;

    public NotPreviousViewStepException(final String message) {
        super(message);
    }
}
