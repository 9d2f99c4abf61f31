/*
 * Turns taps on the landing screen into calls on LandingActivity, choosing the behaviour from the
 * integer action given at construction.
 */
package com.quanerex.android.accountrecovery.ui.landing.activity

import android.view.View
import com.quanerex.android.accountrecovery.ui.landing.tracking.LandingTracker

/**
 * Handles landing activity click listener
 *
 * @param activity landing activity
 * @param action which click action to run
 */
class LandingClickListener(
    private val activity: LandingActivity,
    private val action: Int
) : View.OnClickListener {

    /**
     * Action codes that LandingActivity passes in; each listener keeps its one code for its
     * lifetime.
     */
    companion object {
        const val VALIDATE_IDENTITY = 0
        const val GO_LOGIN = 1
        const val TOOLBAR_BACK = 2
        const val ERROR = 3
    }

    /**
     * Only GO_LOGIN and TOOLBAR_BACK have their own branches; VALIDATE_IDENTITY, ERROR and any
     * other value all start a new recovery attempt. TOOLBAR_BACK tracks a BACK_BUTTON dismiss
     * before finishing.
     */
    override fun onClick(view: View?) = when (action) {
        GO_LOGIN -> activity.finishAccountRecovery()
        TOOLBAR_BACK -> {
            activity.viewModel.trackDismiss(dismissType = LandingTracker.DismissType.BACK_BUTTON)
            activity.finish()
        }
        else -> activity.createRecoveryAttempt()
    }
}
