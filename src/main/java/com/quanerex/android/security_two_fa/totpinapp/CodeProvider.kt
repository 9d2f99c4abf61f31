/*
 * Produces one-time codes from a secret key fetched by alias, the current time and the persisted
 * group id, which a new FeatureConfig(4) generator combines. Challenge and enrollment codes both
 * pass through generateCode, which emits a transactional tracking event first unless told not to.
 * The enrollment path emits its own enrollment event beforehand and then suppresses the generic
 * one. Tracking builds a CodeTrack and runs it through codeTrack. It sends an analytics event with
 * path, ids, operation, code type, time and client id, then clears the tracker's held value.
 */
package com.quanerex.android.security_two_fa.totpinapp

import android.content.Context
import androidx.core.text.d
import com.facebook.imagepipeline.nativecode.c
import com.quanerex.android.melidata.TrackBuilder
import com.quanerex.android.security_two_fa.totpinapp.core.FeatureConfig
import com.quanerex.android.security_two_fa.totpinapp.core.TimeManager
import com.quanerex.android.security_two_fa.totpinapp.security.KeyCustomManager
import com.quanerex.android.security_two_fa.totpinapp.tracking.OperationCodeTrack
import com.quanerex.android.security_two_fa.totpinapp.tracking.TypeOfCodeTrack
import com.quanerex.android.security_two_fa.totpinapp.tracking.code.CodeTrack
import com.quanerex.android.security_two_fa.totpinapp.tracking.code.CodeTrack2

/**
 * Generates one-time password codes.
 */
class CodeProvider(
    private val keyCustomManager: KeyCustomManager,
    private val timeManager: TimeManager,
    private val groupIdProvider: GroupIdProvider,
) {
    /**
     * One instance serves every trackCode call on this provider.
     */
    private val codeTrack: d = CodeTrack2()

    companion object {
        // Each collaborator comes from its own newInstance factory; only the time manager and
        // group id provider take the context.
        internal val newInstance: (Context) -> CodeProvider = { context ->
            CodeProvider(
                KeyCustomManager.newInstance(),
                TimeManager.newInstance(context),
                GroupIdProvider.newInstance(context),
            )
        }
    }

    /**
     * Generates a code bound to the given challenge.
     */
    fun generateChallengeCode(
        cardNumber: String?,
        bin: Any?,
        challengeId: String,
    ): String = generateCode(
        data        = cardNumber,
        keyAlias    = c.M()!!,
        bin         = bin,
        codeType    = 0,
        source      = "totp_in_app",
        fallbackId  = challengeId,
    )

    /**
     * The code that confirms an enrollment: transparent (code type 1), tracked as an enrollment
     * operation (1) with the enrollment id, from the seed stored under [keyAlias].
     */
    internal fun generateEnrollmentCode(keyAlias: String, enrollmentId: String, operationId: String): String {
        // Tracked before generating, as operation 1 (enrollment) with code type 1 (transparent);
        // operationId becomes the event id because trackCode prefers it over fallbackId and data.
        trackCode(enrollmentId, 1, 1, timeManager.currentTime(), "totp_in_app", operationId, enrollmentId = enrollmentId)
        // shouldTrack = false keeps generateCode from sending a second, transactional event for
        // the same code.
        return generateCode(
            data        = enrollmentId,
            keyAlias    = keyAlias,
            bin         = null,
            codeType    = 1,
            source      = "totp_in_app",
            shouldTrack = false,
        )
    }

    /**
     * Reads key, time and group id, optionally tracks, then generates. The key is forced non-null,
     * so an alias with no stored key throws NullPointerException after the tracking event has
     * already been sent.
     */
    internal fun generateCode(
        data: String?,
        keyAlias: String,
        bin: Any?,
        codeType: Int,
        source: String,
        fallbackId: String? = null,
        shouldTrack: Boolean = true,
    ): String {
        // A new generator is built per call, so nothing carries over between codes.
        val generator = FeatureConfig(4)
        val key = keyCustomManager.getSecretKey(keyAlias)
        val timeInSeconds = timeManager.currentTime()
        // Created and persisted on first use, so the code and the event, which trackCode looks up
        // on its own, carry the same group id.
        val groupId = groupIdProvider.getOrCreateGroupId()
        if (shouldTrack) {
            // Operation 0 marks the event transactional; challenge codes pass type 0, so they are
            // tracked as interactive.
            trackCode(data, codeType, 0, timeInSeconds, source, fallbackId = fallbackId)
        }
        return generator.generate(
            key           = key!!,
            data          = data,
            groupId       = groupId,
            bin           = bin,
            timeInSeconds = timeInSeconds,
            codeType      = codeType,
            fallbackId    = fallbackId,
        )
    }

    /**
     * Sends a tracking event describing the generated code.
     */
    private fun trackCode(
        data: String?,
        codeType: Int,
        operation: Int,
        timeInSeconds: Long,
        source: String,
        operationId: String? = null,
        fallbackId: String? = null,
        enrollmentId: String? = null,
    ) {
        // Precedence is operationId, then fallbackId, then data, and an empty id if all are null.
        // Example: a challenge call passes challengeId as fallbackId, so it wins over the card
        // number.
        val id = operationId ?: fallbackId ?: data
        val groupId = groupIdProvider.getOrCreateGroupId()
        // Only 0 means transactional; any other value, including 1, is tracked as enrollment.
        val operationType =
            if (operation == 0) OperationCodeTrack.TRANSACTIONAL else OperationCodeTrack.ENROLLMENT
        // Only 1 is transparent; 0 or any other value is interactive.
        val type = if (codeType == 1) TypeOfCodeTrack.TRANSPARENT else TypeOfCodeTrack.INTERACTIVE
        val track =
            CodeTrack(
                id = id.orEmpty(),
                groupId = groupId,
                operation = operationType,
                typeOfCode = type,
                timeOfCode = timeInSeconds,
                clientId = source,
                enrollmentId = enrollmentId,
            )

        // The returned object must be a d or the cast throws; its a_2 is read as the track to
        // send, and nothing is sent when it is null.
        val tracker = codeTrack.t(track) as d
        val trackData = tracker.a_2 as CodeTrack?
        if (trackData != null) {
            // The path comes from the track, and the base event always carries operation, type of
            // code and time.
            val builder: TrackBuilder =
                tracker.y(trackData.path, trackData.id, trackData.groupId)
                    .withData("operation", trackData.operation.value)
                    .withData("type_of_code", trackData.typeOfCode.value)
                    .withData("time_of_code", trackData.timeOfCode)
            val clientId = trackData.clientId
            // client_id is added only when the track has one.
            if (clientId != null) {
                builder.withData("client_id", clientId)
            }
            // enrollment_id is sent only for enrollment operations with a non-null id, so
            // transactional events never carry it.
            if (OperationCodeTrack.ENROLLMENT == trackData.operation) {
                val trackedEnrollmentId = trackData.enrollmentId
                if (trackedEnrollmentId != null) {
                    builder.withData("enrollment_id", trackedEnrollmentId)
                }
            }
            builder.send()
        }
        // Cleared on every call, whether or not an event was sent, so a later call cannot resend
        // this track.
        tracker.a_2 = null
    }
}
