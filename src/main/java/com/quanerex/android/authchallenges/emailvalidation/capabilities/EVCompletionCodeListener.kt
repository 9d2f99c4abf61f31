/*
 * Relays a magic link code from an incoming intent to the web view screen that is waiting for it.
 * It reads code and template_version from the intent data and takes the waiting screen from the
 * static awaitingCodeScreen holder. It then brings that screen to the front and sends the code to
 * its page through the JS bridge. If the send throws, the error is reported and an error screen is
 * drawn over the web view; if the code or the waiting screen is missing, EVMagicLinkErrorActivity
 * opens instead. This activity finishes itself in every case.
 */
package com.quanerex.android.authchallenges.emailvalidation.capabilities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.quanerex.android.authchallenges.commons.tracking.TrackingDispatcher
import com.quanerex.android.authchallenges.commons.ui.activity.AuthChallengesBaseActivity
import com.quanerex.android.authchallenges.databinding.CoordinatorContentBinding
import com.quanerex.android.authchallenges.emailvalidation.ui.EVMagicLinkErrorActivity
import com.quanerex.android.authchallenges.emailvalidation.ui.EVWebViewActivity
import com.quanerex.android.authchallenges.phonevalidation.tracking.magiclink.MagicLinkTracker
import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.TrackableException
import com.tortadex.driver.R
import kotlin.collections.hashMapOf

/**
 * Reads the magic link code from the intent data and sends it
 * with a JSBridge call to the current webview
 */
class EVCompletionCodeListener : AuthChallengesBaseActivity(R.layout.authchallenges_activity_transparent) {

    private val binding = lazy { CoordinatorContentBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val templateVersion = intent.data?.getQueryParameter("template_version")
        val code = intent.data?.getQueryParameter("code")
        // A null holder or an empty reference sends the flow to the error activity in the else
        // branch.
        val evCapability = com.facebook.imagepipeline.nativecode.CryptoResult.awaitingCodeScreen?.get() as EmailValidationCapability?

        if (code != null && evCapability != null) {
            // Assumes that the registered capability is the web view activity itself.
            val webViewActivity = evCapability as EVWebViewActivity
            startActivity(
                Intent(webViewActivity, EVWebViewActivity::class.java).apply {
                    // Bring the existing web view activity to front instead of stacking a new one
                    flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                }
            )

            try {
                // Throws TrackableException when the bridge action was never initialized, which
                // lands in the catch below.
                webViewActivity.evCapabilities.callJsMethod(
                    "magicLinkCodeSent", hashMapOf(
                        "code" to code,
                        "template_version" to templateVersion
                    )
                )
                // Cleared only after a successful send, so a second link that arrives afterwards
                // finds no waiting screen and opens the error activity.
                com.facebook.imagepipeline.nativecode.CryptoResult.awaitingCodeScreen = null

                TrackingDispatcher.instance.track(
                    trackable = MagicLinkTracker()
                )
            } catch (ex: TrackableException) {
                CrashReporter.reportException(ex)
                val errorHandler = webViewActivity.cacheKeyFactory
                val contentView: View = webViewActivity.findViewById(android.R.id.content)
                errorHandler.showErrorScreen(contentView as ViewGroup, "01", 500)
            }
        } else {
            startActivity(Intent(this, EVMagicLinkErrorActivity::class.java))
        }

        finish()
    }

    override val viewBinding: ViewBinding
        get() = binding.value

    override val rootView: ViewGroup
        get() = binding.value.content
}
