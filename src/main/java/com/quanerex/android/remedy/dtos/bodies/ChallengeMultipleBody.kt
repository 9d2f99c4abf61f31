package com.quanerex.android.remedy.dtos.bodies

import com.google.gson.annotations.SerializedName

/** Several values answering one challenge at once, each a [ChallengeBody]. */
class ChallengeMultipleBody(
    @SerializedName("id") val id: String?,
    @SerializedName("type") val type: String?,
    @SerializedName("values") val values: List<ChallengeBody>?
)
