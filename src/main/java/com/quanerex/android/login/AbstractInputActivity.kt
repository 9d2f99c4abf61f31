/*
 * Base for challenge screens built around one text input. submitForm rejects empty input, then
 * either runs a reCAPTCHA action first, when initRecaptcha has created a handler, or passes the
 * input directly to onInputSubmitted. lockInput and unlockInput switch the controls, the loading
 * view and back navigation together, and requestInProgress follows them and survives recreation
 * through saved state. A new intent replaces the response and routes its errors, so a reCAPTCHA
 * error or challenge opens GenericWebViewActivity while other errors go to handleServerError. The
 * reCAPTCHA handle held in recaptchaHandler is closed when the activity is destroyed.
 */
package com.quanerex.android.login

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.recaptcha.Recaptcha
import com.google.android.gms.recaptcha.RecaptchaAction
import com.google.android.gms.recaptcha.RecaptchaHandle
import com.google.android.material.snackbar.Snackbar
import com.tortadex.driver.R
import com.quanerex.android.andesui.button.AndesButton
import com.quanerex.android.andesui.textfield.AndesTextfield
import com.quanerex.android.andesui.textfield.state.AndesTextfieldState
import com.quanerex.android.commons.serialization.SerializationManager
import com.quanerex.android.login.api.LoginRequestException
import com.quanerex.android.login.recaptcha.RecaptchaFailureHandler
import com.quanerex.android.login.recaptcha.RecaptchaSuccessHandler
import com.quanerex.android.mlwebkit.page.ui.ErrorSnackbar
import com.quanerex.android.ui.widgets.MeliSpinner
import java.util.NoSuchElementException
import java.util.concurrent.Executors

abstract class AbstractInputActivity : AbstractChallengeActivity() {
    lateinit var viewHolder: LoginViewController
    lateinit var textField: AndesTextfield
    lateinit var titleView: TextView
    lateinit var subtitleView: TextView
    lateinit var spinner: MeliSpinner
    lateinit var scrollView: NestedScrollView
    lateinit var rootLayout: ConstraintLayout
    lateinit var primaryButton: AndesButton
    lateinit var secondaryButton: AndesButton

    /**
     * Stays null until initRecaptcha runs; while it is null, submitForm skips reCAPTCHA entirely.
     */
    private var recaptchaHandler: de.greenrobot.event.g? = null
    /**
     * Set by lockInput, cleared by unlockInput and restored from REQUEST_IN_PROGRESS after
     * recreation.
     */
    internal var requestInProgress = false

    /** The keyboard's done action submits the form. */
    val inputListener = TextView.OnEditorActionListener { _, actionId, _ ->
        (actionId == EditorInfo.IME_ACTION_DONE).also { done -> if (done) submitForm() }
    }

    abstract fun getInputValue(): String?
    abstract fun getRecaptchaAction(): String
    /**
     * Only reached when no reCAPTCHA handler exists; otherwise submission goes through
     * ScanResultHandler.
     */
    abstract fun onInputSubmitted(input: com.google.mlkit.common.internal.model.KindHolder)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState == null) {
            requestInProgress = false
        } else {
            requestInProgress = savedInstanceState.getBoolean(
                REQUEST_IN_PROGRESS,
            )
        }
    }

    /**
     * A handle only exists once reCAPTCHA init succeeded; its listeners are bound to this
     * activity, so the Tasks API drops them when the activity stops.
     */
    override fun onDestroy() {
        val holder = recaptchaHandler
        val recaptchaHandle = holder?.c_2 as RecaptchaHandle?

        if (holder != null && recaptchaHandle != null) {
            Recaptcha.getClient(this).close(recaptchaHandle)
                .addOnSuccessListener(
                    this,
                    com.datadog.android.rum.internal.KindCallback(
                        holder,
                        2,
                    ),
                ).addOnFailureListener(
                    this,
                    androidx.fragment.app.KindTaskListener(
                        holder,
                        1,
                    ),
                )
        }
        super.onDestroy()
    }

    /**
     * The new intent's response replaces the current one. Input is unlocked first because the
     * request that led here has ended.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        unlockInput()

        try {
            val value = intent.getStringExtra(STATE_RESPONSE_KEY)

            if (value.isNullOrEmpty()) {
                throw NoSuchElementException()
            }

            response = parseResponse(value)

            response?.run {
                handleResponseErrors()
            }
        } catch (up: NoSuchElementException) {
            openErrorScreen(LoginRequestException("resource_not_found"))
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(REQUEST_IN_PROGRESS, requestInProgress)
        super.onSaveInstanceState(outState)
    }

    /**
     * Input stays locked until onDelayedAction unlocks it. When Google Play services is available
     * at the given minimum version, client init runs on a one-off single-thread executor, and
     * shutdown still lets that task finish. Otherwise AutoDetectRunnable runs on the UI thread
     * with the same result handler.
     */
    fun initRecaptcha() {
        lockInput()
        val holder = de.greenrobot.event.g(26)
        recaptchaHandler = holder
        val resultHandler = ScanResultHandler(this)

        if (com.facebook.common.disk.a.k == null) {
            com.facebook.common.disk.a.k = com.facebook.common.disk.a()
        }

        val status = GoogleApiAvailability.getInstance()
            .isGooglePlayServicesAvailable(this, 16000000)

        if (status == ConnectionResult.SUCCESS) {
            val client = Recaptcha.getClient(this)

            val runnable = android.support.v4.media.KindRunnable(holder, client.init("YOUR_RECAPTCHA_SITE_KEY"), resultHandler, 19)
            val executor = Executors.newSingleThreadExecutor()
            executor.submit(runnable)
            executor.shutdown()
        } else {
            runOnUiThread(AutoDetectRunnable(resultHandler, 0))
        }
    }

    /**
     * Errors are only handled when reCAPTCHA is enabled: each "recaptcha" error opens the web
     * view, and every other error goes to handleServerError. Without such errors, a response that
     * has responses and a "recaptcha" challenge opens the web view instead.
     */
    fun handleResponseErrors() {
        if (!response!!.errors.isNullOrEmpty() && isRecaptchaEnabled()) {
            tracker!!.trackShown(response!!)

            response!!.errors?.takeIf { it.isNotEmpty() }?.forEach {
                if (it.code == "recaptcha") {
                    openGenericWebView()
                } else {
                    handleServerError(it)
                }
            }
        } else {
            response!!.run {
                if (!responses.isNullOrEmpty() && hasChallengeFor("recaptcha")) {
                    if (response != null) {
                        addResponse(response!!)
                    }
                    openGenericWebView()
                }
            }
        }
    }

    /**
     * The platform comes from the response's embedded login navigation, so response and those
     * nested fields must be present.
     */
    fun createController(components: LoginViewComponents): LoginViewController {
        val platform = Platform.ofId(response!!.embedded.login.navigation.platformId)
        return LoginViewController(components, this, platform)
    }

    /** Shows the form with its input field enabled. */
    fun initInput() {
        viewHolder.showInput(false)
    }

    fun openGenericWebView() {
        val intent = Intent(baseContext, GenericWebViewActivity::class.java)

        launchWithResponse(intent)
    }

    /**
     * Forwards the current response under the same key that restoreResponse reads on the next
     * screen.
     */
    open fun launchWithResponse(intent: Intent) {
        val value = SerializationManager.getInstance().toJson(response)
        intent.putExtras(Bundle().apply {
            putString(STATE_RESPONSE_KEY, value)
        })

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    fun setupToolbar() {
        hideHeaderView()
        toolbar.title = getScreenTitle()
        toolbar.setBackgroundColor(resources.getColor(R.color.login_background))
    }

    fun setupPrimaryButton() {
        val view = viewHolder
        val listener = ActivityClickListener(this, 1)
        view.viewBinding.continueButton?.setOnClickListener(listener)
    }

    /**
     * Disabling back here makes onBackPressed ignore the user until unlockInput runs. Any error
     * snackbar is dismissed before loading starts.
     */
    fun lockInput() {
        backEnabled = false
        requestInProgress = true
        val view = viewHolder
        view.viewBinding.inputField.state = AndesTextfieldState.IDLE
        view.viewBinding.inputField.helper = ""
        view.viewBinding.continueButton?.isEnabled = false
        view.viewBinding.secondaryButton?.isEnabled = false
        view.viewBinding.backButton?.isEnabled = false
        viewHolder.dismissSnackbar()
        viewHolder.setLoading(true)
    }

    /**
     * Final, so the default hideLoading and stopLoading of the base class always end here for
     * input screens. The container fades to full opacity over 500 ms while every view inside it is
     * enabled again.
     */
    final override fun unlockInput() {
        backEnabled = true
        requestInProgress = false
        val view = viewHolder
        view.viewBinding.continueButton?.isEnabled = true
        view.viewBinding.secondaryButton?.isEnabled = true
        view.viewBinding.backButton?.isEnabled = true
        view.viewBinding.loadingSpinner.visibility = View.GONE
        val animator = view.viewBinding.container.animate().alpha(1.0f).setDuration(500L)
        LoginViewController.setEnabledDeep(view.viewBinding.container, true)
        animator.start()
    }

    /**
     * Runs on the UI thread once reCAPTCHA initialisation has finished or given up, so the input
     * that initRecaptcha locked can be used again.
     */
    fun onDelayedAction() {
        unlockInput()
    }

    /**
     * Replaces the base error screen with a retry snackbar: "network" errors get the network title
     * and every other type gets the server error text. The previous snackbar is dismissed, and the
     * new one is stored so lockInput can dismiss it.
     */
    final override fun handleLoginError(exception: LoginRequestException) {
        val view = viewHolder
        val buttonText = getString(R.string.ui_components_errorhandler_retry_button)
        val retryListener = ActivityClickListener(this, 0)
        val title = if ("network" == exception.exceptionType) {
            view.mActivity.getString(R.string.ui_components_errorhandler_network_title)
        } else {
            view.mActivity.getString(R.string.ui_components_errorhandler_snackbar_server_error)
        }
        view.dismissSnackbar()
        // The error stays until retried or dismissed.
        val errorSnackbar = ErrorSnackbar.create(view.viewBinding.container, title, Snackbar.LENGTH_INDEFINITE, 0)
        (errorSnackbar.delegate as Snackbar).setAction(buttonText, retryListener)
        (errorSnackbar.delegate as Snackbar).show()
        view.snackbar = errorSnackbar
    }

    /**
     * Example: with empty input only the field error is shown. With a handler whose handle is
     * still null, because init failed or has not finished, the result handler receives
     * "client_init_failed" without calling reCAPTCHA.
     */
    fun submitForm() {
        val empty = getString(R.string.login_empty_field)
        val input = getInputValue()

        when {
            TextUtils.isEmpty(input) -> {
                viewHolder.showError(empty)
            }

            recaptchaHandler != null -> {
                lockInput()
                val recaptchaHolder = requireNotNull(recaptchaHandler)
                val action = getRecaptchaAction()
                val resultHandler = ScanResultHandler(this)
                val taskHandle = recaptchaHolder.c_2 as RecaptchaHandle?
                if (taskHandle == null) {
                    resultHandler.handleScanResult("client_init_failed")
                } else {
                    Recaptcha.getClient(this).execute(taskHandle, RecaptchaAction(action))
                        .addOnSuccessListener(
                            this,
                            RecaptchaSuccessHandler(
                                resultHandler,
                            ),
                        )
                        .addOnFailureListener(
                            this,
                            RecaptchaFailureHandler(
                                recaptchaHolder,
                                resultHandler,
                            ),
                        )
                }
            }
            else -> {
                onInputSubmitted(com.google.mlkit.common.internal.model.KindHolder(input))
            }
        }
    }

    /**
     * Clears focus on the field once the layout is ready, so it does not start out focused.
     */
    final override fun onLayoutReady() {
        viewHolder.viewBinding.inputField.clearFocus()
    }

    companion object {
        internal const val REQUEST_IN_PROGRESS = "request_in_progress"
    }
}
