package com.quanerex.android.remedy.dtos.responses

import com.google.gson.annotations.SerializedName
import com.quanerex.android.remedy.dtos.Challenge

/**
 * The remedy server's answer: the challenge to show next, the errors of the answer just sent,
 * whether the user still has challenges left and how the flow stands.
 */
class ChallengeResponse(
    @SerializedName("challenge") @JvmField val challenge: Challenge = Challenge(),
    @SerializedName("errors") val errors: List<ExpectedErrorResponse>? = null,
    @SerializedName("user") val user: User? = null,
    /** "success" once the user went through the whole flow. */
    @SerializedName("flow_status") val flowStatus: String? = null
) {
    class User(
        @SerializedName("has_challenges") val hasChallenges: Boolean? = null
    )
}
