/*
 * Finishes a registration by requesting an attestation and sending it to the repository with the
 * registration id and request context. On the main dispatcher it then puts the returned session
 * and user into RegistrationSessionHolder and navigates to the response's next link. HTTP and I/O
 * failures go to the view model through postThrowable instead.
 */
package com.quanerex.android.hub.ui.viewmodel

import android.app.Application
import com.quanerex.android.hub.data.RegistrationSessionHolder
import com.quanerex.android.hub.data.model.RegistrationCompletionResponse
import com.quanerex.android.hub.data.model.RequestContext
import com.quanerex.android.hub.data.repository.RegistrationRepository
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException

internal class CompleteRegistrationAttemptTask(
    private val viewModel: OrchestratorViewModel,
    private val application: Application,
    private val repository: RegistrationRepository,
    private val registrationId: String,
    private val requestContext: RequestContext
) {
    suspend fun run() {
        // The attestation is fetched before the try block, so an exception here, a failed cast
        // included, is not caught by the handlers below and reaches the caller of run.
        val attestation = viewModel.trackingManager.requestAttestation(application) as String?
        try {
            val response =
                repository.completeRegistration(registrationId, attestation, requestContext)
            // Response handling and both error paths switch to the main dispatcher, while the
            // repository call stays in the caller's context.
            withContext(Dispatchers.Main) {
                handleCompletionResponse(response as RegistrationCompletionResponse)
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

    private fun handleCompletionResponse(registrationCompletionResponse: RegistrationCompletionResponse) {
        val registrationSession = registrationCompletionResponse.session
        val registrationUser = registrationCompletionResponse.user
        // Session and user are only kept when both are present.
        if (registrationSession != null && registrationUser != null) {
            RegistrationSessionHolder.sessionData = registrationSession
            RegistrationSessionHolder.userData = registrationUser
        }

        // Navigation to links.next happens even when the session or user is missing, and then the
        // holder keeps whatever values it had before.
        viewModel.navigateToLink(registrationCompletionResponse.links.next)
    }
}
