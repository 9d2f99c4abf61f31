/*
 * Declares two Retrofit GET calls that fetch one flag by id as a path relative to the base URL;
 * one sends an Authorization header, the other none.
 */
package com.quanerex.android.authentication.service

import com.quanerex.android.authentication.data.model.FeatureFlagFeatureEnabledResponse
import retrofit2.Response
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.GET

interface FeatureFlagService2 {
    @GET("{flag_id}")
    suspend fun fetchFeatureFlag(
        @Path("flag_id") flag: String,
        @Header("Authorization") authorization: String
    ): Response<FeatureFlagFeatureEnabledResponse>

    @GET("{flag_id}")
    suspend fun fetchFeatureFlagAnonymous(
        @Path("flag_id") flag: String
    ): Response<FeatureFlagFeatureEnabledResponse>
}
