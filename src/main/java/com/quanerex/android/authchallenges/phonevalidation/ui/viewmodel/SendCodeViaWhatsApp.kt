/*
 * Asks the server to deliver the verification code over WhatsApp, using the same endpoint as the
 * phone-call request with the same attempt id. It marks sentChannelState as pending and resets
 * whatsAppState. The response is then posted to whatsAppState as Success. Failures are sent to
 * handleSendCodeError tagged "whatsapp".
 */
package com.quanerex.android.authchallenges.phonevalidation.ui.viewmodel

import android.app.Application
import com.quanerex.android.authchallenges.phonevalidation.data.PVEmptyResult
import com.quanerex.android.authchallenges.phonevalidation.data.Success
import com.quanerex.android.authchallenges.phonevalidation.data.model.PVPendingState
import com.quanerex.android.authchallenges.phonevalidation.data.model.PVSendCodeViaChannelRequestBody
import java.io.IOException
import java.util.Objects
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException

internal suspend fun PVCodeValidationViewModel.sendCodeViaWhatsAppRequest(
    application: Application,
    body: PVSendCodeViaChannelRequestBody
) {
    val safetyNetToken = authToken.K(application) as String?
    sentChannelState.postValue(PVPendingState())
    // Only whatsAppState is reset, so a result already held in phoneState stays visible.
    whatsAppState.postValue(PVEmptyResult())
    try {
        // Only HttpException and IOException are caught below; any other exception propagates out
        // of this suspend function.
        networkClient.getService()
            .sendCodeViaChannel(pvAttemptData.id, safetyNetToken, body)
            .apply {
                // Results are posted on the main dispatcher
                Objects.requireNonNull(repository)
                withContext(Dispatchers.Main) {
                    whatsAppState.postValue(Success(this@apply))
                }
            }
    } catch (httpException: HttpException) {
        Objects.requireNonNull(repository)
        withContext(Dispatchers.Main) {
            handleSendCodeError(httpException, "whatsapp")
        }
    } catch (ioException: IOException) {
        Objects.requireNonNull(repository)
        withContext(Dispatchers.Main) {
            handleSendCodeError(ioException, "whatsapp")
        }
    }
}
