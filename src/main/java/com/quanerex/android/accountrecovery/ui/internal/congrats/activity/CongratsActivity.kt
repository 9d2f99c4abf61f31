/*
 * Shows the last screen of an account recovery attempt. initViews reads the attempt status, a
 * callback URL and a bad-face flag from the intent and hands them to CongratsViewModel. It picks
 * texts and an icon depending on whether the view model allows a retry, then lays a
 * FeedBackScreenFactory screen over the container with this activity as the button listener. A
 * click checks connectivity, opens the stored callback and tracks the event. Missing intent data
 * shows an error screen through showError instead.
 */
package com.quanerex.android.accountrecovery.ui.internal.congrats.activity

import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ScreenHelpers
import androidx.fragment.app.NoArgViewModelFactory
import com.quanerex.android.accountrecovery.commons.navigation.RecoveryNavigation
import com.google.firebase.ml.modeldownloader.internal.reportError
import androidx.lifecycle.ViewModelProvider
import com.tortadex.driver.R
import com.quanerex.android.accountrecovery.commons.ui.activity.AccountRecoveryBaseActivity
import com.quanerex.android.accountrecovery.data.model.RecoveryAttemptStatusResponse
import com.quanerex.android.accountrecovery.databinding.RecoveryPairBinding
import com.quanerex.android.accountrecovery.factory.FeedBackScreenFactory
import com.quanerex.android.accountrecovery.ui.internal.congrats.viewmodel.CongratsViewModel
import com.quanerex.android.errorhandler.utils.ErrorCodeContext

class CongratsActivity :
    AccountRecoveryBaseActivity<RecoveryPairBinding>(false),
    View.OnClickListener {

    /**
     * Assigned at the start of initViews, and onClick reads it, so it must not be used before
     * initViews runs.
     */
    lateinit var viewModel: CongratsViewModel

    override fun inflateBinding(
        layoutInflater: LayoutInflater
    ): RecoveryPairBinding {
        // The layout root must be a ConstraintLayout, or the cast below throws; it serves as both
        // the binding's root and the container that the feedback and error screens are added to.
        val rootView = layoutInflater.inflate(R.layout.accountrecovery_activity_congrats, null, false)
        val container = rootView as ConstraintLayout
        return RecoveryPairBinding(container, container)
    }

    override fun showError(errorCode: Int, errorMsg: String, onRetryCallback: View.OnClickListener?) {

        // Maps the HTTP status to a two-digit error value: for example 401 gives 01, 502 gives 03,
        // and any unlisted code such as 500 falls through to 02.
        val errocode = when (errorCode) {
            400 -> "04"
            401 -> "01"
            502 -> "03"
            else -> "02"
        }
        val context = ErrorCodeContext(

            owner = "ARM",
            errorValue = errocode,
            statusCode = errorCode,
            screen = CongratsActivity::class.java.name,
            detail = errorMsg
        )
        ScreenHelpers.showErrorScreen(
            binding.container,
            onRetryCallback,
            context
        )
    }

    override fun initViews() {
        // Obtains the view model from the activity's view model store
        val factory = NoArgViewModelFactory(4)
        viewModel = ViewModelProvider(viewModelStore, factory)
            .get(CongratsViewModel::class.java)

        val recoveryParamsData =
            intent.getParcelableExtra<RecoveryAttemptStatusResponse?>(getString(R.string.accountrecovery_recovery_status_key))
        val callbackUrl = intent.getStringExtra(getString(R.string.accountrecovery_callback_key))
        val isBadFace = intent.getBooleanExtra(getString(R.string.accountrecovery_is_bad_face_key), false)

        // A blank callback or a missing status ends setup here with a 400 error screen, which maps
        // to error value 04, and reports the message; no feedback screen is built and no view is
        // tracked.
        if (callbackUrl.isNullOrBlank() || recoveryParamsData == null) {
            showError(
                400,
                "Account Recovery: could not get params to start congrats recovery"
            )
            "Account Recovery: could not get params to start congrats recovery".reportError()
            return
        }
        // recoveryAttemptStatus must be set here, because the texts below read its
        // effectiveExecutionDelay.
        with(viewModel) {
            setRecoveryData(recoveryParamsData.transactionId, callbackUrl, isBadFace)
            recoveryAttemptStatus = recoveryParamsData
        }
        val title: String
        val description: String?
        val buttonText: String
        val icon: Int

        // When retryEnabled is true, the delay is formatted into the title and there is no
        // description; otherwise the title is plain and the delay goes into the description.
        if (viewModel.retryEnabled) {
            title = resources.getString(
                R.string.accountrecovery_title_congrats_bad_face,
                viewModel.recoveryAttemptStatus?.effectiveExecutionDelay
            )
            description = null
            buttonText = resources.getString(R.string.accountrecovery_go_home_congrats_bad_face)
            icon = R.drawable.accountrecovery_ic_on_hold_feedback
        } else {
            title = resources.getString(R.string.accountrecovery_title_congrats)
            description = resources.getString(
                R.string.accountrecovery_msg_congrats,
                viewModel.recoveryAttemptStatus?.effectiveExecutionDelay
            )
            buttonText = resources.getString(R.string.accountrecovery_go_home)
            icon = R.drawable.accountrecovery_ic_congrats_feedback
        }
        val status = FeedBackScreenFactory.StatusFeedback.SUCCESS
        // Passing this activity as the listener sends the button's taps to onClick.
        val feedbackView = FeedBackScreenFactory(
            status,
            title,
            buttonText,
            this,
            description,
            icon,
        )
        feedbackView.addFeedbackScreen(this, binding.container)

        // The screen view is tracked under the congrats path with the view model's transaction id,
        // after the feedback screen is in place.
        with(viewModel) {
            this.tracker.trackViewWithId(
                this.tracker.buildPath("congrats"),
                this.transactionId
            )
        }
    }

    override fun onClick(v: View?) {
        // Navigation and the go_home event run only if validateInternetConnection invokes this
        // block.
        validateInternetConnection(binding.container) {
            RecoveryNavigation.openCallback(
                this,
                viewModel.callback
            )
            with(viewModel) {
                tracker.trackEventWithId(
                    tracker.buildPath("congrats", "go_home"),
                    this.transactionId
                )
            }
        }
    }
}
