/*
 * Failed on-scan end event: passing kind 0 gives it the ENROLLMENT_ON_SCAN_END path, and
 * TrackSender sends its error type plus status false.
 */
package com.quanerex.android.security_two_fa.totpinapp.tracking.enrollment

import com.quanerex.android.security_two_fa.totpinapp.tracking.ErrorTypeTrack
import com.quanerex.android.security_two_fa.totpinapp.tracking.TypeOfError

internal data class ErrorTrack private constructor(
    override val id: String,
    override val groupId: String,
    override val clientId: String,
    private val typeOfError: TypeOfError
) : EnrollmentEndTrack(id, groupId, clientId, 0),
    ErrorTypeTrack {
    /**
     * Callers pass no client id, because it is fixed to "enrollment_on_scan".
     */
    constructor(id: String, groupId: String, typeOfError: TypeOfError) : this(id, groupId, "enrollment_on_scan", typeOfError)

    override val type: String
        get() = typeOfError.value

    /**
     * Replaces the data class default so that the printed name is Error.
     */
    override fun toString(): String =
        "Error(id=$id, groupId=$groupId, clientId=$clientId, typeOfError=$typeOfError)"
}
