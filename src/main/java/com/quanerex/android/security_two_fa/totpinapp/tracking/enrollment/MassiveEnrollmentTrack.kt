package com.quanerex.android.security_two_fa.totpinapp.tracking.enrollment

import com.quanerex.android.security_two_fa.totpinapp.tracking.PathTrack

/**
 * Unlike the end tracks, no userId slot is passed to the superclass.
 */
data class MassiveEnrollmentTrack(
    override val id: String,
    override val groupId: String
) : BaseEnrollmentTrack(PathTrack.ENROLLMENT_MASSIVE, id, groupId, MASSIVE_CLIENT_ID) {
    companion object {
        private const val MASSIVE_CLIENT_ID = "massive_enrollment"
    }

    override val clientId = MASSIVE_CLIENT_ID

    // clientId takes part in the hash and the text form although it is not a constructor property
    override fun hashCode(): Int {
        // Constant clientId adds the same term to every hash, keeping it consistent with generated
        // equals.
        var result = id.hashCode()
        result = result * 31 + groupId.hashCode()
        return result * 31 + clientId.hashCode()
    }

    override fun toString(): String =
        "MassiveEnrollmentTrack(id=$id, groupId=$groupId, clientId=$clientId)"
}
