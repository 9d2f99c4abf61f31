/*
 * Acts as a pass-through: it reads contextual and contextual parameters from the incoming URI,
 * picks one of three registration landing targets by feature flags, starts it, and finishes at
 * once. FLAG_ACTIVITY_FORWARD_RESULT hands the caller's pending result to the started target, so a
 * caller that used startActivityForResult gets its answer from that target. A missing URI or a
 * TrackableException keeps this screen open on error 01.
 */
package com.quanerex.android.hub.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.google.firebase.ml.modeldownloader.internal.toTrackableException
import com.google.firebase.perf.logging.b
import com.quanerex.android.commons.core.intent.SafeIntent
import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.hub.data.HubFeatureFlagChecker
import com.quanerex.android.hub.data.model.ContextualParameters
import com.quanerex.android.hub.deeplink.url.HubDeepLinkUrl
import com.quanerex.android.hub.ui.HubUiMarker
import com.tortadex.driver.R

class RegistrationLandingValveActivity : BaseRegistrationLoadingActivity(), HubUiMarker {

    private val featureFlagChecker = HubFeatureFlagChecker()
    /**
     * These defaults apply when the URI lacks the values; onCreate overwrites both before
     * buildRedirectUri reads them.
     */
    private var contextual: String = "normal"
    private var contextualParameters: ContextualParameters = ContextualParameters(null, null)

    private val urlFactory = b()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            intent.data?.let { uri ->
                contextual = uri.getQueryParameter("contextual") ?: "normal"
                contextualParameters = contextualParametersOf(uri)
                SafeIntent(this, buildRedirectUri())
                    .apply { flags = Intent.FLAG_ACTIVITY_FORWARD_RESULT }
                    .let {
                        startActivity(it)
                    }
                overridePendingTransition(
                    R.anim.hub_slide_in_from_right,
                    R.anim.hub_slide_out_to_left
                )
                // Finishing right after the start keeps the valve out of the back stack.
                finish()
            } ?: throw "Hub: Registration Landing valve Activity called with NULL data.".toTrackableException()
        }catch (invalidData: TrackableException) {
            CrashReporter.reportException(invalidData)
            behaviourDelegate.showErrorScreen(
                binding.baseLoadingActivityContainer,
                "01",
                message = "Hub: RegistrationLandingValveActivity onCreate fail"
            )
            isErrorShown = true
        }
    }

    /**
     * The order of checks sets the priority: the splitter flag wins over the web landing flag, and
     * the native landing is used when neither flag is on. The web targets carry a full
     * HubDeepLinkUrl, with entity fixed to pf, as an encoded url query value, while the native
     * target carries contextual directly.
     */
    private fun buildRedirectUri(): Uri {
        val splitterUrl = HubDeepLinkUrl(
            "/hub/registration/splitter",
            contextual,
            "pf",
            contextualParameters
        ).buildUri()
        val splitterUri =
            Uri.parse("meli://registration/splitter")
                .buildUpon()
                .appendQueryParameter(
                    "url",
                    splitterUrl.toString()
                )
                .appendQueryParameter(
                    "bar_elevation",
                    "none"
                )
                .appendQueryParameter(
                    "bar_color",
                    "andes_bg_color_primary"
                )
                .build()

        if (featureFlagChecker.isRegistrationSplitterWebViewEnabled(this)) {
            return splitterUri
        }

        val landingUrl = HubDeepLinkUrl(
            "/hub/registration/landing",
            contextual,
            "pf",
            contextualParameters
        ).buildUri()
        val webviewLandingUri = Uri.parse("meli://registration/landing/pf/webview")
            .buildUpon()
            .appendQueryParameter(
                "url",
                landingUrl.toString()
            )
            .build()

        if (featureFlagChecker.isRegistrationWebViewLandingPfEnabled(this)) {
            return webviewLandingUri
        }

        val nativeLandingBuilder = Uri.parse("meli://registration/landing/pf/native")
            .buildUpon()
            .appendQueryParameter("contextual", contextual)
        // The nested calls apply invitation_id before invitation_flow to the same builder.
        val nativeLandingUri = kotlin.jvm.internal.appendQueryParameterIfNotNull(
            kotlin.jvm.internal.appendQueryParameterIfNotNull(nativeLandingBuilder, "invitation_id", contextualParameters.invitationId),
            "invitation_flow",
            contextualParameters.invitationFlow
        ).build()

        return nativeLandingUri
    }
}
