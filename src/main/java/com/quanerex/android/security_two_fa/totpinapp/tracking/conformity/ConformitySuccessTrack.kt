/*
 * Records a conformity success with only id, group and type, always under CONFORMITY_SUCCESS; it
 * carries no action or error.
 */
package com.quanerex.android.security_two_fa.totpinapp.tracking.conformity

import com.quanerex.android.security_two_fa.totpinapp.tracking.ConformityTypeTrack
import com.quanerex.android.security_two_fa.totpinapp.tracking.PathTrack

data class ConformitySuccessTrack(
    override val id: String,
    override val groupId: String,
    override val conformityType: ConformityTypeTrack
) : AbstractConformityTrack(
    PathTrack.CONFORMITY_SUCCESS,
    groupId,
    conformityType
)
