package com.quanerex.android.remedy.dtos

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.quanerex.android.remedy.dtos.types.BlockerStyleType
import kotlinx.parcelize.Parcelize

/**
 * A blocker or congrats screen: icon, title, description, colour [style], up to three buttons and
 * a close action. [isCongrats] tells a congrats screen from a blocker.
 */
@Parcelize
class ChallengeError(
    @SerializedName("title") val title: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("icon") val icon: String? = null,
    @SerializedName("style") var style: BlockerStyleType? = null,
    @SerializedName("close_button") val closeButton: Action? = null,
    @SerializedName("primary_button") val primaryButton: Action? = null,
    @SerializedName("secondary_button") val secondaryButton: Action? = null,
    @SerializedName("tertiary_button") val tertiaryButton: Action? = null,
    @SerializedName("is_congrats") val isCongrats: Boolean? = false
) : Parcelable
