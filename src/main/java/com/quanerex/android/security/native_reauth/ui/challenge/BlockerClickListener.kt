/*
 * Handles clicks on the onboarding blocker screen: action 0 opens the activity's deeplink and
 * closes the screen, and any other action only closes it.
 */
package com.quanerex.android.security.native_reauth.ui.challenge

import android.content.Intent
import android.net.Uri
import android.view.View
import com.quanerex.android.commons.core.intent.SafeIntent

class BlockerClickListener(
    private val activity: OnBoardingBlockerActivity,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        // The activity attaches listeners only after it has checked that its deeplink is
        // non-empty, so action 0 always has a deeplink to parse.
        when (action) {
            DEFAULT_FLAG -> {
                val uri = Uri.parse(activity.deeplink)
                val intent = SafeIntent(activity, uri)
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                activity.startActivity(intent)
                activity.finish()
            }
            else -> {
                activity.finish()
            }
        }
    }

    private companion object {
        const val DEFAULT_FLAG = 0
    }
}
