package com.quanerex.android.remedy.dtos.types

import com.google.gson.annotations.SerializedName

/** The size a remedy screen asks for a text ("xxsmall" ... "large"). */
enum class TextSize {
    @SerializedName("xxsmall") XXSMALL,
    @SerializedName("xsmall") XSMALL,
    @SerializedName("small") SMALL,
    @SerializedName("medium") MEDIUM,
    @SerializedName("large") LARGE
}
