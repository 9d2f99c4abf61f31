/*
 * Sends an app-type analytics track to "/webkit/navigation" for each intercepted URL, with a fixed
 * navigation type value and the URL taken from the request arguments.
 */
package com.quanerex.android.mlwebkit.page.interceptors.navigation.command.tracking

import com.quanerex.android.melidata.MelidataCore
import com.quanerex.android.melidata.TrackBuilder
import com.quanerex.android.melidata.TrackType
import com.quanerex.android.mlwebkit.core.action.NativeActionRequest

internal class NavigationTracker(private val tracker: MelidataCore) {

    companion object {
        private const val TYPE_NAVIGATION = "type_navigation"
        private const val TRACK_NAVIGATION_PATH = "/webkit/navigation"
        private const val URL = "url"
    }

    /**
     * Secondary constructor supplies MelidataCore.INSTANCE, so CustomTabNavigationInterceptor can
     * create the tracker with no arguments.
     */
    constructor() : this(MelidataCore.INSTANCE)

    fun logUrlInterception(actionRequest: NativeActionRequest) {
        // The url is read from the request arguments; a missing one is tracked as "not_value"
        val url: String? = actionRequest.args[URL] as? String
        val data = hashMapOf(
            TYPE_NAVIGATION to "navigation_interceptor",
            URL to (url ?: "not_value"),
        )

        // The data map holds two entries, for example type_navigation=navigation_interceptor and
        // url=<intercepted uri>.
        TrackBuilder(TrackType.APP, TRACK_NAVIGATION_PATH).withData(data).send()
    }
}
