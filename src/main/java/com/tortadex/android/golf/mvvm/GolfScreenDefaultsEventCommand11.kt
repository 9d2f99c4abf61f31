/*
 * Wraps the event sink as a two-argument function that hands its string and optional map to
 * stepEventPosted.
 */
package com.tortadex.android.golf.mvvm

import com.tortadex.android.golf.core.GolfEventSink

internal class GolfScreenDefaultsEventCommand11(private val receiver: GolfEventSink) :
    (String, Map<String, Any?>?) -> Unit {
    override fun invoke(p1: String, p2: Map<String, Any?>?) {
        receiver.stepEventPosted(p1, p2)
    }
}
