/*
 * Records a conformity error under CONFORMITY_ERROR and reports its error type through ErrorTrack.
 */
package com.quanerex.android.security_two_fa.totpinapp.tracking.conformity

import com.quanerex.android.security_two_fa.totpinapp.tracking.ConformityTypeTrack
import com.quanerex.android.security_two_fa.totpinapp.tracking.ErrorTrack
import com.quanerex.android.security_two_fa.totpinapp.tracking.PathTrack
import com.quanerex.android.security_two_fa.totpinapp.tracking.TypeOfError

data class ConformityErrorTrack(
    override val id: String,
    override val groupId: String,
    override val conformityType: ConformityTypeTrack,
    val typeOfError: TypeOfError
) : AbstractConformityTrack(
    PathTrack.CONFORMITY_ERROR,
    groupId,
    conformityType
),
    ErrorTrack {
    /**
     * Returns the value of typeOfError as the reported type.
     */
    override fun getType() = typeOfError.value
}
