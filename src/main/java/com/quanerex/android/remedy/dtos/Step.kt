package com.quanerex.android.remedy.dtos

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** One step of a multi-step list: a list to pick from ([type] "list") or a field to fill ("manual_input"). */
@Parcelize
class Step(
    @SerializedName("id") val id: String = "",
    @SerializedName("type") val type: String = "",
    @SerializedName("list") val list: StepList? = null,
    @SerializedName("manual_input") val manualInput: Input? = null
) : Parcelable
