/*
 * Records a conformity cancel with only id, group and type, always under CONFORMITY_CANCEL; the
 * path is not part of data-class equality.
 */
package com.quanerex.android.security_two_fa.totpinapp.tracking.conformity

import com.quanerex.android.security_two_fa.totpinapp.tracking.ConformityTypeTrack
import com.quanerex.android.security_two_fa.totpinapp.tracking.PathTrack

data class ConformityCancelTrack(
    override val id: String,
    override val groupId: String,
    override val conformityType: ConformityTypeTrack
) : AbstractConformityTrack(
    PathTrack.CONFORMITY_CANCEL,
    groupId,
    conformityType
)
