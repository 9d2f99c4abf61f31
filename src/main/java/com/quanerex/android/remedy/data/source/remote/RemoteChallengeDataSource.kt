package com.quanerex.android.remedy.data.source.remote

import com.quanerex.android.remedy.data.source.remote.services.KycService
import com.quanerex.android.remedy.dtos.ChallengeData
import com.quanerex.android.remedy.dtos.Validation
import com.quanerex.android.remedy.dtos.responses.ChallengeResponse
import com.quanerex.android.remedy.dtos.responses.ValidationResponse

/**
 * Each call forwards kycData's initiative and queries unchanged. Nothing is cached here, and
 * service exceptions reach the caller.
 */
class RemoteChallengeDataSource(private val service: KycService) {
    suspend fun getChallenge(challengeData: ChallengeData): ChallengeResponse {
        val kycData = challengeData.kycData

        return service.getChallenge(kycData.initiative, kycData.queries)
    }

    suspend fun postChallenge(challengeData: ChallengeData): ChallengeResponse {
        val kycData = challengeData.kycData

        // A multiple-part body takes precedence over the single challenge body
        return if (challengeData.challengeMultipleBody != null) {
            service.postChallengeMultiple(kycData.initiative, kycData.queries, challengeData.challengeMultipleBody)
        } else {
            service.postChallenge(kycData.initiative, kycData.queries, challengeData.challengeBody)
        }
    }

    suspend fun postValidation(validation: Validation): ValidationResponse {
        // The path id is read from the body being sent, so the id in the request and the one
        // inside the body cannot disagree.
        return service.postValidation(validation.identifier, validation.challengeBody.id, validation.challengeBody)
    }
}
