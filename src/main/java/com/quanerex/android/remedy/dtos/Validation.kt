package com.quanerex.android.remedy.dtos

import com.google.gson.annotations.SerializedName
import com.quanerex.android.remedy.dtos.bodies.ChallengeBody

/** A value sent to the server to be checked while it is typed, for the flow [identifier]. */
class Validation(
    @SerializedName("identifier") val identifier: String?,
    @SerializedName("body") val challengeBody: ChallengeBody
)
