package com.quanerex.android.remedy.dtos.responses

import com.google.gson.annotations.SerializedName
import com.quanerex.android.remedy.dtos.Action

/** The page shown before a KYC flow starts: icon, title, description and up to three actions. */
class Landing(
    @JvmField @SerializedName("icon") val icon: String? = null,
    @JvmField @SerializedName("title") val title: String? = null,
    @JvmField @SerializedName("description") val description: String? = null,
    @JvmField @SerializedName("primary_button") val primaryButton: Action? = null,
    @JvmField @SerializedName("secondary_button") val secondaryButton: Action? = null,
    @JvmField @SerializedName("tertiary_button") val tertiaryButton: Action? = null
)
