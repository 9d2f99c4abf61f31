package com.quanerex.android.remedy.data.source.remote

import com.quanerex.android.remedy.data.source.remote.services.KycService
import com.quanerex.android.remedy.dtos.responses.CongratsResponse
import com.quanerex.android.remedy.models.KycData

/**
 * Passes initiative and queries straight through. Nothing is cached, and service exceptions
 * propagate to the caller.
 */
class RemoteCongratsDataSource(private val service: KycService) {
    suspend fun getCongratsResponse(kycData: KycData): CongratsResponse {
        return service.getCongrats(kycData.initiative, kycData.queries)
    }
}
