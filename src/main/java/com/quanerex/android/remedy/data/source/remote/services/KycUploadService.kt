/*
 * Declares a single suspending multipart call: the file parts, the flow query and the extra
 * queries go to the initiative's files endpoint.
 */
package com.quanerex.android.remedy.data.source.remote.services

import com.quanerex.android.remedy.dtos.responses.IVResponse
import okhttp3.MultipartBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/** Uploads the files (document photos) a challenge of an initiative asks for. */
interface KycUploadService {

    /**
     * Multipart sends each MultipartBody.Part as its own part, so one request can carry several
     * files.
     */
    @Multipart
    @POST("initiatives/{initiative}/files")
    suspend fun uploadFile(
        @Path("initiative") initiative: String?,
        @Part file: List<MultipartBody.Part>,
        @Query("flow") flow: String,
        @QueryMap queries: Map<String, String>
    ): IVResponse
}
