package com.quanerex.android.remedy.dtos

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A ranked option offered on its own: its title and detail, and the two answers, the primary one
 * (declining) and the secondary one (accepting, possibly after a pop-up).
 */
@Parcelize
class OptionRanked(
    @SerializedName("title") val title: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("primary_button") val primaryButton: Action? = null,
    @SerializedName("secondary_button") val secondaryButton: Action? = null
) : Parcelable
