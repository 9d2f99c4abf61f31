package com.quanerex.android.remedy.data.source

import com.quanerex.android.remedy.data.RemedyBaseModel
import com.quanerex.android.remedy.models.KycData

/**
 * Suspending call; it resumes with the landing's Success or Failure.
 */
interface KycLandingDataSource {
    suspend fun getLandingResponse(kycData: KycData): RemedyBaseModel
}
