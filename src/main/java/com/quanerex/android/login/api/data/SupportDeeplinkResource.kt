package com.quanerex.android.login.api.data

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * The support data of a challenge: the complaint codes offered, their deep links, and the deep
 * links that recover access to the account.
 */
@Model
class SupportDeeplinkResource(
    @SerializedName("codes") val codes: List<String>?,
    @SerializedName("deeplinks") val deepLinks: List<DeepLinkResource>,
    @SerializedName("access_deeplinks") val accessDeepLinks: List<DeepLinkResource>
)
