/*
 * Handles taps on the activity's error screen. In RETRY_MODE it reloads the module only when the
 * network is connected and otherwise shows the retryable error again.
 */
package com.quanerex.android.dynamic.core

import android.view.View
import com.google.firebase.ml.modeldownloader.internal.isNetworkConnected

class DynamicActivityClickListener(
    private val activity: DynamicActivity,
    private val modeSelected: Int
) : View.OnClickListener {

    companion object {
        const val RETRY_MODE: Int = 0
    }

    override fun onClick(view: View?) {
        when (modeSelected) {
            RETRY_MODE -> {
                if (isNetworkConnected(activity)) {
                    // The spinner is shown first because loadDynamicModule only hides the error
                    // view.
                    activity.showLoading()
                    activity.loadDynamicModule()
                } else {
                    activity.showError()
                }
            }
            // Any other mode reloads without checking the connection
            else -> {
                activity.showLoading()
                activity.loadDynamicModule()
            }
        }
    }
}
