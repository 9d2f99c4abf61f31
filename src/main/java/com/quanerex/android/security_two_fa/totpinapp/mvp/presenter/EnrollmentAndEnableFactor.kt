/*
 * Enrolls and enables a factor for the current group and device, sending failures to
 * EnrollmentErrorHandler and results to a collector tagged 3.
 */
package com.quanerex.android.security_two_fa.totpinapp.mvp.presenter

import com.facebook.imagepipeline.nativecode.c
import com.quanerex.android.scanner.base.internal.ui.ContentFlowCollector
import com.quanerex.android.security.native_reauth.domain.ReauthResult

import kotlinx.coroutines.flow.catch

internal class EnrollmentAndEnableFactor(
    private val presenter: QrErrorPresenter,
    private val reauthResult: ReauthResult?
) {
    suspend fun run() {
        // Each !! throws NullPointerException when its call returns null; with no flowOn, upstream
        // work runs in the collecting coroutine's context.
        presenter.enrollProcess.enrollAndEnableFactor(
            c.M()!!,
            presenter.groupIdProvider.getOrCreateGroupId(),
            presenter.systemProperties.deviceName(),
            presenter.systemProperties.userAgent(),
            c.L()!!,
            reauthResult,
            presenter._transactionId
        ).catch { EnrollmentErrorHandler(presenter).handle(it) }
            .collect(ContentFlowCollector(presenter, 3))
    }
}
