/*
 * Opens the URI from the "deeplink" extra in another activity, waits for that activity's result,
 * and then closes itself with a slide-out transition. The challengeLaunched flag is saved with the
 * instance state and read back in onCreate. Because of that, a recreated activity does not start
 * the external step a second time. A missing extra is reported to the crash reporter and opens the
 * error screen.
 */
package com.quanerex.android.login

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.tortadex.driver.R
import com.quanerex.android.commons.core.intent.SafeIntent
import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.login.api.LoginRequestException
import com.quanerex.android.login.databinding.LoginExternalActivityBinding

class LoginExternalLauncherActivity : AbstractChallengeActivity() {

    /**
     * Set to true only after startActivityForResult has returned without throwing.
     */
    private var challengeLaunched = false

    override fun onChallengeEnd() {
        // Intentionally empty.
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the request started in onCreate closes this screen; results with other codes just
        // go on to the superclass.
        if (requestCode == ACTIVITY_REQUEST_CODE_EXTERNAL) {
            overridePendingTransition(R.anim.login_activity_fade_in, R.anim.login_activity_slide_out_right)
            finish()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = LoginExternalActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // On first creation there is no saved state, so the flag stays false and the launch below
        // runs.
        savedInstanceState?.let { challengeLaunched = it.getBoolean(CHALLENGE_LAUNCHED) }

        if (!challengeLaunched) {
            try {
                val deepLink: Uri? = intent.getParcelableExtra("deeplink")
                deepLink?.let {
                    val safeIntent = SafeIntent(this, it)
                    startActivityForResult(safeIntent, ACTIVITY_REQUEST_CODE_EXTERNAL, null)
                    challengeLaunched = true
                } ?: throw TrackableException("Login: LoginExternalLauncherActivity's intent didn't have a deep link extra.")
            } catch (exception: TrackableException) {
                CrashReporter.reportException(exception)
                openErrorScreen(LoginRequestException("server"))
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(CHALLENGE_LAUNCHED, challengeLaunched)
        super.onSaveInstanceState(outState)
    }

    override fun getTrackingData(): Map<String, String>? = null

    private companion object {
        const val CHALLENGE_LAUNCHED = "CHALLENGE_LAUNCHED"
        /**
         * Ties the result in onActivityResult back to the launch in onCreate.
         */
        const val ACTIVITY_REQUEST_CODE_EXTERNAL = 789
    }
}
