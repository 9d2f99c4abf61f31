/*
 * Records the end of an enrollment that succeeded, adding the resulting enrollmentId to the user
 * identifiers passed to EnrollmentEndTrack.
 */
package com.quanerex.android.security_two_fa.totpinapp.tracking.enrollment

data class EnrollmentSuccessTrack2(
    override val id: String,
    override val groupId: String,
    override val clientId: String,
    val userId: String,
    val enrollmentId: String
) : EnrollmentEndTrack(id, groupId, clientId, userId) {
    /**
     * The text form is labelled Success, not with the class name.
     */
    override fun toString(): String =
        "Success(id=$id, groupId=$groupId, clientId=$clientId, userId=$userId, enrollmentId=$enrollmentId)"
}
