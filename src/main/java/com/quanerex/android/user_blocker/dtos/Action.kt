package com.quanerex.android.user_blocker.dtos

import com.google.gson.annotations.SerializedName

/**
 * A shield button or link: its text, how it is drawn ("border_button", "link" or a loud button)
 * and the blocker type and deep link it opens.
 */
class Action(
    @SerializedName("label") val label: String?,
    @SerializedName("view_type") val viewType: String?,
    @SerializedName("type") val type: String,
    @SerializedName("link") val link: String
)
