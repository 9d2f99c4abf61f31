/*
 * Click event on the ENROLLMENT_ONCLICK path that carries an enrollment action.
 */
package com.quanerex.android.security_two_fa.totpinapp.tracking.enrollment

import com.quanerex.android.security_two_fa.totpinapp.tracking.ActionTrack
import com.quanerex.android.security_two_fa.totpinapp.tracking.EnrollmentActionsTrack
import com.quanerex.android.security_two_fa.totpinapp.tracking.PathTrack

internal data class EnrollmentOnClickTrack(
    override val id: String,
    override val groupId: String,
    override val clientId: String,
    private val action: EnrollmentActionsTrack
) : BaseEnrollmentTrack(PathTrack.ENROLLMENT_ONCLICK, id, groupId, clientId), ActionTrack {
    /**
     * Returns the action's value, which TrackSender adds under the action key for any ActionTrack.
     */
    override fun getAction(): String = action.value
}
