/*
 * Records a click on an action offered after a conformity success under CONFORMITY_SUCCESS_ONCLICK
 * and exposes it through ActionTrack.
 */
package com.quanerex.android.security_two_fa.totpinapp.tracking.conformity

import com.quanerex.android.security_two_fa.totpinapp.tracking.ActionTrack
import com.quanerex.android.security_two_fa.totpinapp.tracking.ConformityTypeTrack
import com.quanerex.android.security_two_fa.totpinapp.tracking.PathTrack
import com.quanerex.android.security_two_fa.totpinapp.tracking.SuccessConformityActionsTrack

data class ConformitySuccessOnClickTrack(
    override val id: String,
    override val groupId: String,
    override val conformityType: ConformityTypeTrack,
    private val action: SuccessConformityActionsTrack
) : AbstractConformityTrack(
    PathTrack.CONFORMITY_SUCCESS_ONCLICK,
    groupId,
    conformityType
),
    ActionTrack {
    /**
     * Returns the action's value for ActionTrack.
     */
    override fun getAction() = action.value
}
