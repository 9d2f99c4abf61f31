/*
 * Opens a link in another app and always reports it as handled. Depending on a feature flag, it
 * either uses CrossAppLinkLauncher with the app schema from config or sends a plain ACTION_VIEW
 * intent. After a server-side redirect, the current screen is also closed through ActivityCloser.
 */
package com.quanerex.android.mlwebkit.page.interceptors.navigation.command

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.quanerex.android.mlwebkit.core.interceptors.InterceptionResult
import com.quanerex.android.mlwebkit.page.config.WebkitAppConfig
import com.quanerex.android.mlwebkit.page.util.CrossAppLinkLauncher
import com.quanerex.android.mlwebkit.page.util.PageFeatureFlagChecker

class CrossAppNavigation(
    private val context: Context,
    private val closer: ActivityCloser,
    private val config: WebkitAppConfig
) : NavigationCommandInterceptor {

    private val featureChecker = PageFeatureFlagChecker()

    override fun intercept(uri: Uri, params: NavigationCommandParams): InterceptionResult {

        if (featureChecker.isCrossAppLinksSupportEnable(context)) {
            val launcher = CrossAppLinkLauncher(uri)
            // With the flag on, config.appSchema must be non-null, or the !! throws before
            // anything is launched.
            launcher.launch(context, config.appSchema!!)
        } else {
            try {
                context.startActivity(Intent(Intent.ACTION_VIEW, uri))
            } catch (e: ActivityNotFoundException) {
                // No installed app can handle this link.
            }
        }

        if (params.isServerSideRedirect) {
            closer.closeScreen()
        }
        // Handled is returned even when no app could take the link, so the WebView never loads the
        // link itself.
        return InterceptionResult.Handled
    }
}
