package com.quanerex.android.remedy.dtos

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** A row of a modal's list: an icon and a label that may hold HTML. */
@Parcelize
class StyledListItem(
    @SerializedName("label") val label: String? = null,
    @SerializedName("icon") val icon: String? = null
) : Parcelable
