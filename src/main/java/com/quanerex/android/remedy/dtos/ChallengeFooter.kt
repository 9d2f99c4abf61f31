package com.quanerex.android.remedy.dtos

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** The bottom of a challenge screen: its buttons and the checkboxes that enable them. */
@Parcelize
class ChallengeFooter(
    @SerializedName("actions") val actions: List<Action>? = null,
    @SerializedName("checkbox") val checkbox: List<Checkbox>? = null
) : Parcelable
