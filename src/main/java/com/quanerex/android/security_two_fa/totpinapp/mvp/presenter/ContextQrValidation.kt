/*
 * Fetches context data for one challenge and hides the loading view when that flow ends.
 */
package com.quanerex.android.security_two_fa.totpinapp.mvp.presenter


import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion

internal class ContextQrValidation(private val presenter: QrConformityPresenter, private val challengeId: String) {
    suspend fun run() {
        // onCompletion fires on success, after catch handles an error, or on cancellation; results
        // go to the collector tagged 1.
        presenter.validationProcess.getContextData(challengeId)
            .flowOn(presenter.dispatcher.io())
            .catch { ContextQrValidationErrorHandler(presenter).handle(it) }
            .onCompletion { ContextQrValidationHideProgress(presenter).run() }
            .collect(QrConformityCollector(presenter, 1))
    }
}
