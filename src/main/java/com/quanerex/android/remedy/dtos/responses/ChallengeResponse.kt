package com.quanerex.android.remedy.dtos.responses

import com.google.gson.annotations.SerializedName
import com.quanerex.android.remedy.dtos.Challenge

/**
 * The remedy server's answer: the challenge to show next, the errors of the answer just sent, and
 * whether the user still has challenges left.
 */
class ChallengeResponse(
    @SerializedName("challenge") @JvmField val challenge: Challenge = Challenge(),
    @SerializedName("errors") val errors: List<ExpectedErrorResponse>? = null,
    @SerializedName("user") val user: User? = null
) {
    class User(
        @SerializedName("has_challenges") val hasChallenges: Boolean? = null
    )
}
