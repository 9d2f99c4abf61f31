/*
 * Click event on the ENROLLMENT_SUCCESS_ONCLICK path that carries one of the success actions for
 * the sender.
 */
package com.quanerex.android.security_two_fa.totpinapp.tracking.enrollment

import com.quanerex.android.security_two_fa.totpinapp.tracking.ActionTrack
import com.quanerex.android.security_two_fa.totpinapp.tracking.PathTrack
import com.quanerex.android.security_two_fa.totpinapp.tracking.SuccessEnrollmentActionsTrack

internal data class EnrollmentSuccessOnClickTrack(
    override val id: String,
    override val groupId: String,
    override val clientId: String,
    private val action: SuccessEnrollmentActionsTrack
) : BaseEnrollmentTrack(PathTrack.ENROLLMENT_SUCCESS_ONCLICK, id, groupId, clientId), ActionTrack {
    /**
     * Returns the action's value, which TrackSender sends under the action key.
     */
    override fun getAction(): String = action.value
}
