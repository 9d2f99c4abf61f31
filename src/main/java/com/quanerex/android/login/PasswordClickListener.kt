/*
 * Handles clicks on the password screen's buttons, with mode choosing the action. Mode 0 tracks a
 * user change, clears the user hint and otp from the navigation, and resends it through
 * LoginManager2. It then closes the activity with a fade-in and slide-out-right transition. Any
 * other mode submits the form.
 */
package com.quanerex.android.login

import android.view.View
import com.tortadex.driver.R

class PasswordClickListener(
    private val activity: PasswordActivity,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                // Both calls use response!!, so the activity's response must be set before a
                // click.
                activity.menu.y(activity.response!!.isTransactional).trackChangeUser(activity.response!!)
                com.facebook.imagepipeline.systrace.a.F(activity.response)?.let { navigation ->
                    val loginManager = LoginManager2.getInstance()
                    // The navigation is sent with no user hint or otp, so it carries none of this
                    // user's values.
                    navigation.userHint = null
                    navigation.otp = null
                    loginManager.sendNavigation(navigation)
                }
                // overridePendingTransition follows finish so the animation applies to this
                // closing activity.
                activity.finish()
                activity.overridePendingTransition(
                    R.anim.login_activity_fade_in,
                    R.anim.login_activity_slide_out_right
                )
            }
            // Submits the typed password (an empty one shows the field's error).
            else -> activity.submitForm()
        }
    }
}
