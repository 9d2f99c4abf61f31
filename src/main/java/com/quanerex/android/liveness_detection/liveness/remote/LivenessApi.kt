package com.quanerex.android.liveness_detection.liveness.remote

import com.quanerex.android.liveness_detection.liveness.models.APIResult
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * The liveness server: the scanner keys, the session's customization, and the validation of a
 * face scan. Every answer is an [APIResult].
 */
interface LivenessApi {

    @GET("liveness/initialization")
    fun initialization(@HeaderMap headers: Map<String, String>): Call<APIResult>

    @GET("liveness/customization")
    fun customization(
        @QueryMap params: Map<String, String?>,
        @HeaderMap headers: Map<String, String>
    ): Call<APIResult>

    @POST("liveness/validation")
    fun validation(
        @Body params: Map<String, String>,
        @HeaderMap headers: Map<String, String>
    ): Call<APIResult>
}
