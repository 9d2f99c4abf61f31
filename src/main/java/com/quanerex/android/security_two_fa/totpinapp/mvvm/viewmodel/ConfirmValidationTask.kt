/*
 * Sends the user's approve or reject decision for a challenge using the response map held in the
 * current error state's ConformityViewContext, and clears loading however that ends.
 */
package com.quanerex.android.security_two_fa.totpinapp.mvvm.viewmodel

import com.quanerex.android.security_two_fa.totpinapp.model.ConformityViewContext
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion

/**
 * Executes confirm validation operation.
 */
internal suspend fun ConformityViewModel.confirmValidation(isConfirm: Boolean, challengeId: String) {
    (errorState.value?.content as ConformityViewContext?)?.response?.apply {
        // Adds the decision under the "approved" key of the response map that is sent below.
        put("approved", isConfirm)
        // Runs the request on settings.io(); errors go to handleConfirmValidationError, and
        // emitted values go to ConfirmationFlowCollector.
        validationProcess.completeDeepLinkValidation(challengeId, this).flowOn(settings.io())
            .catch { error ->
                handleConfirmValidationError(error)
            }
            .onCompletion {
                // Clears loading after success or failure; the elvis branch below does the same
                // when there is no context or response to send.
                onConfirmValidationCompleted()
            }
            .collect(ConfirmationFlowCollector(this@confirmValidation, isConfirm))
    } ?: onConfirmValidationCompleted()
}
