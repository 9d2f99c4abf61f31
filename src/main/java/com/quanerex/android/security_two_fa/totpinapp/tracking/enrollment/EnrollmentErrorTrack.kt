/*
 * Enrollment error event on the ENROLLMENT_ERROR path that also reports an error type to the
 * sender.
 */
package com.quanerex.android.security_two_fa.totpinapp.tracking.enrollment

import com.quanerex.android.security_two_fa.totpinapp.tracking.ErrorTypeTrack
import com.quanerex.android.security_two_fa.totpinapp.tracking.PathTrack
import com.quanerex.android.security_two_fa.totpinapp.tracking.TypeOfError

internal data class EnrollmentErrorTrack(
    override val id: String,
    override val groupId: String,
    override val clientId: String,
    private val typeOfError: TypeOfError
) : BaseEnrollmentTrack(PathTrack.ENROLLMENT_ERROR, id, groupId, clientId), ErrorTypeTrack {
    /**
     * Exposes the error's value, which TrackSender sends as type_of_error.
     */
    override val type: String
        get() = typeOfError.value
}
