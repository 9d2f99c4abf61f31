/*
 * Each suspending method is one HTTP call under remedies/, with the initiative, or the identifier
 * and id, filling the path. For the calls that take a map, it is sent as query parameters. A
 * non-2xx answer makes Retrofit throw HttpException, which serviceCall turns into a "service"
 * failure with its status.
 */
package com.quanerex.android.remedy.data.source.remote.services

import com.quanerex.android.remedy.dtos.bodies.ChallengeBody
import com.quanerex.android.remedy.dtos.bodies.ChallengeMultipleBody
import com.quanerex.android.remedy.dtos.responses.ChallengeResponse
import com.quanerex.android.remedy.dtos.responses.ValidationResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * The remedy engine: the remedy challenge of an initiative, the answer to it and the remote
 * validation of one input, as the remedy challenge source asks for them.
 */
interface RemedyService {

    @GET("remedies/{initiative}/challenge")
    suspend fun getChallenge(
        @Path("initiative") initiative: String?,
        @QueryMap queries: Map<String, String>
    ): ChallengeResponse

    /**
     * postChallenge and postChallengeMultiple hit the same path and verb; only the body type
     * differs.
     */
    @POST("remedies/{initiative}/challenge")
    suspend fun postChallenge(
        @Path("initiative") initiative: String?,
        @QueryMap queries: Map<String, String>,
        @Body body: ChallengeBody?
    ): ChallengeResponse

    /**
     * The caller chooses this one when it has a ChallengeMultipleBody to send.
     */
    @POST("remedies/{initiative}/challenge")
    suspend fun postChallengeMultiple(
        @Path("initiative") initiative: String?,
        @QueryMap queries: Map<String, String>,
        @Body body: ChallengeMultipleBody?
    ): ChallengeResponse

    /**
     * Validations sit under remedies/validations, not under an initiative, and take no query map.
     */
    @POST("remedies/validations/{identifier}/{id}")
    suspend fun postValidation(
        @Path("identifier") identifier: String?,
        @Path("id") id: String?,
        @Body body: ChallengeBody
    ): ValidationResponse
}
