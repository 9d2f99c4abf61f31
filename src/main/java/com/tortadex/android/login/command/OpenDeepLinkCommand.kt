/*
 * Records a terms-and-conditions acceptance in session storage and then opens the event's deep
 * link as an ACTION_VIEW intent. The link passes through each registered login module and gains
 * any pending values as extra query parameters. It is restricted to this app's package when the
 * event marks it internal. Session clearing, navigation clearing and screen removal go through the
 * injected callbacks, and all of them run before the launch callback, so the host decides how each
 * is done.
 */
package com.tortadex.android.login.command

import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.tortadex.android.components.event.command.StepEventCommand
import com.tortadex.android.components.model.event.ClearModuleNavigation
import com.tortadex.android.login.LoginModule
import com.tortadex.delta_components.model.event.step.DeepLinkEvent
import com.tortadex.delta_components.model.event.step.StepEvent
import com.tortadex.login.model.event.AcceptTermAndConditionEvent
import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.TrackableException
import de.greenrobot.event.EventBus

class OpenDeepLinkCommand(
    private val application: Application,
    private val packageName: String,
    private val startActivityAction: (Intent) -> Unit,
    private val clearSessionAction: () -> Unit,
    private val clearNavigationAction: (Intent) -> Unit,
    private val removeScreenAction: () -> Unit
) : StepEventCommand {
    override fun execute(event: StepEvent, pendingValues: Map<String, Any?>?) {
        // The cast sits outside the try, so an event of any other type throws ClassCastException
        // instead of being reported.
        val termEvent = event as AcceptTermAndConditionEvent
        try {
            // The stored expiry is absolute: an event carrying 86400000 is saved as now plus one
            // day. The write happens before the launch, so it stays even if no activity can open
            // the link.
            LoginModule.getSessionStorage(application)
                .writeValue("TYC_ACCEPTED", termEvent.copy(expiredTimestampInMillis = System.currentTimeMillis() + termEvent.expiredTimestampInMillis))
            val deepLinkEvent = DeepLinkEvent(termEvent.deeplink, true, false, false, true)
            var link = deepLinkEvent.url
            // Each module's apply() result replaces link in turn, so only the last module's value
            // is used; with no modules the event URL is kept as is.
            LoginModule.modules.forEach {
                link = it.apply()
            }
            val intent = Intent()
            var uri = Uri.parse(link)
            // Pending values are appended to the link's existing query parameters
            if(!pendingValues.isNullOrEmpty()) {
                // Only scheme, authority, path and fragment are carried over before the queries
                // are re-added. Names are iterated once and getQueryParameter returns the first
                // value, so a=1&a=2 comes back as a=1.
                val builder = Uri.Builder().scheme(uri.scheme).authority(uri.authority).path(uri.path).fragment(uri.fragment)
                uri.queryParameterNames.forEach { parameter ->
                    builder.appendQueryParameter(parameter, uri.getQueryParameter(parameter))
                }
                // A pending key that already exists in the link is appended again rather than
                // replaced, and a null value is sent as the text null.
                pendingValues.forEach {
                    builder.appendQueryParameter(it.key, it.value.toString())
                }
                uri = builder.build()
            }
            intent.data = uri
            intent.action = Intent.ACTION_VIEW
            // The launch callback may start the intent from a non-Activity context such as the
            // Application, which requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            if(deepLinkEvent.isInternal) {
                intent.`package` = packageName
            }
            when {
                // The session branch takes precedence over the navigation-only branch; both clear
                // navigation with this intent and post ClearModuleNavigation.
                deepLinkEvent.clearSession -> {
                    clearSessionAction.invoke()
                    clearNavigationAction.invoke(intent)
                    EventBus.getDefault().post(ClearModuleNavigation())
                }
                deepLinkEvent.clearNavigation -> {
                    clearNavigationAction.invoke(intent)
                    EventBus.getDefault().post(ClearModuleNavigation())
                }
            }
            if(deepLinkEvent.clearLastScreen) {
                removeScreenAction.invoke()
            }
            startActivityAction.invoke(intent)
        } catch (exception: ActivityNotFoundException) {
            // Only ActivityNotFoundException is caught, and it is reported with the raw event link
            // rather than the processed URI.
            CrashReporter.reportWithContext(
                "open_external_deeplink",
                termEvent.deeplink,
                TrackableException("Could not open the given link", exception)
            )
        }
    }
}
