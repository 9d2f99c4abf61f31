/*
 * Records the base conformity event under the CONFORMITY path; of the conformity events here, it
 * is the only one that also carries a referrer.
 */
package com.quanerex.android.security_two_fa.totpinapp.tracking.conformity

import com.quanerex.android.security_two_fa.totpinapp.tracking.ConformityTypeTrack
import com.quanerex.android.security_two_fa.totpinapp.tracking.PathTrack

data class ConformityTrack(
    override val id: String,
    override val groupId: String,
    override val conformityType: ConformityTypeTrack,
    val referrer: String?
) : AbstractConformityTrack(
    PathTrack.CONFORMITY,
    groupId,
    conformityType
)
