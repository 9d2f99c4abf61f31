/*
 * Opens a DeepLinkEvent's URL as an ACTION_VIEW intent. Any event data is merged into the URL's
 * query string, and session, navigation or the last screen can be cleared first, before the intent
 * goes to goToViewStep. The result of the latest execute call is kept in isSuccess, and a missing
 * target activity is reported to CrashReporter instead of being thrown.
 */
package com.tortadex.android.components.event.command

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.tortadex.android.components.model.event.ClearModuleNavigation
import com.tortadex.delta_components.model.event.step.DeepLinkEvent
import com.tortadex.delta_components.model.event.step.StepEvent
import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.TrackableException

open class DeepLinkStepEventCommand(
    private val packageName: String,
    private val goToViewStep: (Intent) -> Unit,
    private val clearSession: () -> Unit,
    private val clearNavigation: (Intent) -> Unit,
    private val removeLastScreen: () -> Unit
) : StepEventCommand {

    /**
     * Holds the outcome of the most recent execute call and stays false until one succeeds.
     */
    private var _isSuccess = false
    val isSuccess: Boolean
        get() = _isSuccess

    override fun execute(event: StepEvent, data: Map<String, Any?>?) {
        with(event as DeepLinkEvent) {
            try {
                val intent = Intent()
                var uri = Uri.parse(this.url)

                // Uri is immutable, so the URI is rebuilt from its parts; with null or empty data
                // the parsed URI is used unchanged.
                if (data != null && data.isNotEmpty()) {
                    val uriBuilderWithData = Uri.Builder()
                        .scheme(uri.scheme)
                        .authority(uri.authority)
                        .path(uri.path)
                        .fragment(uri.fragment)

                    // Existing parameters are copied first so they stay ahead of the event data.
                    // Only the first value of a repeated name survives, because getQueryParameter
                    // returns a single value.
                    uri.queryParameterNames.forEach { param ->
                        uriBuilderWithData.appendQueryParameter(
                            param,
                            uri.getQueryParameter(param)
                        )
                    }

                    // Values go through toString, so a null value becomes the text null. A name
                    // already in the URL is appended again, not replaced: ?a=1 with data {a: 2}
                    // becomes ?a=1&a=2.
                    data.forEach {
                        uriBuilderWithData.appendQueryParameter(it.key, it.value.toString())
                    }
                    uri = uriBuilderWithData.build()
                }

                intent.data = uri
                intent.action = Intent.ACTION_VIEW
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                // Binding the intent to the app's own package keeps internal links from resolving
                // to another app.
                if (this.isInternal) {
                    intent.setPackage(packageName)
                }

                // clearSession wins: when it is set, navigation is cleared as well, whatever
                // clearNavigation says.
                if (this.clearSession) {
                    clearSession()
                    clearNavigation(intent)
                    de.greenrobot.event.EventBus.getDefault().post(ClearModuleNavigation())
                } else if (this.clearNavigation) {
                    clearNavigation(intent)
                    de.greenrobot.event.EventBus.getDefault().post(ClearModuleNavigation())
                }

                if (this.clearLastScreen) {
                    removeLastScreen()
                }

                goToViewStep(intent)

                _isSuccess = true
            } catch (e: ActivityNotFoundException) {
                CrashReporter.reportWithContext(
                    "open_external_deeplink",
                    url,
                    TrackableException("Could not open the given link", e)
                )
                // The catch only covers ActivityNotFoundException; other exceptions still leave
                // execute.
                _isSuccess = false
            }
        }
    }
}
