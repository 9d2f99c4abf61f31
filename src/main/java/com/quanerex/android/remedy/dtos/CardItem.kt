package com.quanerex.android.remedy.dtos

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** A card of a card list: a checkbox to accept and the action it offers. */
@Parcelize
class CardItem(
    @SerializedName("checkbox") val checkbox: Checkbox = Checkbox(),
    @SerializedName("action") val action: Action? = null
) : Parcelable
