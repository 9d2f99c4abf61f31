package com.quanerex.android.remedy.dtos

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** One choice of a prefix (a document type, a phone code): the label shown and the type sent. */
@Parcelize
data class PrefixItem(
    @SerializedName("label") val label: String? = null,
    @SerializedName("type") val type: String? = null
) : Parcelable
