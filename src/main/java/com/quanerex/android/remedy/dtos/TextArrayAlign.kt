package com.quanerex.android.remedy.dtos

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.quanerex.android.remedy.dtos.types.AlignType
import kotlinx.parcelize.Parcelize

/** Lines of text shown one under the other, with their alignment. */
@Parcelize
class TextArrayAlign(
    @SerializedName("align") val align: AlignType? = null,
    @SerializedName("text") val text: List<String>? = null
) : Parcelable
