package com.quanerex.android.authchallenges.phonevalidation.ui.viewmodel

import android.app.Application
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.facebook.cache.common.d
import com.quanerex.android.authchallenges.phonevalidation.data.Failure
import com.quanerex.android.authchallenges.phonevalidation.data.PVResult
import com.quanerex.android.authchallenges.phonevalidation.data.model.PVCodeChannelType
import com.quanerex.android.authchallenges.phonevalidation.data.model.PVCodeValidationRequestBody
import com.quanerex.android.authchallenges.phonevalidation.data.model.PVCompletedState
import com.quanerex.android.authchallenges.phonevalidation.data.model.PVPendingState
import com.quanerex.android.authchallenges.phonevalidation.data.model.PVSendCodeViaChannelRequestBody
import com.quanerex.android.authchallenges.phonevalidation.data.model.PVAttemptData
import com.quanerex.android.authchallenges.phonevalidation.data.model.PVRequestContext
import com.quanerex.android.devices_sdk.devices.MobileDeviceProfileSession
import com.quanerex.android.authchallenges.phonevalidation.data.model.PVServerError
import com.quanerex.android.authchallenges.phonevalidation.data.model.PVValidationState
import com.quanerex.android.authchallenges.phonevalidation.networking.PhoneValidationServiceProvider
import com.quanerex.android.authchallenges.phonevalidation.data.PVEmptyResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.a

/**
 * Drives the code entry screen: validates the code, requests resends via WhatsApp or phone call,
 * and manages the resend countdown and delay states.
 */
internal class PVCodeValidationViewModel : ViewModel() {

    var uri: Uri? = null

    internal val authToken = a()
    private val requestContextData = d()

    internal val repository = a()
    internal val networkClient = PhoneValidationServiceProvider()

    /**
     * Must be assigned before attemptCount is read, otherwise an
     * UninitializedPropertyAccessException is thrown.
     */
    lateinit var pvAttemptData: PVAttemptData

    val attemptCount: Int
        get() = pvAttemptData.codeLength

    /**
     * Starts as true; only resetVerifying sets it to false.
     */
    val verifyingState = MutableLiveData(true)

    /**
     * State of {@link PVResult}.
     */
    internal var verifiedState: MutableLiveData<PVResult> = MutableLiveData()

    internal var whatsAppState = MutableLiveData<PVResult>()
    internal var phoneState = MutableLiveData<PVResult>()
    @JvmField
    internal var sentChannelState: MutableLiveData<PVValidationState> = MutableLiveData()

    private var countDownTimer: ResendCodeTimer? = null

    internal val resendEnabledState: MutableLiveData<Boolean> = MutableLiveData(false)

    internal val submitEnabledState: MutableLiveData<Boolean> = MutableLiveData(false)

    override fun onCleared() {
        // The timer is created with a reference to this ViewModel, so it is stopped here to keep
        // it from running after the ViewModel is cleared.
        countDownTimer?.cancel()
    }

    /**
     * Send code to PV Registration API.
     *
     * @param application Android application context.
     * @param code Validation code.
     */
    fun validateCode(application: Application, code: String) {

        // Start loading state.
        verifiedState.value = PVEmptyResult()

        val requestContext = PVRequestContext(MobileDeviceProfileSession(application))
        val request = PVCodeValidationRequestBody(code, requestContext)
        lastValidation = application to request

        // Launched in a new IO scope rather than viewModelScope, so the request is not cancelled
        // when the ViewModel is cleared.
        CoroutineScope(Dispatchers.IO).launch { validateCodeRequest(application, request) }
    }

    /**
     * The last code sent for validation, so a server error can be retried with the same request.
     */
    private var lastValidation: Pair<Application, PVCodeValidationRequestBody>? = null

    /**
     * Sends the last validation request again; nothing happens before a code was sent.
     */
    fun retryCodeValidation() {
        val (application, request) = lastValidation ?: return
        verifiedState.value = PVEmptyResult()
        CoroutineScope(Dispatchers.IO).launch { validateCodeRequest(application, request) }
    }

    /**
     * Request the code to be sent via WhatsApp.
     *
     * @param application Android application context.
     */
    fun sendCodeViaWhatsApp(application: Application) {
        val requestContext = PVRequestContext(MobileDeviceProfileSession(application))
        val request = PVSendCodeViaChannelRequestBody(channel = PVCodeChannelType.WHATSAPP, context = requestContext)

        CoroutineScope(Dispatchers.IO).launch { sendCodeViaWhatsAppRequest(application, request) }
    }

    /**
     * Request the code to be sent via phone call.
     *
     * @param application Android application context.
     */
    fun sendCodeViaPhoneCall(application: Application) {
        val requestContext = PVRequestContext(MobileDeviceProfileSession(application))
        val request = PVSendCodeViaChannelRequestBody(channel = PVCodeChannelType.CALL, context = requestContext)

        CoroutineScope(Dispatchers.IO).launch { sendCodeViaPhoneCallRequest(application, request) }
    }

    /**
     * Publish the error of a send code request on the state of its channel.
     */
    fun handleSendCodeError(error: Throwable, channel: String) {
        // Uses .value, so this must be called on the main thread. Marking the channel completed
        // also stops a later startCountdownTimer from starting a timer.
        sentChannelState.value = PVCompletedState()
        // Only the exact strings "whatsapp" and "phone" are matched; any other channel updates
        // only sentChannelState.
        if (channel == "whatsapp") {
            whatsAppState.value = Failure(PVServerError.from(error))
        } else if (channel == "phone") {
            phoneState.value = Failure(PVServerError.from(error))
        }
    }

    /**
     * Reset verifying state.
     */
    fun resetVerifying() {
        // postValue allows calls from any thread; the value is applied later on the main thread.
        verifyingState.postValue(false)
    }

    /**
     * Start delay for verifying state.
     */
    fun startVerifyingDelay() {
        // Runs in viewModelScope, so the delay is cancelled when the ViewModel is cleared.
        viewModelScope.launch { runVerifyingDelay() }
    }

    /**
     * Start delay for verified state.
     */
    fun startVerifiedDelay() {
        viewModelScope.launch { runVerifiedDelay() }
    }

    /**
     * Start countdown for send code via channel button.
     */
    fun startCountdownTimer() {
        // A timer starts only when no send state exists yet or the state is neither pending nor
        // completed.
        when (sentChannelState.value) {
            is PVPendingState -> return
            is PVCompletedState -> return
        }

        // Kept in a field so onCleared can cancel it.
        countDownTimer = ResendCodeTimer(this).also { it.start() }
    }
}
