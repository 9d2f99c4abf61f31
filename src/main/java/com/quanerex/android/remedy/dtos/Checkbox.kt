package com.quanerex.android.remedy.dtos

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** A checkbox of a remedy screen (its text, or lines of text); the action whose id is its [target] stays disabled until it is checked. */
@Parcelize
class Checkbox(
    @SerializedName("id") val id: String? = null,
    @SerializedName("text") val text: String? = null,
    @SerializedName("labels") val labelsList: List<String>? = null,
    @SerializedName("target") val target: String? = null,
    @SerializedName("checked") var isChecked: Boolean = false
) : Parcelable
