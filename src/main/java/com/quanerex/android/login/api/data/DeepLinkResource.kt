package com.quanerex.android.login.api.data

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * A support deep link of a challenge, keyed by its code (a complaint code or "account_access").
 */
@Model
class DeepLinkResource(
    @SerializedName("code") val code: String,
    @SerializedName("deeplink") val deeplink: String
)
