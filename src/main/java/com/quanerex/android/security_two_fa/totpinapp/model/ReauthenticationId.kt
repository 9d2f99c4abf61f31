/*
 * Gson model holding a reauthentication id under the JSON key "reauthentication_id".
 */
package com.quanerex.android.security_two_fa.totpinapp.model

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class ReauthenticationId(
    @SerializedName("reauthentication_id")
    val value: String
)
