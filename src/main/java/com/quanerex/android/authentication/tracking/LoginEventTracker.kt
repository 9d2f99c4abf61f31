/*
 * Reports login and challenge activity as EVENT tracks. Each method builds a TrackBuilder for a
 * fixed path, attaches data and sends it at once. Most challenge methods pass the builder to
 * TrackingHelpers.addChallengeData and may add fields such as errors or account_model, while
 * trackResponse builds its own map. The only state is the injected MelidataCore, which only
 * trackLogoutError uses: it hands the MelidataCore to AppHelpers.newTrack to send a VIEW track.
 */
package com.quanerex.android.authentication.tracking

import com.quanerex.android.authentication.logout.domain.model.LogoutStatus
import com.quanerex.android.login.api.data.ChallengeResponseResource
import com.quanerex.android.login.tracker.ChallengeTracker
import com.google.android.gms.internal.mlkit_vision_barcode.AppHelpers
import com.google.mlkit.vision.common.internal.TrackingHelpers
import com.quanerex.android.melidata.MelidataCore
import com.quanerex.android.melidata.TrackBuilder
import com.quanerex.android.melidata.TrackType

class LoginEventTracker(private val meliDataTracker: MelidataCore = MelidataCore.INSTANCE) : ChallengeTracker {

    override fun trackEvent(label: String?, trackingId: String?) {
        val trackPath = "/login/auth/error"
        TrackBuilder(TrackType.EVENT, trackPath).apply {
            withData("error", label)
            send()
        }
    }

    override fun trackResponse(
        challengeResponseResource: ChallengeResponseResource,
        data: Map<String, Any?>?
    ) {
        // Seeds the payload with the challenge identifier and tracking id, so both are sent even
        // when data is null.
        val finalData = mutableMapOf<String, Any?>(
            Pair("challenge", challengeResponseResource.identifier),
            Pair("tracking_id", challengeResponseResource.trackingId)
        )

        // Caller entries are copied after the seed, so matching keys overwrite it; e.g. data =
        // {tracking_id: "x", step: 2} sends challenge=<identifier>, tracking_id="x", step=2.
        data?.let {
            for (element in it) {
                finalData[element.key] = element.value
            }
        }

        val trackPath = "/login/auth/challenge"

        TrackBuilder(TrackType.EVENT, trackPath).apply {
            withData(finalData)
            send()
        }
    }

    override fun trackFailure(message: String) {
        val trackPath = "/login/recaptcha/error"
        TrackBuilder(TrackType.EVENT, trackPath).apply {
            withData("message", message)
            send()
        }
    }

    override fun trackSuccess(challengeResponseResource: ChallengeResponseResource) {
        val trackPath = "/login/auth/challenge/decline"
        TrackBuilder(TrackType.EVENT, trackPath).apply {
            TrackingHelpers.addChallengeData(this, challengeResponseResource)
            send()
        }
    }

    override fun trackError(challengeResponseResource: ChallengeResponseResource) {
        val trackPath = "/login/auth/challenge/submit"
        TrackBuilder(TrackType.EVENT, trackPath).apply {
            TrackingHelpers.addChallengeData(this, challengeResponseResource)
            send()
        }
    }

    override fun trackRetry(challengeResponseResource: ChallengeResponseResource) {
        val trackPath = "/login/auth/success"
        TrackBuilder(TrackType.EVENT, trackPath).apply {
            TrackingHelpers.addChallengeData(this, challengeResponseResource)
            // The account model is read through a chain of plain member accesses with no null
            // checks along embedded.login.embedded.user.
            withData(
                "account_model",
                challengeResponseResource.embedded.login.embedded.user.accountModel
            )
            send()
        }
    }

    /**
     * Unlike the other challenge methods, it accepts a null resource and forwards it unchanged to
     * addChallengeData.
     */
    override fun trackCancel(resource: ChallengeResponseResource?) {
        val trackPath = "/login/auth/challenge/restart"
        TrackBuilder(TrackType.EVENT, trackPath).apply {
            TrackingHelpers.addChallengeData(this, resource)
            send()
        }
    }

    override fun trackShown(challengeResponseResource: ChallengeResponseResource) {
        val trackPath = "/login/auth/challenge/error"
        TrackBuilder(TrackType.EVENT, trackPath).apply {
            TrackingHelpers.addChallengeData(this, challengeResponseResource)
            // Adds the resource's errors value next to the challenge data.
            withData("errors", challengeResponseResource.errors)
            send()
        }
    }

    override fun trackChangeUser(challengeResponseResource: ChallengeResponseResource) {
        val trackPath = "/login/auth/challenge/change_user"
        TrackBuilder(TrackType.EVENT, trackPath).apply {
            TrackingHelpers.addChallengeData(this, challengeResponseResource)
            send()
        }
    }

    /**
     * Built through AppHelpers.newTrack with the injected MelidataCore, and attaches only the
     * status description.
     */
    fun trackLogoutError(status: LogoutStatus) {
        AppHelpers.newTrack(meliDataTracker, TrackType.VIEW, "/auth/logout/error").apply {
            withData("status", status.description)
            send()
        }
    }
}
