package com.quanerex.android.remedy.dtos.bodies

import com.google.gson.annotations.SerializedName

/** The answer to a challenge sent to the remedy server: the challenge (or input) id, the value and its type. */
open class ChallengeBody(
    @SerializedName("id") val id: String?,
    @SerializedName("value") val value: String?,
    @SerializedName("type") @JvmField val type: String?
)
