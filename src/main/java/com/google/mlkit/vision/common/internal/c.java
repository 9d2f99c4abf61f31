package com.google.mlkit.vision.common.internal;

import com.quanerex.android.login.api.data.ChallengeResponseResource;
import com.quanerex.android.melidata.TrackBuilder;

/**
 * Static helpers of several modules, merged into one class; other parts add the ones their files
 * call. x and y add a login challenge's fields to a track: x for the login's own flow, y for a
 * transactional one, which also carries its authentication id. A null response adds nothing.
 */
public final class c {

    private c() {
    }

    public static void x(TrackBuilder track, ChallengeResponseResource response) {
        if (response != null) {
            track.withData("challenge", response.getIdentifier());
            track.withData("tracking_id", response.getTrackingId());
        }
    }

    public static void y(TrackBuilder track, ChallengeResponseResource response) {
        if (response != null) {
            x(track, response);
            track.withData("authentication_id", response.getAutenticationId());
        }
    }
}
