/*
 * Requests the fallback on the presenter's coroutine scope and passes each emitted value to a
 * ContentFlowCollector. Any upstream error finishes the screen, so the view must be an
 * EnrollmentTokenActivity.
 */
package com.quanerex.android.security_two_fa.totpinapp.mvp.presenter

import com.quanerex.android.devices_sdk.devices.MobileDeviceProfileSession
import com.quanerex.android.scanner.base.internal.ui.ContentFlowCollector
import com.quanerex.android.security_two_fa.totpinapp.mvp.EnrollmentTokenActivity
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * Requests the fallback for the current transaction and closes the screen if it fails.
 */
internal fun EnrollmentTokenPresenter.handleFallback() {
    launch {
        // A null transaction id is passed through orEmpty() instead of failing.
        enrollProcess.fallback(transactionId.orEmpty(), MobileDeviceProfileSession.getDeviceId(deviceIdProvider.context))
            .flowOn(dispatcher.main())
            .catch { (view as EnrollmentTokenActivity).finish() }
            .collect(ContentFlowCollector(this@handleFallback, 2))
    }
}
