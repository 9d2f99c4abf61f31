/*
 * On a tap, runs the activity's handleIntentData again to re-read its deep link, then turns off
 * back press and hides the tapped view.
 */
package com.quanerex.android.hub.ui.activity

import android.view.View

class RegistrationValveClickListener(
    private val activity: RegistrationValveActivity
) : View.OnClickListener {

    override fun onClick(buttonViewControl: View) {
        with(activity) {
            handleIntentData()

            backPressEnabled = false
            buttonViewControl.visibility = View.GONE
        }
    }
}
