/*
 * Routes clicks on the phone-input screen by the type fixed at construction. SEND_INIT and any
 * unknown type run submit. FORGOT_USER opens the forgotten-user deep link in a new task, prefilled
 * with the stored country code followed by the typed number.
 */
package com.quanerex.android.authchallenges.phonevalidation.ui.activity

import android.content.Intent
import android.net.Uri
import android.view.View
import com.quanerex.android.commons.core.intent.SafeIntent

class PVPhoneInputClickListener(
    private val activity: PVPhoneInputActivity,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            SEND_INIT -> activity.submit()
            FORGOT_USER -> {
                // E.g. country code "54" and field text "1123456789" give user "541123456789"; an
                // empty stored code leaves just the typed text.
                val user = activity.viewModel.countryCode + activity.binding.textField.text.toString()
                val uri = activity.cacheKey.let {
                    Uri.parse("meli://login/forgotten_user")
                        .buildUpon()
                        .appendQueryParameter("registrationShown", "false")
                        .appendQueryParameter("user", user)
                        .build()
                }

                val intent = SafeIntent(activity, uri)
                // NEW_TASK lets the link open as its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                activity.startActivity(intent)
            }
            else -> activity.submit()
        }
    }

    companion object {
        const val SEND_INIT = 0

        const val FORGOT_USER = 2
    }
}
