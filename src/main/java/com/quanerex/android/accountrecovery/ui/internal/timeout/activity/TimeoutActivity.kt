/*
 * Shows a timeout feedback screen for an account recovery transaction and, when its button is
 * tapped, checks connectivity and opens the callback from the launching intent. initViews reads
 * the callback and transaction id extras, stores them in a TimeoutViewModel, builds the feedback
 * screen and tracks an expired view. Without both extras it shows a bad-request error instead.
 * Errors are drawn on binding.content through an ErrorCodeContext with the ARM prefix and a
 * sub-code chosen from the HTTP status.
 */
package com.quanerex.android.accountrecovery.ui.internal.timeout.activity

import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ScreenHelpers
import androidx.fragment.app.NoArgViewModelFactory
import androidx.lifecycle.ViewModelProvider
import com.quanerex.android.accountrecovery.commons.navigation.RecoveryNavigation
import com.google.firebase.ml.modeldownloader.internal.reportError
import com.tortadex.driver.R
import com.quanerex.android.accountrecovery.commons.ui.activity.AccountRecoveryBaseActivity
import com.quanerex.android.accountrecovery.databinding.RecoveryDualBinding
import com.quanerex.android.accountrecovery.factory.FeedBackScreenFactory
import com.quanerex.android.accountrecovery.ui.internal.timeout.viewmodel.TimeoutViewModel
import com.quanerex.android.errorhandler.utils.ErrorCodeContext
import java.net.HttpURLConnection
import java.util.Objects

internal class TimeoutActivity : AccountRecoveryBaseActivity<RecoveryDualBinding>(false), View.OnClickListener {

    private lateinit var viewModel: TimeoutViewModel

    override fun inflateBinding(inflater: LayoutInflater): RecoveryDualBinding {
        // The root is cast to ConstraintLayout and passed as both binding fields, so the layout's
        // root must be a ConstraintLayout.
        val rootView = inflater.inflate(R.layout.accountrecovery_activity_timeout, null, false)
        Objects.requireNonNull(rootView, "rootView")
        return RecoveryDualBinding(
            rootView as ConstraintLayout,
            rootView
        )
    }

    override fun showError(error: Int, detail: String, retryAction: View.OnClickListener?) {
        ScreenHelpers.showErrorScreen(
            binding.content,
            retryAction,
            ErrorCodeContext(
                "ARM",
                when (error) {
                    // Statuses not listed here, such as 500, fall back to the "02" sub-code.
                    HttpURLConnection.HTTP_UNAUTHORIZED -> "01"
                    HttpURLConnection.HTTP_BAD_GATEWAY -> "03"
                    HttpURLConnection.HTTP_BAD_REQUEST -> "04"
                    else -> "02"
                },
                error,
                TimeoutActivity::class.java.name,
                detail
            )
        )
    }

    override fun initViews() {
        // Getting the view model through the activity's viewModelStore returns the existing
        // instance after a configuration change.
        viewModel = ViewModelProvider(viewModelStore, NoArgViewModelFactory(5))
            .get(TimeoutViewModel::class.java)

        val callback = intent.getStringExtra(getString(R.string.accountrecovery_callback_key))
        val transactionId = intent.getStringExtra(getString(R.string.accountrecovery_transaction_id_key))

        // A blank string counts as missing, so once hasParams is true the !! calls below cannot
        // throw.
        val hasParams = !callback.isNullOrBlank() && !transactionId.isNullOrBlank()
        if (hasParams) {

            // set recovery data to view model
            viewModel.setRecoveryData(transactionId!!, callback!!)

            // This activity is passed as the View.OnClickListener, which is how the feedback
            // button's tap reaches onClick.
            FeedBackScreenFactory(
                FeedBackScreenFactory.StatusFeedback.SUCCESS,
                resources.getString(R.string.accountrecovery_title_timeout),
                resources.getString(R.string.accountrecovery_button_try_again_timeout),
                this@TimeoutActivity,
                resources.getString(R.string.accountrecovery_msg_timeout),
                R.drawable.accountrecovery_ic_timeout
            ).addFeedbackScreen(this@TimeoutActivity, binding.content)

            // track view on expired show
            viewModel.tracking.trackViewWithId(viewModel.tracking.buildPath("expired"), viewModel.transactionId)
        } else {
            // The same text becomes the detail of the 400 error screen and is also passed to
            // reportError.
            val errorMsg = "Account Recovery: could not get params to start timeout recovery"
            showError(HttpURLConnection.HTTP_BAD_REQUEST, errorMsg)
            errorMsg.reportError()
        }
    }

    override fun onClick(v: View) {
        // Navigation and go_home tracking run only inside the block given to
        // validateInternetConnection, with binding.content as its container.
        validateInternetConnection(binding.content) {

            RecoveryNavigation.openCallback(
                this@TimeoutActivity,
                viewModel.callback
            )

            // track go home tap on expired
            viewModel.tracking.trackEventWithId(viewModel.tracking.buildPath("go_home"), viewModel.transactionId)
        }
    }
}
