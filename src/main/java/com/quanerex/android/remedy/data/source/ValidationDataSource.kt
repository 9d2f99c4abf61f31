package com.quanerex.android.remedy.data.source

import com.quanerex.android.remedy.data.RemedyBaseModel
import com.quanerex.android.remedy.dtos.Validation

/**
 * Suspending call; it resumes with the validation's Success or Failure.
 */
interface ValidationDataSource {
    suspend fun postValidation(validation: Validation): RemedyBaseModel
}
