/*
 * Drives the screen where the user enters a phone-validation code and reacts to the view model's
 * LiveData states. On first creation, onCreate reads tracking and attempt parameters from the
 * query and stores them in the tracker and view model. It then picks a title, subtitle and input
 * mode from the channel parameter before setTextHelper wires up the subtitle link and the code
 * field. Results for verification, resend and countdown arrive through observers registered in
 * onCreate. These update the field and resend links, open the callback URI on success, or hand
 * over to a new resend flow and finish. Server failures go through handleServerError, and while
 * subscribed to the greenrobot EventBus the activity receives retrieved codes in onEvent.
 */
package com.quanerex.android.authchallenges.phonevalidation.ui.activity

import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.format.DateUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import com.quanerex.android.authchallenges.commons.tracking.TrackingDispatcher
import com.quanerex.android.authchallenges.commons.ui.activity.AuthChallengesBaseActivity
import com.quanerex.android.authchallenges.commons.ui.textfield.ClickableFunctionSpan
import com.quanerex.android.authchallenges.components.andes.AndesCodeValidationState
import com.quanerex.android.authchallenges.components.andes.ui.AndesCodeValidation
import com.quanerex.android.authchallenges.databinding.CodeValidationBinding
import com.quanerex.android.authchallenges.phonevalidation.data.Failure
import com.quanerex.android.authchallenges.phonevalidation.data.PVEmptyResult
import com.quanerex.android.authchallenges.phonevalidation.data.Success
import com.quanerex.android.authchallenges.phonevalidation.data.model.PVAttemptData
import com.quanerex.android.authchallenges.phonevalidation.data.model.PVCodeValidationResponse
import com.quanerex.android.authchallenges.phonevalidation.data.model.PVCodeValidationResponseStatus
import com.quanerex.android.authchallenges.phonevalidation.data.model.PVCompletedState
import com.quanerex.android.authchallenges.phonevalidation.data.model.PVPendingState
import com.quanerex.android.authchallenges.phonevalidation.data.model.PVRetryState
import com.quanerex.android.authchallenges.phonevalidation.data.model.PVServerError
import com.quanerex.android.authchallenges.phonevalidation.data.model.PVServerErrorCode
import com.quanerex.android.authchallenges.phonevalidation.tracking.codevalidation.CodeValidationTracker
import com.quanerex.android.authchallenges.phonevalidation.tracking.codevalidation.event.CodeValidationEvent
import com.quanerex.android.authchallenges.phonevalidation.tracking.codevalidation.event.CodeValidationSubmitTracker
import com.quanerex.android.authchallenges.phonevalidation.tracking.codevalidation.view.CodeValidationEnterCodeTracker
import com.quanerex.android.authchallenges.phonevalidation.ui.viewmodel.PVCodeValidationViewModel
import com.quanerex.android.authchallenges.phonevalidation.utils.SMSRetrieverEvent
import com.quanerex.android.commons.core.intent.SafeIntent
import com.quanerex.android.uicomponents.toolbar.MeliToolbar
import com.tortadex.android.charlie_toolkit.ui.helper.CallbackClickListener
import com.tortadex.driver.R
import java.util.Locale

class PVCodeValidationActivity : AuthChallengesBaseActivity(R.layout.authchallenges_activity_pv_code_validation) {

    /**
     * Obtained through viewModels(), so it outlives configuration changes and keeps pvAttemptData,
     * uri and the LiveData states the observers read.
     */
    private val viewModel: PVCodeValidationViewModel by viewModels()
    /**
     * Builds the intents for the attempts-exceeded path in handleServerError and for
     * startResendFlow; each result is wrapped in a SafeIntent with this activity.
     */
    private val intentFactory = com.facebook.common.disk.a()
    /**
     * Holds the contextual, entity and channel values set in onCreate; these are passed into the
     * tracking events and both intents built from intentFactory.
     */
    var tracker = CodeValidationTracker()

    // Binds the layout's views, failing with the id of the first one that is missing
    override val viewBinding: CodeValidationBinding by lazy {
        // Inflates the layout without a parent and without attaching it; the resulting view
        // becomes the binding's root.
        val view = layoutInflater.inflate(R.layout.authchallenges_activity_pv_code_validation, null, false)
        // missingId is moved forward before each lookup, so when a lookup returns null and control
        // falls out of the nested ifs, it names that view.
        var missingId = R.id.codeInputTextField
        val codeInputTextField =
            androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.codeInputTextField) as AndesCodeValidation?
        if (codeInputTextField != null) {
            missingId = R.id.codeValidationConstraintLayout
            val codeValidationConstraintLayout =
                androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.codeValidationConstraintLayout) as ConstraintLayout?
            if (codeValidationConstraintLayout != null) {
                missingId = R.id.codeValidationNestedScrollView
                val codeValidationNestedScrollView =
                    androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.codeValidationNestedScrollView) as NestedScrollView?
                if (codeValidationNestedScrollView != null) {
                    // The layout root must be a ConstraintLayout; any other root type fails this
                    // cast with ClassCastException rather than the missing-view error.
                    val rootLayout = view as ConstraintLayout
                    missingId = R.id.pvCodeValidationToolbar
                    val pvCodeValidationToolbar =
                        androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.pvCodeValidationToolbar) as MeliToolbar?
                    if (pvCodeValidationToolbar != null) {
                        missingId = R.id.sendViaPhoneTextView
                        val sendViaPhoneTextView =
                            androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.sendViaPhoneTextView) as AppCompatTextView?
                        if (sendViaPhoneTextView != null) {
                            missingId = R.id.sendViaWhatsAppTextView
                            val sendViaWhatsAppTextView =
                                androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.sendViaWhatsAppTextView) as AppCompatTextView?
                            if (sendViaWhatsAppTextView != null) {
                                missingId = R.id.subtitleTextView
                                val subtitleTextView =
                                    androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.subtitleTextView) as AppCompatTextView?
                                if (subtitleTextView != null) {
                                    missingId = R.id.titleTextView
                                    val titleTextView =
                                        androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.titleTextView) as AppCompatTextView?
                                    if (titleTextView != null) {
                                        return@lazy CodeValidationBinding(
                                            rootLayout,
                                            codeInputTextField,
                                            codeValidationConstraintLayout,
                                            codeValidationNestedScrollView,
                                            pvCodeValidationToolbar,
                                            sendViaPhoneTextView,
                                            sendViaWhatsAppTextView,
                                            subtitleTextView,
                                            titleTextView
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the id into its full package:type/entry name for the exception
        // message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Called from every channel branch of onCreate; whether the link is enabled is left to
     * setPhoneCallResendEnabled and the observers.
     */
    private fun showPhoneCallResend() {
        viewBinding.sendViaPhoneTextView.visibility = View.VISIBLE
        viewBinding.sendViaPhoneTextView.setOnClickListener(PVCodeValidationClickListener(this, 1))
    }

    /**
     * Same as showPhoneCallResend for the WhatsApp link, with a listener built with 0 instead of
     * 1.
     */
    private fun showWhatsAppResend() {
        viewBinding.sendViaWhatsAppTextView.visibility = View.VISIBLE
        viewBinding.sendViaWhatsAppTextView.setOnClickListener(PVCodeValidationClickListener(this, 0))
    }

    /**
     * Only a PVServerError with ATTEMPTS_EXCEEDED leaves this screen, starting the activity built
     * by intentFactory.h0 and dropping callback; every other error, typed or not, shows the
     * default snackbar that carries callback.
     */
    private fun handleServerError(throwable: Throwable, callback: () -> Unit) {
        if (throwable is PVServerError) {
            when (throwable.code) {
                PVServerErrorCode.ATTEMPTS_EXCEEDED -> {
                    startActivity(
                        SafeIntent(
                            this,
                            intentFactory.h0(
                                tracker.contextual,
                                tracker.entity
                            )
                        )
                    )
                }
                else -> showDefaultError(callback)
            }
        } else {
            showDefaultError(callback)
        }
    }

    /**
     * greenrobot EventBus finds subscribers by the onEvent method name, so
     * onEvent(SMSRetrieverEvent) is what receives codes; registering an already registered object
     * throws, which is why callers unregister first.
     */
    private fun registerEventBus() {
        de.greenrobot.event.EventBus.getDefault().register(this)
    }

    /**
     * Disables the call link before the request so a second tap cannot send again; phoneState's
     * Failure branch or a completed countdown re-enables it.
     */
    internal fun sendCodeViaPhoneCall() {
        setPhoneCallResendEnabled(false)
        viewModel.sendCodeViaPhoneCall(application)
    }

    /**
     * Keeps the enabled flag and the text colour in step, so a disabled link also looks disabled.
     */
    private fun setPhoneCallResendEnabled(enabled: Boolean) {
        viewBinding.sendViaPhoneTextView.isEnabled = enabled
        viewBinding.sendViaPhoneTextView.setTextColor(
            ContextCompat.getColor(
                this,
                if (enabled) R.color.authchallenges_text_enabled else R.color.authchallenges_text_disabled
            )
        )
    }

    /**
     * Disables the WhatsApp link before the request; whatsAppState's Failure branch or a completed
     * countdown re-enables it.
     */
    internal fun sendCodeViaWhatsApp() {
        setWhatsAppResendEnabled(false)
        viewModel.sendCodeViaWhatsApp(application)
    }

    private fun setWhatsAppResendEnabled(enabled: Boolean) {
        viewBinding.sendViaWhatsAppTextView.isEnabled = enabled
        viewBinding.sendViaWhatsAppTextView.setTextColor(
            ContextCompat.getColor(
                this,
                if (enabled) R.color.authchallenges_text_enabled else R.color.authchallenges_text_disabled
            )
        )
    }

    /**
     * Used while a code is being checked: the field is disabled so the code cannot be edited
     * mid-request, and the loading indicator and verifying helper replace any earlier result.
     */
    private fun showVerifyingState() {
        viewBinding.codeInputTextField.isEnabled = false
        viewBinding.codeInputTextField.helper = getString(R.string.authchallenges_verifying_code)
        viewBinding.codeInputTextField.state = AndesCodeValidationState.DISABLED
        viewBinding.codeInputTextField.showLoading()
    }

    /**
     * Anchored on the scroll view; the snackbar action wraps callback in a CallbackClickListener
     * built with 5.
     */
    private fun showDefaultError(callback: () -> Unit) {
        showErrorSnackbar(
            viewBinding.codeValidationNestedScrollView,
            getString(R.string.authchallenges_default_error_message),
            CallbackClickListener(callback, 5)
        )
    }

    /**
     * Passes the attempt's id, phone, callback and code length, the already lowercased channel and
     * the tracking values to intentFactory.P; both callers finish this activity right after.
     */
    private fun startResendFlow(channel: String) {
        val pvAttemptData = viewModel.pvAttemptData
        startActivity(
            SafeIntent(
                this,
                intentFactory.P(
                    pvAttemptData.id,
                    pvAttemptData.phone,
                    pvAttemptData.callback,
                    pvAttemptData.codeLength,
                    channel,
                    tracker.contextual,
                    tracker.entity
                )
            )
        )
    }

    /**
     * Guarded by isRegistered so onDestroy, onEvent and the channel branches can call it whether
     * or not the activity is subscribed.
     */
    private fun unregisterEventBus() {
        if (de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
            de.greenrobot.event.EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Unsubscribes before the activity is destroyed so the bus keeps no reference to it.
     */
    override fun onDestroy() {
        unregisterEventBus()
        super.onDestroy()
    }

    /**
     * Clearing the field's text and setting the same text again pushes it back through the text
     * component after the configuration change, keeping what was typed.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        viewBinding.codeInputTextField.run {
            val codeInputText = textComponent.text
            textComponent.setText(null)
            textComponent.setText(codeInputText)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupToolbar(viewBinding.pvCodeValidationToolbar)

        // region AuthChallenges: Observers
        viewModel.verifiedState.observe(this) { result ->
            if (result is PVEmptyResult) {
                showVerifyingState()
            } else if (result is Success<*>) {
                // The keyboard is hidden for any successful response, whatever status it carries.
                com.google.firebase.ml.modeldownloader.internal.AddressesFloxUtils.hideKeyboard(this)
                // Success is generic, so the payload is cast; a data type other than
                // PVCodeValidationResponse throws ClassCastException.
                val status = (result.data as PVCodeValidationResponse).status
                when (status) {
                    PVCodeValidationResponseStatus.SUCCESS -> {
                        viewBinding.codeInputTextField.helper = getString(R.string.authchallenges_verified_code)
                        viewBinding.codeInputTextField.state = AndesCodeValidationState.SUCCESS
                        viewBinding.codeInputTextField.hideLoading()
                        // The transaction code is appended to the callback, e.g. a callback with
                        // query x=1 gains &transaction_code=T1; uri is set before
                        // startVerifiedDelay so the submitEnabledState observer can find it.
                        viewModel.uri = Uri.parse(viewModel.pvAttemptData.callback).buildUpon()
                            .appendQueryParameter("transaction_code", result.data.transactionCode)
                            .build()
                        viewModel.startVerifiedDelay()
                    }
                    // A wrong code keeps the screen, marks the field as an error and tracks the
                    // failure; any other status leaves the field unchanged.
                    PVCodeValidationResponseStatus.FAILURE -> {
                        viewBinding.codeInputTextField.helper = getString(R.string.authchallenges_textfield_helper_error_invalid_code)
                        viewBinding.codeInputTextField.state = AndesCodeValidationState.ERROR
                        viewBinding.codeInputTextField.hideLoading()
                        tracker.track(CodeValidationSubmitTracker.Status.FAILURE)
                    }
                    else -> {}
                }
            } else if (result is Failure) {
                // The retry lambda is only handed over, not run: handleServerError gives it to the
                // snackbar or, for attempts exceeded, drops it.
                result.consumeError()?.let { throwable ->
                    handleServerError(throwable) {
                        viewModel.retryCodeValidation()
                        showVerifyingState()
                    }
                }
                // Runs for every Failure, whether or not consumeError returned a throwable, so the
                // field always leaves its loading state.
                tracker.track(CodeValidationSubmitTracker.Status.SERVER_ERROR)
                viewBinding.codeInputTextField.hideLoading()
                viewBinding.codeInputTextField.helper = null
                viewBinding.codeInputTextField.state = AndesCodeValidationState.IDLE
            }
        }

        viewModel.whatsAppState.observe(this) { result ->
            if (result is PVEmptyResult) {
                setWhatsAppResendEnabled(false)
            } else if (result is Success<*>) {
                setWhatsAppResendEnabled(false)
                viewBinding.sendViaWhatsAppTextView.text = getString(R.string.authchallenges_resend_via_whatsapp)
                // A sent WhatsApp code hands over to the activity built by startResendFlow with
                // channel whatsapp, and this screen finishes instead of being reused.
                startResendFlow(WHATSAPP.lowercase(Locale.getDefault()))
                finish()
            } else if (result is Failure) {
                // A failed send re-enables the link, resets the code field, and routes the error
                // with sendCodeViaWhatsApp as the retry action.
                setWhatsAppResendEnabled(true)
                viewBinding.codeInputTextField.hideLoading()
                viewBinding.codeInputTextField.helper = null
                viewBinding.codeInputTextField.state = AndesCodeValidationState.IDLE
                result.consumeError()?.let { throwable ->
                    handleServerError(throwable, ::sendCodeViaWhatsApp)
                }
            }
        }

        // Mirrors the whatsAppState observer for the call link, handing over with channel call on
        // success.
        viewModel.phoneState.observe(this) { result ->
            if (result is PVEmptyResult) {
                setPhoneCallResendEnabled(false)
            } else if (result is Success<*>) {
                setPhoneCallResendEnabled(false)
                viewBinding.sendViaPhoneTextView.text = getString(R.string.authchallenges_resend_via_phone_call)
                startResendFlow(CALL.lowercase(Locale.getDefault()))
                finish()
            } else if (result is Failure) {
                setPhoneCallResendEnabled(true)
                viewBinding.codeInputTextField.hideLoading()
                viewBinding.codeInputTextField.helper = null
                viewBinding.codeInputTextField.state = AndesCodeValidationState.IDLE
                result.consumeError()?.let { throwable ->
                    handleServerError(throwable, ::sendCodeViaPhoneCall)
                }
            }
        }

        // Pending disables both links; Completed re-enables them with their plain labels. Retry
        // only rewrites both labels with the remaining time and leaves the enabled state as it is;
        // formatElapsedTime turns 75 seconds into 01:15.
        viewModel.sentChannelState.observe(this) { state ->
            if (state is PVPendingState) {
                setWhatsAppResendEnabled(false)
                setPhoneCallResendEnabled(false)
            } else if (state is PVCompletedState) {
                setWhatsAppResendEnabled(true)
                viewBinding.sendViaWhatsAppTextView.text = getString(R.string.authchallenges_resend_via_whatsapp)
                setPhoneCallResendEnabled(true)
                viewBinding.sendViaPhoneTextView.text = getString(R.string.authchallenges_resend_via_phone_call)
            } else if (state is PVRetryState) {
                viewBinding.sendViaWhatsAppTextView.text = String.format(getString(R.string.authchallenges_resend_via_whatsapp_countdown), DateUtils.formatElapsedTime(state.retryAfterSeconds))
                viewBinding.sendViaPhoneTextView.text = String.format(getString(R.string.authchallenges_resend_via_phone_call_countdown), DateUtils.formatElapsedTime(state.retryAfterSeconds))
            }
        }

        // When this state turns true, the field's current text is validated; text!! throws if the
        // field holds null.
        viewModel.resendEnabledState.observe(this) { taskCompleted ->
            if (taskCompleted) { viewModel.validateCode(application, viewBinding.codeInputTextField.text!!) }
        }

        // uri is set only by the SUCCESS branch above. With it, success is tracked and the
        // callback is opened; without it, a retry message is shown.
        viewModel.submitEnabledState.observe(this) { taskCompleted ->
            if (taskCompleted) {
                viewModel.uri?.let { uri ->
                    tracker.track(CodeValidationSubmitTracker.Status.SUCCESS)
                    startActivity(SafeIntent(applicationContext, uri))
                } ?: showRetryMessage("45")
            }
        }
        // endregion

        if (savedInstanceState == null) {
            // Parameters are read only on first creation. run returns null at the first key whose
            // value is null or empty, so contextual is checked before entity: contextual "" with
            // entity "x" reports only the contextual key and yields null.
            val trackingParams = run {
                val values = listOf(CONTEXTUAL_KEY, ENTITY_KEY).map { key ->
                    val value = getQueryParam(key)?.takeIf { it.isNotEmpty() }
                    if (value == null) {
                        kotlin.jvm.internal.reportTrackable("Phone Validation: Empty or NULL value of $key")
                        return@run null
                    }
                    value
                }
                Pair(values[0], values[1])
            }

            // The values come back in the order of the listed keys, so indexes 0 to 3 are id,
            // phone, code length and callback; a null list leaves pvAttemptData null.
            val attemptParams = getQueryParams(
                listOf(
                    CODE_VALIDATION_ARGUMENT_PHONE_VALIDATION_ID,
                    CODE_VALIDATION_ARGUMENT_PHONE_INTL_FMT,
                    CODE_VALIDATION_ARGUMENT_CODE_LENGTH,
                    CODE_VALIDATION_ARGUMENT_CALLBACK
                )
            )
            val pvAttemptData = if (attemptParams != null) {
                // The constructor can throw NumberFormatException, reported as a bad code length,
                // which leaves pvAttemptData null and the screen uninitialised.
                try {
                    PVAttemptData(attemptParams[0], attemptParams[1], attemptParams[2], attemptParams[3])
                } catch (e: NumberFormatException) {
                    kotlin.jvm.internal.reportTrackable("AuthChallenges: cannot create PVAttemptData due to NumberFormatException on Code Length")
                    null
                }
            } else null

            // Setup runs only when both the tracking pair and the attempt data exist; otherwise
            // initialized is false and a retry message is shown.
            val initialized = if (trackingParams != null && pvAttemptData != null) {
                val (contextual, entity) = trackingParams
                tracker.contextual = contextual
                tracker.entity = entity
                viewModel.pvAttemptData = pvAttemptData
                // channel is optional; if it is absent, tracker.channel is left as it was before
                // the comparisons below.
                getQueryParam(CODE_VALIDATION_ARGUMENT_CHANNEL)?.let { tracker.channel = it }

                // The if chain yields a string resource id and setTextHelper is called on that
                // Int. WhatsApp and call clear the field, set a channel title, re-subscribe to the
                // bus and stop loading. Any other channel shows loading with a waiting helper and
                // subscribes to the bus if it is not already subscribed.
                if (tracker.channel == WHATSAPP.lowercase(Locale.getDefault())) {
                    viewBinding.codeInputTextField.text = ""
                    viewBinding.titleTextView.text = getString(R.string.authchallenges_enter_received_validation_code_whatsapp)
                    unregisterEventBus()
                    registerEventBus()
                    showPhoneCallResend()
                    showWhatsAppResend()
                    viewModel.startCountdownTimer()
                    viewModel.resetVerifying()
                    viewBinding.codeInputTextField.hideLoading()
                    viewBinding.codeInputTextField.helper = null
                    R.string.authchallenges_validation_code_sended_to
                } else if (tracker.channel == CALL.lowercase(Locale.getDefault())) {
                    viewBinding.codeInputTextField.text = ""
                    viewBinding.titleTextView.text = getString(R.string.authchallenges_enter_received_validation_code_call)
                    unregisterEventBus()
                    registerEventBus()
                    viewModel.resetVerifying()
                    showPhoneCallResend()
                    showWhatsAppResend()
                    viewModel.startCountdownTimer()
                    viewBinding.codeInputTextField.hideLoading()
                    viewBinding.codeInputTextField.helper = null
                    R.string.authchallenges_validation_code_called_to
                } else {
                    showPhoneCallResend()
                    showWhatsAppResend()
                    viewModel.startCountdownTimer()
                    viewBinding.codeInputTextField.showLoading()
                    viewBinding.codeInputTextField.helper = getString(R.string.authchallenges_waiting_for_validation_code)
                    if (!de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
                        de.greenrobot.event.EventBus.getDefault().register(this)
                    }
                    R.string.authchallenges_validation_code_detection_attempt
                }.setTextHelper()
                true
            } else false

            if (!initialized) {
                showRetryMessage("14")
            }
        }

        // Applied on every creation, including recreation, unlike the parameter setup above.
        window.decorView.setBackgroundColor(ContextCompat.getColor(this, R.color.authchallenges_background_color))
    }

    /**
     * The receiver is the subtitle's format resource, filled with the phone and the change-number
     * text. That text becomes a clickable span, and the code field is then prepared for input.
     */
    private fun @receiver:StringRes Int.setTextHelper() {
        val changeNumberLink = getString(R.string.authchallenges_validation_code_detection_attempt_change_number)
        val phoneMessage = getString(
            this,
            viewModel.pvAttemptData.phone,
            changeNumberLink
        )

        // The span starts where the link text first appears and runs to the end of the message,
        // e.g. link at 27 in a 40-character message covers 27 to 40; the formatted text must
        // contain the link, or indexOf gives -1 and setSpan throws.
        val subtitle = SpannableStringBuilder(phoneMessage).apply {
            setSpan(
                ClickableFunctionSpan(
                    {
                        // Tapping the link tracks the event with the current channel and tracking
                        // values, then goes back.
                        TrackingDispatcher.track(CodeValidationEvent(tracker.channel, tracker.contextual, tracker.entity))
                        onBackPressed()
                    },
                    0
                ),
                phoneMessage.indexOf(changeNumberLink),
                phoneMessage.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        viewBinding.run {
            subtitleTextView.run {
                text = subtitle
                // Without LinkMovementMethod the TextView does not pass taps on to the clickable
                // span.
                movementMethod = LinkMovementMethod.getInstance()
            }

            codeInputTextField.isEnabled = true
            codeInputTextField.state = AndesCodeValidationState.IDLE
            // The field's maximum length comes from viewModel.attemptCount, the same value
            // onCodeChanged compares against.
            codeInputTextField.setMaxCharacters(viewModel.attemptCount)
            // setTextHelper is called only from onCreate's first-creation branch, so one watcher
            // is attached per activity instance.
            codeInputTextField.textComponent.addTextChangedListener(
                com.google.android.material.textfield.KindTextWatcher(this@PVCodeValidationActivity, 3)
            )
        }

        // Tracks that the enter-code view is shown, once the field is ready for input.
        TrackingDispatcher.track(CodeValidationEnterCodeTracker(tracker.channel, tracker.contextual, tracker.entity))
    }

    /** The code field's watcher: a code of the full length is verified after the verifying delay. */
    internal fun onCodeChanged(code: String) {
        // Only an exact length match starts the delay: with attemptCount 6, the sixth character
        // triggers it, and shorter input does nothing.
        if (code.length == viewModel.attemptCount) {
            viewModel.startVerifyingDelay()
        }
    }

    /**
     * Gives the base activity the inner constraint layout rather than the binding's root.
     */
    override val rootView: ViewGroup
        get() = viewBinding.codeValidationConstraintLayout

    // Called by the event bus when the SMS retriever delivers a code
    fun onEvent(smsRetrieverEvent: SMSRetrieverEvent) {
        // Fills the field with the delivered message, then re-subscribes so the activity stays
        // registered for later events.
        viewBinding.codeInputTextField.text = smsRetrieverEvent.message
        unregisterEventBus()
        registerEventBus()
    }

    /**
     * WHATSAPP and CALL are lowercased before being compared with the channel value; the other
     * constants name query parameters read in onCreate.
     */
    companion object {
        private const val WHATSAPP = "WHATSAPP"
        private const val CALL = "CALL"
        private const val CONTEXTUAL_KEY = "contextual"
        private const val ENTITY_KEY = "entity"
        private const val CODE_VALIDATION_ARGUMENT_PHONE_VALIDATION_ID = "phone_validation_id"
        private const val CODE_VALIDATION_ARGUMENT_PHONE_INTL_FMT = "phone_intl_fmt"
        private const val CODE_VALIDATION_ARGUMENT_CODE_LENGTH = "code_length"
        private const val CODE_VALIDATION_ARGUMENT_CALLBACK = "callback"
        private const val CODE_VALIDATION_ARGUMENT_CHANNEL = "channel"
    }
}
