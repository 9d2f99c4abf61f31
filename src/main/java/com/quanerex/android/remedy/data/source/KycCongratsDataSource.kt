package com.quanerex.android.remedy.data.source

import com.quanerex.android.remedy.data.RemedyBaseModel
import com.quanerex.android.remedy.models.KycData

/**
 * Suspending call; it resumes with the congrats' Success or Failure.
 */
interface KycCongratsDataSource {
    suspend fun getCongratsResponse(kycData: KycData): RemedyBaseModel
}
