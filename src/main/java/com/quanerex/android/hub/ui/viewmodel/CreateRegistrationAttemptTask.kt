/*
 * Starts a new registration attempt by requesting an attestation and calling the repository with
 * the optional navigation and the request context. On the main dispatcher it then checks the
 * response in order. A valid response has its registration id saved through the view model's
 * repository and its cookies set in the web view before the first link opens. A null repository, a
 * null or empty id, a failed save or a missing cookie list each report the problem and post an
 * error response instead. HTTP and I/O failures go to postThrowable.
 */
package com.quanerex.android.hub.ui.viewmodel

import android.app.Application
import com.google.firebase.ml.modeldownloader.internal.reportError
import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.hub.data.model.Navigation
import com.quanerex.android.hub.data.model.RegistrationCreationResponse
import com.quanerex.android.hub.data.model.RequestContext
import com.quanerex.android.hub.data.repository.RegistrationRepository
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException

internal class CreateRegistrationAttemptTask(
    private val viewModel: OrchestratorViewModel,
    private val application: Application,
    private val repository: RegistrationRepository,
    private val navigation: Navigation?,
    private val requestContext: RequestContext
) {

    suspend fun run() {
        // This runs outside the try block, so its exceptions are not routed to postThrowable.
        val attestation = viewModel.trackingManager.requestAttestation(application) as String?
        try {
            val response =
                repository.createRegistrationAttempt(attestation, navigation, requestContext)
            withContext(Dispatchers.Main) {
                handleCreationResponse(response as RegistrationCreationResponse)
            }
        } catch (httpException: HttpException) {
            withContext(Dispatchers.Main) {
                viewModel.postThrowable(httpException)
            }
        } catch (ioException: IOException) {
            withContext(Dispatchers.Main) {
                viewModel.postThrowable(ioException)
            }
        }
    }

    private fun handleCreationResponse(response: RegistrationCreationResponse) {
        // This local is the view model's repository and shadows the constructor's repository,
        // which is used only for the network call in run.
        val repository = viewModel.repository
        if (repository == null) {
            "Hub: Trying to invoke Null Repository for handleCreationResponse in Orchestrator View Model".reportError()
            viewModel.postErrorResponse(true)
            return
        }
        val sanitizedRegistrationId =
            response.registrationId?.ifEmpty { null }
        if (sanitizedRegistrationId == null) {
            "Hub: Empty or NULL registrationId received for Registration Attempt Creation.".reportError()
            viewModel.postErrorResponse(true)
            return
        } else {
            try {
                // The id is saved before the cookies are checked, so an attempt that is rejected
                // for missing cookies still leaves this id stored.
                repository.localDataSource.saveRegistrationId(sanitizedRegistrationId)
            } catch (exception: TrackableException) {
                CrashReporter.reportException(exception)
                viewModel.postErrorResponse(true)
                return
            }
        }

        val cookies = response.cookies.takeUnless { it.isNullOrEmpty() }
        if (cookies != null) {
            // Navigation sits inside the callback, so the first link opens only when
            // clearAndSetWebViewCookies invokes it.
            viewModel.webViewCookies.clearAndSetWebViewCookies(cookies) {
                viewModel.navigateToLink(response.links.first)
            }
        } else {
            "Hub: Empty or NULL cookie list received for Registration Attempt Creation.".reportError()
            viewModel.postErrorResponse(true)
            return
        }
    }
}
