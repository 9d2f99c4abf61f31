package com.quanerex.android.registration.core.view.default_step;

import androidx.annotation.NonNull;

import com.quanerex.android.registration.core.tracking.model.Track;

/**
 * Posted as soon as a form "action triggered" happens and the form has been validated.
 * It contains the data needed to send tracks.
 */
public final class StepDelegate$FormSubmitClickedEvent {

    /**
     * The current {@code Track} data representing the form validation.
     */
    @NonNull
    public final Track track;

    /**
     * StepDelegate.validateForm builds this on every validation, valid or not, before the action
     * or error event.
     */
    public StepDelegate$FormSubmitClickedEvent(@NonNull final Track track) {
        this.track = track;
    }

    @Override
    public final String toString() {
        return "FormSubmitClickedEvent{" +
            "formSubmitClickTracks=" + track +
            '}';
    }
}
