/*
 * Records a click on a conformity action under CONFORMITY_ONCLICK and exposes the action through
 * ActionTrack.
 */
package com.quanerex.android.security_two_fa.totpinapp.tracking.conformity

import com.quanerex.android.security_two_fa.totpinapp.tracking.ActionTrack
import com.quanerex.android.security_two_fa.totpinapp.tracking.ConformityActionsTrack
import com.quanerex.android.security_two_fa.totpinapp.tracking.ConformityTypeTrack
import com.quanerex.android.security_two_fa.totpinapp.tracking.PathTrack

data class ConformityOnClickTrack(
    override val id: String,
    override val groupId: String,
    override val conformityType: ConformityTypeTrack,
    private val action: ConformityActionsTrack
) : AbstractConformityTrack(
    PathTrack.CONFORMITY_ONCLICK,
    groupId,
    conformityType
),
    ActionTrack {
    override fun getAction() = action.value
}
