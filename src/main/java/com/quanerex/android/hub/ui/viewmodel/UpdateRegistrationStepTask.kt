/*
 * Sends a registration step update with a fresh attestation, the optional step id and the optional
 * transaction code. On the main dispatcher it then navigates to the response's last link. HTTP and
 * I/O failures are posted to the view model through postThrowable.
 */
package com.quanerex.android.hub.ui.viewmodel

import android.app.Application
import com.quanerex.android.hub.data.model.RegistrationUpdateStepResponse
import com.quanerex.android.hub.data.model.RequestContext
import com.quanerex.android.hub.data.repository.RegistrationRepository
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException

internal class UpdateRegistrationStepTask(
    private val viewModel: OrchestratorViewModel,
    private val application: Application,
    private val repository: RegistrationRepository,
    private val registrationId: String,
    private val stepId: String?,
    private val transactionCode: String?,
    private val requestContext: RequestContext
) {
    suspend fun run() {
        // This is requested before the try block, so a failure here escapes run instead of
        // reaching postThrowable.
        val attestation = viewModel.trackingManager.requestAttestation(application) as String?
        try {
            // stepId and transactionCode may be null and are passed on unchanged.
            val response = repository.updateRegistrationStep(
                registrationId,
                stepId,
                transactionCode,
                attestation,
                requestContext
            )
            // A failed cast to RegistrationUpdateStepResponse is neither an HttpException nor an
            // IOException, so it propagates out of run.
            withContext(Dispatchers.Main) {
                handleUpdateStepResponse(response as RegistrationUpdateStepResponse)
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

    /**
     * The create and resume tasks open links.first, while this handler follows links.last.
     */
    private fun handleUpdateStepResponse(updateStepResponse: RegistrationUpdateStepResponse) {
        // A step update only navigates to the last link. It writes no id, session or cookie
        // state.
        viewModel.navigateToLink(updateStepResponse.links.last)
    }
}
