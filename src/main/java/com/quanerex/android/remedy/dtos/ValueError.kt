package com.quanerex.android.remedy.dtos

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** A limit of a challenge ([value]) and the message shown when the user goes past it. */
@Parcelize
class ValueError(
    @SerializedName("value") val value: Int = 1,
    @SerializedName("error_message") val errorNessage: String? = null
) : Parcelable
