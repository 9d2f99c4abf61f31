/*
 * Runs the phone code challenge, starting in onCreate, which maps the challenge response to
 * phoneValidationData, binds the views and hands them to the controller. With an SMS channel,
 * startAutoDetect hides the input, registers the SMS Retriever receiver and this screen on
 * EventBus, and starts a timed animator. onEvent stores the delivered code and ends that animator
 * early. Any other channel goes straight to onAutoDetectFailed, which shows the typed input.
 * onDestroy removes the animator's listeners, unregisters the receiver and clears the shared
 * receiver instance when it is still this screen's.
 */
package com.quanerex.android.login

import android.animation.ValueAnimator
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.tortadex.driver.R
import com.quanerex.android.andesui.button.AndesButton
import com.quanerex.android.andesui.textfield.AndesTextfield
import com.quanerex.android.andesui.textfield.MultiTextWatcher
import com.quanerex.android.login.api.data.PhoneValidationMapper
import com.quanerex.android.login.api.data.PhoneValidationResource
import com.quanerex.android.melidata.MelidataCore
import com.quanerex.android.ui.widgets.MeliSpinner
import de.greenrobot.event.EventBus

/**
 * Challenge screen for the code sent to the user's phone. While the detection animation runs, the
 * SMS Retriever may deliver the code; it is then shown as verified and submitted. Otherwise the
 * user types it, and a complete code is submitted at once.
 */
class PhoneValidationActivity : AbstractInputActivity() {

    /**
     * Becomes true only in onEvent, together with detectedCode, just before the detection animator
     * is ended.
     */
    @JvmField
    var codeVerified = false

    @JvmField
    var detectedCode: String? = null

    @JvmField
    val trackingHelper = TrackingHelper()

    lateinit var phoneValidationData: PhoneValidationResource

    /** The expected code length comes with the challenge data. */
    val validationConfig: PhoneValidationResource
        get() = phoneValidationData

    lateinit var autoDetectStatusView: AutoDetectStatusView
    lateinit var messageView: TextView
    lateinit var codeInputContainer: ViewGroup

    private var detectionAnimator: ValueAnimator? = null
    private var smsReceiver: SMSBroadcastReceiverHandler? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws when the screen has no challenge response; it must run before anything reads the
        // lateinit phoneValidationData, fillDestination included.
        phoneValidationData = PhoneValidationMapper.toPhoneValidationResource(response!!)

        setContentView(R.layout.login_phone_validation)
        scrollView = findViewById<NestedScrollView>(R.id.login_phone_validation_scroll)
        rootLayout = findViewById<ConstraintLayout>(R.id.login_phone_validation_container)
        titleView = findViewById(R.id.login_phone_validation_title)
        subtitleView = findViewById(R.id.login_phone_validation_subtitle)
        messageView = findViewById(R.id.login_phone_validation_message)
        autoDetectStatusView = findViewById(R.id.login_phone_validation_auto_detect_status)
        codeInputContainer = findViewById(R.id.login_phone_validation_code_container)
        textField = findViewById<AndesTextfield>(R.id.login_phone_validation_code_field)
        primaryButton = findViewById<AndesButton>(R.id.login_phone_validation_btn_continue)
        secondaryButton = findViewById<AndesButton>(R.id.login_phone_validation_btn_fallback)
        val backButton = findViewById<AndesButton>(R.id.login_phone_validation_btn_back)
        spinner = findViewById<MeliSpinner>(R.id.login_phone_validation_spinner)

        titleView.text = getScreenTitle()
        subtitleView.text = fillDestination(getString(R.string.login_code_was_send))
        // The controller receives the code input as its progress container and the auto-detect
        // status line as its header.
        viewHolder = createController(
            LoginViewComponents(
                scrollView,
                primaryButton,
                backButton,
                secondaryButton,
                textField,
                rootLayout,
                titleView,
                subtitleView,
                spinner
            ).apply {
                progressContainer = codeInputContainer
                headerView = autoDetectStatusView
            }
        )
        viewHolder.setInputListener(inputListener)
        textField.textWatcher = MultiTextWatcher(this, textField)
        setupPrimaryButton()
        // The back and fallback buttons share one listener class, told apart by its second
        // argument.
        backButton.setOnClickListener(PhoneValidationClickListener(this, 0))
        secondaryButton.setOnClickListener(PhoneValidationClickListener(this, 1))
        // Stays hidden until showErrorMessage gives it a text and shows it.
        secondaryButton.visibility = View.GONE
        registerLayoutListener()

        // The comparison ignores case, so "SMS" also starts detection; a null or other channel
        // goes straight to typed input.
        if ("sms".equals(phoneValidationData.channel, ignoreCase = true)) {
            startAutoDetect()
        } else {
            onAutoDetectFailed()
        }
    }

    /**
     * Listens for the code SMS for as long as the detection animation runs; a code that arrives
     * ends the animation early as verified.
     */
    private fun startAutoDetect() {
        // The input stays hidden for as long as detection runs; onAutoDetectFailed shows it again.
        codeInputContainer.visibility = View.GONE
        val receiver = SMSBroadcastReceiverHandler()
        // The shared instance points at this receiver, so that onDestroy can clear it only while
        // it is still this screen's.
        SMSBroadcastReceiverHandler.instance = receiver
        smsReceiver = receiver
        // Only a sender holding SmsRetriever.SEND_PERMISSION can reach the receiver. It is
        // exported because Play services delivers the retrieved SMS broadcast from outside the
        // app.
        ContextCompat.registerReceiver(
            this, receiver, IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
            SmsRetriever.SEND_PERMISSION, null, ContextCompat.RECEIVER_EXPORTED
        )
        receiver.registerBroadcast(this)
        // EventBus throws when the same subscriber registers twice, so registration is skipped if
        // this screen is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // A missing or non-positive maximum falls back to the default. For example, a maximum of
        // 8000 gives an 8000 ms animation, while 0 or null gives 15000 ms.
        val duration = phoneValidationData.animation?.duration?.max?.takeIf { it > 0 } ?: DEFAULT_DETECTION_MILLIS
        detectionAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            this.duration = duration.toLong()
            addListener(PhoneValidationAnimationListener(this@PhoneValidationActivity))
            start()
        }
    }

    fun onEvent(event: SMSBroadcastReceiverHandler.SMSRetrieverEvent) {
        // Removing the sticky event keeps the same code from being delivered again to a screen
        // that registers later.
        EventBus.getDefault().removeStickyEvent(event)
        detectedCode = event.code
        codeVerified = true
        // ValueAnimator.end jumps to the final value and notifies the listeners at once, without
        // waiting for the full duration to pass.
        detectionAnimator?.end()
    }

    /** Detection gave no code: the user types it. */
    fun onAutoDetectFailed() {
        autoDetectStatusView.stopProgress()
        autoDetectStatusView.visibility = View.GONE
        codeInputContainer.visibility = View.VISIBLE
        unlockInput()
        textField.requestFocus()
    }

    /** Puts the phone the code went to in place of the {0} of the given text. */
    fun fillDestination(text: String): String {
        val phone = phoneValidationData.phone
        // The international format wins, then the national one, then the raw number. With no phone
        // at all, "{0}" is replaced by an empty string.
        val destination = phone?.formatting?.international ?: phone?.formatting?.national ?: phone?.number.orEmpty()
        return text.replace("{0}", destination)
    }

    fun showErrorMessage(title: String, message: String, buttonText: String) {
        titleView.text = title
        messageView.text = message
        messageView.visibility = View.VISIBLE
        secondaryButton.text = buttonText
        secondaryButton.visibility = View.VISIBLE
    }

    fun validateCode(code: com.google.mlkit.common.internal.model.KindHolder) {
        // Input is locked first so that the code cannot be edited or sent again while it is being
        // checked.
        lockInput()
        PhoneValidationHelper.submitPhoneValidationCode(response!!, code)
    }

    /** The full code is in: the keyboard goes away while it is checked. */
    fun onCodeCompleted() {
        viewHolder.hideKeyboard()
    }

    override fun getScreenTitle(): String = getString(R.string.login_phone_validation_enter_code_title)

    override fun getInputValue(): String? = viewHolder.inputText

    override fun getRecaptchaAction(): String = "phone_validation"

    override fun onInputSubmitted(input: com.google.mlkit.common.internal.model.KindHolder) {
        validateCode(input)
    }

    override fun getTrackingData(): Map<String, Any?>? = null

    override fun onDestroy() {
        // Listeners are removed before cancel, because cancel would notify them and let the
        // listener act on a screen being destroyed.
        detectionAnimator?.removeAllListeners()
        detectionAnimator?.cancel()
        // A receiver exists only when detection was started, so a screen with a non-SMS channel
        // has nothing to unregister here.
        smsReceiver?.let { unregisterReceiver(it) }
        // The identity check leaves a receiver registered by another screen in place.
        if (SMSBroadcastReceiverHandler.instance === smsReceiver) {
            SMSBroadcastReceiverHandler.instance = null
        }
        super.onDestroy()
    }

    /** Holds the tracking core the screen's events are sent through. */
    class TrackingHelper {
        @JvmField
        val melidataCore: MelidataCore = MelidataCore.INSTANCE
    }

    companion object {
        /** Time the verified text shows before the detected code is submitted. */
        @JvmField
        val CODE_VERIFIED_DELAY: Int? = 1500

        /** Time before the in-progress text replaces the code-sent text. */
        @JvmField
        val AUTO_DETECT_IN_PROGRESS_DELAY: Int? = 3000

        private const val DEFAULT_DETECTION_MILLIS = 15000
    }
}
