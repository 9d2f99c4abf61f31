/*
 * Asks the remote feature-flag endpoint whether a flag is on for an enrollment session. The
 * service is built on first use and kept on the shared networking object, so later calls reuse it.
 * A non-successful response, or a successful one with no body, is turned into a disabled result
 * instead of an error.
 */
package com.quanerex.android.authentication_enrollment.data.repository

import com.google.firebase.platforminfo.DependencyHolder
import com.quanerex.android.authentication_enrollment.data.model.EnrollmentSession
import com.quanerex.android.authentication_enrollment.data.model.FeatureFlagFeatureEnabledResponse
import com.quanerex.android.authentication_enrollment.data.service.FeatureFlagService
import com.quanerex.android.authentication_enrollment.networking.EnrollmentNetworking
import com.quanerex.android.flox.networking.factory.FloxConverterFactory
import com.quanerex.android.restclient.RestClient

class FeatureFlagRepository(val networkingProvider: DependencyHolder) {
    internal suspend fun isFeatureEnabled(flagId: String, session: EnrollmentSession): FeatureFlagFeatureEnabledResponse {
        // The session's access token is sent as a bearer credential, for example a token abc
        // becomes "Bearer abc".
        val authorizationHeader = "Bearer ${session.accessToken}"
        // networkingProvider must hold an EnrollmentNetworking in a_2, or this cast throws
        // ClassCastException.
        val networking = networkingProvider.a_2 as EnrollmentNetworking
        // The feature flag service is created lazily and cached on the networking instance
        if (networking.a_2 == null) {
            val client = networking.j().newBuilder().build()
            val builder = RestClient.newBuilder("https://api.payments.example/ignite/")
            builder.okHttpClient = client
            builder.addConverterFactory(FloxConverterFactory.create())
            networking.a_2 = builder.create(FeatureFlagService::class.java)
        }
        // No try/catch surrounds this call, so network or conversion exceptions reach the caller.
        val response = (networking.a_2 as FeatureFlagService).fetchFeatureFlag(flagId, authorizationHeader)
        // For example, a 404, or a 200 with an empty body, both give
        // FeatureFlagFeatureEnabledResponse(flagId, false).
        return if (response.isSuccessful) response.body() ?: FeatureFlagFeatureEnabledResponse(flagId, false)
        else FeatureFlagFeatureEnabledResponse(flagId, false)
    }
}
