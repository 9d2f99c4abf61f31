/*
 * Submits the entered code for the current attempt and reports the outcome only through
 * verifiedState. On success it posts a Success wrapping the response; on failure it posts a
 * Failure wrapping a PVServerError built from the HTTP or I/O exception. Unlike the send-code
 * requests, it posts no pending or empty state beforehand, so observers keep the previous value
 * until the request ends.
 */
package com.quanerex.android.authchallenges.phonevalidation.ui.viewmodel

import android.app.Application
import com.quanerex.android.authchallenges.phonevalidation.data.Failure
import com.quanerex.android.authchallenges.phonevalidation.data.Success
import com.quanerex.android.authchallenges.phonevalidation.data.model.PVCodeValidationRequestBody
import com.quanerex.android.authchallenges.phonevalidation.data.model.PVServerError
import java.io.IOException
import java.util.Objects
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException

internal suspend fun PVCodeValidationViewModel.validateCodeRequest(
    application: Application,
    body: PVCodeValidationRequestBody
) {
    val safetyNetToken = authToken.K(application) as String?
    try {
        networkClient.getService()
            .validateCode(pvAttemptData.id, safetyNetToken, body)
            .apply {
                // Results are posted on the main dispatcher
                Objects.requireNonNull(repository)
                withContext(Dispatchers.Main) {
                    verifiedState.postValue(Success(this@apply))
                }
            }
    } catch (httpException: HttpException) {
        Objects.requireNonNull(repository)
        withContext(Dispatchers.Main) {
            // HTTP error responses and network failures both become Failure, so observers of
            // verifiedState handle one error shape.
            verifiedState.postValue(Failure(PVServerError.from(httpException)))
        }
    } catch (ioException: IOException) {
        Objects.requireNonNull(repository)
        withContext(Dispatchers.Main) {
            verifiedState.postValue(Failure(PVServerError.from(ioException)))
        }
    }
}
