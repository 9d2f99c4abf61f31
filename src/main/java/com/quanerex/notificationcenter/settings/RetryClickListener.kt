/*
 * Handles the retry click on the settings error screen by hiding the error container and asking
 * the activity's presenter to load preferences again. Variant 0 and every other value run the same
 * steps. A null delegate makes the call throw.
 */
package com.quanerex.notificationcenter.settings

import android.view.View

internal class RetryClickListener(
    private val activity: NotificationSettingsActivity,
    private val variant: Int
) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (variant) {
            DEFAULT_VARIANT -> {
                activity.errorView.visibility = View.GONE
                (activity.delegate!!.presenter as NotificationSettingsPresenter).loadPreferences()
            }
            else -> {
                activity.errorView.visibility = View.GONE
                (activity.delegate!!.presenter as NotificationSettingsPresenter).loadPreferences()
            }
        }
    }

    companion object {
        private const val DEFAULT_VARIANT = 0
    }
}
