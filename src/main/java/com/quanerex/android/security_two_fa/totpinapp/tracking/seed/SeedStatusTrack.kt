package com.quanerex.android.security_two_fa.totpinapp.tracking.seed

import com.quanerex.android.security_two_fa.totpinapp.tracking.PathTrack

/**
 * Seed status track. Unlike the camera tracks, groupId is not nullable here.
 */
data class SeedStatusTrack(
    val groupId: String,
    val hasSeed: Boolean,
    val isValid: Boolean
) {
    /**
     * Always SEED_STATUS; SeedTrack sends the track at this path.
     */
    val pathTrack = PathTrack.SEED_STATUS
    /** The track's id: seed status tracks carry an empty one. */
    val id: String = ""
}
