/*
 * Turns the sink's sendRequestEvent into a function value taking a RequestEvent and an optional
 * string-to-string map, both forwarded as given.
 */
package com.tortadex.android.golf.mvvm

import com.tortadex.android.golf.core.GolfEventSink
import com.tortadex.delta_components.model.event.step.RequestEvent

internal class GolfScreenDefaultsEventCommand13(private val receiver: GolfEventSink) :
    (RequestEvent, Map<String, String>?) -> Unit {
    override fun invoke(p1: RequestEvent, p2: Map<String, String>?) {
        receiver.sendRequestEvent(p1, p2)
    }
}
