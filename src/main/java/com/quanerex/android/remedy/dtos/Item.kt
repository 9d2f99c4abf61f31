package com.quanerex.android.remedy.dtos

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** An entry of a dropdown input: what is shown and the value it sets. */
@Parcelize
class Item(
    @SerializedName("label") val label: String? = null,
    @SerializedName("value") val value: String? = null,
    /** What picking this item does to the other inputs of the form. */
    @SerializedName("on_item_select") val onItemSelectList: List<OnItemSelect>? = null
) : Parcelable
