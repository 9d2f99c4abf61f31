/*
 * Hides the loading view on the QR conformity screen; GONE also frees the space it took in the
 * layout.
 */
package com.quanerex.android.security_two_fa.totpinapp.mvp.presenter

import android.view.View

import com.quanerex.android.security_two_fa.totpinapp.mvp.QrConformityActivity

internal class ContextQrValidationHideProgress(private val presenter: QrConformityPresenter) {
    suspend fun run() {
        (presenter.view() as QrConformityActivity).binding.loadingView.visibility = View.GONE
    }
}
