package com.quanerex.android.remedy.dtos.types

import android.view.Gravity
import com.google.gson.annotations.SerializedName

/** Horizontal alignment of a text of a remedy screen, with the view gravity it gives. */
enum class AlignType(val gravity: Int) {
    @SerializedName("start") START(Gravity.START),
    @SerializedName("center") CENTER(Gravity.CENTER_HORIZONTAL),
    @SerializedName("end") END(Gravity.END)
}
