/*
 * Forwards a legacy registration deep link. It records an event with the URI path, replaces the
 * URI's authority with registration-legacy, starts that URI with a fade, and then finishes. A
 * missing URI shows error 40 and an unresolvable target shows error 41; in both cases the screen
 * stays open.
 */
package com.quanerex.android.hub.ui.activity

import android.app.ActivityOptions
import android.content.ActivityNotFoundException
import android.net.Uri
import android.os.Bundle
import com.google.firebase.ml.modeldownloader.internal.reportError
import com.google.firebase.ml.modeldownloader.internal.toTrackableException
import com.quanerex.android.commons.core.intent.SafeIntent
import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.hub.tracking.HubTracking
import com.quanerex.android.melidata.TrackBuilder
import com.quanerex.android.melidata.TrackType
import com.tortadex.driver.R

class RegistrationLegacyRedirectActivity : BaseRegistrationLoadingActivity() {

    private val tracker = HubTracking()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(
            R.anim.hub_slide_in_from_right,
            R.anim.hub_slide_out_to_left
        )
        try {
            intent.data?.let { uri ->
                TrackBuilder(TrackType.EVENT, "/register/registration_legacy_redirect/")
                    .withData("path", uri.path)
                    .send()
                // Only the authority changes, and scheme, path and query are kept; a URI with path
                // /signup and query x=1 keeps both under registration-legacy.
                openRedirectUri(
                    uri = uri.buildUpon()
                        .authority("registration-legacy")
                        .build()
                )
            } ?: kotlin.run {
                throw "Hub: Registration Legacy Redirect Activity called with NULL data.".toTrackableException()
            }
        } catch (e: TrackableException) {
            CrashReporter.reportException(e)
            behaviourDelegate.showErrorScreen(binding.baseLoadingActivityContainer, "40")
            isErrorShown = true
        }
    }

    private fun openRedirectUri(uri: Uri) {
        try {
            SafeIntent(this, uri).let {
                // The custom fade animation is passed as ActivityOptions with the start call
                // rather than through an override after it.
                startActivity(
                    it,
                    ActivityOptions.makeCustomAnimation(
                        this,
                        R.anim.hub_web_loading_fade_in,
                        R.anim.hub_web_loading_fade_out
                    ).toBundle()
                )
            }
            // finish runs only after startActivity returns. When no activity resolves the URI,
            // ActivityNotFoundException skips it, so the error screen stays visible.
            finish()
        } catch (invalidUri: ActivityNotFoundException) {
            isErrorShown = true
            behaviourDelegate.showErrorScreen(binding.baseLoadingActivityContainer, "41")
            "Hub: Registration Legacy Redirect Activity called with uri incorrect.".reportError()
        }
    }
}
