/*
 * Sends a VIEW track when a challenge's complaint screen is presented, carrying the challenge's
 * tracking id, identifier and a count of codes.
 */
package com.quanerex.android.login.tracker

import com.quanerex.android.melidata.TrackBuilder
import com.quanerex.android.login.api.data.ChallengeResponseResource
import com.quanerex.android.melidata.MelidataCore
import com.quanerex.android.melidata.TrackType

internal class ChallengeComplaintTracker {

    val meliDataTracker: MelidataCore = MelidataCore.INSTANCE

    fun trackComplaintPresented(resource: ChallengeResponseResource) {
        TrackBuilder(TrackType.VIEW, "/login/challenge/complaint/presented").apply {
            withData("tracking_id", resource.trackingId)
            withData("challenge", resource.identifier)
            // The count is sent as null, not zero, when the lookup or its codes list is null.
            withData("codes", com.facebook.imagepipeline.systrace.a.I(resource)?.codes?.size)

            send()
        }
    }
}
