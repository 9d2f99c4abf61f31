/*
 * Logs the user out of the blocker flow on creation. It opens the exit deeplink through
 * DeeplinkIntentFactory with NEW_TASK and CLEAR_TASK, so it replaces the current task, then
 * notifies UserBlockerStatus of the logout.
 */
package com.quanerex.android.user_blocker.activities

import android.content.Intent
import android.os.Bundle
import com.facebook.imagepipeline.nativecode.c
import com.tortadex.driver.R
import com.quanerex.android.user_blocker.models.BlockerInfo
import com.quanerex.android.user_blocker.utils.DeeplinkIntentFactory
import com.quanerex.android.user_blocker.utils.UserBlockerStatus

class LogOutActivity : BaseMvvmActivity() {

    override fun getScreenName(): String? {
        return null
    }

    override fun getLayoutResId(): Int {
        return 0
    }

    override fun onRetry() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        c.a0()
        val logOutDeeplinkUri = getString(R.string.user_blocker_exit_deeplink)
        // This differs from the menu logout in the base class: the fifth argument is false and
        // explicit task flags are passed instead of 0.
        val intentFactory = BlockerInfo("deeplink", logOutDeeplinkUri, false, true, false,
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, null)

        DeeplinkIntentFactory.openDeeplink(intentFactory, this)
        UserBlockerStatus.getInstance().onLogOut(this)
    }
}
