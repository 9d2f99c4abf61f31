/*
 * Fetches the context data for a challenge on settings.io() and passes each result to
 * ContentFlowCollector along with this view model and 5.
 */
package com.quanerex.android.security_two_fa.totpinapp.mvvm.viewmodel

import kotlinx.coroutines.flow.flowOn
import com.quanerex.android.scanner.base.internal.ui.ContentFlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion

/**
 * Executes deep link validation operation.
 */
internal suspend fun ConformityViewModel.requestContextDeepLinkValidation(challengeId: String) {
    // Errors go to handleDeepLinkValidationError, which publishes them on successState.
    validationProcess.getContextData(challengeId).flowOn(settings.io())
        .catch { error ->
            handleDeepLinkValidationError(error)
        }
        .onCompletion {
            // Clears loading whether the fetch succeeded or failed.
            onDeepLinkValidationCompleted()
        }
        .collect(ContentFlowCollector(this, 5))
}
