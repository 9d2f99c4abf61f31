package com.quanerex.android.remedy.dtos.types

import com.google.gson.annotations.SerializedName

/** The kinds of footer rows; the ordinal is the row's view type. */
enum class FooterType {
    @SerializedName("text_linkable") TEXT_LINKABLE,
    @SerializedName("checkbox") CHECKBOX,
    @SerializedName("spinner") SPINNER
}
