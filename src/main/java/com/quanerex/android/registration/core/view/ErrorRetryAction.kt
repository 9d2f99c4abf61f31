/*
 * Handles the retry action of an error screen in one of two ways, picked by `type`. With type 0 it
 * hides the registration error view and restarts the registration workflow from its presenter. Any
 * other type treats the activity as a reauth screen: it resets the shown-error flag, sends a retry
 * track event and starts reauth again.
 */
package com.quanerex.android.registration.core.view

import com.quanerex.android.commons.core.AbstractActivity
import com.quanerex.android.errorhandler.ErrorScreenListener
import com.quanerex.android.melidata.MelidataCore
import com.quanerex.android.security.native_reauth.ui.ReauthActivity

/**
 * The activity must match the type (a RegistrationScreen for 0, a ReauthActivity otherwise), or
 * the casts in onRetry throw ClassCastException.
 */
class ErrorRetryAction(val activity: AbstractActivity, val type: Int) : ErrorScreenListener {

    override fun onRetry() {
        when (type) {
            0 -> {
                val screen = activity as RegistrationScreen
                screen.hideErrorView()
                val presenter = screen.delegate.presenter as RegistrationPresenter
                presenter.workFlowManager.start(presenter)
            }
            else -> {
                val reauthActivity = activity as ReauthActivity
                // The flag is reset before reauth starts again, so the new attempt begins with no
                // error marked as shown.
                reauthActivity.viewModel.errorDisplayed = false
                val viewModel = reauthActivity.viewModel
                viewModel.tracker.addReauthData(
                    MelidataCore.newEventTrack("/reauth/error/retry"),
                    viewModel.operationInformation,
                    viewModel.reauthMethod
                ).send()
                reauthActivity.startReauth()
            }
        }
    }
}
