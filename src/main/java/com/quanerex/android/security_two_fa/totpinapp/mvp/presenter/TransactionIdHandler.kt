/*
 * Records a scanned transaction ID on the presenter and sends an on-scan enrollment event; a null
 * ID does nothing.
 */
package com.quanerex.android.security_two_fa.totpinapp.mvp.presenter

import com.quanerex.android.security_two_fa.totpinapp.tracking.enrollment.EnrollmentOnScanTrack

internal class TransactionIdHandler(private val presenter: QrErrorPresenter) {
    suspend fun handle(id: String?) {
        id?.let {
            // Set before tracking; EnrollmentErrorHandler reads this same field.
            presenter.transactionId = id
            EnrollmentOnScanTrack(id, presenter.groupIdProvider.getOrCreateGroupId()).let { track ->
                presenter.enrollmentTracker.track(track).send()
            }
        }
    }
}
