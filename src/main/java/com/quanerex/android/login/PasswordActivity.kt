/*
 * Runs the password step of a login challenge from the challenge data in the inherited response.
 * onCreate reads the user identifier and first name, inflates login_password by hand and wraps it
 * in LoginFormBinding. It copies the views into the base-class fields, builds the view controller,
 * then sets the title, buttons, show-password action and recaptcha before passing the response to
 * ChallengeViewModel. onInputSubmitted and launchWithResponse both add a password answer built
 * from the typed text. handleServerError turns known causes into field messages, and showDtoCard
 * reveals a card that starts hidden.
 */
package com.quanerex.android.login

import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.TrackableException
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import com.tortadex.android.fluxclient.mvvm.flow.ObserverDispatcher
import com.tortadex.driver.R
import com.quanerex.android.andesui.button.AndesButton
import com.quanerex.android.andesui.list.utils.AndesListDelegate
import com.quanerex.android.andesui.textfield.AndesTextfield
import com.quanerex.android.andesui.textfield.content.AndesTextfieldRightContent
import com.quanerex.android.commons.logging.Log2
import com.quanerex.android.errorhandler.v2.core.errorsnackbar.ErrorSnackbarClickDispatcher
import com.quanerex.android.login.api.LoginRequestException
import com.quanerex.android.login.api.data.ChallengeResponseResource
import com.quanerex.android.login.databinding.LoginFormBinding
import com.quanerex.android.login.tracker.ChallengeComplaintTracker
import com.quanerex.android.login.viewmodel.ChallengeViewModel
import com.quanerex.android.login_components.LoginCardItems
import com.quanerex.android.ui.widgets.MeliSpinner
import java.util.Locale
import kotlin.text.Regex
import kotlin.text.RegexOption

/**
 * Concrete class that shows the password screen
 */
open class PasswordActivity : AbstractInputActivity() {

    /**
     * Filled from "user_identifier" in onCreate and shown in the change-user button text; it stays
     * null if that value is absent.
     */
    var username: String? = null
    /**
     * Set only for a non-empty first name; null makes the fast-track title use an empty suffix.
     */
    var firstName: String? = null
    var viewModel: ChallengeViewModel? = null
    /**
     * The card found in the layout; it stays GONE until showDtoCard makes it visible.
     */
    var dtoComponent: LoginCardItems? = null
    var binding: LoginFormBinding? = null
    /**
     * Used by showDtoCard to record that the card was presented.
     */
    internal val complaintTracker: ChallengeComplaintTracker = ChallengeComplaintTracker()
    val menu: androidx.appcompat.view.menu.i = androidx.appcompat.view.menu.i()

    /**
     * Chooses one of four strings: the platform id picks the _mp or _ml family, and a present
     * user_first_name picks the _ifpe variant that formats the name in. Example: MERCADO_PAGO with
     * no first name gives login_password_title_mp.
     */
    final override fun getScreenTitle(): String {
        val navigation = com.facebook.imagepipeline.systrace.a.F(response)
        val isMP = Platform.ofId(navigation?.platformId) == Platform.MERCADO_PAGO
        val userFirstName = com.facebook.imagepipeline.systrace.a.y(response, "user_first_name")?.asString
        val title = if (isMP) {
            userFirstName?.let { getString(R.string.login_password_title_mp_ifpe, it) }
                ?: getString(R.string.login_password_title_mp)
        } else {
            userFirstName?.let { getString(R.string.login_password_title_ml_ifpe, it) }
                ?: getString(R.string.login_password_title_ml)
        }
        return title
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing identifier reports a "server" login error and a crash, but onCreate carries on
        // with username left null.
        com.facebook.imagepipeline.systrace.a.y(response, "user_identifier")?.let {
            username = it.asString
        } ?: run {
            handleLoginError(LoginRequestException("server"))
            CrashReporter.reportException(TrackableException("Login: Could not get user_identifier from Challenge data in PasswordActivity"))
        }
        // From here on, onCreate requires a non-null response; the !! throws otherwise.
        response!!.embedded?.login?.embedded?.user?.firstName?.takeIf {
            it.isNotEmpty()
        }?.let {
            firstName = it
        }

        // Binds the password layout, failing on the first view that is missing
        val view = layoutInflater.inflate(R.layout.login_password, null, false)
        // Builds the exception with the resource name of the missing id, so the failure names the
        // view.
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val continueButton = view.findViewById<AndesButton>(R.id.login_password_btn_continue)
            ?: throw missingView(R.id.login_password_btn_continue)
        val changeUserButton = view.findViewById<AndesButton>(R.id.login_password_change_user_btn)
            ?: throw missingView(R.id.login_password_change_user_btn)
        val constraintContainer = view.findViewById<ConstraintLayout>(R.id.login_password_constraint_container)
            ?: throw missingView(R.id.login_password_constraint_container)
        val cardItems = view.findViewById<LoginCardItems>(R.id.login_password_dto_component)
            ?: throw missingView(R.id.login_password_dto_component)
        val forgottenUserButton = view.findViewById<AndesButton>(R.id.login_password_forgotten_user_btn)
            ?: throw missingView(R.id.login_password_forgotten_user_btn)
        val meliSpinner = view.findViewById<MeliSpinner>(R.id.login_password_meli_spinner)
            ?: throw missingView(R.id.login_password_meli_spinner)
        // The root of login_password must be a NestedScrollView, or this cast throws
        // ClassCastException.
        val rootScrollView = view as NestedScrollView
        val passwordField = view.findViewById<AndesTextfield>(R.id.login_password_tf_field)
            ?: throw missingView(R.id.login_password_tf_field)
        val titleTextView = view.findViewById<TextView>(R.id.login_password_tv_title)
            ?: throw missingView(R.id.login_password_tv_title)

        // The same NestedScrollView fills two constructor slots. The binding's root becomes the
        // content view.
        binding = LoginFormBinding(
            rootScrollView,
            continueButton,
            changeUserButton,
            constraintContainer,
            cardItems,
            forgottenUserButton,
            meliSpinner,
            rootScrollView,
            passwordField,
            titleTextView
        ).also { setContentView(it.root) }
        binding?.let {
            rootLayout = it.constraintLayout
            scrollView = it.contentScrollView
            // These casts require extraButton to be an AndesButton and footerView to be a
            // LoginCardItems.
            secondaryButton = it.extraButton as AndesButton
            primaryButton = it.submitButton
            textField = it.textField
            spinner = it.spinner
            titleView = it.messageText

            titleView.text = getScreenTitle().replace(
                "(mercado)(\\s)(libre|pago|livre)".toRegex(
                    RegexOption.IGNORE_CASE
                ), "$1\u00A0$3"
            )

            val cardComponent = it.footerView as LoginCardItems
            cardComponent.visibility = View.GONE
            dtoComponent = cardComponent
        }
        viewModel = ViewModelProvider.AndroidViewModelFactory(application).create(ChallengeViewModel::class.java)
        viewModel?.resultLiveData?.observe(this, ObserverDispatcher(this, 13))
        // After construction, progressContainer and headerView are pointed at the text field and
        // primary button.
        viewHolder = createController(
            LoginViewComponents(
                scrollView,
                primaryButton,
                secondaryButton,
                changeUserButton,
                textField,
                constraintContainer,
                titleView,
                null,
                spinner
            ).apply {
                progressContainer = textField
                headerView = primaryButton
            }
        )
        initInput()
        viewHolder.setInputListener(inputListener)

        // A null or empty identifiedBy compares as false, so the title from getScreenTitle stays.
        // Example: "FAST_TRACK" with firstName "Ana" formats the title with ", Ana", and with no
        // first name it formats it with "".
        if ("fast_track".equals(
                response!!.embedded?.login?.embedded?.user?.identifiedBy?.takeIf { it.isNotEmpty() },
                ignoreCase = true
            )
        ) {
            val loginVC = viewHolder
            val name = firstName
            if (name == null) {
                loginVC.viewBinding.titleText.text =
                    loginVC.mActivity.getString(R.string.login_welcome_fast_track_title, "")
            } else {
                loginVC.viewBinding.titleText.text =
                    loginVC.mActivity.getString(R.string.login_welcome_fast_track_title, ", $name")
            }
        }

        // Mode 1 on the continue button submits the form, and mode 0 on the secondary button runs
        // the change-user flow in PasswordClickListener.
        viewHolder.let { loginVC ->
            loginVC.viewBinding.continueButton.setOnClickListener(PasswordClickListener(this, 1))
            // Transactional responses hide the change-user button. Otherwise it shows the username
            // text and reads it lowercased for accessibility.
            if (response!!.isTransactional) {
                loginVC.viewBinding.secondaryButton.visibility = View.GONE
            } else {
                val changeUserBody = getString(R.string.login_change_user_text, username)
                loginVC.viewBinding.secondaryButton.text = changeUserBody
                loginVC.viewBinding.secondaryButton.contentDescription = changeUserBody.lowercase(Locale.US)
                loginVC.viewBinding.secondaryButton.visibility = View.VISIBLE
                loginVC.viewBinding.secondaryButton.setOnClickListener(PasswordClickListener(this, 0))
            }
        }

        registerLayoutListener()
        hideHeaderView()

        // A missing "passwordVisibility" counts as true. True adds an uppercased "show" action to
        // the field, and false sets INDETERMINATE right content.
        val showSecurity =
            com.facebook.imagepipeline.systrace.a.y(response, "passwordVisibility")?.asBoolean ?: true
        viewHolder.let { loginVC ->
            if (showSecurity) {
                loginVC.viewBinding.inputField.setAction(
                    loginVC.mActivity.getString(R.string.login_password_button_show)
                        .uppercase(Locale.getDefault()),
                    ErrorSnackbarClickDispatcher(
                        loginVC,
                        3
                    )
                )
            } else {
                loginVC.viewBinding.inputField.setRightContent(AndesTextfieldRightContent.INDETERMINATE)
            }
        }

        initRecaptcha()

        // The response goes to the view model last, after the views, listeners and recaptcha are
        // set up.
        viewModel?.handleChallengeResponse(response!!)
    }

    /**
     * Only these three causes produce a message; any other cause leaves the view unchanged.
     */
    final override fun handleServerError(error: ChallengeResponseResource.Error) {
        val errorText = when (error.cause) {
            "password_invalid" -> getString(R.string.login_wrong_password)
            "operator_not_allowed", "operator_not_supported" ->
                getString(R.string.login_operator_not_allowed_error)
            else -> null
        }
        errorText?.let {
            viewHolder.showError(it)
        }
    }

    /**
     * Uses the same "enter_password" code that getRecaptchaAction returns.
     */
    final override fun isRecaptchaEnabled(): Boolean = hasError("enter_password")

    final override fun getInputValue(): String? = viewHolder.inputText

    /**
     * Inside apply, `this` is the response, so processChallengeResponse receives the response, not
     * the activity. Input is locked before the answer is added.
     */
    public final override fun onInputSubmitted(credential: com.google.mlkit.common.internal.model.KindHolder) {
        lockInput()
        response!!.apply {
            val user = embedded.login.embedded.user
            // Email is preferred over nickname. When both are empty, no pending username is stored
            // for SmartLock.
            val emailHint = when {
                !TextUtils.isEmpty(user.email) -> user.email
                !TextUtils.isEmpty(user.nickname) -> user.nickname
                else -> ""
            }

            if (!TextUtils.isEmpty(emailHint)) {
                SmartLockSaveHandler.getInstance().pendingUsername = emailHint
            }

            addResponse(PasswordChallengeHelper.buildPasswordResponse(credential))
            ChallengeHelper.processChallengeResponse(this)
        }
    }

    /**
     * Does nothing, and does not call super, while the response has no entries yet.
     */
    final override fun launchWithResponse(realIntent: Intent) {
        if (response!!.responses.isNotEmpty()) {
            val encodedPassword = viewHolder.inputText
            encodedPassword?.let {
                val credential = com.google.mlkit.common.internal.model.KindHolder(encodedPassword)
                try {
                    // first throws NoSuchElementException when no entry has code "enter_password".
                    // That case is only logged, and the launch still goes ahead.
                    response!!.responses.first { "enter_password".equals(it.code, ignoreCase = true) }
                    // When the entry exists, an answer built from the current field text is added.
                    // A null field text skips this but still launches.
                    val challengeResponse = PasswordChallengeHelper.buildPasswordResponse(credential)
                    response!!.addResponse(challengeResponse)
                } catch (e: NoSuchElementException) {
                    e.message
                    Log2.error(this)
                }
            }
            super.launchWithResponse(realIntent)
        }
    }

    final override fun getRecaptchaAction(): String = "enter_password"

    final override fun getTrackingData(): Map<String, Any?>? = null

    /**
     * Does nothing before onCreate has set dtoComponent. Otherwise it tracks the presentation,
     * binds the title and delegate, and then shows the card.
     */
    fun showDtoCard(delegate: AndesListDelegate) {
        dtoComponent?.apply {
            complaintTracker.trackComplaintPresented(response!!)
            bind(getString(R.string.login_dto_title), delegate)
            visibility = View.VISIBLE
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
