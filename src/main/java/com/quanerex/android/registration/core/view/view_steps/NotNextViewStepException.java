package com.quanerex.android.registration.core.view.view_steps;

/**
 * Thrown when no step is connected to the current one for the URL being navigated to. Unchecked,
 * like {@link NotPreviousViewStepException}.
 */
public class NotNextViewStepException extends RuntimeException {

    private static final long serialVersionUID = 4305925081274196612L;

    public NotNextViewStepException() {
        super("There is no next step connected to this one.");
    }
}
