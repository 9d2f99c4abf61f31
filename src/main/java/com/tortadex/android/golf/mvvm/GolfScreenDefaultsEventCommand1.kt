/*
 * Adapts the event sink's onEventPosted to a three-argument function value, forwarding both
 * strings and the optional map unchanged.
 */
package com.tortadex.android.golf.mvvm

import com.tortadex.android.golf.core.GolfEventSink

internal class GolfScreenDefaultsEventCommand1(private val receiver: GolfEventSink) :
    (String, String, Map<String, Any?>?) -> Unit {
    override fun invoke(p1: String, p2: String, p3: Map<String, Any?>?) {
        receiver.onEventPosted(p1, p2, p3)
    }
}
