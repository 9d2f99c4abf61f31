package com.tortadex.android.fluxclient.mvvm.flow

import com.tortadex.android.golf.core.GolfEventSink

internal class FlowScreenGetFluxEventCommands2(
    private val receiver: Any?,
) : (String, String, Map<String, Any>?) -> Unit {
    /**
     * Forwards both strings and the optional map to GolfEventSink.onEventPosted in order. A null
     * map is passed through.
     */
    override operator fun invoke(p1: String, p2: String, p3: Map<String, Any>?) =
        (receiver as GolfEventSink).onEventPosted(p1, p2, p3)
}
