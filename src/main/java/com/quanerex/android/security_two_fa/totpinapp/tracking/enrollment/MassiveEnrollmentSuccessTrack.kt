package com.quanerex.android.security_two_fa.totpinapp.tracking.enrollment

/**
 * IS_MASSIVE fills the constructor slot that the other end tracks give userId.
 */
data class MassiveEnrollmentSuccessTrack(
    override val id: String,
    override val groupId: String,
    val enrollmentId: String
) : EnrollmentEndTrack(id, groupId, MASSIVE_CLIENT_ID, IS_MASSIVE) {
    companion object {
        private const val MASSIVE_CLIENT_ID = "massive_enrollment"
        private const val IS_MASSIVE = 1
    }

    override val clientId = MASSIVE_CLIENT_ID

    // clientId takes part in the hash and the text form although it is not a constructor property
    override fun hashCode(): Int {
        // clientId is one constant for all instances, so equal objects still hash alike.
        var result = id.hashCode()
        result = result * 31 + groupId.hashCode()
        result = result * 31 + clientId.hashCode()
        return result * 31 + enrollmentId.hashCode()
    }

    override fun toString(): String =
        "Success(id=$id, groupId=$groupId, clientId=$clientId, enrollmentId=$enrollmentId)"
}
