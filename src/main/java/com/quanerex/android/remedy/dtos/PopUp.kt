package com.quanerex.android.remedy.dtos

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** A modal of a remedy screen: icon, title, description and up to two buttons. */
@Parcelize
class PopUp(
    @SerializedName("title") val title: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("icon") val icon: String? = null,
    @SerializedName("primary_button") val primaryButton: Action? = null,
    @SerializedName("secondary_button") val secondaryButton: Action? = null
) : Parcelable
