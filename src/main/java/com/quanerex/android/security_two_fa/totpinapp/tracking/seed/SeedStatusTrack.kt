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
     * Always SEED_STATUS and not visible outside the class.
     */
    private val pathTrack = PathTrack.SEED_STATUS
    val placeholder: String = ""
}
