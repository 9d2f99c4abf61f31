/*
 * Reports an enrollment failure: tracks an event classed by status code, keeps the failure on the
 * presenter and shows it on the QR error screen.
 */
package com.quanerex.android.security_two_fa.totpinapp.mvp.presenter

import com.quanerex.android.login.LoginUtils
import com.quanerex.android.security_two_fa.totpinapp.api.Failure
import com.quanerex.android.security_two_fa.totpinapp.mvp.QrErrorActivity
import com.quanerex.android.security_two_fa.totpinapp.tracking.TypeOfError
import com.quanerex.android.security_two_fa.totpinapp.tracking.enrollment.ErrorTrack

internal class EnrollmentErrorHandler(private val presenter: QrErrorPresenter) {
    suspend fun handle(t: Throwable) {
        // code is null when parsing finds no HTTP error, and that null goes to fromStatusCode.
        val code = LoginUtils.parseHttpError(t)?.code
        ErrorTrack(
            presenter.transactionId,
            presenter.groupIdProvider.getOrCreateGroupId(),
            TypeOfError.fromStatusCode(code)
        ).let { errorTrack ->
            presenter.enrollmentTracker.track(errorTrack).send()
            // Stored before the view call so the presenter keeps the Failure the screen is shown.
            presenter.errorInfo = Failure(LoginUtils.parseHttpError(t))
            (presenter.view() as QrErrorActivity).handleEnrollmentResponse(presenter.errorInfo)
        }
    }
}
