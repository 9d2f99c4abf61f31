/*
 * Sends a manual logout to the server in the background. invoke starts a new IO coroutine for each
 * call, and that coroutine runs sendRequest. sendRequest first sends a tracking event, then asks
 * LogoutAsyncFeatureFlagUseCase which endpoint to use. When the flag is true, the token goes in a
 * POST body to LogoutService; otherwise it goes as a query parameter to LogoutLegacyService. Each
 * service is built on first use and kept in the provider's a_2 slot.
 */
package com.quanerex.android.authentication.logout.domain.usecase

import com.quanerex.android.melidata.TrackBuilder
import com.quanerex.android.authentication.logout.domain.model.LogoutRequestBody
import com.quanerex.android.authentication.logout.domain.model.LogoutRequestData
import com.quanerex.android.authentication.logout.domain.model.LogoutType
import com.quanerex.android.authentication.logout.infrastructure.networking.LogoutNetworkingProvider
import com.quanerex.android.authentication.logout.infrastructure.service.LogoutLegacyService
import com.quanerex.android.authentication.logout.infrastructure.service.LogoutService
import com.quanerex.android.authentication.logout.domain.usecase.featureflag.LogoutAsyncFeatureFlagUseCase
import com.quanerex.android.authentication.tracking.LoginEventTracker
import com.quanerex.android.melidata.TrackType
import com.quanerex.android.melidata.behaviour.BehaviourAdapter
import com.quanerex.android.mlwebkit.page.ui.ErrorSnackbar
import com.quanerex.android.restclient.RestClient
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class LogoutManualRemoteUseCase {
    private val dependencies = com.google.mlkit.common.internal.model.KindHolder(null as ErrorSnackbar?, 3)
    private val dispatcherProvider = androidx.window.core.a()
    private val tracker = LoginEventTracker()
    /**
     * Keeps its own one-hour cache of the flag, so repeated logouts within that hour skip the
     * remote lookup.
     */
    private val featureFlagUseCase = LogoutAsyncFeatureFlagUseCase()

    operator fun invoke(accessToken: String) {
        // The empty exception handler discards any failure, including the empty-token
        // IllegalArgumentException, so callers of invoke never see an error.
        CoroutineScope(Dispatchers.IO + CoroutineExceptionHandler { _, _ -> }).launch {
            sendRequest(accessToken)
        }
    }

    suspend fun sendRequest(accessToken: String) {
        val logoutType = LogoutType.MANUAL
        // The event is sent before the flag check, so it is recorded even when the request later
        // fails.
        val trackBuilder = TrackBuilder(TrackType.EVENT, "/auth/logout/request")
        trackBuilder.withData("type", logoutType.description)
        trackBuilder.send()

        if (featureFlagUseCase.invoke()) {
            // An empty token stops the POST path before any service is built.
            if (accessToken.isEmpty()) {
                throw IllegalArgumentException("LogoutRequestBuilder: Access Token could not be null or empty.")
            }
            if (logoutType == LogoutType.INTERCEPTED) {
                throw IllegalArgumentException("LogoutRequestBuilder: Request could not be null.")
            }
            // The request data carries only the logout type's description, and the token travels
            // beside it in the body.
            val data = LogoutRequestData(type = logoutType.description)
            val body = LogoutRequestBody(data = data, accessToken = accessToken)
            val logoutNetworkingProvider =
                (dependencies.b as ErrorSnackbar).delegate as LogoutNetworkingProvider
            // The service is created lazily on first use
            if (logoutNetworkingProvider.a_2 == null) {
                logoutNetworkingProvider.a_2 = RestClient.builder(
                    "https://login-mobile.example/"
                ).build(LogoutService::class.java)
            }
            (logoutNetworkingProvider.a_2 as LogoutService).logout(body)
        } else {
            val logoutNetworkingProvider =
                (dependencies.c as BehaviourAdapter).networkingProvider as LogoutNetworkingProvider
            // This is the same build-once step as the POST branch, but for the legacy service and
            // its own base URL.
            if (logoutNetworkingProvider.a_2 == null) {
                logoutNetworkingProvider.a_2 = RestClient.builder(
                    "https://mobile.example/"
                ).build(LogoutLegacyService::class.java)
            }
            (logoutNetworkingProvider.a_2 as LogoutLegacyService).logout(accessToken)
        }
    }
}
