/*
 * Decides, for a web view, whether a URI should leave it, whether a URL may load, and which user
 * agent to send. A URI with the "meli" scheme is always handed off. Any other URI is handed off
 * only when an installed activity resolves it with a priority above a priority stored as an
 * integer resource. The allow check and the user agent come straight from UrlUtils and
 * NetworkingHeaders.
 */
package com.quanerex.android.webkit.configurator.v1

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import com.tortadex.driver.R
import com.quanerex.android.commons.core.intent.SafeIntent
import com.quanerex.android.commons.core.utils.UrlUtils
import com.quanerex.android.mlwebkit.webkitcomponent.WebViewConfigManagerProvider
import com.quanerex.android.webkit.configurator.utils.NetworkingHeaders

internal class DeeplinksValidatorV1 : WebViewConfigManagerProvider {

  override fun shouldOverrideUrl(uri: Uri, context: Context): Boolean {
    if ("meli" == uri.scheme) {
      return true
    } else {
      val safeIntent = SafeIntent(context, uri)
      // MATCH_DEFAULT_ONLY keeps only activities that accept the default category, and the list is
      // ordered from best to worst match.
      val resolveInfoList = context.packageManager.queryIntentActivities(safeIntent,
          PackageManager.MATCH_DEFAULT_ONLY)
      // Another app takes the link only when it outranks the webkit catcher
      if (resolveInfoList.isNotEmpty()) {
        val catcherPriority =
            context.resources.getInteger(R.integer.webkit_configurator_catcher_priority)
        // The comparison is strict, so equal priority keeps the URI in the web view: a catcher
        // priority of 5 and a top match of 5 return false.
        if (resolveInfoList[0].priority > catcherPriority) {
          return true
        }
      }
    }
    return false
  }

  override fun isAllowedUrl(url: Uri): Boolean {
    return UrlUtils.isAllowed(url.toString())
  }

  override fun getUserAgent(context: Context): String {
    return NetworkingHeaders.getUserAgentHeader(context)
  }
}
