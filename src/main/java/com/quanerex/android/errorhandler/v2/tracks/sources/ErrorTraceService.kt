/*
 * Declares the Retrofit endpoint that posts a list of error traces to the relative path "traces"
 * and returns the echoed typed response.
 */
package com.quanerex.android.errorhandler.v2.tracks.sources

import com.quanerex.android.errorhandler.v2.tracks.dto.ErrorTraceDto
import com.quanerex.android.errorhandler.v2.tracks.dto.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface ErrorTraceService {

    @POST("traces")
    suspend fun sendTraces(
        @Body traceDto: List<ErrorTraceDto>
    ): Response<List<ErrorTraceDto>>
}
