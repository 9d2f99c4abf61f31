/*
 * Shows the on-hold state of an account recovery attempt. initViews builds the view model,
 * subscribes to its validation result and, once the callback and attempt id extras are read,
 * starts validation; handleResult routes each result to the success or error callback. Success
 * shows a feedback screen with the remaining hours and tracks a view, while an error shows an
 * error screen whose retry reruns validation. onClick opens the stored callback and tracks an
 * event; the activity also hands itself to the feedback factory.
 */
package com.quanerex.android.accountrecovery.ui.internal.on_hold.activity

import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ScreenHelpers
import androidx.lifecycle.ViewModelProvider
import com.quanerex.android.accountrecovery.commons.navigation.RecoveryNavigation
import com.google.firebase.ml.modeldownloader.internal.reportError
import com.google.mlkit.common.sdkinternal.KindWrapper
import androidx.constraintlayout.widget.ConstraintLayout
import com.tortadex.driver.R
import com.quanerex.android.accountrecovery.commons.ui.activity.AccountRecoveryBaseActivity
import com.quanerex.android.accountrecovery.data.Resource
import com.quanerex.android.accountrecovery.data.model.RecoveryOnHoldValidateResponse
import com.quanerex.android.accountrecovery.data.source.remote.AccountRecoveryRemoteDataSource
import com.quanerex.android.accountrecovery.databinding.RecoveryTripleBinding
import com.quanerex.android.accountrecovery.factory.FeedBackScreenFactory
import com.quanerex.android.accountrecovery.networking.NetworkServices
import com.quanerex.android.accountrecovery.ui.internal.on_hold.viewmodel.RecoveryOnHoldViewModel
import com.quanerex.android.accountrecovery.ui.internal.on_hold.viewmodel.RecoveryViewModelFactory
import com.quanerex.android.errorhandler.utils.ErrorCodeContext
import java.net.HttpURLConnection

class RecoveryOnHoldActivity : AccountRecoveryBaseActivity<RecoveryTripleBinding>(false),
    View.OnClickListener {

    //region ViewModel
    internal lateinit var viewModel: RecoveryOnHoldViewModel
    //endregion

    //region Setup Views
    override fun initViews() {
        val mainContainer = binding.container

        // Registers the spinner over the content view so that showSpinner during validation and
        // showContent on success can switch between them.
        attachSpinner(mainContainer, binding.content)

        val recoveryRemoteDataSource = AccountRecoveryRemoteDataSource(NetworkServices())
        val networkRepository = KindWrapper(recoveryRemoteDataSource)
        val recoveryViewModelFactory = RecoveryViewModelFactory(networkRepository, 0)
        val vmProvider = ViewModelProvider(this, recoveryViewModelFactory)

        viewModel = vmProvider.get(RecoveryOnHoldViewModel::class.java)

        // Must run before validation starts below, because results only reach handleResult through
        // this observer.
        setupObserver()

        val callback = intent.getStringExtra(getString(R.string.accountrecovery_callback_key))
        val recoveryAttemptId = intent.getStringExtra(getString(R.string.accountrecovery_transaction_id_key))

        // Both extras are required. A null or whitespace-only value shows the error screen with
        // status 400, which showError maps to action code "04", reports the message and stops
        // setup, so validation never runs.
        if (callback.isNullOrBlank() || recoveryAttemptId.isNullOrBlank()) {
            val msg = "Account Recovery: could not get params to start on hold recovery"
            showError(HttpURLConnection.HTTP_BAD_REQUEST, msg)
            msg.reportError()
            return
        }

        // Stored before validating because the observer passes transactionId and callback from the
        // view model into handleResult, and onClick and tracking read them later.
        viewModel.setRecoveryData(recoveryAttemptId, callback)
        validateRecoveryOnHold()
    }


    override fun inflateBinding(inflater: LayoutInflater): RecoveryTripleBinding {
        // Inflated without a parent; the root ConstraintLayout is passed as both the first and
        // third binding argument, with the on-hold UI container between them.
        val root = inflater.inflate(R.layout.accountrecovery_activity_recovery_on_hold, null, false) as ConstraintLayout
        return RecoveryTripleBinding(root, root.findViewById(R.id.on_hold_ui_container), root)
    }

    private fun setupObserver() {
        viewModel.validationResult.observe(this) { resource ->
            handleResult(
                resource,
                ::onRecoveryOnHoldValidateSuccess,
                ::onRecoveryOnHoldValidateError,
                viewModel.transactionId,
                viewModel.callback
            )
        }
    }
    //endregion

    //region Validate recovery on hold
    fun validateRecoveryOnHold() {
        // The spinner and the request start only inside the block passed to
        // validateInternetConnection.
        validateInternetConnection(binding.container) {
            showSpinner()
            viewModel.validateRecoveryOnHold()
        }
    }
    //endregion

    //region Custom views
    override fun showError(
        statusCode: Int,
        detail: String,
        clickListener: View.OnClickListener?
    ) {
        val errorContainer = binding.container

        val prefix = "ARM"
        // Maps the HTTP status to a two-digit action code for the "ARM" error code: 401 gives
        // "01", 502 gives "03", 400 gives "04", and any other status, such as 500, falls back to
        // "02".
        val action = when (statusCode) {
            HttpURLConnection.HTTP_UNAUTHORIZED -> "01"
            HttpURLConnection.HTTP_BAD_REQUEST -> "04"
            HttpURLConnection.HTTP_BAD_GATEWAY -> "03"
            else -> "02"
        }
        // The step is this activity's fully qualified class name, so every error from this screen
        // carries the same step.
        val step = RecoveryOnHoldActivity::class.java.name
        val msg = detail
        val context = ErrorCodeContext(prefix, action, statusCode, step, msg)
        ScreenHelpers.showErrorScreen(errorContainer, clickListener, context)
    }
    //endregion

    //region Callbacks
    internal fun onRecoveryOnHoldValidateSuccess(resource: Resource) {
        showContent()

        // The cast assumes a successful resource carries a RecoveryOnHoldValidateResponse; any
        // other data type throws ClassCastException here.
        val data = resource.data as RecoveryOnHoldValidateResponse
        val isRecoveryOnHoldPFValid = data.isManualReviewRequired()
        val remainingHours = data.remainingHours

        // The remaining hours go into the title when manual review is required and into the
        // description otherwise, so they appear in only one of the two texts.
        val title = when (isRecoveryOnHoldPFValid) {
            true -> resources.getString(R.string.accountrecovery_title_recovery_on_hold_pf, remainingHours)
            else -> resources.getString(R.string.accountrecovery_title_recovery_on_hold)
        }

        val description = when (isRecoveryOnHoldPFValid) {
            true -> resources.getString(R.string.accountrecovery_msg_recovery_on_hold_pf)
            else -> resources.getString(R.string.accountrecovery_msg_recovery_on_hold, remainingHours)
        }

        val feedback = FeedBackScreenFactory(
            FeedBackScreenFactory.StatusFeedback.SUCCESS,
            title,
            resources.getString(R.string.accountrecovery_button_ok_on_hold),
            this,
            description,
            R.drawable.accountrecovery_ic_on_hold_feedback
        )

        feedback.addFeedbackScreen(
            this,
            binding.container
        )

        with(viewModel.tracking) {
            val path = buildPath("on_hold")
            val txId = viewModel.transactionId

            trackViewWithId(path, txId)
        }
    }

    internal fun onRecoveryOnHoldValidateError(resource: Resource) {
        // The resource's status code selects the action code in showError, and the retry listener
        // reruns the whole validation, including the connection check.
        showError(
            resource.code,
            "Account Recovery: ${resource.message}",
            View.OnClickListener { validateRecoveryOnHold() }
        )
    }
    //endregion

    override fun onClick(v: View?) {
        validateInternetConnection(binding.container) {
            RecoveryNavigation.openCallback(this, viewModel.callback)
            with(viewModel.tracking) {
                val path = buildPath("on_hold", "go_home")
                val txId = viewModel.transactionId

                trackEventWithId(path, txId)
            }
        }
    }
}
