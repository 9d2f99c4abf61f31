package com.quanerex.android.remedy.dtos

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** The title of a step or of a list, and the name of the icon shown beside it (none when null). */
@Parcelize
class Header(
    @SerializedName("title") val title: String? = null,
    @SerializedName("icon") val icon: String? = null
) : Parcelable
