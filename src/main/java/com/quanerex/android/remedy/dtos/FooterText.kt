package com.quanerex.android.remedy.dtos

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.quanerex.android.remedy.dtos.types.AlignType
import kotlinx.parcelize.Parcelize

/** A text under a modal, with its alignment, colour (#RRGGBB) and size. */
@Parcelize
class FooterText(
    @SerializedName("label") val label: String? = null,
    @SerializedName("align") val align: AlignType? = null,
    @SerializedName("color") val color: String? = null,
    @SerializedName("size") val size: String? = null
) : Parcelable
