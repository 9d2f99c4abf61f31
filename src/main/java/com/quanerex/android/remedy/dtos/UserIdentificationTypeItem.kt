package com.quanerex.android.remedy.dtos

import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.remedy.unified_onboarding.dtos.Validation
import kotlinx.parcelize.Parcelize

/**
 * One kind of identification the user can pick on the user identification challenge (its label),
 * with the hint of its field, the value sent for it and the validations its number must pass.
 */
@Model
@Parcelize
class UserIdentificationTypeItem(
    @JvmField val hint: String?,
    @JvmField val label: String?,
    @JvmField val value: String?,
    val validations: MutableList<Validation>?
) : Parcelable
