/*
 * Records the end of an enrollment that failed for a user: the identifiers go to
 * EnrollmentEndTrack, and the error kind is reported through ErrorTrack.
 */
package com.quanerex.android.security_two_fa.totpinapp.tracking.enrollment

import com.quanerex.android.security_two_fa.totpinapp.tracking.ErrorTrack
import com.quanerex.android.security_two_fa.totpinapp.tracking.TypeOfError

data class EnrollmentErrorTrack2(
    override val id: String,
    override val groupId: String,
    override val clientId: String,
    val userId: String,
    private val typeOfError: TypeOfError
) : EnrollmentEndTrack(id, groupId, clientId, userId), ErrorTrack {
    /**
     * typeOfError is private, so callers see only its value here, though the data-class equals
     * still compares the whole typeOfError.
     */
    override fun getType() = typeOfError.value

    override fun toString(): String =
        "Error(id=$id, groupId=$groupId, clientId=$clientId, userId=$userId, typeOfError=$typeOfError)"
}
