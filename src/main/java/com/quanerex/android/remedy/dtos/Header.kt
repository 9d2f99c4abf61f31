package com.quanerex.android.remedy.dtos

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** The title of a step or of a list. */
@Parcelize
class Header(
    @SerializedName("title") val title: String? = null
) : Parcelable
