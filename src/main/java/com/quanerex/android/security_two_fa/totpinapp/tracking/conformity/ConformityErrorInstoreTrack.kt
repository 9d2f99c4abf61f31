/*
 * Records a conformity error under CONFORMITY_ERROR_INSTORE and reports its error type through
 * ErrorTrack.
 */
package com.quanerex.android.security_two_fa.totpinapp.tracking.conformity

import com.quanerex.android.security_two_fa.totpinapp.tracking.ConformityTypeTrack
import com.quanerex.android.security_two_fa.totpinapp.tracking.ErrorTrack
import com.quanerex.android.security_two_fa.totpinapp.tracking.PathTrack
import com.quanerex.android.security_two_fa.totpinapp.tracking.TypeOfError

data class ConformityErrorInstoreTrack(
    override val id: String? = null,
    override val groupId: String,
    override val conformityType: ConformityTypeTrack,
    val typeOfError: TypeOfError
) : AbstractConformityTrack(
    PathTrack.CONFORMITY_ERROR_INSTORE,
    groupId,
    conformityType
),
    ErrorTrack {
    /**
     * Exposes the value of typeOfError as the ErrorTrack type.
     */
    override fun getType() = typeOfError.value
}
