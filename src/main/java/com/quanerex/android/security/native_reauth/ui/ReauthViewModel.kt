/*
 * Runs the native reauth check for one operation and publishes the outcome through four LiveData
 * fields for the activity to observe. initReauthResult must run before callToReauth, because every
 * branch and reportError write or read reauthResult. callToReauth optionally fetches an
 * attestation token and sends it, with the context, to the repository. It then maps the returned
 * status to a transaction id, a ValidationRequest, a block signal or an error code. The
 * OtherCodeError branch and ReauthExceptionHandler both use reportError, so a failure anywhere in
 * the launched coroutine ends in the same tracking and error LiveData update.
 */
package com.quanerex.android.security.native_reauth.ui

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.melidata.TrackBuilder
import com.quanerex.android.melidata.TrackType
import com.quanerex.android.security.attestation.playIntegrity.AttestationServiceImpl
import com.quanerex.android.security.native_reauth.data.attestation.ReauthAttestationCallback
import com.quanerex.android.security.native_reauth.data.attestation.ReauthTrackConfig
import com.quanerex.android.security.native_reauth.data.repository.ReauthRepository
import com.quanerex.android.security.native_reauth.data.utils.NeedBlock
import com.quanerex.android.security.native_reauth.data.utils.NeedReauth
import com.quanerex.android.security.native_reauth.data.utils.NoNeedReauth
import com.quanerex.android.security.native_reauth.data.utils.OtherCodeError
import com.quanerex.android.security.native_reauth.domain.Metadata
import com.quanerex.android.security.native_reauth.domain.OperationInformation
import com.quanerex.android.security.native_reauth.domain.ReauthResult
import com.quanerex.android.security.native_reauth.domain.ReauthenticationContext
import com.quanerex.android.security.native_reauth.melidata.ReauthTracker
import com.quanerex.android.security.native_reauth.ui.utils.ReauthAdapterUtil
import com.quanerex.android.security.security_preferences.ValidationRequest
import com.quanerex.android.remote.configuration.keepnite.KeepniteFlags
import com.quanerex.android.userbiometric.UtilsSecurityService
import java.math.BigDecimal
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch

internal class ReauthViewModel(
    operationInformation: OperationInformation,
    private var repository: ReauthRepository,
    reauthTrack: ReauthTracker,
    context: ReauthenticationContext,
    private val adapterUtil: ReauthAdapterUtil,
    private val attestationManager: ReauthTrackConfig
) : ReauthBaseViewModel(operationInformation, reauthTrack, context, "native") {

    /**
     * ReauthActivityObserver sets this to true before it adds the error view.
     */
    var screenLockCompleted = false

    var transactionIdLiveData: MutableLiveData<String> = MutableLiveData()
    var preferencesLiveData: MutableLiveData<ValidationRequest> = MutableLiveData()
    var errorLiveData: MutableLiveData<Int?> = MutableLiveData()
    var blockLiveData: MutableLiveData<Any?> = MutableLiveData()

    fun initReauthResult() {
        // The !! throws if the context is null. This class's constructor takes a non-null one;
        // only the base type allows null.
        with(reauthenticationContext!!) {
            val metadata = Metadata(deviceId)
            reauthResult = ReauthResult(
                operationId = operationInformation.operationId,
                metadata = metadata
            )
        }
    }

    fun callToReauth(
        context: Context
    ) {
        // Exceptions thrown in this coroutine, including from the repository, go to
        // ReauthExceptionHandler and from there to reportError. viewModelScope runs on the main
        // thread, which the direct LiveData value assignments below require.
        viewModelScope.launch(ReauthExceptionHandler(this)) {
            val operationId = operationInformation.operationId
            val attestationFlag = String.format("native_reauth_%s_attestation_flag", operationId)
            val attestationDisableFlag = String.format("native_reauth_%s_attestation_disable_flag", operationId)

            // Attestation runs when enabled globally or for the operation, unless the operation kill switch is on
            var token = "ATTESTATION_FLAG_DISABLED"
            // Example: with the global flag true, the per-operation flag false and the
            // per-operation disable flag true, attestation is skipped and the placeholder token is
            // sent.
            if (
                (KeepniteFlags.getFlag(context, "native_reauth_attestation_flag", false)
                    || KeepniteFlags.getFlag(context, attestationFlag, false))
                && !KeepniteFlags.getFlag(context, attestationDisableFlag, false)
            ) {
                // Suspends until the continuation handed to ReauthAttestationCallback is resumed,
                // and the resumed value becomes the token. The start event is sent before the
                // request, so its timestamp comes first.
                token = suspendCoroutine { continuation ->
                    val attestationTrack = attestationManager.reAuthTrack
                    TrackBuilder(TrackType.APP, "/reauth/call_attestation/start")
                        .withData("operation_id", operationId)
                        .withData("reauth_mods_id", attestationTrack.getReauthModsId())
                        .withData("time_now_millis", attestationTrack.currentTimeMillis())
                        .send()

                    AttestationServiceImpl.retrieveAttestationSignature(
                        context,
                        attestationManager.trackName,
                        ReauthAttestationCallback(
                            attestationManager,
                            operationId,
                            continuation
                        )
                    )
                }
            }

            // Any status outside the four handled types falls to else, where nothing is tracked or
            // posted and the observer gets no signal.
            when (
                val reauthStatus = repository.verifyReauth(
                    operationInformation.operationId,
                    token,
                    reauthenticationContext!!
                )
            ) {
                is NeedReauth -> {
                    // When the response has no transaction, no transaction id is posted and only
                    // the "created" status is tracked.
                    reauthResult.reauthId = reauthStatus.reauthId.toString()
                    val transactionResponse = reauthStatus.transactionResponse
                    if (transactionResponse != null) {
                        this@ReauthViewModel.transactionResponse = transactionResponse
                        transactionIdLiveData.value = transactionResponse.transactionId
                    }
                    trackOperationStatus("created")
                }
                is NoNeedReauth -> {
                    reauthResult.reauthId = reauthStatus.reauthId.toString()
                    // The token is kept on reauthResult, and then a non-transactional
                    // ValidationRequest is built for the screen lock step.
                    reauthResult.reauthToken = reauthStatus.reauthToken
                    trackOperationStatus("not_needed")
                    val validationRequest = ValidationRequest(operationInformation.operationId)
                    if (operationInformation.ignoreWindowTime) {
                        validationRequest.forceValidation = true
                    }
                    operationInformation.payment
                    operationInformation.withdraw
                    operationInformation.cryptoData
                    operationInformation.dataLoader
                    // A non-transactional request must not carry an amount
                    validationRequest.transactional = false
                    // compareTo ignores scale, so 0.00 counts as zero where equals would not. Any
                    // nonzero amount is logged and reset to zero before the request is posted.
                    if (validationRequest.amount.compareTo(BigDecimal.ZERO) != 0) {
                        CrashReporter.logException(
                            TrackableException("putNonTransactional teniendo amount FlowId: ${validationRequest.flowId}")
                        )
                        validationRequest.amount = BigDecimal.ZERO
                    }
                    preferencesLiveData.value = validationRequest
                }
                is NeedBlock -> {
                    // Posting null still notifies observers, because every value assignment
                    // dispatches. The observer then opens the blocker with a null deeplink.
                    reauthResult.reauthId = reauthStatus.reauthId
                    blockLiveData.value = null
                    trackOperationStatus("block")
                }
                is OtherCodeError -> {
                    // The code picks the status bucket in reportError; for example, 403 gives
                    // client_error.
                    reportError("ErrorCode response: ${reauthStatus.code}", reauthStatus.code)
                }
                else -> Unit
            }
        }
    }

    fun isDeviceSecure(context: Context): Boolean {
        // Returns only UtilsSecurityService.isFeatureAvailable for the given context and changes
        // nothing in the view model.
        val utilsSecurity = UtilsSecurityService(context)
        return utilsSecurity.isFeatureAvailable
    }

    fun reportError(errorMessage: String?, errorCode: Int?) {
        // Worked cases: 404 gives client_error, 503 gives server_error, and null or 302 give
        // error. Null lands in error because the nullable contains on IntRange returns false for
        // null.
        val errorStatus = when (errorCode) {
            in CLIENT_ERROR_RANGE -> "client_error"
            in SERVER_ERROR_RANGE -> "server_error"
            else -> "error"
        }
        // The status event is sent before the end event. Both read reauthResult, so this throws if
        // initReauthResult has not run.
        trackOperationStatus(errorStatus)
        trackOperationEnd(
            result = "error",
            error = errorMessage,
            reauthStatus = "error",
            reauthIdTokenStatus = "ok"
        )
        // Posts a fixed value, which the observer casts to Int and passes to
        // ErrorViewUtils.addErrorView.
        errorLiveData.value = 70
    }

    companion object {
        /**
         * Inclusive ranges, checked in this order; codes outside both fall to the generic "error"
         * status.
         */
        val CLIENT_ERROR_RANGE = 400..499
        val SERVER_ERROR_RANGE = 500..599
    }
}
