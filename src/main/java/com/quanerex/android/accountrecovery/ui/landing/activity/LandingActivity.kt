/*
 * Runs the landing screen of account recovery. initViews reads a transaction id, a callback and a
 * bad-face flag from the launching intent's data URI, stores them in LandingViewModel and wires
 * the buttons through LandingClickListener. A "finish" URI skips the screen and goes straight to
 * the callback deep link. Tapping validate calls createRecoveryAttempt, and its outcome arrives
 * through viewModel.result into handleSuccess, which either starts the next activity for a result
 * or shows an error screen. initViews can return before viewModel is assigned, so the lifecycle
 * callbacks check that it is initialized first.
 */
package com.quanerex.android.accountrecovery.ui.landing.activity

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ScreenHelpers
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.ml.modeldownloader.internal.reportError
import com.quanerex.android.accountrecovery.commons.navigation.RecoveryNavigation
import com.tortadex.driver.R
import com.quanerex.android.accountrecovery.commons.ui.activity.AccountRecoveryBaseActivity
import com.quanerex.android.accountrecovery.data.Resource
import com.quanerex.android.accountrecovery.data.model.RecoveryAttemptStatusResponse
import com.quanerex.android.accountrecovery.data.source.remote.AccountRecoveryRemoteDataSource
import com.quanerex.android.accountrecovery.databinding.RecoveryScreenBinding
import com.quanerex.android.accountrecovery.networking.NetworkServices
import com.quanerex.android.accountrecovery.ui.internal.on_hold.viewmodel.RecoveryViewModelFactory
import com.quanerex.android.accountrecovery.ui.landing.tracking.LandingTracker
import com.quanerex.android.accountrecovery.ui.landing.viewmodel.LandingViewModel
import com.quanerex.android.andesui.button.AndesButton
import com.quanerex.android.errorhandler.utils.ErrorCodeContext
import com.quanerex.android.uicomponents.toolbar.MeliToolbar
import com.quanerex.android.uicomponents.toolbar.ToolbarConfiguration

class LandingActivity :
    AccountRecoveryBaseActivity<RecoveryScreenBinding>() {

    /**
     * Assigned only in initViews, after the intent data check passes, so it stays unset when the
     * launching intent has no data; callers either guard with isInitialized or run from listeners
     * that initViews sets up after assigning it.
     */
    lateinit var viewModel: LandingViewModel

    /**
     * Passes both outcomes to the base handleResult together with the current transaction id and
     * callback. The first lambda handles a resource carrying a RecoveryAttemptStatusResponse. The
     * second turns resource.message into an error screen whose retry listener uses the ERROR
     * action, which LandingClickListener routes back to createRecoveryAttempt.
     */
    internal fun handleSuccess(data: Resource) = handleResult(
        data,
        { resource ->
            val response = resource.data as RecoveryAttemptStatusResponse?
            if (response == null) {
                // A resource without a response is shown as a 500, which showError maps to context
                // "02", and the same message is also passed to reportError.
                val exceptionMessage =
                    "Account Recovery: failed to get transaction Id from account recovery creation response"
                showError(500, exceptionMessage, null)
                exceptionMessage.reportError()
            } else {
                // The router is built from this activity and the stored callback and is asked for
                // an intent for the response; a null intent is shown as a 404, which also maps to
                // context "02".
                val router =
                    androidx.webkit.a(this, viewModel.callback)
                val intent =
                    router.b(response)
                if (intent == null) {
                    val exceptionMessage =
                        "Account Recovery: error in get intent for next challenge for transactionId: ${response.transactionId}"
                    showError(404, exceptionMessage, null)
                } else {
                    // Uses request code 5; onActivityResult calls showContent for whatever result
                    // comes back.
                    startActivityForResult(intent, 5)
                }
            }
        },
        { resource ->
            val exceptionMessage = "Account Recovery: ${resource.message}"
            showError(
                resource.code,
                exceptionMessage,
                LandingClickListener(this, LandingClickListener.ERROR)
            )
        },
        viewModel.transactionId,
        viewModel.callback
    )

    /**
     * Inflates the layout without attaching it to a parent and binds the views by hand, checking
     * each required id in turn; the root ConstraintLayout is passed twice to the binding
     * constructor, in the first and fifth positions.
     */
    override fun inflateBinding(inflater: LayoutInflater): RecoveryScreenBinding {
        val view = inflater.inflate(R.layout.accountrecovery_activity_landing, null, false)
        // Id of the view being looked up, reported if it is missing
        var missingId = R.id.go_login_button
        val goLoginButton: AndesButton? =
            androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.go_login_button)
        if (goLoginButton != null) {
            missingId = R.id.iv_badge_security
            val badgeSecurity: ImageView? =
                androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.iv_badge_security)
            if (badgeSecurity != null) {
                missingId = R.id.label_msg_landing
                val labelMsgLanding: TextView? =
                    androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.label_msg_landing)
                if (labelMsgLanding != null) {
                    missingId = R.id.label_validation_identity
                    val labelValidationIdentity: TextView? =
                        androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.label_validation_identity)
                    if (labelValidationIdentity != null) {
                        // The cast runs only after the four children were found, so a root that is
                        // not a ConstraintLayout fails here with ClassCastException rather than
                        // with the missing-view message.
                        val root = view as ConstraintLayout
                        missingId = R.id.landing_toolbar
                        val toolbar: MeliToolbar? =
                            androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.landing_toolbar)
                        if (toolbar != null) {
                            missingId = R.id.landing_ui_container
                            val uiContainer: ConstraintLayout? =
                                androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.landing_ui_container)
                            if (uiContainer != null) {
                                missingId = R.id.validate_identity_continue_button
                                val continueButton: AndesButton? =
                                    androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.validate_identity_continue_button)
                                if (continueButton != null) {
                                    return RecoveryScreenBinding(
                                        root,
                                        goLoginButton,
                                        labelMsgLanding,
                                        labelValidationIdentity,
                                        root,
                                        toolbar,
                                        uiContainer,
                                        continueButton
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached whenever any of the seven lookups returns null; getResourceName turns the stored
        // id into its full resource name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Maps the status to a two-character context for ErrorCodeContext under "ARM": 400 gives "04",
     * 401 gives "01", 502 gives "03", and every other code, such as the 404 and 500 raised in
     * handleSuccess, gives "02". The error screen is drawn into binding.body with the optional
     * reload listener.
     */
    override fun showError(statusCode: Int, detail: String, reloadListener: View.OnClickListener?) {
        val context = when (statusCode) {
            400 -> "04"
            401 -> "01"
            502 -> "03"
            else -> "02"
        }
        val errorCodeContext = ErrorCodeContext(
            "ARM",
            context,
            statusCode,
            LandingActivity::class.java.name,
            detail
        )
        ScreenHelpers.showErrorScreen(binding.body, reloadListener, errorCodeContext)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Runs for every request code and result code, not only for the 5 used by handleSuccess.
        showContent()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The dismiss is tracked only when initViews got far enough to create the view model, and
        // only after super has handled the back press.
        if (::viewModel.isInitialized) viewModel.trackDismiss(LandingTracker.DismissType.BACK_NATIVE)
    }

    override fun onResume() {
        // Skipped when initViews returned early because the intent had no data; otherwise each
        // resume records the landing view with the current transaction id.
        if (::viewModel.isInitialized) with(viewModel) {
            tracker.trackViewWithId(
                tracker.buildPath("landing"),
                transactionId
            )
        }
        super.onResume()
    }

    override fun initViews() {
        val intentData = intent.data
        // Without a data URI there is nothing to read, so a 400 error (context "04") is shown and
        // viewModel is never assigned.
        if (intentData == null) {
            val exceptionMessage = "Account Recovery: Account Recovery: intent data is null"
            showError(400, exceptionMessage)
            return
        }

        // The data source, KindWrapper and factory are built on every call, but ViewModelProvider
        // returns the LandingViewModel already held in viewModelStore if there is one, so the
        // factory is used only when none exists yet.
        val dataSource = AccountRecoveryRemoteDataSource(NetworkServices())
        val repository = com.google.mlkit.common.sdkinternal.KindWrapper(dataSource)
        val landingViewModelFactory = RecoveryViewModelFactory(repository, 1)

        viewModel = ViewModelProvider(viewModelStore, landingViewModelFactory)
            .get(LandingViewModel::class.java)

        // Checks if there is a redirection to finish account recovery
        if ("finish" == intentData.lastPathSegment) {
            val callback = intentData.getQueryParameter(getString(R.string.accountrecovery_callback_key))
            // A blank or missing callback is reported and control falls through to the normal
            // path, where the same blank callback is read again and leads to the 400 error below.
            if (callback.isNullOrBlank()) {
                "AccountRecovery: could not get callBack to finish account recovery".reportError()
            } else {
                // An empty transaction id is stored because finishing needs only the callback; the
                // return follows the finishAccountRecovery call, so the landing views are never
                // set up on this path.
                viewModel.setRecoveryData("", callback)
                finishAccountRecovery()
                return // Data is correct to finalize
            }
        }

        // The spinner is attached to the body and footer only on the normal path, before the query
        // parameters are checked.
        attachSpinner(binding.body, binding.footerLayout)

        val transactionId = intentData.getQueryParameter(
            getString(R.string.accountrecovery_transaction_id_key)
        )
        val callback = intentData.getQueryParameter(
            getString(R.string.accountrecovery_callback_key)
        )
        val isBadFaceString = intentData.getQueryParameter(
            getString(R.string.accountrecovery_is_bad_face_key)
        )
        // Only the exact lowercase string "true" sets the flag; "True", "1" or a missing parameter
        // all give false.
        val isBadFace = "true" == isBadFaceString

        // Both values are required to start; if either is missing or blank, a 400 error is shown
        // and no button listeners or result observer are set.
        if (transactionId.isNullOrBlank() || callback.isNullOrBlank()) {
            val exceptionMessage = "Account Recovery: could not get transaction Id or callBack to start account recovery"
            showError(400, exceptionMessage)
            exceptionMessage.reportError()
        } else {
            viewModel.setRecoveryData(transactionId, callback, isBadFace)

            binding.toolbar.applyNavigationAction(this, ToolbarConfiguration.Action.BACK)

            binding.toolbar.setNavigationOnClickListener(
                LandingClickListener(
                    this,
                    LandingClickListener.TOOLBAR_BACK
                )
            )

            // retryEnabled picks the wording: the retry branch hides the description and uses the
            // strings ending in bad_face, while the other branch shows the description formatted
            // with 24 as its argument.
            if (viewModel.retryEnabled) {
                binding.title.text = resources.getString(
                    R.string.accountrecovery_label_validation_identity_bad_face
                )
                binding.description.visibility = View.GONE
                binding.actionButton.text = resources.getString(
                    R.string.accountrecovery_login_button_bad_face
                )
            } else {
                binding.title.text = resources.getString(
                    R.string.accountrecovery_label_validation_identity
                )
                binding.description.visibility = View.VISIBLE
                binding.description.text = resources.getString(
                    R.string.accountrecovery_msg_validation_identity_required,
                    24
                )
                binding.actionButton.text = resources.getString(R.string.accountrecovery_login_button)
            }

            // Starts a recovery attempt to validate the identity
            binding.secondaryActionButton.setOnClickListener(LandingClickListener(this, LandingClickListener.VALIDATE_IDENTITY))
            // Finishes account recovery through the callback
            binding.actionButton.setOnClickListener(
                LandingClickListener(
                    this,
                    LandingClickListener.GO_LOGIN
                )
            )
            // Registered last, after the data is stored and the listeners are set, and tied to
            // this activity's lifecycle; every Resource that is emitted goes to handleSuccess.
            viewModel.result.observe(this) { result ->
                handleSuccess(result)
            }
        }
    }

    /**
     * Acts only when validateInternetConnection runs its block; the request is started before the
     * spinner is shown, and the event path built from "landing" and "start" is tracked with the
     * transaction id.
     */
    internal fun createRecoveryAttempt() {
        validateInternetConnection(binding.body) {
            viewModel.createRecovery()
            showSpinner()

            with(viewModel) {
                tracker.trackEventWithId(
                    tracker.buildPath("landing", "start"),
                    transactionId
                )
            }
        }
    }

    /**
     * Called both by the GO_LOGIN button and by the "finish" URI path in initViews, so both record
     * a DECLINE_BUTTON dismiss. The callback is then opened as a deep link with no extra
     * parameters, and this activity finishes.
     */
    internal fun finishAccountRecovery() {
        validateInternetConnection(binding.body) {
            viewModel.trackDismiss(dismissType = LandingTracker.DismissType.DECLINE_BUTTON)
            val intent = RecoveryNavigation.deepLinkIntent(
                viewModel.callback,
                this,
                emptyMap()
            )
            startActivity(intent)
            finish()
        }
    }
}
