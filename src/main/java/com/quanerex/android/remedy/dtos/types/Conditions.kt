package com.quanerex.android.remedy.dtos.types

import com.google.gson.annotations.SerializedName

/** A state of the screen that an action's behaviour depends on. */
enum class Conditions {
    @SerializedName("has_items") HAS_ITEMS,
    @SerializedName("empty_items") EMPTY_ITEMS,
    @SerializedName("any_option_checked") ANY_OPTION_CHECKED,
    @SerializedName("none_option_checked") NONE_OPTION_CHECKED
}
