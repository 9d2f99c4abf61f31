/*
 * Runs the first login step, where the user enters a username, email or phone. onCreate binds the
 * layout views into the inherited fields and builds the view controller from them. It then chooses
 * the privacy link by site and platform, hides or disables the registration button, sets the input
 * type, and hands the current response to a ChallengeViewModel whose LiveData this activity
 * observes. Submitting input replaces the response's answers with one built from that input and
 * sends it for processing. Server errors are turned into messages on the input field according to
 * their cause. Most methods dereference the inherited response with !!, so it must be non-null
 * once super.onCreate returns.
 */
package com.quanerex.android.login

import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.tortadex.driver.R
import com.tortadex.android.components.event.command.CommandClickListener
import com.quanerex.android.andesui.button.AndesButton
import com.quanerex.android.andesui.textfield.links.LinkClickListener
import com.quanerex.android.andesui.textfield.links.LinkRange
import com.quanerex.android.authentication.tracking.LoginEventTracker
import com.quanerex.android.commons.core.model.SiteId
import com.quanerex.android.commons.core.utils.CountryConfigManager
import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.errorhandler.v2.core.errorsnackbar.ErrorSnackbarClickDispatcher
import com.quanerex.android.login.api.data.ChallengeResponseResource
import com.quanerex.android.login.api.data.LoginTransactionResource
import com.quanerex.android.login.databinding.LoginActivityPhoneLoginBinding
import com.quanerex.android.login.tracker.ChallengeComplaintTracker
import com.quanerex.android.login.viewmodel.ChallengeViewModel
import com.quanerex.android.login_components.LoginCardItems
import java.util.ArrayList
import java.util.Calendar
import java.util.NoSuchElementException

open class LoginIdentificationActivity : AbstractInputActivity() {

    /**
     * Decides whether the registration button is usable. It is restored from saved state,
     * otherwise read from the intent extra, and defaults to true.
     */
    private var registrationShown = false
    private var privacyLinkView: TextView? = null
    private var copyrightView: TextView? = null
    internal var secondaryActionView: AndesButton? = null
    /**
     * Assigned in onCreate and null before that, which is why callers reach it through safe calls.
     */
    internal var viewModel: ChallengeViewModel? = null
    internal var dtoComponent: LoginCardItems? = null
    private var binding: LoginActivityPhoneLoginBinding? = null
    private val loginTracker = ChallengeComplaintTracker()
    private val authenticationTracker = LoginEventTracker()

    final override fun getScreenTitle(): String {
        // A phone challenge in the response switches the header to the username-or-phone text;
        // every other response gets the welcome header.
        return if (response!!.hasChallengeFor("phone")) {
            getString(R.string.login_username_or_phone_header)
        } else {
            getString(R.string.login_welcome_title_header)
        }
    }

    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any successful result from a started activity is passed back to this activity's caller
        // with the original intent, and the screen closes; other results leave it open.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state takes priority over the intent extra, so a recreated activity keeps the
        // value it had; with neither present, registration is shown.
        registrationShown = savedInstanceState?.getBoolean(REGISTRATION_SHOWN)
            ?: intent.getBooleanExtra(REGISTRATION_SHOWN, true)
        val inflatedBinding = LoginActivityPhoneLoginBinding.inflate(layoutInflater)
        binding = inflatedBinding
        setContentView(inflatedBinding.root)
        // binding was assigned just above, so this block always runs and fills the inherited view
        // fields that createController reads below.
        binding?.let {
            scrollView = it.scrollView
            rootLayout = it.loginIdentificationContainer
            titleView = it.loginIdentificationTitle
            textField = it.loginIdentificationField
            primaryButton = it.loginIdentificationContinueButton
            secondaryButton = it.loginIdentificationRegistration
            spinner = it.loginIdentificationSpinner
            privacyLinkView = it.loginIdentificationPrivacy
            copyrightView = it.loginIdentificationCopyright
            secondaryActionView = it.loginIdentificationHelpButton
            dtoComponent = it.loginIdentificationDtoComponent
        }

        // Positional, in LoginViewComponents' order: no back button and no subtitle here.
        val components = LoginViewComponents(
            scrollView,
            primaryButton,
            null,
            secondaryButton,
            textField,
            rootLayout,
            titleView,
            null,
            spinner
        )
        // With registration shown, the registration button serves as the header view; otherwise
        // the continue button does.
        val headerView = if (registrationShown) secondaryButton else primaryButton
        components.apply {
            progressContainer = textField
            this.headerView = headerView
        }

        // The components must already carry progressContainer and headerView, because the
        // controller is built from them here.
        viewHolder = createController(components)
        // This is the same check as in getScreenTitle; a phone challenge also overrides the title
        // text and the field label.
        if (response!!.hasChallengeFor("phone")) {
            titleView.setText(R.string.login_account_access)
            textField.label = getString(R.string.login_username_or_phone_hint)
        }

        val navigation: LoginTransactionResource.Navigation? = com.facebook.imagepipeline.systrace.a.F(response!!)
        val platform = Platform.ofId(navigation?.platformId)
        val siteId = SiteId.valueOfCheckingNullability(response!!.embedded.login.navigation.siteId)
        // Only the two listed platform values map to the first id; every other platform, including
        // an unrecognised one, maps to the second, and mpLink is true only in the first case.
        val platformId = if (platform == Platform.MERCADO_PAGO || platform == Platform.MERCADO_PAGO_SMART_POS) Platform.MERCADO_PAGO.id else Platform.MERCADO_LIBRE.id
        val mpLink = platformId == Platform.MERCADO_PAGO.id

        // Each listed site picks its own pair of privacy strings, and any other value falls back
        // to the MLA pair. For example, site MLC with mpLink false gives login_ML_privacy_url_MLC.
        val privacyLinkId = when (siteId) {
            SiteId.MLA -> if (mpLink) R.string.login_MP_privacy_url_MLA else R.string.login_ML_privacy_url_MLA
            SiteId.MBO -> if (mpLink) R.string.login_MP_privacy_url_MBO else R.string.login_ML_privacy_url_MBO
            SiteId.MLB -> if (mpLink) R.string.login_MP_privacy_url_MLB else R.string.login_ML_privacy_url_MLB
            SiteId.MLC -> if (mpLink) R.string.login_MP_privacy_url_MLC else R.string.login_ML_privacy_url_MLC
            SiteId.MCO -> if (mpLink) R.string.login_MP_privacy_url_MCO else R.string.login_ML_privacy_url_MCO
            SiteId.MCR -> if (mpLink) R.string.login_MP_privacy_url_MCR else R.string.login_ML_privacy_url_MCR
            SiteId.MRD -> if (mpLink) R.string.login_MP_privacy_url_MRD else R.string.login_ML_privacy_url_MRD
            SiteId.MEC -> if (mpLink) R.string.login_MP_privacy_url_MEC else R.string.login_ML_privacy_url_MEC
            SiteId.MGT -> if (mpLink) R.string.login_MP_privacy_url_MGT else R.string.login_ML_privacy_url_MGT
            SiteId.MHN -> if (mpLink) R.string.login_MP_privacy_url_MHN else R.string.login_ML_privacy_url_MHN
            SiteId.MLM -> if (mpLink) R.string.login_MP_privacy_url_MLM else R.string.login_ML_privacy_url_MLM
            SiteId.MNI -> if (mpLink) R.string.login_MP_privacy_url_MNI else R.string.login_ML_privacy_url_MNI
            SiteId.MPA -> if (mpLink) R.string.login_MP_privacy_url_MPA else R.string.login_ML_privacy_url_MPA
            SiteId.MPE -> if (mpLink) R.string.login_MP_privacy_url_MPE else R.string.login_ML_privacy_url_MPE
            SiteId.MPY -> if (mpLink) R.string.login_MP_privacy_url_MPY else R.string.login_ML_privacy_url_MPY
            SiteId.MSV -> if (mpLink) R.string.login_MP_privacy_url_MSV else R.string.login_ML_privacy_url_MSV
            SiteId.MLU -> if (mpLink) R.string.login_MP_privacy_url_MLU else R.string.login_ML_privacy_url_MLU
            SiteId.MLV -> if (mpLink) R.string.login_MP_privacy_url_MLV else R.string.login_ML_privacy_url_MLV
            else -> if (mpLink) R.string.login_MP_privacy_url_MLA else R.string.login_ML_privacy_url_MLA
        }

        val privacyUrl = getString(privacyLinkId)
        privacyLinkView?.setOnClickListener(CommandClickListener(privacyUrl, this, 12))

        // Every "{0}" in the footer string is replaced with the current year from the device
        // calendar.
        copyrightView?.text = getString(R.string.login_copyright_footer).replace("{0}", Calendar.getInstance().get(Calendar.YEAR).toString())

        // Calling the factory's create directly builds a new ChallengeViewModel on every onCreate,
        // rather than fetching one from a ViewModelStore.
        viewModel = ViewModelProvider.AndroidViewModelFactory(application).create(ChallengeViewModel::class.java)
        secondaryActionView?.visibility = View.GONE
        dtoComponent?.visibility = View.GONE

        // Both observers receive this activity as their presenter and follow its lifecycle.
        viewModel?.deepLinkLiveData?.observe(this, DeepLinkObserver(presenter = this))
        viewModel?.resultLiveData?.observe(this, ResultObserver(presenter = this))

        setupToolbar()

        val registrationVisible = registrationShown
        val controller = viewHolder
        // The click dispatcher is attached even when registration is hidden. In that case the
        // button is disabled and made INVISIBLE, so it still keeps its layout space.
        controller.viewBinding.secondaryButton.setOnClickListener(ErrorSnackbarClickDispatcher(this, 4))
        if (!registrationVisible) {
            controller.viewBinding.secondaryButton?.isEnabled = false
            controller.viewBinding.secondaryButton.visibility = View.INVISIBLE
        }

        val inputController = viewHolder
        val inProgress = requestInProgress
        // Usernames are shown as plain email text unless the challenge asks to hide them
        if (response!!.getValueByChallengeDataKey("username_visibility")?.asBoolean ?: true) {
            inputController.viewBinding.inputField.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
        } else {
            inputController.viewBinding.inputField.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
        }
        // Applies the inherited in-progress flag to the newly created controller.
        inputController.setRequestInProgress(inProgress)

        setupPrimaryButton()
        registerLayoutListener()
        initRecaptcha()

        // The response is handed to the view model only after the views, listeners and both
        // observers are in place.
        viewModel?.handleChallengeResponse(response!!)
    }

    final override fun onInputSubmitted(data: com.google.mlkit.common.internal.model.KindHolder) {
        lockInput()
        val resource = response!!
        // Earlier answers are dropped, so the resource sent holds exactly one response, built from
        // this input.
        resource.responses = ArrayList()
        resource.addResponse(ChallengeResponseBuilder.createResponse(resource, data))
        ChallengeHelper.processChallengeResponse(resource)
    }

    final override fun handleServerError(e: ChallengeResponseResource.Error) {
        // Causes not listed below fall through, and no message is shown for them.
        when (e.cause) {
            "nickname_not_found",
            "email_not_found" -> {
                viewHolder.showError(getString(R.string.login_validation_identification_error))
            }
            "phone_not_found" -> {
                viewHolder.showError(getString(R.string.login_validation_phone_error))
            }
            "invalid_user_site" -> {
                // If the site has no country config, siteResId is null and is passed to the format
                // string as it is.
                val siteId = SiteId.valueOfCheckingNullability(e.hints["site_id"])
                val siteResId = CountryConfigManager.getCountriesConfig(applicationContext)[siteId]?.countryName

                // With no input text, the error is not shown at all.
                val input = viewHolder.inputText ?: return
                // Matches any leading plus signs, an optional bracketed 1 to 4 digit prefix, and
                // then digits, spaces, dashes and slashes. For example, "+(54) 11-1234" matches
                // and "ana" does not.
                val phone = input.matches(Regex("^[+]*[(]?[0-9]{1,4}[)]?[-\\s/0-9]*$"))
                // The "@" test runs first, so input with an "@" is treated as an email even if it
                // would also fit the phone pattern.
                val errorMessage = when {
                    input.contains("@") -> getString(R.string.login_wrong_site_error, getString(R.string.login_email), siteResId)
                    phone -> getString(R.string.login_wrong_site_error,getString(R.string.login_phone), siteResId)
                    else -> getString(R.string.login_wrong_site_error,getString(R.string.login_user), siteResId)
                }
                viewHolder.showError(errorMessage)
            }
            "user_site_platform_mismatch" -> {
                val errorMessage = getString(R.string.login_user_site_platform_mismatch)
                viewHolder.showError(errorMessage)
            }
            "user_incomplete_registration" -> {
                val errorMessage = getString(R.string.login_user_incomplete)
                val identifier = response!!.identifier
                val trackingId = response!!.trackingId
                // A missing user_id hint becomes an empty string instead of failing.
                val userId = e.hints["user_id"] ?: ""
                val controller = viewHolder

                val viewHelper = AndesHelperLinkLambda(
                    redirectUri = "app://hub.example/landing",
                    userId = userId,
                    viewHolder = controller,
                    challengeId = identifier,
                    trackingId = trackingId
                )
                val link = com.google.maps.android.clustering.algo.d(errorMessage, viewHelper)
                val inputField = controller.viewBinding.inputField
                val message = link.b as String
                // The link spans from the "{0}" anchor to the "{1}" anchor once "{0}" is removed
                val linkStart = message.indexOf("{0}")
                val linkEnd = message.replace("{0}", "").indexOf("{1}")
                // For "Go {0}here{1}", linkStart is 3, and "Go here{1}" gives linkEnd 7, so the
                // range covers "here". If "{0}" is absent, linkStart is -1.
                val links = listOf(LinkRange(linkStart, linkEnd))
                inputField.setHelperLinks(
                    LinkClickListener(
                        links,
                        link.c_2 as Function1<Int, Unit>
                    )
                )
                controller.showError(link.d_2 as String)
            }
            "operator_not_supported" -> {
                // "operator_not_supported" and "operator_not_allowed" show the same message.
                viewHolder.showError(getString(R.string.login_operator_not_allowed_error))
            }
            "operator_not_allowed" -> {
                viewHolder.showError(getString(R.string.login_operator_not_allowed_error))
            }
        }
    }

    final override fun isRecaptchaEnabled(): Boolean {
        // Recaptcha is requested only when hasError reports one of the three identifier keys.
        return (hasError("phone") ||
                hasError("nickname") ||
                hasError("email"))
    }

    final override fun getRecaptchaAction(): String {
        return "identification"
    }

    /**
     * Null when the controller holds no text.
     */
    final override fun getInputValue(): String? = viewHolder.inputText

    final override fun launchWithResponse(intent: Intent) {
        val responses = response!!.responses
        // With no responses yet, nothing is added and nothing is launched.
        if (responses.isNotEmpty()) {
            // Null input skips updating the response, but the launch below still happens.
            viewHolder.inputText?.let { input ->
                val data = com.google.mlkit.common.internal.model.KindHolder(input)
                try {
                    // If no matching response is found, the failure is reported and the launch
                    // goes ahead with the responses already present.
                    val response = ChallengeResponseBuilder.selectResponse(data, this.response!!)
                    this.response!!.addResponse(response)
                } catch (exception: NoSuchElementException) {
                    CrashReporter.reportException(TrackableException("fail to update response from LoginIdentificationActivity input", exception))
                }
            }
            super.launchWithResponse(intent)
        }
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        // Stored under the same key that onCreate reads back, so a recreated activity keeps the
        // button state.
        outState.putBoolean(REGISTRATION_SHOWN, registrationShown)
        super.onSaveInstanceState(outState)
    }

    final override fun getTrackingData(): Map<String, String>? = null

    companion object {
        const val DEFAULT_FLAG = 0
        internal const val REGISTRATION_SHOWN = "registration_shown"
    }
}
