/*
 * Collects a phone number, then asks the view model to create the validation resource and send a
 * code. onCreate reads callback, transaction id, contextual and entity from the query parameters
 * into the view model and tracker, and attaches PVPhoneInputClickListener to the submit button and
 * the label. That listener either calls back into submit or opens the forgotten-user link. submit
 * reads the field, the checkbox status and the site, disables the inputs, and hands them to the
 * view model. onRestart restores the prefix, counter, checkbox and button when the screen is shown
 * again.
 */
package com.quanerex.android.authchallenges.phonevalidation.ui.activity

import android.content.IntentFilter
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import com.facebook.cache.common.e
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.facebook.common.disk.a
import com.tortadex.driver.R
import com.quanerex.android.andesui.button.AndesButton
import com.quanerex.android.andesui.checkbox.AndesCheckbox
import com.quanerex.android.andesui.checkbox.status.AndesCheckboxStatus
import com.quanerex.android.andesui.checkbox.type.AndesCheckboxType
import com.quanerex.android.andesui.textfield.AndesTextfield
import com.quanerex.android.andesui.textfield.state.AndesTextfieldState
import com.quanerex.android.andesui.textview.color.AndesTextViewColorPrimary
import com.quanerex.android.andesui.textview.style.AndesTextViewStyleBodyS
import com.quanerex.android.authchallenges.commons.tracking.TrackingDispatcher
import com.quanerex.android.authchallenges.commons.ui.activity.AuthChallengesBaseActivity
import com.quanerex.android.authchallenges.data.AuthChallengesFeatureFlagChecker
import com.quanerex.android.authchallenges.databinding.FormScreenBinding
import com.quanerex.android.authchallenges.phonevalidation.data.model.PVContactPreference
import com.quanerex.android.authchallenges.phonevalidation.tracking.inputphone.InputPhoneTracker
import com.quanerex.android.authchallenges.phonevalidation.tracking.inputphone.event.InputPhoneSubmitTracker
import com.quanerex.android.authchallenges.phonevalidation.tracking.inputphone.view.InputPhoneView
import com.quanerex.android.authchallenges.phonevalidation.ui.viewmodel.PVPhoneInputViewModel
import com.quanerex.android.authchallenges.phonevalidation.utils.AppSignatureHasher
import com.quanerex.android.authchallenges.phonevalidation.utils.SMSBroadcastReceiverHandler
import com.quanerex.android.commons.core.model.SiteId
import com.quanerex.android.commons.core.utils.CountryConfigManager
import com.quanerex.android.ui.widgets.MeliSpinner
import com.quanerex.android.uicomponents.toolbar.MeliToolbar
import java.util.Locale

class PVPhoneInputActivity :
    AuthChallengesBaseActivity(R.layout.authchallenges_activity_pv_phone_input) {

    /**
     * Decides in configureContactCheckbox whether the contact-preference checkbox is shown at all.
     */
    val featureFlagChecker = AuthChallengesFeatureFlagChecker()

    /**
     * Holds countryCode, transactionId, callback and contactPreference; submit and the click
     * listener read values that onCreate and updatePrefix stored here.
     */
    internal val viewModel: PVPhoneInputViewModel by viewModels()

    /**
     * Supplies the app signature hash that submit sends with the code request.
     */
    val deviceInfoProvider = AppSignatureHasher()

    val diskStorage = a()

    val cacheKey = e()

    /**
     * Registered in onCreate and unregistered in onDestroy; both steps need this same instance.
     */
    val smsReceiverHandler: SMSBroadcastReceiverHandler = SMSBroadcastReceiverHandler()

    /**
     * Its contextual and entity are filled from the query parameters in onCreate, before any view
     * or submit event is tracked.
     */
    var inputPhoneTracker = InputPhoneTracker()

    override val viewBinding: FormScreenBinding
        get() = binding

    /**
     * Inflates the layout and looks up each required child in turn. The first lookup that returns
     * null leaves the bind block early and ends in the NullPointerException below, so a binding is
     * only built when every view is present.
     */
    val binding: FormScreenBinding by lazy {
        val view = layoutInflater.inflate(R.layout.authchallenges_activity_pv_phone_input, null, false)
        // Each lookup records its id so the missing view can be reported by name.
        var missingId = R.id.contact_preference_checkbox
        run bind@{
            val checkbox = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, missingId) as AndesCheckbox? ?: return@bind
            missingId = R.id.loginYourAccountTextField
            val label = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, missingId) as AppCompatTextView? ?: return@bind
            missingId = R.id.meliSpinner
            val spinner = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, missingId) as MeliSpinner? ?: return@bind
            missingId = R.id.phoneNumberTextField
            val textField = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, missingId) as AndesTextfield? ?: return@bind
            missingId = R.id.pvPhoneInputConstraintLayout
            val container = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, missingId) as ConstraintLayout? ?: return@bind
            missingId = R.id.pvPhoneInputToolbar
            val toolbar = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, missingId) as MeliToolbar? ?: return@bind
            // The inflated root itself must be a ConstraintLayout; any other root type throws a
            // ClassCastException here.
            val root = view as ConstraintLayout
            missingId = R.id.pvPhoneValidationNestedScrollView
            val scrollView = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, missingId) as NestedScrollView? ?: return@bind
            missingId = R.id.sendCodeViaSMSAndesButton
            val submitButton = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, missingId) as AndesButton? ?: return@bind
            missingId = R.id.subtitleTextView
            val helperText = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, missingId) as AppCompatTextView? ?: return@bind
            missingId = R.id.titleTextView
            // The title must exist, but it is not kept in the binding.
            androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, missingId) as AppCompatTextView? ?: return@bind
            return@lazy FormScreenBinding(
                root,
                checkbox,
                label,
                spinner,
                textField,
                container,
                toolbar,
                scrollView,
                submitButton,
                helperText
            )
        }
        // Reached only when a lookup returned null; missingId then names that view, e.g. a layout
        // without phoneNumberTextField reports that id's resource name.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Points at the inner container rather than at the binding root.
     */
    override val rootView: ViewGroup
        get() = binding.container

    /**
     * Resets the field to its idle helper text and hides the label that carries the forgotten-user
     * click listener.
     */
    fun clearErrorState() {
        binding.textField.state = AndesTextfieldState.IDLE
        binding.textField.helper = getString(R.string.authchallenges_textfield_helper)
        binding.label.visibility = View.GONE
    }

    /**
     * Uses the stored country code when there is one; otherwise maps the current site to its
     * calling code and stores it, e.g. SiteId.MLU gives "598", so the prefix reads "+598" and
     * later calls skip the lookup. A site not in the list yields "", which leaves the prefix as
     * "+" and the stored code empty, so the lookup runs again next time.
     */
    fun updatePrefix() {
        val prefix = viewModel.countryCode.ifEmpty {
            when (CountryConfigManager.getCurrentCountryConfig(application).siteId) {
                SiteId.MLA -> "54"
                SiteId.MLB -> "55"
                SiteId.MLC -> "56"
                SiteId.MCO -> "57"
                SiteId.MLM -> "52"
                SiteId.MLU -> "598"
                SiteId.MLV -> "58"
                SiteId.MPE -> "51"
                else -> ""
            }.also {
                viewModel.countryCode = it
            }
        }

        binding.textField.prefix = "+$prefix"
    }

    fun configureContactCheckbox() {
        binding.checkbox.apply {
            // With the flag on, the box starts selected, so submit sends MESSAGING unless the user
            // unticks it.
            if (featureFlagChecker.isPVContactCheckboxEnabled(context)) {
                type = AndesCheckboxType.IDLE
                visibility = View.VISIBLE
                status = AndesCheckboxStatus.SELECTED
                textComponent.apply {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, AndesTextViewStyleBodyS.textSize(context))
                    setTextColor(AndesTextViewColorPrimary.getColor(context))
                }
            } else {
                // UNDEFINED makes submit store a null contact preference.
                visibility = View.GONE
                status = AndesCheckboxStatus.UNDEFINED
            }
        }
    }

    fun showError(error: String) {
        binding.textField.helper = error
        binding.textField.state = AndesTextfieldState.ERROR
    }

    /**
     * Sets the counter to 18 but keeps it hidden.
     */
    fun configureCounter() {
        binding.textField.counter = 18
        binding.textField.showCounter = false
    }

    fun showDefaultError() {
        // The snackbar action uses the SEND_INIT listener, so a retry runs submit again with
        // whatever is in the field.
        showErrorSnackbar(
            binding.scrollView,
            getString(R.string.authchallenges_default_error_message),
            PVPhoneInputClickListener(this, PVPhoneInputClickListener.SEND_INIT)
        )
    }

    fun submit() {
        val phone = binding.textField.text

        // A null or empty field only shows the helper text as an error and tracks EMPTY; no
        // request is made and the inputs stay enabled.
        if (phone.isNullOrEmpty()) {
            showError(getString(R.string.authchallenges_textfield_helper))
            inputPhoneTracker.track(InputPhoneSubmitTracker.Status.EMPTY)
        } else {
            clearErrorState()
            // Disabled here so repeated taps send no second request; onRestart re-enables the
            // button.
            binding.submitButton.isEnabled = false
            binding.checkbox.type = AndesCheckboxType.DISABLED

            // Any status other than SELECTED or UNSELECTED, such as the UNDEFINED set when the
            // flag is off, leaves the preference null.
            viewModel.contactPreference = when (binding.checkbox.status) {
                AndesCheckboxStatus.SELECTED -> PVContactPreference.MESSAGING
                AndesCheckboxStatus.UNSELECTED -> PVContactPreference.NONE
                else -> null
            }

            // The site argument is the current site id as lowercase text, falling back to MLA when
            // the id is null or prints as empty, e.g. SiteId.MLB becomes "mlb".
            viewModel.createResourceAndSendCode(
                application,
                phone,
                application.packageName,
                (
                    CountryConfigManager.getCurrentCountryConfig(application)
                        .siteId
                        ?.takeIf { it.toString().isNotEmpty() }?.toString()
                        ?: SiteId.MLA.toString()
                    )
                    .lowercase(Locale.getDefault()),
                viewModel.transactionId,
                deviceInfoProvider.appSignatureHash(application)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupToolbar(binding.toolbar)

        // The code SMS reaches the code screen through the phone's SMS retriever, listened to from here.
        ContextCompat.registerReceiver(this, smsReceiverHandler, IntentFilter(SMSBroadcastReceiverHandler.SMS_RETRIEVED),
            SmsRetriever.SEND_PERMISSION, null, ContextCompat.RECEIVER_EXPORTED)
        smsReceiverHandler.registerBroadcast(this)

        // The created validation opens the code entry screen; an error re-enables the button and
        // the checkbox that submit disabled.
        viewModel.resourceState.observe(this, com.tortadex.android.fluxclient.mvvm.flow.ObserverDispatcher(this, 6))
        // The values are read by position in the requested order: 0 is callback, 1 transaction_id,
        // 2 contextual and 3 entity. When no list comes back, a retry message is shown instead,
        // and neither the button nor the label gets a listener.
        getQueryParams(listOf("callback", "transaction_id", "contextual", "entity"))?.let {
            viewModel.callback = it[0]
            viewModel.transactionId = it[1]
            inputPhoneTracker.contextual = it[2]
            inputPhoneTracker.entity = it[3]

            // Entity "pj" picks the text about a phone not already in use; any other entity gets
            // the SMS text.
            binding.helperText.setText(
                when (it[3]) {
                    "pj" -> R.string.authchallenges_we_will_send_you_a_code_check_phone_not_used
                    else -> R.string.authchallenges_we_will_send_you_a_code_through_sms
                }
            )

            // Prefix, counter, error state and checkbox are set before the listeners are attached,
            // so the first submit sees the configured checkbox status.
            updatePrefix()

            configureCounter()

            clearErrorState()

            configureContactCheckbox()

            binding.submitButton.setOnClickListener(
                PVPhoneInputClickListener(
                    this,
                    PVPhoneInputClickListener.SEND_INIT
                )
            )

            binding.label.setOnClickListener(
                PVPhoneInputClickListener(
                    this,
                    PVPhoneInputClickListener.FORGOT_USER
                )
            )

            // Tracked only after contextual and entity have been set above.
            TrackingDispatcher.track(InputPhoneView(inputPhoneTracker.contextual, inputPhoneTracker.entity))
        } ?: showRetryMessage("15")

        window.decorView.setBackgroundColor(
            ContextCompat.getColor(this, R.color.authchallenges_background_color)
        )
    }

    override fun onDestroy() {
        // Pairs with the registration in onCreate and removes the same handler instance.
        unregisterReceiver(smsReceiverHandler)
        super.onDestroy()
    }

    /**
     * Coming back to this screen re-runs the setup and re-enables the button that submit disabled.
     * When the flag is on, configureContactCheckbox also resets the box to SELECTED, discarding
     * the user's earlier choice.
     */
    override fun onRestart() {
        super.onRestart()
        updatePrefix()
        configureCounter()
        configureContactCheckbox()
        binding.submitButton.isEnabled = true
    }
}
