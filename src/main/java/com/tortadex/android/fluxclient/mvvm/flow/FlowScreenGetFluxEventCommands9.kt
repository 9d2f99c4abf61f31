/*
 * Passes the event name, the string argument and the optional map straight to
 * GolfEventSink.onEventPosted, casting only the receiver.
 */
package com.tortadex.android.fluxclient.mvvm.flow

import com.tortadex.android.golf.core.GolfEventSink

internal class FlowScreenGetFluxEventCommands9(
    private val receiver: Any?,
) : (String, String, Map<String, Any?>?) -> Unit {
    override operator fun invoke(p1: String, p2: String, p3: Map<String, Any?>?) =
        (receiver as GolfEventSink).onEventPosted(p1, p2, p3)
}
