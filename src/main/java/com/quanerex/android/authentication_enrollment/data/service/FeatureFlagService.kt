/*
 * Retrofit definition for reading one feature flag. The flag id becomes the request path, and the
 * caller supplies the full Authorization header value.
 */
package com.quanerex.android.authentication_enrollment.data.service

import com.quanerex.android.authentication_enrollment.data.model.FeatureFlagFeatureEnabledResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

interface FeatureFlagService {

    @GET("{flag_id}")
    suspend fun fetchFeatureFlag(
        @Path("flag_id") flag: String,
        @Header("Authorization") authorization: String
    ): Response<FeatureFlagFeatureEnabledResponse>
}
