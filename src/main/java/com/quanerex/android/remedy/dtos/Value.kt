package com.quanerex.android.remedy.dtos

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** One option of an options challenge: what is shown and the [value] sent when it is picked. */
@Parcelize
class Value(
    @SerializedName("id") val id: String? = null,
    @SerializedName("label") val label: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("value") val value: String? = null,
    @SerializedName("view_type") val viewType: String? = null,
    @SerializedName("recommended") val recommended: Boolean = false
) : Parcelable
