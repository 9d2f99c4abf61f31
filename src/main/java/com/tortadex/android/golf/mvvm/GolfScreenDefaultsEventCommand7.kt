/*
 * Exposes stepEventPosted as a two-argument function value, forwarding the string and the optional
 * map to the event sink.
 */
package com.tortadex.android.golf.mvvm

import com.tortadex.android.golf.core.GolfEventSink

internal class GolfScreenDefaultsEventCommand7(private val receiver: GolfEventSink) :
    (String, Map<String, Any?>?) -> Unit {
    override fun invoke(p1: String, p2: Map<String, Any?>?) {
        receiver.stepEventPosted(p1, p2)
    }
}
