package com.quanerex.android.remedy.dtos

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The prefix of a text field: a "dropdown" to pick from or a "fixed" one (the first item). The
 * picked item's type is sent with the field's value; until the user picks one, it is the server's
 * item_selected or, without one, the first item.
 */
@Parcelize
class Prefix(
    @SerializedName("view_type") val viewType: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("value") val value: String? = null,
    @SerializedName("items") val prefixItemList: List<PrefixItem> = emptyList(),
    @SerializedName("item_selected") private var selectedItem: PrefixItem? = null
) : Parcelable {
    // Gson fills the fields after the no-arg constructor, so the first item is read here.
    var itemSelected: PrefixItem
        get() = selectedItem ?: prefixItemList.firstOrNull() ?: PrefixItem()
        set(value) { selectedItem = value }
}
