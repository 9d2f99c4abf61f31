package com.quanerex.android.remedy.data.source

import com.quanerex.android.remedy.data.RemedyBaseModel
import com.quanerex.android.remedy.models.KycData
import okhttp3.MultipartBody

/**
 * Suspending call; it resumes with the upload's Success or Failure.
 */
interface FileUploadDataSource {
    suspend fun uploadFile(kycData: KycData, list: List<MultipartBody.Part>, str: String): RemedyBaseModel
}
