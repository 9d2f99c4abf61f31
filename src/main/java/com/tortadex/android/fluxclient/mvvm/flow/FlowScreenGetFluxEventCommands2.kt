/*
 * Forwards an event to GolfEventSink.onEventPosted, casting the second argument to String and the
 * third to a nullable map. At runtime the map cast checks only that the value is a Map.
 */
package com.tortadex.android.fluxclient.mvvm.flow

import com.tortadex.android.golf.core.GolfEventSink

internal class FlowScreenGetFluxEventCommands2(
    private val receiver: Any?,
) : (String, Any?, Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(p1: String, p2: Any?, p3: Any?) =
        (receiver as GolfEventSink).onEventPosted(p1, p2 as String, p3 as Map<String, Any?>?)
}
