package com.quanerex.android.remedy.dtos

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** A challenge answered through several lists: the first step and the steps its rows lead to. */
@Parcelize
class MultiList(
    @SerializedName("main") val main: Step? = null,
    @SerializedName("steps") val steps: List<Step> = emptyList()
) : Parcelable
