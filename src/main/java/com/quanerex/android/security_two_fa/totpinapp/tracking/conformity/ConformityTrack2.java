/*
 * Turns an AbstractConformityTrack passed to t into one tracking event when send is called. t
 * stores the model in a_2, and send reads it back, so t must come first or send only clears the
 * field. The event takes its path, id and group id through y and its conformity type's value under
 * "flow". The keys referrer, action and type_of_error are added only when the track is also a
 * ConformityTrack, ActionTrack or ErrorTrack.
 */
package com.quanerex.android.security_two_fa.totpinapp.tracking.conformity;

import com.quanerex.android.melidata.TrackBuilder;
import com.quanerex.android.security_two_fa.totpinapp.tracking.ActionTrack;
import com.quanerex.android.security_two_fa.totpinapp.tracking.ErrorTrack;

public final class ConformityTrack2 extends androidx.core.text.d {
    @Override
    public final Object t(Object model) {
        // A model of another type throws ClassCastException, while null is stored and makes send
        // skip the event.
        a_2 = (AbstractConformityTrack) model;
        return this;
    }

    // Builds the event with the optional data of the concrete track type, sends it and clears the pending model.
    public final void send() {
        AbstractConformityTrack track = (AbstractConformityTrack) a_2;
        if (track != null) {
            TrackBuilder builder = y(track.getPathTrack(), track.getId(), track.getGroupId()).withData("flow", track.getConformityType().getValue());
            ConformityTrack showPageTrack;
            if (track instanceof ConformityTrack) {
                showPageTrack = (ConformityTrack) track;
            } else {
                showPageTrack = null;
            }
            if (showPageTrack != null) {
                String referrer = showPageTrack.getReferrer();
                // A null referrer leaves the key out instead of sending an empty value.
                if (referrer != null) {
                    builder.withData("referrer", referrer);
                }
            }
            ActionTrack actionTrack;
            if (track instanceof ActionTrack) {
                actionTrack = (ActionTrack) track;
            } else {
                actionTrack = null;
            }
            if (actionTrack != null) {
                builder.withData("action", actionTrack.getAction());
            }
            ErrorTrack errorTrack;
            if (track instanceof ErrorTrack) {
                errorTrack = (ErrorTrack) track;
            } else {
                errorTrack = null;
            }
            if (errorTrack != null) {
                builder.withData("type_of_error", errorTrack.getType());
            }
            if (builder != null) {
                builder.send();
            }
        }
        // The field is cleared even when no event was built, so a second send without a new t
        // sends nothing.
        a_2 = null;
    }
}
