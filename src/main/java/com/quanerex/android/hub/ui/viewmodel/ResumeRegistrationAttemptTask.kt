/*
 * Resumes an existing registration attempt by id, with an optional user id and navigation, after
 * requesting an attestation. On the main dispatcher the response is checked as for a new attempt,
 * except that a response without a registration id simply navigates to its first link. In that
 * case the stored id and the web view cookies are left untouched. With an id, the id is saved and
 * the returned cookies replace the web view's before that same first link opens. A null
 * repository, a failed save or missing cookies post an error response, and HTTP and I/O failures
 * reach postThrowable.
 */
package com.quanerex.android.hub.ui.viewmodel

import android.app.Application
import com.google.firebase.ml.modeldownloader.internal.reportError
import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.hub.data.model.Navigation
import com.quanerex.android.hub.data.model.RegistrationResumeResponse
import com.quanerex.android.hub.data.model.RequestContext
import com.quanerex.android.hub.data.repository.RegistrationRepository
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException

internal class ResumeRegistrationAttemptTask(
    private val viewModel: OrchestratorViewModel,
    private val application: Application,
    private val repository: RegistrationRepository,
    private val registrationId: String,
    private val userId: String?,
    private val navigation: Navigation?,
    private val requestContext: RequestContext
) {
    suspend fun run() {
        // The attestation request runs outside the try block, so its failures bypass
        // postThrowable.
        val attestation = viewModel.trackingManager.requestAttestation(application) as String?
        try {
            val response = repository.resumeRegistrationAttempt(
                registrationId,
                attestation,
                userId,
                navigation,
                requestContext
            )
            withContext(Dispatchers.Main) {
                handleResumeResponse(response as RegistrationResumeResponse)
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

    private fun handleResumeResponse(response: RegistrationResumeResponse) {
        // This is the view model's repository, not the constructor's, which serves only the
        // network call.
        val repository = viewModel.repository
        if (repository == null) {
            "Hub: Trying to invoke Null Repository for handleResumeResponse in Orchestrator View Model".reportError()
            viewModel.postErrorResponse(true)
            return
        }
        val sanitizedRegistrationId =
            response.registrationId?.ifEmpty { null }
        // A null or empty id is not an error here: nothing is saved, the cookies stay as they
        // were, and navigation happens at once.
        if (sanitizedRegistrationId == null) {
            viewModel.navigateToLink(response.links.first)
            return
        } else {
            // A TrackableException from the save goes to CrashReporter and ends handling, so no
            // cookies are set and no navigation occurs.
            try {
                repository.localDataSource.saveRegistrationId(sanitizedRegistrationId)
            } catch (exception: TrackableException) {
                CrashReporter.reportException(exception)
                viewModel.postErrorResponse(true)
                return
            }
        }

        // takeUnless maps both a null list and an empty list to null, so either one ends in the
        // error branch.
        val cookies = response.cookies.takeUnless { it.isNullOrEmpty() }
        if (cookies != null) {
            // The first link opens only after the cookie call invokes this callback.
            viewModel.webViewCookies.clearAndSetWebViewCookies(cookies) {
                viewModel.navigateToLink(response.links.first)
            }
        } else {
            "Hub: Empty or NULL cookie list received for Registration Attempt Resume.".reportError()
            viewModel.postErrorResponse(true)
            return
        }
    }
}
