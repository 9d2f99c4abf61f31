/*
 * Calls the activity's attemptCallViewModelWithUri on a tap, then turns off back press and removes
 * the tapped view from layout.
 */
package com.quanerex.android.hub.ui.activity

import android.view.View

class HubOrchestratorClickListener(
    private val activity: HubOrchestratorActivity,
) : View.OnClickListener {

    override fun onClick(buttonViewControl: View) {
        with(activity) {
            attemptCallViewModelWithUri()

            backPressEnabled = false
            buttonViewControl.visibility = View.GONE
        }
    }
}
