package com.quanerex.android.remedy.dtos

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** A titled list of rows to pick from, one step of a multi-step list. */
@Parcelize
class StepList(
    @SerializedName("header") val header: Header? = null,
    @SerializedName("items") val items: List<StepAction> = emptyList()
) : Parcelable
