package com.quanerex.android.remedy.dtos

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** A rewrite applied to each typed character of a field (for example "uppercase"). */
@Parcelize
class FormatValidation(
    @SerializedName("type") val type: String? = null,
    @SerializedName("value") val value: String? = null
) : Parcelable
