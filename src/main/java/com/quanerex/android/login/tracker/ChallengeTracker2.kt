/*
 * Implements ChallengeTracker by sending EVENT tracks under "/login/transactional", with one path
 * suffix per callback. trackResponse builds its data from the resource's challenge, tracking and
 * authentication ids, plus an optional extra map. trackEvent adds its two values directly. Six
 * callbacks fill their data through a shared helper that receives the builder and the resource.
 * trackFailure sends nothing. Each call builds and sends its own TrackBuilder, so no state is kept
 * besides the constructor's MelidataCore.
 */
package com.quanerex.android.login.tracker

import com.quanerex.android.login.api.data.ChallengeResponseResource
import com.quanerex.android.melidata.MelidataCore
import com.quanerex.android.melidata.TrackBuilder
import com.quanerex.android.melidata.TrackType

internal class ChallengeTracker2(private val meliDataTracker: MelidataCore) : ChallengeTracker {

    /**
     * Path pieces are appended to BASE. In trackShown, CHALLENGE and CHALLENGE_ERROR combine to
     * give "/login/transactional/challenge/error".
     */
    companion object {
        private const val CHALLENGE_ERROR = "/error"
        private const val CHALLENGE = "/challenge"
        private const val CHALLENGE_DECLINE = "/challenge/decline"
        private const val CHALLENGE_SUBMIT = "/challenge/submit"
        private const val SUCCESS = "/success"
        private const val CHALLENGE_RESTART = "/challenge/restart"
        private const val CHALLENGE_CHANGE_USER = "/challenge/change_user"
        private const val BASE = "/login/transactional"
    }

    override fun trackFailure(message: String) {
        // Failures are not tracked.
    }

    /**
     * Sends to "/login/transactional/error". Either value may be null and is passed through
     * unchanged.
     */
    override fun trackEvent(error: String?, authenticationId: String?) {
        TrackBuilder(TrackType.EVENT, "$BASE$CHALLENGE_ERROR").apply {
            withData("error", error)
            withData("authentication_id", authenticationId)

            send()
        }
    }

    override fun trackResponse(challengeResponseResource: ChallengeResponseResource, map: Map<String, Any?>?) {
        val identifier: String = challengeResponseResource.identifier
        val tracking: String = challengeResponseResource.trackingId
        val authenticationId: String = challengeResponseResource.autenticationId

        // The fixed keys go in first, so a caller's map with the same key overrides them through
        // putAll. For example, an extra "challenge" to "x" replaces the identifier.
        val data = mutableMapOf<String, Any?>(
            "challenge" to identifier,
            "tracking_id" to tracking,
            "authentication_id" to authenticationId
        )

        // A null map adds nothing, and the three base fields are still sent.
        map?.let {
            data.putAll(it)
        }
        TrackBuilder(TrackType.EVENT, "$BASE$CHALLENGE").apply {
            withData(data)

            send()
        }
    }

    override fun trackSuccess(challengeResponseResource: ChallengeResponseResource) {
        TrackBuilder(TrackType.EVENT, "$BASE$CHALLENGE_DECLINE").apply {

            com.google.mlkit.vision.common.internal.TrackingHelpers.addTransactionalChallengeData(this, challengeResponseResource)

            send()
        }
    }

    override fun trackError(challengeResponseResource: ChallengeResponseResource) {
        TrackBuilder(TrackType.EVENT, "$BASE$CHALLENGE_SUBMIT").apply {

            com.google.mlkit.vision.common.internal.TrackingHelpers.addTransactionalChallengeData(this, challengeResponseResource)

            send()
        }
    }

    override fun trackRetry(challengeResponseResource: ChallengeResponseResource) {
        TrackBuilder(TrackType.EVENT, "$BASE$SUCCESS").apply {

            com.google.mlkit.vision.common.internal.TrackingHelpers.addTransactionalChallengeData(this, challengeResponseResource)

            send()
        }
    }

    /**
     * Unlike the other callbacks, the resource here is nullable, and it is handed to the helper as
     * it is.
     */
    override fun trackCancel(resource: ChallengeResponseResource?) {
        TrackBuilder(TrackType.EVENT, "$BASE$CHALLENGE_RESTART").apply {

            com.google.mlkit.vision.common.internal.TrackingHelpers.addTransactionalChallengeData(this, resource)

            send()
        }
    }

    override fun trackShown(challengeResponseResource: ChallengeResponseResource) {
        TrackBuilder(TrackType.EVENT, "$BASE$CHALLENGE$CHALLENGE_ERROR").apply {

            com.google.mlkit.vision.common.internal.TrackingHelpers.addTransactionalChallengeData(this, challengeResponseResource)
            // This track adds the resource's errors on top of the shared challenge data.
            withData("errors", challengeResponseResource.errors)

            send()
        }
    }

    override fun trackChangeUser(challengeResponseResource: ChallengeResponseResource) {
        TrackBuilder(TrackType.EVENT, "$BASE$CHALLENGE_CHANGE_USER").apply {

            com.google.mlkit.vision.common.internal.TrackingHelpers.addTransactionalChallengeData(this, challengeResponseResource)

            send()
        }
    }
}
