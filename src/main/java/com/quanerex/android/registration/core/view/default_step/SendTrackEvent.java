/*
 * Wraps one non-null Track in an event object. The field is final, so the wrapped reference cannot
 * change after construction, and toString embeds the track's string form.
 */
package com.quanerex.android.registration.core.view.default_step;

import androidx.annotation.NonNull;

import com.quanerex.android.registration.core.tracking.model.Track;

public final class SendTrackEvent {

    /**
     * The current {@code Track} data.
     */
    @NonNull
    public final Track track;

    public SendTrackEvent(@NonNull final Track track) {
        this.track = track;
    }

    @Override
    public final String toString() {
        return "SendTrackEvent{" +
            "track=" + track +
            '}';
    }
}
