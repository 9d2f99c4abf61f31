/*
 * Records a click on a cancel action under CONFORMITY_CANCEL_ONCLICK and exposes the chosen action
 * through ActionTrack.
 */
package com.quanerex.android.security_two_fa.totpinapp.tracking.conformity

import com.quanerex.android.security_two_fa.totpinapp.tracking.ActionTrack
import com.quanerex.android.security_two_fa.totpinapp.tracking.CancelConformityActionsTrack
import com.quanerex.android.security_two_fa.totpinapp.tracking.ConformityTypeTrack
import com.quanerex.android.security_two_fa.totpinapp.tracking.PathTrack

data class ConformityCancelOnClickTrack(
    override val id: String,
    override val groupId: String,
    override val conformityType: ConformityTypeTrack,
    private val action: CancelConformityActionsTrack
) : AbstractConformityTrack(
    PathTrack.CONFORMITY_CANCEL_ONCLICK,
    groupId,
    conformityType
),
    ActionTrack {
    /**
     * Hands ActionTrack consumers the action's value, not the action object.
     */
    override fun getAction(): String {
        return action.value
    }
}
