/*
 * Records a click made after a conformity error under CONFORMITY_ERROR_ONCLICK; it implements both
 * ActionTrack and ErrorTrack, so one event carries the chosen action and the error type.
 */
package com.quanerex.android.security_two_fa.totpinapp.tracking.conformity

import com.quanerex.android.security_two_fa.totpinapp.tracking.ActionTrack
import com.quanerex.android.security_two_fa.totpinapp.tracking.ConformityErrorActionsTrack
import com.quanerex.android.security_two_fa.totpinapp.tracking.ConformityTypeTrack
import com.quanerex.android.security_two_fa.totpinapp.tracking.ErrorTrack
import com.quanerex.android.security_two_fa.totpinapp.tracking.PathTrack
import com.quanerex.android.security_two_fa.totpinapp.tracking.TypeOfError

data class ConformityErrorOnClickTrack(
    override val id: String?,
    override val groupId: String,
    override val conformityType: ConformityTypeTrack,
    val typeOfError: TypeOfError,
    private val action: ConformityErrorActionsTrack
) : AbstractConformityTrack(
    PathTrack.CONFORMITY_ERROR_ONCLICK,
    groupId,
    conformityType
),
    ActionTrack,
    ErrorTrack {
    /**
     * Each getter returns the value of its wrapped field, not the field itself.
     */
    override fun getAction() = action.value
    override fun getType() = typeOfError.value
}
