package com.quanerex.android.user_blocker.dtos

import com.google.gson.annotations.SerializedName

/**
 * The shield's main icon: a bundled drawable name (user_blocker_ic_<name>) and/or an image URL.
 */
class Icon(
    @SerializedName("name") val name: String?,
    @SerializedName("url") val url: String?
)
