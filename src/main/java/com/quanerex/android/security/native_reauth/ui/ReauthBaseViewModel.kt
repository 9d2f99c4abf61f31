/*
 * Shared base for reauth view models that sends the operation start, status and end analytics
 * events through the tracker. trackOperationStart stamps startTimeMillis on the tracker.
 * trackOperationStatus and trackOperationEnd stamp endTimeMillis and report the difference, so
 * start has to run first for elapsed_time to mean anything. Status and end also read
 * reauthResult.reauthId, so the lateinit reauthResult must be set before either one is called.
 */
package com.quanerex.android.security.native_reauth.ui

import androidx.lifecycle.ViewModel
import com.quanerex.android.melidata.MelidataCore
import com.quanerex.android.security.native_reauth.domain.OperationInformation
import com.quanerex.android.security.native_reauth.domain.ReauthResult
import com.quanerex.android.security.native_reauth.domain.ReauthenticationContext
import com.quanerex.android.security.native_reauth.domain.TransactionResponse
import com.quanerex.android.security.native_reauth.melidata.ReauthTracker

internal abstract class ReauthBaseViewModel(
    val operationInformation: OperationInformation,
    val reauthTrack: ReauthTracker,
    val reauthenticationContext: ReauthenticationContext?,
    val reauthMethod: String
) : ViewModel() {

    var screenLockValidated = false

    /** Set while the error screen shows; a retry clears it. */
    var errorDisplayed = false

    /**
     * Read-only alias for reauthTrack.
     */
    val tracker: ReauthTracker
        get() = reauthTrack

    var transactionResponse: TransactionResponse? = null
    /**
     * Not set in this class. Reading it before a subclass assigns it throws
     * UninitializedPropertyAccessException, and both trackOperationStatus and trackOperationEnd
     * read it.
     */
    lateinit var reauthResult: ReauthResult

    fun trackOperationEnd(
        result: String?,
        error: String?,
        reauthStatus: String?,
        reauthIdTokenStatus: String?
    ) {
        with(reauthTrack) {
            val operationInformation = operationInformation
            val screenLockValidated = screenLockValidated
            val transactionResponse = transactionResponse
            val reauthId = reauthResult.reauthId
            val reauthMethod = reauthMethod

            // Every status or end call overwrites endTimeMillis, so elapsed is always measured
            // from the last start. For example, a start of 1000 and a current time of 3500 give
            // 2500.
            endTimeMillis = currentTimeMillis()
            val elapsed = (endTimeMillis - startTimeMillis)

            val trackBuilder = MelidataCore.newEventTrack(
                "/reauth/operation_end"
            )

            // transaction_id is null when no transaction response has been stored.
            // screenlock_validated reports the flag as it stands at this call.
            trackBuilder
                .withCommonData(operationInformation, reauthMethod)
                .withData("screenlock_validated", screenLockValidated)
                .withData("result", result)
                .withData("error", error)
                .withData("reauth_status", reauthStatus)
                .withData("transaction_id", transactionResponse?.transactionId)
                .withData("reauth_id", reauthId)
                .withData("elapsed_time", elapsed)
                .withData("reauth_id_token_status", reauthIdTokenStatus)
                .send()
        }
    }

    fun trackOperationStart() {
        // Null when there is no reauthentication context or no security status, in which case the
        // event carries a null value.
        val lastScreenlockElapsedMilliseconds =
            reauthenticationContext?.securityStatus?.lastScreenlockElapsedMilliseconds
        //Field to know all elapsed milliseconds since last screenlock
        with(reauthTrack) {
            // The start time is kept on the tracker, so later status and end calls measure their
            // elapsed time from this point.
            startTimeMillis = currentTimeMillis()

            val trackBuilder = MelidataCore.newEventTrack("/reauth/operation_start")
                .withData("last_screenlock_elapsed_milliseconds", lastScreenlockElapsedMilliseconds)

            trackBuilder
                .withCommonData(operationInformation, reauthMethod)
                .send()
        }
    }

    fun trackOperationStatus(status: String?) {
        val transactionId = transactionResponse?.transactionId
        with(reauthTrack) {
            val reauthId = reauthResult.reauthId
            endTimeMillis = currentTimeMillis()
            val elapsed = endTimeMillis - startTimeMillis

            // Sends only the status, ids and elapsed time. reportError calls this right before
            // trackOperationEnd, so both events get their own endTimeMillis stamp.
            MelidataCore.newEventTrack("/reauth/operation_status")
                .withData("reauth_status", status)
                .withData("transaction_id", transactionId)
                .withData("reauth_id", reauthId)
                .withData("elapsed_time", elapsed)
                .withCommonData(operationInformation, reauthMethod)
                .send()
        }
    }
}
