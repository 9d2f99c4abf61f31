package com.quanerex.android.remedy.data.source.remote.services

import com.quanerex.android.remedy.dtos.Congrats
import com.quanerex.android.remedy.dtos.bodies.ChallengeBody
import com.quanerex.android.remedy.dtos.bodies.ChallengeMultipleBody
import com.quanerex.android.remedy.dtos.responses.ChallengeResponse
import com.quanerex.android.remedy.dtos.responses.LandingResponse
import com.quanerex.android.remedy.dtos.responses.ValidationResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * The KYC middle end: the challenges of an initiative (the current one, and the answer to it),
 * the remote validation of one input, and the landing and congrats pages around the flow. The
 * queries the flow was opened with go with every call.
 */
interface KycService {

    @GET("initiatives/{initiative}/challenge")
    suspend fun getChallenge(
        @Path("initiative") initiative: String?,
        @QueryMap queries: Map<String, String>
    ): ChallengeResponse

    @POST("initiatives/{initiative}/challenge")
    suspend fun postChallenge(
        @Path("initiative") initiative: String?,
        @QueryMap queries: Map<String, String>,
        @Body body: ChallengeBody?
    ): ChallengeResponse

    @POST("initiatives/{initiative}/challenge")
    suspend fun postChallengeMultiple(
        @Path("initiative") initiative: String?,
        @QueryMap queries: Map<String, String>,
        @Body body: ChallengeMultipleBody
    ): ChallengeResponse

    @POST("validations/{identifier}/{id}")
    suspend fun postValidation(
        @Path("identifier") identifier: String?,
        @Path("id") id: String?,
        @Body body: ChallengeBody
    ): ValidationResponse

    @GET("initiatives/{initiative}/congrats")
    suspend fun getCongrats(
        @Path("initiative") initiative: String?,
        @QueryMap queries: Map<String, String>
    ): Congrats

    @GET("initiatives/{initiative}/landing")
    suspend fun getLanding(
        @Path("initiative") initiative: String?,
        @QueryMap queries: Map<String, String>
    ): LandingResponse
}
