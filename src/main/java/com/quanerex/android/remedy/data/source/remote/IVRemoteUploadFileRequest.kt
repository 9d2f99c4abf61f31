/*
 * Extension that uploads multipart file parts for a flow, taking the initiative and query values
 * from the given KYC data.
 */
package com.quanerex.android.remedy.data.source.remote

import com.quanerex.android.remedy.data.source.remote.services.KycUploadService
import com.quanerex.android.remedy.dtos.responses.IVResponse
import com.quanerex.android.remedy.models.KycData
import okhttp3.MultipartBody

suspend fun KycUploadService.uploadFileRequest(
    kycData: KycData,
    file: List<MultipartBody.Part>,
    flow: String
): IVResponse = uploadFile(kycData.initiative, file, flow, kycData.queries)
