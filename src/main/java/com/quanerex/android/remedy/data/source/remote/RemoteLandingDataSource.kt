package com.quanerex.android.remedy.data.source.remote

import com.quanerex.android.remedy.data.source.remote.services.KycService
import com.quanerex.android.remedy.dtos.responses.LandingResponse
import com.quanerex.android.remedy.models.KycData

/**
 * Passes kycData's initiative and queries to getLanding untouched. Failures are not caught here.
 */
class RemoteLandingDataSource(private val service: KycService) {
    suspend fun getLandingResponse(kycData: KycData): LandingResponse {
        return service.getLanding(kycData.initiative, kycData.queries)
    }
}
