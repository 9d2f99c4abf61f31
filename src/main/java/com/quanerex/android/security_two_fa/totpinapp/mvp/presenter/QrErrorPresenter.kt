/*
 * Drives the QR error screen's retry of enrollment after a reauthentication.
 * enrollmentAndEnableFactor first resets errorInfo and passes it to the QrErrorActivity, then
 * launches EnrollmentAndEnableFactor with this presenter and the reauth result. The presenter also
 * keeps the current transaction ID, settable through a suspend lambda, plus separate trackers for
 * conformity and enrollment events.
 */
package com.quanerex.android.security_two_fa.totpinapp.mvp.presenter

import androidx.core.text.d
import com.quanerex.android.security.native_reauth.domain.ReauthResult
import com.quanerex.android.security_two_fa.totpinapp.GroupIdProvider
import com.quanerex.android.security_two_fa.totpinapp.api.TotpApiResponse
import com.quanerex.android.security_two_fa.totpinapp.api.TotpApiResult
import com.quanerex.android.security_two_fa.totpinapp.core.StringResourcesManager
import com.quanerex.android.security_two_fa.totpinapp.core.SystemProperties
import com.quanerex.android.security_two_fa.totpinapp.mvp.QrErrorActivity
import com.quanerex.android.security_two_fa.totpinapp.process.EnrollProcess
import com.quanerex.android.security_two_fa.totpinapp.tracking.conformity.ConformityTrack2
import com.quanerex.android.security_two_fa.totpinapp.tracking.enrollment.TrackSender
import kotlinx.coroutines.launch

internal class QrErrorPresenter(
    val enrollProcess: EnrollProcess,
    val systemProperties: SystemProperties,
    val groupIdProvider: GroupIdProvider,
    val stringResources: StringResourcesManager,
) : BasePresenter() {

    val tracker: d = ConformityTrack2()

    val enrollmentTracker: d = TrackSender()

    /**
     * Empty until _transactionId is invoked.
     */
    var transactionId = String()

    /**
     * A suspending setter. Invoking it with "tx-1" sets transactionId to "tx-1".
     */
    val _transactionId: suspend (String) -> Unit = { newTransactionId ->
        transactionId = newTransactionId
    }

    /**
     * Holds the latest API result and is replaced on every enrollment attempt.
     */
    var errorInfo: TotpApiResult = TotpApiResult()

    /**
     * Enrolls and enables a factor for user authentication after a reauthentication.
     *
     * @param authentication The result of the reauthentication.
     */
    internal fun enrollmentAndEnableFactor(authentication: ReauthResult?) {
        // The reset happens before the activity is told, so the screen never shows an error left
        // over from a previous attempt.
        errorInfo = TotpApiResponse()
        (view as QrErrorActivity).handleEnrollmentResponse(errorInfo)
        launch {
            // A null authentication is passed through unchanged.
            EnrollmentAndEnableFactor(this@QrErrorPresenter, authentication).run()
        }
    }

}
