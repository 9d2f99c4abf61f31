/*
 * Turns view-model events into navigation on ReauthActivity. The kind is fixed at construction and
 * picks the branch, and onChanged casts the posted value to match that kind. Kind 0 takes a String
 * transaction id, 1 takes a ValidationRequest, 2 takes an Int error and any other kind takes a
 * nullable deeplink String. These match the types of transactionIdLiveData, preferencesLiveData,
 * errorLiveData and blockLiveData in ReauthViewModel.
 */
package com.quanerex.android.security.native_reauth.ui

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.Observer
import com.quanerex.android.errorhandler.ErrorViewUtils
import com.quanerex.android.registration.core.view.ErrorRetryAction
import com.quanerex.android.remote.configuration.keepnite.KeepniteFlags
import com.quanerex.android.security.native_reauth.ui.challenge.OnBoardingBlockerActivity
import com.quanerex.android.security.security_preferences.ScreenLockActivity
import com.quanerex.android.security.security_preferences.ValidationRequest

internal class ReauthActivityObserver(
    private val activity: ReauthActivity,
    private val kind: Int
) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        when (kind) {
            0 -> activity
                .launchLoginWithTransactionalId(t as String)
            1 -> {
                // The per-operation key for operationId "transfer" is
                // "native_reauth_transfer_sl_disable_flag". If either that flag or the global flag
                // is on (both default to false), the screen lock is skipped and the activity ends
                // with RESULT_OK.
                val keyFormatDisable = String.format(
                    "native_reauth_%s_sl_disable_flag",
                    activity.operationInformation.operationId
                )
                val isOperationDisable =
                    KeepniteFlags.getFlag(activity, "native_reauth_all_sl_disable_flag", false)
                        || KeepniteFlags.getFlag(activity, keyFormatDisable, false)
                if (isOperationDisable) {
                    activity.finishNotNeeded(Activity.RESULT_OK)
                } else {
                    // The !! throws if a null request is posted. REORDER_TO_FRONT brings an
                    // existing ScreenLockActivity forward instead of stacking a second one, and
                    // its result comes back with request code 50.
                    val intent = Intent(activity, ScreenLockActivity::class.java)
                        .putExtra("transaction.information", (t as ValidationRequest?)!!)
                        .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                    activity.startActivityForResult(intent, 50)
                }
            }
            2 -> {
                activity.viewModel.screenLockCompleted = true
                // The flag is raised before the error view is added, so it is already true while
                // the error shows.
                ErrorViewUtils.addErrorView(t as Int, activity.contentView, ErrorRetryAction(activity, 1))
            }
            else -> {
                // blockLiveData posts null, so from that source the deeplink extra is null.
                // Calling finish() after starting the blocker takes the reauth screen off the back
                // stack.
                val intent = Intent(activity, OnBoardingBlockerActivity::class.java)
                intent.putExtra("deeplink", t as String?)
                    .putExtra(
                        "reauth_id",
                        activity.viewModel.reauthResult.reauthId
                    )
                activity.startActivity(intent)
                activity.finish()
            }
        }
    }
}
