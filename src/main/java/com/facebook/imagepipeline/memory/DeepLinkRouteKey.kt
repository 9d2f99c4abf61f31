package com.facebook.imagepipeline.memory

import android.net.Uri

/**
 * Merged class built with no arguments: MetricsFactory keeps one as its pool.
 */
class DeepLinkRouteKey {

    /** DeepLinkCommandFactory: the route key of the deep link being opened (as DeepLinkRoutes.routeKey). */
    fun routeKey(uri: Uri): String = (uri.host ?: "") + (uri.path ?: "")
}
