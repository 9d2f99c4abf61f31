package com.quanerex.android.remedy.dtos

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A row of a multi-step list: picking it either goes on to the step [stepId] or, at the last step,
 * sends its [value].
 */
@Parcelize
class StepAction(
    @SerializedName("label") val label: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("value") val value: String? = null,
    @SerializedName("step_id") val stepId: String? = null
) : Parcelable
