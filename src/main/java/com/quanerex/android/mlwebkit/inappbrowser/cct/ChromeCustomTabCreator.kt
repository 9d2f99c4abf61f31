/*
 * Launches the configured URL in a Chrome Custom Tab. First it sends a tracking event built from
 * the incoming Uri's url parameter and its query parameter names. Next it sets the toolbar color
 * and title visibility from the resolved config, then validates the URL and throws
 * InvalidUrlInAppBrowserException if it fails. Any failure while building or launching the tab is
 * rethrown as UnknownInAppBrowserException.
 */
package com.quanerex.android.mlwebkit.inappbrowser.cct

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri

import androidx.browser.customtabs.CustomTabsIntent

import com.quanerex.android.melidata.TrackBuilder
import com.quanerex.android.melidata.TrackType
import com.quanerex.android.mlwebkit.inappbrowser.config.InAppBrowserConfigResolver
import com.quanerex.android.mlwebkit.inappbrowser.error.InvalidUrlInAppBrowserException
import com.quanerex.android.mlwebkit.inappbrowser.error.UnknownInAppBrowserException
import com.quanerex.android.mlwebkit.inappbrowser.tracking.InAppBrowserTracker


import java.util.ArrayList
import java.util.HashMap

import kotlin.text.Regex
import kotlin.text.RegexOption

class ChromeCustomTabCreator(
    private val config: InAppBrowserConfigResolver,
    private val tracker: InAppBrowserTracker
) {

    @Throws(InvalidUrlInAppBrowserException::class, UnknownInAppBrowserException::class)
    fun launchChromeCustomTab(context: Context) {
        val inAppBrowserConfig = config.buildConfig()

        // Tracks the launch with the received url and the names of the query parameters
        val queryParamData = HashMap<String, Any>()
        val urlData = HashMap<String, Any>()
        // Records "not_value" when the Uri is null or has no url parameter.
        urlData["url"] = config.uri?.getQueryParameter("url") ?: "not_value"
        val queryParamNames = ArrayList<String>()
        // Only parameter names are tracked, not their values. A null Uri leaves the list empty.
        config.uri?.queryParameterNames?.forEach { queryParamNames.add(it) }
        queryParamData["query_param_name"] = queryParamNames
        // Sent before URL validation, so launches that then fail are tracked too.
        TrackBuilder(TrackType.APP, "/webkit/in_app_browser").withData(queryParamData).withData(urlData).send()

        // The config color has no leading '#', so one is prepended here. parseColor runs outside
        // the try below, so an exception from it is not wrapped.
        val builderCCT = CustomTabsIntent.Builder()
            .apply { setToolbarColor(Color.parseColor("#" + inAppBrowserConfig.color)) }
            .apply {
                // The title visibility extra is 1 to show the page title and 0 to hide it.
                setShowTitle(inAppBrowserConfig.showTitle)
            }

        // Null or empty URLs, non-http(s) schemes, and strings the regex does not match are all
        // rejected.
        val validUrl = !inAppBrowserConfig.url.isNullOrEmpty() &&
            hasWebScheme(inAppBrowserConfig.url) &&
            Regex(REGEX_URL, RegexOption.IGNORE_CASE).containsMatchIn(inAppBrowserConfig.url)
        if (!validUrl) {
            throw InvalidUrlInAppBrowserException(inAppBrowserConfig.url)
        }
        try {
            val customTabsIntent: CustomTabsIntent = builderCCT.build()
            customTabsIntent.apply {
                // With keepOnStack false, the tab is dropped from the back stack once the user
                // leaves it.
                if (!inAppBrowserConfig.keepOnStack) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                }
            }
            customTabsIntent.launchUrl(context, Uri.parse(inAppBrowserConfig.url))
        } catch (exception: Throwable) {
            throw UnknownInAppBrowserException(inAppBrowserConfig.url)
        }
    }

    private fun hasWebScheme(url: String): Boolean {
        val scheme = Uri.parse(url).scheme ?: return false
        return scheme.equals("http", ignoreCase = true) || scheme.equals("https", ignoreCase = true)
    }

    companion object {
        private const val REGEX_URL =
            "((http|https)://)[a-zA-Z0-9@:%._\\+~#?&//=-]{2,256}\\.[a-z]{2,6}\\b([-a-zA-Z0-9@:%._\\+~#?&//=]*)"
    }
}
