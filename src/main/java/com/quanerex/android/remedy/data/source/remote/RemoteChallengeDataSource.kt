package com.quanerex.android.remedy.data.source.remote

import com.quanerex.android.remedy.core.networking.NetworkingUtils
import com.quanerex.android.remedy.core.networking.serviceCall
import com.quanerex.android.remedy.data.RemedyBaseModel
import com.quanerex.android.remedy.data.source.ChallengeDataSource
import com.quanerex.android.remedy.data.source.ValidationDataSource
import com.quanerex.android.remedy.data.source.remote.services.KycService
import com.quanerex.android.remedy.dtos.ChallengeData
import com.quanerex.android.remedy.dtos.Validation
import kotlinx.coroutines.Dispatchers

/**
 * Each call forwards kycData's initiative and queries unchanged. Nothing is cached here; a failed
 * call comes back as a Failure.
 */
class RemoteChallengeDataSource(private val service: KycService) : ChallengeDataSource, ValidationDataSource {

    /** On the service of the KYC client the screens set up. */
    constructor() : this(NetworkingUtils.remoteServiceProvider.service)

    override suspend fun getChallenge(challengeData: ChallengeData): RemedyBaseModel = serviceCall(Dispatchers.IO) {
        val kycData = challengeData.kycData

        service.getChallenge(kycData.initiative, kycData.queries)
    }

    override suspend fun postChallenge(challengeData: ChallengeData): RemedyBaseModel = serviceCall(Dispatchers.IO) {
        val kycData = challengeData.kycData

        // A multiple-part body takes precedence over the single challenge body
        if (challengeData.challengeMultipleBody != null) {
            service.postChallengeMultiple(kycData.initiative, kycData.queries, challengeData.challengeMultipleBody)
        } else {
            service.postChallenge(kycData.initiative, kycData.queries, challengeData.challengeBody)
        }
    }

    override suspend fun postValidation(validation: Validation): RemedyBaseModel = serviceCall(Dispatchers.IO) {
        // The path id is read from the body being sent, so the id in the request and the one
        // inside the body cannot disagree.
        service.postValidation(validation.identifier, validation.challengeBody.id, validation.challengeBody)
    }
}
