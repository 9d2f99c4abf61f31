/*
 * Handles an incoming deep link that ends an external login step. It reads the last path segment
 * of the launching intent's data URI. Depending on that segment, it either cancels the login
 * through the shared LoginManager2 instance or passes the whole URI, wrapped in a KindHolder, to a
 * new ExternalChallengeHandler. A missing URI or an unknown segment is reported to the crash
 * reporter and opens the error screen. The toolbar is hidden, and any content refresh closes the
 * activity instead of redrawing it.
 */
package com.quanerex.android.login

import android.os.Bundle
import android.view.View
import com.tortadex.driver.R
import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.login.api.LoginRequestException
import com.quanerex.android.login.databinding.LoginExternalActivityBinding

class LoginExternalHandlerActivity : AbstractChallengeActivity() {

    override fun refreshContent() {
        finish()
    }

    override fun onChallengeEnd() {
        // Intentionally empty.
    }

    override fun applyEnterTransition() {
        overridePendingTransition(R.anim.login_activity_fade_in_without_scaling, R.anim.login_activity_fade_out_without_scaling)
    }

    override fun restoreResponse(bundle: Bundle?) {
        // Does not restore any challenge responses.
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = LoginExternalActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Hidden because this screen only routes the deep link and has no title of its own to
        // show.
        toolbar.visibility = View.GONE

        try {
            intent.data?.let { uri ->
                when (uri.lastPathSegment) {
                    LoginExternalHandlerPath.CANCEL.pathName -> {
                        LoginManager2.getInstance().cancelLogin()
                    }
                    LoginExternalHandlerPath.COMPLETE_CHALLENGE.pathName -> {
                        val deepLinkUri = com.google.mlkit.common.internal.model.KindHolder(uri.toString())
                        ExternalChallengeHandler().handleDeepLink(deepLinkUri)
                    }
                    else -> throw TrackableException("Login: LoginExternalHandlerActivity called with invalid data path.")
                }
            } ?: throw TrackableException("Login: Intent data for LoginExternalHandlerActivity was null")
        } catch (exception: TrackableException) {
            // Only TrackableException is caught here, so failures thrown by cancelLogin or
            // handleDeepLink reach the caller unhandled.
            CrashReporter.reportException(exception)
            openErrorScreen(LoginRequestException("server"))
        }
    }

    override fun getTrackingData(): Map<String, String>? = null
}
