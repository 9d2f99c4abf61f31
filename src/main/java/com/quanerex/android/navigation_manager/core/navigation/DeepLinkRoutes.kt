package com.quanerex.android.navigation_manager.core.navigation

import android.net.Uri

/**
 * The key under which the router configuration maps a deep link to the screen that opens it:
 * the uri's host followed by its path (`meli://host/path` is `host/path`), so the scheme and the
 * query do not count.
 */
object DeepLinkRoutes {

    @JvmStatic
    fun routeKey(uri: Uri): String = (uri.host ?: "") + (uri.path ?: "")
}
