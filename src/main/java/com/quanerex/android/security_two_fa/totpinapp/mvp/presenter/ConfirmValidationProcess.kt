/*
 * Completes QR validation for one challenge with the presenter's pending results, routing failures
 * to ConfirmValidationErrorHandler.
 */
package com.quanerex.android.security_two_fa.totpinapp.mvp.presenter


import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

internal class ConfirmValidationProcess(
    private val presenter: QrConformityPresenter,
    private val challengeId: String
) {
    suspend fun run() {
        // flowOn moves only upstream work to I/O; catch and the collector tagged 0 run in the
        // caller's context.
        presenter.validationProcess.completeQrValidation(challengeId, presenter.pendingResults)
            .flowOn(presenter.dispatcher.io())
            .catch { ConfirmValidationErrorHandler(presenter).handle(it) }
            .collect(QrConformityCollector(presenter, 0))
    }
}
