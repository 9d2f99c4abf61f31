/*
 * Handles the page's "open_mail_app" request by finding installed apps that can view a mailto:
 * link and opening them. It asks the package manager for matching activities and keeps only those
 * with a launch intent whose package name contains none of the listed names. It then launches the
 * single remaining app directly, or shows a chooser listing every remaining app. The package names
 * are tracked before the activity starts, and the call returns success once the start call
 * returns.
 */
package com.quanerex.android.authchallenges.emailvalidation.actions.email

import android.content.Intent
import android.content.pm.LabeledIntent
import android.net.Uri
import android.os.Parcelable
import com.tortadex.driver.R
import com.quanerex.android.authchallenges.commons.tracking.TrackingDispatcher
import com.quanerex.android.authchallenges.phonevalidation.tracking.openemailapp.OpenEmailAppEvent
import com.quanerex.android.mlwebkit.core.action.ActionFlags
import com.quanerex.android.mlwebkit.core.action.NativeActionRequest
import com.quanerex.android.mlwebkit.core.action.api.WebViewApi
import com.quanerex.android.mlwebkit.core.js.message.JsResult
import com.quanerex.android.mlwebkit.pagenativeactions.PageActionContext
import com.quanerex.android.mlwebkit.pagenativeactions.PageNativeAction

internal class OpenEmailAppAction : PageNativeAction<WebViewApi> {
    override val category: ActionFlags = ActionFlags.FLAG_TWO

    override val action: String = "open_mail_app"

    override suspend fun execute(
        request: NativeActionRequest,
        webViewApi: WebViewApi
    ): JsResult {
        val ctx = webViewApi as PageActionContext
        val context = ctx.context
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("mailto:"))
        // Starting an activity from a non-Activity context needs NEW_TASK, and the same flag is
        // set on every intent started here.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        val pm = context.packageManager
        val systemApps = listOf("mercadolibre", "mercadopago", "fallback")
        // Apps whose package name contains one of the system app names, or that have no launch
        // intent, are left out
        val appsList = pm.queryIntentActivities(intent, 0)
            .filter { info -> systemApps.none { info.activityInfo.packageName.contains(it) } }
            .filter { info -> pm.getLaunchIntentForPackage(info.activityInfo.packageName) != null }
        // Only exactly one app skips the chooser. With zero or several apps the chooser branch
        // runs, so an empty list gives a chooser with no initial entries.
        if (appsList.size == 1) {
            val packageName = appsList[0].activityInfo.packageName
            val launchIntentForPackage = pm.getLaunchIntentForPackage(packageName)
            launchIntentForPackage?.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            TrackingDispatcher.track(OpenEmailAppEvent(arrayOf(packageName)))
            context.startActivity(launchIntentForPackage)
        } else {
            // The chooser wraps an empty Intent, so its entries come from the labeled intents put
            // in EXTRA_INITIAL_INTENTS below.
            val chooser = Intent.createChooser(Intent(), context.getString(R.string.authchallenges_choose_email_app))
            val appPackages = appsList.map { resolveInfo -> resolveInfo.activityInfo.packageName }.toTypedArray()
            val intents = appsList.map { resolveInfo ->
                val packageName = resolveInfo.activityInfo.packageName
                val launchIntent = pm.getLaunchIntentForPackage(packageName)
                // Each entry shows the app's own label and icon, and it opens the app's launch
                // activity rather than the mailto view.
                LabeledIntent(launchIntent, packageName, resolveInfo.loadLabel(pm), resolveInfo.icon)
            }.toTypedArray<Parcelable>()
            TrackingDispatcher.track(OpenEmailAppEvent(appPackages))
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents)
            chooser.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(chooser)
        }
        return JsResult.success()
    }
}
