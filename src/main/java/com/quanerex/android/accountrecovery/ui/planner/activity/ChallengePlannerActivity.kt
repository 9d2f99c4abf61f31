/*
 * Drives a deep-linked challenge screen. It reads the transaction, callback, challenge and IV-code
 * parameters from the intent URI, stores them in a PlannerViewModel and asks it to update the
 * recovery attempt after a connectivity check. Only when the parameters are accepted does it
 * observe the view model's result, which handleResult routes to the success or error handler. On
 * success, the next challenge is launched for a result; whatever it returns is forwarded and this
 * activity finishes.
 */
package com.quanerex.android.accountrecovery.ui.planner.activity

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ScreenHelpers
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.ml.modeldownloader.internal.reportError
import com.tortadex.android.components.ui.modal.ViewClickHandler
import com.tortadex.driver.R
import com.quanerex.android.accountrecovery.commons.ui.activity.AccountRecoveryBaseActivity
import com.quanerex.android.accountrecovery.data.Resource
import com.quanerex.android.accountrecovery.data.model.RecoveryAttemptStatusResponse
import com.quanerex.android.accountrecovery.data.source.remote.AccountRecoveryRemoteDataSource
import com.quanerex.android.accountrecovery.databinding.RecoveryLayoutBinding
import com.quanerex.android.accountrecovery.networking.NetworkServices
import com.quanerex.android.accountrecovery.ui.internal.on_hold.viewmodel.RecoveryViewModelFactory
import com.quanerex.android.accountrecovery.ui.planner.viewmodel.PlannerViewModel
import com.quanerex.android.errorhandler.utils.ErrorCodeContext

class ChallengePlannerActivity :
    AccountRecoveryBaseActivity<RecoveryLayoutBinding>() {

    companion object {
        const val DEFAULT_CODE = 0
    }

    internal lateinit var viewModel: PlannerViewModel

    override fun inflateBinding(inflater: LayoutInflater): RecoveryLayoutBinding {
        val view: View = inflater.inflate(R.layout.accountrecovery_activity_challenge_planner, null, false)
        return RecoveryLayoutBinding(view as ConstraintLayout, view)
    }

    /**
     * The error screen gets a two-character code from the status: 400 gives 04, 401 gives 01, 502
     * gives 03, and any other code, such as a locally raised 500 or 404, gives 02.
     */
    override fun showError(responseCode: Int, detail: String, clickListener: View.OnClickListener?) {
        ScreenHelpers.showErrorScreen(
            binding.content,
            clickListener,
            ErrorCodeContext("ARM", when (responseCode) {
                400 -> "04"
                401 -> "01"
                502 -> "03"
                else -> "02"
            }, responseCode, ChallengePlannerActivity::class.java.name, detail)
        )
    }

    /**
     * Any result from the launched challenge is forwarded as this activity's own result, whatever
     * the request code, and the screen closes.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        setResult(resultCode)
        finish()
    }

    override fun initViews() {
        // Passing zero for both animations suppresses the opening transition.
        overridePendingTransition(0, 0)

        val dataSource = AccountRecoveryRemoteDataSource(NetworkServices())

        viewModel = ViewModelProvider(
            viewModelStore,
            RecoveryViewModelFactory(com.google.mlkit.common.sdkinternal.KindWrapper(dataSource), 2)
        ).get(PlannerViewModel::class.java)

        val deepData = intent.data
        var dataInitialized = false

        if (deepData != null) {
            val transactionId = deepData.getQueryParameter(getString(R.string.accountrecovery_transaction_id_key))
            val callback = deepData.getQueryParameter(getString(R.string.accountrecovery_callback_key))
            val recoveryId = deepData.getQueryParameter(getString(R.string.accountrecovery_challenge_id_key))
            val ivCode = deepData.getQueryParameter(getString(R.string.accountrecovery_iv_transaction_code_key))

            // All three ids must be non-blank. The IV code is needed only when the challenge id is
            // IDENTITY_VALIDATION, so such a link without an IV code takes the error branch.
            if (!transactionId.isNullOrBlank() &&
                !callback.isNullOrBlank() &&
                !recoveryId.isNullOrBlank() &&
                (recoveryId != "IDENTITY_VALIDATION" || !ivCode.isNullOrBlank())
            ) {
                viewModel.setRecoveryData(transactionId, callback, false)
                viewModel.recoveryId = recoveryId
                viewModel.pendingValue = ivCode
                updateChallenge()
                dataInitialized = true
            } else {
                val message = "Account Recovery: could not get necessary params to finish iv in account recovery"
                // Unlike the null intent-data case, missing parameters are also sent to
                // reportError with the same message.
                showError(400, message)
                message.reportError()
            }
        } else {
            showError(400, "Account Recovery: intent data is null")
        }

        // When the parameters were rejected, an error screen is already showing, so no observer is
        // attached.
        if (!dataInitialized) return
        viewModel.result.observe(this) { resource ->
            handleResult(
                resource,
                ::onRecoveryAttemptUpdate,
                ::onRecoveryAttemptUpdateError,
                viewModel.transactionId,
                viewModel.callback
            )
        }
    }

    /**
     * A null payload shows a 500 error. Otherwise the response becomes an intent for the next
     * challenge, started with request code 5. If no intent results, a 404 error names the
     * transaction id.
     */
    internal fun onRecoveryAttemptUpdate(resource: Resource) {
        val data = resource.data as RecoveryAttemptStatusResponse?

        if (data == null) {
            showError(500, "Account Recovery: resource data is null")
        } else {
            val redirectIntent = androidx.webkit.a(this, viewModel.callback).b(data)
            redirectIntent?.let { intent ->
                startActivityForResult(intent, 5)
            } ?: showError(404, "Account Recovery: error in get intent for next challenge for transactionId: ${data.transactionId}")
        }
    }

    internal fun onRecoveryAttemptUpdateError(resource: Resource) {
        // For a 400 no click listener is passed to the error screen; every other code gets a
        // ViewClickHandler.
        val errorListener = if (resource.code == 400) null else ViewClickHandler(this, 11)
        showError(resource.code, "Account Recovery: ${resource.message}", errorListener)
    }

    internal fun updateChallenge() {
        // The update is issued only from the block handed to validateInternetConnection, never
        // directly.
        validateInternetConnection(binding.content) {
            viewModel.updateRecovery()
        }
    }
}
