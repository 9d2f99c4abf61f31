package com.facebook.imagepipeline.memory

import android.net.Uri
import com.quanerex.android.navigation_manager.core.navigation.DeepLinkRoutes

/**
 * Merged class built with no arguments: MetricsFactory keeps one as its pool. Other parts add the
 * members their files call.
 */
class x {

    /** DeepLinkCommandFactory: the route key of the deep link being opened. */
    fun z(uri: Uri): String = DeepLinkRoutes.routeKey(uri)
}
