package com.quanerex.android.registration.core.view.default_step;

import androidx.annotation.NonNull;

import com.quanerex.android.registration.core.tracking.model.Track;

/**
 * Posted as soon as a form "action triggered" happens and the form has been proven to be invalid,
 * thus yielding invalid fields. It contains the data needed to send tracks.
 */
public final class StepDelegate$FrontErrorsEvent {

    /**
     * The current {@code Track} data representing the form validation.
     */
    @NonNull
    public final Track track;

    /**
     * StepDelegate.validateForm builds this only when validation fails, after
     * FormSubmitClickedEvent. Its track lists each invalid field's name.
     */
    public StepDelegate$FrontErrorsEvent(@NonNull final Track track) {
        this.track = track;
    }

    @Override
    public final String toString() {
        return "FrontErrorsEvent{" +
            "frontErrorTracks=" + track +
            '}';
    }
}
