package com.quanerex.android.remedy.data.source.remote

import com.quanerex.android.remedy.core.networking.NetworkingUtils
import com.quanerex.android.remedy.core.networking.serviceCall
import com.quanerex.android.remedy.data.RemedyBaseModel
import com.quanerex.android.remedy.data.source.KycCongratsDataSource
import com.quanerex.android.remedy.data.source.remote.services.KycService
import com.quanerex.android.remedy.models.KycData
import kotlinx.coroutines.Dispatchers

/**
 * Passes initiative and queries straight through. Nothing is cached; a failed call comes back as
 * a Failure.
 */
class RemoteCongratsDataSource(private val service: KycService) : KycCongratsDataSource {

    /** On the service of the KYC client the screens set up. */
    constructor() : this(NetworkingUtils.remoteServiceProvider.service)

    override suspend fun getCongratsResponse(kycData: KycData): RemedyBaseModel = serviceCall(Dispatchers.IO) {
        service.getCongrats(kycData.initiative, kycData.queries)
    }
}
