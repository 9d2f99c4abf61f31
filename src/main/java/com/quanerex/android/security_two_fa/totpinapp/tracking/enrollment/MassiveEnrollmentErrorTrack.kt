/*
 * Records the failed end of a massive enrollment, which has no single client or user: the fixed
 * client id and IS_MASSIVE are passed in those slots of EnrollmentEndTrack.
 */
package com.quanerex.android.security_two_fa.totpinapp.tracking.enrollment

import com.quanerex.android.security_two_fa.totpinapp.tracking.ErrorTrack
import com.quanerex.android.security_two_fa.totpinapp.tracking.TypeOfError

data class MassiveEnrollmentErrorTrack(
    override val id: String,
    override val groupId: String,
    val typeOfError: TypeOfError
) : EnrollmentEndTrack(id, groupId, MASSIVE_CLIENT_ID, IS_MASSIVE), ErrorTrack {
    override fun getType() = typeOfError.value

    companion object {
        private const val MASSIVE_CLIENT_ID = "massive_enrollment"
        /**
         * Passed where the other end tracks pass a userId.
         */
        private const val IS_MASSIVE = 1
    }

    override val clientId = MASSIVE_CLIENT_ID

    // clientId takes part in the hash and the text form although it is not a constructor property
    override fun hashCode(): Int {
        // Each step multiplies the running result by 31 and adds the next field's hash, in the
        // order id, groupId, clientId, typeOfError.
        var result = id.hashCode()
        result = result * 31 + groupId.hashCode()
        result = result * 31 + clientId.hashCode()
        return result * 31 + typeOfError.hashCode()
    }

    override fun toString(): String =
        "Error(id=$id, groupId=$groupId, clientId=$clientId, typeOfError=$typeOfError)"
}
