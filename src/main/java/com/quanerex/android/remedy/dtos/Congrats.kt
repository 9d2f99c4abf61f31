package com.quanerex.android.remedy.dtos

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.quanerex.android.remedy.dtos.types.BlockerStyleType
import kotlinx.parcelize.Parcelize

/** The congrats screen at the end of a flow, shown like a [ChallengeError] marked as congrats. */
@Parcelize
class Congrats(
    @SerializedName("title") val title: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("icon") val icon: String? = null,
    @SerializedName("style") val style: BlockerStyleType? = null,
    @SerializedName("close_button") val closeButton: Action? = null,
    @SerializedName("primary_button") val primaryButton: Action? = null,
    @SerializedName("secondary_button") val secondaryButton: Action? = null,
    @SerializedName("tertiary_button") val tertiaryButton: Action? = null,
    /** After this many milliseconds the screen goes on by itself; none when not positive. */
    @SerializedName("timer") val timer: Int = 0
) : Parcelable
