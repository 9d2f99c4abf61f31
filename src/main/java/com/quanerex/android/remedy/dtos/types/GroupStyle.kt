package com.quanerex.android.remedy.dtos.types

import com.google.gson.annotations.SerializedName

/** How an item of a group list is drawn; the ordinal is the row's view type. */
enum class GroupStyle {
    @SerializedName("primary") PRIMARY,
    @SerializedName("secondary") SECONDARY
}
