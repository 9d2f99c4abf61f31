/*
 * Classifies links for the web container: own-scheme deeplinks, links another app should open, and
 * hosts on an allow-list, with externally-openable links found through a PackageManager lookup
 * gated by a priority threshold.
 */
package com.quanerex.android.mlwebkit.configurator.validation

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.util.Patterns
import com.tortadex.driver.R
import com.quanerex.android.commons.core.intent.SafeIntent

class UrlValidator(
    private val context: Context,
    private val scheme: String?,
    val externalSafeSchemes: List<String>,
    private val allowedDomains: List<String>,
) {

    /**
     * A blank or null scheme skips straight to the app lookup.
     */
    fun canOpenExternally(uri: Uri): Boolean {
        return (!scheme.isNullOrBlank() && scheme == uri.scheme) || canOpenWithApp(uri)
    }

    /** Whether [uri] is one of the app's own deeplinks: its scheme is the configured app scheme. */
    fun isInternalDeeplink(uri: Uri): Boolean = !scheme.isNullOrBlank() && scheme == uri.scheme

    fun isAllowedDomain(storedUri: Uri): Boolean {
        val url = storedUri.toString()
        val host = try {
            Uri.parse(url).host
        } catch (e: RuntimeException) {
            null
        }
        // The host must equal an allowed domain or end with a dot plus it: with example.com,
        // shop.example.com passes but badexample.com fails.
        return host != null &&
            Patterns.WEB_URL.matcher(url).matches() &&
            Patterns.DOMAIN_NAME.matcher(host).matches() &&
            allowedDomains.any { domain ->
                domain == host || host.endsWith(".$domain")
            }
    }

    private fun canOpenWithApp(uri: Uri): Boolean {
        val intent = SafeIntent(context, uri)
        val activities = context.packageManager
            .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        // Only the first returned match counts, and its priority must strictly exceed the catcher
        // priority resource.
        return activities.isNotEmpty() &&
                activities[0].priority > context.resources
            .getInteger(R.integer.webkit_page_configurator_catcher_priority)
    }
}
