package com.quanerex.android.remedy.dtos

import com.quanerex.android.remedy.dtos.bodies.ChallengeBody
import com.quanerex.android.remedy.dtos.bodies.ChallengeMultipleBody
import com.quanerex.android.remedy.models.KycData

/**
 * What a challenge request is made of: the flow it belongs to ([kycData]) and the answer sent, a
 * single [challengeBody] or a [challengeMultipleBody]; none when the challenge is only fetched.
 */
class ChallengeData private constructor(
    @JvmField val kycData: KycData,
    @JvmField val challengeBody: ChallengeBody?,
    @JvmField val challengeMultipleBody: ChallengeMultipleBody?
) {
    constructor(kycData: KycData) : this(kycData, null, null)

    constructor(kycData: KycData, challengeBody: ChallengeBody?) : this(kycData, challengeBody, null)

    constructor(kycData: KycData, challengeMultipleBody: ChallengeMultipleBody) : this(kycData, null, challengeMultipleBody)
}
