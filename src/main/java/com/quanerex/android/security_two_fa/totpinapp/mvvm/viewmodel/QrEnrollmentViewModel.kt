/*
 * Holds the state for QR enrollment. enroll marks loadingState as loading and then runs
 * enrollmentAndEnableFactor in viewModelScope, so that work is cancelled when the view model is
 * cleared. trackAction builds a click event and sends it through tracker.
 */
package com.quanerex.android.security_two_fa.totpinapp.mvvm.viewmodel

import androidx.core.text.d
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quanerex.android.security.native_reauth.domain.ReauthResult
import com.quanerex.android.security_two_fa.totpinapp.GroupIdProvider
import com.quanerex.android.security_two_fa.totpinapp.api.TotpApiResponse
import com.quanerex.android.security_two_fa.totpinapp.api.TotpApiResult
import com.quanerex.android.security_two_fa.totpinapp.core.AppSettings
import com.quanerex.android.security_two_fa.totpinapp.core.SystemProperties
import com.quanerex.android.security_two_fa.totpinapp.process.EnrollProcess
import com.quanerex.android.security_two_fa.totpinapp.tracking.EnrollmentActionsTrack
import com.quanerex.android.security_two_fa.totpinapp.tracking.enrollment.EnrollmentOnClickTrack
import com.quanerex.android.security_two_fa.totpinapp.tracking.enrollment.TrackSender
import kotlinx.coroutines.launch

/**
 * The constructor is internal, so code outside this module cannot call it directly.
 */
class QrEnrollmentViewModel internal constructor(
    internal val enrollProcess: EnrollProcess,
    internal val groupIdProvider: GroupIdProvider,
    internal val systemProperties: SystemProperties
) : ViewModel() {

    /**
     * Declared as d but created as a TrackSender; trackAction casts the result of t to TrackSender
     * to call send, and that cast throws ClassCastException if the result is any other type.
     */
    internal val tracker: d = TrackSender()
    internal val settings: AppSettings = AppSettings.Default
    /**
     * Observed by the UI; each enroll call replaces it with a fresh TotpApiResponse before the
     * coroutine starts.
     */
    val loadingState = MutableLiveData<TotpApiResult>()

    fun enroll(transactionId: String, result: ReauthResult?) {
        // Set synchronously on the caller's thread, which MutableLiveData requires to be the main
        // thread.
        loadingState.value = TotpApiResponse()
        viewModelScope.launch {
            enrollmentAndEnableFactor(transactionId, result)
        }
    }

    /**
     * Builds the event from the transaction id, the group id from groupIdProvider, the client id
     * and the action, and sends it in the same call.
     */
    fun trackAction(transactionId: String, clientId: String, action: EnrollmentActionsTrack) {
        (tracker.t(
            EnrollmentOnClickTrack(
                transactionId,
                groupIdProvider.getOrCreateGroupId(),
                clientId,
                action
            )
        ) as TrackSender).send()
    }
}
