/*
 * Turns a failed confirmation into a parsed HTTP error and shows it; the presenter's view must be
 * a QrConformityActivity or the cast throws.
 */
package com.quanerex.android.security_two_fa.totpinapp.mvp.presenter

import com.quanerex.android.login.LoginUtils
import com.quanerex.android.security_two_fa.totpinapp.mvp.QrConformityActivity

internal class ConfirmValidationErrorHandler(private val presenter: QrConformityPresenter) {
    suspend fun handle(t: Throwable) {
        val httpError = LoginUtils.parseHttpError(t)
        (presenter.view() as QrConformityActivity).showError(httpError)
    }
}
