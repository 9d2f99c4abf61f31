package com.quanerex.android.remedy.unified_onboarding.widgets;

import android.view.View;

/**
 * Contract shared by onboarding widgets. Validity, visibility and error display are driven from
 * outside through these calls.
 */
public interface RemedyWidget extends OutputProvider {

    /**
     * Returns whether the widget holds a valid value.
     *
     * @return true if is valid, returns false otherwise
     */
    boolean isValid();

    /**
     * Show the widget in the interface, to be implemented by the actual view
     */
    void show();

    /**
     * Hides the view.
     */
    void hide();

    /**
     * Show the error message in the error section of the widget
     *
     * @param errorMessage message to show
     */
    void showError(String errorMessage);

    /**
     * Clear the existing error from the view
     */
    void clearError();


    /**
     * Marks the error with some visual mechanism.
     */
    void markError();

    /**
     * Whether the widget shows a component error itself; the others send it to the screen's error
     * label or a snack bar.
     */
    default boolean canShowError() {
        return true;
    }

    /** Lets the user act on the widget again. */
    default void enable() {
        if (this instanceof View) {
            ((View) this).setEnabled(true);
        }
    }

    /** Stops the user from acting on the widget. */
    default void disable() {
        if (this instanceof View) {
            ((View) this).setEnabled(false);
        }
    }
}
