/*
 * Ends a blocker flow without showing content of its own. It first picks the intent to resume: the
 * one held in UserBlockerStatus, or else the home deeplink in a fresh task. It may then enqueue a
 * dismiss work request and persist a redirect record with an expiry. Finally it tracks FINISH and
 * starts the chosen intent. The shared status is reset last, so the stored intent is read before
 * it is set to null.
 */
package com.quanerex.android.user_blocker.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.work.Constraints
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.facebook.imagepipeline.nativecode.c
import com.tortadex.driver.R
import com.quanerex.android.commons.core.intent.SafeIntent
import com.quanerex.android.user_blocker.models.RedirectData
import com.quanerex.android.user_blocker.tracking.UserBlockerTracker
import com.quanerex.android.user_blocker.utils.UserBlockerPreferences
import com.quanerex.android.user_blocker.utils.UserBlockerStatus
import com.quanerex.android.user_blocker.workers.UserBlockerDismissWorker
import java.sql.Timestamp

class FinishActivity : BaseMvvmActivity() {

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

        val uri = intent.data
        // This is false when the activity has no data URI or the dismiss parameter is absent.
        val dismissIntent = uri != null && uri.getBooleanQueryParameter("dismiss", false)

        val extras = intent.getBundleExtra("extra_bundle_linkable")
        // The value is a delay in seconds, as the ttl calculation shows. It must be stored as a
        // Long or be absent, because this cast accepts nothing else.
        val expiration = extras?.get("extra_expiration_delay") as Long?

        val deeplinkIntent = UserBlockerStatus.getInstance().intent?.apply {
            // The resumed intent reuses an existing instance in the back stack rather than
            // stacking a new copy.
            addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or
                            Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
                ?: SafeIntent(this, Uri.parse(getString(R.string.user_blocker_home_deeplink))).apply {
                    // The fallback home deeplink starts a new task and clears the existing one.
                    addFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK or
                                    Intent.FLAG_ACTIVITY_CLEAR_TASK
                    )
                }

        // This is an empty string when the chosen intent has no data. That value is what gets
        // tracked and stored.
        val deeplink = deeplinkIntent.data?.toString() ?: ""

        if (dismissIntent) {
            // flow_id comes from the extras bundle and is null when the bundle is missing.
            val dismissInputData = workDataOf("flow_id" to extras?.get("flow_id") as String?)
            val dismissWork = OneTimeWorkRequestBuilder<UserBlockerDismissWorker>()
                    .setInputData(dismissInputData)
                    .setConstraints(Constraints.Builder().build())
                    .build()
            WorkManager.getInstance().enqueue(dismissWork)
        }

        // The record is saved only when save_state=true and an expiration are both present.
        if (intent.data?.getBooleanQueryParameter("save_state", false) == true && expiration != null) {
            with(UserBlockerPreferences.getInstance(applicationContext)) {
                // Seconds are converted to milliseconds. For example, an expiration of 3600 gives
                // a ttl of now plus 3,600,000 ms, one hour ahead.
                val ttl = Timestamp((System.currentTimeMillis() + expiration * 1000))
                val redirectData = RedirectData(c.M(), deeplink, ttl)
                putString("USER-BLOCKER-INFORMATION", UserBlockerPreferences.GSON.toJson(redirectData))
            }
        }

        UserBlockerTracker.instance.track("FINISH", null,
                mapOf("deeplink" to deeplink,
                        "dismiss_shield" to dismissIntent.toString(),
                        "duration" to (expiration ?: 0L).toString())
        )

        startActivity(deeplinkIntent)
        // Zero resources disable the transition animation for the switch.
        overridePendingTransition(0, 0)

        with(UserBlockerStatus.getInstance()) {
            // ready is taken from the EXTRA_SHOULD_BLOCK extra and defaults to false when absent.
            ready = this@FinishActivity.intent.getBooleanExtra("EXTRA_SHOULD_BLOCK", false)
            blocked = false
            intent = null
        }
    }

    companion object
}
