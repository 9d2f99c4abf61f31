package com.quanerex.android.remedy.dtos.types

import com.google.gson.annotations.SerializedName

/** Horizontal alignment of a text of a remedy screen. */
enum class AlignType {
    @SerializedName("start") START,
    @SerializedName("center") CENTER,
    @SerializedName("end") END
}
