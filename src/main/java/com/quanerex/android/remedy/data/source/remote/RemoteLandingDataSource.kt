package com.quanerex.android.remedy.data.source.remote

import com.quanerex.android.remedy.core.networking.NetworkingUtils
import com.quanerex.android.remedy.core.networking.serviceCall
import com.quanerex.android.remedy.data.RemedyBaseModel
import com.quanerex.android.remedy.data.source.KycLandingDataSource
import com.quanerex.android.remedy.data.source.remote.services.KycService
import com.quanerex.android.remedy.models.KycData
import kotlinx.coroutines.Dispatchers

/**
 * Passes kycData's initiative and queries to getLanding untouched. A failed call comes back as a
 * Failure.
 */
class RemoteLandingDataSource(private val service: KycService) : KycLandingDataSource {

    /** On the service of the KYC client the screens set up. */
    constructor() : this(NetworkingUtils.remoteServiceProvider.service)

    override suspend fun getLandingResponse(kycData: KycData): RemedyBaseModel = serviceCall(Dispatchers.IO) {
        service.getLanding(kycData.initiative, kycData.queries)
    }
}
