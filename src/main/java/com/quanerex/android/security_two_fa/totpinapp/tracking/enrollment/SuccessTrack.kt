/*
 * Successful on-scan end event: kind 0 gives it the ENROLLMENT_ON_SCAN_END path, and TrackSender
 * adds enrollment_id with status true.
 */
package com.quanerex.android.security_two_fa.totpinapp.tracking.enrollment

internal data class SuccessTrack private constructor(
    override val id: String,
    override val groupId: String,
    override val clientId: String,
    val enrollmentId: String
) : EnrollmentEndTrack(id, groupId, clientId, 0) {
    /**
     * Callers pass no client id, because it is fixed to "enrollment_on_scan".
     */
    constructor(id: String, groupId: String, enrollmentId: String) : this(id, groupId, "enrollment_on_scan", enrollmentId)

    override fun toString(): String =
        "Success(id=$id, groupId=$groupId, clientId=$clientId, enrollmentId=$enrollmentId)"
}
