/*
 * Holds a SeedStatusTrack set through t. On send it sends one event from the track's path, id and
 * group id, with has_seed and is_valid added as boxed booleans.
 */
package com.quanerex.android.security_two_fa.totpinapp.tracking.seed;

import androidx.core.text.d;

import com.quanerex.android.melidata.TrackBuilder;

public final class SeedTrack extends d {
    @Override
    public final Object t(Object model) {
        a_2 = (SeedStatusTrack) model;
        return this;
    }

    public final void send() {
        SeedStatusTrack track = (SeedStatusTrack) a_2;
        if (track != null) {
            TrackBuilder builder = y(track.getPathTrack(), track.getId(), track.getGroupId());
            builder.withData("has_seed", Boolean.valueOf(track.getHasSeed()));
            builder.withData("is_valid", Boolean.valueOf(track.isValid()));
            builder.send();
        }
        // The field is cleared whether or not a track was set, so each model passed to t is sent
        // at most once.
        a_2 = null;
    }
}
