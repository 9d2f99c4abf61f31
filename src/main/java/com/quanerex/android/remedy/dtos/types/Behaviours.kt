package com.quanerex.android.remedy.dtos.types

import com.google.gson.annotations.SerializedName

/** What a condition of an action drives. */
enum class Behaviours {
    @SerializedName("enabled") ENABLED,
    @SerializedName("visible") VISIBLE
}
